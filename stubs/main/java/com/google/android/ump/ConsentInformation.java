// Stand-in for the UMP SDK's ConsentInformation (an .aar here). Status: 0 unknown (a fresh
// install), 1 not required, 2 required, 3 obtained. An update answers success on the main looper a
// second later, as over the network, and makes consent required with a form available, unless
// consent was already obtained.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private static final long NETWORK_DELAY_MILLIS = 1000;

    private int consentStatus;
    private boolean consentFormAvailable;

    ConsentInformation() {
    }

    public synchronized int getConsentStatus() {
        return consentStatus;
    }

    public synchronized boolean isConsentFormAvailable() {
        return consentFormAvailable;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // Never calls onFailure and ignores the parameters, which the real SDK reads, for example
        // for its debug geography.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            synchronized (this) {
                if (consentStatus != ConsentStatus.OBTAINED) {
                    consentStatus = ConsentStatus.REQUIRED;
                }
                consentFormAvailable = true;
            }
            onSuccess.onConsentInfoUpdateSuccess();
        }, NETWORK_DELAY_MILLIS);
    }

    /** The user answered the consent form. */
    synchronized void markObtained() {
        consentStatus = ConsentStatus.OBTAINED;
    }

    /** The consent statuses that getConsentStatus answers. */
    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
