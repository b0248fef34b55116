// Stand-in for the UMP SDK's ConsentForm (an .aar here), under the obfuscated names its callers
// use. Showing it stands for the user answering: consent becomes obtained (3) and the dismissal is
// reported with no error, on the main looper.
package e5;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class b_2 {
    private final c_2 information;

    b_2(c_2 information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            information.markObtained();
            listener.onConsentFormDismissed(null);
        });
    }

    public interface OnConsentFormDismissedListener {
        /**
         * @param error the error, or null when the form was dismissed normally
         */
        void onConsentFormDismissed(e_2 error);
    }
}
