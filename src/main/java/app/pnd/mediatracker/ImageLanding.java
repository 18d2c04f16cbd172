/*
 * Landing screen for an image whose path comes from MediaHelper. onCreate inflates the layout and
 * calls init to create the helper and find the views. loadImage reads the "media_type" extra and
 * decodes the file into iv_media, or shows a toast and finishes the activity if the file is
 * missing. Listeners are then bound for share, delete, edit, details and taps on the image itself.
 * The static accessors let those listeners reach the helper, the share text and the date
 * formatter.
 */
package app.pnd.mediatracker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;

import com.m24apps.sharefile.R;

import core.media.tracker.ImageDeleteClickListener;
import core.media.tracker.ImageDetailsClickListener;
import core.media.tracker.ImageEditClickListener;
import core.media.tracker.ImageMediaClickListener;
import core.media.tracker.ImageShareClickListener;
import core.media.tracker.MediaHelper;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class ImageLanding extends Activity {

    public MediaHelper helper;

    /**
     * This field, fileSize and playButton are looked up in init, but nothing in this class reads
     * or writes them afterwards.
     */
    public TextView audioName;
    public TextView fileSize;
    public ImageView editButton;
    public ImageView iv_media;
    public LinearLayout adsbanner;
    public ImageView iv_delete;
    public ImageView iv_share;
    public ImageView iv_details;
    public Button playButton;
    /**
     * Holds the "media_type" extra; in this class it is only printed.
     */
    public String mediaType;


    //accessors used by the click listeners
    public static MediaHelper helperOf(ImageLanding landing) {
        return landing.helper;
    }

    public static String shareTextOf(ImageLanding landing) {
        return landing.getShareText();
    }

    public static String formatDateOf(ImageLanding landing, long date) {
        return landing.formatDate(date);
    }


    public final void bindDeleteButton() {
        iv_delete.setOnClickListener(new ImageDeleteClickListener(this));
    }

    public final void bindDetailsButton() {
        iv_details.setOnClickListener(new ImageDetailsClickListener(this));
    }


    public final void bindEditButton() {
        //edit button
        editButton.setOnClickListener(new ImageEditClickListener(this));

    }


    /**
     * Does nothing when getIntent returns null; otherwise it reads the extra and then checks the
     * file at the helper's path.
     */
    public final void loadImage() {

        if (getIntent() != null) {

            //get the type from intent
            mediaType = getIntent().getExtras().getString("media_type");

            //let me check the status of the file chosen

            System.out.println("let me check the Ladning page file " + helper.getFilePath() + " " + mediaType);

            File imageFile = new File(helper.getFilePath());

            if (imageFile.exists()) {

                // decodeFile loads the whole image at full resolution; if the file cannot be
                // decoded it returns null, and setImageBitmap(null) leaves the view empty.
                Bitmap bm = BitmapFactory.decodeFile(helper.getFilePath());

                iv_media.setImageBitmap(bm);

            } else {

                Toast.makeText(this, "File Does Not Exist", Toast.LENGTH_SHORT).show();
                // finish only schedules the close, so onCreate still runs the remaining bind calls
                // and the banner setup before the activity goes away.
                this.finish();


            }


        }


    }

    /**
     * Tapping the image itself opens whatever ImageMediaClickListener does, using this activity.
     */
    public final void bindMediaClick() {
        iv_media.setOnClickListener(new ImageMediaClickListener(this));
    }


    public final void bindShareButton() {
        iv_share.setOnClickListener(new ImageShareClickListener(this));
    }


    //initialize variables
    public final void init() {

        // The helper must exist before loadImage, which reads its file path twice.
        helper = new MediaHelper(this);
        iv_media = (ImageView) findViewById(R.id.iv_media);
        editButton = (ImageView) findViewById(R.id.edit);
        iv_delete = (ImageView) findViewById(R.id.delete);
        iv_share = (ImageView) findViewById(R.id.share);
        iv_details = (ImageView) findViewById(R.id.details);
        audioName = (TextView) findViewById(R.id.audio_name);
        fileSize = (TextView) findViewById(R.id.audio_size);
        playButton = (Button) findViewById(R.id.btn_play);
    }


    //format date
    public final String formatDate(long date) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(date);
        String formattedTime = DateFormat.format("dd-MM-yyyy", cal).toString();
        return formattedTime;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must precede setContentView, since window features cannot be requested once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_observer);
        AdManager.getInstance().initAds(this);

        //init variables
        init();


        //view data intent content
        loadImage();

        //share button
        bindShareButton();

        //delete button event
        bindDeleteButton();

        //edit button event
        bindEditButton();

        //details button event
        bindDetailsButton();

        //media click
        bindMediaClick();

        // The banner is added after every listener is bound, including when loadImage has already
        // called finish.
        adsbanner = (LinearLayout) this.findViewById(R.id.adsbanner);
        adsbanner.addView(AdManager.getInstance().getBannerView(this));


    }


    /**
     * Built from getPackageName, so it follows whatever package id the app is installed under.
     */
    public final String getShareText() {
        return "I'm using ShareAll,Download it from https://play.google.com/store/apps/details?id=" + getPackageName();
    }
}
