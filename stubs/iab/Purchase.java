// Stand-in for a purchase record of the in-app billing helper (Google Play billing is not
// available here). The billing stand-in never creates one, so nothing is ever owned.
package iab;

/**
 * One owned product: its SKU, the purchase state (0 = purchased) and the payload sent with the
 * purchase request.
 */
public class Purchase {
    public static final int STATE_PURCHASED = 0;

    public final String sku;
    public final int purchaseState;
    public final String developerPayload;

    public Purchase(String sku, int purchaseState, String developerPayload) {
        this.sku = sku;
        this.purchaseState = purchaseState;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
