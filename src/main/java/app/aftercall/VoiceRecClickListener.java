/*
 * Handles a tap on the record control by calling AftercallCustomView.updateRecording with true for
 * the owner's record button. It then shows the pause, stop, record and delete views (0 is
 * View.VISIBLE).
 */
package app.aftercall;

import android.util.Log;
import android.view.View;

public class VoiceRecClickListener implements View.OnClickListener {
  public final AftercallCustomView owner;

  public VoiceRecClickListener(AftercallCustomView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    Log.d(AftercallCustomView.TAG, "voice rec actions:   rec clicked");
    AftercallCustomView.updateRecording(this.owner, AftercallCustomView.getRecButton(this.owner), true);
    AftercallCustomView.getPauseView(this.owner).setVisibility(0);
    AftercallCustomView.getStopView(this.owner).setVisibility(0);
    AftercallCustomView.getRecView(this.owner).setVisibility(0);
    AftercallCustomView.getDeleteView(this.owner).setVisibility(0);
  }
}
