package pl.evdedex.makro.google.play.utils.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Runs tasks on an executor, the most urgent first and at most a given number at once. A priority
 * that compares lower is more urgent.
 */
public class PrioritizedTaskScheduler<P extends Comparable<? super P>> {

    public enum PreemptionOptions {
        /**
         * A more urgent task that finds every slot taken sends the least urgent running task back
         * to the queue.
         */
        ALLOWED
    }

    /**
     * Work to run. A task sent back to the queue sees its thread interrupted; if it then throws
     * InterruptedException, it runs again from the start later.
     */
    public interface Task {
        void run() throws InterruptedException;
    }

    /**
     * A task given to the scheduler: its priority can change, and it can be cancelled.
     */
    public class ScheduledTask {
        private final Task _task;
        private P _priority;
        private Thread _thread = null;
        private boolean _preempted = false;
        private boolean _cancelled = false;

        ScheduledTask(Task task, P priority) {
            _task = task;
            _priority = priority;
        }

        public void setPriority(P priority) {
            synchronized (PrioritizedTaskScheduler.this) {
                _priority = priority;
                startTasks();
            }
        }

        /**
         * Takes the task out of the queue, or interrupts it when it is running.
         */
        public void cancel() {
            synchronized (PrioritizedTaskScheduler.this) {
                _cancelled = true;
                _queued.remove(this);
                if (_thread != null) {
                    _thread.interrupt();
                }
            }
        }
    }

    private final Executor _executor;
    private final int _maxRunning;
    private final PreemptionOptions _preemption;
    private final List<ScheduledTask> _queued = new ArrayList<ScheduledTask>();
    private final List<ScheduledTask> _running = new ArrayList<ScheduledTask>();

    public PrioritizedTaskScheduler(Executor executor, int maxRunning, PreemptionOptions preemption) {
        _executor = executor;
        _maxRunning = maxRunning;
        _preemption = preemption;
    }

    public synchronized ScheduledTask schedule(Task task, P priority) {
        ScheduledTask scheduledTask = new ScheduledTask(task, priority);
        _queued.add(scheduledTask);
        startTasks();
        return scheduledTask;
    }

    /**
     * Starts the most urgent queued tasks while there are free slots; then, if a queued task is
     * more urgent than the least urgent running one, sends that one back. Called holding the lock.
     */
    private void startTasks() {
        while (!_queued.isEmpty() && _running.size() < _maxRunning) {
            final ScheduledTask next = mostUrgentQueued();
            _queued.remove(next);
            _running.add(next);
            _executor.execute(new Runnable() {
                @Override
                public void run() {
                    runTask(next);
                }
            });
        }

        if (_preemption != PreemptionOptions.ALLOWED || _queued.isEmpty()) {
            return;
        }
        ScheduledTask leastUrgentRunning = null;
        for (ScheduledTask running : _running) {
            if (running._preempted) {
                // a slot is already being freed
                return;
            }
            if (leastUrgentRunning == null || running._priority.compareTo(leastUrgentRunning._priority) > 0) {
                leastUrgentRunning = running;
            }
        }
        if (leastUrgentRunning != null && mostUrgentQueued()._priority.compareTo(leastUrgentRunning._priority) < 0) {
            leastUrgentRunning._preempted = true;
            if (leastUrgentRunning._thread != null) {
                leastUrgentRunning._thread.interrupt();
            }
        }
    }

    private ScheduledTask mostUrgentQueued() {
        ScheduledTask mostUrgent = null;
        for (ScheduledTask queued : _queued) {
            if (mostUrgent == null || queued._priority.compareTo(mostUrgent._priority) < 0) {
                mostUrgent = queued;
            }
        }
        return mostUrgent;
    }

    private void runTask(ScheduledTask scheduledTask) {
        synchronized (this) {
            if (scheduledTask._cancelled || scheduledTask._preempted) {
                endRun(scheduledTask, true);
                return;
            }
            scheduledTask._thread = Thread.currentThread();
        }
        boolean interrupted = false;
        try {
            scheduledTask._task.run();
        } catch (InterruptedException e) {
            interrupted = true;
        } finally {
            synchronized (this) {
                scheduledTask._thread = null;
                endRun(scheduledTask, interrupted);
            }
            // clears an interrupt that was meant for the task, not for the executor's thread
            Thread.interrupted();
        }
    }

    /**
     * Frees the task's slot and queues it again when it was sent back before it finished. Called
     * holding the lock.
     */
    private void endRun(ScheduledTask scheduledTask, boolean interrupted) {
        _running.remove(scheduledTask);
        if (interrupted && scheduledTask._preempted && !scheduledTask._cancelled) {
            scheduledTask._preempted = false;
            _queued.add(scheduledTask);
        }
        startTasks();
    }
}
