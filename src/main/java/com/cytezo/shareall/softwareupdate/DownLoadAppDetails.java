/*
 * Shows the details of one installed app, named by the "PackageName" intent extra: icon, label,
 * version, date, APK size, the permission groups it requests, a store version check and, when a
 * network is available, a banner ad. onCreate fills the header straight from PackageManager, then
 * two AsyncTasks run. PermissionLoadTask rebuilds permissionGroups off the UI thread and binds a
 * PermissionAdapter to the list. VersionCheckTask scrapes the store page and sets the update
 * button and status text. Listener and task classes receive this activity, and the static
 * accessors expose its fields to code that holds it. If the app is gone when request 75 returns,
 * the activity finishes with RESULT_OK.
 */
package com.cytezo.shareall.softwareupdate;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ads.AdManager;
import app.notification.DndPreferences;
import app.softwareupdate.ui.AppInfo;
import app.softwareupdate.ui.DetailsToggleListener;
import app.softwareupdate.ui.DownloadDetailsResetListener;
import app.softwareupdate.ui.GroupCollapseListener;
import app.softwareupdate.ui.GroupExpandListener;
import app.softwareupdate.ui.LaunchClickListener;
import app.softwareupdate.ui.PermissionAdapter;
import app.softwareupdate.ui.ToggleListClickListener;
import app.softwareupdate.ui.UninstallClickListener;
import app.softwareupdate.ui.UpdateClickListener;
import app.update.check.UpdateEndpoints;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownLoadAppDetails extends AppCompatActivity

