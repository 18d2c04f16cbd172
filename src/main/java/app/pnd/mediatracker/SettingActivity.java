/*
 * Settings screen with four switches that turn tracking of photos, video, music and APKs on or
 * off. onCreate adds an ad banner, creates a MediaHelper, sets each switch to the stored flag and
 * then attaches one check listener per switch. Each listener gets this activity and reaches the
 * helper through preferencesOf.
 */
package app.pnd.mediatracker;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;

import com.m24apps.sharefile.R;

import core.media.tracker.ApkCheckListener;
import core.media.tracker.MediaHelper;
import core.media.tracker.MusicCheckListener;
import core.media.tracker.PhotoCheckListener;
import core.media.tracker.VideoCheckListener;

public class SettingActivity extends AppCompatActivity {

    public LinearLayout adsbanner;
    public Switch image;
    public Switch video;
    /**
     * A MediaHelper, despite the name; it supplies the four stored flags read below.
     */
    public MediaHelper sharedPreferences;
    public Switch musicSwitch;
    public Switch apkSwitch;

    //accessor used by the check listeners
    public static MediaHelper preferencesOf(SettingActivity activity) {
        return activity.sharedPreferences;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.media_setting);

        getSupportActionBar().setHomeButtonEnabled(true);

        adsbanner = (LinearLayout) this.findViewById(R.id.adsbanner);
        adsbanner.addView(AdManager.getInstance().getBannerView(this));


        sharedPreferences = new MediaHelper(this);

        // switch
        image = (Switch) this.findViewById(R.id.switchPhoto);
        video = (Switch) this.findViewById(R.id.switchVideo);
        musicSwitch = (Switch) this.findViewById(R.id.switchMusic);
        apkSwitch = (Switch) this.findViewById(R.id.switchAPK);


        // The stored state is applied before any listener is attached, so these setChecked calls
        // cannot trigger a listener.
        image.setChecked(sharedPreferences.isPhotoEnabled());
        video.setChecked(sharedPreferences.isVideoEnabled());
        musicSwitch.setChecked(sharedPreferences.isMusicEnabled());
        apkSwitch.setChecked(sharedPreferences.isApkEnabled());


        // Listeners are attached only now, so from here on only user toggles reach them.
        image.setOnCheckedChangeListener(new PhotoCheckListener(this));
        video.setOnCheckedChangeListener(new VideoCheckListener(this));
        musicSwitch.setOnCheckedChangeListener(new MusicCheckListener(this));
        apkSwitch.setOnCheckedChangeListener(new ApkCheckListener(this));


    }


}
