// Stand-in for the Samsung in-app purchase back end (the Samsung IAP SDK is not servable here):
// Samsung's store, answering unpaid.
package samsung;

import android.app.Activity;

import com.badlogic.gdx.pay.android.UnpaidBillingService;

public class SamsungBillingService extends UnpaidBillingService {
    public SamsungBillingService(Activity activity) {
        super("Samsung In-App Purchase");
    }
}
