/*
 * Settings screen for a do-not-disturb window: the on/off state and the start and end times are
 * read from DndPreferences and shown in a switch, a status label and two 24-hour time pickers.
 * init finds the views and loads the stored times. The switch click handler writes the new state
 * back before toggling the pickers. When DND is off, a covering layout is shown over the pickers
 * and given its own click listener; when it is on, that layout is hidden and the pickers get
 * listeners that receive this activity. onResume re-applies the stored state each time the screen
 * is shown.
 */
package com.cytezo.shareall.notification;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.m24apps.sharefile.R;

import app.ads.AdManager;

import app.share.handler.BaseActivity;
import app.notification.StartTimePickerListener;
import app.notification.EndTimePickerListener;
import app.notification.DndPreferences;
import app.notification.DndToastClickListener;

public class DNDActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout adsBannerContainer;
    public TimePicker startTimePicker;
    public TimePicker endTimePicker;
    public SwitchCompat dndSwitch;
    public TextView statusText;
    public LinearLayout transLayout;
    public LinearLayout pickerLayout;


    /**
     * Created in init, and every other method reads it, so init must run before any of them.
     */
    public DndPreferences preference;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.dnd_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle(getResources().getString(R.string.dnd_setting));
        toolbar.setTitleTextColor(getResources().getColor(R.color.deep_white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adsBannerContainer = (LinearLayout) findViewById(R.id.adsbannerdnd);
        adsBannerContainer.addView(AdManager.getInstance().createBannerView(this));


        // init must come before the next line because it creates preference; onResume applies the
        // status text and picker state again right after onCreate.
        init();

        dndSwitch.setChecked(preference.isDndEnabled());


    }

    @Override
    public void onDestroy() {
        AdManager.getInstance().destroyAds();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == android.R.id.home) {

            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applies the stored state on each return to the screen, so the label and pickers
        // always match the preference.
        if (preference.isDndEnabled()) {
            statusText.setText(getResources().getString(R.string.on));
            enableTimePickers();
        } else {
            statusText.setText(getResources().getString(R.string.off));
            disableTimePickers();
        }
    }

    public final void enableTimePickers() {

        transLayout.setVisibility(View.INVISIBLE);
        pickerLayout.setClickable(true);
        startTimePicker.setClickable(true);
        endTimePicker.setClickable(true);
        transLayout.setClickable(true);
        startTimePicker.setEnabled(true);
        endTimePicker.setEnabled(true);
        // Listeners are attached only here, so the pickers have none until DND has been enabled at
        // least once.
        startTimePicker.setOnTimeChangedListener(new StartTimePickerListener(this));
        endTimePicker.setOnTimeChangedListener(new EndTimePickerListener(this));

    }

    public final void disableTimePickers() {

        // The overlay layout covers the pickers and intercepts taps while DND is off
        transLayout.setVisibility(View.VISIBLE);
        pickerLayout.setClickable(false);
        startTimePicker.setClickable(false);
        endTimePicker.setClickable(false);
        startTimePicker.setEnabled(false);
        endTimePicker.setEnabled(false);
        // The overlay stays clickable while visible, so taps on the covered area go to its
        // listener.
        transLayout.setClickable(true);
        transLayout.setOnClickListener(new DndToastClickListener(this));


    }

    public final void init() {
        startTimePicker = (TimePicker) findViewById(R.id.startTimePicker);
        endTimePicker = (TimePicker) findViewById(R.id.endTimePicker);
        dndSwitch = (SwitchCompat) findViewById(R.id.dndswitch);
        statusText = (TextView) findViewById(R.id.txt);
        transLayout = (LinearLayout) findViewById(R.id.translayout);
        pickerLayout = (LinearLayout) findViewById(R.id.pickerLayout);
        startTimePicker.setIs24HourView(true);
        endTimePicker.setIs24HourView(true);

        preference = new DndPreferences(this);
        System.out.println("147 time picker onCreate " + preference.getStartTime() + " " + preference.getEndTime());
        // Stored times are split at the colon into hour and minute, e.g. "22:30" gives hour 22 and
        // minute 30. A value without a colon, or with non-numeric parts, throws here.
        startTimePicker.setCurrentHour(Integer.parseInt(preference.getStartTime().split(":")[0]));
        startTimePicker.setCurrentMinute(Integer.parseInt(preference.getStartTime().split(":")[1]));
        endTimePicker.setCurrentHour(Integer.parseInt(preference.getEndTime().split(":")[0]));
        endTimePicker.setCurrentMinute(Integer.parseInt(preference.getEndTime().split(":")[1]));
        dndSwitch.setOnClickListener(this);

        if (preference.isDndEnabled()) {
            statusText.setText(getResources().getString(R.string.on));
            enableTimePickers();
        } else {
            statusText.setText(getResources().getString(R.string.off));
            disableTimePickers();
        }
    }

    // Gives the time picker listeners access to the stored DND settings
    public static DndPreferences getPreference(DNDActivity activity) {
        return activity.preference;
    }

    @Override
    public void onClick(View v) {

        // By the time onClick runs the switch has already toggled, so isChecked is the new state
        // and is saved as is.
        if (v.getId() == R.id.dndswitch) {
            if (dndSwitch.isChecked()) {
                preference.setDnd(true);
                statusText.setText(getResources().getString(R.string.on));
                enableTimePickers();

            } else {
                preference.setDnd(false);
                statusText.setText(getResources().getString(R.string.off));
                disableTimePickers();

            }
        }

    }

}
