/*
 * Media scanner callback for the video player: when a scan finishes, it prints a marker and
 * broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE through the player.
 */
package app.listeners;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.cytezo.shareall.activity.VideoPlayer;

public class VideoPlayerRescanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final VideoPlayer player;

    public VideoPlayerRescanListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        System.out.println("completed");
        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The broadcast carries the URI the scanner reported, not the path argument, so it names
        // the media store entry that the scan produced.
        mediaScannerIntent.setData(uri);
        player.sendBroadcast(mediaScannerIntent);
    }
}
