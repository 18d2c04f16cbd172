/*
 * Handles a tap on the name sort header of the app list screen. It logs analytics, then marks name
 * as the active column by highlighting the name label, turning the size and date labels white and
 * resetting their icons. It then sorts the list that matches the screen's current type and passes
 * that list to the adapter. Each tap flips the activity's descending flag, so taps alternate
 * between two sets of comparators. The activity's lists, adapter and flag are all changed in
 * place.
 */
package app.softwareupdate.ui;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.softwareupdate.UpdateForDownLoadedApp;

import app.analytics.AnalyticsHelper;

import java.util.Collections;

public class NameSortClickListener2 implements View.OnClickListener {
    public final UpdateForDownLoadedApp activity;

    public NameSortClickListener2(UpdateForDownLoadedApp activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.d("UpdateForDownLoadedApp", "Test onClick nameorder");
        AnalyticsHelper.logEventWithParam(activity.getAnalytics(), "Software_SortName", "AN_Software_SortName", view.getId());
        activity.sizeImg.setBackground(ContextCompat.getDrawable(activity, R.drawable.sort_icon_up));
        activity.dateImg.setBackground(ContextCompat.getDrawable(activity, R.drawable.sort_icon_up));
        activity.nameTv.setTextColor(Color.parseColor("#17d7ef"));
        activity.sizeTv.setTextColor(Color.parseColor("#ffffff"));
        activity.dateTv.setTextColor(Color.parseColor("#ffffff"));
        // The flag picks both the icon and the comparator set, and it is flipped at the end of
        // each branch, so the next tap takes the other branch.
        if (activity.descending) {
            try {
                activity.nameImg.setBackground(ContextCompat.getDrawable(activity, R.drawable.icon_sort_des));
                // Types are matched ignoring case only. A type that matches none of the four
                // leaves the list unsorted, but the icon still changes and the flag still flips.
                if (activity.getType().equalsIgnoreCase("Downloaded Apps")) {
                    Collections.sort(activity.getDownloadedList(), new AppNameSortComparator(this));
                    // The list is sorted in place, and that same list object is then given to the
                    // adapter.
                    activity.getAppAdapter().updateItems(activity.getDownloadedList());
                } else if (activity.getType().equalsIgnoreCase("System Apps")) {
                    Collections.sort(activity.getSystemList(), new AppNameOrderComparator(this));
                    activity.getAppAdapter().updateItems(activity.getSystemList());
                } else if (activity.getType().equalsIgnoreCase("Update Found")) {
                    Collections.sort(activity.getUpdateList(), new AppNameCompareComparator(this));
                    activity.getAppAdapter().updateItems(activity.getUpdateList());
                } else if (activity.getType().equalsIgnoreCase("_key_notification")) {
                    Collections.sort(activity.getUpdateList(), new AppNameRankComparator(this));
                    activity.getAppAdapter().updateItems(activity.getUpdateList());
                }
            } catch (Exception ignored) {

            }
            activity.descending = false;
        } else {
            try {
                activity.nameImg.setBackground(ContextCompat.getDrawable(activity, R.drawable.icon_sort_asc));
                if (activity.getType().equalsIgnoreCase("Downloaded Apps")) {
                    // In this branch all four comparators order names from Z to A, ignoring case.
                    Collections.sort(activity.getDownloadedList(), new DownloadedAppsNameComparator(this));
                    activity.getAppAdapter().updateItems(activity.getDownloadedList());
                } else if (activity.getType().equalsIgnoreCase("System Apps")) {
                    Collections.sort(activity.getSystemList(), new SystemAppsNameComparator(this));
                    activity.getAppAdapter().updateItems(activity.getSystemList());
                } else if (activity.getType().equalsIgnoreCase("Update Found")) {
                    Collections.sort(activity.getUpdateList(), new UpdateFoundNameComparator(this));
                    activity.getAppAdapter().updateItems(activity.getUpdateList());
                } else if (activity.getType().equalsIgnoreCase("_key_notification")) {
                    Collections.sort(activity.getUpdateList(), new NotificationNameComparator(this));
                    activity.getAppAdapter().updateItems(activity.getUpdateList());
                }
            } catch (Exception ignored) {

            }
            activity.descending = true;
        }
    }
}
