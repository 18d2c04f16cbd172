/*
 * Launches the cache cleaner from the smart tools screen and follows each launch request with the
 * screen's interstitial ad call.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.SmartTools;
import com.cytezo.shareall.cachecleaner.CleanerActivity;

public class SmartToolsCleanerListener implements View.OnClickListener {
    public final SmartTools tools;
    public SmartToolsCleanerListener(SmartTools smartTools){
        this.tools = smartTools;
    }

    @Override
    public void onClick(View v) {
        // Starts the cache cleaner, then asks SmartTools for its interstitial.
        tools.startActivity(new Intent(tools, CleanerActivity.class));
        // The same SmartTools instance both starts the cleaner and is asked for the ad.
        tools.showInterstitialAd();
    }
}
