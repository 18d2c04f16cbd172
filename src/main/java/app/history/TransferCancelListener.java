/*
 * Handles a tap on a transfer row's cancel button: marks the TransferFile canceled and at once
 * puts the row into the greyed, hidden, non-clickable state that FileTransferAdapter's binding
 * also gives canceled items, so the row looks the same before and after a rebind.
 */
package app.history;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.m24apps.sharefile.R;

import app.sender.model.TransferFile;

public class TransferCancelListener implements View.OnClickListener {
    public final TransferFile item;
    public final FileTransferAdapter.FileTransferViewHolder holder;
    public final FileTransferAdapter adapter;
    public TransferCancelListener(FileTransferAdapter adapter, TransferFile item, FileTransferAdapter.FileTransferViewHolder holder){
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        System.out.println("FileTransferAdapter.onClick cancel");
        // The flag goes on the item first, so later binds of this row keep the disabled look
        // instead of showing the cancel button again.
        item.setCanceled(true);
        int colorPrimary = ContextCompat.getColor(FileTransferAdapter.getContext(adapter), R.color.disable_black);
        holder.actionButton.setClickable(false);
        holder.actionButton.setOnClickListener(null);
        holder.actionButton.setVisibility(View.INVISIBLE);
        holder.nameView.setTextColor(colorPrimary);
        holder.statusView.setTextColor(ContextCompat.getColor(FileTransferAdapter.getContext(adapter), R.color.disable_fm_maintext_color));
    }
}
