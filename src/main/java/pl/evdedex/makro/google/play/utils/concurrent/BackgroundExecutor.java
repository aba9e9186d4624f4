/*
 * Adapts the injected ScheduledExecutorService to the plain Executor interface, handing each
 * runnable straight to it to run without delay.
 */
package pl.evdedex.makro.google.play.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs the app's background work on the shared scheduled pool.
 */
@Singleton
public class BackgroundExecutor implements Executor {
    private final ScheduledExecutorService _executor;

    @Inject
    public BackgroundExecutor(ScheduledExecutorService executor) {
        _executor = executor;
    }

    @Override
    public void execute(Runnable runnable) {
        _executor.execute(runnable);
    }
}
