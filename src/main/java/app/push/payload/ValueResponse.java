/*
 * Gson model of the reply to a value request, with a status, a message, and a reqvalue field.
 */
package app.push.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValueResponse {
    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("reqvalue")
    @Expose
    public String reqValue;
}
