/*
 * Lets the user turn a reminder on or off and pick one of five options, storing both in
 * AppPreferences. onCreate reads the stored flag and index to set up the switch and radio buttons,
 * then attaches the listeners. Turning the switch on saves the flag, shows the group, re-checks
 * the stored option and schedules a repeating broadcast to NotificationAlarmReceiver. Each option
 * click saves its index and a matching time value.
 */
package com.cytezo.shareall.softwareupdate;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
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
import com.cytezo.shareall.notification.NotificationAlarmReceiver;

import app.ads.AdManager;

import app.softwareupdate.ui.AppPreferences;

public class SettingssActivity extends AppCompatActivity {

    /**
     * Created in onCreate from the application context; every listener and onStop read and write
     * through it, so it must be set before any of them run.
     */
    public AppPreferences preference;

    public RadioButton option0Button;
    public RadioButton option1Button;
    public RadioButton option2Button;
    public RadioButton option3Button;
    public RadioButton option4Button;
    public RadioGroup radioGroup;
    public Toolbar toolbar;
    /**
     * Index 0 to 4 of the option last read from preferences, mapping to option0Button through
     * option4Button; a value outside that range leaves no button checked.
     */
    public int selectedIndex;

    public final void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getApplicationContext().getResources().getString(R.string.notification_setting));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Each call builds an equal Intent with request code 0, so getBroadcast yields the same
     * PendingIntent and AlarmManager replaces any earlier alarm for it instead of adding another.
     * The first broadcast is due six hours from now and repeats every six hours; RTC does not wake
     * a sleeping device, so a due alarm waits until it wakes.
     */
    public final void scheduleReminder() {
        Intent intent = new Intent(this, NotificationAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // getSystemService may return null, and then nothing is scheduled.
        if (manager != null) {
            manager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR * 6, AlarmManager.INTERVAL_HOUR * 6, pendingIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingss);


        preference = new AppPreferences(getApplicationContext());
        LinearLayout adLayout = findViewById(R.id.adsbanner);
        adLayout.addView(AdManager.getInstance().getBannerAd(SettingssActivity.this));
        setupToolbar();
        final SwitchCompat toggleSwitch = findViewById(R.id.toggleButton);
        option0Button = findViewById(R.id.radioButton1);
        option1Button = findViewById(R.id.radioButton);
        option2Button = findViewById(R.id.radioButton2);
        option3Button = findViewById(R.id.radioButton3);
        option4Button = findViewById(R.id.radioButton4);
        radioGroup = findViewById(R.id.radioGroup);
        // With the flag off, the radio group keeps the visibility the layout gives it and no
        // option is pre-checked.
        boolean is_Checked = preference.isChecked();
        if (is_Checked) {
            radioGroup.setVisibility(View.VISIBLE);
            selectedIndex = preference.getSelected();
            if (selectedIndex == 0) {
                option0Button.setChecked(true);
            } else if (selectedIndex == 1) {
                option1Button.setChecked(true);
            } else if (selectedIndex == 2) {
                option2Button.setChecked(true);
            } else if (selectedIndex == 3) {
                option3Button.setChecked(true);
            } else if (selectedIndex == 4) {
                option4Button.setChecked(true);
            }

        }
        // Set before the listener is attached, so restoring the saved state does not fire the
        // listener and schedule the reminder again on each launch.
        toggleSwitch.setChecked(is_Checked);
        toggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                preference.setChecked(true);
                radioGroup.setVisibility(View.VISIBLE);
                selectedIndex = preference.getSelected();
                if (selectedIndex == 0) {
                    option0Button.setChecked(true);
                } else if (selectedIndex == 1) {
                    option1Button.setChecked(true);
                } else if (selectedIndex == 2) {
                    option2Button.setChecked(true);
                } else if (selectedIndex == 3) {
                    option3Button.setChecked(true);
                } else if (selectedIndex == 4) {
                    option4Button.setChecked(true);
                }

                scheduleReminder();
            } else {
                // INVISIBLE hides the options but keeps their space in the layout; the stored
                // selection stays, so switching back on restores it.
                radioGroup.setVisibility(View.INVISIBLE);
                preference.setChecked(false);
            }
        });
        // Each click stores the index and a time value; the values are 1, 2, 5, 15 and 30 times
        // 86400000 (24*60*60*1000).
        option0Button.setOnClickListener((v) -> {
            preference.setSelected(0);
            preference.setTimeKey(86400000);
        });
        option1Button.setOnClickListener((v) -> {
            preference.setSelected(1);
            preference.setTimeKey(172800000);
        });
        option2Button.setOnClickListener((v) -> {
            preference.setSelected(2);
            preference.setTimeKey(432000000);
        });
        option3Button.setOnClickListener((v) -> {
            preference.setSelected(3);
            preference.setTimeKey(1296000000);
        });
        option4Button.setOnClickListener((v) -> {
            preference.setSelected(4);
            // 2592000000 is larger than Integer.MAX_VALUE (2147483647), so it needs the L suffix
            // to be a valid long literal.
            preference.setTimeKey(2592000000L);
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in setupToolbar; it goes back like the system
        // back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        // Re-checks the button for the stored selection. selectedIndex is read again here
        // because the option clicks do not update it.
        super.onStop();
        selectedIndex = preference.getSelected();
        if (selectedIndex == 0) {
            option0Button.setChecked(true);
        } else if (selectedIndex == 1) {
            option1Button.setChecked(true);
        } else if (selectedIndex == 2) {
            option2Button.setChecked(true);
        } else if (selectedIndex == 3) {
            option3Button.setChecked(true);
        } else if (selectedIndex == 4) {
            option4Button.setChecked(true);
        }
        preference.getTimeKey();
    }
}
