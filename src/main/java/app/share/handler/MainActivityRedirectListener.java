/*
 * Dialog button handler that leaves the sender screen for MainActivity.
 */
package app.share.handler;

import android.content.DialogInterface;
import android.content.Intent;

import com.app.share.activity.SenderDeviceActivity;
import com.cytezo.shareall.activity.MainActivity;

public class MainActivityRedirectListener implements DialogInterface.OnClickListener {
    public final SenderDeviceActivity activity;
    public MainActivityRedirectListener(SenderDeviceActivity mActivity){
        activity = mActivity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("key", "");
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, the sender screen
        // included, so MainActivity starts as the only one without this activity calling finish.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
