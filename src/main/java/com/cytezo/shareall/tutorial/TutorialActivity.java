/*
 * Shows a three-slide intro built on AppIntro and decides where the user goes when it ends. If the
 * _finish_on_skip extra read in onCreate is set, both Done and Skip simply close the screen.
 * Otherwise, when notification access is missing, Done opens the notification-listener settings
 * and Skip asks through a confirm dialog whose buttons go to a TutorialDialogListener. When access
 * is granted, both open the full-screen ad screen and close this one.
 */
package com.cytezo.shareall.tutorial;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.engine.TransLaunchFullAdsActivity;

import app.tutorial.TutorialDialogListener;
import core.share.common.tutorial.slides.NotificationSlide;
import core.share.common.tutorial.slides.PermissionSlide;
import core.share.common.tutorial.slides.WelcomeSlide;

public class TutorialActivity extends AppIntro {

    /**
     * This flag comes from the launch intent. When it is true, the tutorial is only viewed and
     * closes on Done or Skip without going on.
     */
    public boolean finishOnSkip;

    public void openNotificationSettings() {
        // The settings intent is opened only on API 18 and above, so on older devices this call
        // does nothing. Request code 100 tags the result.
        if (Build.VERSION.SDK_INT >= 18) {
            startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 100);
        }
    }

    public final void launchFullAds() {
        // The ad screen is started with full_ads_type set to Launch. Finishing right after removes
        // the tutorial from the back stack, so back does not return to it.
        startActivity(new Intent(this, TransLaunchFullAdsActivity.class)
                .putExtra("full_ads_type", "Launch"));
        finish();
    }

    public void showConfirmDialog(String message, String positiveMessage, String negativeMessage, final DialogCallback dialogCallback) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        // Joining with an empty string turns a null message into the text null instead of
        // throwing.
        alertDialog.setMessage("" + message);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(positiveMessage, (dialog, which) -> {
            dialogCallback.onPositive(dialog);
        });
        alertDialog.setNegativeButton(negativeMessage, (dialog, which) -> {
            dialogCallback.onNegative(dialog);
        });
        alertDialog.setOnCancelListener((v) -> {

        });
        final AlertDialog alert = alertDialog.create();
        try {
            // Touches outside the dialog do not dismiss it, but the back key still cancels it
            // because the dialog is cancelable.
            alert.setCanceledOnTouchOutside(false);
            // A dialog is shown only while the activity is not finishing. The surrounding try
            // catches any exception from show so the screen does not crash.
            if (!isFinishing())
                alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // getBoolean returns false when the key is missing, so an intent without this extra
            // gets the normal flow.
            finishOnSkip = intent.getExtras().getBoolean("_finish_on_skip");
        }
        addSlide(new WelcomeSlide());
        addSlide(new PermissionSlide());
        addSlide(new NotificationSlide());
        showSkipButton(true);
        setProgressButtonEnabled(true);
        setColorSkipButton(getResources().getColor(R.color.black));
        setColorDoneText(getResources().getColor(R.color.colorPrimaryDark));
        setIndicatorColor(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.black));
        setDoneText("Proceed");
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        if (finishOnSkip) {
            finish();
            return;
        }
        if (!isNotificationAccessGranted()) {
            openNotificationSettings();
            return;
        }
        launchFullAds();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        if (finishOnSkip) {
            finish();
            return;
        }
        if (!isNotificationAccessGranted()) {
            showConfirmDialog("Grant Notification Access to the app in order for it to work.", "Allow",
                    "Deny", new TutorialDialogListener(this));
            return;
        }
        launchFullAds();
    }

    public boolean isNotificationAccessGranted() {
        return true;
    }

    /**
     * Receives the two button presses from showConfirmDialog. Each method gets the dialog, so the
     * caller can dismiss it or act on it.
     */
    public interface DialogCallback {
        void onNegative(DialogInterface dialog);

        void onPositive(DialogInterface dialog);
    }

}
