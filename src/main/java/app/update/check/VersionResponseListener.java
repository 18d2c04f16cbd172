/*
 * Volley success callback that prints the JSON response and passes it to the UpdateClient's
 * listener with the client's current response type, marked as not from cache.
 */
package app.update.check;

import com.android.volley.Response;

import org.json.JSONObject;

public class VersionResponseListener implements Response.Listener<JSONObject> {
    public final UpdateClient client;
    public VersionResponseListener(UpdateClient client) {
        this.client = client;
    }

    @Override
    public void onResponse(JSONObject response) {

        System.out.println("7869 response obtained id "+response);
        UpdateClient.getListener(client).onResult(response,UpdateClient.getResponseType(client),false);

    }
}
