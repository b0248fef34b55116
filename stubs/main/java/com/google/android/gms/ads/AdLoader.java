// Stand-in for the Play services ads SDK (an .aar here): loads native ads. A load reports on the
// main looper: to the OnNativeAdLoadedListener with an ad whose icon and main image are small
// solid-colour bitmaps, or, for an empty ad unit id, to the AdListener's onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.internal.AdServer;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Collections;
import java.util.List;

public class AdLoader {
    private static final int ICON_COLOR = 0xFF2E7D32;
    private static final int IMAGE_COLOR = 0xFF1565C0;

    private final Context context;
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    /**
     * The request is ignored here, whereas the SDK sends its targeting and network extras with the
     * load.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        AdServer.load(adUnitId, () -> {
            loading = false;
            if (nativeAdListener != null) {
                nativeAdListener.onNativeAdLoaded(new LoadedNativeAd(context));
            }
        }, error -> {
            loading = false;
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    /**
     * @return true while a load has not yet reported
     */
    public boolean isLoading() {
        return loading;
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /** The options only tune rendering, which this stand-in does not do. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private static final class LoadedNativeAd extends NativeAd {
        private Image icon;
        private List<Image> images;

        LoadedNativeAd(Context context) {
            icon = new BitmapImage(context, 64, 64, ICON_COLOR);
            images = Collections.singletonList(new BitmapImage(context, 320, 180, IMAGE_COLOR));
        }

        @Override
        public synchronized Image getIcon() {
            return icon;
        }

        @Override
        public synchronized List<Image> getImages() {
            return images;
        }

        @Override
        public synchronized void destroy() {
            icon = null;
            images = Collections.emptyList();
        }
    }

    private static final class BitmapImage extends NativeAd.Image {
        private final BitmapDrawable drawable;

        BitmapImage(Context context, int width, int height, int color) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }
    }
}
