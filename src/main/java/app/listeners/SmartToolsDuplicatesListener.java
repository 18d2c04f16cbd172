/*
 * Launches the duplicate image finder from the smart tools screen, then calls the screen's
 * showInterstitialAd.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.SmartTools;
import com.cytezo.shareall.imagefinder.DuplicateImageActivity;

public class SmartToolsDuplicatesListener implements View.OnClickListener {

    public final SmartTools tools;

    public SmartToolsDuplicatesListener(SmartTools tools){
        this.tools = tools;
    }

    @Override
    public void onClick(View v) {
        // No extras are sent, so the finder starts without arguments.
        tools.startActivity(new Intent(tools, DuplicateImageActivity.class));
        tools.showInterstitialAd();
    }
}
