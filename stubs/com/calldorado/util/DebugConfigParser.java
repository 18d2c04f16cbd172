// Stand-in for the caller-ID SDK's debug-config parser (com.calldorado.util.DebugConfigParser): the
// debug config is a flat JSON object of client-config values; each key becomes one ConfigItem, and
// the local config is sent back as the same flat object.
package com.calldorado.util;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.data.ConfigItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class DebugConfigParser {

    private DebugConfigParser() {
    }

    public static ArrayList<Object> parse(Context context, JSONObject debugConfig) throws JSONException {
        ArrayList<Object> items = new ArrayList<>();
        Iterator<String> keys = debugConfig.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            items.add(new ConfigItem(key, debugConfig.get(key)));
        }
        return items;
    }

    public static JSONObject buildJson(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        Map<String, ?> values = context.getSharedPreferences("cdo_client_config", Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        json.put("staging", CalldoradoApplication.getInstance(context).getClientConfig().isStaging());
        return json;
    }
}
