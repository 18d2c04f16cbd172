package common.remote.config;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.push.payload.ValueResponse;

/**
 * Reads the server's answer to a notification request: a ValueResponse whose "reqvalue" holds
 * the notification payload JSON when "status" is "1".
 */
public class RemoteConfig {

    /**
     * Receives the payload JSON, or null when the answer carries none.
     */
    public interface ConfigCallback {
        void onResult(String s);
    }

    public void parseNotification(String response, ConfigCallback callback) {
        ValueResponse value;
        try {
            value = new Gson().fromJson(response, ValueResponse.class);
        } catch (JsonSyntaxException e) {
            System.out.println("notification answer unreadable " + e);
            callback.onResult(null);
            return;
        }
        if (value != null && "1".equals(value.status)) {
            callback.onResult(value.reqValue);
        } else {
            callback.onResult(null);
        }
    }
}
