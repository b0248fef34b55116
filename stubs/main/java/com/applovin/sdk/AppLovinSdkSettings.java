// Stand-in for the AppLovin SDK (an .aar here): the SDK settings. No ad is served here, so the
// test device ids are not kept.
package com.applovin.sdk;

import java.util.List;

public class AppLovinSdkSettings {
    AppLovinSdkSettings() {
    }

    public void setTestDeviceAdvertisingIds(List<String> ids) {
    }
}
