/*
 * Runs the launch screen and picks the next screen. onCreate reads the stored permission flag,
 * starts ad setup with a SplashTimeoutTask, and splits on first launch: a first launch fades in
 * the main image and shows the start layout with its click listener, while a later launch shows
 * the logo, hides the start layout and posts delayedLaunch after 6000 ms. launchApp proceeds only
 * once per instance thanks to the launched flag, then opens MainActivity or
 * TransLaunchFullAdsActivity when permission was granted, or PermissionActivity otherwise. Click
 * extras on the incoming intent are forwarded to the next screen.
 */
package com.cytezo.shareall.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.app.share.util.Prefs;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.engine.TransLaunchFullAdsActivity;
import com.cytezo.shareall.permission.PermissionActivity;
import com.cytezo.shareall.tutorial.TutorialActivity;

import app.ads.AdManager;
import app.push.payload.DeviceIdHelper;
import app.config.PremiumPrefs;
import ads.inhouse.ChecklistDialog;

import app.share.handler.BaseActivity;
import app.listeners.SplashTimeoutTask;
import app.listeners.SplashAnimationListener;
import app.listeners.SplashStartClickListener;
import app.listeners.SplashDelayRunnable;
import app.analytics.AnalyticsHelper;

public class SplashActivityV3 extends BaseActivity {

    /**
     * Read in onCreate from PREF_GRANT_PERMISSION with default false; launchApp branches on it.
     */
    public boolean permissionGranted;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set true by the first launchApp call that gets past the intent check, so a second call
     * cannot start the next screen again.
     */
    public boolean launched = false;
    public DeviceIdHelper startupHelper;
    /**
     * Created only on a non-first launch; on a first launch it stays null and no delayed launch is
     * posted.
     */
    public Handler delayHandler;

    public RelativeLayout layoutStart;

    /**
     * True from onCreate to onDestroy: a late ad callback then no longer moves the app on.
     */
    public boolean isSplashRunning;
    /**
     * ready is set in onCreate from isFirstLaunch, so it is true exactly when the start tap is
     * awaited.
     */
    public final SplashState splashState = new SplashState();

    /**
     * Whether the splash waits for the start tap (first launch). While it waits, the loaded
     * launch ad does not move the app on; the tap clears it.
     */
    public static class SplashState {
        private boolean ready;

        public boolean isReady() {
            return ready;
        }

        public void setReady(boolean ready) {
            this.ready = ready;
        }
    }

    public SplashState getSplashState() {
        return splashState;
    }

    /**
     * On the granted path setFirstLaunch(false) happens before the next screen starts and finish()
     * removes the splash; the PermissionActivity path does not call finish().
     */
    public final void launchApp() {
        Intent intent = getIntent();

        // Returning here leaves launched false, so a later call can still proceed.
        if (getIntent()==null){ return; }



        String click_type = intent.getStringExtra("click_type");
        String click_value = intent.getStringExtra("click_value");
        // A missing extra reads as false, which sends a granted launch to
        // TransLaunchFullAdsActivity.
        boolean isFromScreenBtn = getIntent().getBooleanExtra(AnalyticsHelper.screenButtonClicksEvent, false);

        System.out.println("1241 app launch logs SplashActivityV3.launchApp...." + isFromScreenBtn);

        if (!launched) {
            launched = true;
            if (this.permissionGranted)
            {
                startupHelper.setFirstLaunch(false);
                // True goes straight to MainActivity; false goes through
                // TransLaunchFullAdsActivity.
                if (isFromScreenBtn) {
                    launchActivity(MainActivity.class);
                } else {
                    launchActivity(TransLaunchFullAdsActivity.class);
                }
                finish();
            }
            else
            {
                // Both a missing click extra and any exception fall back to a plain
                // PermissionActivity intent that carries no click extras.
                try {
                    if (click_type != null && click_value != null) {
                        startActivityWithClick(PermissionActivity.class, click_type, click_value, isFromScreenBtn);
                        System.out.println("SplashActivityV3.appLaunch" +click_type+click_value);
                    } else {
                        startActivity(new Intent(this, PermissionActivity.class));
                    }
                } catch (Exception e) {
                    startActivity(new Intent(this, PermissionActivity.class));
                }
            }

        }
    }

