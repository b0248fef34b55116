package billing;

/**
 * A product that the store sells, by its SKU id and type.
 */
public class Product {
    private String id;
    private ProductType type;

    public String getId() {
        return id;
    }

    public ProductType getType() {
        return type;
    }

    /**
     * Each setter returns this, so a product is built in one chained expression.
     */
    public Product setSku(String skuId) {
        this.id = skuId;
        return this;
    }

    public Product setProductType(ProductType type) {
        this.type = type;
        return this;
    }
}
