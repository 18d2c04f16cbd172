/*
 * Sets a numeric PIN of 4 to 6 digits in two passes, entry and then confirmation, using on-screen
 * keypad buttons and a Next/Done menu item. firstPin holds the first entry: null means the user is
 * on the first pass, and set means the user is confirming. The keypad handlers, the cross reset
 * and handleNextClick all read or change it. A confirmed PIN is saved to preferences, and the
 * saved security question and answer then decide whether the user goes to recovery setup or sees a
 * dialog.
 */
package com.cytezo.shareall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.share.util.Prefs;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.ads.AdManager;
import app.share.handler.BaseActivity;
import app.listeners.ChangePasswordCallbackListener;
import app.analytics.AnalyticsHelper;

public class ChangePasswordActivity extends BaseActivity{
    public EditText pinInput;
    public TextView messageView;
    /**
     * null while on the first pass. handleNextClick sets it, and only the cross button clears it.
     */
    public String firstPin = null;
    /**
     * Set in onCreateOptionsMenu, so it is null until the menu has been created.
     */
    public MenuItem nextMenuItem;
    public AdManager adManager;
    
    /**
     * Adds a banner only when AnalyticsHelper.enabled is set, a network is available and the
     * layout has an adsbanner container.
     */
    public final void loadBannerAd() {

        boolean should_avdertisement= AnalyticsHelper.enabled;
        if (should_avdertisement)
        {
            adManager = AdManager.getInstance();
            LinearLayout adsBanner = (LinearLayout) findViewById(R.id.adsbanner);
            if (FileUtils.isNetworkAvailable(this) && adsBanner != null) {
                adsBanner.setVisibility(View.VISIBLE);
                adsBanner.addView(adManager.getBannerView(this));
            }
        }

    }


    /**
     * Backspace: drops the last character if there is one, and always clears any error shown on
     * the field.
     */
    public void onClickKeyPadButtonBack(View v) {
        int cursorPosition = pinInput.length();
        if (cursorPosition > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(pinInput.getText().toString());
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                pinInput.setText(stringBuffer);
            }
        }
        pinInput.setError(null);
    }
    /**
     * Returns to the first pass: the field, message, stored first PIN and menu title all go back
     * to their start state.
     */
    public void onClickKeyPadButtonCross(View v) {
        pinInput.setText("");
        messageView.setText(getResources().getString(R.string.enter_password));
        firstPin = null;
        nextMenuItem.setTitle(getResources().getString(R.string.next));
        pinInput.setError(null);
    }


    /**
     * Appends the pressed key's label, so each keypad view must be a Button. Input stops growing
     * at 6 characters, and further presses only clear the error.
     */
    public void onClickKeyPadButton(View v){
        if (pinInput.length() < 6) {
            StringBuffer stringBuffer = new StringBuffer()
                    .append(pinInput.getText().toString())
                    .append(((Button) v).getText().toString());
            pinInput.setText(stringBuffer.toString());
        }
        pinInput.setError(null);
    }

    /**
     * Checks run in order: empty, then fewer than 4 characters, then first pass, then mismatch.
     * For example, "1234" is stored, and the field clears and shows the confirm prompt. Entering
     * "1243" then shows a mismatch error while firstPin stays "1234", so the user can try the
     * confirmation again. Entering "1234" then reaches the save step.
     */
    public final void handleNextClick(MenuItem item) {
        String pin = pinInput.getText().toString();
        if (TextUtils.isEmpty(pin)) {
            pinInput.setError(getResources().getString(R.string.please_enter_pin));
            return;
        } else if (pin.length() < 4) {
            pinInput.setError(getResources().getString(R.string.password_minimum_characters));
            return;
        } else if (this.firstPin == null) {
            this.firstPin = pin;
            messageView.setText(getResources().getString(R.string.confirm_password));
            item.setTitle(getResources().getString(R.string.done));
            pinInput.setText("");
            return;
        } else if (!firstPin.equals(pin)) {
            pinInput.setError(getResources().getString(R.string.password_not_matched));
            return;
        }
        // Only a confirmed PIN reaches this line, and it is stored under PREF_SAVE_PASSWORD.
        Prefs.setStringPref(this, "PREF_SAVE_PASSWORD", pin);

        // Check for security question
        String question = Prefs.getStringPref(this, "PREF_SECURITY_QUESTION", "");
        String answer = Prefs.getStringPref(this, "PREF_SECURITY_ANSWER", "");
        // If either recovery value is missing, the user is sent to set one up and this screen
        // closes. If both exist, an alert offers to change the recovery question, and
        // ChangePasswordCallbackListener handles its buttons.
        if (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer)) {
            startActivity(new Intent(this, SetPassRecoveryActivity.class));
            finish();
        } else {showAlertErrorString(R.string.change_recovery_quest, R.string.next, android.R.string.cancel,new ChangePasswordCallbackListener(this));
        }
    }
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        pinInput = (EditText) findViewById(R.id.etv_pin);
        messageView = (TextView) findViewById(R.id.tv_msg);

        loadBannerAd();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cml_change_password, menu);
        nextMenuItem = menu.findItem(R.id.menu_next);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // No return here, so after handleNextClick the item still goes to the superclass
            // handler.
            case R.id.menu_next:
                handleNextClick(item);
        }
        return super.onOptionsItemSelected(item);
    }
}
