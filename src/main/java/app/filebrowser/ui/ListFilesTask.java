/*
 * Lists a folder's entries off the UI thread and installs an adapter for them in FolderFragment.
 * doInBackground lists the first File argument, filtered with FileUtils.fileFilter unless
 * SendActivity.active is set. It sorts the entries with the preferred comparator and wraps either
 * the array or the exception in a LoadResult. onPostExecute clears the fragment's listTask, then
 * shows an empty-folder message or builds a card or plain adapter that keeps the current
 * selection. Any failure shows the error with an empty adapter, and cancellation only clears
 * listTask.
 */
package app.filebrowser.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.SendActivity;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.filebrowser.view.CardFileAdapter;
import app.filebrowser.view.LoadResult;
import app.filebrowser.view.SelectableFileAdapter;
import app.filebrowser.view.ThumbnailCache;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

public class ListFilesTask extends AsyncTask<File, Void, LoadResult<File[]>> {
    public final FolderFragment folderFragment;

    public ListFilesTask(FolderFragment fragment) {
        folderFragment = fragment;
    }

    @Override
    public LoadResult<File[]> doInBackground(File... arg0) {
        try {
            // The filter applies only when SendActivity.active (show hidden files) is false. A null filter lists
            // every entry.
            FileFilter filter = !SendActivity.active ? FileUtils.fileFilter : null;
            File[] listFiles = arg0[0].listFiles(filter);
            // File.listFiles returns null when the path is not a readable directory; the thrown
            // message names the folder and is later shown through showError.
            if (listFiles == null) {
                throw new NullPointerException(folderFragment.getString(R.string.cannot_read_directory_s, arg0[0].getName()));
            } else if (isCancelled()) {
                throw new Exception("Task cancelled");
            } else {
                Arrays.sort(listFiles, folderFragment.getPreferences().getFileComparator());
                return new LoadResult<>(listFiles);
            }
        } catch (Exception e) {
            // Failures are returned rather than thrown, so they reach onPostExecute on the UI
            // thread.
            return new LoadResult<>(e);
        }
    }

    @Override
    public void onPostExecute(LoadResult<File[]> result) {
        Log.d("folder fragment", "Task finished");
        // Load was finished normally
        folderFragment.listTask = null;
        try {
            folderFragment.files = Arrays.asList(result.getResult());
            // This early return also skips invalidateOptionsMenu at the end of the method.
            if (folderFragment.files.isEmpty()) {
                folderFragment.showMessage(R.string.folder_empty);
                return;
            } else {
                new SelectableFileAdapter(folderFragment.getActivity(), folderFragment.files, folderFragment.getApplication().getSecondaryHelper());
                int viewMode = folderFragment.getPreferences().getViewMode();
                SelectableFileAdapter adapter;
                // View mode 1 always uses cards, and mode 0 uses cards only inside a media folder.
                // For example, mode 0 on a non-media folder gets a plain SelectableFileAdapter, as
                // does any other mode.
                if (viewMode == 1 || (viewMode == 0 && FileUtils.isInMediaFolder(folderFragment.currentFolder))) {
                    // Created lazily once and kept on the fragment, so thumbnails are reused
                    // across folder loads.
                    if (folderFragment.thumbnailCache == null) {
                        folderFragment.thumbnailCache = new ThumbnailCache();
                    }
                    adapter = new CardFileAdapter(folderFragment.getActivity(), folderFragment.files, folderFragment.thumbnailCache, folderFragment.getApplication().getSecondaryHelper());
                } else {
                    adapter = new SelectableFileAdapter(folderFragment.getActivity(), folderFragment.files, folderFragment.getApplication().getSecondaryHelper());
                }
                // Carries the fragment's current selection into the new adapter so switching
                // folders keeps selected files marked.
                adapter.setSelectedFiles(FolderFragment.getSelectedFiles(folderFragment));
                adapter.setFileActionCallback(folderFragment);
                adapter.setFontHolder(folderFragment.getFontHolder());
                FolderFragment.setAdapter(folderFragment, adapter);
            }
        } catch (Exception e5) {
            System.out.println("exception in fetching " + e5);
            folderFragment.showError(e5.getMessage());
            // An empty adapter replaces the old one, so entries from the previous folder are not
            // left on screen.
            FolderFragment.setAdapter(folderFragment, new SelectableFileAdapter(folderFragment.getActivity(), folderFragment.getApplication().getSecondaryHelper()));
        }
        folderFragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCancelled(LoadResult<File[]> result) {
        folderFragment.listTask = null;
    }
}
