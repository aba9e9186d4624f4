package pl.evdedex.makro.google.play.library.operation;

import java.util.concurrent.Executor;

import pl.evdedex.makro.google.play.signal.Signal;
import pl.evdedex.makro.google.play.signal.SignalFactory;

/**
 * A piece of library work that runs once on an executor. When it ends, whether it finished,
 * failed or was cancelled, the work-done signal is dispatched with the operation; getThrowable()
 * then tells what made it fail.
 *
 * @param <P> what the operation reports of its progress
 */
public abstract class Operation<P> implements Runnable {

    public static class DoubleStartException extends Exception {
        private static final long serialVersionUID = 1L;

        public DoubleStartException() {
            super("The operation was already started");
        }
    }

    private final SignalFactory.SignalImpl<Operation<P>> _workDoneSignal;
    private boolean _started = false;
    private volatile boolean _cancelled = false;
    private volatile Throwable _throwable = null;

    protected Operation(SignalFactory signalFactory) {
        _workDoneSignal = signalFactory.createSignal();
    }

    public synchronized void start(Executor executor) throws DoubleStartException {
        if (_started) {
            throw new DoubleStartException();
        }
        _started = true;
        executor.execute(this);
    }

    public void cancel() {
        _cancelled = true;
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    public Throwable getThrowable() {
        return _throwable;
    }

    public Signal<Operation<P>> getWorkDoneSignal() {
        return _workDoneSignal;
    }

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Throwable throwable) {
            _throwable = throwable;
        }
        _workDoneSignal.dispatch(this);
    }

    /**
     * The work itself; it checks isCancelled() between its steps.
     */
    protected abstract void doWork() throws Exception;
}
