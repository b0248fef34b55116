package app.handler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.reflect.Field;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainHandlerTest {

    @Test
    public void createsHandlersForTheGivenLooper() throws ReflectiveOperationException {
        HandlerThread thread = new HandlerThread("worker");
        thread.start();
        Looper looper = thread.getLooper();
        Handler async = MainHandler.createHandler(looper, true);
        Handler plain = MainHandler.createHandler(looper, false);
        thread.quit();

        assertSame(looper, async.getLooper());
        Field asynchronous = Handler.class.getDeclaredField("mAsynchronous");
        asynchronous.setAccessible(true);
        assertTrue(asynchronous.getBoolean(async));
        assertFalse(asynchronous.getBoolean(plain));
        assertSame(looper, plain.getLooper());
    }

    @Test
    public void mainSchedulerRunsOnTheMainLooper() throws InterruptedException {
        Thread[] ranOn = new Thread[1];
        Thread poster = new Thread(() -> MainHandler.handler.dispatch(EmptyCoroutineContext.INSTANCE, () -> ranOn[0] = Thread.currentThread()));
        poster.start();
        poster.join();

        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
    }
}
