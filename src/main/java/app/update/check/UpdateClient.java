/*
 * Builds and sends the update-check request through one Volley RequestQueue shared by every
 * instance, and reports the outcome to an UpdateListener. sendRequest stores the response type,
 * builds the body with buildJsonBody, and queues a JsonObjectRequest whose callbacks are
 * VersionResponseListener and ErrorResponseListener; both read listener and responseType back from
 * this client. For response type 1 the body is the caller's LoadOptions with its data field set to
 * the hex-encoded encryption of a Gson-serialised AppUpdateRequest built from packages, so
 * setPackages must be called before sending.
 */
package app.update.check;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.update.model.AppUpdateRequest;
import core.crypto.CipherUtils;
import app.push.payload.DeviceIdHelper;
import common.util.app.AppUtils;
import common.util.request.LoadOptions;

public class UpdateClient {
    public UpdateListener listener;
    public WeakReference<Context> contextRef;

    //update app request
    public ArrayList<String> packages;


    public int responseType = 0;

    private static RequestQueue sharedQueue;

    private static synchronized RequestQueue getQueue(Context context) {
        if (sharedQueue == null)
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        return sharedQueue;
    }

    public UpdateClient(Context context, UpdateListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
        DeviceIdHelper deviceIdHelper = new DeviceIdHelper(context);
        // A stored unique id equal to "NA" is treated as missing and replaced with a generated
        // one.
        if(deviceIdHelper.getUniqueId().equalsIgnoreCase("NA"))
            deviceIdHelper.setUniqueId(AppUtils.generateUniqueId());
    }

    /**
     * Listeners read this at callback time, so a second sendRequest with another type before an
     * earlier response arrives changes the type reported for that response.
     */
    public static int getResponseType(UpdateClient client) {
        return client.responseType;
    }

    public static UpdateListener getListener(UpdateClient client) {
        return client.listener;
    }

    public final JSONObject buildJsonBody(Object request) throws JSONException {
        Gson gson = new Gson();
        JSONObject jsonObject=null;
        // Any response type other than 1 leaves the body null.
        if(responseType == 1){
            // packages must be set and non-null, since AppUpdateRequest iterates over it.
            String openDetailsJson = gson.toJson(new AppUpdateRequest(contextRef.get(),packages));
            LoadOptions optionsRequest = (LoadOptions) request;
            optionsRequest.data = encrypt(openDetailsJson);
            String jsonBody = gson.toJson(request);
            System.out.println("check app update request "+jsonBody);
            jsonObject =  new JSONObject(jsonBody);
        }
        return jsonObject;
    }

    public void setPackages(ArrayList<String> packages){
        this.packages = packages;
    }

    /**
     * On any exception the error is printed and an empty string is returned, so the request is
     * still built with that empty data.
     */
    public final String encrypt(String jsonString){
        String encryptedData = "";
        CipherUtils cipher = new CipherUtils();
        try {
            encryptedData = CipherUtils.bytesToHex(cipher.encrypt(jsonString));

        } catch (Exception e) {
            System.out.println("exception encryption "+e);
            e.printStackTrace();
        }
        return encryptedData;
    }


    public final Response.ErrorListener createErrorListener() {
        return new ErrorResponseListener(this);
    }



    public final Response.Listener<JSONObject> createSuccessListener() {
        return new VersionResponseListener(this);
    }


    public void sendRequest(String url, Object request, final int responseType) {
        System.out.println("json check request : url: "+url+" value: "+ request.toString());
        // Set before building the body because buildJsonBody branches on this field, and the
        // response listeners read it later.
        this.responseType = responseType;

        try {

            RequestQueue queue = getQueue(contextRef.get());

            // Volley's JsonObjectRequest sends a POST when the body is non-null and a GET when it
            // is null.
            JsonObjectRequest request1 = new JsonObjectRequest(url,buildJsonBody(request), createSuccessListener(), createErrorListener());
            // Each attempt times out after 40000 ms, with Volley's default retry count and backoff
            // multiplier.
            request1.setRetryPolicy(new DefaultRetryPolicy( 40000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // isCacheEnabled is final and returns false, so this branch never runs and every call
            // queues the request.
            if (isCacheEnabled(responseType)) {
                // Get cached data, if available
                 String cachedResponse = getCachedResponse(queue, request1);
                 System.out.println("65656 cache status is here "+cachedResponse+" and "+responseType);
                 System.out.println("7869 response obtained id "+cachedResponse);
                // A cached body must be longer than one character to be used, and it is then
                // reported with fromCache set to false.
                if (cachedResponse != null && cachedResponse.length()>1) {
                    listener.onResult(cachedResponse, responseType, false);
                } else {
                    // Not cached, queue up the request
                    queue.add(request1);

                }
            } else {
                queue.add(request1);
                System.out.println("json obtained is here "+url+" a,d "+request1+" and ");

            }
        }catch (Exception e){e.printStackTrace();}



    }
    // Caching is disabled for every response type
    public final boolean isCacheEnabled(int responseType) {
        return false;
    }
    /**
     * Looks up Volley's cache by the request's cache key and decodes the stored bytes with the
     * platform default charset; returns null when there is no entry or no data.
     */
    public final String getCachedResponse(RequestQueue requestQueue, JsonObjectRequest jsonObjectRequest) {
        // Get a cache entry
        Cache cache = requestQueue.getCache();
        Cache.Entry entry = cache.get(jsonObjectRequest.getCacheKey());

        System.out.println("78989 status of cache entry is here "+jsonObjectRequest.getCacheKey());
        if (entry != null) {
            if (entry.data != null)
                return  new String(entry.data);
        }
        return null;
    }

}
