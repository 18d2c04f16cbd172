/*
 * Finds duplicate images or videos on the device and lets the user delete the checked copies. On
 * view creation and on each resume, LoadDuplicatesTask runs loadDuplicateGroups off the main
 * thread. That method reads media items through loadMediaItems, matches them by path to hash
 * records from the main or temp database, groups items that share a hash and hands the groups to a
 * new GalleryGroupAdapter. Deletion starts at getSelectedItem: DeleteSelectedTask runs
 * deleteSelectedFiles on the adapter's groups, which calls removeFromDatabases for each deleted
 * file, and then posts DeleteFinishRunnable. preferences.getFragment() picks images when true and
 * videos when false in every branch, and the tasks share the dialog and deleteFailed fields with
 * these methods.
 */
package app.duplicate.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.duplicate_image_video.media.activity.ScanImageActivity;
import com.cytezo.shareall.duplicate_image_video.media.activity.ScanPromptActivity;

import app.duplicate.db.DuplicateDatabaseHelper;
import app.duplicate.db.FileRecord;
import app.duplicate.db.TempDatabaseHelper;
import app.gallery.adapter.GalleryGroupAdapter;
import app.media.settings.MediaUtils;
import app.prefs.AppPreferences;
import app.selection.SelectionItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DuplicateImageFragment extends BaseFragment {

    public static DuplicateImageFragment newInstance() {
        return new DuplicateImageFragment();
    }

    /**
     * Walks the adapter's groups and, for each checked item whose file exists, deletes the file
     * and asks the media scanner to rescan its path. Items whose files are already gone are
     * skipped and never count as failures. Because deleteFailed is reset first, after the call it
     * is true only when a checked, existing file failed to delete or threw. Groups are changed in
     * place, so the adapter needs notifyDataSetChanged afterwards.
     */
    public final void deleteSelectedFiles() {
        // Deletion works on the groups as the adapter reports them, since those carry each item's
        // checked flag.
        duplicateGroups = adapter.getGroups();
        deleteFailed = false;
        for (int i = 0; i < duplicateGroups.size(); i++) {
            for (int j = 0; j < duplicateGroups.get(i).size(); j++) {
                // The item's uri holds a file path, the DATA column read in loadMediaItems, so it
                // can be opened as a File directly.
                File[] filePath = new File[]{new File(duplicateGroups.get(i).get(j).getUri()).getAbsoluteFile()};
                System.out.println("ImageRecyclerViewFragment.getSelectedItem test 00" + duplicateGroups.get(i).get(j).isChecked() + " & file exists=" + filePath[0].exists());
                if (filePath[0].exists()) {
                    if (duplicateGroups.get(i).get(j).isChecked()) {
                        System.out.println("ImageRecyclerViewFragment.getSelectedItem test 000");
                        try
                        {
                            boolean bool = filePath[0].delete();
                            // The scan is requested whether or not delete returned true, so the
                            // media store is told about the path in both cases.
                            MediaScannerConnection.scanFile(DuplicateImageFragment.this.getContext(), new String[]{filePath[0].toString()}, null,
                                    new DeleteScanListener(this));
                            if (bool) {
                                // The item leaves its group, so j steps back to reach the next one.
                                SelectionItem deleted = duplicateGroups.get(i).remove(j--);
                                // Database records are matched by both title and path, so both
                                // must still equal what loadMediaItems read for the records to be
                                // found.
                                removeFromDatabases(deleted.getTitle(), deleted.getUri());
                            } else {
                                // A false return leaves the item in its group with its checked
                                // flag unchanged, so it still shows after the refresh.
                                deleteFailed = true;
                            }
                        }
                        catch (Exception e)
                        {
                            // An exception is treated like a failed delete, and the loop goes on
                            // with the next item.
                            deleteFailed = true;
                            System.out.println("ImageRecyclerViewFragment.getSelectedItem exception=" + e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns groups keyed from 0 upwards, each a list of at least two media items whose hash
     * records share a hash, compared ignoring case. Returns an empty map, never null, when there
     * is no context. For every record it scans all records, so n records cost n*n comparisons, and
     * a group of k members is built k times before duplicates are collapsed below.
     */
    public HashMap<Integer, java.util.List<SelectionItem>> loadDuplicateGroups() {
        int i = 0;
        HashMap<Integer, java.util.List<SelectionItem>> groupMap = new HashMap<>();
        if (getContext() == null) {
            return groupMap;
        }
        // Hash records are matched to media items by path; records with no media item are skipped.
        // Any exception ends grouping but keeps the groups found so far.
        List<SelectionItem> mediaList = loadMediaItems();
        List<SelectionItem> tempList = new ArrayList<>();
        List mediaHashList;
        // Fall back to the temp database when the main one holds fewer entries than the media store
        if (preferences.getFragment()) {
            System.out.println("database11true");
            mediaHashList = DuplicateDatabaseHelper.getInstance(getContext()).getAllImages();
            if (mediaHashList.size() >= 0 && mediaHashList.size() < mediaList.size()) {
                mediaHashList = TempDatabaseHelper.getInstance(getContext()).getAllTempImages();
            }
        } else {
            System.out.println("database11false");
            mediaHashList = DuplicateDatabaseHelper.getInstance(getContext()).getAllVideos();
            if (mediaHashList.size() >= 0 && mediaHashList.size() < mediaList.size()) {
                mediaHashList = TempDatabaseHelper.getInstance(getContext()).getAllTempVideos();
            }
        }
        int x = 0;
        // Indexing by path lets each hash record find its media item in one lookup. If two items
        // share a path, the last one read wins.
        HashMap<String, SelectionItem> mediaByPath = new HashMap<>();
        for (SelectionItem item : mediaList) {
            mediaByPath.put(item.getUri(), item);
        }
        try {
            while (x < mediaHashList.size()) {
                // Record x always matches itself, so a hash held by two records that both have
                // media items yields a list of two. A null hash never starts a group.
                String keys = ((FileRecord) mediaHashList.get(x)).getMd5Hash();
                String value;
                for (int j = 0; j < mediaHashList.size(); j++) {
                    value = ((FileRecord) mediaHashList.get(j)).getMd5Hash();
                    if (keys != null && keys.equalsIgnoreCase(value)) {
                        SelectionItem match = mediaByPath.get(((FileRecord) mediaHashList.get(j)).getPath());
                        if (match != null) {
                            tempList.add(match);
                        }
                    }
                }
                // Only lists of two or more become groups. Example: records A, B, C with hashes
                // h1, h1, h2, all present in the media store. x=A gives [A,B] as group 0, x=B
                // gives [A,B] again as group 1, and x=C gives [C], which is dropped.
                if (tempList.size() > 1) {
                    groupMap.put(i, tempList);
                    i += 1;
                }
                tempList = new ArrayList<>();
                x++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ImageRecyclerViewFragment.setImageHashValFromDB exception occurs=" + e);
        }
        int nCount = 0;
        HashMap<Integer, List<SelectionItem>> filterMap = new HashMap<>();
        // Every group is found once per member, so equal groups are collapsed through a set
        HashSet<List> mySet = new HashSet<>();
        // Repeats of a group hold the same item objects in the same order, because each is built
        // by scanning the records in one fixed order. So List equality makes them equal and the
        // set keeps one.
        Iterator entryIterator = groupMap.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry2 = (Map.Entry) entryIterator.next();
            List dsfdf = (List) entry2.getValue();
            mySet.add(dsfdf);
        }
        // HashSet iteration order is unspecified, so the new keys 0 upwards number the groups in
        // no guaranteed order.
        Iterator groupIterator = mySet.iterator();
        while (groupIterator.hasNext()) {
            List sdfds = (List) groupIterator.next();
            filterMap.put(nCount, sdfds);
            ++nCount;
            System.out.println();
        }

        return filterMap;
    }
    /**
     * Shows a modal wait dialog that cannot be cancelled, but only when dialog is already
     * non-null. The task constructors place a ProgressDialog there first, and ProgressDialog.show
     * then replaces it with the dialog actually shown.
     */
    public final void showProgressDialog() {
        if(dialog != null) {
            dialog = ProgressDialog.show(getContext(), null, "Please Wait...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
    /**
     * Clearing the field means a later showProgressDialog does nothing until a task constructor
     * sets dialog again.
     */
    public final void dismissProgressDialog() {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
    /**
     * Builds the duplicate groups in the background and binds them to the grid on the main thread.
     */
    class LoadDuplicatesTask extends AsyncTask<Void, Void, HashMap<Integer, List<SelectionItem>>> {
        public WeakReference<DuplicateImageFragment> fragmentRef;

        public LoadDuplicatesTask(DuplicateImageFragment audioDuplicateLoadingFragment) {
            this.fragmentRef = new WeakReference<>(audioDuplicateLoadingFragment);
            // Setting a fresh ProgressDialog keeps dialog non-null, which a later
            // showProgressDialog call requires.
            this.fragmentRef.get().dialog = new ProgressDialog(this.fragmentRef.get().getContext());
        }
        @Override
        public void onPreExecute() {
            // The list stays hidden while groups load and is shown again in onPostExecute only
            // when groups were found.
            DuplicateImageFragment.this.recyclerView.setVisibility(View.GONE);
            super.onPreExecute();
        }
        @Override
        public HashMap<Integer, List<SelectionItem>> doInBackground(Void... voidArr) {
            return DuplicateImageFragment.this.loadDuplicateGroups();
        }
        @Override
        public void onPostExecute(HashMap<Integer, List<SelectionItem>> result) {
            super.onPostExecute(result);
            // With groups found, the empty-state views are hidden, the static footer of
            // ScanImageActivity is shown, and a new adapter is built that takes the current
            // gridCheckable and selectionEnabled values.
            if (result != null && result.size() > 0) {
                if (noDataLayout.getVisibility() == View.VISIBLE) {
                    noDataLayout.setVisibility(View.GONE);
                    noDataTextLayout.setVisibility(View.GONE);
                }
                ScanImageActivity.footer.setVisibility(View.VISIBLE);

                DuplicateImageFragment.this.adapter = new GalleryGroupAdapter(this.fragmentRef.get(), result, DuplicateImageFragment.this.activity);
                // The span count comes from the dashboard_list_span integer resource.
                // requireNonNull throws if onAttach has not yet stored activity.
                GridLayoutManager layoutManager = new GridLayoutManager(DuplicateImageFragment.this.activity, Objects.requireNonNull(activity).getResources().getInteger(R.integer.dashboard_list_span));

                recyclerView.setLayoutManager(layoutManager);
                DuplicateImageFragment.this.adapter.setGridLayoutManager(layoutManager);
                DuplicateImageFragment.this.adapter.setGridCheckable(DuplicateImageFragment.this.gridCheckable);
                DuplicateImageFragment.this.adapter.setSelectionEnabled(DuplicateImageFragment.this.selectionEnabled);
                DuplicateImageFragment.this.recyclerView.setAdapter(DuplicateImageFragment.this.adapter);

            }
            else {
                if (!(noDataLayout.getVisibility() == View.VISIBLE)) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataTextLayout.setVisibility(View.VISIBLE);
                }
            }
            // loadDuplicateGroups never returns null, so size() decides visibility here. An empty
            // result leaves only the empty-state views showing.
            if(result.size() == 0) {
                recyclerView.setVisibility(View.GONE);
            }
            else {
                recyclerView.setVisibility(View.VISIBLE);
            }
            // DeferredDeleteRunnable receives this task and runs 500 ms later on the current
            // thread's looper.
            new Handler().postDelayed(new DeferredDeleteRunnable(this), 500);
            System.out.println("here is the final size my gallery adap image "+ result.size());
        }
    }

    /**
     * Static, and holds the fragment only weakly. Every step reads the fragment back through
     * fragmentRef.
     */
    static class DeleteSelectedTask extends AsyncTask<Void, Void, Boolean> {
        public WeakReference<DuplicateImageFragment> fragmentRef;
        public DeleteSelectedTask(DuplicateImageFragment audioDuplicateFragment) {
            this.fragmentRef = new WeakReference<>(audioDuplicateFragment);
            this.fragmentRef.get().dialog = new ProgressDialog(this.fragmentRef.get().getContext());
        }

        @Override
        public void onProgressUpdate(Void... voidArr) {
            super.onProgressUpdate(voidArr);
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs after the constructor has set dialog, so showProgressDialog finds it non-null
            // and shows the wait dialog before deletion starts.
            fragmentRef.get().showProgressDialog();
        }
        @Override
        public Boolean doInBackground(Void... voidArr) {
            // File deletion and database cleanup both run here, off the main thread.
            fragmentRef.get().deleteSelectedFiles();
            // Reports failure when any checked file could not be deleted in deleteSelectedFiles.
            return !fragmentRef.get().deleteFailed;
        }

        @Override
        public void onPostExecute(Boolean deleteSucceeded) {
            super.onPostExecute(deleteSucceeded);
            // Redraws the grid, which now lacks the items removed from their groups.
            fragmentRef.get().adapter.notifyDataSetChanged();
            fragmentRef.get().showToast(deleteSucceeded ? "Deleted Successfully" : "Some files could not be deleted");
            // DeleteFinishRunnable dismisses the wait dialog and, only on full success, finishes
            // the host activity.
            new Handler().postDelayed(new DeleteFinishRunnable(this, deleteSucceeded), 500);
        }


    }

    /**
     * Context captured in onAttach, used for the adapter and the grid layout manager.
     */
    public Context activity;
    public GalleryGroupAdapter adapter;
    public boolean gridCheckable;
    /**
     * Groups last read from the adapter by deleteSelectedFiles; the same lists are edited during
     * deletion.
     */
    public HashMap<Integer, List<SelectionItem>> duplicateGroups;
    public RecyclerView recyclerView;
    public ProgressDialog dialog;
    public RelativeLayout noDataLayout, noDataTextLayout;
    public boolean selectionEnabled;
    public AppPreferences preferences;
    /**
     * Written only inside deleteSelectedFiles and read right after it in doInBackground, on the
     * same background thread.
     */
    private boolean deleteFailed;

    /**
     * Grid items start checkable, and no dialog exists until a task constructor creates one.
     */
    public DuplicateImageFragment() {
        this.gridCheckable = true;
        this.dialog = null;
    }

    /**
     * Asks before a rescan. The positive button hands control to FinishDialogListener, and the
     * negative button only closes the dialog.
     */
    public final void showRescanDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogStyle);
        builder.setMessage("Are you sure want to rescan all the images? It will take some time to complete this process!!")
                .setTitle("Rescan").create();
        builder.setPositiveButton("Rescan", new FinishDialogListener(this))
                .setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * Resets the stored check time to 0 and the rescan flag to false before opening
     * ScanPromptActivity.
     */
    public final void resetAndOpenScanPrompt() {
        preferences.setDbCheckTime(0);
        preferences.setRescan(false);
        startActivity(new Intent(getContext(), ScanPromptActivity.class));
    }

    /**
     * Reads images when preferences.getFragment() is true and videos otherwise, in the media
     * store's default order. loadDuplicateGroups matches these items to hash records by path.
     */
    public ArrayList<SelectionItem> loadMediaItems() {
        // Items are added in cursor order. If an exception occurs partway through, the items read
        // so far are still returned.
        ArrayList<SelectionItem> list = new ArrayList();
        if (preferences.getFragment()) {

            System.out.println("fragment111true");
            String[] faileds = new String[]{
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.SIZE,
            };
            final Cursor cursor = getContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, faileds, null, null,
                    null);
            try {
                // On an empty cursor the first getString throws. The catch logs it and an empty
                // list is returned. A null cursor throws at moveToFirst and is handled the same
                // way.
                cursor.moveToFirst();
                do {
                    SelectionItem item = new SelectionItem();
                    String display_name = cursor
                            .getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                    item.setTitle(display_name);
                    String data = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    item.setUri(data);
                    long nsize = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));

                    // The size is stored as the formatted string from MediaUtils. The timestamp is
                    // set only when the file exists on disk.
                    item.setSize(new MediaUtils().formatSize(nsize));
                    File lastModified = new File(item.getUri());
                    if (lastModified.exists()) {
                        item.setTimestamp(lastModified.lastModified());
                    }
                    // Every item starts unchecked, so nothing is marked for deletion until the
                    // user selects it.
                    item.setChecked(false);
                    list.add(item);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("ImageRecyclerViewFragment.getAllMedia exception occurs=" + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            // Same steps as the image branch, but the query uses the external video content URI.
            System.out.println("fragment111false");
            String[] faileds = new String[]{
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.SIZE,
            };
            final Cursor cursor = getContext().getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, faileds, null, null,
                    null);
            try{
                cursor.moveToFirst();
                do{
                    SelectionItem item=new SelectionItem();
                    String display_name=cursor
                            .getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                    item.setTitle(display_name);
                    String data=cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    item.setUri(data);
                    long nsize=cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                    item.setSize(new MediaUtils().formatSize(nsize));
                    File file = new File(item.getUri());
                    if(file.exists()){
                        item.setTimestamp(file.lastModified());
                    }
                    item.setChecked(false);
                    list.add(item);
                }while(cursor.moveToNext());
            }catch(Exception e){
                e.printStackTrace();
                System.out.println("ImageRecyclerViewFragment.getAllMedia exception occurs="+e);
            }finally{
                if(cursor != null){
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * Starts the delete flow. DeleteSelectedTask's constructor must run on a fragment that has a
     * context, because it builds a ProgressDialog from it.
     */
    public void getSelectedItem() {
        new DeleteSelectedTask(this).execute(new Void[0]);
    }

    @Override
    public void onAttach(Context context) {
        // Stored before super.onAttach, so activity is set for any task that later builds the
        // adapter.
        this.activity = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Views are looked up and preferences created before the load task starts, because the
        // task reads recyclerView and preferences.
        View inflate = layoutInflater.inflate(R.layout.dm_fragment_recyclerview, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.dm_recyclerView);
        preferences = new AppPreferences(getContext());
        noDataTextLayout = (RelativeLayout) inflate.findViewById(R.id.rl_no_dupli_text);
        noDataLayout = (RelativeLayout)inflate.findViewById(R.id.rl_no_dupli_data);
        // Tapping the empty-state area is handled by ConfirmClickListener.
        noDataLayout.setOnClickListener(new ConfirmClickListener(this));
        // onResume also starts a load, so the first display runs two loads, and each builds its
        // own adapter.
        new LoadDuplicatesTask(this).execute(new Void[0]);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        new LoadDuplicatesTask(this).execute(new Void[0]);
    }

    /**
     * Removes at most one matching record from the main database and at most one from the temp
     * database, matching name and path ignoring case, and only from the image or video tables
     * chosen by getFragment(). Exceptions are logged and swallowed, so a failed database removal
     * never sets deleteFailed.
     */
    public final void removeFromDatabases(String name, String nameData) {
        List<FileRecord> list;
        List<FileRecord> deleteList;
        try {
            if (preferences.getFragment()) {
                list = getDBObject().getAllImages();
                deleteList = getTempDBObject().getAllTempImages();
                for (int i = 0; i < list.size(); i++) {
                    if (name.equalsIgnoreCase(list.get(i).getName()) && nameData.equalsIgnoreCase(list.get(i).getPath())){
                        System.out.println("ImageRecyclerViewFragment.deleteValFromDB filename is " + name);
                        getDBObject().deleteImageRecord(list.get(i));
                        break;
                    }
                }
                for (int j = 0; j < deleteList.size(); j++) {
                    if (name.equalsIgnoreCase(deleteList.get(j).getName()) && nameData.equalsIgnoreCase(deleteList.get(j).getPath())){
                        System.out.println("ImageRecyclerViewFragment.deleteValFromTempDB filename is " + name);
                        getTempDBObject().deleteTempImageRecord(deleteList.get(j));
                        break;
                    }
                }
                // Returning here keeps the image branch from going on into the video tables below.
                return;
            }
            list = getDBObject().getAllVideos();
            deleteList = getTempDBObject().getAllTempVideos();
            for (int i = 0; i < list.size(); i++) {
                if (name.equalsIgnoreCase(list.get(i).getName()) && nameData.equalsIgnoreCase(list.get(i).getPath())){
                    System.out.println("ImageRecyclerViewFragment.deleteValFromDB filename is " + name);
                    getDBObject().deleteVideoRecord(list.get(i));
                    break;
                }
            }
            for (int j = 0; j < deleteList.size(); j++) {
                if (name.equalsIgnoreCase(deleteList.get(j).getName()) && nameData.equalsIgnoreCase(deleteList.get(j).getPath())){
                    System.out.println("ImageRecyclerViewFragment.deleteValFromTempDB filename is " + name);
                    getTempDBObject().deleteTempVideoRecord(deleteList.get(j));
                    break;
                }
            }
        } catch (Exception e) {
            System.out.println("ImageRecyclerViewFragment.deleteValFromDB test exception=" + e);
        }
    }

    /**
     * The host activity must be a ScanImageActivity. Any other host fails the cast, and a detached
     * fragment has no activity to call.
     */
    public void notifyScanActivity(int i, String str) {
        ((ScanImageActivity) getActivity()).updateSelection(i, str);
    }



}
