/*
 * Tests PrioritizedTaskScheduler by running real tasks on a thread pool and checking the order
 * they log in. Each test holds its first tasks on a shared gate latch so that later tasks must
 * wait in the queue. The tests expect a lower priority number to be more urgent, and expect at
 * most the given limit of tasks to run at once. With preemption allowed, a more urgent arrival is
 * expected to interrupt the least urgent running task and run it again later.
 */
package pl.evdedex.makro.google.play.utils.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.evdedex.makro.google.play.utils.concurrent.PrioritizedTaskScheduler.PreemptionOptions;

@RunWith(RobolectricTestRunner.class)
public class PrioritizedTaskSchedulerTest {
    /**
     * A cached pool starts a thread for each task the scheduler submits, so a task blocked on the
     * gate never holds up another.
     */
    private final ExecutorService _executor = Executors.newCachedThreadPool();
    /**
     * Tasks write from pool threads, so the list is synchronized.
     */
    private final List<String> _log = Collections.synchronizedList(new ArrayList<String>());
    private final CountDownLatch _gate = new CountDownLatch(1);

    @After
    public void stopExecutor() {
        // shutdownNow interrupts any task still blocked on the gate after a failed assertion, so
        // its thread does not outlive the test.
        _executor.shutdownNow();
    }

    @Test
    public void runsTheMostUrgentTaskFirstAndNoMoreThanItsLimitAtOnce() throws Exception {
        // A limit of 1 means only one task runs at a time.
        PrioritizedTaskScheduler<Integer> scheduler = new PrioritizedTaskScheduler<Integer>(_executor, 1, PreemptionOptions.ALLOWED);
        CountDownLatch done = new CountDownLatch(4);
        // This task takes the only slot and blocks, so priorities 3, 1 and 2 can only queue behind
        // it.
        scheduler.schedule(() -> {
            _log.add("0");
            _gate.await();
            done.countDown();
        }, 0);
        for (int priority : new int[] {3, 1, 2}) {
            scheduler.schedule(() -> {
                _log.add(String.valueOf(priority));
                done.countDown();
            }, priority);
        }
        // Releasing the gate frees the slot, and the queue should then drain by urgency: 1, 2, 3.
        _gate.countDown();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("0", "1", "2", "3"), _log);
    }

    @Test
    public void sendsTheLeastUrgentRunningTaskBackToTheQueueForAMoreUrgentOne() throws Exception {
        // Both slots are filled by priorities 8 and 9.
        PrioritizedTaskScheduler<Integer> scheduler = new PrioritizedTaskScheduler<Integer>(_executor, 2, PreemptionOptions.ALLOWED);
        CountDownLatch started = new CountDownLatch(2);
        CountDownLatch done = new CountDownLatch(3);
        for (int priority : new int[] {8, 9}) {
            scheduler.schedule(() -> {
                _log.add("start " + priority);
                started.countDown();
                try {
                    _gate.await();
                } catch (InterruptedException e) {
                    // An interrupt here is the scheduler preempting this task. It is rethrown so
                    // this run ends without counting done.
                    _log.add("back " + priority);
                    throw e;
                }
                done.countDown();
            }, priority);
        }
        // Waiting for both starts ensures that no slot is free when priority 1 arrives.
        assertTrue(started.await(10, TimeUnit.SECONDS));

        // Of the running tasks, 9 is the least urgent, so it is expected to be interrupted. Task 1
        // then opens the gate, so 8 and the rerun of 9 finish. Done reaches 3 from tasks 8, 1 and
        // the second run of 9.
        scheduler.schedule(() -> {
            _log.add("start 1");
            _gate.countDown();
            done.countDown();
        }, 1);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The first two entries, "start 8" and "start 9", can come in either order, so only
        // entries 2 to 4 are checked.
        assertEquals(Arrays.asList("back 9", "start 1", "start 9"), _log.subList(2, 5));
    }
}
