/*
 * Starts a Google Play billing purchase for one cached product when its view is clicked. A "pro"
 * product, in any case, goes through the helper's one-time in-app flow. Every other type is bought
 * as a "subs" subscription, and only if the helper reports that subscriptions are supported. Both
 * paths use request code 74 and the activity's purchaseFinishedListener.
 */
package app.inapp.callbacks;

import android.view.View;

import app.inapp.BillingDetailActivity;

import app.config.BillingProduct;

import util.IabHelper;

public class PurchaseClickListener implements View.OnClickListener{

    public final BillingDetailActivity detailActivity;
    public final BillingProduct product;

    public PurchaseClickListener(BillingDetailActivity activity,BillingProduct product){
        this.detailActivity = activity;
        this.product = product;
    }

    @Override
    public void onClick (View view){
        // launch the premium upgrade flow
        if(product.billingType.equalsIgnoreCase("pro")) {
            try {
                BillingDetailActivity.getiABHlpr(detailActivity).launchInAppPurchaseFlow(detailActivity, product.productId, 74, detailActivity.purchaseFinishedListener, "");
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }else{
            if(!BillingDetailActivity.getiABHlpr(detailActivity).subscriptionsSupported()){
                System.out.println("Subscriptions not supported on your device yet. Sorry!");
                return;
            }
            System.out.println("Launching purchase flow for monthly subscription.");
            try {
                BillingDetailActivity.getiABHlpr(detailActivity).launchPurchaseFlow(detailActivity,product.productId, "subs", null, 74, detailActivity.purchaseFinishedListener, "");
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
    }
}
