/*
 * Lists the items a FileFetchTask loads in a vertical list, labelled as music, and lets the user
 * pick them for sending. The adapter is built in onAttach and wired in onCreateView; onViewCreated
 * then starts the loader, whose MusicLoadListener fills the adapter, hides the progress bar and
 * shows the total. Taps, long taps, dialog choices and select-all are handled by separate listener
 * classes that reach back in through the static accessors. Select-all runs MusicAddTask, which
 * posts each listed item to the host SendActivity on the UI thread and then redraws the list.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;
import app.media.adapter.GridSpacingItemDecoration;
import app.media.adapter.MediaListAdapter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicFragment extends Fragment {
    public MediaListAdapter mAdapter;
    /**
     * Handed to the adapter in onAttach.
     */
    public List<MediaInfo> data = new ArrayList<>();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyView;
    public TextView totalFilesView;
    public FileFetchTask musicLoader;
    public FirebaseAnalytics analytics;

    public MusicFragment() {
    }

    public void refresh() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Read from the adapter rather than from data.
     */
    public final List<MediaInfo> getMusicItems() {
        return mAdapter.getList();
    }

    public final void showOptionsDialog(int position, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Items are play then details; MusicOptionsListener acts on their indexes 0 and 1, so this
        // order must match.
        CharSequence[] charSequence = {getString(R.string.option_play), getString(R.string.option_details)};
        builder.setItems(charSequence, new MusicOptionsListener(this, position, view));
        builder.show();
    }

    /**
     * Static entry used by MusicLongClickListener.
     */
    public static void showItemOptions(MusicFragment fragment, int position, View view) {
        fragment.showOptionsDialog(position, view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built here so the adapter exists before onCreateView sets it on the list and attaches
        // the click and long-click listeners.
        mAdapter = new MediaListAdapter(getActivity(), data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.tabmusicfragment, container, false);

        recyclerView = v.findViewById(R.id.recycler_view);
        emptyView = v.findViewById(R.id.txt_nodata);
        progressBar = v.findViewById(R.id.progressBar);
        totalFilesView = v.findViewById(R.id.tv_totalFiles);

        analytics = FirebaseAnalytics.getInstance(getActivity());
        analytics.setCurrentScreen(getActivity(), "MusicFragment", "MusicFragment");


        RecyclerView.LayoutManager mLayoutManager =
                new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(10));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemLongClickListener(new MusicLongClickListener(this));

        mAdapter.setOnItemClickListener(new MusicItemClickListener(this));


        View checkBox = v.findViewById(R.id.cb_select_all);

        // Select-all adds every listed item, read through getMusicItems at click time.
        checkBox.setOnClickListener(new MusicSelectAllListener(this));

        return v;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Start loading only when no load is running
        if (musicLoader == null || musicLoader.getStatus() == AsyncTask.Status.FINISHED) {
            // musicLoader outlives the view, so a recreated view reloads only once the previous
            // load has finished.
            musicLoader = new FileFetchTask(getActivity(), new MusicLoadListener(this));
            musicLoader.executeTask(2);
        }
    }

    /**
     * Static accessors through which the listener classes reach this fragment's views and adapter.
     */
    public static TextView getTotalFilesView(MusicFragment fragment) {
        return fragment.totalFilesView;
    }

    public static ProgressBar getProgressBar(MusicFragment fragment) {
        return fragment.progressBar;
    }

    public static TextView getEmptyView(MusicFragment fragment) {
        return fragment.emptyView;
    }

    public static List getItemList(MusicFragment fragment) {
        return fragment.getMusicItems();
    }

    public static MediaListAdapter getAdapter(MusicFragment fragment) {
        return fragment.mAdapter;
    }

    /**
     * Holds weak references so the task does not keep the activity or fragment alive.
     */
    static class MusicAddTask extends AsyncTask<Void, Void, Void> {

        public List<MediaInfo> selectedItems;
        public WeakReference<Activity> mActivity;
        public WeakReference<MusicFragment> fragmentRef;

        public MusicAddTask(List<MediaInfo> selectedItems, Activity activity, MusicFragment fragment) {
            this.selectedItems = selectedItems;
            mActivity = new WeakReference<>(activity);
            fragmentRef = new WeakReference<>(fragment);
        }

        public static WeakReference getActivityRef(MusicAddTask task) {
            return task.mActivity;
        }


        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Returns quietly if the fragment is gone. Otherwise it redraws the list after all
            // posted adds have run, since those posts reach the main queue before this callback.
            final MusicFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (MusicFragment.getAdapter(fragment) != null) {
                MusicFragment.getAdapter(fragment).notifyDataSetChanged();
            }


        }


        @Override
        public Void doInBackground(Void... aVoid) {
            // Only posts one MusicAddRunnable per item to the UI thread; the activity is re-read
            // on each pass, and posting stops once it has been collected.
            for (final MediaInfo item : selectedItems) {
                final Activity activity = mActivity.get();
                if (activity == null) {
                    return null;
                }
                activity.runOnUiThread(new MusicAddRunnable(this, item));
            }
            return null;
        }
    }
}
