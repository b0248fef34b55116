/*
 * Billing service callbacks: setup, restore and purchase each report success or an error, plus a
 * disconnect notice.
 */
package billing;

public interface PurchaseListener {

    void onSetupComplete();

    void onDisconnected();

    void onSetupError(Throwable error);

    void onPurchasesRestored(Purchase[] purchases);

    void onRestoreError(Throwable throwable);

    void onPurchased(Purchase purchase);

    void onPurchaseError(Throwable error);
}
