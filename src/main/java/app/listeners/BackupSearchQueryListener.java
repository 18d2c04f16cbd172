/*
 * Feeds text typed into BackupActivity's search view to its filter, so filtering happens on every
 * keystroke rather than on submit.
 */
package app.listeners;

import androidx.appcompat.widget.SearchView;

import com.cytezo.shareall.activity.BackupActivity;

public class BackupSearchQueryListener implements SearchView.OnQueryTextListener {
    public final BackupActivity activity;

    public BackupSearchQueryListener(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String str) {
        // Runs on each change, so clearing the box also filters, with an empty string.
        BackupActivity.filter(activity, str);
        return false;
    }
}
