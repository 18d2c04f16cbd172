// Stand-in for the response codes of the in-app billing helper (Google Play billing is not
// available here).
package iab;

/**
 * Response codes the billing stand-in answers with.
 */
public final class IabCodes {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    private IabCodes() {
    }
}
