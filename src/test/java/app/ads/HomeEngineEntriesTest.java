package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.activity.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import app.config.AppConfig2;
import app.config.PremiumPrefs;
import app.inapp.BillingDetailActivity;
import app.taldavex.AppPreferences;
import host.Driver;
import host.EngineHost;
import host.HostShadowActivity;
import server.engine.EngineServer;

/**
 * The engine's plain actions reached from the home screen as a person reaches them: the rate
 * card, the drawer's share / feedback / FAQ / remove-ads entries and the Get Pro tile, with the
 * engine server replacement serving the master config (billing products, links).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostShadowActivity.class)
public class HomeEngineEntriesTest {

    private EngineServer server;
    private Driver driver;

    @Before
    public void setUp() throws Exception {
        AppPreferences.appPreference = null;
        server = EngineServer.start();
        AppConfig2.BASE_URL = server.baseUrl();
        // The app's start ran before this server was up; the engine's start-up runs again against it.
        new EngineHandler(RuntimeEnvironment.getApplication()).start();
        for (int i = 0; i < 200 && !server.requests.contains("topics"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        driver.firstRun();
        assertEquals(MainActivity.class, driver.current().getClass());
    }

    @After
    public void tearDown() {
        server.stop();
        AppConfig2.BASE_URL = AppConfig2.DEFAULT_BASE_URL;
    }

    private Intent lastExternal() {
        List<Intent> external = driver.externalIntents();
        return external.get(external.size() - 1);
    }

    private static Intent inner(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The rate card: five stars open the store page, two the feedback mail. */
    @Test
    public void rateHighOpensStoreLowOpensFeedbackMail() {
        driver.click("cp2");
        EngineHost.stars(driver, "engine_rate_bar", 5);
        driver.click("engine_rate_submit");
        assertEquals(Intent.ACTION_VIEW, lastExternal().getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.m24apps.sharefile", lastExternal().getDataString());

        driver.click("cp2");
        EngineHost.stars(driver, "engine_rate_bar", 2);
        driver.click("engine_rate_submit");
        assertEquals(Intent.ACTION_SENDTO, inner(lastExternal()).getAction());
        assertEquals("mailto", inner(lastExternal()).getData().getScheme());
        assertEquals(MainActivity.class, driver.current().getClass());
    }

    /** Each drawer entry does what its label says. */
    @Test
    public void drawerEntriesShareMailFaqAndRemoveAds() {
        driver.openDrawer();
        driver.click("layoutShare");
        Intent share = inner(lastExternal());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());

        driver.click("layoutFeedback");
        assertEquals(Intent.ACTION_SENDTO, inner(lastExternal()).getAction());

        driver.click("layoutFAQ");
        assertEquals(server.baseUrl() + "faq.html", lastExternal().getDataString());

        driver.click("layoutRemoveAds");
        assertEquals(BillingDetailActivity.class, driver.current().getClass());
    }

    /**
     * No ad shows: the home banner slot holds only an empty hidden view, and Get Pro's full-ad call
     * goes straight on to the premium prompt. That billing screen lists the server's products;
     * buying fails, nothing is owned.
     */
    @Test
    public void premiumPromptListsProductsAndPurchaseFails() {
        LinearLayout adSlot = (LinearLayout) driver.current().findViewById(com.m24apps.sharefile.R.id.adsLayout);
        assertEquals(1, adSlot.getChildCount());
        assertEquals(View.GONE, adSlot.getChildAt(0).getVisibility());
        driver.click("layoutMore");
        Activity billing = driver.current();
        assertEquals(BillingDetailActivity.class, billing.getClass());
        LinearLayout rows = (LinearLayout) driver.find("billing_products");
        assertEquals(2, rows.getChildCount());
        assertEquals("4.99", ((TextView) rows.getChildAt(0).findViewById(com.m24apps.sharefile.R.id.billing_product_price)).getText().toString());
        driver.click("Buy");
        assertFalse(((BillingDetailActivity) billing).premiumPurchased);
        assertFalse(PremiumPrefs.isPremium(billing));
        driver.back();
        assertEquals("Get Pro", ((TextView) ((LinearLayout) driver.find("layoutMore")).getChildAt(1)).getText().toString());
    }
}
