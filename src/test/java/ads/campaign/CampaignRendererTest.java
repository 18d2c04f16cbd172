/*
 * Drives CampaignRenderer.parseResponse and CampaignStorage directly with hand-written campaign
 * JSON. It covers a failed fetch, a failed answer that falls back to the cache, a successful fetch
 * that is cached, and the ordering of every row kind. Each renderer reports to the shared finished
 * counter, so each test can check that loading ends exactly once.
 */
package ads.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytezo.shareall.activity.MapperActivity;

import com.m24apps.sharefile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import app.config.AppConfig2;
import server.engine.EngineServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CampaignRendererTest {

    /**
     * A single URL row in text format with header, footer, button text and link, in the success
     * shape; it is used both as a cache file and as a server reply.
     */
    private static final String ONE_TEXT_ROW = "{\"message\":\"success\",\"status\":1,\"response\":[{\"type\":\"URL\","
            + "\"priority\":\"1\",\"format\":\"text\",\"header_text\":\"Header\",\"footer_text\":\"Footer\","
            + "\"button_text\":\"Go\",\"clickurl\":\"https://example.org/offer\"}],\"icons\":[]}";

    /**
     * Counts callback calls; each test expects exactly 1 after a single parse.
     */
    private final AtomicInteger finished = new AtomicInteger();

    /**
     * Sets the counting callback and the target container before any parse, since parseResponse
     * reports to both.
     */
    private CampaignRenderer renderer(Activity activity, LinearLayout container) {
        CampaignRenderer renderer = new CampaignRenderer(activity);
        renderer.callback = finished::incrementAndGet;
        renderer.container = container;
        return renderer;
    }

    /** A failed fetch with no cached copy ends loading once, instead of recursing without end. */
    @Test
    public void failedFetchWithoutCacheFinishesOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        // A null body stands for a failed fetch; with no cache file the renderer must call back
        // once and add no rows.
        renderer(activity, container).parseResponse(null);
        assertEquals(1, finished.get());
        assertEquals(0, container.getChildCount());
    }

    /** An answer that is not "success" falls back to the cached copy, whose row opens its link. */
    @Test
    public void failedAnswerUsesCachedCopy() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Writes the cache file in the activity's files directory under
        // CampaignStorage.CACHE_FILE, where the renderer looks for its fallback copy.
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), CampaignStorage.CACHE_FILE))) {
            out.write(ONE_TEXT_ROW.getBytes(StandardCharsets.UTF_8));
        }
        LinearLayout container = new LinearLayout(activity);
        // The message is not success, so the one row must come from the cached copy written above.
        renderer(activity, container).parseResponse("{\"message\":\"error\"}");
        assertEquals(1, finished.get());
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).findViewById(R.id.btn_campaign).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/offer", opened.getDataString());
    }

    /** A "success" answer from the campaign server is returned and kept as the cached copy. */
    @Test
    public void fetchKeepsSuccessfulAnswer() throws Exception {
        // The server answers the campaign path with ONE_TEXT_ROW, and the base URL is restored in
        // finally.
        EngineServer server = EngineServer.start();
        server.reply("campaign", ONE_TEXT_ROW);
        AppConfig2.BASE_URL = server.baseUrl();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            CampaignStorage storage = new CampaignStorage(activity);
            String body = storage.fetchCampaignData();
            assertNotNull(body);
            assertTrue(body.contains("Header"));
            // The cache file must read back equal to the returned body, so the answer was stored
            // unchanged.
            assertEquals(body, storage.readFile(CampaignStorage.CACHE_FILE));
        } finally {
            server.stop();
            AppConfig2.BASE_URL = AppConfig2.DEFAULT_BASE_URL;
        }
    }

    /**
     * Each kind of row, in priority order: a text card, an image row opening an app page, a large
     * image, an ad slot (empty and hidden: no ad shows) and an ad slot of unknown kind (skipped).
     */
    @Test
    public void eachKindOfRowIsRenderedInPriorityOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        // The rows arrive with priorities 4, 3, 2, 5 and 1. Sorted, they render as the text card
        // "First" (its upper-case TEXT format still counts as text), the deep-link image, the
        // large image and the BANNER slot. The OTHER slot is skipped, which leaves 4 children.
        renderer(activity, container).parseResponse("{\"message\":\"success\",\"status\":1,\"response\":["
                + "{\"type\":\"ADS\",\"priority\":\"4\",\"addId\":\"BANNER\"},"
                + "{\"type\":\"URL\",\"priority\":\"3\",\"is_large\":true,\"clickurl\":\"https://example.org/large\"},"
                + "{\"type\":\"DEEPLINK\",\"priority\":\"2\",\"format\":\"image\",\"pageId\":\"_history_\"},"
                + "{\"type\":\"ADS\",\"priority\":\"5\",\"addId\":\"OTHER\"},"
                + "{\"type\":\"URL\",\"priority\":\"1\",\"format\":\"TEXT\",\"header_text\":\"First\",\"clickurl\":\"https://example.org/text\"}],"
                + "\"icons\":[]}");
        assertEquals(1, finished.get());
        assertEquals(4, container.getChildCount());
        assertEquals("First", ((TextView) container.getChildAt(0).findViewById(R.id.header)).getText().toString());
        container.getChildAt(1).findViewById(R.id.parentLayout).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The deep-link row opens MapperActivity with its pageId passed as the click_value extra.
        assertEquals(MapperActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("_history_", page.getStringExtra("click_value"));
        container.getChildAt(2).findViewById(R.id.largeImageCampaign).performClick();
        assertEquals("https://example.org/large", shadowOf(activity).getNextStartedActivity().getDataString());
        // The BANNER slot keeps its place in the container but stays hidden, because no ad fills
        // it.
        assertEquals(View.GONE, container.getChildAt(3).getVisibility());
    }
}
