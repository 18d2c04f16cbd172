/*
 * Handles a choice from the app options dialog built by AppsFragment.showItemOptions: index 0
 * launches the app, 1 backs it up and 2 opens its details view from the anchor.
 */
package app.filebrowser.ui;

import android.content.DialogInterface;
import android.view.View;

import app.taldavex.ApkExtractTask;
import app.taldavex.AppInfo;
import app.ui.TransitionUtils;

import com.cytezo.shareall.fmanager.utils.FileUtils;

public class AppOptionsClickListener implements DialogInterface.OnClickListener {
    public final AppsFragment fragment;
    public final AppInfo app;
    public final View anchor;

    public AppOptionsClickListener(AppsFragment fragment, AppInfo app, View anchor) {
        this.fragment = fragment;
        this.app = app;
        this.anchor = anchor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // The indices follow the item order in that dialog; any other value only dismisses it.
        if (which == 0) {
            FileUtils.launchApp(fragment.getActivity(), app.getPackageName());
        } else if (which == 1) {
            // The app joins the fragment's shared selection and the whole selection is extracted;
            // AppsFragment.onExtracted clears that list afterwards.
            fragment.getSelected().add(app);
            ApkExtractTask task = new ApkExtractTask(fragment, fragment.getActivity());
            task.setMessage(app.getAppName());
            task.execute(fragment.getSelected());
        } else if (which == 2) {
            TransitionUtils.openDetails(fragment.getActivity(), anchor, app);
        }
    }
}
