// Stand-in for the caller-ID SDK's screen priority record (com.calldorado.data.vHZ, the SDK's
// short name kept as its callers use it): which SDK screen wins when several want to show, kept
// as a JSON object of screen name to priority. a() writes it to JSON, k() reads it back.
package com.calldorado.data;

import org.json.JSONException;
import org.json.JSONObject;

public class vHZ {

    private final JSONObject priorities;

    public vHZ(JSONObject priorities) {
        this.priorities = priorities;
    }

    /** The priority of a screen, or 0 when it has none. */
    public int getPriority(String screen) {
        return priorities.optInt(screen, 0);
    }

    public static JSONObject a(vHZ screenPrio) {
        return screenPrio.priorities;
    }

    public static vHZ k(JSONObject json) throws JSONException {
        return new vHZ(new JSONObject(json.toString()));
    }

    @Override
    public String toString() {
        return priorities.toString();
    }
}
