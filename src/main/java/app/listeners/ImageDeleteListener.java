package app.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.ImagePriview;

import java.io.File;

import app.taldavex.AppUtils;

public class ImageDeleteListener implements DialogInterface.OnClickListener {

  public final ImagePriview activity;
  public final String filePath;

  public ImageDeleteListener(ImagePriview activity, String path){
    this.activity = activity;
    filePath = path;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    File file = new File(filePath);
    System.out.println("asdf my path is here " + file);
    // The file is removed before the MediaStore entry; that entry's result only goes to the log.
    if (!file.delete() && file.exists()) {
      return;
    }
    boolean b = AppUtils.deleteFromMediaStore(activity.getContentResolver(), new File(filePath));
    System.out.println("asdf my path is here01 " + b);

    // Toast and finish follow only once the file is gone.
    Toast.makeText(activity, activity.getResources().getString(R.string.image_delete),
        Toast.LENGTH_SHORT).show();
    activity.finish();
  }

}
