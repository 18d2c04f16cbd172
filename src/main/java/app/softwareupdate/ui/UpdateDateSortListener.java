/*
 * Sorts the update screen's visible app list by date and redraws it. Each click first marks the
 * date column as the active one, highlighting its label and resetting the name and size arrows. It
 * then reads dateAscending and picks the list and comparator that match the screen's type. It
 * sorts that list in place, hands it to the adapter, and finally flips the flag for the next
 * click.
 */
package app.softwareupdate.ui;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.softwareupdate.UpdateForDownLoadedApp;

import app.analytics.AnalyticsHelper;

import java.util.Collections;

/**
 * Click handler for the date column of UpdateForDownLoadedApp. Each click flips dateAscending, so
 * clicks alternate between oldest-first and newest-first for the list type shown.
 */
public class UpdateDateSortListener implements View.OnClickListener {

    /**
     * Shared with the screen: the listener reads and writes the screen's public views and its
     * dateAscending flag, so both see the same sort state.
     */
    private final UpdateForDownLoadedApp updateApp;

    public UpdateDateSortListener(UpdateForDownLoadedApp updateApp) {
        this.updateApp = updateApp;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.logEventWithParam(updateApp.getAnalytics(), "Software_SortDate", "AN_Software_SortDate", v.getId());
        updateApp.nameImg.setBackground(ContextCompat.getDrawable(updateApp, R.drawable.sort_icon_up));
        updateApp.sizeImg.setBackground(ContextCompat.getDrawable(updateApp, R.drawable.sort_icon_up));
        updateApp.dateTv.setTextColor(Color.parseColor("#17d7ef"));
        updateApp.nameTv.setTextColor(Color.parseColor("#ffffff"));
        updateApp.sizeTv.setTextColor(Color.parseColor("#ffffff"));
        // While dateAscending is true, the comparators named Asc run and the arrow gets
        // icon_sort_des; the else branch uses the Desc ones and icon_sort_asc.
        if (updateApp.dateAscending) {
            updateApp.dateImg.setBackground(ContextCompat.getDrawable(updateApp, R.drawable.icon_sort_des));
            // Types match ignoring case, and both Update Found and _key_notification sort the same
            // update list, each with its own comparator. A type that matches none of the four
            // sorts nothing, yet the icons still change and the flag still flips.
            if (updateApp.getType().equalsIgnoreCase("Downloaded Apps")) {
                Collections.sort(updateApp.getDownloadedList(), new DateAscComparator(this));
                // The list is sorted in place before updateItems, so the adapter receives the
                // already ordered list.
                updateApp.getAppAdapter().updateItems(updateApp.getDownloadedList());
            } else if (updateApp.getType().equalsIgnoreCase("System Apps")) {
                Collections.sort(updateApp.getSystemList(), new DateAscComparatorB(this));
                updateApp.getAppAdapter().updateItems(updateApp.getSystemList());
            } else if (updateApp.getType().equalsIgnoreCase("Update Found")) {
                Collections.sort(updateApp.getUpdateList(), new DateAscComparatorC(this));
                updateApp.getAppAdapter().updateItems(updateApp.getUpdateList());
            } else if (updateApp.getType().equalsIgnoreCase("_key_notification")) {
                Collections.sort(updateApp.getUpdateList(), new DateAscComparatorD(this));
                updateApp.getAppAdapter().updateItems(updateApp.getUpdateList());
            }
            updateApp.dateAscending = false;
        } else {
            updateApp.dateImg.setBackground(ContextCompat.getDrawable(updateApp, R.drawable.icon_sort_asc));
            if (updateApp.getType().equalsIgnoreCase("Downloaded Apps")) {
                Collections.sort(updateApp.getDownloadedList(), new DateDescComparator(this));
                updateApp.getAppAdapter().updateItems(updateApp.getDownloadedList());
            } else if (updateApp.getType().equalsIgnoreCase("System Apps")) {
                Collections.sort(updateApp.getSystemList(), new DateDescComparatorB(this));
                updateApp.getAppAdapter().updateItems(updateApp.getSystemList());
            } else if (updateApp.getType().equalsIgnoreCase("Update Found")) {
                Collections.sort(updateApp.getUpdateList(), new DateDescComparatorC(this));
                updateApp.getAppAdapter().updateItems(updateApp.getUpdateList());
            } else if (updateApp.getType().equalsIgnoreCase("_key_notification")) {
                Collections.sort(updateApp.getUpdateList(), new DateDescComparatorD(this));
                updateApp.getAppAdapter().updateItems(updateApp.getUpdateList());
            }
            updateApp.dateAscending = true;
        }
    }
}
