/*
 * Volley error callback that prints the error, turns it into a string and forwards it to the
 * UpdateClient's listener with that client's current response type.
 */
package app.update.check;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorResponseListener implements Response.ErrorListener {

    public final UpdateClient client;

    public ErrorResponseListener(UpdateClient client) {
        this.client = client;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        System.out.println("response is here "+error);
        String message = String.valueOf(error);
         UpdateClient.getListener(client).onError(message,UpdateClient.getResponseType(client));

    }
}
