/*
 * Carries out the option chosen in the installed apps options dialog for the row at the captured
 * position. Index 0 launches the app by package name, 1 starts a backup of it, and 2 opens its
 * details screen using the row view as the anchor. Any other index does nothing.
 */
package app.taldavex;

import android.content.DialogInterface;
import android.view.View;

import app.ui.TransitionUtils;

import com.cytezo.shareall.fmanager.utils.FileUtils;

public class ListMenuClickListener implements DialogInterface.OnClickListener {
    private final InstalledAppsFragment fragment;
    private final int position;
    private final View anchorView;

    public ListMenuClickListener(InstalledAppsFragment installedAppsFragment, int index, View anchorView) {
        this.fragment = installedAppsFragment;
        this.position = index;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int indexItem) {
        dialogInterface.dismiss();
        // The item is read by the position captured when the dialog opened, so the list must not
        // change in between.
        AppInfo appInfo = this.fragment.adapter.getItem(this.position);
        if (indexItem == 0) {
            FileUtils.launchApp(this.fragment.getActivity(), appInfo.getPackageName());
        } else if (indexItem == 1) {
            this.fragment.startBackup(appInfo);
        } else if (indexItem == 2) {
            TransitionUtils.openDetails(this.fragment.getActivity(), anchorView, appInfo);
        }
    }
}
