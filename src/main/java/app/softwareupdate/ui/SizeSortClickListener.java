/*
 * Handles taps on the size sort header of the UpdateForDownLoadedApp screen, alternating the
 * direction on each tap. It logs an analytics event, resets the name and date arrows and
 * highlights the size label. By the screen's type, it picks one of three lists and a comparator,
 * sorts that list in place and passes it to the adapter's updateItems. The screen's sortDescending
 * flag chooses the branch and flips after every tap.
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

public class SizeSortClickListener implements View.OnClickListener {

    private final UpdateForDownLoadedApp updateApp;

    public SizeSortClickListener(UpdateForDownLoadedApp updateForDownLoadedApp) {
        this.updateApp=updateForDownLoadedApp;
    }


    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        Log.d("UpdateForDownLoadedApp", "Test onClick size order");
        // The clicked view's id is sent as the event parameter.
        AnalyticsHelper.logEventWithParam(updateApp.getAnalytics(), "Software_SortSize", "AN_Software_SortSize", v.getId());
        // This listener sets each arrow as the view background through ContextCompat, with the
        // activity as context, rather than as an image drawable.
        updateApp.nameImg.setBackground(ContextCompat.getDrawable(updateApp, R.drawable.sort_icon_up));
        updateApp.dateImg.setBackground(ContextCompat.getDrawable(updateApp, R.drawable.sort_icon_up));
        updateApp.sizeTv.setTextColor(Color.parseColor("#17d7ef"));
        updateApp.nameTv.setTextColor(Color.parseColor("#ffffff"));
        updateApp.dateTv.setTextColor(Color.parseColor("#ffffff"));
        // When sortDescending is true, this tap uses the first set of comparators and then clears
        // the flag; otherwise it uses the second set and sets the flag.
        if (updateApp.sortDescending) {
            try {
                updateApp.sizeImg.setBackground(ContextCompat.getDrawable(updateApp, R.drawable.icon_sort_des));
                // The type selects the list: "Downloaded Apps" uses the downloaded list and
                // "System Apps" the system list. "Update Found" and "_key_notification" both use
                // the update list, each with its own comparator. Any other type sorts nothing but
                // still flips the flag.
                if (updateApp.getType().equalsIgnoreCase("Downloaded Apps")) {
                    Collections.sort(updateApp.getDownloadedList(), new SizeComparator1(SizeSortClickListener.this));
                    updateApp.getAppAdapter().updateItems(updateApp.getDownloadedList());
                } else if (updateApp.getType().equalsIgnoreCase("System Apps")) {
                    Collections.sort(updateApp.getSystemList(), new SizeComparator2(SizeSortClickListener.this));
                    updateApp.getAppAdapter().updateItems(updateApp.getSystemList());
                } else if (updateApp.getType().equalsIgnoreCase("Update Found")) {
                    Collections.sort(updateApp.getUpdateList(), new AscendingComparatorA(SizeSortClickListener.this));
                    updateApp.getAppAdapter().updateItems(updateApp.getUpdateList());
                } else if (updateApp.getType().equalsIgnoreCase("_key_notification")) {
                    Collections.sort(updateApp.getUpdateList(), new AscendingComparatorB(SizeSortClickListener.this));
                    updateApp.getAppAdapter().updateItems(updateApp.getUpdateList());
                }
            } catch (Exception e) {
            }
            // Exceptions from sorting are swallowed without logging, and the flag flips
            // regardless.
            updateApp.sortDescending = false;
        } else {
            try {
                updateApp.sizeImg.setBackground(ContextCompat.getDrawable(updateApp, R.drawable.icon_sort_asc));
                if (updateApp.getType().equalsIgnoreCase("Downloaded Apps")) {
                    Collections.sort(updateApp.getDownloadedList(), new DescendingComparatorA(SizeSortClickListener.this));
                    updateApp.getAppAdapter().updateItems(updateApp.getDownloadedList());
                } else if (updateApp.getType().equalsIgnoreCase("System Apps")) {
                    Collections.sort(updateApp.getSystemList(), new DescendingComparatorB(SizeSortClickListener.this));
                    updateApp.getAppAdapter().updateItems(updateApp.getSystemList());
                } else if (updateApp.getType().equalsIgnoreCase("Update Found")) {
                    // SizeDescComparator puts the largest sizeBytes first.
                    Collections.sort(updateApp.getUpdateList(), new SizeDescComparator(SizeSortClickListener.this));
                    updateApp.getAppAdapter().updateItems(updateApp.getUpdateList());
                } else if (updateApp.getType().equalsIgnoreCase("_key_notification")) {
                    Collections.sort(updateApp.getUpdateList(), new SizeDescComparatorB(SizeSortClickListener.this));
                    updateApp.getAppAdapter().updateItems(updateApp.getUpdateList());
                }
            } catch (Exception e) {
            }
            // Setting the flag here means the next tap takes the first branch.
            updateApp.sortDescending = true;
        }
    }
}
