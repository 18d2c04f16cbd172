/*
 * Shows a full-screen menu of extra options that fades in when opened and fades out when closed.
 * onCreate binds each clickable row and the close cross to its own listener object, passing this
 * activity to each one, and onDestroy releases the shared ad manager.
 */
package com.cytezo.shareall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.m24apps.sharefile.R;

import app.ads.AdManager;

import app.listeners.MoreActivityFeedbackClickListener;
import app.listeners.MoreActivityRatingClickListener;
import app.listeners.MoreActivityDuplicateImageClickListener;
import app.listeners.MoreActivityBatchUninstallClickListener;
import app.listeners.MoreActivityCleanerClickListener;
import app.listeners.MoreActivityBackupClickListener;
import app.listeners.MoreActivityCloseClickListener;

public class MoreActivity extends Activity {

    public final void initViews() {

    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish() so the exit uses only the fade-out animation; the 0 means
        // the screen underneath gets no entry animation.
        overridePendingTransition(0, R.anim.more_fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is called before the layout is set, so the opening transition becomes the fade-in,
        // with no exit animation for the screen underneath.
        overridePendingTransition(R.anim.more_fade_in, 0);
        setContentView(R.layout.more_activity);
        // -1 is MATCH_PARENT, so the window is stretched to the full width and height of the
        // screen.
        getWindow().setLayout(-1, -1);
        LinearLayout cp1Layout = (LinearLayout) findViewById(R.id.cp1);
        LinearLayout cp2Layout = (LinearLayout) findViewById(R.id.cp2);
        cp1Layout.setOnClickListener(new MoreActivityFeedbackClickListener(this));
        cp2Layout.setOnClickListener(new MoreActivityRatingClickListener(this));
        findViewById(R.id.layoutPhoto).setOnClickListener(new MoreActivityDuplicateImageClickListener(this));
        findViewById(R.id.layoutBatch).setOnClickListener(new MoreActivityBatchUninstallClickListener(this));
        findViewById(R.id.layoutCache).setOnClickListener(new MoreActivityCleanerClickListener(this));
        findViewById(R.id.layoutAppBackUp).setOnClickListener(new MoreActivityBackupClickListener(this));
        findViewById(R.id.cross).setOnClickListener(new MoreActivityCloseClickListener(this));
        initViews();
    }

    @Override
    public void onDestroy() {
        // This releases the ad manager singleton obtained through getInstance() before the
        // activity's own teardown runs.
        AdManager.getInstance().destroy();
        super.onDestroy();
    }
}
