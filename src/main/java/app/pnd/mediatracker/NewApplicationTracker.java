package app.pnd.mediatracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import core.media.tracker.MediaHelper;

/**
 * Reads the scheme-specific part of the intent data, so every broadcast it receives must carry a
 * data URI. When APK tracking is on, it shows ApkLanding for the newly installed app.
 */
public class NewApplicationTracker extends BroadcastReceiver {

    public MediaHelper helper;


    @Override
    public void onReceive(Context context, Intent intent) {


        helper = new MediaHelper(context);

        //package name of the changed app
        String appPackage = intent.getData().getEncodedSchemeSpecificPart();
        if (helper.isApkEnabled()) {
            context.startActivity(new Intent(context, ApkLanding.class)
                    .putExtra("appPackage", appPackage)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

    }


}
