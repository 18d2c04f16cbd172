package com.cytezo.shareall.softwareupdate;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.m24apps.sharefile.R;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.util.ArrayList;

import app.softwareupdate.ui.AppPreferences;
import app.softwareupdate.ui.ScanPromptHandler;
import app.update.check.UpdateChecker;
import app.update.check.UpdateEndpoints;
import common.util.request.LoadOptions;

/**
 * The foreground update scan. Stage 1 reads each user app's store page: a version equal to the
 * installed one is skipped, "Varies with device" goes to the varies list with the installed
 * version, anything else to the update list. Stage 2 asks the update server about the varies
 * apps; ScanPromptHandler then saves both lists, sets scan_prompt and finishes this screen.
 */
public class ScanPromptActivity extends AppCompatActivity {
    public AppPreferences preference;
    public final ArrayList<String> updateList = new ArrayList<>();
    public final ArrayList<String> variesList = new ArrayList<>();
    public final ArrayList<String> variesVersions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_scan_prompt);
        preference = new AppPreferences(this);
        new StoreCheckTask().execute();
    }

    /**
     * Stage 2: only the varies packages are sent to the update server.
     */
    public final void startServerCheck() {
        UpdateChecker updateChecker = new UpdateChecker(this, new ScanPromptHandler(variesList, variesVersions, updateList, this), 1);
        updateChecker.setPackages(variesList);
        updateChecker.checkForUpdate(new LoadOptions(), false);
    }

    /**
     * Stage 1 over the user apps. A page that cannot be read skips that app.
     */
    private class StoreCheckTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            for (PackageInfo packageInfo : getPackageManager().getInstalledPackages(0)) {
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                try {
                    Connection request = Jsoup.connect(UpdateEndpoints.storeDetailsUrl(packageInfo.packageName));
                    request.timeout(30 * 1000);
                    request.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                    request.referrer("http://www.google.com");
                    String storeVersion = request.get().select("div:containsOwn(Current Version)").next().text();
                    if (storeVersion.isEmpty() || storeVersion.equals(packageInfo.versionName)) {
                        continue;
                    }
                    if (storeVersion.equalsIgnoreCase("Varies with device")) {
                        variesList.add(packageInfo.packageName);
                        variesVersions.add(packageInfo.versionName);
                    } else {
                        updateList.add(packageInfo.packageName);
                    }
                } catch (Exception e) {
                    System.out.println("ScanPromptActivity store check " + e);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            startServerCheck();
        }
    }
}
