/*
 * Opens the fragment's action dialog for the long-pressed row, with the row view as the anchor,
 * and returns true so the press counts as handled.
 */
package app.taldavex;

import android.view.View;
import android.widget.AdapterView;

public class BackupItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final BackupFragment fragment;

    public BackupItemLongClickListener(BackupFragment backupFragment) {
        this.fragment = backupFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        BackupFragment.onLongPress(this.fragment,position, view);
        return true;
    }
}
