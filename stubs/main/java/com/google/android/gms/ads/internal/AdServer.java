// Stand-in helper for the Play services ads SDK (an .aar here): the ad "server" every load asks.
// It answers on the main looper a second later, as over the network: an empty ad unit id fails
// with a LoadAdError, any other loads.
package com.google.android.gms.ads.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;

import java.util.function.Consumer;

public final class AdServer {
    /** The SDK's code for an invalid request. */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private static final long NETWORK_DELAY_MILLIS = 1000;

    private AdServer() {
    }

    public static void load(String adUnitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        boolean valid = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (valid) {
                onLoaded.run();
            } else {
                onFailed.accept(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: the ad unit ID is empty."));
            }
        }, NETWORK_DELAY_MILLIS);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
