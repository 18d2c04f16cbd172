/*
 * Moves pending app lists into the backup pager's fragments when a page is selected. Page 1
 * receives the activity's installedApps when searchActive is set, and page 0 receives restoreApps
 * when loaded is set. After each hand-off the list is cleared and its flag reset, so a later
 * selection does not add the same items again. The scroll callbacks do nothing.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.cytezo.shareall.activity.BackupActivity;

import app.taldavex.BackupFragment;
import app.taldavex.InstalledAppsFragment;

public class BackupPageChangeListener implements ViewPager.OnPageChangeListener {

  public final BackupActivity activity;

  public BackupPageChangeListener(BackupActivity activity){
    this.activity = activity;
  }
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // The fragment comes from the activity's adapter and is cast by position, so page 1 must hold
    // a BackupFragment and page 0 an InstalledAppsFragment, or the cast fails.
    if (position == 1 && activity.searchActive) {
      BackupFragment frag = (BackupFragment) BackupActivity.getAdapter(activity).getItem(position);
      frag.addItems(activity.installedApps);
      activity.installedApps.clear();
      activity.searchActive = false;
      return;
    }
    if (position == 0 && activity.loaded) {
      InstalledAppsFragment frag = (InstalledAppsFragment) BackupActivity.getAdapter(activity).getItem(position);
      frag.refreshItems(activity.restoreApps);
      activity.restoreApps.clear();
      activity.loaded = false;
    }

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
