package com.cytezo.shareall.duplicate_image_video.media.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.m24apps.sharefile.R;

import app.gallery.adapter.GalleryPagerAdapter;
import app.media.activity.listeners.ListImageBackListener;
import app.media.activity.listeners.ListImagePageChangeListener;
import app.media.activity.listeners.ListImageRefreshListener;
import app.media.activity.listeners.ListImageSettingsClickListener;
import app.prefs.AppPreferences;
import app.share.handler.BaseActivity;

/**
 * Photo/video cleaner home: Images and Videos tabs listing every media item with count and size.
 * The shown tab is stored as AppPreferences.fragment (true = images), which the scan reads.
 */
public class ListImageActivity extends BaseActivity {

    public boolean flagEnabled;
    /**
     * True until the pager reports its first scroll, which stores the images tab as current.
     */
    public boolean firstScroll;
    public AppPreferences preferences;
    public ViewPager viewPager;

    /**
     * Starts the hash scan for the current tab; it reuses stored hashes once a scan completed.
     */
    public static void a(ListImageActivity activity) {
        activity.startActivity(new Intent(activity, ScanPromptActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dm_listimage_activity);
        preferences = new AppPreferences(this);
        firstScroll = true;
        viewPager = findViewById(R.id.dm_viewpager);
        viewPager.setAdapter(new GalleryPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ListImagePageChangeListener(this));
        ((TabLayout) findViewById(R.id.dm_tabs)).setupWithViewPager(viewPager);
        findViewById(R.id.dm_back).setOnClickListener(new ListImageBackListener(this));
        findViewById(R.id.dm_refresh).setOnClickListener(new ListImageRefreshListener(this));
        findViewById(R.id.dm_settings).setOnClickListener(new ListImageSettingsClickListener(this));
    }
}
