/*
 * Lists the purchasable products. Each has a fixed title, SKU and product type, plus a price label
 * and purchased and consumed flags that PromoManager updates at runtime. Because enum constants
 * are single instances, these mutable fields are state shared across the whole process. INVALID is
 * the item PromoManager.findItem returns when no SKU matches.
 */
package purchase;

import billing.ProductType;
import kotlin.jvm.internal.Intrinsics;

public enum InAppItem {

    REMOVE_ADS("REMOVE ADS", "150", "com.calrator.matchstick.removeads", false, ProductType.ENTITLEMENT, false),
    INVALID("INVALID", "150", "com.calrator", false, ProductType.ENTITLEMENT, false);

    private final String title;
    /**
     * Starts at the constant's literal and is overwritten through setPrice when store pricing
     * arrives.
     */
    private String price;
    private final String sku;
    private boolean purchased;
    private final ProductType productType;
    private boolean consumed;

    /**
     * @param title       Title of IAP
     * @param price       Price of IAP (label only)
     * @param sku         IAP Product Id
     * @param purchased   Product is available for purchase
     * @param productType IAP ProductType {@link ProductType}
     * @param consumed    Already bought
     */
    InAppItem(String title, String price, String sku, boolean purchased, ProductType productType, boolean consumed) {
        this.title = title;
        this.price = price;
        this.sku = sku;
        this.purchased = purchased;
        this.productType = productType;
        this.consumed = consumed;
    }


    public final String getSku() {
        return this.sku;
    }


    public final String getTitle() {
        return this.title;
    }


    public final ProductType getProductType() {
        return this.productType;
    }


    public final String getPrice() {
        return this.price;
    }


    public final void setPrice(String price) {
        // A null price throws here instead of being stored.
        Intrinsics.checkNotNullParameter(price, "<set-?>");
        this.price = price;
    }


    public final boolean isConsumed() {
        return this.consumed;
    }


    public final boolean isPurchased() {
        return this.purchased;
    }


    public final void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }


    public final void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
