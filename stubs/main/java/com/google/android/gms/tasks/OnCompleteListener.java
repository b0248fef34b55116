// Stand-in for the Play services tasks library (an .aar here): hears that a Task has completed.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
