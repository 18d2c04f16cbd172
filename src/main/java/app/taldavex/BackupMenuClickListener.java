/*
 * Carries out the option chosen in the backups action dialog for one row, given its position and
 * row view. The chosen index is compared with the fragment's INSTALL, DETAILS, SHARE and DELETE
 * constants. Install records the app as selected and installs the backup. Details opens the
 * details screen from the row view. Share hands the path to the activity. Delete removes the file
 * and updates both the activity and the grid.
 */
package app.taldavex;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.duplicate.ui2.MediaScannerClient;
import app.ui.TransitionUtils;

import com.cytezo.shareall.activity.BackupActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BackupMenuClickListener implements DialogInterface.OnClickListener {
    private final BackupFragment fragment;
    private final int position;
    private final View anchorView;

    public BackupMenuClickListener(BackupFragment backupFragment, int checkForNullIndex, View anchorView) {
        this.fragment = backupFragment;
        this.position = checkForNullIndex;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int indexItem) {
        dialogInterface.dismiss();
        // The item is read by the position captured when the dialog opened, so the list must not
        // change while the dialog is up.
        AppInfo appInfo = BackupFragment.getAdapter(this.fragment).getItem(this.position);
        if (indexItem == this.fragment.INSTALL) {
            BackupFragment.getSelected(this.fragment).add(appInfo);
            AppUtils.installApk(this.fragment.getActivity(), appInfo.getPath());
        } else if (indexItem == this.fragment.DETAILS) {
            TransitionUtils.openDetails(this.fragment.getActivity(),
                    this.anchorView,
                    appInfo);
        } else if (indexItem == this.fragment.SHARE) {
            // Sharing takes a list of paths, here with one entry; the cast requires the fragment
            // to be hosted by BackupActivity.
            List<String> list = new ArrayList<>();
            list.add(appInfo.getPath());
            ((BackupActivity) this.fragment.getActivity()).shareFiles(list, null);
        } else if (indexItem == this.fragment.DELETE) {
            File appFile = new File(appInfo.getPath());
            // If the delete fails, nothing else happens: the row stays and no message is shown.
            if (appFile.delete()) {
                Toast.makeText(
                        this.fragment.getActivity(),
                        "Backup deleted successfully",
                        Toast.LENGTH_SHORT).show();
                ((BackupActivity) this.fragment.getActivity()).loaded = true;
                ((BackupActivity) this.fragment.getActivity()).restoreApps.add(appInfo);

                new MediaScannerClient(this.fragment.getContext(), new File(appInfo.getPath()));
                // remove(int) drops the entry by index, and the adapter is told the same position
                // so the list and the grid stay aligned.
                this.fragment.backupApps.remove(this.position);
                BackupFragment.getAdapter(this.fragment).notifyItemRemoved(this.position);

                if (this.fragment.backupApps.size() == 0) {
                    BackupFragment.getEmptyView(this.fragment).setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
