/*
 * Plays one video whose file path arrives as the "video" intent extra, showing its file name, an
 * optional date, a banner ad, and share and delete buttons whose clicks go to listener classes
 * built with this activity. In onCreate it prepares two folders under a "Livideo" folder at the
 * external storage root, a visible one and a dot-prefixed one, and hands each path to the media
 * scanner. The shared fields file and scanPath are overwritten by each of those calls, so after
 * onCreate they hold the dot-prefixed folder. copyRecursive and copyFile mirror files into a
 * destination and record output paths in copiedFiles while trackCopies is set. onDestroy deletes
 * the dot-prefixed folder recursively and empties copiedFiles.
 */
package com.cytezo.shareall.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.m24apps.sharefile.R;

import app.ads.AdManager;

import app.listeners.VideoPlayerCloseClickListener;
import app.listeners.VideoPlayerPlayClickListener;
import app.listeners.VideoPlayerDeleteClickListener;
import app.listeners.VideoPlayerScanCompletedListener;
import app.listeners.VideoPlayerResumeDialogListener;
import app.listeners.VideoPlayerDeleteDialogListener;
import app.listeners.VideoPlayerRescanListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class VideoPlayer extends AppCompatActivity {
    public File path;

    /**
     * Pattern gives the abbreviated month, day and four-digit year, two spaces, then 12-hour time
     * with an AM/PM marker.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    /**
     * Holds the "timedate" long as a decimal string, or null when the extra is absent; onCreate
     * parses it back to a long for dateView.
     */
    public String timestamp;
    public TextView fileNameView, dateView;
    public ImageView backImage;
    public Uri videoUri;
    public LinearLayout shareButton, adContainer, deleteButton;
    public String hiddenDirPath;
    public String visibleDirPath;
    public ImageButton playButton;
    public TextView totalTime, elapsedTime;
    /**
     * Filled by copyFile only while trackCopies is true; onResume sets the flag back to false.
     */
    public ArrayList<String> copiedFiles;
    public boolean trackCopies = false;
    public SeekBar seekBar;
    public ImageButton fullscreenButton;
    public FullscreenVideoLayout videoLayout;
    public FullscreenVideoLayout fullscreenLayout;
    /**
     * Written by createVisibleDir and createHiddenDir; scanPath is the path the scan methods read,
     * so each scan must run right after scanPath is set.
     */
    public File file;
    public boolean fromGallery = false;
    public String scanPath;

    /**
     * Yes goes to VideoPlayerDeleteDialogListener and No to VideoPlayerResumeDialogListener, both
     * given this activity.
     */
    public final void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.delete_video));
        builder.setMessage(getResources().getString(R.string.video_delete_msg));
        builder.setPositiveButton(getResources()
                .getString(R.string.yes), new VideoPlayerDeleteDialogListener(VideoPlayer.this));
        builder.setNegativeButton(getResources().getString(android.R.string.no), new VideoPlayerResumeDialogListener(VideoPlayer.this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent intent = getIntent();
        // The "video" extra must be present: the same string is parsed here and used again as a
        // plain file path below.
        videoUri = Uri.parse(intent.getStringExtra("video"));
        fromGallery = intent.getExtras().getBoolean("boolean_videogallery");
        // Created before the early-finish check so that onDestroy can still call clear() on it.
        copiedFiles = new ArrayList<>();
        // Callers put "timedate" as a long (epoch milliseconds).
        timestamp = intent.hasExtra("timedate") ? String.valueOf(intent.getLongExtra("timedate", 0)) : null;

        // A "video" extra of "0" closes the activity. finish() only schedules the close, so
        // onCreate returns at once.
        if (String.valueOf(videoUri).equalsIgnoreCase("0")) {
            finish();
            return;
        }

        // Views are inflated only after the "0" check, so the finishing path touches no layout.
        setContentView(R.layout.videofragment_video_player);



        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main_video);
         toolbar.setTitle("Video Stroy");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        dateView = (TextView) findViewById(R.id.date);
        backImage = (ImageView) findViewById(R.id.back);
        backImage.setOnClickListener(new VideoPlayerCloseClickListener(this));

        // Local variable shadowing the file field; it only supplies the name shown in
        // fileNameView.
        File file = new File(intent.getStringExtra("video"));
        fileNameView = (TextView) findViewById(R.id.fileName);
        fileNameView.setText(file.getName());
        videoLayout = (FullscreenVideoLayout) findViewById(R.id.videoview);
        fullscreenLayout = new FullscreenVideoLayout(this);
        seekBar = (SeekBar) findViewById(R.id.vcv_seekbar);
        adContainer = (LinearLayout) findViewById(R.id.video_banner_ads);
        fullscreenButton = (ImageButton) findViewById(R.id.vcv_img_fullscreen);
        playButton = (ImageButton) findViewById(R.id.vcv_img_play);
        totalTime = (TextView) findViewById(R.id.vcv_txt_total);
        elapsedTime = (TextView) findViewById(R.id.vcv_txt_elapsed);

        shareButton = (LinearLayout) findViewById(R.id.share_video);
        deleteButton = (LinearLayout) findViewById(R.id.delete_video);


        // The banner comes from the AdManager singleton, and onDestroy calls destroyAds on the
        // same instance.
        adContainer.addView(AdManager.getInstance().getBannerView(this));
        videoLayout.setActivity(this);

        // Visible folder first, then the dot-prefixed one; the second call leaves its values in
        // file and scanPath.
        visibleDirPath = createVisibleDir();
        hiddenDirPath = createHiddenDir();


        // Reset before playVideo so that the new URI and autoplay setting apply to a cleared
        // player.
        videoLayout.reset();

        playVideo(videoUri);

        shareButton.setOnClickListener(new VideoPlayerPlayClickListener(this));
        if (timestamp != null) {
            // The string came from a long, so parsing it yields the caller's epoch milliseconds
            // again.
            long sec = Long.parseLong(timestamp);
            dateView.setText(dateFormat.format(sec));
        }

        deleteButton.setOnClickListener(new VideoPlayerDeleteClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroyAds();
        // hiddenDirPath is null only when onCreate returned early, because createHiddenDir always
        // returns a path.
        if (hiddenDirPath != null) {
            deleteRecursive(new File(hiddenDirPath));
            Log.d("VideoActivity", "Hello onDestroy copy path " + copiedFiles.size());
        }
        copiedFiles.clear();
        Log.d("VideoActivity", "Hello onDestroy  " + copiedFiles.size());
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("on pause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        System.out.println("on restart");
    }

    @Override
    public void onResume() {
        super.onResume();
        trackCopies = false;
        System.out.println("on resume");
        System.out.println("on resume my uri is here delete " + videoUri);
        // Starts or resumes playback each time the activity comes to the foreground.
        videoLayout.start();
    }

    /**
     * Returns true only if every child and the directory itself were deleted, and false for null
     * or a missing path. Children go first because a directory that still has entries cannot be
     * deleted. Example: a folder holding two files where one delete fails gives false; the other
     * file is still removed, and the folder stays.
     */
    public final boolean deleteRecursive(File fileOrDirectory) {
        System.out.println("");
        if (fileOrDirectory != null && fileOrDirectory.exists()) {
            boolean isSuccess = true;
            if (fileOrDirectory.isDirectory()) {
                for (File child : fileOrDirectory.listFiles())
                    isSuccess &= deleteRecursive(child);
                isSuccess &= fileOrDirectory.delete();
            } else if (fileOrDirectory.isFile()) {
                isSuccess &= fileOrDirectory.delete();
            }
            return isSuccess;
        } else {
            return false;
        }
    }


    /**
     * Copies source into destinationPath under the source's own name, so a directory tree is
     * mirrored. Example: source /a/b holding c.mp4 and destination /x recurse as ("/a/b/c.mp4",
     * "/x/b") and copy to /x/b/c.mp4. Any exception is printed and the rest of that level is
     * skipped.
     */
    public void copyRecursive(String source, String destinationPath, boolean overwrite) {
        try {
            File src = new File(source);
            File destination = new File(destinationPath, src.getName());
            if (src.isDirectory()) {
                // An empty directory copies nothing and creates no destination folder, since
                // folders are made only by copyFile for a file's parent.
                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String srcFile = (new File(src, files[i])).getPath();
                    String dstFile = destination.getPath();

                    copyRecursive(srcFile, dstFile, overwrite);
                    System.out.println("my video dir if " + srcFile + " " + dstFile);
                }
            } else {
                copyFile(src, destination, overwrite);
                System.out.println("my video dir else " + src.getPath() + " " + destination.getPath());

            }
        } catch (Exception e) {
            System.out.println("qsdafqhakj " + e);
            e.printStackTrace();
        }

    }


    /**
     * If setVideoURI throws IOException, the error is logged and autoplay is not set.
     */
    public final void playVideo(Uri uri) {

        try {
            Log.d("VideoActivity", "Test onUriPlayingMode.." + uri);
            videoLayout.setVideoURI(uri);
            videoLayout.setShouldAutoplay(true);
        } catch (IOException e) {
            Log.d("VideoActivity", "Hello onCreate catch " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Makes sure "Livideo" exists, then computes the visible story folder path without creating
     * that folder, and scans it. File drops the slashes in the child names, so the returned
     * absolute path has no trailing slash.
     */
    public final String createVisibleDir() {
        File deletedFolder = new File(Environment
                .getExternalStorageDirectory(), "/Livideo/");
        if (deletedFolder.exists()) {
            file = new File(deletedFolder, "WhatsApp story livideo/");
            scanPath = file.getAbsolutePath();
            file.getParentFile().mkdirs();
            scanVisibleStory();
        } else {
            deletedFolder.mkdir();
            file = new File(deletedFolder, "WhatsApp story livideo/");
            scanPath = file.getAbsolutePath();
            System.out.println("my file saved path " + scanPath);
            scanVisibleStory();
        }
        return scanPath;
    }

    /**
     * With trackCopies set, each call adds the output path once, whether the file already existed
     * or was just created. FileOutputStream truncates an existing file, so its old contents are
     * always replaced. The whole input, from position 0 for its size, goes to the output channel,
     * and both channels are closed in finally.
     */
    public void copyFile(File inputFile, File outputFile, boolean overwrite) throws IOException {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;

        try {
            if (!outputFile.getParentFile().exists()) {
                outputFile.getParentFile().mkdirs();
            }
            System.out.println("MY LOG CHECK 01");
            if (trackCopies && outputFile.exists()) {
                copiedFiles.add(outputFile.getPath());
            }
            if (!outputFile.exists()) {
                outputFile.createNewFile();
                System.out.println("MY LOG CHECK 02 ggfahsdgfahj " + outputFile.getPath());
                if (trackCopies) {
                    copiedFiles.add(outputFile.getPath());
                }
            } else {
                System.out.println("MY LOG CHECK override");
            }
            System.out.println("MY LOG CHECK 03");
            inputChannel = new FileInputStream(inputFile).getChannel();
            outputChannel = new FileOutputStream(outputFile).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } finally {
            if (inputChannel != null) {
                inputChannel.close();
                System.out.println("MY LOG CHECK 04");
            }
            if (outputChannel != null) {
                System.out.println("MY LOG CHECK 05");
                outputChannel.close();
            }
        }
    }

    /**
     * Same steps as createVisibleDir, but the folder name starts with a dot, which marks it hidden
     * on Unix-like file systems, and the rescan listener handles the result.
     */
    public final String createHiddenDir() {
        File deletedFolder = new File(Environment
                .getExternalStorageDirectory(), "/Livideo/");
        if (deletedFolder.exists()) {
            file = new File(deletedFolder, ".WhatsApp story livideo/");
            scanPath = file.getAbsolutePath();
            file.getParentFile().mkdirs();
            scanHiddenStory();

        } else {
            deletedFolder.mkdir();
            file = new File(deletedFolder, ".WhatsApp story livideo/");
            scanPath = file.getAbsolutePath();
            System.out.println("my file saved path " + scanPath);
            scanHiddenStory();
        }
        return scanPath;
    }

    /**
     * The scan runs asynchronously as video/mp4; completion goes to
     * VideoPlayerScanCompletedListener.
     */
    public final void scanVisibleStory() {
        String[] paths = new String[]{scanPath};
        String[] mimeTypes = new String[]{"video/mp4"};
        MediaScannerConnection.scanFile(this, paths, mimeTypes, new VideoPlayerScanCompletedListener(this));
    }

    /**
     * Differs from scanVisibleStory only in its callback, VideoPlayerRescanListener.
     */
    public final void scanHiddenStory() {
        String[] paths = new String[]{scanPath};
        String[] mimeTypes = new String[]{"video/mp4"};
        MediaScannerConnection.scanFile(this, paths, mimeTypes, new VideoPlayerRescanListener(this));
    }
}
