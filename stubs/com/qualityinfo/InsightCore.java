// Stand-in for the network-insight SDK (com.qualityinfo.InsightCore) that the caller-ID SDK starts
// when its conditions allow. The SDK is not served: init records only that it was started, and the
// service switches are plain flags that start no measurement.
package com.qualityinfo;

import android.content.Context;

import java.util.UUID;

public final class InsightCore {
    private static boolean initialized;
    private static String guid;
    private static boolean connectivityTestEnabled;
    private static boolean coverageMapperServiceEnabled;
    private static boolean voiceServiceEnabled;
    private static boolean appUsageServiceEnabled;
    private static boolean trafficAnalyzerEnabled;
    private static boolean wifiScanServiceEnabled;

    private InsightCore() {
    }

    /** Starts the SDK under the caller's key; the key is not read by this stand-in. */
    public static synchronized void init(Context context, byte[] key) {
        initialized = true;
        if (guid == null) guid = UUID.randomUUID().toString();
    }

    public static boolean isInitialized() { return initialized; }

    /** The id this install is known by to the SDK (random, made at init). */
    public static String getGUID() { return guid; }

    public static boolean getConnectivityTestEnabled() { return connectivityTestEnabled; }

    public static void setConnectivityTestEnabled(boolean enabled) { connectivityTestEnabled = enabled; }

    public static boolean getCoverageMapperServiceEnabled() { return coverageMapperServiceEnabled; }

    public static void setCoverageMapperServiceEnabled(boolean enabled) { coverageMapperServiceEnabled = enabled; }

    public static boolean getVoiceServiceEnabled() { return voiceServiceEnabled; }

    public static void setVoiceServiceEnabled(boolean enabled) { voiceServiceEnabled = enabled; }

    public static boolean getAppUsageServiceEnabled() { return appUsageServiceEnabled; }

    public static void setAppUsageServiceEnabled(boolean enabled) { appUsageServiceEnabled = enabled; }

    public static boolean getTrafficAnalyzerEnabled() { return trafficAnalyzerEnabled; }

    public static void setTrafficAnalyzerEnabled(boolean enabled) { trafficAnalyzerEnabled = enabled; }

    public static boolean getWifiScanServiceEnabled() { return wifiScanServiceEnabled; }

    public static void setWifiScanServiceEnabled(boolean enabled) { wifiScanServiceEnabled = enabled; }
}
