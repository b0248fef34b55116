/*
 * Checks MainHandler's two entry points. createHandler binds a Handler to the given looper and
 * marks its messages asynchronous only when asked. MainHandler.handler takes a block dispatched
 * from another thread and runs it on the main looper's thread.
 */
package app.handler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainHandlerTest {

    @Test
    public void createsHandlersForTheGivenLooper() {
        Looper looper = Looper.getMainLooper();
        Handler async = MainHandler.createHandler(looper, true);
        Handler plain = MainHandler.createHandler(looper, false);
        Message fromAsync = async.obtainMessage();
        Message fromPlain = plain.obtainMessage();
        // The asynchronous flag is applied when a message is enqueued through the handler, so both
        // messages are sent before the flags are checked.
        async.sendMessage(fromAsync);
        plain.sendMessage(fromPlain);

        assertSame(looper, async.getLooper());
        assertSame(looper, plain.getLooper());
        assertTrue(fromAsync.isAsynchronous());
        assertFalse(fromPlain.isAsynchronous());
    }

    @Test
    public void mainSchedulerRunsOnTheMainLooper() throws InterruptedException {
        // A one-element array lets the lambda record the thread it ran on.
        Thread[] ranOn = new Thread[1];
        Thread poster = new Thread(() -> MainHandler.handler.dispatch(EmptyCoroutineContext.INSTANCE, () -> ranOn[0] = Thread.currentThread()));
        poster.start();
        // join() makes sure the dispatch call has returned. The block itself runs only when the
        // main looper is idled below.
        poster.join();

        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
    }
}
