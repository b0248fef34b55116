// Stand-in for the AppLovin SDK (an .aar here): the SDK settings; it keeps the test device ids.
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLovinSdkSettings {
    private List<String> testDeviceAdvertisingIds = Collections.emptyList();

    AppLovinSdkSettings() {
    }

    public synchronized void setTestDeviceAdvertisingIds(List<String> ids) {
        this.testDeviceAdvertisingIds = ids == null ? Collections.emptyList() : new ArrayList<>(ids);
    }
}
