/*
 * Holds the fixed string keys and event names that the ad flow shares, reached through one lazily
 * created instance; the constants are instance fields, so callers read them through getInstance().
 */
package app.ads2;

import app.ads.AdManager;

public class AdConstants {
    public static AdConstants instance;

    public AdConstants(){}

    /**
     * Uses double-checked locking: the first null check skips locking once the instance exists,
     * and the second, made under the AdManager class monitor, stops two threads that both saw null
     * from creating two instances.
     */
    public static AdConstants getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) instance = new AdConstants();
            }
        }

        return instance;
    }

    public final String fullAdsTypeKey = "full_ads_type";
    public final String activityAfterFullAdsKey = "activity_after_fullads";
    public final String launchEvent = "Launch";
    public final String exitEvent = "Exit";
    public final String navigationKey = "navigation";
    public final String isForceKey = "is_Force";
}
