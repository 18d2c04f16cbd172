/*
 * Dialog button handler that only dismisses the dialog, leaving history untouched.
 */
package app.share.fragment;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public final DeviceHistoryFragment fragment;

    public DismissClickListener(DeviceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
