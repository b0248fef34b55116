// Stand-in for the Play services tasks library (an .aar here): the producer side of a Task; the
// SDK stand-ins complete their tasks through it.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    /**
     * Completes the task successfully. A task completes once; a second completion throws. No
     * caller reads the result, so it is not kept.
     */
    public void setResult(T result) {
        // Drops the result, unlike the real class, whose Task returns it from getResult.
        task.complete(null);
    }

    /**
     * Completes the task as failed with the given error.
     */
    public void setException(Exception exception) {
        task.complete(exception);
    }
}
