/*
 * Shows document files in a RecyclerView backed by the shared data list. When the view is created,
 * a FileFetchTask of type 7 starts unless an earlier one is still pending or running. Its results
 * go to DocsLoadListener, which appends them to data and chains a second fetch. Clicks, long
 * clicks and the select-all box are routed to small listener classes that call back into this
 * fragment. AddItemsTask pushes a list of items to SendActivity one at a time on the UI thread,
 * then refreshes the adapter.
 */
package app.filebrowser.ui;

import android.app.Activity;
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;
import app.media.adapter.GridSpacingItemDecoration;
import app.media.adapter.MediaListAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists document files and offers open and details actions for each item.
 */
public class DocsFragment extends Fragment {

    /**
     * Built in onAttach from data, so it exists before onCreateView attaches it and sets its
     * listeners.
     */
    public MediaListAdapter mAdapter;
    public List<MediaInfo> data = new ArrayList<>();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyText;
    public TextView totalFilesText;
    public FileFetchTask loadTask;
    public FirebaseAnalytics analytics;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAdapter = new MediaListAdapter(getActivity(), data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tabdocsfragment, container, false);
        emptyText = rootView.findViewById(R.id.txt_nodata);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        totalFilesText = rootView.findViewById(R.id.tv_totalFiles);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(10));
        recyclerView.setAdapter(mAdapter);
        analytics = FirebaseAnalytics.getInstance(getActivity());
        analytics.setCurrentScreen(getActivity(), "DocsFragment", "DocsFragment");
        mAdapter.setOnItemLongClickListener(new ImageItemLongClickListener(this));
        mAdapter.setOnItemClickListener(new DocumentItemClickListener(this));
        rootView.findViewById(R.id.cb_select_all).setOnClickListener(new StartScanClickListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new load starts only when there is no task or the last one has finished, so recreating
        // the view mid-load neither clears data under a running task nor starts a second one.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            // Cleared first because DocsLoadListener appends with addAll; without this, a reload
            // would duplicate every item.
            data.clear();
            loadTask = new FileFetchTask(getActivity(), new DocsLoadListener(this));
            loadTask.executeTask(7);
        }
    }

    /**
     * The null check covers calls made before onAttach has built the adapter.
     */
    public void refresh() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the adapter's list rather than data, so it reflects whatever the adapter currently
     * shows.
     */
    public final List<MediaInfo> getItems() {
        return mAdapter.getList();
    }


    /**
     * Sorts the given list in place by title; an empty list is left untouched.
     */
    public final void sort(List<MediaInfo> data) {
        if (data.size() > 0) {
            Collections.sort(data, new ItemNameComparator(this));
        }
    }

    /**
     * Holds the activity and fragment weakly so a long item list does not keep either alive. Each
     * item is posted to the UI thread as its own AddItemRunnable2.
     */
    static class AddItemsTask extends AsyncTask<Void, Void, Void> {
        public List<MediaInfo> items;
        public WeakReference<Activity> mActivity;
        public WeakReference<DocsFragment> docsFragment;

        public AddItemsTask(List<MediaInfo> items, Activity mActivity, DocsFragment imagesFragment) {
            this.items = items;
            this.mActivity = new WeakReference<>(mActivity);
            this.docsFragment = new WeakReference<>(imagesFragment);
        }

        @Override
        public Void doInBackground(Void... params) {

            for (MediaInfo item : items) {
                // Checked before every item, so once the activity is gone the remaining items are
                // skipped and the task ends early.
                Activity activity = mActivity.get();
                if (activity == null) {
                    return null;
                }
                activity.runOnUiThread(new AddItemRunnable2(this, item));
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The fragment may have been collected or may not have built its adapter yet; in
            // either case the refresh is skipped.
            DocsFragment fragment = docsFragment.get();
            if (fragment != null && fragment.mAdapter != null) {
                fragment.mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Offers two actions, where index 0 is open and index 1 is details. The chosen index, the
     * adapter position and the tapped view go to ItemOptionsListener.
     */
    public final void showOptionsDialog(int position, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(new CharSequence[]{getString(R.string.option_open), getString(R.string.option_details)}, new ItemOptionsListener(this, position, view));
        builder.show();
    }
}
