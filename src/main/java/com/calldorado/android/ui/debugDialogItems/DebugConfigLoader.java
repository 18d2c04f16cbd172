/*
 * Talks to the debug-config server and holds a few helpers for the debug screens. fetchDebugConfig
 * GETs a JSON object, parses its "debug_config" member into config items and runs them through
 * ChainProcessor; sendDebugConfig POSTs JSON built from local settings. Each builds its own Volley
 * queue with a 1 MB disk cache, calls onStart and queues the request. On success or error it then
 * stops the queue and calls onFinish. The other methods store a network list in shared
 * preferences, hand out view ids, build a padded ScrollView and format timestamps.
 */
package com.calldorado.android.ui.debugDialogItems;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import common.NetworkList;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.actionreceiver.chain.ChainProcessor;
import com.calldorado.data.ConfigItem;
import com.calldorado.util.DebugConfigParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugConfigLoader {

    public static final String TAG = DebugConfigLoader.class.getSimpleName();

    /**
     * Next id for nextRequestId; starting at 1 makes the first id 1.
     */
    public static final AtomicInteger requestCounter = new AtomicInteger(1);

    public static String getTag() {
        return TAG;
    }

    public static void fetchDebugConfig(final Context context, final DebugConfigCallback callback) {
        String url = "https://debugconf.example/api/rootObject";

// Instantiate the cache
        Cache cache = new DiskBasedCache(context.getCacheDir(), 1024 * 1024); // 1MB cap

// Set up the network to use HttpURLConnection as the HTTP client.
        Network network = new BasicNetwork(new HurlStack());

// Instantiate the RequestQueue with the cache and network.
        final RequestQueue queue = new RequestQueue(cache, network);

        // The queue is started before the request is added and stopped in both response paths, so
        // its threads live only for this one request.
        queue.start();


        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                CalldoradoLogger.debug(DebugConfigLoader.getTag(), "Response: " + response.toString());

                JSONObject debugConfig = null;
                try {
                    // A missing or non-object "debug_config" leaves debugConfig null, and the
                    // parser then receives null.
                    debugConfig = response.getJSONObject("debug_config");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ArrayList<Object> configItems = null;
                try {
                    // Any exception from parsing leaves configItems null, which is logged below as
                    // a parsing error instead of being processed.
                    configItems = DebugConfigParser.parse(context, debugConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (configItems != null) {

                    // release is called on each ConfigItem before the list goes to ChainProcessor;
                    // items of other types pass through untouched.
                    for (Object item : configItems) {
                        if (item instanceof ConfigItem) {
                            ((ConfigItem) item).release();
                        }
                    }

                    CalldoradoLogger.info(DebugConfigLoader.getTag(), "Debug config parsed: " + configItems.toString());

                    // The parsed items are processed with null as the first and third arguments.
                    new ChainProcessor(context).process(null, configItems, null);
                } else {
                    CalldoradoLogger.error(DebugConfigLoader.getTag(), "Parsing error, replylist is null");
                }


                // The queue is stopped before onFinish on both paths, so a caller reacting to
                // onFinish finds it already stopped.
                queue.stop();
                callback.onFinish();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                CalldoradoLogger.error(DebugConfigLoader.getTag(), "error=" + error.toString());
                queue.stop();
                callback.onFinish();
            }
        });

        // onStart runs on the calling thread before the request is queued. Volley delivers
        // onResponse or onErrorResponse later, through the queue's main-thread delivery.
        callback.onStart();

        queue.add(jsObjRequest);
    }

    public static void sendDebugConfig(Context context, final DebugConfigCallback callback) {
        String url = "https://debugconf.example/api/rootObject";

        // Instantiate the cache
        Cache cache = new DiskBasedCache(context.getCacheDir(), 1024 * 1024); // 1MB cap

        // Set up the network to use HttpURLConnection as the HTTP client.
        Network network = new BasicNetwork(new HurlStack());

        // Instantiate the RequestQueue with the cache and network.
        final RequestQueue queue = new RequestQueue(cache, network);

        queue.start();

        JSONObject jsonBody = null;
        try {
            // If building the body fails, jsonBody stays null and the POST goes out with no body.
            jsonBody = DebugConfigParser.buildJson(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonBody != null) {
            CalldoradoLogger.info(TAG, "Obj to send: " + jsonBody.toString());
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The server's reply is only logged; nothing is parsed or stored from it.
                if (response != null) {
                    CalldoradoLogger.info(DebugConfigLoader.getTag(), "onResponse: " + response.toString());
                }

                queue.stop();
                callback.onFinish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CalldoradoLogger.error(DebugConfigLoader.getTag(), "error=" + error.toString());
                queue.stop();
                callback.onFinish();
            }
        });

        callback.onStart();
        queue.add(jsObjRequest);
    }

    public static NetworkList getStoredNetworkList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("NETWORK_SHARED_PREFS", Context.MODE_PRIVATE);
        // Gives null when no list was ever stored, and that value goes straight to
        // NetworkList.fromString.
        String prefsString = prefs.getString("NETWORK_STORED_LIST_AS_STRING", null);

        NetworkList storedNetworkList = new NetworkList();
        // The result of fromString replaces the empty instance, which serves only to call it.
        storedNetworkList = storedNetworkList.fromString(prefsString);

        return storedNetworkList;
    }

    /**
     * Returns the current counter value and advances it with compare-and-set, retrying when
     * another thread moved it first. Concurrent callers therefore get distinct ids until the
     * counter wraps. After 0x00FFFFFF it goes back to 1: a call that returns 0x00FFFFFF leaves 1
     * for the next caller.
     */
    public static int nextRequestId() {
        while (true) {
            int result = requestCounter.get();
            // handle overflow
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1;
            if (requestCounter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static ScrollView createScrollView(Context context) {
        ScrollView result = new ScrollView(context);

        // Height 0 with weight 2 gives the view its weighted share of the parent LinearLayout's
        // leftover height instead of a height measured from its content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 2f;
        // The 20 dp margins and side padding are converted to pixels and rounded up; a null
        // context gives 0 for each.
        params.topMargin = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics())) : 0;
        params.bottomMargin = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics())) : 0;

        // fillViewport stretches the single child to at least the visible height when its content
        // is shorter.
        result.setFillViewport(true);
        result.setLayoutParams(params);
        result.setPadding(context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics())) : 0, 0, context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics())) : 0, 0);

        return result;
    }

    public static void storeNetworkList(Context context, NetworkList storeThis) {
        SharedPreferences prefs = context.getSharedPreferences("NETWORK_SHARED_PREFS", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        // Stored as NetworkList.toString under the same file and key, so getStoredNetworkList can
        // read it back with fromString. apply writes to disk in the background.
        editor.putString("NETWORK_STORED_LIST_AS_STRING", storeThis.toString());
        editor.apply();

    }

    /**
     * Turns an epoch-millisecond string into local time as HH:mm:ss followed by unpadded
     * milliseconds; for example, 14:03:07.045 gives "14:03:07.45". An empty string gives "", and
     * unparsable text prints a stack trace and gives "". A null argument throws from isEmpty,
     * before the try.
     */
    public static String formatTimestamp(String timeStamp) {
        if (timeStamp.isEmpty()) {
            return "";
        }

        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(timeStamp));

            return String.format("%02d", cal.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", cal.get(Calendar.MINUTE)) + ":" + String.format("%02d", cal.get(Calendar.SECOND)) + "." + cal.get(Calendar.MILLISECOND);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * onStart is called once before each request is queued, and onFinish once after its response
     * or error.
     */
    public interface DebugConfigCallback {
        void onStart();

        void onFinish();
    }
}
