/*
 * Called when the update-info task from checkForUpdate fails. It logs the message and tells the
 * callback that no update is available, the same outcome as when Play reports none.
 */
package app.inapp.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import core.update.UpdateCallback;

public class UpdateFailureListener implements OnFailureListener {
    public final InAppUpdateManager updateManager;
    public final UpdateCallback callback;

    public UpdateFailureListener(InAppUpdateManager manager, UpdateCallback callback) {
        this.updateManager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        System.out.println("InAppUpdateManager.onFailure " + e.getMessage());
        callback.onUpdateUnavailable();
    }
}
