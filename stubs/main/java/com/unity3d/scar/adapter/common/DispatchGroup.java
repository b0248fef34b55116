// Stand-in for the Unity SCAR adapter's request group, DispatchGroup (not served here): each signal
// request ends with leave(). Nothing here waits on the group, so leaving it records nothing.
package com.unity3d.scar.adapter.common;

public class DispatchGroup {
    public void leave() {
    }
}
