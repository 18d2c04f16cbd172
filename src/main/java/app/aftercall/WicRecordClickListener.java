/*
 * Handles a tap on a WicRecordView's button, acting only while the view's recording flag is true.
 * It disables further clicks, clears the flag and tints the button -16711936 (0xFF00FF00, opaque
 * green), so later taps do nothing.
 */
package app.aftercall;

import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

public class WicRecordClickListener implements View.OnClickListener {
  public final WicRecordView owner;

  public WicRecordClickListener(WicRecordView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    Log.d(WicRecordView.TAG, "wic recording pressed");
    if (WicRecordView.isRecording(this.owner)) {
      WicRecordView.getRecButton(this.owner).setClickable(false);
      WicRecordView.setRecording(this.owner, false);
      WicRecordView.getRecButton(this.owner).getDrawable().setColorFilter(-16711936, PorterDuff.Mode.SRC_ATOP);
    }
  }
}
