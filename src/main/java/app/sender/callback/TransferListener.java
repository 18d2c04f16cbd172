/*
 * Notified as ShareFile items are added, updated, removed or selected.
 */
package app.sender.callback;

import app.sender.model.ShareFile;

public interface TransferListener {
    public void onItemAdded(ShareFile item);

    public void onItemUpdated(ShareFile item);

    public void onItemRemoved(ShareFile item);

    public void onItemSelected(ShareFile item);

}
