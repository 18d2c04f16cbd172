package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.SmartTools;
import com.cytezo.shareall.cleanexpert.ui.MireRiaActivity;

public class SmartToolsMireRiaListener implements View.OnClickListener {

    public final SmartTools tools;

    public SmartToolsMireRiaListener(SmartTools tools){
        this.tools = tools;
    }

    @Override
    public void onClick(View v) {
        tools.startActivity(new Intent(tools, MireRiaActivity.class));
        // showInterstitialAd runs after the launch is requested, as in the other SmartTools launchers.
        tools.showInterstitialAd();
    }
}
