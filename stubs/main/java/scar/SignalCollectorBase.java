// Stand-in for the Unity SCAR adapter (not served here): the base of the signal collectors.
package scar;

import android.content.Context;

import com.unity3d.scar.adapter.common.a_2;

public abstract class SignalCollectorBase {
    public abstract void collectSignal(Context context, String adUnitId, boolean isForInterstitial, a_2 group, SignalsCallback callback);

    public abstract void collectSignalWithoutPlacement(Context context, boolean isForInterstitial, a_2 group, SignalsCallback callback);

    protected void reportError(String error, a_2 group, SignalsCallback callback) {
        callback.onSignalError(error);
        group.leave();
    }
}
