// Stand-in for the caller-ID SDK's network callback log (common.NetworkList): the network
// callbacks the SDK saw, kept as a JSON array string in preferences by DebugConfigLoader.
package common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class NetworkList extends ArrayList<NetworkList.Item> {

    /** One callback: its name, the network info and extra text (either may be null), and when. */
    public static class Item {
        private final String callback;
        private final String networkInfo;
        private final String additionalInfo;
        private final String timestamp;

        public Item(String callback, String networkInfo, String additionalInfo, String timestamp) {
            this.callback = callback;
            this.networkInfo = networkInfo;
            this.additionalInfo = additionalInfo;
            this.timestamp = timestamp;
        }

        public String getCallback() {
            return callback;
        }

        public String getNetworkInfo() {
            return networkInfo;
        }

        public String getAdditionalInfo() {
            return additionalInfo;
        }

        /** Epoch milliseconds as a string. */
        public String getTimestamp() {
            return timestamp;
        }
    }

    /** The list stored as text by toString; null or unreadable text gives an empty list. */
    public NetworkList fromString(String text) {
        NetworkList list = new NetworkList();
        if (text == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new Item(o.optString("callback"), o.has("info") ? o.getString("info") : null,
                        o.has("additional") ? o.getString("additional") : null, o.optString("timestamp")));
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }

    @Override
    public String toString() {
        JSONArray array = new JSONArray();
        try {
            for (Item item : this) {
                JSONObject o = new JSONObject();
                o.put("callback", item.callback);
                o.put("info", item.networkInfo);
                o.put("additional", item.additionalInfo);
                o.put("timestamp", item.timestamp);
                array.put(o);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array.toString();
    }
}
