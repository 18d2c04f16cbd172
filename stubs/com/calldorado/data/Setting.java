// Stand-in for the caller-ID SDK's user settings record (com.calldorado.data.Setting). The SDK's
// short member names are kept as its callers use them; each is one on/off setting, in constructor
// order. The record is immutable.
package com.calldorado.data;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Arrays;

public class Setting {

    private final boolean[] values;

    public Setting(boolean ida, boolean jda, boolean dda, boolean eda, boolean bda, boolean cda,
                   boolean yda, boolean zda, boolean hda, boolean locationEnabled, boolean gda, boolean fda) {
        values = new boolean[]{ida, jda, dda, eda, bda, cda, yda, zda, hda, locationEnabled, gda, fda};
    }

    public boolean Ida() { return values[0]; }

    public boolean Jda() { return values[1]; }

    public boolean Dda() { return values[2]; }

    public boolean Eda() { return values[3]; }

    public boolean Bda() { return values[4]; }

    public boolean Cda() { return values[5]; }

    public boolean yda() { return values[6]; }

    public boolean zda() { return values[7]; }

    public boolean Hda() { return values[8]; }

    public boolean isLocationEnabled() { return values[9]; }

    public boolean Gda() { return values[10]; }

    public boolean Fda() { return values[11]; }

    /** All twelve as a JSON array string, in constructor order. */
    public String toJson() {
        return new JSONArray(Arrays.asList(box())).toString();
    }

    /** Reads toJson's text; null or unreadable text gives the given default. */
    public static Setting fromJson(String json, Setting fallback) {
        if (json == null) {
            return fallback;
        }
        try {
            JSONArray a = new JSONArray(json);
            return new Setting(a.getBoolean(0), a.getBoolean(1), a.getBoolean(2), a.getBoolean(3), a.getBoolean(4),
                    a.getBoolean(5), a.getBoolean(6), a.getBoolean(7), a.getBoolean(8), a.getBoolean(9),
                    a.getBoolean(10), a.getBoolean(11));
        } catch (JSONException e) {
            return fallback;
        }
    }

    private Boolean[] box() {
        Boolean[] boxed = new Boolean[values.length];
        for (int i = 0; i < values.length; i++) {
            boxed[i] = values[i];
        }
        return boxed;
    }

    @Override
    public String toString() {
        return "Setting" + Arrays.toString(values);
    }
}
