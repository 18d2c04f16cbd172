/*
 * Handles a tap on the voice-recording pause control by re-tinting the owner's record button and
 * making the pause, stop, record and delete views all visible (0 is View.VISIBLE).
 */
package app.aftercall;

import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

public class VoicePauseClickListener implements  View.OnClickListener {
  public final AftercallCustomView owner;

  public VoicePauseClickListener(AftercallCustomView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    Log.d(AftercallCustomView.TAG, "voice rec actions:   pause clicked");
    AftercallCustomView.getRecButton(this.owner).getDrawable().clearColorFilter();
    // -256 is 0xFFFFFF00, opaque yellow; SRC_ATOP paints it only over the drawable's
    // non-transparent pixels.
    AftercallCustomView.getRecButton(this.owner).getDrawable().setColorFilter(-256, PorterDuff.Mode.SRC_ATOP);
    AftercallCustomView.getPauseView(this.owner).setVisibility(0);
    AftercallCustomView.getStopView(this.owner).setVisibility(0);
    AftercallCustomView.getRecView(this.owner).setVisibility(0);
    AftercallCustomView.getDeleteView(this.owner).setVisibility(0);
  }
}
