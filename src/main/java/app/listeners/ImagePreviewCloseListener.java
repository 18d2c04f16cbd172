/*
 * Closes the image preview screen by finishing the held activity when the close view is tapped.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.ImagePriview;

public class ImagePreviewCloseListener implements View.OnClickListener{

  public final ImagePriview activity;

  public ImagePreviewCloseListener(ImagePriview activity){
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
