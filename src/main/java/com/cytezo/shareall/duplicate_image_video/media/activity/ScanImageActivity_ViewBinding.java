/*
 * Copies the scan screen's toolbar, refresh and back icons, title text and frame layout from an
 * inflated view into a ScanImageActivity's fields, using ButterKnife, and clears them again on
 * unbind.
 */
package com.cytezo.shareall.duplicate_image_video.media.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.m24apps.sharefile.R;

public class ScanImageActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled; set to null once unbind has run.
     */
    public ScanImageActivity target;

    public ScanImageActivity_ViewBinding(ScanImageActivity scanImageActivity, View view) {
        this.target = scanImageActivity;
        // Each lookup fails with an exception if the id is absent or has another view type, and
        // the quoted text names the field in that error.
        scanImageActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.dm_toolbar, "field 'toolbar'", Toolbar.class);
        scanImageActivity.refresh = Utils.findRequiredViewAsType(view, R.id.dm_refresh, "field 'refresh'", ImageView.class);
        scanImageActivity.back = Utils.findRequiredViewAsType(view, R.id.dm_back, "field 'back'", ImageView.class);
        scanImageActivity.title = Utils.findRequiredViewAsType(view, R.id.title_text, "field 'title'", TextView.class);
        scanImageActivity.dm_frameLayout = Utils.findRequiredViewAsType(view, R.id.dm_framelayout, "field 'dm_frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ScanImageActivity scanImageActivity = this.target;
        // Because target is cleared before the fields, a second unbind call throws instead of
        // running again.
        if (scanImageActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        scanImageActivity.toolbar = null;
        scanImageActivity.refresh = null;
        scanImageActivity.back = null;
        scanImageActivity.title = null;
        scanImageActivity.dm_frameLayout = null;
    }
}
