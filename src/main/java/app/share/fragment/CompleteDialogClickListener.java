/*
 * Handles the positive button of the receive-complete dialog built by
 * ReceiveShareFragment.showCompleteDialog. A tap leaves the receive screen by starting
 * MainActivity with an empty "key" extra and task-clearing flags, launched from the fragment that
 * owns the dialog.
 */
package app.share.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.cytezo.shareall.activity.MainActivity;

public class CompleteDialogClickListener implements DialogInterface.OnClickListener {
    public final ReceiveShareFragment fragment;

    public CompleteDialogClickListener(ReceiveShareFragment receiveShareFragment) {
        this.fragment = receiveShareFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.out.println("ReceiverShareFragment.showCompleteDialog 002");
        // The fragment's activity is the context here, so the fragment must still be attached when
        // the button is tapped.
        Intent intent = new Intent(this.fragment.getActivity(), MainActivity.class);
        intent.putExtra("key", "");
        // New task, clearing the existing one
        intent.setFlags(268468224);
        this.fragment.startActivity(intent);
    }
}
