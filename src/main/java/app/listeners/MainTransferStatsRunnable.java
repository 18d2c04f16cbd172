/*
 * Refreshes the main screen's transfer summary by reading the total sent and received sizes as
 * text and writing them into the data-transfer TextView.
 */
package app.listeners;

import android.widget.TextView;

import com.app.share.util.Utils;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.MainActivity;

public class MainTransferStatsRunnable implements Runnable {
  public final MainActivity activity;

  public MainTransferStatsRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Index 0 is the sent total and index 1 the received total, matching the label built below;
    // because this sets view text, it must run on the main thread.
    String[] sentReceived = Utils.getTotalTransferSizeTxt(activity);
    ((TextView) activity.findViewById(R.id.tv_data_transfer))
        .setText("Send - " + sentReceived[0] + "       |  Received - " + sentReceived[1]);
    System.out.println("inside on resume 001 " + sentReceived[0]);
  }
}
