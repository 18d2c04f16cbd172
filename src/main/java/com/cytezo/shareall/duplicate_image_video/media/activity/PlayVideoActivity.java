/*
 * Plays one video through FullscreenVideoLayout, which is given this activity and set to autoplay
 * before the path from the "video" extra is loaded. The toolbar title comes from a runnable posted
 * to the toolbar.
 */
package com.cytezo.shareall.duplicate_image_video.media.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cytezo.shareall.duplicate_image_video.media.FullscreenVideoLayout;
import com.m24apps.sharefile.R;

import app.media.activity.listeners.PlayVideoBackListener;
import app.media.activity.listeners.PlayVideoToolbarTitleRunnable;

/**
 * Plays the video whose path comes in the "video" extra; at its end VideoCompletedPrompt opens.
 */
public class PlayVideoActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public FullscreenVideoLayout videoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dm_playvideo_activity);
        toolbar = findViewById(R.id.dm_toolbar);
        // post runs the title runnable after the toolbar is attached.
        toolbar.post(new PlayVideoToolbarTitleRunnable(this, toolbar));
        findViewById(R.id.dm_back).setOnClickListener(new PlayVideoBackListener(this));
        videoLayout = findViewById(R.id.dm_video_layout);
        videoLayout.setActivity(this);
        videoLayout.setShouldAutoplay(true);
        // Any exception thrown while setting the path is printed and shown as a short toast; the
        // activity is not finished, so the screen stays open.
        try {
            videoLayout.setVideoPath(getIntent().getStringExtra("video"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Cannot play this video", Toast.LENGTH_SHORT).show();
        }
    }
}
