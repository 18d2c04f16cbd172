/*
 * Closes the history dialog, then forwards the picked option index with the row position fixed at
 * creation to the holder's adapter through HistoryAdapter.handleAction.
 */
package app.history;

import android.content.DialogInterface;

public class HistoryDeleteListener implements DialogInterface.OnClickListener{
    public final HistoryAdapter.HistoryItemViewHolder holder;
    public final int position;
    public HistoryDeleteListener(HistoryAdapter.HistoryItemViewHolder holder, int position){
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HistoryAdapter.handleAction(holder.adapter, which, position);
    }
}
