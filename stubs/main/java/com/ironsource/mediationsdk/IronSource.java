// Stand-in for the IronSource mediation SDK (an .aar here): hears the activity lifecycle and keeps
// whether the app is resumed.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    private static boolean resumed;

    private IronSource() {
    }

    public static synchronized void onPause(Activity activity) {
        resumed = false;
    }

    public static synchronized void onResume(Activity activity) {
        resumed = true;
    }
}
