/*
 * Shows the software-update hub: four tappable rows open update lists or notification settings, an
 * ad banner is added, and a switch with five interval buttons edits the reminder settings held in
 * AppPreferences. onCreate binds views, ButterKnife first and then findViewById. It restores the
 * switch and the checked interval from preferences and only then attaches listeners, so restoring
 * state never runs the switch handler. Turning the switch on saves the flag and schedules a
 * repeating broadcast to NotificationAlarmReceiver, and each interval button saves its index
 * together with a length in milliseconds. Row taps launch UpdateForDownLoadedApp with a "_data"
 * label and log an analytics event, while onResume shows the stored pending-update count.
 */
package com.cytezo.shareall.softwareupdate;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.notification.NotificationAlarmReceiver;
import com.cytezo.shareall.notification.NotificationSettingActivity;

import app.ads.AdManager;

import app.softwareupdate.ui.AppPreferences;
import app.analytics.AnalyticsHelper;

import java.util.ArrayList;

/**
 * Row clicks go through onClick below; the switch and interval buttons use lambdas set up in
 * onCreate.
 */
public class SoftwareUpdatePromptActivity extends AppCompatActivity implements View.OnClickListener {

    public RadioGroup radioGroup;
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Wherever this index is applied, a value outside 0 to 4 leaves every interval button
     * unchecked.
     */
    public int selectedIndex;
    public RadioButton oneDayButton;
    public RadioButton twoDayButton;
    public RadioButton fiveDayButton;
    public RadioButton fifteenDayButton;
    public RadioButton thirtyDayButton;
    public AppPreferences preference;
    /**
     * Filled from preference in onResume; only its size is shown.
     */
    public ArrayList<String> pendingUpdates;
    public TextView update_pending_tasks;

    /**
     * Container of the interval buttons; it is visible only while the switch is on.
     */
    public RelativeLayout radioLayout;

