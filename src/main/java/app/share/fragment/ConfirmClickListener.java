/*
 * Dialog button handler that clears all of the fragment's history on any button it is attached to.
 */
package app.share.fragment;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final DeviceHistoryFragment fragment;

    public ConfirmClickListener(DeviceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.clearAllHistory();
    }
}
