/*
 * Handles clicks on the size column header. It highlights the size label, resets the name and date
 * arrows, and alternates between ascending and descending byte order using the fragment's
 * sizeAscending flag. Sorting happens only when the fragment's value equals "Update Found"
 * ignoring case. It reorders appList in place and passes it to the adapter.
 */
package app.softwareupdate.ui;

import android.graphics.Color;
import android.view.View;

import com.m24apps.sharefile.R;

import java.util.Collections;

public class SizeSortListener implements View.OnClickListener {
    public final TentativeUpdateFragment fragment;
    public SizeSortListener(TentativeUpdateFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        fragment.nameImg.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.sort_icon_up));
        fragment.dateImg.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.sort_icon_up));
        fragment.sizeTv.setTextColor(Color.parseColor("#17d7ef"));
        fragment.nameTv.setTextColor(Color.parseColor("#ffffff"));
        fragment.dateTv.setTextColor(Color.parseColor("#ffffff"));
        // When true, it sorts smallest first and shows icon_sort_des; when false, it sorts largest
        // first and shows icon_sort_asc. Starting from false, successive clicks give largest
        // first, then smallest first, and so on.
        if (fragment.sizeAscending) {
            try {
                fragment.sizeImg.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.icon_sort_des));
                // A null value or an adapter not yet built throws here, and the catch only prints
                // the trace.
                if (TentativeUpdateFragment.getValue(fragment).equalsIgnoreCase("Update Found")) {
                    Collections.sort(TentativeUpdateFragment.getAppList(fragment), new SizeAscComparator2(this));
                    TentativeUpdateFragment.getAdapter(fragment).updateItems(TentativeUpdateFragment.getAppList(fragment));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.sizeAscending = false;
            // Returning here keeps the second branch from also running and flipping the flag back.
            return;
        }
        try {
            fragment.sizeImg.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.icon_sort_asc));
            if (TentativeUpdateFragment.getValue(fragment).equalsIgnoreCase("Update Found")) {
                Collections.sort(TentativeUpdateFragment.getAppList(fragment), new SizeDescComparator2(this));
                TentativeUpdateFragment.getAdapter(fragment).updateItems(TentativeUpdateFragment.getAppList(fragment));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        fragment.sizeAscending = true;
    }
}
