// Stand-in for the ad engine's premium store (app.config.PremiumPrefs). It keeps the purchase flags
// the billing flow saves, and the master-config values the ad flows read. Billing in this build
// always answers unpaid, so no flag is ever saved true and isPremium stays false: the checks stand.
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import app.model.AdProvider;

public class PremiumPrefs {
    private static final String PREFS = "premium_prefs";
    private static final String KEY_PREMIUM = "premium";
    private static final String KEY_WEEKLY = "weekly";
    private static final String KEY_MONTHLY = "monthly";
    private static final String KEY_HALF_YEAR = "half_year";
    private static final String KEY_YEARLY = "yearly";

    /** Last loaded purchase flags, set by the billing callbacks after each save. */
    public static boolean premiumActive;
    public static boolean weeklyActive;
    public static boolean monthlyActive;
    public static boolean halfYearActive;
    public static boolean yearlyActive;

    /** Store page for rating, from the master config ("rateurl"). */
    public static String rateAppUrl = "";
    /** The maker's other apps, from the master config ("moreurl"). */
    public static String moreAppsUrl = "";
    /** Full-ad providers of the launch and exit waterfalls, from the master config. */
    public static List<AdProvider> launchFullAdsProviders = new ArrayList<>();
    public static List<AdProvider> exitFullAdsProviders = new ArrayList<>();

    private final SharedPreferences prefs;

    public PremiumPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * True when a lifetime purchase or any subscription has been saved as owned.
     */
    public static boolean isPremium(Context context) {
        PremiumPrefs p = new PremiumPrefs(context);
        return p.loadPremium() || p.loadWeekly() || p.loadMonthly() || p.loadHalfYear() || p.loadYearly();
    }

    public boolean loadPremium() { return prefs.getBoolean(KEY_PREMIUM, false); }

    public void savePremium(boolean value) { prefs.edit().putBoolean(KEY_PREMIUM, value).apply(); }

    public boolean loadWeekly() { return prefs.getBoolean(KEY_WEEKLY, false); }

    public void saveWeekly(boolean value) { prefs.edit().putBoolean(KEY_WEEKLY, value).apply(); }

    public boolean loadMonthly() { return prefs.getBoolean(KEY_MONTHLY, false); }

    public void saveMonthly(boolean value) { prefs.edit().putBoolean(KEY_MONTHLY, value).apply(); }

    public boolean loadHalfYear() { return prefs.getBoolean(KEY_HALF_YEAR, false); }

    public void saveHalfYear(boolean value) { prefs.edit().putBoolean(KEY_HALF_YEAR, value).apply(); }

    public boolean loadYearly() { return prefs.getBoolean(KEY_YEARLY, false); }

    public void saveYearly(boolean value) { prefs.edit().putBoolean(KEY_YEARLY, value).apply(); }
}
