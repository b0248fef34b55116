// Stand-in for gdx-pay's Google Play Billing back end (an .aar here): Google Play, answering
// unpaid.
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;

import com.badlogic.gdx.pay.android.UnpaidBillingService;

public class PurchaseManagerGoogleBilling extends UnpaidBillingService {
    /**
     * The activity goes unused here; gdx-pay's manager starts billing with it.
     */
    public PurchaseManagerGoogleBilling(Activity activity) {
        super("Google Play Billing");
    }
}
