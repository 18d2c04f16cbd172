/*
 * Dialog button handler that dismisses the dialog and then asks for the permission that type
 * selects.
 */
package app.share.handler;

import android.content.DialogInterface;

public class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final int type;

    public PermissionRequestListener(BaseActivity activity, int type){
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Type 1 requests storage, 2 user accounts and 4 camera; type 3 and any other value only
        // dismiss the dialog.
        if (type == 1) {
            activity.requestStoragePermission();
        } else if (type == 2) {
            activity.requestUserAccountPermission();
        } else if (type == 3) {

        } else if (type == 4) {
            activity.requestCameraPermission();
        }
    }
}
