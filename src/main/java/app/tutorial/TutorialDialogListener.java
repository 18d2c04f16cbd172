/*
 * Handles the two buttons of a tutorial dialog: the negative one dismisses the dialog when one is
 * passed, and the positive one asks the owning TutorialActivity to open notification settings.
 */
package app.tutorial;

import android.content.DialogInterface;

import com.cytezo.shareall.tutorial.TutorialActivity;

public class TutorialDialogListener implements TutorialActivity.DialogCallback {


    public final TutorialActivity activity;

    public TutorialDialogListener(TutorialActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onNegative(DialogInterface dialogInterface) {
        if(dialogInterface!=null)
            dialogInterface.dismiss();

    }

    @Override
    public void onPositive(DialogInterface dialogInterface) {
        activity.openNotificationSettings();
    }
}
