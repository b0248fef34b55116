/*
 * Dispatches work two ways: executeSerially hands tasks to a SerialExecutor wrapped around the
 * supplied executor, while the main executor and postToMain queue tasks on a Handler bound to the
 * Android main looper.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

import executors.SerialExecutor;

import java.util.concurrent.Executor;

public class MainThreadDispatcher implements TaskDispatcher {
    private final SerialExecutor serialExecutor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Executor view of the main thread: every execute goes through Handler.post, so the task is
     * queued and runs later even when called from the main thread.
     */
    private final Executor mainExecutor = new Executor() {
        public void execute(Runnable runnable) {
            postToMain(runnable);
        }
    };

    public MainThreadDispatcher(Executor executor) {
        this.serialExecutor = new SerialExecutor(executor);
    }

    public SerialExecutor getSerialExecutor() {
        return serialExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    @Override
    public void executeSerially(Runnable runnable) {
        serialExecutor.execute(runnable);
    }

    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
