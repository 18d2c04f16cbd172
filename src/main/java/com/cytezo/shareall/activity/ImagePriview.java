/*
 * Full-screen preview of one image file named by the "fileuri" extra. It shows the file name in
 * the header and loads the image with Picasso into a zoomable XuanImageView. When
 * "boolean_videogallery" is set, the delete option is hidden. A banner ad is always added, and the
 * back, share and delete icons are wired to listener classes. The static getFilePath and
 * showDeleteDialog let those listeners reach the current path and open the delete confirmation.
 * shareImage sends a given image Uri through the system chooser.
 */
package com.cytezo.shareall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.m24apps.sharefile.R;
import com.squareup.picasso.Picasso;

import app.ads.AdManager;

import app.share.handler.BaseActivity;
import app.listeners.ImagePreviewCloseListener;
import app.listeners.ImagePreviewShareListener;
import app.listeners.ImagePreviewShareAllListener;
import app.listeners.ImagePreviewCancelListener;
import app.listeners.ImageDeleteListener;

import java.io.File;
import java.text.SimpleDateFormat;

public class ImagePriview extends BaseActivity {
    /**
     * Pattern for month, day, year and a 12-hour time with AM/PM, using the default locale.
     * SimpleDateFormat is not thread-safe, so this shared instance should be used from one thread.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    public ImageView backButton;
    public ImageView delete;
    public RelativeLayout deleteOption;
    public String filePath;
    public TextView headerText;
    public XuanImageView image;
    public ImageView share;
    public boolean isVideoGallery = false;
    public LinearLayout adsbanner;

    public static String getFilePath(ImagePriview preview) {
        return preview.filePath;
    }

    /**
     * Confirmation dialog: "yes" passes the file to ImageDeleteListener, and "no" goes to
     * ImagePreviewCancelListener.
     */
    public final void buildDeleteDialog(final String file) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.delete_image));
        builder.setMessage(getResources().getString(R.string.photo_delete_msg));
        builder.setPositiveButton(getResources().getString(R.string.yes), new ImageDeleteListener(this, file));
        builder.setNegativeButton(getResources().getString(android.R.string.no), new ImagePreviewCancelListener(this));
        builder.create().show();
    }

    public static void showDeleteDialog(ImagePriview preview, String file) {
        preview.buildDeleteDialog(file);
    }

    public static void shareImage(Activity activity, Uri path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareBody = "Download this cool app from https://play.google.com/store/apps/details?id="+activity.getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody );
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM,path);
        activity.startActivity(Intent.createChooser(shareIntent,"Share Image"));
    }

    @Override
    @SuppressLint({"ResourceType"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_priview);
        this.headerText = (TextView) findViewById(R.id.text_header);
        this.image = (XuanImageView) findViewById(R.id.image);
        this.adsbanner= (LinearLayout) findViewById(R.id.relative_ads_background);
        this.deleteOption = (RelativeLayout) findViewById(R.id.del_option);
        this.delete = (ImageView) findViewById(R.id.delete);
        this.share = (ImageView) findViewById(R.id.share);
        // 1 * 60000 ms is 60000 ms, or one minute, for the double-tap scale runnable delay.
        this.image.setDoubleTapScaleRunnableDelay(1 * 60000);
        Intent i = getIntent();
        if (i != null) {
            this.filePath = i.getStringExtra("fileuri");
            // Without a path the header keeps its layout text, no image loads and the buttons
            // below get no listeners.
            if (this.filePath != null) {
                File f = new File(filePath);
                this.headerText.setText(f.getName());
            }
            this.isVideoGallery = i.getBooleanExtra("boolean_videogallery", false);
        }
        if (this.isVideoGallery) {
            this.deleteOption.setVisibility(View.GONE);
        } else {
            this.deleteOption.setVisibility(View.VISIBLE);
        }
        // Unlike the other screens, the banner here is added with no AnalyticsHelper or network
        // check.
        this.adsbanner.addView(AdManager.getInstance().getBannerView(this));
        this.backButton = (ImageView) findViewById(R.id.pri_back);
        if (this.filePath != null) {
            Picasso.get().load(new File(this.filePath)).into(this.image);
            if (this.filePath != null) {
                Picasso.get().load(new File(this.filePath)).into(this.image);
            }
            this.backButton.setOnClickListener(new ImagePreviewCloseListener(this));
            this.share.setOnClickListener(new ImagePreviewShareListener(this));
            this.delete.setOnClickListener(new ImagePreviewShareAllListener(this));
        }
    }
}
