// Stand-in for the Unity SCAR adapter (not served here): the base of the signal collectors.
package scar;

import android.content.Context;

import com.unity3d.scar.adapter.common.DispatchGroup;

public abstract class SignalCollectorBase {
    public abstract void collectSignal(Context context, String adUnitId, boolean isForInterstitial, DispatchGroup group, SignalsCallback callback);

    public abstract void collectSignalWithoutPlacement(Context context, boolean isForInterstitial, DispatchGroup group, SignalsCallback callback);

    protected void reportError(String error, DispatchGroup group, SignalsCallback callback) {
        callback.onSignalError(error);
        group.leave();
    }
}
