/*
 * Click handler that dismisses the receiver's data dialog when one exists and then starts the
 * hotspot in every case.
 */
package app.share.handler;

import android.view.View;

import com.app.share.activity.ReceiverShareActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    private final ReceiverShareActivity activity;

    public DismissDialogClickListener(ReceiverShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is fetched through the activity's static accessor, and a null result just
        // skips the dismiss.
        if (ReceiverShareActivity.getDataDialog(activity) != null)
            ReceiverShareActivity.getDataDialog(activity).dismiss();
        ReceiverShareActivity.callStartHotspot(activity);
    }
}
