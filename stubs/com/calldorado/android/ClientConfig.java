// Stand-in for the caller-ID SDK's client configuration (com.calldorado.android.ClientConfig).
// The SDK fills it from its server; here every value lives in SharedPreferences ("cdo_client_config")
// with local defaults: no server, third-party libraries switched off, premium read from the app.
package com.calldorado.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calldorado.data.Setting;

import app.config.PremiumPrefs;

public class ClientConfig {

    private final Context context;
    private final SharedPreferences prefs;

    public ClientConfig(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("cdo_client_config", Context.MODE_PRIVATE);
    }

    private void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** Premium comes from the app's own purchase store; the caller-ID ads stay gated by it. */
    public boolean isNonPremium() {
        return !PremiumPrefs.isPremium(context);
    }

    // Conditions (EULA, privacy policy) accepted by the user, as a comma list.
    public String getAcceptedConditions() {
        return prefs.getString("acceptedConditions", "");
    }

    public void setAcceptedConditions(String conditions) {
        put("acceptedConditions", conditions);
    }

    public boolean isOptInAccepted() {
        return prefs.getBoolean("optInAccepted", false);
    }

    public void setOptInAccepted(boolean accepted) {
        put("optInAccepted", accepted);
    }

    public boolean isAlternativeOptInAccepted() {
        return prefs.getBoolean("alternativeOptInAccepted", false);
    }

    public void setStarted(boolean started) {
        put("started", started);
    }

    public boolean isStarted() {
        return prefs.getBoolean("started", false);
    }

    public boolean isSupportEmailEnabled() {
        return prefs.getBoolean("supportEmailEnabled", false);
    }

    public void setSupportEmailEnabled(boolean enabled) {
        put("supportEmailEnabled", enabled);
    }

    public String getSupportEmail() {
        return prefs.getString("supportEmail", "");
    }

    public void setSupportEmail(String email) {
        put("supportEmail", email);
    }

    /** Whether the after-call screen shows when a call ends (the caller-ID settings switch). */
    public boolean isAftercallEnabled() {
        return prefs.getBoolean("aftercallEnabled", true);
    }

    public void setAftercallEnabled(boolean enabled) {
        put("aftercallEnabled", enabled);
    }

    // Caller-info card
    public boolean useFullContactImage() {
        return prefs.getBoolean("useFullContactImage", false);
    }

    /** A drawable id for the brand logo, or -1 for none. */
    public int getBrandLogoResource() {
        return prefs.getInt("brandLogoResource", -1);
    }

    public boolean isManualSearchEnabled() {
        return prefs.getBoolean("manualSearchEnabled", true);
    }

