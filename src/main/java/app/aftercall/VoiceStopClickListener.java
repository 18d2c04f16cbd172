/*
 * Handles a tap on the stop control by calling updateRecording with false and restoring the idle
 * layout, where only the record view remains (8 is View.GONE).
 */
package app.aftercall;

import android.util.Log;
import android.view.View;

public class VoiceStopClickListener implements View.OnClickListener {
  public final AftercallCustomView owner;

  public VoiceStopClickListener(AftercallCustomView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    Log.d(AftercallCustomView.TAG, "voice rec actions:   stop clicked");
    AftercallCustomView.updateRecording(this.owner, AftercallCustomView.getRecButton(this.owner), false);
    AftercallCustomView.getPauseView(this.owner).setVisibility(8);
    AftercallCustomView.getStopView(this.owner).setVisibility(8);
    AftercallCustomView.getRecView(this.owner).setVisibility(0);
    AftercallCustomView.getDeleteView(this.owner).setVisibility(8);
    // The WIC button is shown, and the pending flag set, only when no WIC recording is active and
    // WIC is reported available; otherwise the tap changes nothing more.
    if (!AftercallCustomView.isWicRecording(this.owner) && AftercallCustomView.isWicAvailable(this.owner)) {
      AftercallCustomView.setWicPending(this.owner, true);
      AftercallCustomView.getWicButton(this.owner).setVisibility(0);
    }
  }
}
