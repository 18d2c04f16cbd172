package app.inapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cytezo.shareall.activity.MainActivity;
import com.m24apps.sharefile.R;

import java.util.ArrayList;

import app.config.BillingCache;
import app.config.BillingProduct;
import app.config.PremiumPrefs;
import app.inapp.callbacks.InventoryQueryListener;
import app.inapp.callbacks.PurchaseClickListener;
import app.inapp.callbacks.PurchaseFinishedListener;
import app.inapp.callbacks.SetupFinishedListener;
import iab.Purchase;
import util.IabHelper;

/**
 * The "go premium" screen: lists the products of BillingCache with a buy button each. Billing is
 * set up on open; the inventory query then rewrites the saved entitlement flags, and a buy tap
 * starts the purchase flow, whose result goes to purchaseFinishedListener.
 */
public class BillingDetailActivity extends AppCompatActivity {

    /**
     * The payload sent with every purchase request (PurchaseClickListener sends ""); a purchase
     * must carry it back to be accepted.
     */
    public static final String DEVELOPER_PAYLOAD = "";

    public IabHelper iabHelper;
    public PremiumPrefs premiumPrefs;

    public boolean premiumPurchased;
    public boolean weeklySubscribed;
    public boolean monthlySubscribed;
    public boolean halfYearSubscribed;
    public boolean yearlySubscribed;

    public IabHelper.OnPurchaseFinishedListener purchaseFinishedListener = new PurchaseFinishedListener(this);
    public IabHelper.OnQueryInventoryFinishedListener inventoryListener = new InventoryQueryListener(this);

    public static IabHelper getiABHlpr(BillingDetailActivity activity) {
        return activity.iabHelper;
    }

    public static PremiumPrefs getPremiumPrefs(BillingDetailActivity activity) {
        return activity.premiumPrefs;
    }

    /**
     * Runs after a purchase was granted and saved: once the saved flags make the user premium, the
     * home screen is opened afresh so it drops its ads; otherwise the list stays.
     */
    public static void testInAppPayment(BillingDetailActivity activity) {
        if (PremiumPrefs.isPremium(activity)) {
            Toast.makeText(activity, R.string.billing_premium_active, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_detail);
        premiumPrefs = new PremiumPrefs(this);
        premiumPurchased = premiumPrefs.loadPremium();
        weeklySubscribed = premiumPrefs.loadWeekly();
        monthlySubscribed = premiumPrefs.loadMonthly();
        halfYearSubscribed = premiumPrefs.loadHalfYear();
        yearlySubscribed = premiumPrefs.loadYearly();

        findViewById(R.id.billing_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showProducts();

        iabHelper = new IabHelper(this);
        iabHelper.startSetup(new SetupFinishedListener(this));
    }

    /**
     * One row per cached product, with its offer text, description, price and a buy button; a
     * text line says so when the list is empty.
     */
    public void showProducts() {
        LinearLayout list = findViewById(R.id.billing_products);
        TextView empty = findViewById(R.id.billing_empty);
        list.removeAllViews();
        ArrayList<BillingProduct> products = BillingCache.getInstance().getProducts();
        if (products == null || products.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
            return;
        }
        empty.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (BillingProduct product : products) {
            View row = inflater.inflate(R.layout.billing_product_row, list, false);
            TextView title = row.findViewById(R.id.billing_product_title);
            TextView description = row.findViewById(R.id.billing_product_description);
            TextView price = row.findViewById(R.id.billing_product_price);
            Button buy = row.findViewById(R.id.billing_product_buy);
            title.setText(product.productOfferText != null ? product.productOfferText : product.billingType);
            description.setText(product.productDescription);
            price.setText(product.productPrice);
            if (product.buttonText != null) {
                buy.setText(product.buttonText);
            }
            buy.setOnClickListener(new PurchaseClickListener(this, product));
            list.addView(row);
        }
    }

    /**
     * Accepts only a purchase in the purchased state, for a product the list offers, that carries
     * back the payload sent with the request.
     */
    public boolean verifyPurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.STATE_PURCHASED) {
            return false;
        }
        if (!DEVELOPER_PAYLOAD.equals(purchase.getDeveloperPayload())) {
            return false;
        }
        ArrayList<BillingProduct> products = BillingCache.getInstance().getProducts();
        if (products == null) {
            return false;
        }
        for (BillingProduct product : products) {
            if (product.productId != null && product.productId.equals(purchase.getSku())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (iabHelper == null || !iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The billing callbacks test for a null helper to know the screen is gone.
        if (iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }
    }
}
