/*
 * Runs the install referrer flow against a faked store package and referrer service that answer
 * every read with a fixed referrer. EngineHandler.start runs twice against the local engine
 * server. The read count then shows that the second start reads nothing. tearDown stops the server
 * and restores the default base URL.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import app.config.AppConfig2;
import server.engine.EngineServer;

/**
 * The install referrer is read from the store's referrer service once, stored and sent to the
 * engine server; later starts do not read it again. The store app and its service are faked on
 * the device (Robolectric's package manager and service binding).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallReferrerTest {
    /**
     * The package name under which the store app and its referrer service are faked.
     */
    private static final String STORE = "com.android.vending";

    private EngineServer server;
    /**
     * Counts calls that reach the fake service, so a repeated read would show up.
     */
    private final AtomicInteger reads = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = EngineServer.start();
        AppConfig2.BASE_URL = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = STORE;
        store.versionCode = 83000000;
        // Installs a package record for the store so the device appears to have it.
        shadowOf(app.getPackageManager()).installPackage(store);
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
                .setComponent(new ComponentName(STORE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = STORE;
        info.serviceInfo.name = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
        // Makes the bind intent resolve to the fake service, and binding to it returns the stub
        // below.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        reads.incrementAndGet();
                        Bundle answer = new Bundle();
                        answer.putString("install_referrer", "utm_source=friend_link");
                        return answer;
                    }
                });
    }

    @After
    public void tearDown() {
        server.stop();
        AppConfig2.BASE_URL = AppConfig2.DEFAULT_BASE_URL;
    }

    /**
     * Starts a fresh handler and pumps the main looper until the server has seen at least the
     * given number of requests or ten seconds pass. It then idles ten more rounds so the last
     * replies are handled.
     */
    private static void runEngine(Application app, EngineServer server, int requests) throws InterruptedException {
        new EngineHandler(app).start();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && server.requests.size() < requests) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void referrerIsReadOnceStoredAndSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EngineHandler engine = new EngineHandler(app);
        // The first start waits for five requests; the referrer must be read once, saved, sent as
        // a referral request and marked as sent.
        runEngine(app, server, 5);
        assertEquals(1, reads.get());
        assertEquals("utm_source=friend_link", EngineHandler.getPreferences(engine).getSavedReferrer());
        assertTrue(server.requests.toString(), server.requests.contains("referral"));
        assertTrue(EngineHandler.getPreferences(engine).getReferralStatus());

        // The second start waits for two requests beyond those seen so far, and the read count
        // must stay at 1.
        runEngine(app, server, server.requests.size() + 2);
        assertEquals(1, reads.get());
    }
}
