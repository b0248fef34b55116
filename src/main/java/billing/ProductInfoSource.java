/*
 * Looks up product details by SKU id; BillingService extends it.
 */
package billing;

public interface ProductInfoSource {
    ProductInformation getInformation(String skuId);
}
