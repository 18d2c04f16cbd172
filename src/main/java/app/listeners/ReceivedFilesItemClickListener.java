/*
 * Opens a tapped entry in the received-files list, whose data is a list of groups, each a list of
 * MediaInfo. While the activity has an action mode, the tap goes to its selection handler instead.
 * Otherwise the entry opens by MIME prefix: images in ImagePriview, videos in VideoPlayer,
 * anything else through a chooser. Media type 4 first tries to launch an installed app named by
 * the label.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.ImagePriview;
import com.cytezo.shareall.activity.ReceivedFilesActivityNew;
import com.cytezo.shareall.activity.VideoPlayer;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.filefetch.MediaInfo;
import app.media.adapter.SearchAdapter;

import java.util.List;

public class ReceivedFilesItemClickListener implements SearchAdapter.OnItemClickListener {

    public final ReceivedFilesLoadListener loadListener;
    public final List data;

    public ReceivedFilesItemClickListener(ReceivedFilesLoadListener loadListener, List data) {
        this.loadListener = loadListener;
        this.data = data;
    }

    @Override
    public void onItemClick(View view, int whatever, int whatever2, int whatever3, long id) {
        // The first two indices pick a group and then an item: with whatever = 1 and whatever2 =
        // 3, the result is the fourth MediaInfo in the second group. Both casts require data to
        // hold lists of MediaInfo.
        MediaInfo appInfo = (MediaInfo) ((List) data.get(whatever)).get(whatever2);

        System.out.println("ReceivedFilesActivityNew.onItemClick " + appInfo.getMimeType());

        // A non-null actionMode means selection is active, so the tap and its view go to
        // onMediaItemClick and nothing is opened.
        if (loadListener.activity.actionMode != null) {
            loadListener.activity.onMediaItemClick(appInfo, view);
        } else {
            if (appInfo.getMediaType() != 4) {
                // startsWith checks only the prefix, so image/png and image/jpeg both take this
                // branch, while application/pdf falls through to the chooser.
                if (appInfo.getMimeType().startsWith("image")) {
                    Intent intent = new Intent(loadListener.activity, ImagePriview.class);
                    intent.putExtra("fileuri", appInfo.getPath());
                    loadListener.activity.startActivity(intent);
                } else if (appInfo.getMimeType().startsWith("video")) {
                    // The video screen receives three extras: the gallery flag set to true, the
                    // modified date under "timedate" and the file path under "video".
                    loadListener.activity.startActivity(new Intent(loadListener.activity, VideoPlayer.class)
                            .putExtra("boolean_videogallery", true)
                            .putExtra("timedate", appInfo.getDateModified())
                            .putExtra("video", appInfo.getPath()));
                } else {
                    // Any other MIME type, including audio and documents, opens through the system
                    // chooser with the file's path and type.
                    FileUtils.openFileWithChooser(loadListener.activity, appInfo.getPath(), appInfo.getMimeType());
                }
            } else {
                // Media type 4: open the app if it is installed, else treat it as a file
                if (loadListener.activity.isPackageInstalled(appInfo.getLabel())) {
                    // The label serves as the package name for both the installed check and the
                    // launch; if no such package is installed, the entry opens as a file by the
                    // same MIME rules.
                    loadListener.activity.launchApp(appInfo.getLabel());
                } else {
                    if (appInfo.getMimeType().startsWith("image")) {
                        Intent intent = new Intent(loadListener.activity, ImagePriview.class);
                        intent.putExtra("fileuri", appInfo.getPath());
                        loadListener.activity.startActivity(intent);
                    } else if (appInfo.getMimeType().startsWith("video")) {
                        loadListener.activity.startActivity(new Intent(loadListener.activity, VideoPlayer.class)
                                .putExtra("boolean_videogallery", true)
                                .putExtra("timedate", appInfo.getDateModified())
                                .putExtra("video", appInfo.getPath()));
                    } else {
                        FileUtils.openFileWithChooser(loadListener.activity, appInfo.getPath(), appInfo.getMimeType());
                    }
                }
            }
        }
    }
}
