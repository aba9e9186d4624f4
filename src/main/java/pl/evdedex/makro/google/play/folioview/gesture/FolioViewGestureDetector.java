package pl.evdedex.makro.google.play.folioview.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Wrapper for serially invoking a {@link GestureDetector} and a
 * {@link FolioViewScaleGestureDetector} on each touch event.
 */
@Singleton
public class FolioViewGestureDetector extends GestureDetector {

	private FolioViewGestureListener _gestureListener;

	private FolioViewScaleGestureDetector _scaleGestureDetector;

	private boolean _dpsHandlingPointer = false;

	private boolean _isScaling = false;

	// Shared so that a pending reset can be removed again
	private final Handler _handler = new Handler(Looper.getMainLooper());

	private Runnable _resetIsScaling = new Runnable() {

		@Override
		public void run() {
			FolioViewGestureDetector.this._isScaling = false;
		}
	};

	@Inject
	public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
		
		// Java requires the super call first, so the null check below can only run after
		// GestureDetector has received the listener.
		super(context, listener);
		
		if (listener == null) {
			throw new IllegalArgumentException("Listener must not be null.");
		}
		
		// Disable default long press detection
		setIsLongpressEnabled(false);

		_gestureListener = listener;
		_scaleGestureDetector = new FolioViewScaleGestureDetector(context, _gestureListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean result = false;
		// The scale detector sees every event, even those passed to the base detector, so it keeps
		// tracking pointers between gestures.
		_scaleGestureDetector.onTouchEvent(event);
		if (_scaleGestureDetector.isInProgress()
				&& (event.getPointerCount() == 2)) {

			// While scaling, super.onTouchEvent(event) is not invoked
			_isScaling = true;
			result = true;

		}
		else {
			result |= super.onTouchEvent(event);
		}

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				_dpsHandlingPointer = true;
				_isScaling = false;
				// A delayed reset left over from the previous gesture must not clear a flag set
				// during this new one.
				_handler.removeCallbacks(_resetIsScaling);
			}
				break;
			case MotionEvent.ACTION_UP: {

				result |= _gestureListener.onUp(event);

				// _isScaling is reset with a 100 ms delay
				_dpsHandlingPointer = false;
				// Callers asking isScaling() just after the fingers lift still see true for 100
				// ms.
				_handler.postDelayed(_resetIsScaling, 100);
			}
				break;
			// A cancelled gesture is over at once, so _isScaling is reset without the delay.
			case MotionEvent.ACTION_CANCEL: {
				_dpsHandlingPointer = false;
				_isScaling = false;
			}
		}

		return result;
	}

	public boolean isDpsHandlingPointer() {
		return _dpsHandlingPointer;
	}

	public void setDpsHandlingPointer(boolean dpsHandlingPointer) {
		this._dpsHandlingPointer = dpsHandlingPointer;
	}

	public boolean isScaling() {
		return _isScaling;
	}
}
