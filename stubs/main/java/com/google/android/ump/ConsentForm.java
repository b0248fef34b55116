// Stand-in for the UMP SDK's ConsentForm (an .aar here). Showing it stands for the user
// answering: consent becomes obtained (3) and the dismissal is reported with no error, on the main
// looper.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentForm {
    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        // No form is shown and the activity goes unused.
        new Handler(Looper.getMainLooper()).post(() -> {
            information.markObtained();
            listener.onConsentFormDismissed(null);
        });
    }

    public interface OnConsentFormDismissedListener {
        /**
         * @param error the error, or null when the form was dismissed normally
         */
        void onConsentFormDismissed(FormError error);
    }
}
