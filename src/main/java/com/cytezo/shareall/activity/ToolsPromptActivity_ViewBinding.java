/*
 * Binds the ToolsPromptActivity views: for each of four layout ids it finds the view under source,
 * casts it into the matching RelativeLayout field of the target, keeps the raw view in its own
 * field and attaches a click listener built from this binding and the target. The description
 * strings passed to Utils go into the error raised when a view is missing or has the wrong type.
 * unbind is empty, so the target and the stored views stay referenced after it is called.
 */
package com.cytezo.shareall.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.m24apps.sharefile.R;

import butterknife.internal.Utils;

import app.listeners.ToolsPromptViewClickListener;
import app.listeners.ToolsInternetBlockerListener;
import app.listeners.ToolsPhotoVideoCleanerListener;
import app.listeners.ToolsBatchUninstallerListener;

public class ToolsPromptActivity_ViewBinding implements Unbinder {

    public ToolsPromptActivity target;
    public View internetBlockerView;
    public View photoVideoView;
    public View batchUninstallerView;
    public View softwareUpdateView;

    /**
     * source is the root view that is searched; each findRequiredView fails immediately if its id
     * is absent, so all four ids must exist in the layout.
     */
    public ToolsPromptActivity_ViewBinding(ToolsPromptActivity target, View source)
    {
        this.target = target;

        // The message names both the field and the handler method, matching what the listener on
        // this view is tied to.
        View view1 = Utils.findRequiredView(source, R.id.internet_blocker_layout, "field 'internet_blocker' and method 'callInternetBlocker'");
        target.internet_blocker = Utils.castView(view1, R.id.internet_blocker_layout, "field 'internet_blocker'", RelativeLayout.class);
        internetBlockerView = view1;
        view1.setOnClickListener(new ToolsInternetBlockerListener(this, target));


        View view2 = Utils.findRequiredView(source, R.id.photovideo_layout, "field 'photo_video_cleaner' and method 'callPhotoVideoCleaner'");
        target.photo_video_cleaner = Utils.castView(view2, R.id.photovideo_layout, "field 'photo_video_cleaner'", RelativeLayout.class);
        photoVideoView = view2;
        view2.setOnClickListener(new ToolsPhotoVideoCleanerListener(this, target));


        View view3 = Utils.findRequiredView(source, R.id.batch_uninstaller_layout, "field 'batch_uninstaller' and method 'setBatch_uninstaller'");
        target.batch_uninstaller = Utils.castView(view3, R.id.batch_uninstaller_layout, "field 'batch_uninstaller'", RelativeLayout.class);
        batchUninstallerView = view3;
        view3.setOnClickListener(new ToolsBatchUninstallerListener(this, target));


        View view4 = Utils.findRequiredView(source, R.id.software_update_layout, "field 'software_updateLayout' and method 'setSoftware_updateLayout'");
        target.software_updateLayout = Utils.castView(view4, R.id.software_update_layout, "field 'software_updateLayout'", RelativeLayout.class);
        softwareUpdateView = view4;
        // The software update view gets ToolsPromptViewClickListener, while the other three use
        // tool-specific listener classes.
        view4.setOnClickListener(new ToolsPromptViewClickListener(this, target));
    }

    @Override
    public void unbind() {
    }
}
