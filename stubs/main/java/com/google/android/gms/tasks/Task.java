// Stand-in for the Play services tasks library (an .aar here): the result of an asynchronous call.
// It completes once (through TaskCompletionSource) and then calls every listener, those added later
// at once.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<OnCompleteListener<T>> waiting = new ArrayList<>();
    private boolean complete;
    private Exception exception;

    Task() {
    }

    /**
     * Listeners run on the calling thread here; the SDK posts them to the main thread.
     */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        boolean deliverNow;
        synchronized (this) {
            deliverNow = complete;
            if (!deliverNow) {
                waiting.add(listener);
            }
        }
        if (deliverNow) {
            listener.onComplete(this);
        }
        return this;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    void complete(Exception exception) {
        List<OnCompleteListener<T>> toDeliver;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.exception = exception;
            toDeliver = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (OnCompleteListener<T> listener : toDeliver) {
            listener.onComplete(this);
        }
    }
}
