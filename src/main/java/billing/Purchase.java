package billing;

/**
 * A completed or restored purchase of the product with this SKU id.
 */
public final class Purchase {
    private final String identifier;

    /**
     * The identifier is the SKU id of the bought product.
     */
    public Purchase(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
