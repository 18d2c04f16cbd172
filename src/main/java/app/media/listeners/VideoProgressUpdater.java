/*
 * Self-rescheduling task: each run updates the layout's progress and posts itself again on the
 * shared static handler.
 */
package app.media.listeners;

import com.cytezo.shareall.duplicate_image_video.media.FullscreenVideoLayout;

public class VideoProgressUpdater implements Runnable {

    public final FullscreenVideoLayout videoLayout;

    public VideoProgressUpdater(FullscreenVideoLayout videoLayout) {
        this.videoLayout = videoLayout;
    }

    @Override
    public void run() {
        videoLayout.updateProgress();
        // Runs about every 200 ms and keeps looping until it is removed from progressHandler.
        FullscreenVideoLayout.progressHandler.postDelayed(this, 200);
    }

}
