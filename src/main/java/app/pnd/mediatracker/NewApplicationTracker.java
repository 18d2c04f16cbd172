package app.pnd.mediatracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import core.media.tracker.MediaHelper;

/**
 * Reads the scheme-specific part of the intent data, so every broadcast it receives must carry a
 * data URI.
 */
public class NewApplicationTracker extends BroadcastReceiver {

    public MediaHelper helper;


    @Override
    public void onReceive(Context context, Intent intent) {


        helper = new MediaHelper(context);

        //package name of the changed app, read but not used further
        intent.getData().getEncodedSchemeSpecificPart();

    }


}
