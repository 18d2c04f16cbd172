/*
 * Takes the first app out of the installed apps fragment's selected list and starts its backup;
 * the list must not be empty, or remove(0) throws IndexOutOfBoundsException.
 */
package app.taldavex;

import android.view.View;

public class FirstItemClickListener implements View.OnClickListener {
    private final InstalledAppsFragment fragment;

    public FirstItemClickListener(InstalledAppsFragment installedAppsFragment) {
        this.fragment = installedAppsFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startBackup(this.fragment.selected.remove(0));
    }
}
