/*
 * Shows the results of a file search as a three-column grid and lets the user pick files from it
 * to send. onCreate reads the query from the launching intent; startSearch builds the layout,
 * saves the query as a recent suggestion and starts a FileFetchTask whose SearchDataLoadListener
 * is handed the grid's layout manager. Helper classes reach the adapter, the list and the dialogs
 * through the static accessors. The files list holds the selection: toggleFile flips entries in it
 * and updates the send button's count and the send bar. Sending passes the list to
 * SenderDeviceActivity and closes this screen.
 */
package com.cytezo.shareall.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.share.activity.SenderDeviceActivity;
import com.google.android.material.snackbar.Snackbar;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.ads.AdManager;
import app.share.handler.BaseActivity;
import app.analytics.AnalyticsHelper;
import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;
import app.media.adapter.SearchGridAdapter;
import app.listeners.SearchDataLoadListener;
import app.listeners.SearchItemDialogListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class SearchActivityNew extends BaseActivity implements OnClickListener {

	public FileFetchTask searchTask;
	public RecyclerView list;
    /**
     * Holds the selected files in the order they were added. File equality compares paths, so
     * adding the same path a second time removes it instead of listing it twice.
     */
    public ArrayList<File> files = new ArrayList<>();
	public LinearLayout sendLayout;
	public Button sendButton, cancelButton;
	public AdManager aHandler;

	public SearchGridAdapter mAdapter;

	// Static accessors used by the helper classes of this screen.
	public static SearchGridAdapter adapterOf(SearchActivityNew activity) {
		return activity.mAdapter;
	}

	public static RecyclerView listOf(SearchActivityNew activity) {
		return activity.list;
	}

	/**
	 * Returns the adapter it stores, so a caller can assign it and use it in one expression.
	 */
	public static SearchGridAdapter setAdapter(SearchActivityNew activity, SearchGridAdapter adapter) {
		activity.mAdapter = adapter;
		return adapter;
	}

	public static void accessShowDetails(SearchActivityNew activity, MediaInfo media) {
		activity.showDetails(media);
	}

	public static void accessShowOptions(SearchActivityNew activity, MediaInfo media) {
		activity.showOptions(media);
	}

	public static boolean accessIsPackageInstalled(SearchActivityNew activity, String packagename) {
		return activity.isPackageInstalled(packagename);
	}

	/**
	 * setupViews must run first, because setContentView has to happen before findViewById can find
	 * the list. A new task starts only when there is none or the last one has finished, so a
	 * running search is not duplicated. The progress dialog is still shown in either case.
	 */
	public final void startSearch(String query) {
		setupViews();

		list = findViewById(R.id.list);
		GridLayoutManager lm = new GridLayoutManager(this, 3);
		if (list != null) {
			list.setVisibility(View.VISIBLE);
			list.setLayoutManager(lm);
		}

		showProgressDialog();

		if (searchTask == null || searchTask.getStatus() == AsyncTask.Status.FINISHED) {
			searchTask = new FileFetchTask(this, new SearchDataLoadListener(this, lm), query, true);
			searchTask.executeTask(1001);
		}
	}

	public final void setupViews() {
		setContentView(R.layout.activity_search);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
		}

		String queryString = getIntent().getStringExtra(SearchManager.QUERY);
		SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
				"com.m24apps.sharefile.MySuggestionProvider", 3);
		suggestions.saveRecentQuery(queryString, null);

		setTitle(queryString);

		cancelButton = findViewById(R.id.btn_cancel);
		sendButton = findViewById(R.id.btn_send);
		sendLayout = findViewById(R.id.ll_send);
		sendButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

    /**
     * Flips the file in or out of the selection, then refreshes the button label with the new
     * count. For example, with two files selected, adding a third shows 3 and keeps the bar
     * visible. Removing the only selected file shows 0 and hides the bar.
     */
    public void toggleFile(File file) {
        if (files.contains(file)) {
            files.remove(file);
        } else {
            files.add(file);
        }
        sendButton.setText(String.format(Locale.getDefault(), getString(R.string.addfile_search), files.size()));
        if (sendLayout.getVisibility() == View.GONE && files.size() > 0) {
            sendLayout.setVisibility(View.VISIBLE);
        }
        if (files.size() == 0) {
            sendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the selection, hides the send bar and rebinds every grid item. mAdapter must already
     * be set.
     */
    public final void clearSelection() {
        files.clear();
        sendLayout.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

	@Override
	public void onClick(View v) {
		if (v == cancelButton) {
			clearSelection();
		} else if (v == sendButton) {
            // With nothing selected, a snackbar is shown instead of starting the transfer.
            if (files.size() == 0) {
                Snackbar.make(v, "Please add files to send.", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            } else {
                final Intent intent = new Intent(this, SenderDeviceActivity.class);
                // The ArrayList goes in as a Serializable extra. finish removes the search screen,
                // so Back from the sender screen does not return here.
                intent.putExtra("files_list", files);
                startActivity(intent);
                finish();
            }
		}
	}

    public void add(String path) {
        toggleFile(new File(path));
    }

    /**
     * A NameNotFoundException from the package manager is read as "not installed".
     */
    public final boolean isPackageInstalled(String packagename) {
		final PackageManager packageManager = getPackageManager();
		try {
			packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException ex) {
			return false;
		}
	}

	/**
	 * Offers Open and Details in that order; SearchItemDialogListener gets the tapped index
	 * together with the media item.
	 */
	public final void showOptions(final MediaInfo media) {
		final AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setItems(new CharSequence[] { getString(R.string.option_open), getString(R.string.option_details) },
				new SearchItemDialogListener(this, media));
		b.show();
	}

	/**
	 * Builds the message from size, full path and last-modified date, separated by blank lines,
	 * and uses the file name as the title.
	 */
	public final void showDetails(final MediaInfo media) {
		StringBuilder detailsBuffer = new StringBuilder();
		File file = new File(media.getPath());

		String title = file.getName();
		detailsBuffer.append(getString(R.string.size_s, FileUtils.getFormattedSize(file)))
				.append("\n\n")
				.append(getString(R.string.path_s, media.getPath()))
				.append("\n\n")
				.append(getString(R.string.date_s, FileUtils.formatDate(file.lastModified())))
				.append("\n");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(detailsBuffer);
		builder.setPositiveButton(android.R.string.ok, null);
		builder.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		startSearch(getIntent().getStringExtra(SearchManager.QUERY));
		loadAdBanner();
	}

	@Override
	public void onBackPressed() {
		// While files are selected, Back only clears the selection; a second press leaves the
		// screen.
		if (files.size() > 0) {
			clearSelection();
		} else {
			super.onBackPressed();
		}
	}

	public boolean isFileSelected(File file) {
		return files.contains(file);
	}

	/**
	 * Wraps the path in a File so the same path equality as toggleFile applies.
	 */
	public boolean isPathSelected(String path) {
		return isFileSelected(new File(path));
	}

	public final void loadAdBanner() {
		// The banner is added only when the analytics flag is on, the network is available and the
		// container exists in the layout.
		if (AnalyticsHelper.enabled) {
			aHandler = AdManager.getInstance();
			LinearLayout ll = findViewById(R.id.adsbanner);
			if (FileUtils.isNetworkAvailable(this) && ll != null) {
				ll.setVisibility(View.VISIBLE);
				ll.addView(aHandler.getBannerView(this));
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar's up arrow closes the screen; the item is still passed to super.
			case android.R.id.home:
				finish();
				break;

			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	public SearchGridAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void onDestroy() {
		// Cancels the search, interrupting it if it is running, and drops the reference before the
		// activity is torn down.
		if (searchTask != null) {
			searchTask.cancel(true);
			searchTask = null;
		}
		super.onDestroy();
		System.gc();
	}
}