    /**
     * Created at field initialisation, so it already exists when onCreate posts it.
     */
    public Runnable delayedLaunch = new SplashDelayRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_firebase);
        // Portrait is requested only below API 26; at 26 and above no orientation is requested
        // here.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        permissionGranted = Prefs.getBooleanPref(this, "PREF_GRANT_PERMISSION", false);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        launched = false;
        // Cleared again in onDestroy; the Javadoc above explains its role for late ad callbacks.
        isSplashRunning = true;

        ImageView mImageView = findViewById(R.id.imageView);

        // Ad initialisation starts before the startup helper is built, with a SplashTimeoutTask
        // bound to this activity.
        AdManager.getInstance().initAds((Context) this, new SplashTimeoutTask(this));

        this.startupHelper = new DeviceIdHelper(this);
        // Depends on startupHelper being created on the line above.
        splashState.setReady(startupHelper.isFirstLaunch());

        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in_splash);

        layoutStart = findViewById(R.id.layoutStart);

        fadeIn.setAnimationListener(new SplashAnimationListener(this));


        layoutStart.setOnClickListener(new SplashStartClickListener(this));

        if (startupHelper.isFirstLaunch())
        {
            mImageView.setAnimation(fadeIn);
        }
        else
        {
            findViewById(R.id.imageView).setVisibility(View.GONE);
            ImageView imageView = findViewById(R.id.Logo);
            imageView.setVisibility(View.VISIBLE);
            imageView.setAnimation(fadeIn);

            layoutStart.setVisibility(View.GONE);
            delayHandler = new Handler();
            // Fallback timer: on a non-first launch delayedLaunch runs 6000 ms after onCreate.
            delayHandler.postDelayed(delayedLaunch, 6000L);
        }

        LinearLayout tncLayout = findViewById(R.id.layout_tnc);

        ChecklistDialog dialog = new ChecklistDialog();
        // The terms dialog receives the terms layout and the first-launch flag.
        dialog.show(this, tncLayout, startupHelper.isFirstLaunch());

        LinearLayout adsLayout = findViewById(R.id.adsbanner);
        adsLayout.addView(AdManager.getInstance().getBannerAds(this));

        // AnalyticsHelper.enabled is a static field, so this choice holds for any other code in
        // the process that reads it.
        if (PremiumPrefs.isPremium(this))
        {
            AnalyticsHelper.enabled = false;
        }
        else
        {
            AnalyticsHelper.enabled = true;
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so a callback arriving during teardown already sees
        // false.
        isSplashRunning = false;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("SplashActivityV3", "Test onRequestPermissionsResult request code= " + requestCode);
        // the result arrays are empty when the request is cancelled
        if (grantResults.length > 0) {
            Log.d("SplashActivityV3", "Test onRequestPermissionsResult resul code= " + grantResults[0]);
        }
        // 0 is PackageManager.PERMISSION_GRANTED; any other value, or an empty array from a
        // cancelled request, takes the denial path and shows the dialog.
        if (grantResults.length <= 0 || grantResults[0] != 0) {
            showPermissionDenialDialog("Application requires READ/WRITE permission to work properly", 1);
            return;
        }
        // On a grant the first-launch flag is cleared before opening TutorialActivity, and the
        // splash is finished so back does not return to it.
        startupHelper.setFirstLaunch(false);
        startActivity(new Intent(this, TutorialActivity.class));
        finish();
    }

    /**
     * sentID and noteID are written back as click_type and click_value, together with the
     * screen-button flag and full_ads_type "Launch".
     */
    public final void startActivityWithClick(Class<?> cls, String sentID, String noteID, boolean isFromScreenBtn)
    {
        startActivity(new Intent(this, cls)
                .putExtra("click_type", sentID)
                .putExtra("click_value", noteID).
                        putExtra(AnalyticsHelper.screenButtonClicksEvent, isFromScreenBtn)
                .putExtra("full_ads_type", "Launch"));
    }

    /**
     * Uses the same extras check as launchApp, but every path, including the catch, adds
     * full_ads_type "Launch"; only the click extras depend on both values being present.
     */
    public final void launchActivity(Class<?> cls) {

        Intent intent = getIntent();
        String click_type = intent.getStringExtra("click_type");
        String click_value = intent.getStringExtra("click_value");
        boolean isFromScreenBtn = intent.getBooleanExtra(AnalyticsHelper.screenButtonClicksEvent, false);

        try {
            if (click_type != null && click_value != null) {
                startActivityWithClick(cls, click_type, click_value, isFromScreenBtn);
                System.out.println("SplashActivityV3.appLaunch" +click_type+click_value);
            } else {
                startActivity(new Intent(this, cls).putExtra("full_ads_type", "Launch"));
            }
        } catch (Exception e) {
            startActivity(new Intent(this, cls).putExtra("full_ads_type", "Launch"));
        }
    }
}
