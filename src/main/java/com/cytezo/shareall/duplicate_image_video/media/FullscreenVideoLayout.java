package com.cytezo.shareall.duplicate_image_video.media;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.github.rtoshiro.view.video.FullscreenVideoView;

import app.media.listeners.VideoCompletionListener;
import app.media.listeners.VideoProgressUpdater;

/**
 * The library's video layout with its controls, whose elapsed-time updater is VideoProgressUpdater
 * and which opens VideoCompletedPrompt once playback has completed.
 */
public class FullscreenVideoLayout extends com.github.rtoshiro.view.video.FullscreenVideoLayout {

    /**
     * The library's shared handler that runs the elapsed-time updater.
     */
    public static final Handler progressHandler = TIME_THREAD;

    public FullscreenVideoLayout(Context context) {
        super(context);
        setUp();
    }

    public FullscreenVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public FullscreenVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    private void setUp() {
        this.updateTimeRunnable = new VideoProgressUpdater(this);
        setOnCompletionListener(new VideoCompletionListener(this));
    }

    /**
     * Moves the seek bar and the elapsed-time text to the current position.
     */
    public void updateProgress() {
        updateCounter();
    }

    public static FullscreenVideoView.State a(FullscreenVideoLayout layout) {
        return layout.getCurrentState();
    }

    public static Context b(FullscreenVideoLayout layout) {
        return layout.context;
    }

    /**
     * The activity given to setActivity; it starts the completion prompt.
     */
    public static Activity c(FullscreenVideoLayout layout) {
        return layout.activity;
    }
}
