/*
 * Receives file fetch results for the main screen; onResults has no body, so the held activity is
 * never touched and every argument is dropped.
 */
package app.listeners;

import com.cytezo.shareall.activity.MainActivity;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;

import java.util.List;

public class MainScanCallback implements FileFetchTask.ResultListener {
  public final MainActivity activity;

  public MainScanCallback(MainActivity activity){
    this.activity = activity;
  }

  @Override
  public void onResults(int type, List<MediaInfo> results, String text, List<MediaInfo> text2) {
    // results are not used here
  }
}
