/*
 * Keeps one process-wide holder of billing products, created eagerly as a static field;
 * setProducts stores the caller's list itself, not a copy.
 */
package app.config;

import java.util.ArrayList;

public class BillingCache {

    public static final BillingCache instance = new BillingCache();
    public ArrayList<BillingProduct> products = new ArrayList<>();

    public static BillingCache getInstance() {
        return instance;
    }


    public void setProducts(ArrayList<BillingProduct> products) {
        this.products = products;
    }

    public ArrayList<BillingProduct> getProducts() {
        return products;
    }
}
