/*
 * On click, calls the smart tools screen's showInterstitialAd and then builds an alert warning
 * that the user will be taken to the Play Store. Its OK button is a SmartToolsRateDialogListener
 * that gets the screen through this listener's tools field.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.cytezo.shareall.activity.SmartTools;

public class SmartToolsRedirectListener implements View.OnClickListener {
    public final SmartTools tools;

    public SmartToolsRedirectListener(SmartTools smartTools){
        this.tools = smartTools;
    }

    @Override
    public void onClick(View v) {
        tools.showInterstitialAd();

        AlertDialog.Builder alert = new AlertDialog.Builder(tools);
        alert.setTitle("Redirection Alert");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setMessage("This will redirect you to Google Play Store");

        alert.setPositiveButton(android.R.string.ok, new SmartToolsRateDialogListener(this));
        AlertDialog alertDialog = alert.create();

        // The alert is not shown if the screen is finishing, and any exception from showing it is
        // printed instead of thrown, so a closing screen does not crash.
        try {
            alertDialog.setCanceledOnTouchOutside(false);
            if (!tools.isFinishing())
                alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
