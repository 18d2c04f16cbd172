/*
 * Lists media in a RecyclerView and lets the user select items or open a play and details dialog.
 * onAttach creates the adapter over the data list, and onCreateView wires it into the view with
 * click and long-click listeners. onViewCreated then starts a FileFetchTask whose
 * MediaLoadCallback hands the results to the adapter. The static accessors give those listener and
 * callback classes access to the adapter, progress bar and empty label.
 */
package app.filebrowser.ui;

import android.content.Context;
import android.os.AsyncTask;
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

import java.util.ArrayList;
import java.util.List;

public class MediaTabFragment extends Fragment {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * The initial backing list given to the adapter; after loading, the adapter holds whatever
     * list MediaLoadCallback passes to setList.
     */
    public List<MediaInfo> data = new ArrayList<>();
    public MediaListAdapter mAdapter;
    public TextView emptyText;
    public FileFetchTask mediaLoader;
    /**
     * Read from the "loadBucket" argument and false when no arguments are set; it chooses the
     * fetch type in onViewCreated.
     */
    public boolean loadBucket;

    public static void showOptionsFor(MediaTabFragment fragment, int position, View anchor) {
        fragment.showItemOptions(position, anchor);
    }

    public static TextView emptyTextOf(MediaTabFragment fragment) {
        return fragment.emptyText;
    }

    public static ProgressBar progressBarOf(MediaTabFragment fragment) {
        return fragment.progressBar;
    }

    public void refresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's current list, so onAttach must have run first.
     */
    public List<MediaInfo> getItems() {
        return mAdapter.getList();
    }

    public void refreshData() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Display alert dialog with options like play and details
     */
    public final void showItemOptions(int position, View anchor) {
        AlertDialog.Builder showDialog = new AlertDialog.Builder(getActivity());
        CharSequence[] options = {getString(R.string.option_play),
                getString(R.string.option_details)};
        showDialog.setItems(options,
                new MediaItemOptionsListener(this, position, anchor));

        showDialog.show();
    }

    /**
     * Returns mAdapter as it is, which is null before onAttach.
     */
    public MediaListAdapter getAdapter() {
        if (mAdapter != null) {
            return mAdapter;
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here, before onCreateView, because onCreateView sets it on the RecyclerView and
        // attaches listeners to it without a null check.
        mAdapter = new MediaListAdapter(getActivity(), data);
        // Gives the adapter a back reference to this fragment.
        mAdapter.fragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            loadBucket = bundle.getBoolean("loadBucket");
        }
        View view = inflater.inflate(R.layout.tabfragment,
                container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        emptyText = (TextView) view.findViewById(R.id.txt_nodata);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(10));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemLongClickListener(new GroupLongClickListener(this));
        mAdapter.setOnItemClickListener(new MediaTabItemClickListener(this));
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A finished task is replaced because an AsyncTask runs only once; one still running is
        // kept, so the media is not fetched twice.
        if (mediaLoader == null || mediaLoader.getStatus() == AsyncTask.Status.FINISHED) {
            mediaLoader = new FileFetchTask(getActivity(), new MediaLoadCallback(this));
            // Type 16 is requested when loadBucket is true, and 3 otherwise.
            int getType = loadBucket ? 16 : 3;
            mediaLoader.executeTask(getType);
        }
    }

    public static MediaListAdapter adapterOf(MediaTabFragment fragment) {
        return fragment.mAdapter;
    }
}
