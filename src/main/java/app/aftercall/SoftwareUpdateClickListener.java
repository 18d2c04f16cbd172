/*
 * Click handler that forwards a tap to AftercallCustomView.handleAction, passing the owning view,
 * the clicked view's context and the SOFTWARE_UPDATE action.
 */
package app.aftercall;

import android.util.Log;
import android.view.View;

public class SoftwareUpdateClickListener implements View.OnClickListener {
  public final AftercallCustomView owner;

  public SoftwareUpdateClickListener(AftercallCustomView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    Log.d("AftercallCustomView", "Test onClick SETTING");
    AftercallCustomView.handleAction(this.owner, view.getContext(), AftercallCustomView.Action.SOFTWARE_UPDATE);
  }
}
