// Stand-in for gdx-pay's Amazon back end (an .aar here): the Amazon Appstore, answering unpaid.
package com.badlogic.gdx.pay.android.amazon;

import android.app.Activity;

import com.badlogic.gdx.pay.android.UnpaidBillingService;

public class PurchaseManagerAndroidAmazon extends UnpaidBillingService {
    /**
     * Both arguments go unused here; gdx-pay's Amazon manager sets up with the activity.
     */
    public PurchaseManagerAndroidAmazon(Activity activity, int requestCode) {
        super("The Amazon Appstore");
    }
}
