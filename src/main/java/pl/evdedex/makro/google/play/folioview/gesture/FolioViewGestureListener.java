package pl.evdedex.makro.google.play.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Receives the gestures of the reading screen. Taps that no view of the screen took go to the
 * unhandled tap listener, once the screen's root view is set.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener
		implements ScaleGestureDetector.OnScaleGestureListener {

	private View _root = null;

	private GestureDetector.OnDoubleTapListener _unhandledOnDoubleTapListener = null;

	@Inject
	public FolioViewGestureListener() {
	}

	public void setRoot(View root) {
		_root = root;
	}

	public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
		_unhandledOnDoubleTapListener = listener;
	}

	/**
	 * Called by the gesture detector when the last finger lifts.
	 */
	public boolean onUp(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return _root != null && _unhandledOnDoubleTapListener != null
				&& _unhandledOnDoubleTapListener.onSingleTapConfirmed(event);
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		return false;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
