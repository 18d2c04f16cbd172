/*
 * Notification settings screen: three switches mirror alert flags and store them in
 * DndPreferences, and a row summarises the do-not-disturb window and opens DNDActivity to edit it.
 * init must run before anything else in onCreate because it finds the views and creates the
 * preferences object the rest use. Switch clicks write the new checked state straight to
 * preferences. refreshDndState rebuilds the DND summary from preferences in onCreate and again in
 * onResume, so returning from DNDActivity shows its changes.
 */
package com.cytezo.shareall.notification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.m24apps.sharefile.R;

import app.ads.AdManager;

import app.notification.DndPreferences;

public class NotificationSettingActivity extends AppCompatActivity implements View.OnClickListener {

    public DndPreferences preferences;

    public SwitchCompat highJunkSwitch;
    public SwitchCompat highCacheSwitch;
    public SwitchCompat duplicateImageSwitch;
    public TextView startTimeText;
    public TextView endTimeText;
    public RelativeLayout dndLayout;
    public LinearLayout adsBannerContainer;
    public TextView text;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.notification_setting));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);




        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adsBannerContainer = (LinearLayout) findViewById(R.id.adsbannersetting);
        adsBannerContainer.addView(AdManager.getInstance().createSettingBanner(this));
        init();

        System.out.println("SettingActivity savein preferences :" + preferences.getLanguage());
        refreshDndState();
        System.out.println("starttime " + preferences.isMissedSmsEnabled());
        // setChecked does not fire a click listener, so loading these stored values writes nothing
        // back.
        highJunkSwitch.setChecked(preferences.isHighJunk());
        highCacheSwitch.setChecked(preferences.isHighCache());
        duplicateImageSwitch.setChecked(preferences.isImageDupAlert());
    }

    public final void init() {
        highJunkSwitch = (SwitchCompat) findViewById(R.id.high_junk_switch);
        highCacheSwitch = (SwitchCompat) findViewById(R.id.high_cache_switch);
        duplicateImageSwitch = (SwitchCompat) findViewById(R.id.duplicate_image_switch);
        dndLayout = (RelativeLayout) findViewById(R.id.dnd_layout);
        startTimeText = (TextView) findViewById(R.id.startTime);
        endTimeText = (TextView) findViewById(R.id.endTime);
        text =(TextView)findViewById(R.id.text) ;
        preferences = new DndPreferences(this);
        highJunkSwitch.setOnClickListener(this);
        highCacheSwitch.setOnClickListener(this);
        duplicateImageSwitch.setOnClickListener(this);
        dndLayout.setOnClickListener(this);
    }

    /**
     * Each branch tests the clicked view's id; the switch has already toggled, so isChecked gives
     * the value to store.
     */
    @Override public void onClick(View v) {

        if (v.getId() == R.id.high_junk_switch) {
            if (highJunkSwitch.isChecked()) {
                preferences.setHighJunk(true);
            } else {
                preferences.setHighJunk(false);
            }
        }

        if (v.getId() == R.id.high_cache_switch) {


            if (highCacheSwitch.isChecked()) {
                preferences.setHighCache(true);
            } else {
                preferences.setHighCache(false);
            }
        }
        if (v.getId() == R.id.duplicate_image_switch) {


            if (duplicateImageSwitch.isChecked()) {
                preferences.setImageDupAlert(true);
            } else {
                preferences.setImageDupAlert(false);
            }
        } else if (v.getId() == R.id.dnd_layout) {

            startActivity(new Intent(getApplicationContext(), DNDActivity.class));

        }
    }




    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override public void onDestroy() {
        AdManager.getInstance().destroyAds();
        super.onDestroy();
    }
    @Override public void onResume() {
        super.onResume();

        // Runs on return from DNDActivity so the summary shows any times or state saved there.
        refreshDndState();
    }

    /**
     * When DND is on, the start and end times are shown as the stored strings. When it is off, the
     * start time and the text view are hidden and the end-time view shows the "off" string, so
     * that view doubles as the status label.
     */
    public final void refreshDndState() {

        if (preferences.isDndEnabled()) {

            startTimeText.setVisibility(View.VISIBLE);
            text.setVisibility(View.VISIBLE);
            startTimeText.setText(preferences.getStartTime());
            endTimeText.setText(preferences.getEndTime());
        } else if (!preferences.isDndEnabled()){
            startTimeText.setVisibility(View.INVISIBLE);
            text.setVisibility(View.INVISIBLE);
            endTimeText.setText(getResources().getString(R.string.off));
        }
    }
}
