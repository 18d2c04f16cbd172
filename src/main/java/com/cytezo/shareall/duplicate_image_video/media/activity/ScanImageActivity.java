package com.cytezo.shareall.duplicate_image_video.media.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.m24apps.sharefile.R;

import app.duplicate.ui.DuplicateImageFragment;
import app.media.activity.listeners.ScanImageBackListener;
import app.media.activity.listeners.ScanImageDeleteClickListener;
import app.media.activity.listeners.ScanImageRescanClickListener;
import app.prefs.AppPreferences;
import app.share.handler.BaseActivity;

/**
 * Shows the groups of identical images or videos found by the hash scan (DuplicateImageFragment),
 * with a footer giving the selected count and size and a delete button, and a rescan button.
 */
public class ScanImageActivity extends BaseActivity {

    @BindView(R.id.dm_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.dm_refresh)
    public ImageView refresh;
    @BindView(R.id.dm_back)
    public ImageView back;
    @BindView(R.id.title_text)
    public TextView title;
    @BindView(R.id.dm_framelayout)
    public FrameLayout dm_frameLayout;

    /**
     * Selection footer of the shown screen; the fragment makes it visible once a group is loaded.
     */
    public static View footer;
    public TextView selectedText;
    public DuplicateImageFragment imageList;
    public AppPreferences preferences;

    /**
     * Deletes the checked items of every group.
     */
    public static void a(ScanImageActivity activity) {
        activity.imageList.getSelectedItem();
    }

    /**
     * Clears the stored scan state and starts a fresh hash scan.
     */
    public static void b(ScanImageActivity activity) {
        activity.preferences.setDbCheckTime(0);
        activity.preferences.setRescan(false);
        activity.startActivity(new Intent(activity, ScanPromptActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dm_scanimage_activity);
        // The generated binding fills the @BindView fields from the inflated layout.
        ButterKnife.bind(this);
        preferences = new AppPreferences(this);
        title.setText(preferences.getFragment() ? "Duplicate Images" : "Duplicate Videos");
        footer = findViewById(R.id.dm_footer);
        footer.setVisibility(View.GONE);
        selectedText = findViewById(R.id.dm_selected_text);
        back.setOnClickListener(new ScanImageBackListener(this));
        refresh.setOnClickListener(new ScanImageRescanClickListener(this));
        findViewById(R.id.dm_delete).setOnClickListener(new ScanImageDeleteClickListener(this));
        imageList = DuplicateImageFragment.newInstance();
        addFragment(imageList, false, R.id.dm_framelayout);
    }

    /**
     * Shows the number of checked items and their total size in the footer.
     */
    public void updateSelection(int count, String size) {
        selectedText.setText(count + " selected (" + size + ")");
    }
}
