/*
 * Transparent entry activity that turns a click_type and click_value pair from its intent into a
 * screen to open, then closes itself. After starting ads, type "url" forwards both values to
 * SplashActivityV3. Type "deeplink" goes through routeDeepLink, which chooses a screen by value.
 * Any other type, or a missing value, just finishes with nothing opened.
 */
package com.cytezo.shareall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import app.ads.AdManager;

public class MapperActivity extends Activity {
    public Intent intent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colour 0 is fully transparent ARGB, so nothing is drawn while the activity routes and
        // closes.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Ads are set up before routing, so this happens even when the activity finishes with no
        // destination.
        AdManager.getInstance().initAds(this);
        intent = getIntent();
        String keyType = intent.getStringExtra("click_type");
        String keyvalue = intent.getStringExtra("click_value");
        System.out.println("0643 key value "+keyvalue);
        // Both extras must be present. Because keyvalue is checked here, the string switch in
        // routeDeepLink never sees null.
        if (keyType != null && keyvalue != null ) {
            if (keyType.equalsIgnoreCase("url")) {
                forwardToSplash(keyType,keyvalue);
            }  else
            if (keyType.equalsIgnoreCase("deeplink")) {
                routeDeepLink(keyType,keyvalue);
            }
            else
            {
                finish();
            }
        }

        else
        {
            finish();
        }
    }


    /**
     * Most values finish this activity and forward the same type and value to the splash screen.
     * "update_notification_key", "app_settings" and "software_update" forward "Update Found"
     * instead. "_splash_launch" starts the splash screen with no extras. "gcm_applaunch" opens
     * MainActivity directly, and "appbackup" opens BackupActivity directly. Unknown values only
     * finish. finish() only marks the activity to close, so a startActivity after it in the same
     * case still runs.
     */
    public final void routeDeepLink(String clickType,String keyvalue)
    {
        try {
            switch (keyvalue) {
                case "junkphoto":
                    System.out.println("ding checking noti value 6 "+keyvalue);
                    finish();
                    finish();
                    forwardToSplash(clickType,keyvalue);
                    break;
                case "_splash_launch":
                    finish();
                    startActivity(new Intent(this, SplashActivityV3.class));
                    break;
                case "gcm_applaunch":
                    finish();
                    startActivity(new Intent(this, MainActivity.class));
                    break;
                case "gcm_moreapp":
                    finish();
                    forwardToSplash(clickType,"gcm_moreapp");
                    break;
                case "gcm_feedback":
                    finish();
                    forwardToSplash(clickType,"gcm_feedback");
                    break;
                case "gcm_rateapp":
                    finish();
                    forwardToSplash(clickType,"gcm_rateapp");
                    break;
                case "gcm_shareapp":
                    finish();
                    forwardToSplash(clickType,"gcm_shareapp");
                    break;
                case "gcm_removeads":
                    finish();
                    forwardToSplash(clickType,"gcm_removeads");
                    break;
                case "gcm_force_appUpdate":
                    finish();
                    forwardToSplash(clickType,"gcm_force_appUpdate");
                    break;
                case "received":
                    finish();
                    forwardToSplash(clickType,"received");
                    break;
                case "_history_":
                    finish();
                    forwardToSplash(clickType,"_history_");
                    break;
                case "update_notification_key":
                    finish();
                    forwardToSplash(clickType,"Update Found");
                    break;
                case "appbackup":
                    System.out.println("ding checking noti value 2 "+keyvalue);
                    finish();
                    startActivity(new Intent(this, BackupActivity.class));
                    break;
                case "batchuninstaller":
                    System.out.println("ding checking noti value 3 "+keyvalue);
                    finish();
                    forwardToSplash(clickType,"batchuninstaller");
                    break;
                case "junkfile":
                    System.out.println("ding checking noti value 5 "+keyvalue);
                    finish();
                    forwardToSplash(clickType,"junkfile");
                    break;
                case "ccleaner":
                    System.out.println("ding checking noti value 4 "+keyvalue);
                    finish();
                    forwardToSplash(clickType,"ccleaner");
                    break;
                case "tool_software_update":
                    finish();
                    forwardToSplash(clickType,"tool_software_update");
                    break;
                case "cache_key":
                    finish();
                    forwardToSplash(clickType,"cache_key");
                    break;
                case "junk_key":
                    finish();
                    forwardToSplash(clickType,"junk_key");
                    break;
                case "duplicate_image":
                    finish();
                    forwardToSplash(clickType,"duplicate_image");
                    break;
                case "photo_video_cleaner":
                    finish();
                    forwardToSplash(clickType,"photo_video_cleaner");
                    break;
                case "internet_blocker":
                    finish();
                    forwardToSplash(clickType,"internet_blocker");
                    break;
                case "smart_tool":
                    System.out.println("ding checking noti value 5 "+keyvalue);
                    finish();
                    forwardToSplash(clickType,"smart_tool");
                    break;
                // These two values share a branch and reach the splash screen with the same
                // "Update Found" value.
                case "app_settings":
                case "software_update":
                    finish();
                    forwardToSplash(clickType,"Update Found");
                    break;
                default:
                    finish();
                    break;
            }
        }
        catch (Exception e)
        {
            finish();
            startActivity(new Intent(this, SplashActivityV3.class));
        }
    }

    /**
     * Re-sends the values under the same click_type and click_value keys, so the splash screen
     * reads them just as this activity did. It then closes this screen.
     */
    public final void forwardToSplash(String clickType,String clickValue)
    {
        startActivity(new Intent(this, SplashActivityV3.class)
                .putExtra("click_type",clickType)
                .putExtra("click_value",clickValue));
        finish();
    }

}
