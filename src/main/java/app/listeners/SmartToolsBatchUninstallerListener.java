/*
 * From the smart tools screen, starts the batch uninstaller on each click and then calls the
 * screen's showInterstitialAd.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.SmartTools;
import com.cytezo.shareall.batchuninstaller.BatchUninstaller;

public class SmartToolsBatchUninstallerListener implements View.OnClickListener {

    public final SmartTools tools;

    public SmartToolsBatchUninstallerListener(SmartTools tools){
        this.tools = tools;
    }

    @Override
    public void onClick(View v) {
        // The launch is requested before the ad call, which is the reverse of the main-screen
        // launchers.
        tools.startActivity(new Intent(tools, BatchUninstaller.class));
        tools.showInterstitialAd();
    }
}
