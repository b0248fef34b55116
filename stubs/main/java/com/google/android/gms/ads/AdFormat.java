// Stand-in for the Play services ads SDK (an .aar here): the ad formats a signal query is made for.
package com.google.android.gms.ads;

/**
 * Only two formats here; the SDK's enum also has BANNER, NATIVE and others.
 */
public enum AdFormat {
    INTERSTITIAL,
    REWARDED
}
