/*
 * Lists files fetched by FileFetchTask in a vertical RecyclerView. onAttach creates the adapter
 * over data, onCreateView binds the views and click listeners, and onViewCreated starts the fetch
 * whose DownloadLoadListener fills the adapter and hides the progress bar. A tap adds a file to
 * the host's selection; a long press opens an Open/Details dialog whose choice
 * DownloadOptionListener carries out.
 */
package app.filebrowser.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;
import app.media.adapter.GridSpacingItemDecoration;
import app.media.adapter.MediaListAdapter;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadListFragment extends Fragment {
    /**
     * Initial backing list for the adapter; loaded results are handed to the adapter's setList
     * rather than added here.
     */
    public List<MediaInfo> data = new ArrayList<>();
    public MediaListAdapter mAdapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyView;

    public DownloadListFragment() {
        // Required empty public constructor
    }

    /**
     * Null check because the adapter only exists after onAttach.
     */
    public void refreshAdapter() {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /**
     * The order of labelRes fixes the item indices: 0 is open and 1 is details, which
     * DownloadOptionListener checks. The position is captured now and looked up again when a
     * choice is made.
     */
    public final void showOptionsDialog(int position) {
        int[] labelRes = new int[]{
                R.string.option_open, R.string.option_details
        };
        CharSequence[] items = new CharSequence[labelRes.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = getString(labelRes[i]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DownloadOptionListener(this, position));
        builder.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAdapter = new MediaListAdapter(getActivity(), data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rcRoot = inflater.inflate(R.layout.tabfragment, container, false);

        // рисуем список фаилов
        recyclerView = (RecyclerView) rcRoot.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) rcRoot.findViewById(R.id.progressBar);
        emptyView = (TextView) rcRoot.findViewById(R.id.txt_nodata);

        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(10));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemLongClickListener(new DownloadLongClickListener(this));
        mAdapter.setOnItemClickListener(new DownloadClickListener(this));

        return rcRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fetch task gets a fixed type code and reports back through DownloadLoadListener;
        // progressBar and emptyView must already be bound, which onCreateView guarantees.
        FileFetchTask task = new FileFetchTask(getActivity(), new DownloadLoadListener(this));
        task.executeTask(11);
    }

    /**
     * Builds the details dialog from the file on disk: the title is the file name, e.g. song.mp3
     * for /sdcard/Download/song.mp3, and the message lists size, path and last-modified date. For
     * a missing file, File.lastModified returns 0.
     */
    public final void showDetails(MediaInfo info) {
        StringBuilder message = new StringBuilder();
        File file = new File(info.getPath());
        final String title = file.getName();
        message.append(getString(R.string.size_s, FileUtils.getFormattedSize(file)))
                .append("\n\n");
        message.append(getString(R.string.path_s, info.getPath()))
                .append("\n\n");
        message.append(getString(R.string.date_s, FileUtils.formatDate(file.lastModified())))
                .append("\n");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }
}
