// Stand-in for the Play services ads SDK (an .aar here): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored adaptive banner for the given width in dp: the height follows the 320x50 ratio,
     * kept between 50 and 90 dp and, above 50, within 15% of the screen height.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeight = Math.round(metrics.heightPixels / metrics.density);
        int height = Math.round(width * 50f / 320f);
        height = Math.min(height, Math.min(90, Math.round(screenHeight * 0.15f)));
        return new AdSize(width, Math.max(50, height));
    }

    /** @return the width in dp */
    public int getWidth() {
        return width;
    }

    /** @return the height in dp */
    public int getHeight() {
        return height;
    }
}