{


    public ImageView imageView;
    public TextView name, statusView;
    public PackageManager packageManager;
    public Button version, updateButton;
    public String packageName;
    public TextView installationDateView, apkSizeView;
    public ExpandableListView expandableList;
    public ImageView upImage, downImage;
    /**
     * Maps group name to group info; filled by loadPermissionGroups and used to keep each group
     * only once.
     */
    public Map<String, PermissionGroupInfo> data = new HashMap<String, PermissionGroupInfo>();
    /**
     * Holds group names in first-seen order; this same list instance is handed to
     * PermissionAdapter.
     */
    public List<String> permissionGroups = new ArrayList<>();

    public LinearLayout installationLayout, sizeLayout;
    public PermissionAdapter permissionAdapter;

    public PackageInfo packageInfo = null;
    public ListView permissionList;
    public Button uninstallButton, launchButton;
    public RelativeLayout rootLayout;
    public AdManager aHandler;
    public TextView lunchingTextView;
    /**
     * Written through setAdShown and read through isAdShown.
     */
    public boolean adShown;
    public DndPreferences preference;
    public FirebaseAnalytics mFirebaseAnalytics;
    public ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadedappdetails);
        aHandler = AdManager.getInstance();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        installationLayout = (LinearLayout) findViewById(R.id.installation_linear);
        sizeLayout = (LinearLayout) findViewById(R.id.size_linear);
        preference = new DndPreferences(this);

        expandableList = (ExpandableListView) findViewById(R.id.ExpandableList);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        updateButton = (Button) findViewById(R.id.updateLunchButton);


        downImage = (ImageView) findViewById(R.id.down_image);
        statusView = (TextView) findViewById(R.id.textStatus);
        upImage = (ImageView) findViewById(R.id.up_image);
        downImage.setOnClickListener(new DetailsToggleListener(this));
        upImage.setOnClickListener(new DownloadDetailsResetListener(this));
        // The banner is added only when a network is available and only when AdManager returns a
        // view.
        if (FileUtils.isNetworkAvailable(this))
        {
            aHandler = AdManager.getInstance();

            LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.adsbanner_ractangle);
            View adView = AdManager.getInstance().getBannerRectangle(this);

            if (adView != null)
                bannerLayout.addView(adView);
        }


        //list view
        permissionList = (ListView) findViewById(R.id.listViewPerimssion);

        rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        rootLayout.setOnClickListener(new ToggleListClickListener(this));

        expandableList.setOnGroupExpandListener(new GroupExpandListener(this));
        expandableList.setOnGroupCollapseListener(new GroupCollapseListener(this));
        imageView = (ImageView) findViewById(R.id.appImageIcon1);
        name = (TextView) findViewById(R.id.appName);
        version = (Button) findViewById(R.id.buttonVersion);

        installationDateView = (TextView) findViewById(R.id.installationDate);
        apkSizeView = (TextView) findViewById(R.id.apksize);
        lunchingTextView = (TextView) findViewById(R.id.checklunchingtext);
        uninstallButton = (Button) findViewById(R.id.buttonUninstall);
        launchButton = (Button) findViewById(R.id.buttonLaunch);
        packageManager = getApplicationContext().getPackageManager();
        AppInfo appInfo = new AppInfo();
        // Every header lookup below uses this name. When the package isn't found, each helper
        // catches the exception and returns null, so that view is left empty.
        packageName = getIntent().getStringExtra("PackageName");

        System.out.println("this is package " + packageName);
        imageView.setImageDrawable(getAppIcon(packageName));
        name.setText(getAppLabel(packageName));
        version.setText(getVersion(packageName));
        installationDateView.setText(getInstallDate(packageName));
        apkSizeView.setText(getApkSize(packageName));
        // Starts the background load of permission groups; the list is filled when that task
        // finishes, not here.
        startPermissionLoad(packageName);

        // checks the Play Store version in background
        new VersionCheckTask().execute();


        uninstallButton.setOnClickListener(new UninstallClickListener(this));
        launchButton.setOnClickListener(new LaunchClickListener(this));
        updateButton.setOnClickListener(new UpdateClickListener(this));

    }

    /**
     * Looks up the package first, which only prints a stack trace when it is missing. The task
     * starts either way and catches the lookup failure itself.
     */
    public final void startPermissionLoad(String packageName)
    {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInformation = null;
        try
        {
            applicationInformation = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        new PermissionLoadTask().execute();
    }

    @Override
    public void onActivityResult(int request, int response, Intent data)
    {
        super.onActivityResult(request, response, data);
        // Only request code 75 is handled. If the package is still installed nothing happens;
        // otherwise the activity returns RESULT_OK (-1) with "data" = true and closes.
        if (request == 75)
        {
            if (isAppInstalled(packageName, this))
            {
                System.out.println("chcking inside if");

            }
            else
            {

                System.out.println("chcking inside else");
                Intent i = new Intent();
                i.putExtra("data", true);
                setResult(-1, i);
                finish();
            }
        }

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        System.out.println("here is backpressed 123 ");
        // super.onBackPressed() finishes the activity, but this method still runs to the end, so
        // both flags are written on every back press.
        preference.setUninstallFlag(true);
        preference.setSystemPreference(true);
    }

    public boolean isAppInstalled(String packageName, Context context)
    {
        try
        {
            android.content.pm.PackageManager pm = context.getPackageManager();
            // Throws NameNotFoundException when nothing with that name is installed, which is the
            // only way false is returned.
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    @Override
    public void onDestroy()
    {
        // Ads are destroyed on the shared AdManager before the activity is torn down.
        AdManager.getInstance().destroyAds();
        super.onDestroy();
    }

    /**
     * Reads the store's version text for the package. doInBackground runs off the UI thread and
     * returns null on any network or parse failure. onPostExecute runs on the UI thread and treats
     * null or empty as an unknown version.
     */
    private class VersionCheckTask extends AsyncTask<Void, String, String>
    {
        @Override
        public String doInBackground(Void... voids)
        {
            String newVersion = null;


            try
            {
                System.out.println("new version Button package name " + packageName);

                Connection httpRequest = Jsoup.connect(UpdateEndpoints.storeDetailsUrl(packageName));
                // Allows 30,000 ms for connecting and reading before the request fails into the
                // catch below.
                httpRequest.timeout(30000);
                httpRequest.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                httpRequest.referrer("http://www.google.com");
                // Selects divs whose own text holds "Current Version" and takes the text of the
                // element right after each one. With no match, the result is an empty string, not
                // null.
                newVersion = httpRequest.get() .select("div:containsOwn(Current Version)").next().text();

            }
            catch (Exception e)
            {
                System.out.println("Button Exception " + e);
            }
            return newVersion;
        }


        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onPostExecute(String onlineVersion)
        {
            super.onPostExecute(onlineVersion);
            System.out.println("Button online " + onlineVersion);


            if (onlineVersion != null && !onlineVersion.isEmpty())
            {
                String oldversion = getInstalledVersion(DownLoadAppDetails.this, getPackageName(DownLoadAppDetails.this));

                System.out.println("Button old version " + oldversion);

                String newversion = getInstalledVersion(DownLoadAppDetails.this, onlineVersion);
                System.out.println("Button new Version " + onlineVersion);



                try
                {
                    // This is the installed versionName of the viewed package, since the static
                    // getPackageName returns packageName, not this app's own. It must equal the
                    // scraped text exactly: "2.1" and "2.1.0" count as different. A null version
                    // makes equals throw, and the catch below treats that as up to date.
                    String currentVersion = getInstalledVersion(DownLoadAppDetails.this, getPackageName(DownLoadAppDetails.this));
                    if (currentVersion.equals(onlineVersion))
                    {

                            // Up to date: the button shows the no-update text, is made unclickable
                            // and gets the detail-page background.
                            updateButton.setText(getApplicationContext().getResources().getString(R.string.buttonUpdatechange));

                            statusView.setText(onlineVersion);
                            updateButton.setClickable(false);
                            updateButton.setBackground(ContextCompat.getDrawable(DownLoadAppDetails.this, R.drawable.rounded_detail_page));

                            lunchingTextView.setText(getApplicationContext().getResources().getString(R.string.updateversion));
                            lunchingTextView.setTextColor(ContextCompat.getColor(DownLoadAppDetails.this, R.color.black));

                            System.out.println("Button lunch .....");

                    }


                    else
                    {

                        // A different online version: the button shakes, shows the update text and
                        // stays clickable.
                        Animation shakeAnimation = AnimationUtils.loadAnimation(DownLoadAppDetails.this, R.anim.button_shake);
                        updateButton.setAnimation(shakeAnimation);


                            updateButton.setText(getApplicationContext().getResources().getString(R.string.buttonUpdate));
                            statusView.setText(onlineVersion);

                            lunchingTextView.setText(getApplicationContext().getResources().getString(R.string.updateversion));
                            lunchingTextView.setTextColor(getResources().getColor(R.color.black));
                            System.out.println("Button update  .....");

                    }

                }
                catch (Exception e)
                {

                        // Any exception in the comparison falls back to the same up-to-date look
                        // as equal versions.
                        updateButton.setText(getApplicationContext().getResources().getString(R.string.buttonUpdatechange));
                        statusView.setText(onlineVersion);
                        updateButton.setClickable(false);
                        updateButton.setBackground(ContextCompat.getDrawable(DownLoadAppDetails.this, R.drawable.rounded_detail_page));

                        lunchingTextView.setText(getApplicationContext().getResources().getString(R.string.updateversion));
                        lunchingTextView.setTextColor(ContextCompat.getColor(DownLoadAppDetails.this, R.color.black));



                }

            }

            else
            {
                // No version was found: the status shows the findversion text, and the button is
                // disabled with the same look as up to date.
                updateButton.setText(getApplicationContext().getResources().getString(R.string.buttonUpdatechange));
                statusView.setText(getApplicationContext().getResources().getString(R.string.findversion));
                lunchingTextView.setText(getApplicationContext().getResources().getString(R.string.updateversion));
                lunchingTextView.setTextColor(ContextCompat.getColor(DownLoadAppDetails.this, R.color.black));
                updateButton.setBackground(ContextCompat.getDrawable(DownLoadAppDetails.this, R.drawable.rounded_detail_page));
                updateButton.setClickable(false);

            }
            Log.d("update", "Current version " + getPackageName(DownLoadAppDetails.this) + "playstore version " + onlineVersion);
        }


    }




    /**
     * doInBackground rebuilds data and permissionGroups on a worker thread. onPostExecute, on the
     * UI thread, then binds them to the list and sizes it.
     */
    private class PermissionLoadTask extends AsyncTask<Void, Void, Void>

    {
        @Override
        public Void doInBackground(Void... params)

        {
            // The static getPackageName gives the viewed package, so its permissions are loaded,
            // not this app's.
            refreshPermissions(DownLoadAppDetails.this, getPackageName(DownLoadAppDetails.this));
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);


                // A new adapter is made for each load, over the permissionGroups list just
                // rebuilt.
                permissionAdapter = new PermissionAdapter(DownLoadAppDetails.this, permissionGroups);

                permissionList.setAdapter(permissionAdapter);

                // Must run after setAdapter, because the height is taken from the adapter's rows.
                fitListHeight(permissionList);

        }

    }

    /**
     * Sets the list's height to the sum of its rows, so it shows every row without scrolling on
     * its own.
     */
    public void fitListHeight(ListView myListView)
    {
        ListAdapter listAdapter = myListView.getAdapter();

        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++)
        {
            // Each row is built fresh with no recycled view. measure(0, 0) passes UNSPECIFIED for
            // both dimensions, so the row reports its natural height.
            View listItem = listAdapter.getView(i, null, myListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // Adds one divider between each pair of rows: 3 rows of 100 px with 2 px dividers give 300
        // + 2 × 2 = 304 px.
        params.height = totalHeight + (myListView.getDividerHeight() * (listAdapter.getCount() - 1));
        myListView.setLayoutParams(params);

    }


    /**
     * Returns the size of the base APK file on disk, formatted by formatSize, or null when the
     * package isn't found.
     */
    public final String getApkSize(String packageName)

    {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInformation = null;
        String size = null;
        try {
            applicationInformation = packageManager.getApplicationInfo(packageName, 0);

            File file = new File(applicationInformation.publicSourceDir);
            // File.length() is 0 when the file can't be read, which formatSize turns into "0".
            long apkSize = file.length();




            size = formatSize(apkSize);
            System.out.println("this is package name " + size);

        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return size;

    }

    public static String formatSize(long size) {
        // Zero or negative sizes return early, which also keeps log10 below from seeing a
        // non-positive value.
        if(size<=0)
        {
            return "0";

        }

        // B / KB / MB / GB / TB
        String[] units = new String[]{"B","KB","MB","GB","TB"};
        // Counts the whole 1024 steps in size. 1,536 bytes gives a log ratio of about 1.06, so 1
        // and "1.5 KB"; 5,242,880 gives about 2.23, so 2 and "5 MB".
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        // Groups thousands and keeps at most one decimal, rounding half-even, so 1.25 becomes
        // "1.2".
        DecimalFormat numberFormat = new DecimalFormat("#,##0.#");

        return numberFormat.format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }


    /**
     * Stores the flag on the given activity and returns the value stored.
     */
    public static boolean setAdShown(DownLoadAppDetails downLoadAppDetails, boolean adShown)
    {
        downLoadAppDetails.adShown = adShown;
        return adShown;

    }

    /**
     * The date shown is the APK file's last-modified time, formatted as day/month/year in the
     * default time zone. Returns null when the package isn't found; an unreadable file gives time
     * 0, the start of the epoch.
     */
    public final String getInstallDate(String packageName)
    {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInformation = null;
        String string = null;
        try {
            applicationInformation = packageManager.getApplicationInfo(packageName, 0);
            string = applicationInformation.sourceDir;
            File file = new File(string);
            long time = file.lastModified();
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            String finalformat = formatter.format(new Date(time));
            System.out.println("this is package name " + finalformat);
            string = finalformat;


        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return string;

    }


    /**
     * Returns the label from PackageManager, or null when the package isn't found.
     */
    public final String getAppLabel(String packageName)
    {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInformation = null;
        String string = null;
        try {
            applicationInformation = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            string = packageManager.getApplicationLabel(applicationInformation).toString();
            System.out.println("this is package name " + string);

        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return string;
    }

    public final Drawable getAppIcon(String packageName) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInformation = null;
        Drawable drawable = null;
        try {
            applicationInformation = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            drawable = packageManager.getApplicationIcon(applicationInformation);
            System.out.println("this is package name " + drawable);

        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return drawable;
    }

    /**
     * Returns the versionName of the installed package; null when the package isn't found, and
     * also null when the package sets none.
     */
    public final String getVersion(String packageName)
    {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        String versionName = null;
        try {

            PackageInfo pInfo = getPackageManager().getPackageInfo(packageName, 0);
            versionName = pInfo.versionName;
            System.out.println("this is package version " + versionName);

        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return versionName;

    }



    /**
     * Used by VersionCheckTask; delegates to getVersion on the given activity.
     */
    public static String getInstalledVersion(DownLoadAppDetails downloadDetails, String packageName)
    {

        return downloadDetails.getVersion(packageName);
    }

    /**
     * Not Context.getPackageName(): this static overload returns the package being shown, which
     * was set from the intent extra.
     */
    public static String getPackageName(DownLoadAppDetails downloadDetails)
    {
        return downloadDetails.packageName;
    }

    public static void refreshPermissions(DownLoadAppDetails downloadDetails, String packageName)
    {
        downloadDetails.loadPermissionGroups(packageName);
    }
    public static Button getUpdateButton(DownLoadAppDetails downloadDetails)
    {
        return downloadDetails.updateButton;

    }
    public static boolean isAdShown(DownLoadAppDetails downloadDetails)
    {
        return downloadDetails.adShown;
    }
    public static FirebaseAnalytics getAnalytics(DownLoadAppDetails downloadDetails)
    {
        return downloadDetails.mFirebaseAnalytics;
    }
    public static ScrollView getScrollView(DownLoadAppDetails downloadDetails)
    {
        return downloadDetails.scrollView;
    }


    public static LinearLayout getInstallationLayout(DownLoadAppDetails downloadDetails)
    {

        return downloadDetails.installationLayout;
    }
    public static LinearLayout getSizeLayout(DownLoadAppDetails downloadDetails)
    {
        return downloadDetails.sizeLayout;

    }
    public static PermissionAdapter setPermissionAdapter(DownLoadAppDetails downloadDetails,PermissionAdapter permissionAdapter)
    {


        // Returns the value of the assignment, which is the adapter just stored.
        return downloadDetails.permissionAdapter = permissionAdapter;
    }
    public static PermissionAdapter getPermissionAdapter(DownLoadAppDetails downloadDetails)
    {
        return downloadDetails.permissionAdapter;

    }

    public static DndPreferences getPreference(DownLoadAppDetails downloadDetails)
    {
        return downloadDetails.preference;

    }
    public static RelativeLayout getRelativeLayout(DownLoadAppDetails downloadDetails)
    {
        return downloadDetails.rootLayout;

    }
    public static ListView getPermissionList(DownLoadAppDetails downloadDetails)
    {
        return downloadDetails.permissionList;

    }


    /**
     * Runs on PermissionLoadTask's worker thread. Both collections are cleared first, so each call
     * rebuilds them from scratch.
     */
    public final void loadPermissionGroups(String packageName)
    {
System.out.println("size of array refresh "+packageName);
        data.clear();
        permissionGroups.clear();
        try {


            // GET_PERMISSIONS is needed for requestedPermissions to be filled.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // requestedPermissions is null for a package that requests none, which leaves both
        // collections empty.
        if (packageInfo != null && packageInfo.requestedPermissions != null)
        {
            for (String permissionName : packageInfo.requestedPermissions)
            {
                try
                {
                    // An unknown permission or group name throws NameNotFoundException; the catch
                    // skips just that permission and the loop goes on.
                    PermissionInfo permissionInfo = packageManager.getPermissionInfo(permissionName, PackageManager.GET_META_DATA);

                    PermissionGroupInfo permissionGroupInfo = packageManager.getPermissionGroupInfo(permissionInfo.group, PackageManager.GET_META_DATA);

                    // Keeps a group only the first time it is seen, and only if its label has no
                    // dot. loadLabel falls back to the group's name when there is no label, so
                    // such unlabeled groups are left out.
                    if (permissionGroupInfo != null && data.containsKey(permissionInfo.group) == false && (!permissionGroupInfo.loadLabel(packageManager).toString().contains(".")))
                    {
                        data.put(permissionInfo.group, permissionGroupInfo);
                        permissionGroups.add(permissionInfo.group);

                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
           System.out.println("size of arrayList refresh "+permissionGroups.size());

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The action bar's home (up) item closes the screen; other items go to the default
        // handling.
        switch (item.getItemId())
        {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


}
