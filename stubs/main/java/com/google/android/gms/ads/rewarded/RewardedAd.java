// Stand-in for the Play services ads SDK (an .aar here): a full-screen rewarded ad. load reports
// on the main looper (an empty ad unit id fails); show reports onAdShowedFullScreenContent and the
// ad stays showing. The reward is earned when the ad is closed at its end.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.internal.AdServer;
import com.google.android.gms.ads.internal.FullScreenAd;

public class RewardedAd extends FullScreenAd {
    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        AdServer.load(adUnitId, () -> callback.onAdLoaded(new RewardedAd()), callback::onAdFailedToLoad);
    }

    private OnUserEarnedRewardListener listener;

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        this.listener = listener;
        present();
    }

    @Override
    protected void finished() {
        // This reward has no type or amount, unlike the SDK's RewardItem.
        listener.onUserEarnedReward(new RewardItem() {
        });
    }
}
