/*
 * Shows a detail screen for one item, which is either an app package (AppInfo) or a media file
 * (MediaInfo). Both objects come from the AppDataHolder singleton. onCreate runs showAppDetails
 * and then showMediaDetails, and each does nothing when its object is null. Each one fills the
 * shared image, title and details views, so if both objects are set, the media text replaces the
 * app text. The details text is built from the file's size and modification date, and media items
 * also show their path. A tap anywhere on the root layout goes to DetailsBackListener.
 */
package com.cytezo.shareall.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.share.handler.BaseActivity;
import app.listeners.DetailsBackListener;
import app.taldavex.AppInfo;
import app.filefetch.MediaInfo;
import app.image.thumbs.CustomAsyncTask;
import app.image.thumbs.ImageLoaderTask;
import app.image.thumbs.PicassoImageTask;
import app.ui.AppDataHolder;

import java.io.File;

public class DetailsActivity extends BaseActivity {
    public AppInfo appInfo;
    public MediaInfo mediaInfo;
    public RelativeLayout rootLayout;
    public ImageView image;
    public TextView titleView;
    public TextView detailsView;
    /**
     * From the "isTextAttached" extra. When true, the file name is shown as the title. When false,
     * the title view is hidden and the name goes into the details text instead.
     */
    public boolean textAttached;

    public final void showAppDetails() {
        if (appInfo != null) {
            Bitmap appIconBitmap = appInfo.getAppIconBitmap();
            if (appIconBitmap != null) {
                image.setImageBitmap(appIconBitmap);
            } else {
                try {
                    // Reads the package from the APK at the stored path, then points both source dirs
                    // at that path, so the icon is read from that APK. Any failure here clears the image.
                    PackageInfo packageArchiveInfo = getPackageManager().getPackageArchiveInfo(appInfo.getPath(), PackageManager.GET_PERMISSIONS);
                    packageArchiveInfo.applicationInfo.sourceDir = appInfo.getPath();
                    packageArchiveInfo.applicationInfo.publicSourceDir = appInfo.getPath();

                    // Cast to LinearLayout.LayoutParams, with the height set to 500 px and 30 px
                    // padding on each side before the icon is set.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
                    layoutParams.height = 500;
                    image.setPadding(30, 30, 30, 30);
                    image.setImageDrawable(getPackageManager().getApplicationIcon(packageArchiveInfo.applicationInfo));
                } catch (Exception ignore) {
                    image.setImageBitmap(null);
                }
            }
            titleView.setText(appInfo.getAppName());
            detailsView.setText(describeApp(appInfo));
        }
    }
    public final void showMediaDetails() {
        if (mediaInfo != null) {
            // Picks a loader by type code. Code 2 loads the file path through ImageLoaderTask.
            // Code 1 uses PicassoImageTask with a transparent placeholder. Code 3 loads the cover
            // path with the category icon as placeholder. Code 4 sets the package's icon at once
            // on this thread. Any other code passes a one-element array holding a null path, with
            // the category icon as placeholder. Every task runs on
            // CustomAsyncTask.THREAD_POOL_EXECUTOR.
            int mediaType = mediaInfo.getMediaType();
            int imgHeight = getResources().getDimensionPixelSize(R.dimen.image_detail_height);
            if (mediaType == 2) {
                new ImageLoaderTask(this, image, false, imgHeight, -1)
                        .executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, mediaInfo.getPath());
            } else if (mediaType == 1) {
                new PicassoImageTask(this, image, imgHeight, R.drawable.fm_transparent)
                        .executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, mediaInfo.getPath());
            } else if (mediaType == 3) {
                new PicassoImageTask(this, image, imgHeight, FileUtils.getCategoryIcon(mediaType))
                        .executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, mediaInfo.getCoverPath());
            } else if (mediaType == 4) {
                image.setImageDrawable(getPackageManager().getApplicationIcon(mediaInfo.getApplicationInfo()));
            } else {
                new PicassoImageTask(this, image, imgHeight, FileUtils.getCategoryIcon(mediaType))
                        .executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, new String[1]);
            }

            if (textAttached) {
                // Takes the text after the last "/": "/sdcard/DCIM/a.jpg" gives "a.jpg". A path
                // with no "/" gives lastIndexOf -1, so the substring starts at 0 and the whole
                // path is kept.
                titleView.setText(mediaInfo.getPath().substring(mediaInfo.getPath().lastIndexOf("/") + 1));
            } else {
                titleView.setVisibility(View.GONE);
            }
            detailsView.setText(describeMedia(mediaInfo));
        }
    }

    /**
     * Reads the size and last-modified date from the file at the app's stored path, with a blank
     * line between the two.
     */
    public final String describeApp(AppInfo appInfo) {
        StringBuilder builder = new StringBuilder();
        File apkFile = new File(appInfo.getPath());

        builder.append(getString(R.string.size_s, FileUtils.getFormattedSize(apkFile)));
        builder.append("\n\n");
        builder.append(getString(R.string.date_s, FileUtils.formatDate(apkFile.lastModified())));
        builder.append("\n");
        return builder.toString();
    }


    public final String describeMedia(MediaInfo mediaInfo) {
        StringBuilder builder = new StringBuilder();
        File mediaFile = new File(mediaInfo.getPath());
        String name = mediaFile.getName();
        // The name goes into the text only when the title view is hidden, so it is shown exactly
        // once either way.
        if (!textAttached) {
            builder.append(getString(R.string.title_s, name));
            builder.append("\n\n");
        }
        builder.append(getString(R.string.size_s, FileUtils.getFormattedSize(mediaFile)));
        builder.append("\n\n");
        builder.append(getString(R.string.path_s, mediaInfo.getPath()));
        builder.append("\n\n");
        builder.append(getString(R.string.date_s, FileUtils.formatDate(mediaFile.lastModified())));
        builder.append("\n");
        return builder.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_detail);
        // Both objects must be read before the show methods run. Each show method checks its own
        // object for null, so the holder may supply only one of them.
        appInfo = AppDataHolder.getInstance().getAppInfo();
        mediaInfo = AppDataHolder.getInstance().getItemDetails();
        textAttached = getIntent().getBooleanExtra("isTextAttached", false);
        rootLayout = (RelativeLayout) findViewById(R.id.rootlayout);
        image = (ImageView) findViewById(R.id.image);
        titleView = (TextView) findViewById(R.id.txt_title);
        detailsView = (TextView) findViewById(R.id.txt_details);
        // Tapping the background, rather than a button, is the way back out.
        rootLayout.setOnClickListener(new DetailsBackListener(this));
        showAppDetails();
        showMediaDetails();
    }
}
