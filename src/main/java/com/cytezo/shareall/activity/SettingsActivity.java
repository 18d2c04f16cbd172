/*
 * Runs the settings screen. It reads stored values from AppPreferences, MediaHelper,
 * DndPreferences and Prefs into switches, radio buttons and text views, and writes each change
 * back through this activity's own listeners or the Settings* listener objects. onCreate builds
 * the views in a fixed order: first initSettingsViews, then initFilterSwitches, which creates the
 * DndPreferences that initStorageModeOptions and onStop read, then the storage options, the banner
 * and the password switch. A newly picked storage folder comes back through onActivityResult,
 * which saves the path and, when the folder really changes, moves the .apk backups on a background
 * task behind a progress dialog. Password state is held only in the "PREF_SAVE_PASSWORD" string,
 * and onResume derives both password switches and the status text from whether that string is
 * empty.
 */
package com.cytezo.shareall.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;

import com.app.share.util.Prefs;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;
import com.cytezo.shareall.notification.DNDActivity;

import app.ads.AdManager;
import core.media.tracker.MediaHelper;

import app.share.handler.BaseActivity;
import app.taldavex.AppPreferences;
import app.listeners.SettingsAutoCheckListener;
import app.listeners.SettingsCheckedChangeListener;
import app.listeners.SettingsInterval1DayListener;
import app.listeners.SettingsInterval2DaysListener;
import app.listeners.SettingsInterval5DaysListener;
import app.listeners.SettingsInterval15DaysListener;
import app.listeners.SettingsInterval30DaysListener;
import app.listeners.SettingsPassRecoveryClickListener;
import app.listeners.SettingsDialogCancelListener;
import app.listeners.SettingsDialogClickListener;
import app.listeners.SettingsResetDialogListener;
import app.listeners.SettingsRestartDialogListener;
import app.listeners.SettingsAutoSwitchListener;
import app.listeners.SettingsSecondSwitchListener;
import app.notification.DndPreferences;
import app.analytics.AnalyticsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Per-media alert flags for photo, video, music and apk, read and written by the four alert
     * switches.
     */
    public MediaHelper alertPreferences;
    /**
     * Assigned only in showBannerAd when ads are enabled; showInterstitialAd does nothing while
     * this is still null.
     */
    public AdManager aHandler;
    public AppPreferences appPreference;
    public RadioGroup radioGroup;
    public AlertDialog languageDialog;
    public String[] languageNames;
    /**
     * Storage-mode index read from preferences in initStorageModeOptions; values 0 to 4 map to the
     * radio buttons there.
     */
    public int selectedOption;
    public SwitchCompat passwordSwitch;
    public TextView protectionStatusText;
    /**
     * Created in onActivityResult and shared with CopyFilesTask, which updates its message and
     * dismisses it.
     */
    public ProgressDialog progress;
    public Switch appAlertSwitch, audioAlertSwitch, imageAlertSwitch, showHiddenSwitch, passProtectSwitch, videoAlertSwitch;
    /**
     * Created in initFilterSwitches; initStorageModeOptions and onStop dereference it, so that
     * method must run first.
     */
    public DndPreferences preferences;

    public TextView storagePathText;
    public RadioButton radioOption0, radioOption1, radioOption2, radioOption3, radioOption4;
    public SwitchCompat highJunkSwitch, highCacheSwitch, duplicateImageSwitch, toggleButton;

    /**
     * Turning protection on without a saved password unchecks the switch, opens
     * ChangePasswordActivity to create a password and keeps "PREF_SHOW_PASSWORD" false. With a
     * saved password it only sets that flag to true. Turning protection off clears both the flag
     * and the saved password.
     */
    public final void handlePassProtectToggle() {
        if (passProtectSwitch.isChecked()) {
            String savedPassword = Prefs.getStringPref(getApplicationContext(), "PREF_SAVE_PASSWORD", "");

            if (TextUtils.isEmpty(savedPassword)) {
                // Unchecking here fires onCheckedChanged again, which returns to this method on
                // the off branch below, so the not-protected status text also gets set.
                passProtectSwitch.setChecked(false);
                Intent startIntent = new Intent(this, ChangePasswordActivity.class);
                startActivity(startIntent);
                Prefs.setBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", false);
            } else {
                Prefs.setBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", true);
            }
        } else {
            Prefs.setBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", false);
            Prefs.setStringPref(getApplicationContext(), "PREF_SAVE_PASSWORD", "");
            // By this point the switch is already off, and setChecked with an unchanged state
            // fires no listener, so this call does not loop back.
            passProtectSwitch.setChecked(false);
            protectionStatusText.setText(getString(R.string.pass_not_protected));
        }
    }

    public final void showLanguageDialog() {
        // The list preselects the stored language index. A pick goes to
        // SettingsDialogClickListener and a cancel goes to SettingsDialogCancelListener; both
        // receive this activity.
        languageDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.language)).setSingleChoiceItems(languageNames, appPreference.getAppLang(), new SettingsDialogClickListener(this)).setNegativeButton(17039360, new SettingsDialogCancelListener(this)).create();
        languageDialog.show();
    }

    public final void initFilterSwitches() {
        preferences = new DndPreferences(this);
        highJunkSwitch = findViewById(R.id.high_junk_switch);
        highCacheSwitch = findViewById(R.id.high_cache_switch);


        duplicateImageSwitch = findViewById(R.id.duplicate_image_switch);

        // The stored states are applied before the listeners are attached, so restoring them does
        // not trigger a write-back through the listeners.
        highJunkSwitch.setChecked(preferences.isHighJunk());
        highCacheSwitch.setChecked(preferences.isHighCache());
        duplicateImageSwitch.setChecked(preferences.isImageDupAlert());
        highJunkSwitch.setOnCheckedChangeListener(new SettingsAutoSwitchListener(this));
        highCacheSwitch.setOnCheckedChangeListener(new SettingsSecondSwitchListener(this));
        duplicateImageSwitch.setOnCheckedChangeListener(new SettingsAutoCheckListener(this));
    }

    /**
     * Shows the radio group and checks a button only when the stored key flag is on. The pairing
     * is not by index: stored 0 checks radioOption1 and stored 1 checks radioOption0, while 2 to 4
     * match their own buttons. A value outside 0 to 4 leaves every button unchecked.
     */
    public final void initStorageModeOptions() {
        toggleButton = findViewById(R.id.toggleButton);
        radioOption1 = findViewById(R.id.radioButton1);
        radioOption0 = findViewById(R.id.radioButton);
        radioOption2 = findViewById(R.id.radioButton2);
        radioOption3 = findViewById(R.id.radioButton3);
        radioOption4 = findViewById(R.id.radioButton4);
        radioGroup = findViewById(R.id.radioGroup);
        boolean getPref = preferences.isKeyChecked();
        if (getPref) {
            radioGroup.setVisibility(View.VISIBLE);
            selectedOption = preferences.getSelectedKey();
            switch (selectedOption) {
                case 0:
                    radioOption1.setChecked(true);
                    break;
                case 1:
                    radioOption0.setChecked(true);
                    break;
                case 2:
                    radioOption2.setChecked(true);
                    break;
                case 3:
                    radioOption3.setChecked(true);
                    break;
                case 4:
                    radioOption4.setChecked(true);
                    break;
            }
        }
        // Set before the listener on the next lines is attached, so restoring the stored flag does
        // not fire SettingsCheckedChangeListener.
        toggleButton.setChecked(getPref);
        System.out.println("ActivitySetting here is preference value " + getPref);
        toggleButton.setOnCheckedChangeListener(new SettingsCheckedChangeListener(this));
        // The interval listeners use the same pairing: radioOption1 is 1 day and radioOption0 is 2
        // days, and options 2, 3 and 4 are 5, 15 and 30 days.
        radioOption1.setOnClickListener(new SettingsInterval1DayListener(this));
        radioOption0.setOnClickListener(new SettingsInterval2DaysListener(this));
        radioOption2.setOnClickListener(new SettingsInterval5DaysListener(this));
        radioOption3.setOnClickListener(new SettingsInterval15DaysListener(this));
        radioOption4.setOnClickListener(new SettingsInterval30DaysListener(this));
    }

    public final void showRestartDialog(int intervalOption) {
        // Confirming passes intervalOption on to SettingsRestartDialogListener, and cancelling
        // goes to SettingsResetDialogListener.
        new AlertDialog.Builder(this).setTitle(getString(R.string.warning)).setMessage(getString(R.string.app_restart_alert)).setPositiveButton(17039370, new SettingsRestartDialogListener(this, intervalOption)).setNegativeButton(17039360, new SettingsResetDialogListener(this)).create().show();
    }

    public final void showBannerAd() {
        // aHandler is assigned as soon as ads are enabled, before the network check. This lets
        // showInterstitialAd use it later even if no banner was added.
        if (AnalyticsHelper.enabled) {
            aHandler = AdManager.getInstance();
            LinearLayout adContainer = findViewById(R.id.adsbanner);

            if (FileUtils.isNetworkAvailable(this)) {
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                    // Each call adds another banner view; onCreate is the only caller in this
                    // file.
                    adContainer.addView(aHandler.getBannerView(this));
                }
            }
        }
    }

    /**
     * Fills in the storage path, language name and app version, restores the hidden-files switch
     * and the four alert switches, and sends row clicks to onClick. Row layouts and the
     * pass-protect switch are null-checked, but the other five switches and the two status text
     * views are not, so the layout must contain those ids.
     */
    public final void initSettingsViews() {
        protectionStatusText = findViewById(R.id.txt_protection_status);
        storagePathText = findViewById(R.id.txt_storage_path);
        storagePathText.setText(appPreference.getAppStoragePath());
        TextView appLanguageTextView = findViewById(R.id.txt_app_language);
        if (appLanguageTextView != null) {
            // The stored index is used directly as an array index, so it must lie within the
            // languages_arr resource.
            appLanguageTextView.setText(languageNames[appPreference.getAppLang()]);
        }
        TextView appVersionTextView = findViewById(R.id.txt_app_version);
        try {
            // A lookup failure is only logged and leaves the version text as laid out.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (appVersionTextView != null) {
                appVersionTextView.setText(pInfo.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RelativeLayout relLoc = findViewById(R.id.rl_location);
        RelativeLayout relImageAlert = findViewById(R.id.rl_image_alert);
        RelativeLayout relVideoAlert = findViewById(R.id.rl_video_alert);
        RelativeLayout relAudioAlert = findViewById(R.id.rl_audio_alert);
        RelativeLayout relAppAlert = findViewById(R.id.rl_app_alert);
        RelativeLayout relLanguage = findViewById(R.id.rl_language);
        RelativeLayout relShowHidden = findViewById(R.id.rl_show_hidden);
        RelativeLayout relPassProtect = findViewById(R.id.rl_pass_protect);
        RelativeLayout relAboutUs = findViewById(R.id.rl_about_us);
        RelativeLayout relNotificationSetting = findViewById(R.id.rl_notification_setting);
        showHiddenSwitch = findViewById(R.id.switch_hidden);
        // setChecked runs before the listener is attached, so the restored value is not written
        // straight back; the same order holds for each alert switch below.
        showHiddenSwitch.setChecked(appPreference.isShowHidden());
        showHiddenSwitch.setOnCheckedChangeListener(this);
        imageAlertSwitch = findViewById(R.id.switch_image_alert);
        imageAlertSwitch.setChecked(this.alertPreferences.isPhotoEnabled());
        imageAlertSwitch.setOnCheckedChangeListener(this);
        videoAlertSwitch = findViewById(R.id.switch_video_alert);
        videoAlertSwitch.setChecked(this.alertPreferences.isVideoEnabled());
        videoAlertSwitch.setOnCheckedChangeListener(this);
        audioAlertSwitch = findViewById(R.id.switch_audio_alert);
        audioAlertSwitch.setChecked(this.alertPreferences.isMusicEnabled());
        audioAlertSwitch.setOnCheckedChangeListener(this);
        appAlertSwitch = findViewById(R.id.switch_app_alert);
        appAlertSwitch.setChecked(this.alertPreferences.isApkEnabled());
        appAlertSwitch.setOnCheckedChangeListener(this);
        // The initial state of this switch is not set here. onResume sets it from the saved
        // password, and through the listener that runs handlePassProtectToggle.
        passProtectSwitch = findViewById(R.id.switch_pass_protect);
        if (passProtectSwitch != null) {
            passProtectSwitch.setOnCheckedChangeListener(this);
        }
        if (relLoc != null) {
            relLoc.setOnClickListener(this);
        }
        if (relImageAlert != null) {
            relImageAlert.setOnClickListener(this);
        }
        if (relVideoAlert != null) {
            relVideoAlert.setOnClickListener(this);
        }
        if (relAudioAlert != null) {
            relAudioAlert.setOnClickListener(this);
        }
        if (relAppAlert != null) {
            relAppAlert.setOnClickListener(this);
        }
        if (relLanguage != null) {
            relLanguage.setOnClickListener(this);
        }
        if (relShowHidden != null) {
            relShowHidden.setOnClickListener(this);
        }
        if (relPassProtect != null) {
            relPassProtect.setOnClickListener(this);
        }
        if (relAboutUs != null) {
            relAboutUs.setOnClickListener(this);
        }
        if (relNotificationSetting != null) {
            relNotificationSetting.setOnClickListener(this);
        }
    }

    public final void showInterstitialAd() {
        // Called on every settings row click; skipped offline, with ads off, or before
        // showBannerAd has set aHandler.
        if (AnalyticsHelper.enabled && FileUtils.isNetworkAvailable(this)) {
            if (aHandler != null) {
                aHandler.showAd(this, false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent v) {
        super.onActivityResult(requestCode, resultCode, v);
        // Any result with resultCode -1 and a non-empty "path" extra is taken as the new storage
        // folder, whatever the request code.
        if (v != null && resultCode == -1) {
            String newPath = v.getStringExtra("path");
            if (newPath != null && newPath.length() > 0) {
                try {
                    progress = new ProgressDialog(this);
                    progress.setCancelable(false);
                    progress.setTitle(getString(R.string.moving_backups));
                    progress.setIndeterminate(true);
                    progress.show();
                    File oldRoot = new File(appPreference.getAppStoragePath());
                    // Canonical paths are compared so that one folder written two ways, for
                    // example "/sdcard/A/../A" and "/sdcard/A", counts as unchanged and no copy
                    // onto itself starts.
                    if (oldRoot.exists() && !oldRoot.getCanonicalPath().equals(new File(newPath).getCanonicalPath())) {
                        // The move runs off the main thread, and the non-cancelable dialog stays
                        // up until onPostExecute dismisses it.
                        new CopyFilesTask().execute(new File[]{oldRoot, new File(newPath)});
                    } else {
                        progress.dismiss();
                    }
                    // The new path is saved and published to BackupActivity.archivePath at once,
                    // without waiting for the move to finish.
                    appPreference.setAppStoragePath(newPath);
                    BackupActivity.archivePath = newPath;
                    storagePathText.setText(newPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    progress.dismiss();
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton comp, boolean flag) {
        // The id is checked against each switch in turn and the first match wins, which requires
        // every compared switch field to be non-null once any event arrives.
        int id = comp.getId();
        if (id == showHiddenSwitch.getId()) {
            // Updates both the static SendActivity.active flag and the stored preference.
            SendActivity.active = flag;
            appPreference.setShowHidden(flag);
        } else if (id == passProtectSwitch.getId()) {
            handlePassProtectToggle();
        } else if (id == imageAlertSwitch.getId()) {
            this.alertPreferences.setPhotoEnabled(flag);
        } else if (id == videoAlertSwitch.getId()) {
            this.alertPreferences.setVideoEnabled(flag);
        } else if (id == audioAlertSwitch.getId()) {
            this.alertPreferences.setMusicEnabled(flag);
        } else if (id == appAlertSwitch.getId()) {
            this.alertPreferences.setApkEnabled(flag);
        } else if (id == passwordSwitch.getId()) {
            // Follows the same password rules as handlePassProtectToggle. It does not update
            // protectionStatusText, which onResume refreshes when the screen returns.
            if (flag) {
                String savedPassword = Prefs.getStringPref(getApplicationContext(), "PREF_SAVE_PASSWORD", "");
                if (TextUtils.isEmpty(savedPassword)) {
                    passwordSwitch.setChecked(false);
                    Intent startIntent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                    startActivity(startIntent);
                    Prefs.setBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", false);
                } else {
                    Prefs.setBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", true);
                }
            } else {
                Prefs.setBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", false);
                Prefs.setStringPref(getApplicationContext(), "PREF_SAVE_PASSWORD", "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every row click first tries an interstitial. Toggling a switch below fires
        // onCheckedChanged, so a row tap is stored the same way as a tap on the switch itself.
        showInterstitialAd();
        switch (v.getId()) {
            case R.id.rl_about_us:
                // The about row only requests the regular ad and the extra ad; it opens no screen
                // here.
                AdManager.getInstance().showAd(this, false);
                AdManager.getInstance().showExtraAd(this);
                break;
            case R.id.rl_app_alert:
                appAlertSwitch.setChecked(!appAlertSwitch.isChecked());
                break;
            case R.id.rl_audio_alert:
                audioAlertSwitch.setChecked(!audioAlertSwitch.isChecked());
                break;
            case R.id.rl_image_alert:
                imageAlertSwitch.setChecked(!imageAlertSwitch.isChecked());
                break;
            case R.id.rl_language:
                showLanguageDialog();
                break;
            case R.id.rl_location:
                Intent intent = new Intent(this, ChangeStorage.class);
                // The picker starts at the external storage root, and its chosen path returns to
                // onActivityResult.
                intent.putExtra("directory", Environment.getExternalStorageDirectory().getAbsolutePath());
                startActivityForResult(intent, 101);
                break;
            case R.id.rl_notification_setting:
                AdManager.getInstance().showAd(this, false);

                Intent intentDnd = new Intent(this, DNDActivity.class);
                startActivity(intentDnd);
                break;
            case R.id.rl_pass_protect:
                passProtectSwitch.setChecked(!passProtectSwitch.isChecked());
                break;
            case R.id.rl_show_hidden:
                showHiddenSwitch.setChecked(!showHiddenSwitch.isChecked());
                break;
            case R.id.rl_video_alert:
                videoAlertSwitch.setChecked(!videoAlertSwitch.isChecked());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // languageNames, appPreference and alertPreferences must exist before initSettingsViews,
        // which reads all three.
        languageNames = getResources().getStringArray(R.array.languages_arr);
        appPreference = AppPreferences.getInstance(this);
        alertPreferences = new MediaHelper(this);
        // The layout must be set before any findViewById call in the init methods.
        setContentView(R.layout.activity_settings);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);
        }
        initSettingsViews();
        initFilterSwitches();
        // Must follow initFilterSwitches, which creates the preferences object this method reads.
        initStorageModeOptions();
        showBannerAd();
        passwordSwitch = findViewById(R.id.switchPassword);
        // The listener is attached after init, so onCheckedChanged only sees passwordSwitch once
        // it is assigned; onResume then sets its state.
        passwordSwitch.setOnCheckedChangeListener(this);
        RelativeLayout layoutRecoveryQA = findViewById(R.id.layoutPasswordRecovery);
        layoutRecoveryQA.setOnClickListener(new SettingsPassRecoveryClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes the screen for this menu item id and still passes the event to the superclass.
        if (item.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (passwordSwitch != null) {
            String passwordValue = Prefs.getStringPref(this, "PREF_SAVE_PASSWORD", "");
            passwordSwitch.setChecked(!TextUtils.isEmpty(passwordValue));
            passwordSwitch.requestLayout();
        }
        String storedPassword = Prefs.getStringPref(this, "PREF_SAVE_PASSWORD", "");
        boolean isPasswordSet = !TextUtils.isEmpty(storedPassword);
        protectionStatusText.setText(isPasswordSet ? getString(R.string.pass_protected) : getString(R.string.pass_not_protected));
        passProtectSwitch.setChecked(isPasswordSet);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Re-checks the button that matches the stored option, using the same pairing as
        // initStorageModeOptions. Values outside 0 to 4 change nothing.
        switch (preferences.getSelectedKey()) {
            case 0:
                radioOption1.setChecked(true);
                return;
            case 1:
                radioOption0.setChecked(true);
                return;
            case 2:
                radioOption2.setChecked(true);
                return;
            case 3:
                radioOption3.setChecked(true);
                return;
            case 4:
                radioOption4.setChecked(true);
                return;
            default:
                return;
        }
    }

    /**
     * Moves a file by copying src into dest in 1024-byte chunks and then deleting src. It returns
     * false without copying if either stream fails to open. A read or write IOException keeps the
     * partial dest and leaves src in place. Any other throwable closes both streams and is
     * rethrown.
     */
    public final boolean copyFile(File src, File dest) throws IOException {
        FileInputStream inputFile = null;
        FileOutputStream outputFile = null;
        try {
            inputFile = new FileInputStream(src);
            outputFile = new FileOutputStream(dest);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The input opens first, so the only case to clean up is an opened input with a failed
        // output, which is closed before returning false.
        if (inputFile == null || outputFile == null) {
            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        byte[] buffer = new byte[1024];
        int length;
        boolean copied = true;
        try {
            inputFile.available();
            while (true) {
                length = inputFile.read(buffer);
                // read gives -1 at end of stream; a count of 0 is also taken as the end.
                if (length <= 0) {
                    break;
                }
                outputFile.write(buffer, 0, length);
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            copied = false;
        } catch (Throwable th) {
            try {
                inputFile.close();
                outputFile.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            throw th;
        }
        try {
            inputFile.close();
            outputFile.close();
        } catch (IOException e22) {
            e22.printStackTrace();
        }
        // The source is only removed once it was copied completely
        return copied && src.delete();
    }

    // Moves the .apk backups from the old storage folder into the new one
    private class CopyFilesTask extends AsyncTask<File, String, Boolean> {
        public CopyFilesTask() {
        }

        @Override
        public Boolean doInBackground(File... params) {
            try {
                File src = params[0];
                File dest = params[1];
                if (src.isDirectory()) {
                    boolean exists = dest.exists();
                    if (!exists) {
                        exists = dest.mkdirs();
                    }
                    if (exists) {
                        String[] files = src.list(new ApkFilter());
                        int i = 0;
                        while (files != null && i < files.length) {
                            File moveFrom = new File(src, files[i]);
                            File moveTo = new File(dest, files[i]);
                            // Publishing the name before each copy lets onProgressUpdate show
                            // which file is being moved.
                            publishProgress(new String[]{moveFrom.getName()});
                            copyFile(moveFrom, moveTo);
                            i++;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            progress.setMessage(values[0]);
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            progress.dismiss();
        }
    }

    /**
     * Matching is case-sensitive, so a name such as "X.APK" is not selected and stays in the old
     * folder.
     */
    private static final class ApkFilter implements FilenameFilter {
        public ApkFilter() {
        }

        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(".apk");
        }
    }
}
