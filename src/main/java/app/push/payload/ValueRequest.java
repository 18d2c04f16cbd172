/*
 * Gson model for a request that carries a single value under the key reqvalue.
 */
package app.push.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValueRequest {
    @SerializedName("reqvalue")
    @Expose
    public String reqValue;
}
