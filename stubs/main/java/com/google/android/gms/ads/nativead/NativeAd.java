// Stand-in for the Play services ads SDK (an .aar here): a loaded native ad and its images, as
// AdLoader hands it to its OnNativeAdLoadedListener.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class NativeAd {
    /**
     * @return the advertiser's icon, or null when the ad has none
     */
    public abstract Image getIcon();

    public abstract List<Image> getImages();

    /**
     * Releases the ad; its images are gone afterwards.
     */
    public abstract void destroy();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
