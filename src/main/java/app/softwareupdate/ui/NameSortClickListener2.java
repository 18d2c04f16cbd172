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

    /**
     * Name sort toggle. Each click sets the header colours, picks a comparator for the current
     * list type, hands the sorted list to the adapter, then flips descending.
     */
    @Override
    public void onClick(View view) {
        Log.d("UpdateForDownLoadedApp", "Test onClick nameorder");
        AnalyticsHelper.logEventWithParam(UpdateForDownLoadedApp.getAnalytics(activity), "Software_SortName", "AN_Software_SortName", view.getId());
        activity.sortIconLeft.setBackground(ContextCompat.getDrawable(activity, R.drawable.sort_icon_up));
        activity.sortIconRight.setBackground(ContextCompat.getDrawable(activity, R.drawable.sort_icon_up));
        activity.nameTv.setTextColor(Color.parseColor("#17d7ef"));
        activity.sizeTv.setTextColor(Color.parseColor("#ffffff"));
        activity.dateTv.setTextColor(Color.parseColor("#ffffff"));
        // The descending flag chooses the comparator set. It flips even when sorting throws or the
        // list type matches nothing.
        if (activity.descending) {
            try {
                activity.sortIcon.setBackground(ContextCompat.getDrawable(activity, R.drawable.icon_sort_des));
                // List types are matched ignoring case. A type matching no branch changes only the
                // icons and colours.
                if (UpdateForDownLoadedApp.getListType(activity).equalsIgnoreCase("Downloaded Apps")) {
                    Collections.sort(UpdateForDownLoadedApp.getDownloadedApps(activity), new AppNameSortComparator(this));
                    UpdateForDownLoadedApp.getAdapter(activity).setData(UpdateForDownLoadedApp.getDownloadedApps(activity));
                } else if (UpdateForDownLoadedApp.getListType(activity).equalsIgnoreCase("System Apps")) {
                    Collections.sort(UpdateForDownLoadedApp.getSystemApps(activity), new AppNameOrderComparator(this));
                    UpdateForDownLoadedApp.getAdapter(activity).setData(UpdateForDownLoadedApp.getSystemApps(activity));
                } else if (UpdateForDownLoadedApp.getListType(activity).equalsIgnoreCase("Update Found")) {
                    Collections.sort(UpdateForDownLoadedApp.getUpdateApps(activity), new AppNameCompareComparator(this));
                    UpdateForDownLoadedApp.getAdapter(activity).setData(UpdateForDownLoadedApp.getUpdateApps(activity));
                } else if (UpdateForDownLoadedApp.getListType(activity).equalsIgnoreCase("_key_notification")) {
                    Collections.sort(UpdateForDownLoadedApp.getUpdateApps(activity), new AppNameRankComparator(this));
                    UpdateForDownLoadedApp.getAdapter(activity).setData(UpdateForDownLoadedApp.getUpdateApps(activity));
                }
            } catch (Exception ignored) {

            }
            activity.descending = false;
        } else {
            // This branch uses the comparators that order names Z to A, ignoring case.
            try {
                activity.sortIcon.setBackground(ContextCompat.getDrawable(activity, R.drawable.icon_sort_asc));
                if (UpdateForDownLoadedApp.getListType(activity).equalsIgnoreCase("Downloaded Apps")) {
                    Collections.sort(UpdateForDownLoadedApp.getDownloadedApps(activity), new DownloadedAppsNameComparator(this));
                    UpdateForDownLoadedApp.getAdapter(activity).setData(UpdateForDownLoadedApp.getDownloadedApps(activity));
                } else if (UpdateForDownLoadedApp.getListType(activity).equalsIgnoreCase("System Apps")) {
                    Collections.sort(UpdateForDownLoadedApp.getSystemApps(activity), new SystemAppsNameComparator(this));
                    UpdateForDownLoadedApp.getAdapter(activity).setData(UpdateForDownLoadedApp.getSystemApps(activity));
                } else if (UpdateForDownLoadedApp.getListType(activity).equalsIgnoreCase("Update Found")) {
                    Collections.sort(UpdateForDownLoadedApp.getUpdateApps(activity), new UpdateFoundNameComparator(this));
                    UpdateForDownLoadedApp.getAdapter(activity).setData(UpdateForDownLoadedApp.getUpdateApps(activity));
                } else if (UpdateForDownLoadedApp.getListType(activity).equalsIgnoreCase("_key_notification")) {
                    Collections.sort(UpdateForDownLoadedApp.getUpdateApps(activity), new NotificationNameComparator(this));
                    UpdateForDownLoadedApp.getAdapter(activity).setData(UpdateForDownLoadedApp.getUpdateApps(activity));
                }
            } catch (Exception ignored) {

            }
            activity.descending = true;
        }
    }
}
