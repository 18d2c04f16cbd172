// Stand-in for the owned-products inventory of the in-app billing helper (Google Play billing is
// not available here). The billing stand-in always answers with an empty one.
package iab;

import java.util.HashMap;
import java.util.Map;

/**
 * Owned purchases by SKU.
 */
public class Inventory {
    public final Map<String, Purchase> purchases = new HashMap<>();

    /**
     * Null when the SKU is not owned.
     */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
