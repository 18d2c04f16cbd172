/*
 * Handles clicks on the date column header. It highlights the date label, resets the name and size
 * arrows, then alternates between two orders on successive clicks using the fragment's
 * dateAscending flag. Sorting happens only when the fragment's value equals "Update Found"
 * ignoring case. It reorders the fragment's shared appList in place and hands that same list to
 * the adapter.
 */
package app.softwareupdate.ui;

import android.graphics.Color;
import android.view.View;

import com.m24apps.sharefile.R;

import java.util.Collections;

public class DateSortListener implements View.OnClickListener {
    public final TentativeUpdateFragment fragment;
    public DateSortListener(TentativeUpdateFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        fragment.nameImg.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.sort_icon_up));
        fragment.sizeImg.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.sort_icon_up));
        fragment.dateTv.setTextColor(Color.parseColor("#17d7ef"));
        fragment.nameTv.setTextColor(Color.parseColor("#ffffff"));
        fragment.sizeTv.setTextColor(Color.parseColor("#ffffff"));
        // When true, it sorts with DateAscComparator2 and shows icon_sort_des; when false, it
        // sorts with DateDescComparator2 and shows icon_sort_asc. The flag starts false, so the
        // first click sorts with DateDescComparator2.
        if (fragment.dateAscending) {
            try {
                fragment.dateImg.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.icon_sort_des));
                // value is null when the launching intent carried no "_data" extra, and the
                // adapter is null until the first load completes; either throws here, and the
                // catch only prints it.
                if (TentativeUpdateFragment.getValue(fragment).equalsIgnoreCase("Update Found")) {
                    System.out.println("inside date asc");
                    Collections.sort(TentativeUpdateFragment.getAppList(fragment), new DateAscComparator2(this));
                    TentativeUpdateFragment.getAdapter(fragment).updateItems(TentativeUpdateFragment.getAppList(fragment));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag flips even when the sort threw, so the arrow and the flag keep alternating
            // together.
            fragment.dateAscending = false;
            // Returning here keeps the second branch from also running and flipping the flag back.
            return;
        }
        try {
            fragment.dateImg.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.icon_sort_asc));
            if (TentativeUpdateFragment.getValue(fragment).equalsIgnoreCase("Update Found")) {
                Collections.sort(TentativeUpdateFragment.getAppList(fragment), new DateDescComparator2(this));
                TentativeUpdateFragment.getAdapter(fragment).updateItems(TentativeUpdateFragment.getAppList(fragment));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        fragment.dateAscending = true;
    }

}
