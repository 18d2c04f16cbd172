// Stand-in for the ad engine's config store (app.config.AppConfig2): its constants (app id, the
// launch action of notifications, the engine server's base URL) and the master config, both the
// one last saved from the server and the one bundled in assets for starts that never reached it.
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AppConfig2 {
    /** The id this app is known by on the engine and update servers. */
    public static final String APP_ID = "com.m24apps.sharefile";

    /** Action of the intent a notification tap sends; the app's screen router filters for it. */
    public static final String LAUNCH_ACTION = "com.m24apps.sharefile.action.LAUNCH";

    /** Stored in place of the master config while none has been saved. */
    public static final String DEFAULT_VALUE = "NA";

    /** The engine server's default address. */
    public static final String DEFAULT_BASE_URL = "https://updates.example/engine/";

    /**
     * The engine server's base URL (ends in "/"): the system property "engine.base.url" when set,
     * e.g. http://127.0.0.1:PORT/ for a replacement server on loopback, else DEFAULT_BASE_URL. A
     * host run may also set this field before the engine's first request.
     */
    public static String BASE_URL = System.getProperty("engine.base.url", DEFAULT_BASE_URL);

    /** The bundled master config. */
    public static final String DEFAULT_MASTER_ASSET = "engine/default_master.json";

    private final Context context;
    private final SharedPreferences prefs;

    public AppConfig2(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("engine_master", Context.MODE_PRIVATE);
    }

    /** The saved master JSON, or DEFAULT_VALUE while none has been saved. */
    public String getMasterData() {
        return prefs.getString("master", DEFAULT_VALUE);
    }

    public void setMasterData(String master) {
        prefs.edit().putString("master", master).apply();
    }

    /** The master JSON bundled in assets (DEFAULT_MASTER_ASSET). */
    public String getDefaultMasterData() {
        try (InputStream in = context.getAssets().open(DEFAULT_MASTER_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new IllegalStateException("bundled master config missing: " + DEFAULT_MASTER_ASSET, e);
        }
    }
}
