/*
 * Locks the app behind a numeric PIN entered with on-screen keypad buttons. The keypad handlers
 * edit the PIN field, and because this activity is that field's TextWatcher, every edit reaches
 * onTextChanged, which compares the entry with the PIN stored in preferences. On a match,
 * BaseActivity.isMainMenuPassword is cleared and the screen finishes, first opening MainActivity
 * when the launch intent carries from_splash; an empty stored PIN takes the same exit straight
 * from onCreate. A recovery fragment can be pushed over the container, back sends the user to the
 * home screen, and a banner ad is added when ads are enabled.
 */
package com.cytezo.shareall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.app.share.util.Prefs;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.ads.AdManager;

import app.share.handler.BaseActivity;
import app.filebrowser.ui.PasswordRecoveryFragment;
import app.analytics.AnalyticsHelper;

public class PasswordPageActivity extends AppCompatActivity implements TextWatcher {

    /**
     * This is the PIN field; the keypad handler caps it at six characters, and its text listener
     * drives the unlock check.
     */
    public EditText pinInput;
    public String password;
    public FrameLayout containerLayout;
    /**
     * This stays null unless ads are enabled, which is why onDestroy checks it.
     */
    public AdManager aHandler;

    public final void initAds() {
        if (AnalyticsHelper.enabled) {
            aHandler = AdManager.getInstance();
            LinearLayout adsbanner = (LinearLayout) findViewById(R.id.adsbanner);
            // The banner is added only with a network connection and only when the layout has the
            // adsbanner container.
            if (FileUtils.isNetworkAvailable(this) && adsbanner != null) {
                adsbanner.setVisibility(View.VISIBLE);
                adsbanner.addView(aHandler.getBannerView(this));
            }
        }
    }

    public final void checkAdsFlag() {
        boolean adsEnabled = AnalyticsHelper.enabled;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() first pops the recovery fragment if one is on the back stack, and
        // otherwise finishes; the home intent is sent in both cases.
        super.onBackPressed();
        // Leave to the home screen instead of returning to the locked content
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    public void onClickKeyPadButton(View view) {
        // Appends the pressed button's label and ignores presses once six characters are entered;
        // setText fires onTextChanged, so pressing 1, 2, 3, 4 against a stored 1234 unlocks on the
        // fourth press.
        if (pinInput.length() < 6) {
            StringBuffer sb = new StringBuffer();
            sb.append(pinInput.getText().toString()).append(((Button) view).getText().toString());
            pinInput.setText(sb.toString());
        }
    }

    public void onClickKeyPadButtonBack(View view) {
        // Removes the last character, then clears any wrong-PIN error, even when the field was
        // already empty.
        if (pinInput.length() > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append(pinInput.getText().toString());
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                pinInput.setText(sb);
            }
        }
        pinInput.setError(null);
    }

    public void onClickKeyPadButtonCross(View view) {
        // Clearing the field also fires onTextChanged, but an empty entry is below the
        // four-character threshold, so nothing is checked.
        pinInput.setText("");
        pinInput.setError(null);
    }

    public void onClickPasswordRecovery(View view) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added to the back stack so that the back press pops it off again.
        transaction.replace(R.id.container, new PasswordRecoveryFragment());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_password_page);
        pinInput = (EditText) findViewById(R.id.etv_pin);
        containerLayout = (FrameLayout) findViewById(R.id.container);
        pinInput.addTextChangedListener(this);
        password = Prefs.getStringPref(this, "PREF_SAVE_PASSWORD", "");
        // The forgot-password button stays hidden unless recovery is enabled in preferences.
        if (Prefs.getBooleanPref(this, "PREF_PASSWORD_RECOVERY_ENABLE", false)) {
            findViewById(R.id.ibtn_forget_password).setVisibility(View.VISIBLE);
        }
        // With no PIN saved there is nothing to verify, so the lock flag is cleared and the screen
        // closes, going on to MainActivity only when opened from splash; the rest of onCreate
        // still runs after finish().
        if (TextUtils.isEmpty(password)) {
            BaseActivity.isMainMenuPassword = false;
            if (getIntent().getBooleanExtra("from_splash", false)) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
        checkAdsFlag();
        initAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager aHandler = this.aHandler;
        if (aHandler != null) {
            aHandler.destroy();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String pin = pinInput.getText().toString();
        // Checks begin at four characters, and a mismatch is flagged only once the entry is at
        // least as long as the stored PIN: with 123456 stored, an entry of 1234 shows no error,
        // while with 1234 stored, 1235 shows wrong_pin.
        if (pin.length() >= 4) {
            if (pin.equals(password)) {
                BaseActivity.isMainMenuPassword = false;
                if (getIntent().getBooleanExtra("from_splash", false)) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
            } else if (pin.length() >= password.length()) {
                pinInput.setError(getResources().getString(R.string.wrong_pin));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
