/*
 * Billing backend: set up with a listener and catalog, then buys or restores products.
 */
package billing;

public interface BillingService extends ProductInfoSource {

    void install(PurchaseListener listener, ProductRegistry catalog, boolean debug);

    boolean installed();

    void purchase(String skuId);

    void purchaseRestore();

}
