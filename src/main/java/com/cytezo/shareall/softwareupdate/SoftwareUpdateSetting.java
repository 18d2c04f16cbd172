/*
 * Shows the reminder settings screen: a switch that turns update notifications on or off and five
 * buttons choosing how often, both backed by AppPreferences, plus a settings ad banner. onCreate
 * restores the saved switch state and interval, then hands this activity to separate listener
 * classes for the switch and for each button, so the reactions to taps live in those classes.
 * onStop re-checks the stored interval and prints it together with the stored time key, and
 * onDestroy releases the ads before the activity is torn down.
 */
package com.cytezo.shareall.softwareupdate;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.m24apps.sharefile.R;

import app.ads.AdManager;

import app.softwareupdate.ui.AppPreferences;
import app.softwareupdate.ui.AutoUpdateToggleListener;
import app.softwareupdate.ui.IntervalFifteenDaysListener;
import app.softwareupdate.ui.IntervalFiveDaysListener;
import app.softwareupdate.ui.IntervalOneDayListener;
import app.softwareupdate.ui.IntervalThirtyDaysListener;
import app.softwareupdate.ui.IntervalTwoDaysListener;

public class SoftwareUpdateSetting extends AppCompatActivity  {
    /**
     * Index 0 to 4 of the saved interval, in the order one, two, five, fifteen, thirty days; it is
     * only ever read from preference.
     */
    public int selectedIndex;
    public AppPreferences preference;
    public RadioGroup radioGroup;
    /**
     * Each is assigned by findViewById in onCreate and is null before that.
     */
    public RadioButton oneDayButton, twoDayButton, fiveDayButton, fifteenDayButton, thirtyDayButton;
    public LinearLayout adsbanner;

   public SwitchCompat toggleSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.software_update_setting);
        // The toolbar is installed as the action bar here, and getSupportActionBar below reads
        // that same bar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        String message = getApplicationContext().getResources().getString(R.string.settings);
        toolbar.setTitle(message);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adsbanner = findViewById(R.id.adsbannerswsetting);
        // Uses the settings-specific banner; the ads are released again in onDestroy.
        adsbanner.addView(AdManager.getInstance().getSettingsBannerView(this));
        preference= new AppPreferences(this);
         toggleSwitch = findViewById(R.id.toggleButton);
         oneDayButton = findViewById(R.id.radioButton1);
         twoDayButton = findViewById(R.id.radioButton);
        fiveDayButton = findViewById(R.id.radioButton2);
        fifteenDayButton = findViewById(R.id.radioButton3);
        thirtyDayButton = findViewById(R.id.radioButton4);
        radioGroup = findViewById(R.id.radioGroup);
        boolean IsKeyChecked = preference.isChecked();

        // Show the interval options and restore the saved selection when notifications are enabled
        if (IsKeyChecked) {
            // This screen shows the RadioGroup itself, whereas SoftwareUpdatePromptActivity
            // toggles a surrounding layout.
            radioGroup.setVisibility(View.VISIBLE);
        selectedIndex = preference.getSelected();
            System.out.println("ActivitySetting here is RadioButton "+selectedIndex);
            // An index outside 0 to 4 leaves every button unchecked.
            if(selectedIndex==0){
                oneDayButton.setChecked(true);
            }else if(selectedIndex==1){
                twoDayButton.setChecked(true);
            }else if(selectedIndex==2){
                fiveDayButton.setChecked(true);
            }else if(selectedIndex==3){
                fifteenDayButton.setChecked(true);
            }else if(selectedIndex==4){
                thirtyDayButton.setChecked(true);
            }

        }
        // Restored before the toggle listener is attached, so setting the saved state does not
        // reach AutoUpdateToggleListener.
        toggleSwitch.setChecked(IsKeyChecked);
        System.out.println("ActivitySetting here is preference value "+IsKeyChecked);

            // Attached only after the saved state is applied; the click listeners react to taps,
            // not to the setChecked calls above or in onStop.
            toggleSwitch.setOnCheckedChangeListener(new AutoUpdateToggleListener(this));
            oneDayButton.setOnClickListener(new IntervalOneDayListener(this));
            twoDayButton.setOnClickListener(new IntervalTwoDaysListener(this));
            fiveDayButton.setOnClickListener(new IntervalFiveDaysListener(this));
            fifteenDayButton.setOnClickListener(new IntervalFifteenDaysListener(this));
            thirtyDayButton.setOnClickListener(new IntervalThirtyDaysListener(this));

    }
    @Override
    public void onDestroy() {
        // Goes through the shared AdManager instance before the activity's own teardown runs.
        AdManager.getInstance().releaseAds();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes the activity, then returns whatever the superclass reports for the home
                // item instead of returning true.
                finish();
                return super.onOptionsItemSelected(item);


            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Re-checks the button for the stored selection. selectedIndex is read again here
        // because button clicks do not update it.
        selectedIndex = preference.getSelected();
        if(selectedIndex==0){
            oneDayButton.setChecked(true);
        }else if(selectedIndex==1){
            twoDayButton.setChecked(true);
        }else if(selectedIndex==2){
            fiveDayButton.setChecked(true);
        }else if(selectedIndex==3){
            fifteenDayButton.setChecked(true);
        }else if(selectedIndex==4){
            thirtyDayButton.setChecked(true);
        }
        // Read only for the log line below.
        long notifInv = preference.getTimeKey();
        System.out.println("notification preference value "+notifInv+" radioButton value "+preference.getSelected());


    }

}
