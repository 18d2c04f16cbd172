/*
 * Builds a tools screen of tappable rows plus a count badge for stored updates. onCreate sets the
 * layout and toolbar, then calls init, which looks up the views and gives each row its own click
 * listener object constructed with this activity. The banner ad is added only after init, because
 * it uses the adManager that init assigns. onResume calls updateListCount each time the screen
 * appears, so the badge follows whatever list AppPreferences holds at that moment.
 */
package com.cytezo.shareall.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.m24apps.sharefile.R;

import app.ads.AdManager;

import app.share.handler.BaseActivity;
import app.listeners.SmartToolsUpdateListener;
import app.listeners.SmartToolsMireRiaListener;
import app.listeners.SmartToolsDuplicatesListener;
import app.listeners.SmartToolsCleanerListener;
import app.listeners.SmartToolsBatchUninstallerListener;
import app.listeners.SmartToolsSettingsListener;
import app.listeners.SmartToolsRedirectListener;
import app.softwareupdate.ui.AppPreferences;

import java.util.ArrayList;

public class SmartTools extends BaseActivity {

    /**
     * Assigned in init and null before it, so showInterstitialAd and the banner code in onCreate
     * must run after init.
     */
    public AdManager adManager;

    /**
     * Badge container that updateListCount shows for a non-empty stored list and hides otherwise;
     * updateText holds the number.
     */
    public RelativeLayout updateLayout;
    public TextView updateText;

    /**
     * Passes false as the second argument to showFullAds; that flag is interpreted by AdManager.
     */
    public final void showInterstitialAd() {
        adManager.showFullAds(SmartTools.this, false);
    }

    /**
     * Builds a new AppPreferences on every call instead of caching the list, so a list changed
     * while another screen was open shows up on the next resume. Example: a stored list of 3 makes
     * the badge visible with text "3"; an empty list hides it.
     */
    public final void updateListCount()
    {
        ArrayList<?> updateList = new AppPreferences(SmartTools.this).getUpdateList();
        if(updateList!=null && updateList.size()>0)
            updateLayout.setVisibility(View.VISIBLE);
        else
            updateLayout.setVisibility(View.GONE);

        System.out.println("here is the list size "+ updateList.size());
        // The text is written even when the badge is hidden, so an empty list writes "0" into a
        // gone view.
        String text = String.valueOf(updateList.size());
        updateText.setText(text);
    }

    /**
     * Must run after setContentView, since every lookup here searches the inflated activity_smart
     * layout.
     */
    public final void init() {
        adManager = AdManager.getInstance();

        updateLayout = findViewById(R.id.updateRL);
        updateText = findViewById(R.id.update_text);

        // Each row gets a separate listener instance built with this activity as its argument.
        LinearLayout linearLayout1 = findViewById(R.id.ll_software);
        linearLayout1.setOnClickListener(new SmartToolsUpdateListener(this));

        LinearLayout linearLayout2 = findViewById(R.id.ll_junkfile);
        linearLayout2.setOnClickListener(new SmartToolsMireRiaListener(this));

        LinearLayout linearLayout3 = findViewById(R.id.ll_junkphoto);
        linearLayout3.setOnClickListener(new SmartToolsDuplicatesListener(this));

        LinearLayout linearLayout4 = findViewById(R.id.ll_cache);
        linearLayout4.setOnClickListener(new SmartToolsCleanerListener(this));

        LinearLayout linearLayout5 = findViewById(R.id.ll_batch);
        linearLayout5.setOnClickListener(new SmartToolsBatchUninstallerListener(this));

        LinearLayout linearLayout6 = findViewById(R.id.ll_setting);
        linearLayout6.setOnClickListener(new SmartToolsSettingsListener(this));

        LinearLayout linearLayout7 = findViewById(R.id.ll_moreapp);
        linearLayout7.setOnClickListener(new SmartToolsRedirectListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart);

        //setting the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.smart_tools));
        }

        // init comes after the toolbar setup and before the banner, which reads adManager.
        init();

        LinearLayout layout = findViewById(R.id.adsbanner);
        layout.addView(adManager.getBannerAds(this));

        // At API 26 (Android 8.0) and above the ll_cache row is hidden and ll_setting shown; below
        // 26 it is the reverse, so exactly one of the two rows is visible.
        if (Build.VERSION.SDK_INT>=26)
        {
            findViewById(R.id.ll_cache).setVisibility(View.GONE);
            findViewById(R.id.ll_setting).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.ll_cache).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_setting).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // onResume also runs right after onCreate, so the badge is filled on first display as well
        // as on every return.
        super.onResume();
        updateListCount();
    }
}
