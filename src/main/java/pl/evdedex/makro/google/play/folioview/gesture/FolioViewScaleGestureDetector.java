package pl.evdedex.makro.google.play.folioview.gesture;

import android.content.Context;
import android.view.ScaleGestureDetector;

/**
 * Detects the two-finger pinch on the reading screen.
 */
public class FolioViewScaleGestureDetector extends ScaleGestureDetector {

	public FolioViewScaleGestureDetector(Context context, OnScaleGestureListener listener) {
		super(context, listener);
	}
}
