/*
 * Shows media items in a three-column grid and fills it asynchronously. onAttach builds the
 * adapter over the data list, onCreateView binds the RecyclerView, progress bar and empty text and
 * registers the tap and long-press listeners, and onViewCreated starts a FileFetchTask whose
 * MediaLoadListener hands the results to the adapter. The static accessors let the listener
 * classes in this package reach the adapter, views and options dialog. The views must be bound
 * before the task started in onViewCreated reports back, because its listener changes progressBar
 * and noDataText.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;

import java.util.ArrayList;
import java.util.List;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;
import app.media.adapter.GridSpacingItemDecoration;
import app.media.adapter.MediaGridAdapter;

/**
 * Shows a grid of media for browsing
 */
public class MediaGridFragment extends Fragment {


	/**
	 * Read from the "loadBucket" argument and used by onViewCreated to pick the task id; stays
	 * false when the fragment has no arguments.
	 */
	public boolean loadBucket;

	public RecyclerView recyclerView;

	public List<MediaInfo> data = new ArrayList<MediaInfo>();

	public MediaGridAdapter mAdapter;

	/**
	 * Current fetch task, kept across view recreation so that an unfinished task is not started a
	 * second time.
	 */
	public FileFetchTask loader;

	public ProgressBar progressBar;

	public TextView noDataText;


	public static void openItemMenu(app.filebrowser.ui.MediaGridFragment p0, int p1, View p2) {
		p0.showOptions(p1,p2);
	}


	public static TextView getNoDataText(app.filebrowser.ui.MediaGridFragment p0) {
		return p0.noDataText;
	}


	public static ProgressBar getProgressBar(app.filebrowser.ui.MediaGridFragment p0) {
		return p0.progressBar;
	}
	public void notifyDataChanged() {
		if (mAdapter != null) mAdapter.notifyDataSetChanged();
	}


	public List<MediaInfo> getItems() {
		return mAdapter.getList() ;
	}

	public void notifyListChanged() {
		if (mAdapter != null) mAdapter.notifyDataSetChanged();
	}




	/**
	 * Builds a two-entry dialog; ItemOptionsListener2 switches on the entry index. p1 is the
	 * adapter position of the item and p2 the pressed view, which later anchors the details
	 * transition.
	 */
	public final void showOptions(int p1, View p2) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setItems(new CharSequence[]{getString(R.string.option_view), getString(R.string.option_details)}, new ItemOptionsListener2(this, p1,p2));
		alertDialogBuilder.show();

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Created in onAttach, which runs before onCreateView, so the adapter exists when it is
		// set on the RecyclerView and when the listeners are registered on it.
		mAdapter = new MediaGridAdapter(getActivity(), data);
		mAdapter.setShowNames(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		// Inflate the layout for this fragment
		Bundle args = getArguments();
		if (args != null) {
			loadBucket = args.getBoolean("loadBucket");
		}

		View v = inflater.inflate(R.layout.tabfragment, container, false);

		recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

		noDataText=(TextView) v.findViewById(R.id.txt_nodata); 


		// Three items per row.
		final GridLayoutManager lLayout = new GridLayoutManager(getActivity().getApplicationContext(), 3);


		recyclerView.setLayoutManager(lLayout);

		recyclerView.setItemAnimator(new DefaultItemAnimator());


		recyclerView.setHasFixedSize(true);

		recyclerView.addItemDecoration(new GridSpacingItemDecoration(10));



		recyclerView.setAdapter(mAdapter);

		// Each listener keeps this fragment and reaches the adapter and the options dialog through
		// the static accessors.
		mAdapter.setOnItemLongClickListener(new MediaLongClickListener(this));
		mAdapter.setOnItemClickListener(new MediaClickListener(this));

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A new fetch starts only when no task exists yet or the previous one has FINISHED, so
		// recreating the view while a load is pending or running does not start a second one.
		if (loader == null || loader.getStatus() == AsyncTask.Status.FINISHED) {


			loader = new FileFetchTask(getActivity(), new MediaLoadListener(this));

			// task id: 15 when loading buckets, 1 otherwise
			int id = loadBucket ? 15 : 1;
			loader.executeTask(id);
		}

	}

	public static MediaGridAdapter getAdapter(app.filebrowser.ui.MediaGridFragment p0) {
		return p0.mAdapter;
	}



}
