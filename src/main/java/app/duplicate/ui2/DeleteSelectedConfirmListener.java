/*
 * Confirmation callback for DeleteSelectedButtonListener. It ignores which button was pressed and
 * starts a new DeleteTask for the listener's activity.
 */
package app.duplicate.ui2;

import android.content.DialogInterface;

public class DeleteSelectedConfirmListener implements DialogInterface.OnClickListener {
    public final DeleteSelectedButtonListener clickListener;

    public DeleteSelectedConfirmListener(DeleteSelectedButtonListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.activity.new DeleteTask(clickListener.activity)
                .execute();
    }
}
