/*
 * Shows details of an installed app whose package name arrives as the "appPackage" intent extra.
 * onCreate inflates the layout, reads that extra into packageName, finds the views in init, fills
 * the icon and label from the PackageManager, attaches ApkLaunchClickListener to the launch button
 * and finally adds an ad banner. The order matters: init must run before the loaders because they
 * write into view fields that are null until then, and packageName must be read before any loader
 * uses it.
 */
package app.pnd.mediatracker;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;

import com.m24apps.sharefile.R;

import core.media.tracker.ApkLaunchClickListener;

public class ApkLanding extends Activity {


    public ImageView appIcon;
    public TextView appName;
    public TextView appSize;
    public Button launchButton;
    /**
     * Package shown on this screen; it is filled once in onCreate from the "appPackage" extra and
     * then read by both loaders and the launch button.
     */
    public String packageName;

    public LinearLayout adsbanner;


    /**
     * When the package is not installed, the exception is only printed and the ImageView keeps
     * whatever drawable the layout gave it.
     */
    public final void loadAppIcon() {
        try {
            Drawable icon = getPackageManager().getApplicationIcon(packageName);
            appIcon.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    public final void loadAppName() {
        appName.setText(getAppLabel(this, packageName));
    }

    /**
     * Returns null when the package is not found, because applicationLabel keeps its initial null
     * and the catch block only prints the stack trace.
     */
    public final String getAppLabel(Context context, String packageName) {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo;
        String applicationLabel = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 128);
            applicationLabel = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return applicationLabel;
    }


    /**
     * The listener receives this activity and the package name, which it needs to act when the
     * button is tapped.
     */
    public final void bindLaunchButton(String appPackage) {
        launchButton.setOnClickListener(new ApkLaunchClickListener(this, appPackage));
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout; nothing in
     * this class writes to appSize after it is found.
     */
    public final void init() {
        appIcon = (ImageView) findViewById(R.id.iv_app);
        appName = (TextView) findViewById(R.id.app_name);
        appSize = (TextView) findViewById(R.id.app_size);
        launchButton = (Button) findViewById(R.id.btn_launch);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apk_observer);

        // Ads are set up here so the banner view taken at the end of onCreate comes from an
        // initialised manager.
        AdManager.getInstance().initAds(this);

        //get intent data
        packageName = getIntent().getStringExtra("appPackage");


        //init variables
        init();

        //load the app icon and name
        loadAppIcon();
        loadAppName();


        //launch button click
        bindLaunchButton(packageName);

        // The layout must contain R.id.adsbanner, or addView runs on null.
        adsbanner = (LinearLayout)this.findViewById(R.id.adsbanner);
        adsbanner.addView(AdManager.getInstance().getBannerView(this));

    }
}
