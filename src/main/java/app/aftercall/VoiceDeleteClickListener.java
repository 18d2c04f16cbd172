/*
 * Handles a tap on the voice-recording delete control by clearing any tint on the owner's record
 * button and restoring the idle layout, where only the record view stays visible (0 is VISIBLE, 8
 * is GONE).
 */
package app.aftercall;

import android.util.Log;
import android.view.View;

public class VoiceDeleteClickListener implements View.OnClickListener {
  public final AftercallCustomView owner;

  public VoiceDeleteClickListener(AftercallCustomView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    Log.d(AftercallCustomView.TAG, "voice rec actions:   delete clicked");
    AftercallCustomView.getRecButton(this.owner).getDrawable().clearColorFilter();
    AftercallCustomView.getPauseView(this.owner).setVisibility(8);
    AftercallCustomView.getStopView(this.owner).setVisibility(8);
    AftercallCustomView.getRecView(this.owner).setVisibility(0);
    AftercallCustomView.getDeleteView(this.owner).setVisibility(8);
  }
}
