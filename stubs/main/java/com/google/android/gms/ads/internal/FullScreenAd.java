// Stand-in helper for the Play services ads SDK (an .aar here): what interstitial and rewarded ads
// share. Showing reports onAdShowedFullScreenContent on the main looper and the ad stays showing
// until a test or the start closes it (closeShowing), as its user would at its end; then it reports
// dismissed. An ad shows once, a second show fails as in the SDK.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class FullScreenAd {
    /** The SDK's code for an ad shown a second time. */
    private static final int ERROR_CODE_AD_REUSED = 1;
    private static FullScreenAd showing;

    private FullScreenContentCallback callback;
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present() {
        boolean again = shown;
        shown = true;
        AdServer.post(() -> {
            FullScreenContentCallback current = callback;
            if (current == null) {
                return;
            }
            if (again) {
                current.onAdFailedToShowFullScreenContent(new AdError(ERROR_CODE_AD_REUSED, "The ad has already been shown."));
            } else {
                showing = this;
                current.onAdShowedFullScreenContent();
            }
        });
    }

    /**
     * Plays the ad on screen to its end and closes it.
     *
     * @return false when no full-screen ad is showing
     */
    public static boolean closeShowing() {
        FullScreenAd ad = showing;
        if (ad == null) {
            return false;
        }
        showing = null;
        ad.finished();
        if (ad.callback != null) {
            ad.callback.onAdDismissedFullScreenContent();
        }
        return true;
    }

    /**
     * Called when the ad has played to its end, before it is dismissed.
     */
    protected void finished() {
    }
}
