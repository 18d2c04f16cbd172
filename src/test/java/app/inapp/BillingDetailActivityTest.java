/*
 * Starts BillingDetailActivity with products placed in the BillingCache singleton and checks the
 * rows it builds. The first test caches two products and checks that each gets a row and that the
 * first row shows its price. It then presses both buy buttons and checks that neither purchase
 * flag nor the premium preference was set and that the activity stays open. The second test starts
 * with no products and expects no rows and a visible empty view. The @After method empties the
 * shared cache so products do not carry from one test to the next.
 */
package app.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m24apps.sharefile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.config.BillingCache;
import app.config.BillingProduct;
import app.config.PremiumPrefs;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingDetailActivityTest {

    /**
     * Fills the fields a row can show. The offer text is built from the type, so the two products'
     * rows differ.
     */
    private static BillingProduct product(String type, String id, String price) {
        BillingProduct product = new BillingProduct();
        product.billingType = type;
        product.productId = id;
        product.productPrice = price;
        product.productOfferText = "Premium " + type;
        product.productDescription = "No ads";
        return product;
    }

    @After
    public void clearProducts() {
        BillingCache.getInstance().setProducts(new ArrayList<BillingProduct>());
    }

    /** Each product gets a row; buying goes through billing, which refuses, so nothing is owned. */
    @Test
    public void productsListedAndPurchasesRefused() {
        ArrayList<BillingProduct> products = new ArrayList<>();
        products.add(product("pro", "premium_lifetime", "$4.99"));
        products.add(product("monthly", "premium_month", "$0.99"));
        BillingCache.getInstance().setProducts(products);

        BillingDetailActivity activity = Robolectric.buildActivity(BillingDetailActivity.class).setup().get();
        LinearLayout rows = activity.findViewById(R.id.billing_products);
        // One row per cached product, in list order, so row 0 is the lifetime product priced
        // $4.99.
        assertEquals(2, rows.getChildCount());
        assertEquals("$4.99", ((TextView) rows.getChildAt(0).findViewById(R.id.billing_product_price)).getText().toString());

        ((Button) rows.getChildAt(0).findViewById(R.id.billing_product_buy)).performClick();
        ((Button) rows.getChildAt(1).findViewById(R.id.billing_product_buy)).performClick();

        // Neither click left anything owned: both flags are false and PremiumPrefs does not report
        // premium.
        assertFalse(activity.premiumPurchased);
        assertFalse(activity.monthlySubscribed);
        assertFalse(PremiumPrefs.isPremium(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyListSaysSo() {
        // No products are set here, so the cache is whatever clearProducts left empty after the
        // other test, or its state at start.
        BillingDetailActivity activity = Robolectric.buildActivity(BillingDetailActivity.class).setup().get();
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.billing_products)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.billing_empty).getVisibility());
    }
}
