/*
 * Scan completion listener for the video player that prints a marker and then sends
 * ACTION_MEDIA_SCANNER_SCAN_FILE, with the reported URI as its data, through the player's context.
 */
package app.listeners;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.cytezo.shareall.activity.VideoPlayer;

public class VideoPlayerScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public final VideoPlayer player;

    public VideoPlayerScanCompletedListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        System.out.println("completed");
        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScannerIntent.setData(uri);
        player.sendBroadcast(mediaScannerIntent);
    }
}
