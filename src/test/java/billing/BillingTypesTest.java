/*
 * Tests two billing helpers: Period.PeriodUnit.fromChar, which turns a letter into a period unit,
 * and ProductRegistry, which is looked up by SKU and by product type.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BillingTypesTest {

    @Test
    public void periodUnitsComeFromUppercaseLetters() {
        assertEquals(Period.PeriodUnit.WEEK, Period.PeriodUnit.fromChar('W'));
        try {
            // A lowercase letter must raise IllegalArgumentException; if it does not, the next
            // line runs and the test fails.
            Period.PeriodUnit.fromChar('m');
            throw new AssertionError("lowercase accepted");
        } catch (IllegalArgumentException expected) {
            // refused
        }
    }

    @Test
    public void registryFindsProductsByIdAndType() {
        ProductRegistry registry = new ProductRegistry();
        Product first = new Product().setSku("remove_ads").setProductType(ProductType.ENTITLEMENT);
        Product second = new Product().setSku("remove_ads").setProductType(ProductType.CONSUMABLE);
        registry.add(first);
        registry.add(second);

        // Both products share the SKU remove_ads, and findById returns the one added first; the
        // second product still counts for hasType.
        assertSame(first, registry.findById("remove_ads"));
        assertNull(registry.findById("coins"));
        assertTrue(registry.hasType(ProductType.CONSUMABLE));
        assertFalse(registry.hasType(ProductType.SUBSCRIPTION));
    }
}
