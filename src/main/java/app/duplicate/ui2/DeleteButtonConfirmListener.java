/*
 * Dialog callback for the confirmation raised by DeleteButtonListener. It starts the activity's
 * DeleteTask, which is an inner class, so it is created with the activity as its outer instance.
 */
package app.duplicate.ui2;

import android.content.DialogInterface;

public class DeleteButtonConfirmListener implements DialogInterface.OnClickListener {
    public final DeleteButtonListener clickListener;

    public DeleteButtonConfirmListener(DeleteButtonListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A positive answer runs the activity's DeleteTask for that activity.
        clickListener.activity.new DeleteTask(clickListener.activity)
                .execute();
    }
}
