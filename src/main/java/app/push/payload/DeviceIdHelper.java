package app.push.payload;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device ids sent with server requests and the first-launch flag, kept in one private
 * preferences file.
 */
public class DeviceIdHelper {
    public static final String PREFS_NAME = "device_id_prefs";
    public static final String KEY_VIRTUAL_ID = "virtual_id";
    public static final String KEY_UNIQUE_ID = "unique_id";
    public static final String KEY_FIRST_LAUNCH = "first_launch";

    public final SharedPreferences prefs;

    public DeviceIdHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A random id made once per install and kept, so requests from this install can be told
     * apart without reading any hardware id.
     */
    public String getVirtualId() {
        String virtualId = prefs.getString(KEY_VIRTUAL_ID, null);
        if (virtualId == null) {
            virtualId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_VIRTUAL_ID, virtualId).apply();
        }
        return virtualId;
    }

    /**
     * "NA" until setUniqueId stores one.
     */
    public String getUniqueId() {
        return prefs.getString(KEY_UNIQUE_ID, "NA");
    }

    public void setUniqueId(String uniqueId) {
        prefs.edit().putString(KEY_UNIQUE_ID, uniqueId).apply();
    }

    /**
     * True until setFirstLaunch(false) is called.
     */
    public boolean isFirstLaunch() {
        return prefs.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        prefs.edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }
}
