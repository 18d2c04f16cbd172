/*
 * Feeds MyFirebaseMessagingService hand-built RemoteMessages and checks what each produces.
 * "payload" types post notifications, type4 and the "inapp" key start screens, and "reqvalue"
 * triggers a server fetch. Handlers post from another thread, so the tests poll the shadow
 * NotificationManager or the started-activity queue with short sleeps. One test runs the full app
 * through the host Driver to tap pushes that name engine actions. Another calls RemoteConfig's
 * parser directly. The last serves the server's answer from a local HttpServer by pointing
 * AppConfig2.BASE_URL at it.
 */
package app.push;

import host.Driver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.cytezo.shareall.MyFirebaseMessagingService;
import com.cytezo.shareall.ShareAllApplication;
import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.firebase.InAppPrompt;
import com.google.firebase.messaging.RemoteMessage;
import com.m24apps.sharefile.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import app.config.AppConfig2;
import app.taldavex.AppPreferences;
import app.fcm.NotificationTypeFour;
import common.remote.config.RemoteConfig;
import host.EngineHost;
import host.HostAlarms;
import host.HostShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageTest {

    /**
     * A message whose data holds only the given key and value.
     */
    private static RemoteMessage message(String key, String value) {
        Bundle data = new Bundle();
        data.putString(key, value);
        return new RemoteMessage(data);
    }

    /** Handlers post from a worker thread; waits until count notifications are there. */
    private static List<Notification> awaitNotifications(Context context, int count) throws InterruptedException {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Up to 100 rounds, 50 ms apart (about five seconds), stopping once count notifications
        // exist. Whatever is posted is returned even if it is fewer, so the caller's size
        // assertion reports the shortfall.
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void payloadTypesPostNotifications() throws Exception {
        // The service is built through Robolectric so it has a context, and then onMessageReceived
        // is called on it directly.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("payload", "{\"type\":\"type1\",\"headertext\":\"Files waiting\",\"footertext\":\"Open the app\","
                + "\"click_type\":\"deeplink\",\"click_value\":\"received\"}"));
        List<Notification> posted = awaitNotifications(service, 1);
        assertEquals(1, posted.size());
        assertEquals("Files waiting", posted.get(0).extras.getString(Notification.EXTRA_TITLE));

        service.onMessageReceived(message("payload", "{\"type\":\"type3\",\"headertext\":\"Two ways\","
                + "\"button1\":{\"status\":\"1\",\"buttontext\":\"Open\",\"click_type\":\"url\",\"click_value\":\"https://example.org\"}}"));
        // The counts are cumulative, because earlier notifications stay posted for the rest of the
        // test.
        posted = awaitNotifications(service, 2);
        assertEquals(2, posted.size());

        service.onMessageReceived(message("payload", "{\"type\":\"type5\",\"headertext\":\"Custom\",\"headertextcolor\":\"#ff0000\",\"buttontext\":\"Go\"}"));
        assertEquals(3, awaitNotifications(service, 3).size());

        // A type2 message with an empty banner source still posts its notification.
        service.onMessageReceived(message("payload", "{\"type\":\"type2\",\"headertext\":\"With banner\",\"banner_src\":\"\","
                + "\"click_type\":\"deeplink\",\"click_value\":\"history\"}"));
        posted = awaitNotifications(service, 4);
        assertEquals(4, posted.size());
        // Each notification's tap keeps its own target.
        for (Notification notification : posted) {
            String title = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
            // Each content intent's saved intent carries the click extras. Type1 and type2 hold
            // their deeplink target in click_value, while the type3 message gave its click only
            // inside button1, so its tap carries none.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            if (title.equals("Files waiting")) assertEquals("received", tap.getStringExtra("click_value"));
            if (title.equals("With banner")) assertEquals("history", tap.getStringExtra("click_value"));
            if (title.equals("Two ways")) assertNull(tap.getStringExtra("click_value"));
        }
    }

    @Test
    public void typeFourOpensBannerScreenWhichRoutesTap() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("payload", "{\"type\":\"type4\",\"banner_src\":\"\",\"click_type\":\"deeplink\",\"click_value\":\"_history_\"}"));
        // Type4 starts an activity instead of posting. The activity queue is polled up to 100
        // times, 50 ms apart.
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(NotificationTypeFour.class.getName(), started.getComponent().getClassName());

        // Providers are installed on the application before NotificationTypeFour is built from the
        // intent that was started.
        Driver.installProviders(RuntimeEnvironment.getApplication());
        NotificationTypeFour screen = Robolectric.buildActivity(NotificationTypeFour.class, started).setup().get();
        // The banner tap hands click_type and click_value on in an AppConfig2.LAUNCH_ACTION
        // intent, and the screen finishes.
        screen.findViewById(R.id.type_four_banner).performClick();
        Intent routed = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppConfig2.LAUNCH_ACTION, routed.getAction());
        assertEquals("deeplink", routed.getStringExtra("click_type"));
        assertEquals("_history_", routed.getStringExtra("click_value"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void inAppKeyOpensPromptWhoseTapOpensTheLink() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The "inapp" value is two comma-separated parts, an image address and then a link. The
        // prompt is started during the call, so no polling is needed.
        service.onMessageReceived(message("inapp", "http://127.0.0.1:9/banner.png,https://example.org/news"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InAppPrompt.class.getName(), started.getComponent().getClassName());
        InAppPrompt prompt = Robolectric.buildActivity(InAppPrompt.class, started).setup().get();
        prompt.findViewById(R.id.iv).performClick();
        // Tapping the image view opens the second part of the value.
        assertEquals("https://example.org/news", shadowOf(prompt).getNextStartedActivity().getDataString());
    }

    /** Taps on pushes naming an engine action: a url leaves for its address, gcm_rateapp rates. */
    @Test
    @Config(application = ShareAllApplication.class, shadows = HostShadowActivity.class)
    public void engineActionTapsRunOverHome() throws Exception {
        // Clearing the static preferences lets the Driver start as on a first install.
        AppPreferences.appPreference = null;
        PrintStream out = new PrintStream(OutputStream.nullOutputStream());
        Driver driver = new Driver(out);
        driver.firstRun();

        EngineHost.push(driver, out, "payload", "{\"type\":\"type1\",\"headertext\":\"News\",\"click_type\":\"url\",\"click_value\":\"https://example.org/x\"}");
        // After the pushed notification is tapped, layoutStart is clicked, and then the external
        // intents are searched.
        HostAlarms.command(driver, out, new String[]{"notification", "tap"});
        driver.click("layoutStart");
        // The url action leaves the app with an ACTION_VIEW intent for the pushed address.
        assertTrue(driver.externalIntents().stream().anyMatch(left -> Intent.ACTION_VIEW.equals(left.getAction())
                && "https://example.org/x".equals(left.getDataString())));

        EngineHost.push(driver, out, "payload", "{\"type\":\"type1\",\"headertext\":\"Rate\",\"click_type\":\"deeplink\",\"click_value\":\"gcm_rateapp\"}");
        HostAlarms.command(driver, out, new String[]{"notification", "tap"});
        // The Driver gets seven seconds before the front screen and engine_rate_bar are checked
        // for the gcm_rateapp action.
        driver.waitFor(Duration.ofSeconds(7));
        assertEquals(MainActivity.class, driver.current().getClass());
        assertNotNull(driver.find("engine_rate_bar"));
    }

    @Test
    public void notificationAnswerIsRead() {
        final String[] result = {"unset"};
        // With status "1" the callback gets reqvalue unescaped, which is the notification's own
        // JSON.
        new RemoteConfig().parseNotification("{\"status\":\"1\",\"reqvalue\":\"{\\\"type\\\":\\\"type1\\\"}\"}", s -> result[0] = s);
        assertEquals("{\"type\":\"type1\"}", result[0]);
        new RemoteConfig().parseNotification("{\"status\":\"0\",\"message\":\"gone\"}", s -> result[0] = s);
        // The earlier call left a non-null value, so null here proves that a status of "0" still
        // calls back, passing null.
        assertNull(result[0]);
    }

    /** A message naming a stored notification fetches it from the engine server and shows it. */
    @Test
    public void reqValueIsFetchedAndShown() throws Exception {
        final String[] request = new String[1];
        // Port 0 lets the system pick a free port. The handler records the request body and
        // answers with status "1" and a reqvalue holding a type2 notification titled "Fetched".
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/notification", exchange -> {
            request[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = "{\"status\":\"1\",\"message\":\"ok\",\"reqvalue\":\"{\\\"type\\\":\\\"type2\\\",\\\"headertext\\\":\\\"Fetched\\\"}\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // BASE_URL is static, so the finally block puts DEFAULT_BASE_URL back for later tests and
        // stops the server.
        AppConfig2.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
            service.onMessageReceived(message("reqvalue", "n42"));
            List<Notification> posted = awaitNotifications(service, 1);
            // The body sent must name the message's reqvalue. The body itself is the failure
            // message, so a mismatch shows what was sent.
            assertTrue(request[0], request[0].contains("\"reqvalue\":\"n42\""));
            assertEquals(1, posted.size());
            assertEquals("Fetched", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        } finally {
            server.stop(0);
            AppConfig2.BASE_URL = AppConfig2.DEFAULT_BASE_URL;
        }
    }
}
