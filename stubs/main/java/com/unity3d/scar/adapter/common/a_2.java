// Stand-in for the Unity SCAR adapter's request group (not served here): counts the signal
// requests still pending; each ends with leave().
package com.unity3d.scar.adapter.common;

public class a_2 {
    private int pending;

    public synchronized void enter() {
        pending++;
    }

    public synchronized void leave() {
        pending--;
    }

    public synchronized boolean isDone() {
        return pending <= 0;
    }
}
