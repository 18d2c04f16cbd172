/*
 * Applies the result of an inventory query to the billing activity. For each cached product of
 * type pro, weekly, monthly, halfYear or yearly, it looks up the purchase for the product id and
 * sets the matching flag on the activity. It saves that flag through the activity's PremiumPrefs
 * and reads it back into the shared static PremiumPrefs field that the rest of the app checks.
 * Flags are recomputed from scratch here, so a purchase that is gone or unverified turns its flag
 * off.
 */
package app.inapp.callbacks;

import app.inapp.BillingDetailActivity;

import app.config.BillingCache;

import app.config.BillingProduct;

import app.config.PremiumPrefs;

import app.Logger;

import iab.IabResult;

import iab.Inventory;

import iab.Purchase;

import java.util.ArrayList;

import util.IabHelper;

public class InventoryQueryListener implements IabHelper.OnQueryInventoryFinishedListener {
    //~ Instance fields ------------------------------------------------------------------------------------------------

    public final BillingDetailActivity detailActivity;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    public InventoryQueryListener(BillingDetailActivity activity) {
        this.detailActivity = activity;
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    @Override public void onQueryInventoryFinished(IabResult result,
        Inventory inventory) {
        Logger.print("Query inventory finished.");

        // Have we been disposed of in the meantime? If so, quit.
        if (BillingDetailActivity.getiABHlpr(detailActivity) == null) return;

        // Is it a failure?
        if (result.isFailure()) {
            Logger.print("Failed to query inventory: " + result);

            // On failure nothing is written, so the flags saved earlier stay as they were.
            return;
        }

        Logger.print("Query inventory was successful.");

        /*
         * Check for items we own.
         */
        ArrayList<BillingProduct> a_NormalBilling = BillingCache.getInstance().getProducts();
        System.out.println("ding ming ping 01");
        // A null or empty product list updates no flag.
        if((a_NormalBilling != null) && (a_NormalBilling.size() > 0)){
            // A later entry of the same type overwrites an earlier one. With two monthly products
            // where only the first is owned and verified, monthlySubscribed ends false.
            for(int i = 0 ; i < a_NormalBilling.size() ; i++ ) { // loop  1 - normalB
                //Normal Purchase
                if(a_NormalBilling.get(i).billingType.equalsIgnoreCase("pro")) {
                    Purchase premiumPurchase = inventory.getPurchase(a_NormalBilling.get(i).productId);
                    // True only if the inventory holds a purchase for this product id and
                    // verifyPurchase accepts it. A missing or rejected purchase therefore clears a
                    // flag granted before.
                    detailActivity.premiumPurchased = ((premiumPurchase != null) && detailActivity.verifyPurchase(premiumPurchase));
                    Logger.print("User is " + (detailActivity.premiumPurchased ? "PREMIUM" : "NOT PREMIUM"));
                    BillingDetailActivity.getPremiumPrefs(detailActivity).savePremium(detailActivity.premiumPurchased);
                    // The static field takes the value loadPremium returns after the save, not the
                    // local flag, so it matches what is stored.
                    PremiumPrefs.premiumActive = BillingDetailActivity.getPremiumPrefs(detailActivity).loadPremium();
                    System.out.println("ding ming ping 02 "+BillingDetailActivity.getPremiumPrefs(detailActivity).loadPremium());
                }else{
                    if(a_NormalBilling.get(i).billingType.equalsIgnoreCase("weekly")) {
                        System.out.println("ding ming ping 03");
                        Purchase weeklySubPurchase = inventory.getPurchase(a_NormalBilling.get(i).productId);
                        // Same pattern as the pro branch: look up by product id, require a
                        // verified purchase, save, then reload into the static field.
                        detailActivity.weeklySubscribed = ((weeklySubPurchase != null) && detailActivity.verifyPurchase(weeklySubPurchase));
                        BillingDetailActivity.getPremiumPrefs(detailActivity).saveWeekly(detailActivity.weeklySubscribed);
                        PremiumPrefs.weeklyActive = BillingDetailActivity.getPremiumPrefs(detailActivity).loadWeekly();
                        System.out.println("ding ming ping 03 "+BillingDetailActivity.getPremiumPrefs(detailActivity).loadWeekly());
                    } else if(a_NormalBilling.get(i).billingType.equalsIgnoreCase("monthly")) {
                        Purchase monthlySubPurchase = inventory.getPurchase(a_NormalBilling.get(i).productId);
                        detailActivity.monthlySubscribed = ((monthlySubPurchase != null) && detailActivity.verifyPurchase(monthlySubPurchase));
                        BillingDetailActivity.getPremiumPrefs(detailActivity).saveMonthly(detailActivity.monthlySubscribed);
                        PremiumPrefs.monthlyActive = BillingDetailActivity.getPremiumPrefs(detailActivity).loadMonthly();
                        System.out.println("ding ming ping 04 "+BillingDetailActivity.getPremiumPrefs(detailActivity).loadMonthly());
                    }else if(a_NormalBilling.get(i).billingType.equalsIgnoreCase("halfYear")) {
                        Purchase halfYearSubPurchase = inventory.getPurchase(a_NormalBilling.get(i).productId);
                        detailActivity.halfYearSubscribed = ((halfYearSubPurchase != null) && detailActivity.verifyPurchase(halfYearSubPurchase));
                        BillingDetailActivity.getPremiumPrefs(detailActivity).saveHalfYear(detailActivity.halfYearSubscribed);
                        PremiumPrefs.halfYearActive = BillingDetailActivity.getPremiumPrefs(detailActivity).loadHalfYear();
                        System.out.println("ding ming ping 05 "+BillingDetailActivity.getPremiumPrefs(detailActivity).loadHalfYear());
                    }else if(a_NormalBilling.get(i).billingType.equalsIgnoreCase("yearly")) {
                        Purchase yearlySubPurchase = inventory.getPurchase(a_NormalBilling.get(i).productId);
                        detailActivity.yearlySubscribed = ((yearlySubPurchase != null) && detailActivity.verifyPurchase(yearlySubPurchase));
                        BillingDetailActivity.getPremiumPrefs(detailActivity).saveYearly(detailActivity.yearlySubscribed);
                        PremiumPrefs.yearlyActive = BillingDetailActivity.getPremiumPrefs(detailActivity).loadYearly();
                        System.out.println("ding ming ping 06 "+BillingDetailActivity.getPremiumPrefs(detailActivity).loadYearly());
                    }
                }
            }
        }
    }
}
