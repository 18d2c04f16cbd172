package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.security.SecureRandom;
import java.util.Collections;

/**
 * Robolectric's Wi-Fi shadow, plus what the transfer needs from the device and Robolectric leaves
 * out: the local-only hotspot (a name and a password put on the {@link Air}), the Wi-Fi scan that
 * finds such a hotspot, and joining it with its password (the connection info and the
 * NETWORK_STATE_CHANGED broadcasts the system sends, and the sender in the hotspot's client table).
 */
@Implements(WifiManager.class)
public class HostWifiManager extends ShadowWifiManager {

    private static final SecureRandom RANDOM = new SecureRandom();

    @RealObject
    WifiManager realManager;

    @Implementation(minSdk = Build.VERSION_CODES.O)
    protected void startLocalOnlyHotspot(WifiManager.LocalOnlyHotspotCallback callback, Handler handler) {
        String ssid = "AndroidShare_" + (1000 + RANDOM.nextInt(9000));
        StringBuilder password = new StringBuilder();
        String letters = "abcdefghijkmnpqrstuvwxyz23456789";
        for (int i = 0; i < 10; i++) {
            password.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        SoftApConfiguration config = new SoftApConfiguration.Builder()
                .setSsid(ssid)
                .setPassphrase(password.toString(), SoftApConfiguration.SECURITY_TYPE_WPA2_PSK)
                .build();
        WifiManager.LocalOnlyHotspotReservation reservation = ReflectionHelpers.callConstructor(
                WifiManager.LocalOnlyHotspotReservation.class,
                ClassParameter.from(WifiManager.class, realManager),
                ClassParameter.from(SoftApConfiguration.class, config));
        Air.hotspotStarted(ssid, password.toString());
        (handler != null ? handler : new Handler(Looper.getMainLooper())).post(() -> callback.onStarted(reservation));
    }

    @Implementation(minSdk = Build.VERSION_CODES.O)
    protected void stopLocalOnlyHotspot() {
        Air.hotspotStopped();
    }

    /**
     * A scan finds the hotspot that is on the air, if any. A scan that finds none is reported too, as
     * a phone reports each finished scan (Robolectric's shadow reports only one with results).
     */
    @Implementation
    @Override
    protected boolean startScan() {
        String[] hotspot = Air.hotspot();
        if (hotspot != null) {
            ScanResult result = new ScanResult();
            result.SSID = hotspot[0];
            result.BSSID = "02:00:00:00:00:02";
            result.capabilities = "[WPA2-PSK-CCMP][ESS]";
            result.level = -40;
            result.frequency = 2437;
            setScanResults(Collections.singletonList(result));
        } else if (Air.folder() != null) {
            setScanResults(Collections.emptyList());
            new Handler(Looper.getMainLooper()).post(() -> RuntimeEnvironment.getApplication()
                    .sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)));
        }
        return super.startScan();
    }

    /**
     * Joins the network enabled last: with the right name and password the phone is connected to
     * the hotspot on the air; otherwise authentication fails and it is disconnected.
     */
    @Implementation
    @Override
    protected boolean reconnect() {
        String[] hotspot = Air.hotspot();
        if (hotspot == null) {
            return super.reconnect();
        }
        Pair<Integer, Boolean> last = getLastEnabledNetwork();
        WifiConfiguration config = last == null ? null : getWifiConfiguration(last.first);
        String ssid = config == null ? null : config.SSID;
        boolean joined = ("\"" + hotspot[0] + "\"").equals(ssid) && config.preSharedKey != null
                && ("\"" + hotspot[1] + "\"").equals(config.preSharedKey);
        Handler main = new Handler(Looper.getMainLooper());
        if (joined) {
            main.post(() -> {
                WifiInfo info = ShadowWifiInfo.newInstance();
                shadowOf(info).setSSID(hotspot[0]);
                setConnectionInfo(info);
                Air.joined();
                broadcast(NetworkInfo.DetailedState.CONNECTED, ssid);
            });
        } else {
            main.post(() -> {
                broadcast(NetworkInfo.DetailedState.AUTHENTICATING, ssid);
                broadcast(NetworkInfo.DetailedState.DISCONNECTED, ssid);
            });
        }
        return true;
    }

    private static void broadcast(NetworkInfo.DetailedState state, String ssid) {
        NetworkInfo.State coarse = state == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED
                : state == NetworkInfo.DetailedState.DISCONNECTED ? NetworkInfo.State.DISCONNECTED
                : NetworkInfo.State.CONNECTING;
        NetworkInfo info = ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, coarse);
        shadowOf(info).setExtraInfo(ssid);
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }
}
