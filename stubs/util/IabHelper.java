// Stand-in for the in-app billing helper (Google Play billing cannot be had here). It answers as
// a device where nothing was ever bought: setup succeeds, the inventory is empty and every
// purchase fails with BILLING_UNAVAILABLE and no purchase. Written from the calls in
// app.inapp.BillingDetailActivity and app.inapp.callbacks.
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

import iab.IabCodes;
import iab.IabResult;
import iab.Inventory;
import iab.Purchase;

public class IabHelper {
    public static final String TAG = "IabHelper";

    public interface OnSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    public interface OnQueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * Thrown when an operation starts while another one has not finished.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public final Context context;
    public boolean setupDone = false;
    public boolean disposed = false;

    public IabHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startSetup(OnSetupFinishedListener listener) {
        setupDone = true;
        listener.onSetupFinished(new IabResult(IabCodes.OK, "Setup successful."));
    }

    public boolean subscriptionsSupported() {
        return true;
    }

    public void queryInventoryAsync(OnQueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkReady("queryInventory");
        listener.onQueryInventoryFinished(new IabResult(IabCodes.OK, "Inventory refresh successful."), new Inventory());
    }

    /**
     * Buys a one-time product ("inapp").
     */
    public void launchInAppPurchaseFlow(Activity activity, String sku, int requestCode,
            OnPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        launchPurchaseFlow(activity, sku, "inapp", null, requestCode, listener, extraData);
    }

    public void launchPurchaseFlow(Activity activity, String sku, String itemType, List<String> oldSkus,
            int requestCode, OnPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        checkReady("launchPurchaseFlow");
        Log.d(TAG, "Purchase of " + sku + " (" + itemType + ") refused: billing unavailable");
        listener.onPurchaseFinished(new IabResult(IabCodes.BILLING_UNAVAILABLE, "Billing is not available on this device"), null);
    }

    /**
     * No purchase screen is ever started, so no result belongs to this helper.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }

    public void checkReady(String operation) {
        if (!setupDone || disposed) {
            throw new IllegalStateException("IabHelper not set up; cannot perform " + operation);
        }
    }
}
