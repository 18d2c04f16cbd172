package ads.config.loader;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Reads the engine server's in-house ad answer and hands it to the slot that asked for it.
 */
public class AppConfigLoader {

    public interface ConfigCallback {
        void onConfigLoaded(AppConfigResponse config);
    }

    /**
     * Parses the answer body. An unreadable or empty body is handed on as an ad with no type, which
     * the slot treats as no ad.
     */
    public void fetch(Context context, String response, ConfigCallback callback) {
        AppConfigResponse config = null;
        try {
            config = new Gson().fromJson(response, AppConfigResponse.class);
        } catch (JsonSyntaxException e) {
            Log.d("AppConfigLoader", "in-house answer unreadable " + e);
        }
        callback.onConfigLoaded(config != null ? config : new AppConfigResponse());
    }
}
