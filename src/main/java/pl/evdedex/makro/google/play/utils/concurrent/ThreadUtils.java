package pl.evdedex.makro.google.play.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils {
    private final Handler _uiHandler = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils() {
    }

    /**
     * @return a factory whose threads are named after the given name and numbered from 1
     */
    public static ThreadFactory getNamedThreadFactory(final String name) {
        return new ThreadFactory() {
            private final AtomicInteger _count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, name + "-" + _count.incrementAndGet());
            }
        };
    }

    /**
     * Runs the runnable now when called on the UI thread, otherwise posts it there.
     */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            _uiHandler.post(runnable);
        }
    }

    /**
     * Posts the runnable to the UI thread after the delay, in milliseconds; at the front of the
     * queue, ahead of what is waiting, when atFrontOfQueue is true (the delay is then not used).
     */
    public void postOnUiThread(Runnable runnable, long delay, boolean atFrontOfQueue) {
        if (atFrontOfQueue) {
            _uiHandler.postAtFrontOfQueue(runnable);
        } else {
            _uiHandler.postDelayed(runnable, delay);
        }
    }
}