    @BindView(R.id.pending_update)
    public RelativeLayout pending_update;
    @BindView(R.id.download_apps)
    public RelativeLayout downloadApps;
    @BindView(R.id.system_apps)
    public RelativeLayout system_apps;
    @BindView(R.id.settings)
    public RelativeLayout settings;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    @BindView(R.id.adsbanner)
    public LinearLayout linearLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.softwareupdate_prompt);
        // Must run before the banner and click-listener lines, which dereference the bound fields;
        // a required view that is missing from the layout makes the binding throw.
        ButterKnife.bind(this);
        linearLayout.addView(AdManager.getInstance().getBannerView(this));
        settings.setOnClickListener(this);
        pending_update.setOnClickListener(this);
        downloadApps.setOnClickListener(this);
        system_apps.setOnClickListener(this);
        System.out.println("SoftwareUpdatePromptActivity.onCreate");
        preference = new AppPreferences(this);
        setupToolbar();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        radioLayout = findViewById(R.id.radio_layout);
        SwitchCompat toggleSwitch = findViewById(R.id.toggleButton);
         oneDayButton = findViewById(R.id.radioButton1);
         twoDayButton = findViewById(R.id.radioButton);
         fiveDayButton = findViewById(R.id.radioButton2);
         fifteenDayButton = findViewById(R.id.radioButton3);
         thirtyDayButton = findViewById(R.id.radioButton4);
         radioGroup = findViewById(R.id.radioGroup);
        // The saved on/off flag drives both the interval visibility and the switch's initial
        // state.
        boolean IsKeyChecked = preference.isChecked();

        // Show the interval options and restore the saved selection when notifications are enabled
        if (IsKeyChecked) {

            radioLayout.setVisibility(View.VISIBLE);
            selectedIndex = preference.getSelected();
            if (selectedIndex == 0) {
                oneDayButton.setChecked(true);
            } else if (selectedIndex == 1) {
                twoDayButton.setChecked(true);
            } else if (selectedIndex == 2) {
                fiveDayButton.setChecked(true);
            } else if (selectedIndex == 3) {
                fifteenDayButton.setChecked(true);
            } else if (selectedIndex == 4) {
                thirtyDayButton.setChecked(true);
            }

        }
        // Set before the listener below is attached, so restoring the saved state neither rewrites
        // the preference nor schedules an alarm.
        toggleSwitch.setChecked(IsKeyChecked);
        // Switching on persists the flag, reveals the intervals, re-checks the stored one and
        // schedules the alarm; switching off hides them and stores false.
        toggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                preference.setChecked(true);
                radioLayout.setVisibility(View.VISIBLE);
                selectedIndex = preference.getSelected();
                if (selectedIndex == 0) {
                    oneDayButton.setChecked(true);

                } else if (selectedIndex == 1) {
                    twoDayButton.setChecked(true);
                } else if (selectedIndex == 2) {
                    fiveDayButton.setChecked(true);
                } else if (selectedIndex == 3) {
                    fifteenDayButton.setChecked(true);
                } else if (selectedIndex == 4) {
                    thirtyDayButton.setChecked(true);
                }
                scheduleUpdateAlarm();
            } else {


                radioLayout.setVisibility(View.GONE);
                preference.setChecked(false);
            }

        });
        // Each button stores its index and the interval length in milliseconds, e.g. one day is 24
        // × 60 × 60 × 1000 = 86,400,000, and two, five, fifteen and thirty days are that value
        // times 2, 5, 15 and 30. The L suffix matters because 2,592,000,000 exceeds the int
        // maximum of 2,147,483,647.
        oneDayButton.setOnClickListener(view -> {
            preference.setSelected(0);
            preference.setTimeKey(86400000L);
        });
        twoDayButton.setOnClickListener(view -> {
            preference.setSelected(1);
            preference.setTimeKey(172800000L);
        });
        fiveDayButton.setOnClickListener(view -> {
            preference.setSelected(2);
            preference.setTimeKey(432000000L);
        });
        fifteenDayButton.setOnClickListener(view -> {
            preference.setSelected(3);
            preference.setTimeKey(1296000000L);
        });
        thirtyDayButton.setOnClickListener(view -> {
            preference.setSelected(4);
            preference.setTimeKey(2592000000L);
        });

    }

    /**
     * getSupportActionBar in the last line returns the toolbar installed just before it, so
     * setSupportActionBar has to come first.
     */
    public final void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolBar);
        String message = getApplicationContext().getResources().getString(R.string.software_update);
        toolbar.setTitle(message);
        toolbar.setTitleTextColor(Color.BLACK);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        toolbar.setNavigationIcon(upArrow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item is routed to onBackPressed, so the up arrow behaves like the back
        // key; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        // The count is shown only when the stored subtext flag is set, e.g. a list of three
        // entries gives "3 " followed by the updates_pending string; otherwise the label keeps its
        // layout visibility.
        if (preference.isSubtextShown()) {
            pendingUpdates = preference.getUpdateList();
            String numberOfPendingUpdates = String.valueOf(pendingUpdates.size());
            update_pending_tasks.setVisibility(View.VISIBLE);
            update_pending_tasks.setText(numberOfPendingUpdates + " " + getApplicationContext().getResources().getString(R.string.updates_pending));

        }

        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // selectedIndex is read again from preference here; the click listeners store a new index
        // without changing this field.
        selectedIndex = preference.getSelected();
        if (selectedIndex == 0) {
            oneDayButton.setChecked(true);
        } else if (selectedIndex == 1) {
            twoDayButton.setChecked(true);
        } else if (selectedIndex == 2) {
            fiveDayButton.setChecked(true);
        } else if (selectedIndex == 3) {
            fifteenDayButton.setChecked(true);
        } else if (selectedIndex == 4) {
            thirtyDayButton.setChecked(true);
        }
        preference.getTimeKey();
    }


    @Override
    public void onClick(View view) {
        // Stays empty for the settings row, so that click is logged with the bare name "AN_".
        String path = "";
        switch (view.getId()) {
            case R.id.pending_update:
                path = "Pending_update";
                // Cleared before the network check, so the scan prompt flag is off even when the
                // tap ends in the no-connection toast.
                preference.setScanPrompt(false);
                if (isNetworkAvailable()) {
                    System.out.println("SoftwareUpdatePromptActivity.onClick pending");
                    // Request code 73 is shared with the downloaded-apps row; the "_data" string
                    // is all that tells these launches of UpdateForDownLoadedApp apart.
                    startActivityForResult(new Intent(getApplicationContext(), UpdateForDownLoadedApp.class).putExtra("_data", "Update Found"), 73);
                } else {
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.internetConnetion), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.download_apps:
                path = "Downloads_apps";
                System.out.println("SoftwareUpdatePromptActivity.onClick download");
                // Unlike the pending row, this one needs no network check, and an ad is requested
                // right after the launch.
                startActivityForResult(new Intent(getApplicationContext(), UpdateForDownLoadedApp.class).putExtra("_data", "Downloaded Apps"), 73);
                AdManager.getInstance().showAd(SoftwareUpdatePromptActivity.this, false);
                break;
            case R.id.system_apps:
                System.out.println("SoftwareUpdatePromptActivity.onClick systemapp");
                path = "System_Apps";
                Intent intent = new Intent(getApplicationContext(), UpdateForDownLoadedApp.class);
                intent.putExtra("_data", "System Apps");
                // Started without a result request, unlike the other two list rows.
                startActivity(intent);
                AdManager.getInstance().showAd(SoftwareUpdatePromptActivity.this, false);
                break;
            case R.id.settings:
                startActivity(new Intent(getApplicationContext(), NotificationSettingActivity.class));
                break;
        }

        // Runs after the switch for every click routed here, with the clicked view's id as the
        // parameter value.
        AnalyticsHelper.logEventWithParam(firebaseAnalytics,"SoftwareUpdate","AN_"+path,view.getId());
    }

    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null) or when one
     * exists but is not connected.
     */
    public final boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Sets a wall-clock (RTC) repeating alarm that first fires six hours from now and then every
     * six hours (6 × 3,600,000 = 21,600,000 ms), without waking a sleeping device. The period is
     * fixed here and does not read the stored interval. A PendingIntent for the same receiver and
     * request code 0 matches any earlier one, so each call replaces the previous alarm instead of
     * adding another.
     */
    public final void scheduleUpdateAlarm() {

        Intent in = new Intent(this, NotificationAlarmReceiver.class);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(this, 0, in, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (manager != null) {
            manager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 6 * AlarmManager.INTERVAL_HOUR,
                    6 * AlarmManager.INTERVAL_HOUR,
                    pendingIntent);
        }


    }


}
