package app.listeners;

import android.net.Uri;
import android.view.View;

import com.cytezo.shareall.activity.ImagePriview;

public class ImagePreviewShareListener implements View.OnClickListener{

  public final ImagePriview activity;

  public ImagePreviewShareListener(ImagePriview activity){
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Makes a file Uri of the preview's stored path and hands it to shareImage.
    Uri uri = Uri.parse("file://" + ImagePriview.getFilePath(activity));
    ImagePriview.shareImage(activity,uri);
  }
}
