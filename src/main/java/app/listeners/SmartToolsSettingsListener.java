/*
 * Opens the settings screen from smart tools, then calls that screen's showInterstitialAd.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.SettingsActivity;
import com.cytezo.shareall.activity.SmartTools;

public class SmartToolsSettingsListener implements View.OnClickListener {
    public final SmartTools tools;

    public SmartToolsSettingsListener(SmartTools smartTools) {
        this.tools = smartTools;
    }

    @Override
    public void onClick(View v) {
        // SmartTools is the Context of the intent, so settings opens on top of it.
        tools.startActivity(new Intent(tools, SettingsActivity.class));
        tools.showInterstitialAd();
    }
}
