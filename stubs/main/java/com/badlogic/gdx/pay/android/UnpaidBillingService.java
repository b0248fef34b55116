// Stand-in base for gdx-pay's Android billing back ends and the Samsung one (not servable here):
// a store that answers unpaid. Setup completes, no product is offered, every purchase fails and a
// restore finds nothing; each answer reaches the listener on the main looper. Only a test's own
// call to reportPurchase or reportRestored makes it report a purchase.
package com.badlogic.gdx.pay.android;

import android.os.Handler;
import android.os.Looper;

import billing.BillingService;
import billing.ProductInformation;
import billing.ProductRegistry;
import billing.Purchase;
import billing.PurchaseListener;

public abstract class UnpaidBillingService implements BillingService {
    private final String storeName;
    private PurchaseListener listener;
    private boolean installed;

    /**
     * @param storeName the store named in the errors, e.g. "Google Play Billing"
     */
    protected UnpaidBillingService(String storeName) {
        this.storeName = storeName;
    }

    @Override
    public void install(PurchaseListener listener, ProductRegistry catalog, boolean debug) {
        synchronized (this) {
            this.listener = listener;
            this.installed = true;
        }
        post(listener::onSetupComplete);
    }

    @Override
    public synchronized boolean installed() {
        return installed;
    }

    @Override
    public ProductInformation getInformation(String skuId) {
        return ProductInformation.UNAVAILABLE;
    }

    /**
     * Reports onPurchaseError: the store is not available here.
     *
     * @throws IllegalStateException before install
     */
    @Override
    public void purchase(String skuId) {
        PurchaseListener current = installedListener();
        Exception error = new IllegalStateException(storeName + " is not available here, so " + skuId + " cannot be bought");
        post(() -> current.onPurchaseError(error));
    }

    /**
     * Reports onPurchasesRestored with no purchases.
     *
     * @throws IllegalStateException before install
     */
    @Override
    public void purchaseRestore() {
        PurchaseListener current = installedListener();
        post(() -> current.onPurchasesRestored(new Purchase[0]));
    }

    /**
     * For tests only: reports a completed purchase of the product, as a paying store would.
     */
    public void reportPurchase(String skuId) {
        PurchaseListener current = installedListener();
        post(() -> current.onPurchased(new Purchase(skuId)));
    }

    /**
     * For tests only: reports the given products as restored.
     */
    public void reportRestored(String... skuIds) {
        PurchaseListener current = installedListener();
        Purchase[] purchases = new Purchase[skuIds.length];
        for (int i = 0; i < skuIds.length; i++) {
            purchases[i] = new Purchase(skuIds[i]);
        }
        post(() -> current.onPurchasesRestored(purchases));
    }

    private synchronized PurchaseListener installedListener() {
        if (!installed) {
            throw new IllegalStateException(storeName + " is not installed: call install first");
        }
        return listener;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
