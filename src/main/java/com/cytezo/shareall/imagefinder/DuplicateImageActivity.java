/*
 * Runs the burst-image scan and lets the user review and delete the results. onCreate builds a
 * three-column grid around DuplicateAdapter, wires the select-all switch and the two delete
 * buttons, and then starts DuplicateImageFindTask at the external storage root with this activity
 * as its callback. The task's callbacks move their UI work onto the UI thread with runOnUiThread,
 * and each found group is added through AddSectionRunnable. The static accessors expose sections,
 * the adapter and the count view to code outside the class. DeleteTask removes the checked images
 * off the UI thread and then closes the screen.
 */
package com.cytezo.shareall.imagefinder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;

import app.duplicate.ui2.AddSectionRunnable;
import app.duplicate.ui2.DeleteButtonListener;
import app.duplicate.ui2.DeleteSelectedButtonListener;
import app.duplicate.ui2.DismissDialogListener;
import app.duplicate.ui2.DuplicateAdapter;
import app.duplicate.ui2.DuplicateImageFindTask;
import app.duplicate.ui2.DuplicateImageFindTask.DuplicateGroup;
import app.duplicate.ui2.FinishActivityRunnable;
import app.duplicate.ui2.ScanCompleteRunnable;
import app.duplicate.ui2.SelectAllCheckedListener;
import app.duplicate.ui2.SizeFormatter;
import app.recycler.SectionSpanSizeLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * Duplicate image finder: walks external storage for burst shots (images of one folder taken
 * less than 5.1 s apart), shows each group with the largest image kept and the others checked,
 * and deletes the checked images of one group or of all groups.
 */
public class DuplicateImageActivity extends AppCompatActivity implements DuplicateImageFindTask.Callback {

    /**
     * Number of images the last delete was asked for.
     */
    public int deleteCount;
    public List<DuplicateGroup> sections = new ArrayList<>();
    public DuplicateAdapter adapter;
    public RecyclerView recyclerView;
    public TextView countView;
    public TextView selectionView;
    public ProgressBar progressBar;

    public static List<DuplicateGroup> getSectionList(DuplicateImageActivity activity) {
        return activity.sections;
    }

    public static DuplicateAdapter getAdapter(DuplicateImageActivity activity) {
        return activity.adapter;
    }

    public static TextView getCountView(DuplicateImageActivity activity) {
        return activity.countView;
    }

    /**
     * Replaces the list with the "no duplicates" text.
     */
    public static void showEmptyState(DuplicateImageActivity activity) {
        // GONE on the recycler frees its space for the empty-state text view.
        activity.recyclerView.setVisibility(View.GONE);
        activity.findViewById(R.id.duplicate_empty).setVisibility(View.VISIBLE);
    }

    /**
     * Deletes the checked images of every group in the background, then closes the screen.
     */
    public class DeleteTask extends AsyncTask<Void, Void, Void> {
        /**
         * The activity is held explicitly here, and as an inner class the task also keeps its
         * enclosing instance, so the activity stays reachable until the task ends.
         */
        public DuplicateImageActivity activity;

        public DeleteTask(DuplicateImageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The bar is indeterminate because this task publishes no progress of its own.
            activity.progressBar.setIndeterminate(true);
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            // This runs on the AsyncTask worker thread; adapter views are refreshed only later, in
            // onPostExecute on the UI thread.
            activity.adapter.deleteSelectedSections();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            activity.adapter.notifyDataSetChanged();
            activity.updateSelectionUi();
            // new Handler() binds to the calling thread's looper, here the main one, so
            // FinishActivityRunnable runs there 500 ms later, after the refreshed counts have been
            // shown.
            new Handler().postDelayed(new FinishActivityRunnable(this), 500);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_image);
        countView = findViewById(R.id.duplicate_count);
        selectionView = findViewById(R.id.duplicate_selection);
        progressBar = findViewById(R.id.progressBar);
        // A max of 100 matches onProgressFraction, which multiplies the fraction by 100, so 0.42
        // becomes 42.
        progressBar.setMax(100);
        recyclerView = findViewById(R.id.duplicate_recycler);

        adapter = new DuplicateAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Each row has three columns; SectionSpanSizeLookup, built from the adapter and the
        // manager, decides how many columns each item spans.
        layoutManager.setSpanSizeLookup(new SectionSpanSizeLookup(adapter, layoutManager));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        ((CompoundButton) findViewById(R.id.duplicate_best_pick)).setOnCheckedChangeListener(new SelectAllCheckedListener(this));
        findViewById(R.id.duplicate_delete).setOnClickListener(new DeleteButtonListener(this));
        findViewById(R.id.duplicate_delete_selected).setOnClickListener(new DeleteSelectedButtonListener(this));
        // Fills the selection text once, before any group has arrived.
        updateSelectionUi();

        // The activity serves as both the context and the callback; the scan starts from the
        // absolute path of the external storage root.
        new DuplicateImageFindTask(this, this).execute(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * Shows the number of checked images and the space deleting them frees.
     */
    public void updateSelectionUi() {
        // Both the count and the reclaimable byte total come from the adapter, and the bytes are
        // rendered through SizeFormatter.
        selectionView.setText(adapter.getSelectedCount() + " selected ("
                + SizeFormatter.formatSize(adapter.getReclaimableSize()).toString() + ")");
    }

    /**
     * Asks before deleting count images; the negative button only dismisses.
     */
    public void showConfirmDialog(int count, DialogInterface.OnClickListener positiveListener) {
        // The caller supplies what Delete does; Cancel goes to DismissDialogListener.
        new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle("Delete")
                .setMessage("Delete " + count + " selected images?")
                .setPositiveButton("Delete", positiveListener)
                .setNegativeButton("Cancel", new DismissDialogListener(this))
                .show();
    }

    @Override
    public void onFileScanned(String path, int level) {
        // runOnUiThread runs the update at once on the UI thread, or posts it there from any other
        // thread; the count view shows the path just scanned.
        runOnUiThread(() -> countView.setText(path));
    }

    @Override
    public void onFileFound(String path, long size) {
    }

    @Override
    public void onProgressFraction(double fraction) {
        // The cast truncates, so 0.999 gives 99 and the bar reaches 100 only at exactly 1.0.
        runOnUiThread(() -> progressBar.setProgress((int) (fraction * 100)));
    }

    @Override
    public void onTotalsUpdated(int imageCount, long totalBytes) {
        // The totals are handed to ScanCompleteRunnable on the UI thread.
        runOnUiThread(new ScanCompleteRunnable(this, imageCount, totalBytes));
    }

    @Override
    public void onDuplicateGroupFound(DuplicateGroup group) {
        // Each group is added on the UI thread by AddSectionRunnable.
        runOnUiThread(new AddSectionRunnable(this, group));
    }
}
