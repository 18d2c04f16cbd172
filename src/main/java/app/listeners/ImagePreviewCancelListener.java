/*
 * Dialog button handler for the image preview that only cancels the dialog it is attached to; the
 * click never uses the activity it holds.
 */
package app.listeners;

import android.content.DialogInterface;

import com.cytezo.shareall.activity.ImagePriview;

public class ImagePreviewCancelListener implements DialogInterface.OnClickListener{

  public final ImagePriview activity;

  public ImagePreviewCancelListener(ImagePriview activity){
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
