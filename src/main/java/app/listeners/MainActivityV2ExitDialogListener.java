/*
 * Dialog button handler for MainActivityV2 that ends the whole process through System.exit(0) when
 * any button it is attached to is pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.cytezo.shareall.activity.MainActivityV2;

public class MainActivityV2ExitDialogListener implements DialogInterface.OnClickListener {

    public final MainActivityV2 activity;

    public MainActivityV2ExitDialogListener(MainActivityV2 v) {
        this.activity = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
