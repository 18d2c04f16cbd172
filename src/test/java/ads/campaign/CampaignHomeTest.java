/*
 * Runs the real home screen against a local engine server and checks the campaign rows it renders
 * and the links they open. The test points AppConfig2.BASE_URL at the server, installs providers
 * through Driver and builds MainActivityV2. The finally block stops the server and restores the
 * default base URL, so later tests never reach a dead address.
 */
package ads.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytezo.shareall.activity.MainActivityV2;
import com.m24apps.sharefile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConfig2;
import host.Driver;
import server.engine.EngineServer;

@RunWith(RobolectricTestRunner.class)
public class CampaignHomeTest {

    /**
     * The home screen that loads campaigns (MainActivityV2) shows the engine server's two campaigns
     * as rows in its ads container, and a tap on a row opens its link.
     */
    @Test
    public void homeShowsTheServersTwoCampaignsAndATapOpensTheLink() throws Exception {
        EngineServer server = EngineServer.start();
        AppConfig2.BASE_URL = server.baseUrl();
        try {
            Driver.installProviders(RuntimeEnvironment.getApplication());
            MainActivityV2 home = Robolectric.buildActivity(MainActivityV2.class).setup().get();
            LinearLayout container = home.findViewById(R.id.ads_container);
            // The campaign fetch finishes off the main thread, so this idles the main looper and
            // sleeps 25 ms up to 200 times (about five seconds), stopping as soon as two rows
            // exist.
            for (int i = 0; i < 200 && container.getChildCount() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals(2, container.getChildCount());
            TextView header = container.getChildAt(0).findViewById(R.id.header);
            assertEquals("Photo Editor Pro", header.getText().toString());
            // The first row is opened through its button and the second through its whole layout,
            // so both click paths must start a view of the row's link.
            container.getChildAt(0).findViewById(R.id.btn_campaign).performClick();
            assertEquals("https://example.org/photo-editor", shadowOf(home).getNextStartedActivity().getDataString());
            container.getChildAt(1).findViewById(R.id.parentLayout).performClick();
            assertEquals("https://example.org/music-player", shadowOf(home).getNextStartedActivity().getDataString());
            assertTrue(server.requests.contains("campaign"));
        } finally {
            server.stop();
            AppConfig2.BASE_URL = AppConfig2.DEFAULT_BASE_URL;
        }
    }
}
