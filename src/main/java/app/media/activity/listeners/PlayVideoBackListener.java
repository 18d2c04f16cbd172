/*
 * Makes a view click act like the system back button by calling the video activity's
 * onBackPressed, so the activity's own back handling decides what happens.
 */
package app.media.activity.listeners;

import android.view.View;

import com.cytezo.shareall.duplicate_image_video.media.activity.PlayVideoActivity;

public class PlayVideoBackListener implements View.OnClickListener {

    public final PlayVideoActivity playVideoActivity;

    public PlayVideoBackListener(PlayVideoActivity playVideoActivity) {
        this.playVideoActivity = playVideoActivity;
    }

    @Override
    public void onClick(View v) {
        playVideoActivity.onBackPressed();
    }

}
