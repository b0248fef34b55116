// Stand-in for the UMP SDK's UserMessagingPlatform (an .aar here). The consent state lives here,
// one per application (a new application, as in a new Robolectric test, starts as a fresh
// install).
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation information;
    private static Context owner;

    private UserMessagingPlatform() {
    }

    /**
     * @return the consent information, the same object for every call within one application
     */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (information == null || owner != application) {
            information = new ConsentInformation();
            owner = application;
        }
        return information;
    }

    /**
     * Loads the consent form; it loads, and onSuccess hears it on the main looper.
     */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess, OnConsentFormLoadFailureListener onFailure) {
        // Always succeeds, whatever the consent state; onFailure is never called, unlike the real
        // SDK.
        ConsentForm form = new ConsentForm(getConsentInformation(context));
        new Handler(Looper.getMainLooper()).post(() -> onSuccess.onConsentFormLoadSuccess(form));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
