/*
 * Click handler that forwards a tap to AftercallCustomView.handleAction, passing the owning view,
 * the clicked view's context and the RECEIVED_FILES action constant.
 */
package app.aftercall;

import android.util.Log;
import android.view.View;

public class ReceivedFilesClickListener implements View.OnClickListener {
    public final AftercallCustomView owner;

    public ReceivedFilesClickListener(AftercallCustomView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Log.d("AftercallCustomView", "Test onClick DELETE");
        AftercallCustomView.handleAction(this.owner, view.getContext(), AftercallCustomView.Action.RECEIVED_FILES);
    }
}
