/*
 * Shows transfer history as one flat list mixing date header rows and entry rows, chosen per item
 * by its type. Each entry row shows who sent to whom with one name highlighted, a summary line, an
 * image, and a nested list of the entry's file paths through HistoryListAdapter. The delete and
 * share icons carry the row position as a tag; the delete icon opens a dialog whose picked index
 * goes back through HistoryDeleteListener and handleAction to onItemAction, which maps it to a
 * TransferListener callback. The adapter never changes its own list; every change is left to the
 * listener.
 */
package app.history;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.ads.AdManager;

import app.share.handler.BaseActivity;
import app.image.thumbs.CustomAsyncTask;
import app.image.thumbs.PicassoImageTask;
import app.sender.callback.TransferListener;
import app.sender.model.ShareFile;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<ShareFile> items;
    public final String userName;
    public final TransferListener listener;
    public Context mContext;
    public AdManager aHandler;

    public HistoryAdapter(Context context, List<ShareFile> items, String userName, TransferListener listener) {
        this.mContext = context;
        aHandler = BaseActivity.getHandler();
        this.items = items;
        this.userName = userName;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // view type 12 is a date header row
        if (viewType == 12) {
            return new DateViewHolder(inflater.inflate(R.layout.fragment_history_date_item, parent, false));
        } else {
            View view = inflater.inflate(R.layout.fragment_history_item, null);
            return new HistoryItemViewHolder(view, this, mContext);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The two checks are independent, but a holder is only ever one of the two classes, so
        // only one bind runs.
        if (holder instanceof DateViewHolder) {
            ((DateViewHolder) holder).bind(items.get(position));
        }
        if (holder instanceof HistoryItemViewHolder) {
            ((HistoryItemViewHolder) holder).bind(items.get(position), userName, position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // action is the index of the option picked in the delete dialog
    public final void onItemAction(int action, int position) {
        // Index 0 calls onItemAdded, 1 onItemUpdated and 2 onItemSelected; any other index does
        // nothing, so picking the second dialog option (index 1) calls onItemUpdated.
        switch (action) {
            case 0:
                listener.onItemAdded(items.get(position));
                break;
            case 1:
                listener.onItemUpdated(items.get(position));

                break;
            case 2:
                listener.onItemSelected(items.get(position));

                break;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    static class HistoryItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final HistoryAdapter adapter;
        public final TextView lastTransferDateView;
        public final RecyclerView transferList;
        public final TextView deviceNameView;
        public final ImageView deviceImageView;
        public final ImageView iv_delete;
        public final ImageView iv_share;
        public final int imageSize;
        public Context mContext;
        public final int itemHeight;

        public HistoryItemViewHolder(View parent, HistoryAdapter adapter, Context context) {

            super(parent);
            this.mContext = context;
            lastTransferDateView = parent.findViewById(R.id.tv_last_transfer_date);
            deviceNameView = parent.findViewById(R.id.tv_device_name);
            deviceImageView = parent.findViewById(R.id.iv_device_image);
            iv_delete = parent.findViewById(R.id.iv_delete);
            iv_share = parent.findViewById(R.id.iv_share);
            transferList = parent.findViewById(R.id.transfer_recycler_view);
            imageSize = deviceImageView.getContext().getResources().getDimensionPixelSize(R.dimen.history_device_img_size);
            itemHeight = deviceImageView.getContext().getResources().getDimensionPixelSize(R.dimen.history_list_item_height);
            this.adapter = adapter;
            iv_delete.setOnClickListener(this);
            iv_share.setOnClickListener(this);

            // The nested list gets its own vertical layout manager once per holder; only its
            // adapter is replaced on each bind.
            transferList.setLayoutManager(new LinearLayoutManager(transferList.getContext()));

        }

        public final void onShareClick(View v) {
            // The tag is the Integer set by bind, unboxed by the cast.
            int position = (int) v.getTag();
            HistoryAdapter.handleDelete(adapter, position);
        }

        public final void onDeleteClick(View v) {
            int position = (int) v.getTag();

            // The options come from history_delete_array, and the index of the tapped one reaches
            // HistoryDeleteListener as which.
            String[] entryValues = v.getResources().getStringArray(R.array.history_delete_array);
            AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
            dialog.setTitle("Select");

            dialog.setItems(entryValues, new HistoryDeleteListener(this, position));
            dialog.show();
        }

        public void bind(ShareFile historyItem, String userName, int position) {
            // Tags are reset on every bind so a recycled holder reports its current position.
            iv_delete.setTag(position);
            iv_share.setTag(position);
            int count = historyItem.getFileSize();
            // The nested list is sized for count rows of itemHeight each, for example 3 rows at
            // 60px give 180px.
            transferList.getLayoutParams().height = count * itemHeight;
            String nm = historyItem.getSenderName() + " send to " + historyItem.getReceiverName();
            SpannableStringBuilder str = new SpannableStringBuilder(nm);

            ForegroundColorSpan mainTextConfig = new ForegroundColorSpan(ContextCompat.getColor(deviceNameView.getContext(), R.color.colorAccent));
            // If the sender is the user, the first userName.length characters are coloured;
            // otherwise the span runs from the first occurrence of the receiver name to the end,
            // so "Me send to Tab" colours 0 to 2 when userName is "Me" and 11 to 14 otherwise.
            if (historyItem.getSenderName().equals(userName)) {
                str.setSpan(mainTextConfig, 0, userName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                str.setSpan(mainTextConfig, nm.indexOf(historyItem.getReceiverName()), nm.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            deviceNameView.setText(str);
            lastTransferDateView.setText(count + " files, total " + FileUtils.formatSize(historyItem.getTimestamp() / 100));
            Log.d("HistoryItemViewHolder", "Hello updateData " + count);

            PicassoImageTask imageTask = new PicassoImageTask(deviceImageView.getContext(), deviceImageView, imageSize, R.drawable.ic_user_default);
            // The image task runs on the shared pool with the item's checksum as its argument.
            imageTask.executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, historyItem.getChecksum());

            // A new HistoryListAdapter is built on each bind from the item's file paths.
            transferList.setAdapter(new HistoryListAdapter(historyItem.getFilePaths(), mContext));
        }

        @Override
        public void onClick(View v) {
            // Both icons share this listener, so the clicked view's id picks the handler.
            switch (v.getId()) {
                case R.id.iv_delete:
                    onDeleteClick(v);
                    break;
                case R.id.iv_share:
                    onShareClick(v);
                    break;
            }
        }
    }

    private static class DateViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;

        public DateViewHolder(View parent) {
            super(parent);
            dateView = parent.findViewById(R.id.tv_date_view);
        }

        public void bind(ShareFile file) {
            // A header row shows the item's token as its text.
            dateView.setText(file.getToken());
        }
    }

    /**
     * Static bridges let the holder and HistoryDeleteListener reach the adapter's instance
     * methods.
     */
    public static void handleDelete(HistoryAdapter adapter, int position) {
        adapter.onDeleteItem(position);
    }

    public static void handleAction(HistoryAdapter adapter, int action, int position) {
        adapter.onItemAction(action, position);
    }

    /**
     * Removal is left to the listener; this adapter neither edits items nor notifies itself.
     */
    public final void onDeleteItem(int position) {
        listener.onItemRemoved(items.get(position));

    }
}
