/*
 * Contract for sending tasks to a serial executor or a main executor.
 */
package threading;

import executors.SerialExecutor;

import java.util.concurrent.Executor;

public interface TaskDispatcher {
    SerialExecutor getSerialExecutor();

    Executor getMainExecutor();

    void executeSerially(Runnable runnable);
}
