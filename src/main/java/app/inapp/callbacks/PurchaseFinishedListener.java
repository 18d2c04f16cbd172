/*
 * Handles the end of a purchase flow started from PurchaseClickListener's request. After checking
 * that the helper still exists and the result succeeded and verifies, it finds the cached products
 * whose id equals the purchased SKU. It sets the activity flag for that product's type, saves it
 * through the activity's PremiumPrefs and reloads it into the static PremiumPrefs field. It then
 * calls testInAppPayment on the activity.
 */
package app.inapp.callbacks;

import app.inapp.BillingDetailActivity;

import app.config.BillingCache;

import app.config.BillingProduct;

import app.config.PremiumPrefs;

import iab.IabResult;

import iab.Purchase;

import java.util.ArrayList;

import util.IabHelper;

public class PurchaseFinishedListener implements IabHelper.OnPurchaseFinishedListener {

    public final BillingDetailActivity detailActivity;

    public PurchaseFinishedListener(BillingDetailActivity activity){
        this.detailActivity = activity;
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {
        System.out.println("inside iab purchase finish 01");
        if (BillingDetailActivity.getiABHlpr(detailActivity) == null) return;
        // A failed result, or a purchase that is null or rejected by verifyPurchase, changes no
        // flags.
        if (result.isFailure()){
            System.out.println("Error purchasing: " + result);
            return;
        }
        else {
            System.out.println("purchase successful");
        }
        if (purchase == null || !detailActivity.verifyPurchase(purchase)) {
            System.out.println("Error purchasing. Authenticity verification failed.");
            return;
        }

        ArrayList<BillingProduct> a_NormalBilling = BillingCache.getInstance().getProducts();

        // Every cached product whose id equals the SKU is processed, not only the first. The id
        // comparison is case-sensitive.
        for(final BillingProduct product: a_NormalBilling){
            if(purchase.getSku().equals(product.productId)){
                // A String switch compares with equals, so billingType must match case exactly
                // here, while the inventory check ignores case. A type of "Pro" would reach
                // default.
                switch(product.billingType){
                    case "pro":
                        // bought the premium upgrade
                        System.out.println("Thank you for upgrading to premium!");
                        // Unlike the inventory query, this path only ever sets a flag to true and
                        // never clears one.
                        detailActivity.premiumPurchased = true;
                        BillingDetailActivity.getPremiumPrefs(detailActivity).savePremium(detailActivity.premiumPurchased);
                        PremiumPrefs.premiumActive = BillingDetailActivity.getPremiumPrefs(detailActivity).loadPremium();
                        System.out.println("INAPP CHECKS HANDLER 02 "+ detailActivity.premiumPurchased+" "+ PremiumPrefs.premiumActive);
                        // Runs only after the flag is saved and reloaded, so the static
                        // PremiumPrefs value is already updated when testInAppPayment is called.
                        BillingDetailActivity.testInAppPayment(detailActivity);
                        break;
                    case "weekly":
                        // subscribed weekly
                        System.out.println("Thank you for upgrading to weekly premium membership");
                        detailActivity.weeklySubscribed = true;
                        BillingDetailActivity.getPremiumPrefs(detailActivity).saveWeekly(detailActivity.weeklySubscribed);
                        PremiumPrefs.weeklyActive = BillingDetailActivity.getPremiumPrefs(detailActivity).loadWeekly();
                        System.out.println("INAPP CHECKS HANDLER 04 "+ detailActivity.weeklySubscribed +" "+ PremiumPrefs.weeklyActive);
                        BillingDetailActivity.testInAppPayment(detailActivity);
                        break;
                    case "monthly":
                        // subscribed monthly
                        System.out.println("Thank you for upgrading to monthly premium membership");
                        detailActivity.monthlySubscribed = true;
                        BillingDetailActivity.getPremiumPrefs(detailActivity).saveMonthly(detailActivity.monthlySubscribed);
                        PremiumPrefs.monthlyActive = BillingDetailActivity.getPremiumPrefs(detailActivity).loadMonthly();
                        System.out.println("INAPP CHECKS HANDLER 05 "+ detailActivity.monthlySubscribed +" "+ PremiumPrefs.monthlyActive);
                        BillingDetailActivity.testInAppPayment(detailActivity);
                        break;
                    case "halfYear":
                        // subscribed half-yearly
                        System.out.println("Thank you for upgrading to premium!");
                        detailActivity.halfYearSubscribed = true;
                        BillingDetailActivity.getPremiumPrefs(detailActivity).saveHalfYear(detailActivity.halfYearSubscribed);
                        PremiumPrefs.halfYearActive = BillingDetailActivity.getPremiumPrefs(detailActivity).loadHalfYear();
                        System.out.println("INAPP CHECKS HANDLER 06 "+ detailActivity.halfYearSubscribed +" "+ PremiumPrefs.halfYearActive);
                        BillingDetailActivity.testInAppPayment(detailActivity);
                        break;
                    case "yearly":
                        // subscribed yearly
                        System.out.println("Thank you for upgrading to premium!");
                        detailActivity.yearlySubscribed = true;
                        BillingDetailActivity.getPremiumPrefs(detailActivity).saveYearly(detailActivity.yearlySubscribed);
                        PremiumPrefs.yearlyActive = BillingDetailActivity.getPremiumPrefs(detailActivity).loadYearly();
                        System.out.println("INAPP CHECKS HANDLER 07 "+ detailActivity.yearlySubscribed +" "+ PremiumPrefs.yearlyActive);
                        BillingDetailActivity.testInAppPayment(detailActivity);
                        break;
                    // Reached when the SKU matches a cached product whose type is none of the
                    // five. No flag changes.
                    default:
                        System.out.println("INAPP CHECKIS HANDLER dafault case");
                        break;
                }
            }
        }
    }
}
