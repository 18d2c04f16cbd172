/*
 * Displays a single image full screen. The toolbar title is filled by a runnable posted to the
 * toolbar, and the back button gets its own listener. MediaUtils.loadImage draws the path from the
 * "image" extra into the preview view.
 */
package com.cytezo.shareall.duplicate_image_video.media.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.m24apps.sharefile.R;

import app.media.activity.listeners.ImageActivityBackListener;
import app.media.activity.listeners.ImageToolbarTitleRunnable;
import app.media.settings.MediaUtils;

/**
 * Full-screen preview of one image, whose path comes in the "image" extra.
 */
public class ImageActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dm_image_activity);
        toolbar = findViewById(R.id.dm_toolbar);
        // post defers the title runnable until the toolbar is attached and the current onCreate
        // pass has returned.
        toolbar.post(new ImageToolbarTitleRunnable(this, toolbar));
        findViewById(R.id.dm_back).setOnClickListener(new ImageActivityBackListener(this));
        imageView = findViewById(R.id.dm_preview_image);
        MediaUtils.loadImage(this, getIntent().getStringExtra("image"), imageView, true);
    }
}
