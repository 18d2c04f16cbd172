/*
 * Assigns six view fields of SoftwareUpdatePromptActivity from a source view by id and clears them
 * again on unbind, in the class form that ButterKnife.bind looks up for that activity.
 */
package com.cytezo.shareall.softwareupdate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.m24apps.sharefile.R;

/**
 * The activity creates this class in onCreate to assign its view fields.
 */
public class SoftwareUpdatePromptActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null here marks the binding as already cleared.
     */
    public SoftwareUpdatePromptActivity target;

    public SoftwareUpdatePromptActivity_ViewBinding(SoftwareUpdatePromptActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.pending_update = Utils.findRequiredViewAsType(source, R.id.pending_update, "field 'pending_update'", RelativeLayout.class);
        target.downloadApps = Utils.findRequiredViewAsType(source, R.id.download_apps, "field 'downloadApps'", RelativeLayout.class);
        target.system_apps = Utils.findRequiredViewAsType(source, R.id.system_apps, "field 'system_apps'", RelativeLayout.class);
        target.settings = Utils.findRequiredViewAsType(source, R.id.settings, "field 'settings'", RelativeLayout.class);
        target.update_pending_tasks = Utils.findRequiredViewAsType(source,R.id.update_pending_text, "field 'update_pending_tasks'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source,R.id.adsbanner, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SoftwareUpdatePromptActivity target = this.target;
        // A second unbind fails here instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pending_update = null;
        target.downloadApps = null;
        target.system_apps = null;
        target.settings = null;
        target.update_pending_tasks= null;
        target.linearLayout= null;
    }
}
