/*
 * A click opens the preview's delete dialog for the file path the activity currently holds; no
 * share action runs here.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.ImagePriview;

public class ImagePreviewShareAllListener implements View.OnClickListener{

  public final ImagePriview activity;

  public ImagePreviewShareAllListener(ImagePriview activity){
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ImagePriview.showDeleteDialog(activity,ImagePriview.getFilePath(activity));
  }
}
