// Stand-in for the UMP SDK's UserMessagingPlatform (an .aar here), under the obfuscated names its
// callers use: a(context) is getConsentInformation, b(...) is loadConsentForm. The consent state
// lives here, one per application (a new application, as in a new Robolectric test, starts as a
// fresh install).
package e5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class f_2 {
    private static c_2 information;
    private static Context owner;

    private f_2() {
    }

    /**
     * @return the consent information, the same object for every call within one application
     */
    public static synchronized c_2 a(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (information == null || owner != application) {
            information = new c_2();
            owner = application;
        }
        return information;
    }

    /**
     * Loads the consent form; it loads, and onSuccess hears it on the main looper.
     */
    public static void b(Context context, OnConsentFormLoadSuccessListener onSuccess, OnConsentFormLoadFailureListener onFailure) {
        b_2 form = new b_2(a(context));
        new Handler(Looper.getMainLooper()).post(() -> onSuccess.onConsentFormLoadSuccess(form));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(b_2 form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(e_2 error);
    }
}
