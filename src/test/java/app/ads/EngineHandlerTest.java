/*
 * Exercises EngineHandler's start-up against an in-process HTTP server. It checks the version and
 * master requests, the fallback to a saved or bundled master config when offline, push topic
 * subscription and the version comparison. Each test gets a fresh server on a free local port that
 * records every path and answers by the path's ending. The main looper is paused, so tests idle it
 * by hand while background requests finish, and @After restores the default base URL.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.AppConfig2;
import app.config.BillingCache;
import app.config.PremiumPrefs;
import app.config.VersionCheck;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EngineHandlerTest {
    private HttpServer server;
    /**
     * Holds the paths the server saw; it is copy-on-write because server threads add entries while
     * the test thread reads them.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for BASE_URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            String body;
            // Replies by path suffix: version 99 as a normal update, a master config with a rate
            // link and one pro product, one topic, and a plain status reply for anything else such
            // as /gcm.
            if (path.endsWith("/version")) body = "{\"version\":\"99\",\"updatetype\":\"normal\"}";
            else if (path.endsWith("/master")) body = "{\"rateurl\":\"http://127.0.0.1/rate\",\"billing\":[{\"billing_type\":\"pro\",\"product_id\":\"p1\"}],\"providers\":[]}";
            else if (path.endsWith("/topics")) body = "{\"topics\":[\"news\"]}";
            else body = "{\"status\":\"1\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
        });
        server.start();
        AppConfig2.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
        AppConfig2.BASE_URL = AppConfig2.DEFAULT_BASE_URL;
    }

    @Test
    public void versionThenMasterAppliesTheServersConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EngineHandler engine = new EngineHandler(app);
        engine.start();
        long end = System.currentTimeMillis() + 10000;
        // Waits up to ten seconds for the /gcm request, then idles 20 more rounds so main-thread
        // work posted by the replies runs before the checks.
        while (System.currentTimeMillis() < end && !paths.contains("/gcm")) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        assertTrue(paths.toString(), paths.contains("/version"));
        assertTrue(paths.toString(), paths.contains("/master"));
        // The master reply lands in three places: the billing cache's products, the rate URL in
        // PremiumPrefs and the master data saved in AppConfig2.
        assertEquals("p1", BillingCache.getInstance().getProducts().get(0).productId);
        assertEquals("http://127.0.0.1/rate", PremiumPrefs.rateAppUrl);
        assertTrue(new AppConfig2(app).getMasterData().contains("p1"));
        assertTrue(EngineHandler.getPreferences(engine).isGcmRegistered());
    }

    @Test
    public void noServerFallsBackToTheBundledMaster() throws Exception {
        // Stopping the server makes every request fail, and emptying the product list lets the
        // loop detect when a fallback config has been applied.
        server.stop(0);
        BillingCache.getInstance().setProducts(new java.util.ArrayList<>());
        Application app = RuntimeEnvironment.getApplication();
        EngineHandler engine = new EngineHandler(app);
        engine.start();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && BillingCache.getInstance().getProducts().isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // With no saved master, the products come from the bundled config.
        assertEquals("premium_lifetime", BillingCache.getInstance().getProducts().get(0).productId);
    }

    /** Offline after an earlier start: the master config saved then is used, not the bundled one. */
    @Test
    public void noServerUsesTheSavedMaster() throws Exception {
        server.stop(0);
        BillingCache.getInstance().setProducts(new java.util.ArrayList<>());
        Application app = RuntimeEnvironment.getApplication();
        // A master saved by an earlier run must win over the bundled one.
        new AppConfig2(app).setMasterData("{\"billing\":[{\"billing_type\":\"pro\",\"product_id\":\"saved_pro\"}],\"providers\":[]}");
        new EngineHandler(app).start();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && BillingCache.getInstance().getProducts().isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("saved_pro", BillingCache.getInstance().getProducts().get(0).productId);
    }

    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times, 25 ms apart, then idles once more so work posted after the
        // condition turned true also runs.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25); }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Topics: after an app update the old version's topic is left and the app's, this version's and
     * the server's topics are joined and saved; the same version asks again for none; a failed
     * topic answer turns push topics off.
     */
    @Test
    public void topicsSubscribeAndUnsubscribeByTheSavedVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Set<String> joined = FirebaseMessaging.getInstance().topics;
        joined.clear();
        // The device still holds the version-0 topic and the saved subscription value is 0, so
        // createTopics sees an app update.
        joined.add("com_m24apps_sharefile_v0");
        EngineHandler engine = new EngineHandler(app);
        EnginePreferences prefs = EngineHandler.getPreferences(engine);
        prefs.setSubscriptionValue("0");
        prefs.setTopicsSubscribed(true);
        EngineHandler.createTopics(engine);
        idleUntil(() -> joined.contains("news"));
        String version = EngineHandler.getSubscriptionValue(engine);
        // The old version's topic is gone, and the package topic, this version's topic and the
        // server's news topic are joined.
        assertEquals(new HashSet<>(Arrays.asList("com_m24apps_sharefile", "com_m24apps_sharefile_v" + version, "news")), joined);
        assertTrue(prefs.isTopicsSubscribed());
        assertEquals(version, prefs.getSubscriptionValue());
        assertTrue(prefs.getSubscribedTopics().contains("news"));

        paths.clear();
        // A second handler with the same saved version must not query /topics again.
        EngineHandler.createTopics(new EngineHandler(app));
        assertFalse(paths.contains("/topics"));

        // With the server gone and the flag cleared, the topic request fails, which must turn FCM
        // off.
        server.stop(0);
        prefs.setTopicsSubscribed(false);
        EngineHandler.createTopics(engine);
        idleUntil(() -> !prefs.isFcmEnabled());
        assertFalse(prefs.isFcmEnabled());
    }

    /** The server's version counts as newer only when it is a higher number than the installed code. */
    @Test
    public void versionCompare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // Only installed+1 counts as newer; an equal code, a lower code and a non-numeric string
        // all give false.
        assertTrue(VersionCheck.isNewer(app, String.valueOf(installed + 1)));
        assertFalse(VersionCheck.isNewer(app, String.valueOf(installed)));
        assertFalse(VersionCheck.isNewer(app, String.valueOf(installed - 1)));
        assertFalse(VersionCheck.isNewer(app, "2.0 beta"));
    }
}
