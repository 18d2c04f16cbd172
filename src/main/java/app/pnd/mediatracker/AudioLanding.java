/*
 * Landing screen for an audio file whose path is supplied by MediaHelper. onCreate inflates the
 * layout and calls init, which creates the helper and finds the views. loadMediaDetails then shows
 * the embedded cover art, the file name and a rounded size, and the bind methods attach listeners
 * for share, delete, play, edit and details. The static accessors let those listeners reach the
 * helper, the share text and the date formatter through this activity. init has to come first,
 * since every later step reads the helper or a view field that it sets.
 */
package app.pnd.mediatracker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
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

import core.media.tracker.AudioDeleteClickListener;
import core.media.tracker.AudioDetailsClickListener;
import core.media.tracker.AudioEditClickListener;
import core.media.tracker.AudioPlayClickListener;
import core.media.tracker.AudioShareClickListener;
import core.media.tracker.MediaHelper;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class AudioLanding extends Activity {


    public TextView audioName;
    public TextView fileSize;
    public ImageView editButton;
    public ImageView iv_media;
    public LinearLayout adsbanner;
    public ImageView iv_delete;
    public ImageView iv_share;
    public ImageView iv_details;
    public Button playButton;
    public MediaHelper helper;


    //accessors used by the click listeners
    public static MediaHelper helperOf(AudioLanding landing) {
        return landing.helper;
    }

    public static String shareTextOf(AudioLanding landing) {
        return landing.getShareText();
    }

    public static String formatDateOf(AudioLanding landing, long date) {
        return landing.formatDate(date);
    }


    public final void bindDeleteButton() {
        iv_delete.setOnClickListener(new AudioDeleteClickListener(this));
    }

    public final void bindDetailsButton() {
        iv_details.setOnClickListener(new AudioDetailsClickListener(this));
    }


    /**
     * Builds one File from the helper's current path and hands that same object to both the play
     * and edit listeners.
     */
    public final void bindPlayAndEditButtons() {
        //play button
        File audioFile = new File(helper.getFilePath());
        playButton.setOnClickListener(new AudioPlayClickListener(this, audioFile));
        //edit button
        editButton.setOnClickListener(new AudioEditClickListener(this, audioFile));

    }

    /**
     * Recursively sums lengths: a directory adds up the sizes of everything beneath it, and a
     * plain file returns its own length. For example, a folder holding files of 3000 and 2000
     * bytes gives 5000. File.length returns 0 for a path that does not exist.
     */
    public static long getTotalSize(File file) {

        long size = 0;

        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                size += getTotalSize(f);
            }
        } else {
            size = file.length();
        }

        return size;

    }


    /**
     * Does its work only when the file exists; otherwise it shows a toast and leaves the views
     * with their layout defaults, and onCreate still goes on to bind every button.
     */
    public final void loadMediaDetails() {
        File audioFile = new File(helper.getFilePath());

        if (audioFile.exists()) {

            //get album cover from media file

            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            BitmapFactory.Options options = new BitmapFactory.Options();
            byte[] art;
            try {
                metadataRetriever.setDataSource(getApplicationContext(), Uri.fromFile(audioFile));
                art = metadataRetriever.getEmbeddedPicture();
            } finally {
                try {
                    metadataRetriever.release();
                } catch (Exception e) {
                    // nothing more to free
                }
            }
            // With no embedded picture, iv_media keeps the layout's image; the default drawable is
            // set only when art bytes exist but cannot be decoded.
            if (art != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(art, 0, art.length,
                        options);

                if (bitmap != null) {

                    iv_media.setImageBitmap(bitmap);

                } else {

                    iv_media.setImageResource(R.drawable.iv_default);

                }
            }


            //set audio name
            audioName.setText(helper.getFileName());

            //set file size
            long initFilesize = getTotalSize(audioFile) / 1024;
            String suffix = null;
            if (initFilesize >= 1024) {
                suffix = " Mb";
                initFilesize = (initFilesize / 1024);
            } else {
                suffix = " Kb";
            }
            fileSize.setText(initFilesize + suffix);


        } else {

            Toast.makeText(this, "File Does Not Exist", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * The text is built from getPackageName, so it always names the package the app is installed
     * under.
     */
    public final String getShareText() {

        String msg = "I'm using ShareAll,Download it from https://play.google.com/store/apps/details?id=" + getPackageName();

        return msg;


    }


    public final void bindShareButton() {
        iv_share.setOnClickListener(new AudioShareClickListener(this));
    }


    //initialize variables
    public final void init() {

        // The helper is created before the views are looked up, and it must exist before
        // loadMediaDetails and bindPlayAndEditButtons read its file path.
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
        // Requested before super.onCreate and setContentView, because window features cannot be
        // added once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_observer);
        AdManager.getInstance().initAds(this);

        //init variables
        init();


        //set media details
        loadMediaDetails();

        //share button
        bindShareButton();

        //delete button event
        bindDeleteButton();

        //play and edit button
        bindPlayAndEditButtons();

        //details button event
        bindDetailsButton();

        // The banner is attached last, after all the media views are filled and the listeners are
        // bound.
        adsbanner = (LinearLayout) this.findViewById(R.id.adsbanner);
        adsbanner.addView(AdManager.getInstance().getBannerView(this));


    }
}
