/*
 * Keeps a screen-priority object and a legacy id in one private SharedPreferences file, caching
 * each in a field so later reads skip the disk, and merges server and client Setting objects. The
 * screen-priority setter and getter share a lock, writing JSON text (or an empty string for null)
 * and lazily parsing it back, while the legacy id is cached without that lock.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.data.Setting;
import com.calldorado.data.vHZ;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenPrioStore {
    public static final String TAG = "Jg";
    public final String prefsName = "calldorado.screenPrio";
    public Context appContext;
    public String legacySpid;
    /**
     * Null means not yet loaded, so getScreenPrio goes back to the stored string on each call
     * while it stays empty or unparseable.
     */
    public vHZ screenPrio = null;

    /**
     * Guards only screenPrio and its preference key, not legacySpid.
     */
    public Object lock = new Object();

    public ScreenPrioStore(Context appContext) {
        this.appContext = appContext;
    }

    public final String getLegacySpid() {
        if (legacySpid == null) {
            // Falls back to "0" when nothing is stored; after the first read only setLegacySpid
            // changes the cached value.
            legacySpid = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("legacySpid", "0");
        }
        return legacySpid;
    }

    public final void setScreenPrio(vHZ screenPrio) {
        synchronized (lock) {
            this.screenPrio = screenPrio;
            final SharedPreferences prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            if (this.screenPrio != null) {
                // getScreenPrio later parses this text with new JSONObject, so it must stay valid
                // JSON.
                editor.putString("screenPrio", String.valueOf(vHZ.a(screenPrio)));
            } else {
                // The empty string marks no value: getScreenPrio skips parsing it and returns
                // null.
                editor.putString("screenPrio", "");
            }
            // commit writes synchronously, so the file is updated before the lock is released.
            editor.commit();
        }
    }

    // Takes the server values, but keeps the client's location flag and last two options;
    // falls back to the client setting entirely if it was changed while offline.
    public final Setting resolveSetting() {
        final Setting clientSetting = CalldoradoApplication.getInstance(appContext).getClientConfig()
                .mt();

        if (!(CalldoradoApplication.getInstance(appContext).getClientConfig().DZ() == CalldoradoApplication.getInstance(appContext).getClientConfig().saa())) {
            CalldoradoLogger.debug(TAG, "Settings were changed while offline -Using client settings");
            return clientSetting;
        } else {
            final Setting serverSetting = CalldoradoApplication.getInstance(appContext).getClientConfig()
                    .Gaa();
            // The first nine arguments come from the server setting and the last three from the
            // client, for example the location flag in tenth place.
            final Setting actualSetting = new Setting(serverSetting.Ida(),
                    serverSetting.Jda(),
                    serverSetting.Dda(),
                    serverSetting.Eda(),
                    serverSetting.Bda(),
                    serverSetting.Cda(),
                    serverSetting.yda(),
                    serverSetting.zda(),
                    serverSetting.Hda(),
                    clientSetting.isLocationEnabled(),
                    clientSetting.Gda(),
                    clientSetting.Fda());
            CalldoradoLogger.debug(TAG, "clientSetting = " + clientSetting.toString());
            CalldoradoLogger.debug(TAG, "serverSetting = " + serverSetting.toString());
            CalldoradoLogger.debug(TAG, "actualSetting = " + actualSetting.toString());
            return actualSetting;
        }
    }

    public final vHZ getScreenPrio() {
        synchronized (lock) {
            if (screenPrio == null) {
                try {
                    final SharedPreferences prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    String screenPrioStr = prefs.getString("screenPrio", "");

                    if (screenPrioStr != null && !screenPrioStr.isEmpty()) {
                        screenPrio = vHZ.k(new JSONObject(screenPrioStr));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    screenPrio = null;
                }
            }
        }
        return screenPrio;
    }

    public final void setLegacySpid(String spid) {
        this.legacySpid = spid;
        final SharedPreferences prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("legacySpid", spid);
        editor.commit();
    }
}