    /** The debug screen's box writes "forceAftercallLayout" in the default preferences; this reads it. */
    public boolean isNewAftercallLayout() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("forceAftercallLayout", false);
    }

    // Interstitials
    public int getMaxInterstitialTries() {
        return prefs.getInt("maxInterstitialTries", 3);
    }

    public int getInterstitialTimeoutCount() {
        return prefs.getInt("interstitialTimeoutCount", 0);
    }

    public void setInterstitialTimeoutCount(int count) {
        put("interstitialTimeoutCount", count);
    }

    public int getInterstitialLoaderCount() {
        return prefs.getInt("interstitialLoaderCount", 0);
    }

    public void setInterstitialLoaderCount(int count) {
        put("interstitialLoaderCount", count);
    }

    // Repeated-call check
    public long getBanStartTime() {
        return prefs.getLong("banStartTime", 0L);
    }

    public void setBanStartTime(long time) {
        put("banStartTime", time);
    }

    public int getShownCount() {
        return prefs.getInt("shownCount", 0);
    }

    public void setShownCount(int count) {
        put("shownCount", count);
    }

    public void setBanned(boolean banned) {
        put("banned", banned);
    }

    /** A timeout runs while the repeated-call result is banned. */
    public boolean isTimeout() {
        return prefs.getBoolean("banned", false);
    }

    // Debug screen
    public boolean isDebugConfig() {
        return prefs.getBoolean("debugConfig", false);
    }

    public void setDebugConfig(boolean debugConfig) {
        put("debugConfig", debugConfig);
    }

    public boolean isStaging() {
        return prefs.getBoolean("staging", false);
    }

    public void setStaging(boolean staging) {
        put("staging", staging);
    }

    public void setStatsUrl(String url) {
        put("statsUrl", url);
    }

    public void setConfigReceived(boolean received) {
        put("configReceived", received);
    }

    public boolean isDemoMode() {
        return prefs.getBoolean("demoMode", false);
    }

    public void setDemoMode(boolean demoMode) {
        put("demoMode", demoMode);
    }

    public void setDebugTime(long debugTime) {
        put("debugTime", debugTime);
    }

    public boolean isDelayedResponse() {
        return prefs.getBoolean("delayedResponse", false);
    }

    public void setDelayedResponse(boolean delayed) {
        put("delayedResponse", delayed);
    }

    public int getFanLayout() {
        return prefs.getInt("fanLayout", 0);
    }

    public void setFanLayout(int layout) {
        put("fanLayout", layout);
    }

    public int getFanZone() {
        return prefs.getInt("fanZone", 0);
    }

    public void setFanZone(int zone) {
        put("fanZone", zone);
    }

    /** The package whose install protection wins; this app's own package here. */
    public String getInstallProtectionOwner() {
        return prefs.getString("installProtectionOwner", context.getPackageName());
    }

    public String getMainPackageName() {
        return context.getPackageName();
    }

    // Third-party libraries: all switched off, none is bundled
    public boolean getTutelaRemoteSwitch() {
        return prefs.getBoolean("tutelaRemoteSwitch", false);
    }

    public boolean getTenjinRemoteSwitch() {
        return prefs.getBoolean("tenjinRemoteSwitch", false);
    }

    public boolean getP3RemoteSwitch() {
        return prefs.getBoolean("p3RemoteSwitch", false);
    }

    public boolean isTutelaEnabled() {
        return prefs.getBoolean("tutelaEnabled", false);
    }

    public boolean getTenjinEnabled() {
        return prefs.getBoolean("tenjinEnabled", false);
    }

    public boolean isP3Enabled() {
        return prefs.getBoolean("p3Enabled", false);
    }

    public boolean isP3WifiScanEnabled() {
        return prefs.getBoolean("p3WifiScanEnabled", false);
    }

    /** The conditions (comma list) a library needs accepted before it may run. */
    public String getTutelaConditions() {
        return prefs.getString("tutelaConditions", "eula,privacy_policy");
    }

    public String getTenjinConditions() {
        return prefs.getString("tenjinConditions", "eula,privacy_policy");
    }

    public String getP3Conditions() {
        return prefs.getString("p3Conditions", "eula,privacy_policy");
    }

    public boolean hasTenjinRun() {
        return prefs.getBoolean("tenjinRun", false);
    }

    public void markTenjinRun() {
        put("tenjinRun", true);
    }

    public void setTenjinCampaignId(String campaignId) {
        put("tenjinCampaignId", campaignId);
    }

    public String getAdvertisingId() {
        return prefs.getString("advertisingId", "");
    }

    public void setAdvertisingId(String advertisingId) {
        put("advertisingId", advertisingId);
    }

    public void setAdTrackingEnabled(boolean enabled) {
        put("adTrackingEnabled", enabled);
    }

    // User settings (the SDK's short names, as its callers use them)
    private static final Setting DEFAULT_SETTING = new Setting(true, true, true, true, true, true,
            true, true, true, false, true, true);

    /** The user's settings as changed on this phone. */
    public Setting mt() {
        return Setting.fromJson(prefs.getString("clientSetting", null), DEFAULT_SETTING);
    }

    /** The settings last received from the SDK server (none here: the defaults). */
    public Setting Gaa() {
        return Setting.fromJson(prefs.getString("serverSetting", null), DEFAULT_SETTING);
    }

    /** Count of local settings changes. */
    public int DZ() {
        return prefs.getInt("settingChanges", 0);
    }

    /** Count of local settings changes the server has seen. */
    public int saa() {
        return prefs.getInt("settingChangesSynced", 0);
    }

    @Override
    public String toString() {
        return "ClientConfig" + prefs.getAll();
    }
}
