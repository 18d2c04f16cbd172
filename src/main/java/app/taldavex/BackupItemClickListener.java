/*
 * On a tap in the backups grid, takes the tapped AppInfo from the fragment's adapter and starts
 * installing the APK at its stored path, which points at the backup file.
 */
package app.taldavex;

import android.view.View;
import android.widget.AdapterView;

public class BackupItemClickListener implements AdapterView.OnItemClickListener {
    private final BackupFragment fragment;
    public BackupItemClickListener(BackupFragment backupFragment) {
        this.fragment = backupFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        AppInfo info = BackupFragment.getAdapter(this.fragment).getItem(position);
        AppUtils.installApk(fragment.getActivity(), info.getPath());
    }
}
