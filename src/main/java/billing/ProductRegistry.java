/*
 * Product catalog kept in insertion order, with every method synchronized on the instance so it
 * can be shared across threads.
 */
package billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductRegistry {
    private List<Product> products = new ArrayList<Product>(16);
    private Map<String, Object> extras = new HashMap<String, Object>(16);

    public synchronized void add(Product p) {
        products.add(p);
    }

    /**
     * Throws IndexOutOfBoundsException for any index outside 0 to size() - 1.
     */
    public synchronized Product getAt(int index) {
        return products.get(index);
    }

    /**
     * Linear scan that returns the first product whose id equals skuId, so a duplicate id finds
     * the earlier entry; returns null when none matches.
     */
    public synchronized Product findById(final String skuId) {
        for (int i = 0; i < products.size(); i++)
            if (products.get(i).getId().equals(skuId))
                return products.get(i);
        return null;
    }

    public synchronized int size() {
        return products.size();
    }

    /**
     * True as soon as any product has type t; an empty registry gives false.
     */
    public synchronized boolean hasType(final ProductType t) {
        for (Product p : products)
            if (p.getType() == t)
                return true;

        return false;
    }
}
