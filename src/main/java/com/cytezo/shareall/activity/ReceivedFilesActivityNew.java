/*
 * Shows the received files of one category in a three-column grid and lets the user select, share
 * or delete them. setupToolbar reads mediaType, mediaDirectory, fileType and fileCount from the
 * launching intent, then initRecyclerView starts a FileFetchTask with a ReceivedFilesLoadListener
 * to load the grouped entries. The selection is the files list: item clicks toggle it, and it
 * drives a contextual action mode whose title shows how many are selected. DeleteFilesTask removes
 * the selected files from disk and from the grouped data and keeps the group headers in step. On
 * back press with nothing selected, the screen returns deletedCount and mediaType with RESULT_OK
 * to its caller.
 */
package com.cytezo.shareall.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.analytics.AnalyticsHelper;
import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;
import app.media.adapter.SearchAdapter;
import app.listeners.ReceivedFilesLoadListener;
import app.share.handler.BaseActivity;

import com.app.share.activity.SenderDeviceActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReceivedFilesActivityNew extends BaseActivity implements ActionMode.Callback {
    public RecyclerView list;
    public SearchAdapter mAdapter;
    public FileFetchTask loadTask;
    /**
     * Current selection. File.equals compares path names, so the same path built again from a
     * string matches an entry already in the list.
     */
    public ArrayList<File> files = new ArrayList<>();
    public ProgressDialog progress;
    /**
     * Grouped entries, one inner list per header in mAdapter.getHeaders(), both in the same index
     * order. DeleteFilesTask relies on this to edit a group and its header by one shared index.
     */
    public List<List<MediaInfo>> data;
    public ActionMode actionMode;
    public int mediaType = -1;
    /**
     * Adds up every successful deletion during this visit and is returned to the caller on back
     * press.
     */
    public int deletedCount;
    public String mediaDirectory = null;
    public FirebaseAnalytics analytics;
    public AdManager aHandler;

    /**
     * The selection goes to SenderDeviceActivity as the files_list extra.
     */
    public final void shareFiles() {
        Intent intent = new Intent(this, SenderDeviceActivity.class);
        intent.putExtra("files_list", files);
        startActivity(intent);
    }

    /**
     * Despite its name this toggles: a second call with the same path removes it from the
     * selection.
     */
    public void add(String path) {
        File file = new File(path);
        toggleFile(file);
    }

    public void toggleFile(File file) {
        if (this.files.contains(file)) {
            this.files.remove(file);
        } else {
            this.files.add(file);
        }

    }

    /**
     * Redraws every item so that no check marks are left after the selection is emptied.
     */
    public final void clearSelection() {
        clearActionMode();
        this.files.clear();
        this.mAdapter.notifyDataSetChanged();
    }

    public boolean isSelected(String path) {
        File file = new File(path);
        return isFileSelected(file);
    }

    public boolean isFileSelected(File file) {
        return this.files.contains(file);
    }

    public SearchAdapter getAdapter() {
        return this.mAdapter;
    }

    /**
     * Dropping the reference lets onMediaItemClick start a new action mode on the next selection.
     */
    public void clearActionMode() {
        if (this.actionMode != null) {
            this.actionMode = null;
        }
    }

    /**
     * setContentView happens here, so this must run before any findViewById in initRecyclerView or
     * loadBannerAds.
     */
    public final void setupToolbar() {
        this.setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getWindow().setTitleColor(getResources().getColor(R.color.black));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mediaType = getIntent().getIntExtra("mediaType", -1);
        mediaDirectory = getIntent().getStringExtra("mediaDirectory");
        // Title example: fileType Photo and fileCount 12 are formatted through file_count. A
        // missing count shows 0.
        setTitle(getString(R.string.file_count, getIntent().getStringExtra("fileType"), getIntent().getIntExtra("fileCount", 0)));
        // finish() only schedules the close, so onCreate still goes on to initRecyclerView and
        // loadBannerAds.
        if (mediaType == -1) {
            this.finish();
        }
    }

    public final void initRecyclerView() {
        this.showProgressDialog();
        this.list = findViewById(R.id.list);
        new WrapContentGridLayoutManager(ReceivedFilesActivityNew.this, 1);
        WrapContentGridLayoutManager mGridLayoutManager = new WrapContentGridLayoutManager(ReceivedFilesActivityNew.this, 3);
        if (this.list != null) {
            this.list.setVisibility(View.VISIBLE);
            this.list.setLayoutManager(mGridLayoutManager);
        }
        this.showProgressDialog();
        // A new fetch starts only if none exists or the previous one has finished, so loads never
        // overlap.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new FileFetchTask(ReceivedFilesActivityNew.this, new ReceivedFilesLoadListener(ReceivedFilesActivityNew.this, mGridLayoutManager),
                    mediaType, mediaDirectory);
            loadTask.execute(1003, mediaType);
        }

    }

    /**
     * Returns true only when getPackageInfo finds the package without throwing
     * NameNotFoundException.
     */
    public final boolean isPackageInstalled(String packagename) {
        boolean found_bool = false;
        try {
            this.getPackageManager().getPackageInfo(packagename, 0);
            found_bool = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return found_bool;
    }

    /**
     * getLaunchIntentForPackage gives null for a package that has no launcher entry. startActivity
     * then throws, the exception is swallowed, and nothing opens.
     */
    public final void launchApp(String packagename) {
        try {
            Intent intent = this.getPackageManager().getLaunchIntentForPackage(packagename);
            this.startActivity(intent);
        } catch (Exception ignored) {
        }

    }

    /** Toggles the clicked item's selection and keeps the action mode in step with it. */
    public final void onMediaItemClick(MediaInfo mediaInfo, View view) {
        // The toggle happens first, so the check mark below shows the new state.
        add(mediaInfo.getPath());
        View checkView = view.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
        if (isSelected(mediaInfo.getPath())) {
            checkView.setVisibility(View.VISIBLE);
        } else {
            checkView.setVisibility(View.GONE);
        }
        // The first selected item starts the action mode and removing the last one ends it.
        // Example: one tap on an unselected item makes the size 1, starts the mode and sets the
        // title to "1 selected".
        boolean hasSelection = this.files.size() > 0;
        if (hasSelection && actionMode == null) {
            actionMode = startSupportActionMode(this);
        } else if (!hasSelection) {
            if (actionMode != null) {
                // Finishing the mode calls onDestroyActionMode, which finds the selection already
                // empty.
                actionMode.finish();
                clearActionMode();
            }
        }
        if (actionMode != null) {
            actionMode.setTitle(String.valueOf(this.files.size()) + " selected");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupToolbar must come first because it sets the layout. analytics is assigned last and
        // is used only in later callbacks.
        setupToolbar();
        initRecyclerView();
        loadBannerAds();
        analytics = FirebaseAnalytics.getInstance(this);
    }

    public final void loadBannerAds() {
        if (AnalyticsHelper.enabled) {
            aHandler = AdManager.getInstance();
            LinearLayout topBanner = findViewById(R.id.adsbanner);
            if (FileUtils.canShowAds(this)) {
                if (topBanner != null) {
                    topBanner.setVisibility(View.VISIBLE);
                    topBanner.addView(aHandler.getBannerView(this));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With a selection, back clears it instead of leaving the screen.
        if (this.files.size() > 0) {
            this.clearSelection();
        } else {
            // ReceivedDataActivity reads these two extras to lower the matching category count.
            Intent intent = new Intent();
            intent.putExtra("count", deletedCount);
            intent.putExtra("mediaType", mediaType);
            this.setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so it clears a selection or returns the result
            // exactly as the back key does.
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // While selecting, the status bar turns white and loses translucency.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            this.getWindow().setTitleColor(getResources().getColor(R.color.black));
        }
        // Before Honeycomb, MenuItem.setShowAsAction does not exist, so MenuItemCompat is used
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_delete), MenuItem.SHOW_AS_ACTION_NEVER);
            MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_copy), MenuItem.SHOW_AS_ACTION_NEVER);
        } else {
            menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.findItem(R.id.action_copy).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            AnalyticsHelper.logEventWithParam(analytics, "Delete", "AN_Delete", item.getItemId());
            // The dialog cannot be cancelled, which keeps the user from acting while the deletion
            // runs; onPostExecute dismisses it.
            progress = new ProgressDialog(this);
            progress.setCancelable(false);
            progress.setTitle(getString(R.string.moving_backups));
            progress.setIndeterminate(true);
            progress.show();
            // The deletion runs in the background; onPostExecute refreshes the screen with the
            // updated data and deletedCount, then finishes the mode.
            new DeleteFilesTask(mode).execute();
        } else if (item.getItemId() == R.id.action_copy) {
            AnalyticsHelper.logEventWithParam(analytics, "Share", "AN_Share", item.getItemId());
            this.shareFiles();
            mode.finish();
        } else if (item.getItemId() == R.id.action_select_all) {
            AnalyticsHelper.logEventWithParam(analytics, "SelectAll", "AN_SelectAll", item.getItemId());
            // Because add toggles, only paths that are not yet selected are passed to it, so
            // select-all never deselects anything.
            for (List<MediaInfo> i : data) {
                for (int x = 0; x < i.size(); x++) {
                    MediaInfo mediaInfo = i.get(x);
                    if (actionMode != null) {
                        if (!isSelected(mediaInfo.getPath())) {
                            add(mediaInfo.getPath());
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            if (actionMode != null) {
                actionMode.setTitle(String.valueOf(this.files.size()) + " selected");
            }
        } else if (item.getItemId() == R.id.action_deselect_all) {
            AnalyticsHelper.logEventWithParam(analytics, "DeSelectAll", "AN_DeSelectAll", item.getItemId());
            // Calling add on an already selected path toggles it off, so this empties the
            // selection item by item.
            for (List<MediaInfo> i : data) {
                for (int x = 0; x < i.size(); x++) {
                    MediaInfo mediaInfo = i.get(x);
                    if (actionMode != null) {
                        if (isSelected(mediaInfo.getPath())) {
                            add(mediaInfo.getPath());
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            if (actionMode != null) {
                actionMode.setTitle(String.valueOf(this.files.size()) + " selected");
            }
        }

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // When the mode ends with items still selected, the selection is cleared and the grid
        // redrawn.
        int c = this.files.size();
        if (c > 0) {
            this.clearSelection();
        }
        clearActionMode();
    }

    /**
     * Deletes the selection off the UI thread and keeps the action mode so that onPostExecute can
     * finish it.
     */
    private class DeleteFilesTask extends AsyncTask<Void, String, Boolean> {

        private final ActionMode mode;

        DeleteFilesTask(ActionMode mode) {
            this.mode = mode;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            for (File file : files) {
                // The modification time is read before delete(), because afterwards the file no
                // longer exists to report it.
                long createdTime = file.lastModified();
                if (file.delete()) {
                    // Groups are walked from last to first, so removing the group and header at x
                    // leaves every lower index valid.
                    for (int x = data.size() - 1; x >= 0; x--) {
                        List<MediaInfo> i = data.get(x);
                        boolean found = false;
                        for (MediaInfo info : i) {
                            // The break right after i.remove ends the for-each over i before it
                            // can continue through a list that has just changed.
                            if (info.getPath().equals(file.getAbsolutePath())) {
                                i.remove(info);
                                found = true;
                                // The media scanner broadcast lets the system's media index notice
                                // that the file is gone.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(new File(info.getPath())));
                                sendBroadcast(intent);
                                break;
                            }
                        }
                        // Only the group that held the file changes.
                        if (!found) {
                            continue;
                        }
                        // An emptied group loses both its data entry and its header at the same
                        // index, so the two lists stay aligned.
                        if (i.size() == 0) {
                            data.remove(i);
                            mAdapter.getHeaders().remove(x);
                        } else {
                            List<String> headers = mAdapter.getHeaders();
                            // The header is rebuilt from the deleted file's time as day name,
                            // month, day and year, followed by the remaining count in parentheses.
                            SimpleDateFormat format = new SimpleDateFormat("EEEE  MMM dd, yyyy");
                            String date = format.format(new Date(createdTime));
                            try {
                                date = format.format(format.parse(date));
                                headers.set(x, date + "  (" + i.size() + ")");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Counts each file whose delete() succeeded, whether or not any group held it.
                    deletedCount++;
                }
            }

            // The task returns true in every case, so the success toast appears even when some
            // deletions failed.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                Toast.makeText(ReceivedFilesActivityNew.this, "Files Deleted Successfully", Toast.LENGTH_SHORT).show();
                progress.dismiss();
                clearActionMode();
                files.clear();
                // The adapter receives the trimmed groups.
                mAdapter.setSections(data);
                // Remaining count is the launch count minus all deletions so far. Example: 12 at
                // launch and 3 deleted give a title showing 9; at 0 the screen goes back and
                // reports the count.
                int fileCount = getIntent().getIntExtra("fileCount", 0) - deletedCount;
                setTitle(getString(R.string.file_count, getIntent().getStringExtra("fileType"), fileCount));
                if (fileCount == 0) {
                    onBackPressed();
                }
            }
            // The mode is finished last, so onDestroyActionMode finds an empty selection and does
            // not clear it a second time.
            mode.finish();
        }

    }

    /**
     * Grid layout manager that catches IndexOutOfBoundsException from a layout pass and logs it
     * instead of letting it propagate.
     */
    public class WrapContentGridLayoutManager extends GridLayoutManager {

        public WrapContentGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("Error", "IndexOutOfBoundsException in RecyclerView happens");
            }
        }
    }
}
