package app.inapp.callbacks;

import app.inapp.BillingDetailActivity;

import app.Logger;

import iab.IabResult;

import util.IabHelper;

/**
 * Starts the inventory query once billing setup completes; inventory results go to
 * detailActivity.inventoryListener.
 */
public class SetupFinishedListener implements IabHelper.OnSetupFinishedListener {
    //~ Instance fields ------------------------------------------------------------------------------------------------

    public final BillingDetailActivity detailActivity;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    public SetupFinishedListener(BillingDetailActivity activity) {
        this.detailActivity = activity;
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    @Override public void onSetupFinished(IabResult result) {
        Logger.print("Setup finished.");

        // On setup failure no inventory query runs, so entitlement flags keep whatever prefs
        // already hold.
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            Logger.print("Problem setting up in-app billing: " + result);

            return;
        }

        // Have we been disposed of in the meantime? If so, quit.
        if (BillingDetailActivity.getiABHlpr(detailActivity) == null) return;

        // IAB is fully set up. Now, let's query the inventory
        Logger.print("Setup successful. Querying inventory.");

        // If another async operation is in progress, the query is skipped and not retried; owned
        // items are not refreshed until the next setup.
        try {
            BillingDetailActivity.getiABHlpr(detailActivity).queryInventoryAsync(detailActivity.inventoryListener);
        }
        catch (IabHelper.IabAsyncInProgressException e) {
            Logger.print("Exception onTABSetupFinised " + e);
            e.printStackTrace();
        }
    }
}
