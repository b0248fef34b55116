// Stand-in for the Play services tasks library (an .aar here): the result of an asynchronous call.
// It completes once (through TaskCompletionSource); every listener then runs on the main looper,
// never inside the call that adds it. A listener bound to an activity is dropped when that
// activity stops, as in the SDK.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<ScopedListener> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    Task() {
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        ScopedListener scoped = new ScopedListener(activity, listener);
        boolean deliverNow;
        synchronized (this) {
            deliverNow = complete;
            if (!deliverNow) {
                waiting.add(scoped);
            }
        }
        if (deliverNow) {
            scoped.post();
        }
        return this;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * @throws IllegalStateException while the task is not complete
     * @throws RuntimeException wrapping the error of a failed task
     */
    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    /**
     * @return the error of a failed task, else null
     */
    public synchronized Exception getException() {
        return exception;
    }

    void complete(T result, Exception exception) {
        List<ScopedListener> toDeliver;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            toDeliver = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (ScopedListener scoped : toDeliver) {
            scoped.post();
        }
    }

    /** A listener bound to an activity: it is dropped once the activity stops. */
    private final class ScopedListener implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final OnCompleteListener<T> listener;
        private boolean dropped;

        ScopedListener(Activity activity, OnCompleteListener<T> listener) {
            this.activity = activity;
            this.listener = listener;
            activity.registerActivityLifecycleCallbacks(this);
        }

        void post() {
            new Handler(Looper.getMainLooper()).post(this::deliver);
        }

        private void deliver() {
            activity.unregisterActivityLifecycleCallbacks(this);
            synchronized (this) {
                if (dropped) {
                    return;
                }
                dropped = true;
            }
            listener.onComplete(Task.this);
        }

        private void drop() {
            synchronized (this) {
                dropped = true;
            }
            synchronized (Task.this) {
                waiting.remove(this);
            }
            activity.unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityStopped(Activity stopped) {
            drop();
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            drop();
        }

        @Override
        public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity started) {
        }

        @Override
        public void onActivityResumed(Activity resumed) {
        }

        @Override
        public void onActivityPaused(Activity paused) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
        }
    }
}
