// Stand-in for the ad engine's exit screen (app.ui.ExitAdsActivity), opened by AdManager.showExitAd
// after the exit ad flow. It carries no ad: it asks whether to leave, and offers the rate prompt.
package app.ui;

import android.app.Activity;
import android.os.Bundle;

import com.m24apps.sharefile.R;

import app.ads.RateDialogHelper;

public class ExitAdsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.engine_exit_screen);
        // Exit closes every screen of the app's task; Cancel goes back to the screen below.
        findViewById(R.id.engine_exit_yes).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.engine_exit_no).setOnClickListener(v -> finish());
        findViewById(R.id.engine_exit_rate).setOnClickListener(v -> new RateDialogHelper().showRatePrompt(this));
    }
}
