// Stand-in for the Play services ads SDK (an .aar here): options for native ads, built by its
// Builder; the callers set none.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
