/*
 * Tests MainThreadDispatcher. executeSerially must run tasks one at a time and in submission
 * order, even on a four-thread pool. getMainExecutor must run a task posted from another thread on
 * the main looper's thread.
 */
package threading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadDispatcherTest {

    @Test
    public void runsTasksOneAfterAnotherOnTheGivenExecutor() throws InterruptedException {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        MainThreadDispatcher dispatcher = new MainThreadDispatcher(pool);
        List<Integer> order = new ArrayList<>();
        AtomicBoolean running = new AtomicBoolean();
        AtomicBoolean overlapped = new AtomicBoolean();
        CountDownLatch done = new CountDownLatch(20);
        for (int i = 0; i < 20; i++) {
            int task = i;
            dispatcher.executeSerially(() -> {
                // If running was already true, another task is still inside its body. overlapped
                // is only changed while it is false, so once it records true it stays true.
                overlapped.compareAndSet(false, !running.compareAndSet(false, true));
                order.add(task);
                // Yielding widens the window in which a second task could start if the dispatcher
                // let tasks overlap.
                Thread.yield();
                running.set(false);
                done.countDown();
            });
        }
        // Waits up to five seconds for all 20 tasks; the unsynchronised order list is read only
        // after this wait.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        pool.shutdown();

        assertFalse(overlapped.get());
        for (int i = 0; i < 20; i++) {
            assertEquals(Integer.valueOf(i), order.get(i));
        }
    }

    @Test
    public void mainExecutorRunsOnTheMainLooper() throws InterruptedException {
        // The executor passed in runs tasks inline, since this test only uses the main executor.
        MainThreadDispatcher dispatcher = new MainThreadDispatcher(Runnable::run);
        Thread[] ranOn = new Thread[1];
        Thread poster = new Thread(() -> dispatcher.getMainExecutor().execute(() -> ranOn[0] = Thread.currentThread()));
        poster.start();
        poster.join();

        // Idling runs what the poster thread queued on the main looper, and the task must have run
        // on that looper's thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
    }
}
