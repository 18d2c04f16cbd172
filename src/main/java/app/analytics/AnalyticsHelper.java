/*
 * Holds event-name strings and an enabled flag, and sends one Firebase Analytics event carrying a
 * single integer parameter.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {

    public static String screenEvent = "AN_calldorado_screen";
    public static String settingsEvent = "AN_calldorado_settings";
    public static String photoCleanerEvent = "AN_calldorado_photo_cleaner";
    public static String receivedFilesEvent = "AN_calldorado_received_files";
    public static String softwareUpdateEvent = "AN_calldorado_software_update";
    public static String screenButtonClicksEvent = "_calldorado_screen_button_clicks";

    public static boolean enabled = true;

    /**
     * The caller supplies the FirebaseAnalytics instance; param becomes the Bundle key and value
     * its int, so each call logs exactly one parameter under the given event name.
     */
    public static void logEventWithParam(FirebaseAnalytics firebaseAnalytics, String param, String event,int value){
        Bundle params = new Bundle();
        params.putInt(param, value);
        firebaseAnalytics.logEvent(event, params);
    }

}
