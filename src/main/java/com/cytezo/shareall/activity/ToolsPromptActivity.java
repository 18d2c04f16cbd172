/*
 * Shows a prompt screen with four tool entries. ButterKnife.bind, right after setContentView,
 * fills the four RelativeLayout fields and wires their clicks through
 * ToolsPromptActivity_ViewBinding. Each handler logs an analytics event carrying the tapped view's
 * id, starts the tool's activity and then asks AdManager for a full-screen ad. A banner ad is
 * added only when ChecklistDialog.isAdsEnabled allows it, and a native ad only when the network is
 * available and its container exists.
 */
package com.cytezo.shareall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.batchuninstaller.BatchUninstaller;
import com.cytezo.shareall.duplicate_image_video.media.activity.ListImageActivity;
import com.cytezo.shareall.fmanager.utils.FileUtils;
import com.cytezo.shareall.internet_blocker.ActivityMainNet;
import com.cytezo.shareall.internet_blocker.DataManager;
import com.cytezo.shareall.internet_blocker.TutorialsActivity;
import com.cytezo.shareall.softwareupdate.SoftwareUpdatePromptActivity;

import app.ads.AdManager;
import ads.inhouse.ChecklistDialog;
import app.analytics.AnalyticsHelper;
import app.share.handler.BaseActivity;

public class ToolsPromptActivity extends BaseActivity {

    /**
     * Filled by the ButterKnife binding, not by findViewById in this class.
     */
    public RelativeLayout batch_uninstaller, photo_video_cleaner,software_updateLayout, internet_blocker;
    public Toolbar toolbar;
    /**
     * Assigned in onCreate; every click handler passes it to AnalyticsHelper.
     */
    public FirebaseAnalytics analytics;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_prompt);
        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout and fails if a required one is absent.
        ButterKnife.bind(this);

        analytics= FirebaseAnalytics.getInstance(this);

        LinearLayout layout = findViewById(R.id.adsbanner);

        //setting the toolbar
        toolbar=findViewById(R.id.toolbar_smart_tools);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar=getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

        }

        LinearLayout bannerLayout = findViewById(R.id.adsbanner);
        // The banner is gated by ChecklistDialog.isAdsEnabled, while the native ad below uses a
        // network check instead.
        if(ChecklistDialog.isAdsEnabled(this))
            bannerLayout.addView(AdManager.getInstance().getBannerAds(this));


        LinearLayout nativeLayout = findViewById(R.id.ll_nativeads_layout_tools);
        // The null check means a layout without ll_nativeads_layout_tools simply gets no native
        // ad.
        if (FileUtils.isNetworkAvailable(this) && nativeLayout != null)
            nativeLayout.addView(AdManager.getInstance().getNativeAds(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it behaves the same as the back key.
        if(item.getItemId()==android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * In every handler the full-screen ad request comes after startActivity for the chosen tool.
     */
    public void callPhotoVideoCleaner(View view)
    {
        AnalyticsHelper.logEventWithParam(analytics,"Photo/VideoCleaner","AN_PhotoVideoCleaner_Prompt",view.getId());
        startActivity(new Intent(ToolsPromptActivity.this, ListImageActivity.class));

        AdManager.getInstance().showFullAds(ToolsPromptActivity.this, false);
    }

    public void callInternetBlocker(View view)
    {
        AnalyticsHelper.logEventWithParam(analytics,"InternetBlocker","AN_InternetBlocker_Prompt",view.getId());

        DataManager manager = DataManager.getInstance();

        // Both DataManager's permission and isReadPhoneStatePermissionGranted must report true to
        // open ActivityMainNet; if either fails the user gets TutorialsActivity.
        if (manager.hasPermission(getApplicationContext()) && isReadPhoneStatePermissionGranted())
        {
            startActivity(new Intent(this, ActivityMainNet.class));
        }
        else
        {
            startActivity(new Intent(this, TutorialsActivity.class));
        }

        AdManager.getInstance().showFullAds(ToolsPromptActivity.this, false);
    }


    /**
     * Logs under the "ToolsPrompt" category, unlike the other handlers, which use their own tool
     * names.
     */
    public void setSoftware_updateLayout(View view)
    {
        AnalyticsHelper.logEventWithParam(analytics,"ToolsPrompt","AN_Software_Update_Prompt",view.getId());
        startActivity(new Intent(ToolsPromptActivity.this, SoftwareUpdatePromptActivity.class));

        AdManager.getInstance().showFullAds(ToolsPromptActivity.this, false);
    }

    public void setBatch_uninstaller(View view) {
        AnalyticsHelper.logEventWithParam(analytics,"Batch","AN_Batch_Uninstaller_Prompt",view.getId());
        startActivity(new Intent(ToolsPromptActivity.this, BatchUninstaller.class));

        AdManager.getInstance().showFullAds(ToolsPromptActivity.this, false);
    }
}
