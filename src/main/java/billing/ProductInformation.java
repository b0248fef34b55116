package billing;

/**
 * What the store tells about a product: its price as the store shows it and its currency.
 */
public final class ProductInformation {
    /**
     * Returned for a product the store does not offer.
     */
    public static final ProductInformation UNAVAILABLE = new ProductInformation(null, null);

    private final String localPricing;
    private final String currency;

    /**
     * Both values may be null, as in UNAVAILABLE, so both getters may return null.
     */
    public ProductInformation(String localPricing, String currency) {
        this.localPricing = localPricing;
        this.currency = currency;
    }

    public String getLocalPricing() {
        return localPricing;
    }

    public String getCurrency() {
        return currency;
    }
}
