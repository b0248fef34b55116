/*
 * Declares the ad operations the game calls: one-time setup by player age, loading and showing
 * banner, interstitial, rewarded and native ads, and lifecycle forwarding.
 */
package app.ads;

import android.widget.RelativeLayout;

public interface AdController {
    boolean isRewardLoaded();

    void initialize(int age);

    boolean isNativeShowing(NativeAdTemplate ad);

    void showReward();

    void destroy();

    void showInterstitial();

    void showBanner(RelativeLayout adLayout);

    void loadReward();

    void showNative(boolean show, NativeAdTemplate ad);

    void setBannerVisible(boolean visible);

    void pause();

    void resume();

    void start();

    void stop();
}
