/*
 * Drives the folio view's gesture detector with synthetic finger events under Robolectric and
 * checks two outcomes. A two-finger pinch keeps isScaling() true for a short while after the
 * fingers lift, and a single tap reaches the listener set for unhandled taps. Every event goes
 * through touch(), which builds a MotionEvent with one shared down time and then advances the main
 * looper 10 ms, so the detector's delayed messages run on simulated time. The listener subclass
 * counts onUp calls in _ups, and both tests check that count.
 */
package pl.evdedex.makro.google.play.folioview.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FolioViewGestureDetectorTest {
    private int _ups = 0;
    private int _unhandledTaps = 0;
    /**
     * Every event a test sends shares this down time. JUnit builds a new instance for each test,
     * so each test is one gesture that starts at this instant.
     */
    private final long _downTime = SystemClock.uptimeMillis();

    private final FolioViewGestureListener _listener = new FolioViewGestureListener() {
        @Override
        public boolean onUp(MotionEvent event) {
            _ups++;
            return super.onUp(event);
        }
    };

    private final FolioViewGestureDetector _detector = new FolioViewGestureDetector(RuntimeEnvironment.getApplication(), _listener);

    /**
     * An event of the fingers at the given x, y pairs.
     */
    private void touch(int action, float... coordinates) {
        // Coordinates come as x, y pairs, so three pairs make three pointers with ids 0, 1 and 2.
        // An odd trailing value is dropped by the integer division.
        int count = coordinates.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = coordinates[2 * i];
            coords[i].y = coordinates[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        _detector.onTouchEvent(MotionEvent.obtain(_downTime, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // Idling the main looper 10 ms after each event lets the detector's posted, delayed
        // messages fire, because simulated time only moves when it is advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void aPinchScalesUntil100MillisecondsAfterTheFingersLift() {
        touch(MotionEvent.ACTION_DOWN, 300, 300);
        // Pointer index 1 is packed above ACTION_POINTER_INDEX_SHIFT, so the second pair of
        // coordinates is the finger going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 300, 400, 400);
        touch(MotionEvent.ACTION_MOVE, 200, 200, 700, 700);
        touch(MotionEvent.ACTION_MOVE, 100, 100, 900, 900);
        assertTrue(_detector.isScaling());

        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 900, 900);
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertTrue(_detector.isScaling());
        // Only the final ACTION_UP reaches onUp; the second finger's pointer-up is not counted.
        assertEquals(1, _ups);
        // isScaling() was still true about 20 ms after the first lift, and after another 100 ms it
        // must be false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(_detector.isScaling());
    }

    @Test
    public void aSingleTapReachesTheUnhandledTapListener() {
        _listener.setRoot(new View(RuntimeEnvironment.getApplication()));
        _listener.setUnhandledOnDoubleTapListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                _unhandledTaps++;
                return true;
            }
        });

        touch(MotionEvent.ACTION_DOWN, 300, 300);
        touch(MotionEvent.ACTION_UP, 300, 300);
        // 500 ms passes the platform's double-tap timeout, after which the tap is confirmed as
        // single and forwarded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, _unhandledTaps);
        assertEquals(1, _ups);
        assertFalse(_detector.isScaling());
    }
}
