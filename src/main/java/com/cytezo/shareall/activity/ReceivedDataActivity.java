/*
 * Shows how many received files sit in each of six category folders and opens a list of that
 * category's files when a button is tapped. onCreate counts the entries of each folder returned by
 * Utils.getDirectory, writes the counts into six labels and registers the activity as the click
 * listener for six buttons. onClick turns the tapped button into a media type code, folder name
 * and header, then starts ReceivedFilesActivityNew with request code 101. onActivityResult
 * subtracts the returned deleted count from the matching counter and refreshes that label, so the
 * codes 4, 1, 3, 2, 11 and 14 must mean the same category in both methods.
 */
package com.cytezo.shareall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.ads.AdManager;
import app.analytics.AnalyticsHelper;
import app.share.handler.BaseActivity;

import com.app.share.util.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import java.io.File;

public class ReceivedDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Per-category entry counts, read from disk once in onCreate and afterwards changed only by
     * subtracting deletions reported in onActivityResult.
     */
    public int appCount = 0, imageCount = 0, audioCount = 0, videoCount = 0, docCount = 0, otherCount = 0;
    public Button appsButton, imageButton, audioButton, videoButton, docButton, otherButton;
    public TextView appsText, photoText, audioText, videoText, docText, otherText;
    public FirebaseAnalytics analytics;
    public AdManager aHandler;
    public Toolbar toolbar;

    /**
     * Adds ad views only when AnalyticsHelper.enabled is set and FileUtils.canShowAds allows it,
     * and only into containers the layout actually has. aHandler is assigned only here, so
     * showInterstitialAd does nothing if the flag was off at creation time.
     */
    public final void loadBannerAds() {
        if (AnalyticsHelper.enabled) {
            aHandler = AdManager.getInstance();
            LinearLayout bannerNative = findViewById(R.id.ll_banner_native_layout);
            if (FileUtils.canShowAds(this)) {
                if (bannerNative != null) {
                    bannerNative.addView(aHandler.getNativeBannerView(this));
                }
            }
            // The top banner becomes visible only when an ad view is actually added to it.
            LinearLayout topBanner = findViewById(R.id.adsbanner);
            if (FileUtils.canShowAds(this)) {
                if (topBanner != null) {
                    topBanner.setVisibility(View.VISIBLE);
                    topBanner.addView(aHandler.getBannerView(this));
                }
            }

        }
    }

    /**
     * Depends on aHandler from loadBannerAds; while it is null no full-screen ad is shown.
     */
    public final void showInterstitialAd() {
        if (AnalyticsHelper.enabled) {
            if (FileUtils.canShowAds(this)) {
                if (aHandler != null) {
                    aHandler.showFullAds(this, false);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the list screen started from onClick with request 101. That screen sets
        // RESULT_OK on back press and puts the count and mediaType extras.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // Defaults of 0 mean a missing mediaType matches no branch and a missing count changes
            // nothing. Example: imageCount 12 and count 3 give a Photo label showing 9.
            int mediaType = data.getIntExtra("mediaType", 0);
            int deletedCount = data.getIntExtra("count", 0);
            if (mediaType == 4) {
                appCount = appCount - deletedCount;
                appsText.setText(getString(R.string.file_count, getString(R.string.file_type_app), appCount));
            } else if (mediaType == 1) {
                imageCount = imageCount - deletedCount;
                photoText.setText(getString(R.string.file_count, getString(R.string.file_type_photo), imageCount));
            } else if (mediaType == 3) {
                audioCount = audioCount - deletedCount;
                audioText.setText(getString(R.string.file_count, getString(R.string.file_type_music), audioCount));
            } else if (mediaType == 2) {
                videoCount = videoCount - deletedCount;
                videoText.setText(getString(R.string.file_count, getString(R.string.file_type_video), videoCount));
            } else if (mediaType == 11) {
                docCount = docCount - deletedCount;
                docText.setText(getString(R.string.file_count, getString(R.string.file_type_file), docCount));
            } else if (mediaType == 14) {
                otherCount = otherCount - deletedCount;
                otherText.setText(getString(R.string.file_count, getString(R.string.file_type_other), otherCount));

            }
        }
    }

    @Override
    public void onClick(View v) {
        // mediaType starts at -1, so a view id that matches no case skips the launch below.
        int fileCount = 0;
        String fileType = null, mediaDirectory = null, header = null;
        int mediaType = -1;
        // A full-screen ad may appear on every tap, before the category is known.
        showInterstitialAd();
        switch (v.getId()) {
            case R.id.btn_apps:
                AnalyticsHelper.logEventWithParam(analytics, "RecievedApp", "AN_RecievedApp", v.getId());
                // The toast does not stop the launch, so an empty category still opens its list.
                if (appCount == 0) {
                    showToast(R.string.no_data);
                }
                fileCount = appCount;
                mediaType = 4;
                fileType = getString(R.string.file_type_app);
                mediaDirectory = "Apps";
                // The header is the label's current text, which already reflects deletions
                // reported back earlier.
                header = appsText.getText().toString();
                break;
            case R.id.btn_image:
                AnalyticsHelper.logEventWithParam(analytics, "RecievedImage", "AN_RecievedImage", v.getId());
                if (imageCount == 0) {
                    showToast(R.string.no_data);
                }
                fileCount = imageCount;
                mediaType = 1;
                fileType = getString(R.string.file_type_photo);
                mediaDirectory = "Images";
                header = photoText.getText().toString();
                break;
            case R.id.btn_audio:
                AnalyticsHelper.logEventWithParam(analytics, "RecievedAudio", "AN_RecievedAudio", v.getId());
                if (audioCount == 0) {
                    showToast(R.string.no_data);
                }
                fileCount = audioCount;
                mediaType = 3;
                fileType = getString(R.string.file_type_music);
                mediaDirectory = "Audios";
                header = audioText.getText().toString();
                break;
            case R.id.btn_video:
                AnalyticsHelper.logEventWithParam(analytics, "RecievedVideo", "AN_RecievedVideo", v.getId());
                if (videoCount == 0) {
                    showToast(R.string.no_data);
                }
                fileCount = videoCount;
                mediaType = 2;
                fileType = getString(R.string.file_type_video);
                mediaDirectory = "Videos";
                header = videoText.getText().toString();
                break;
            case R.id.btn_doc:
                AnalyticsHelper.logEventWithParam(analytics, "RecieveDoc", "AN_RecieveDoc", v.getId());
                if (docCount == 0) {
                    showToast(R.string.no_data);
                }
                fileCount = docCount;
                mediaType = 11;
                fileType = getString(R.string.file_type_file);
                mediaDirectory = "Documents";
                header = docText.getText().toString();
                break;
            case R.id.btn_other:
                AnalyticsHelper.logEventWithParam(analytics, "RecieveOthers", "AN_RecieveOthers", v.getId());
                if (otherCount == 0) {
                    showToast(R.string.no_data);
                }
                fileCount = otherCount;
                mediaType = 14;
                fileType = getString(R.string.file_type_other);
                mediaDirectory = "Other";
                header = otherText.getText().toString();
                break;
        }
        if (mediaType != -1) {
            Intent i = new Intent(this, ReceivedFilesActivityNew.class).putExtra("fileCount", fileCount)
                    .putExtra("fileType", fileType).putExtra("mediaType", mediaType)
                    .putExtra("header", header).putExtra("mediaDirectory", mediaDirectory);
            // Request code 101 is the value onActivityResult checks before it updates any counter.
            startActivityForResult(i, 101);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_data);
        toolbar = findViewById(R.id.toolbar_received);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        analytics = FirebaseAnalytics.getInstance(this);
        appsButton = findViewById(R.id.btn_apps);
        imageButton = findViewById(R.id.btn_image);
        audioButton = findViewById(R.id.btn_audio);
        videoButton = findViewById(R.id.btn_video);
        docButton = findViewById(R.id.btn_doc);
        otherButton = findViewById(R.id.btn_other);
        appsText = findViewById(R.id.tv_apps);
        photoText = findViewById(R.id.tv_photoes);
        audioText = findViewById(R.id.tv_audio);
        videoText = findViewById(R.id.tv_video);
        docText = findViewById(R.id.tv_doc);
        otherText = findViewById(R.id.tv_other);

        // Each count is the number of entries File.list returns for the folder, subfolders
        // included. If the path is not a directory, or list() returns null, the count stays 0.
        File file = Utils.getDirectory("Apps");
        if (file.isDirectory()) {
            if (file.list() != null) {
                appCount = file.list().length;
            }
        }

        file = Utils.getDirectory("Images");
        if (file.isDirectory()) {
            if (file.list() != null) {
                imageCount = file.list().length;
            }
        }

        file = Utils.getDirectory("Audios");
        if (file.isDirectory()) {
            if (file.list() != null) {
                audioCount = file.list().length;
            }
        }

        file = Utils.getDirectory("Videos");
        if (file.isDirectory()) {
            if (file.list() != null) {
                videoCount = file.list().length;
            }
        }

        file = Utils.getDirectory("Documents");
        if (file.isDirectory()) {
            if (file.list() != null) {
                docCount = file.list().length;
            }
        }

        file = Utils.getDirectory("Other");
        if (file.isDirectory()) {
            if (file.list() != null) {
                otherCount = file.list().length;
            }
        }

        // file_count is formatted with the type name and the count, and the same pattern is used
        // in onActivityResult and in the list screen's title.
        appsText.setText(getString(R.string.file_count, getString(R.string.file_type_app), appCount));
        photoText.setText(getString(R.string.file_count, getString(R.string.file_type_photo), imageCount));
        audioText.setText(getString(R.string.file_count, getString(R.string.file_type_music), audioCount));
        videoText.setText(getString(R.string.file_count, getString(R.string.file_type_video), videoCount));
        docText.setText(getString(R.string.file_count, getString(R.string.file_type_file), docCount));
        otherText.setText(getString(R.string.file_count, getString(R.string.file_type_other), otherCount));

        // Listeners are attached only after the counters are filled, so onClick never sees counts
        // that have not been read yet.
        appsButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        docButton.setOnClickListener(this);
        otherButton.setOnClickListener(this);
        loadBannerAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only finishes this screen; no result is set here.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
