// Stand-in for the Play services ads SDK (an .aar here): hears a full-screen ad being shown,
// failing to show or dismissed; every callback does nothing by default.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
