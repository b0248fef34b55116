// Stand-in for the IronSource mediation SDK (an .aar here): hears the activity lifecycle. No ad is
// served here, so nothing depends on it.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    private IronSource() {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
