/*
 * Shows the receive side of a transfer: the list of incoming files, the overall progress, the
 * transferred size and the time. The host ReceiverShareActivity supplies the file list and feeds
 * progress and completion Bundles into handleProgressUpdate and handleTransferComplete. Those
 * methods update the TransferFile items and refresh their rows. Each completed file adds a
 * "path:size" entry to a pending history list, which saveTransferHistory writes out and then
 * clears, either when the last file arrives or when the fragment is destroyed. Tapping a row opens
 * the file only once it is marked completed.
 */
package app.share.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.FileTransferAdapter;
import app.sender.model.TransferFile;
import com.app.share.activity.ReceiverShareActivity;
import com.app.share.util.Utils;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReceiveShareFragment extends Fragment {
    /**
     * Changed only through setFinished; nothing in this class sets it otherwise.
     */
    public boolean finished = false;
    /**
     * Pending "path:size" history entries, created lazily; null means nothing is waiting to be
     * saved.
     */
    public List<String> historyEntries;
    public FileTransferAdapter transferAdapter;
    public List<TransferFile> transferItems;
    /**
     * Last total byte count reported by handleProgressUpdate, saved with the history.
     */
    public long totalBytes;
    public ProgressBar progressBar2;

    public RecyclerView recyclerView;

    public String deviceName;
    public String deviceAddress;
    public TextView transferredSizeText;
    public TextView totalSizeText;
    public TextView tv_time;

    public final void showCompleteDialog(int totalReceivedFiles) {
        System.out.println("ReceiverShareFragment.showCompleteDialog 001");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The file count picks the plural form and is also the number shown in the message.
        builder.setMessage(getResources().getQuantityString(R.plurals.receive_success_message, totalReceivedFiles, new Object[]{Integer.valueOf(totalReceivedFiles)}));
        builder.setPositiveButton(17039370, new CompleteDialogClickListener(ReceiveShareFragment.this));
        builder.show();
    }

    public void setFinished(boolean finished2) {
        finished = finished2;
    }

    public void addHistoryEntry(String item) {
        // Created on first use so that saveTransferHistory can treat null as no pending entries.
        if (historyEntries == null) {
            historyEntries = new ArrayList<>();
        }
        historyEntries.add(item);
    }

    public void setDeviceName(String deviceName2) {
        this.deviceName = deviceName2;
    }

    public void setDeviceAddress(String deviceAddress2) {
        this.deviceAddress = deviceAddress2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_receive_share, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves any history not yet written, for example when the screen closes before the last
        // file arrives; after a completed transfer the list is already null, so nothing is written
        // twice.
        saveTransferHistory(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupTransferList();
    }

    public void setupTransferList() {
        Log.d("ReceiverShareFragment", "Hello showTransferList START");
        // requireNonNull throws at once if the fragment has no activity.
        ReceiverShareActivity activity = (ReceiverShareActivity) Objects.requireNonNull(getActivity());
        transferItems = activity.getTransferList();

        ReceiveShareFragment fragment2 = ReceiveShareFragment.this;
        transferAdapter = new FileTransferAdapter(fragment2, transferItems, new PositionClickListener(ReceiveShareFragment.this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setAdapter(transferAdapter);
        if (transferItems != null && transferItems.size() > 0) {
            // The first item's bytes-sent value is shown as the total, and handleProgressUpdate
            // uses the same value for the overall bar.
            totalSizeText.setText(FileUtils.formatSize(transferItems.get(0).getBytesSent()) + "\nTotal");
        }
        Log.d("ReceiverShareFragment", "Hello showTransferList END");
    }

    public void handleTransferComplete(Bundle arguments) {
        TransferFile file;
        // A missing POSITION yields -1, and the method then does nothing.
        int position = arguments.getInt("POSITION", -1);
        Log.d("ReceiverShareFragment", "Hello onFileTransferComplete " + position);
        if (position > -1) {
            int count = transferItems.size();
            // An out-of-range position skips the item update, and with file left null no media
            // scan is sent.
            if (position < count) {
                String path = arguments.getString("FILE_PATH");
                file = transferItems.get(position);
                file.setCompleted(true);
                file.setFilePath(path);
                transferAdapter.notifyItemChanged(position);
                // Scrolls to the next row so the upcoming file shows, but stays on the last row:
                // with 5 items, position 2 scrolls to 3 and position 4 stays at 4.
                int pos = position + 1;
                if (pos >= count) {
                    pos = position;
                }
                recyclerView.smoothScrollToPosition(pos);
                addHistoryEntry(path + ":" + file.getFileSize());
            } else {
                file = null;
            }
            // Last file received: finish the whole transfer
            if (count > 0 && position == count - 1) {
                // Runs once the last position arrives, for example position 2 of 3 files: marks
                // the adapter complete, redraws every row, shows the dialog with the count, turns
                // off the hotspot and writes the history.
                transferAdapter.setComplete(true);
                transferAdapter.notifyDataSetChanged();
                showCompleteDialog(count);
                ((ReceiverShareActivity) getActivity()).disableHotspot();
                saveTransferHistory(getContext());
            }
            if (file != null) {
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                // The media scanner reads a file:// URI of the saved file.
                mediaScanIntent.setData(Uri.fromFile(new File(file.getFilePath())));
                getActivity().sendBroadcast(mediaScanIntent);
            }
        }
    }

    public void handleProgressUpdate(Bundle arguments) {
        int progress;
        Log.d("ReceiverShareFragment", "Hello onUpdateTransferList");
        // Ignores updates that arrive before setupTransferList has set the list.
        if (transferItems != null) {
            int position = arguments.getInt("POSITION");
            long partialProgressBytes = arguments.getLong("FILE_PROGRESS");
            long totalProgressBytes = arguments.getLong("FILE_PROGRESS_TOTAL");
            String progressText = arguments.getString("FILE_PROGRESS_TOTAL_TXT");
            String fileProgressText = arguments.getString("FILE_PROGRESS_TXT");
            String timeText = arguments.getString("FILE_TIME_TXT");
            totalBytes = totalProgressBytes;
            // The overall bar divides the reported total by item 0's bytes-sent value with integer
            // division; a zero value shows the bar as full instead of dividing by zero.
            long transferVolume = transferItems.get(0).getBytesSent();
            if (transferVolume == 0) {
                progress = 100;
            } else {
                progress = (int) (totalProgressBytes / transferItems.get(0).getBytesSent());
            }
            progressBar2.setProgress(progress);
            transferredSizeText.setText(progressText);
            // A negative position updates only the overall bar and the size text.
            if (position >= 0) {
                TransferFile item = transferItems.get(position);
                // Per-file progress is the received bytes divided by the file size, or 100 for an
                // empty file so it never divides by zero.
                int itemProgress = item.getFileSize() == 0 ? 100 : (int) (partialProgressBytes / item.getFileSize());
                // The thumb path field caches the formatted file size, computed once; the mime
                // type field then holds the progress text followed by " / " and that size.
                if (item.getThumbPath() == null) {
                    item.setThumbPath(FileUtils.formatSize(item.getFileSize()));
                }
                item.setMimeType(fileProgressText + " / " + item.getThumbPath());
                item.setProgress(itemProgress);
                // Clearing the complete flag keeps the adapter in its in-progress state while
                // bytes still arrive.
                transferAdapter.setComplete(false);
                transferAdapter.notifyItemChanged(position);
                tv_time.setText(timeText);
            }
        }
    }

    public final void bindViews(View view) {
        // Has to run before setupTransferList, which uses recyclerView and totalSizeText.
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar2 = view.findViewById(R.id.progressBar2);
        transferredSizeText = view.findViewById(R.id.tv_transfered_size);
        totalSizeText = view.findViewById(R.id.tv_total_size);
        tv_time = view.findViewById(R.id.tv_time);
    }

    public boolean isFinished() {
        return finished;
    }

    public static void openReceivedFile(ReceiveShareFragment fragment, int position) {
        fragment.openFileAt(position);
    }

    public final void openFileAt(int position) {
        // Throws for a position outside the list; a file still in transfer is not opened.
        TransferFile transferFile = transferItems.get(position);
        if (transferFile.isCompleted()) {
            FileUtils.openFileByPath(getContext(), transferFile.getFilePath());
        }
    }

    public final void saveTransferHistory(Context context) {
        // Writes only when entries are pending, then drops them, so a second call, such as from
        // onDestroy after the last file, writes nothing.
        if (!(historyEntries == null)) {
            Utils.saveTransferHistory(context, false, deviceName, deviceAddress, totalBytes, historyEntries);
            historyEntries = null;
        }
    }

    public boolean isCompleted() {
        // The adapter exists only after setupTransferList, so calling this earlier throws.
        return transferAdapter.isComplete();
    }
}
