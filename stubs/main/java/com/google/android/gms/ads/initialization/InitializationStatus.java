// Stand-in for the Play services ads SDK (an .aar here): the status MobileAds.initialize reports;
// the callers read nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
