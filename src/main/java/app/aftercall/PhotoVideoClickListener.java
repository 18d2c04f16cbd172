/*
 * Click handler that forwards a tap to AftercallCustomView.handleAction, passing the owning view,
 * the clicked view's context and the JUNK_PHOTO_VIDEO action.
 */
package app.aftercall;

import android.util.Log;
import android.view.View;

public class PhotoVideoClickListener implements View.OnClickListener {
  public final AftercallCustomView owner;

  public PhotoVideoClickListener(AftercallCustomView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    Log.d("AftercallCustomView", "Test onClick SHARE");
    AftercallCustomView.handleAction(this.owner, view.getContext(), AftercallCustomView.Action.JUNK_PHOTO_VIDEO);
  }
}
