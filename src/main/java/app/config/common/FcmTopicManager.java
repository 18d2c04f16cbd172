package app.config.common;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import ads.config.loader.AppConfigResponse;

/**
 * Reads two engine server answers: the push topics to join ({"topics": ["name", ...]}) and the
 * in-house full-page ad (the in-house ad JSON plus its "clickurl").
 */
public class FcmTopicManager {
    public static final String TAG = "FcmTopicManager";

    /**
     * Gets each topic named in the answer, one call per topic.
     */
    public interface Callback {
        void onTopicFetched(String topic);
    }

    /**
     * Gets the in-house full-page ad, or the reason there is none.
     */
    public interface InhouseCallback {
        void onInhouseAdLoaded(InhouseFullAd ad);

        void onInhouseAdFailed(String error);
    }

    /**
     * The in-house ad as AppConfigResponse reads it, plus the link a tap opens.
     */
    public static class InhouseFullAd extends AppConfigResponse {
        @SerializedName("clickurl")
        public String clickUrl;
    }

    public void subscribe(String response, Callback callback) {
        try {
            JsonObject json = JsonParser.parseString(response).getAsJsonObject();
            if (!json.has("topics") || !json.get("topics").isJsonArray()) {
                Log.d(TAG, "topic answer without topics: " + response);
                return;
            }
            JsonArray topics = json.getAsJsonArray("topics");
            for (JsonElement topic : topics) {
                callback.onTopicFetched(topic.isJsonNull() ? null : topic.getAsString());
            }
        } catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException e) {
            Log.d(TAG, "topic answer unreadable " + e);
        }
    }

    /**
     * An answer with neither an image nor HTML is reported as failed.
     */
    public void loadInhouseAd(Context context, String response, InhouseCallback callback) {
        InhouseFullAd ad;
        try {
            ad = new Gson().fromJson(response, InhouseFullAd.class);
        } catch (JsonSyntaxException e) {
            callback.onInhouseAdFailed("in-house answer unreadable " + e.getMessage());
            return;
        }
        if (ad == null || ((ad.src == null || ad.src.isEmpty()) && (ad.htmlContent == null || ad.htmlContent.isEmpty()))) {
            callback.onInhouseAdFailed("in-house answer holds no ad");
            return;
        }
        callback.onInhouseAdLoaded(ad);
    }
}
