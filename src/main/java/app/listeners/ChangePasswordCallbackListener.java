package app.listeners;

import android.content.Intent;

import com.cytezo.shareall.activity.ChangePasswordActivity;
import com.cytezo.shareall.activity.SetPassRecoveryActivity;

import app.sender.callback.CancelListener;

/**
 * Ends the change-password screen when its flow reports back: on finish it opens the recovery
 * setup screen and then closes, and on cancel it only closes.
 */
public class ChangePasswordCallbackListener implements CancelListener{

  public final ChangePasswordActivity activity;

  public ChangePasswordCallbackListener(ChangePasswordActivity activity){
    this.activity = activity;
  }

  @Override
  public void onFinished() {
    Intent intent = new Intent(activity,SetPassRecoveryActivity.class);
    activity.startActivity(intent);
    // finish runs after startActivity, so the recovery screen is already requested when this one
    // closes.
    activity.finish();
  }

  @Override
  public void onCancel() {
    activity.finish();
  }
}
