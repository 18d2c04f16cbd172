package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The engine's stored state: push registration, install referral, topic subscriptions.
 */
public class EnginePreferences {
    private final SharedPreferences prefs;

    public EnginePreferences(Context context) {
        prefs = context.getSharedPreferences("engine_prefs", Context.MODE_PRIVATE);
    }

    public boolean isGcmRegistered() { return prefs.getBoolean("gcm_registered", false); }

    public void setGcmRegistered(boolean registered) { prefs.edit().putBoolean("gcm_registered", registered).apply(); }

    /** The install referrer read from the store, or "NA" when none could be read. */
    public String getSavedReferrer() { return prefs.getString("install_referrer", "NA"); }

    public void setInstallReferrer(String referrer) { prefs.edit().putString("install_referrer", referrer).apply(); }

    /** Whether the referrer has reached the engine server. */
    public boolean getReferralStatus() { return prefs.getBoolean("referral_sent", false); }

    public void setReferralSent(boolean sent) { prefs.edit().putBoolean("referral_sent", sent).apply(); }

    public boolean isTopicsSubscribed() { return prefs.getBoolean("topics_subscribed", false); }

    public void setTopicsSubscribed(boolean subscribed) { prefs.edit().putBoolean("topics_subscribed", subscribed).apply(); }

    /** The app version the stored topic subscriptions were made for. */
    public String getSubscriptionValue() { return prefs.getString("subscription_value", ""); }

    public void setSubscriptionValue(String value) { prefs.edit().putString("subscription_value", value).apply(); }

    public boolean isFcmEnabled() { return prefs.getBoolean("fcm_enabled", true); }

    public void setFcmEnabled(boolean enabled) { prefs.edit().putBoolean("fcm_enabled", enabled).apply(); }

    public Set<String> getSubscribedTopics() { return new HashSet<>(prefs.getStringSet("subscribed_topics", new HashSet<String>())); }

    public void setSubscribedTopics(Set<String> topics) { prefs.edit().putStringSet("subscribed_topics", topics).apply(); }
}
