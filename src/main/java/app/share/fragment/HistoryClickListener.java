/*
 * Click handler that asks DeviceHistoryFragment to show the clear-history dialog for the held
 * fragment.
 */
package app.share.fragment;

import android.view.View;

public class HistoryClickListener implements View.OnClickListener {

    public final DeviceHistoryFragment fragment;

    public HistoryClickListener(DeviceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DeviceHistoryFragment.showClearDialog(fragment);
    }


}
