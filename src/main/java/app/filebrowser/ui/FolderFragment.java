package app.filebrowser.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.ShareAllApplication;
import com.cytezo.shareall.activity.ChangeStorage;
import com.cytezo.shareall.activity.MainActivityV2;
import com.cytezo.shareall.activity.SendActivity;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.filebrowser.view.FontHolder;
import app.filebrowser.view.SelectableFileAdapter;
import app.filebrowser.view.ThumbnailCache;
import shared.core.app.lib.helper.PrimaryHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Folder browser: lists one folder at a time through ListFilesTask, with a breadcrumb bar of the
 * folders above it. Tapping a folder opens it and goBack returns to its parent. In SendActivity and
 * MainActivityV2 a tapped or checked file is added to the send selection; in ChangeStorage the
 * open folder becomes the chosen path. The start folder comes from the "directory" argument,
 * else the external storage root.
 */
public class FolderFragment extends Fragment implements SelectableFileAdapter.FileActionCallback,
        SelectableFileAdapter.CheckedChangeCallback, AdapterView.OnItemClickListener {

    public ListFilesTask listTask;
    public List<File> files = new ArrayList<>();
    public File currentFolder;
    public ThumbnailCache thumbnailCache;
    /** The top of the breadcrumbs: goBack stops here. */
    public File rootFolder;
    /** Files picked in this browser, handed to each new adapter by ListFilesTask. */
    public Set<File> selectedFiles = new HashSet<>();
    public FontHolder fontHolder;
    public SelectableFileAdapter adapter;
    public ListView listView;
    public TextView messageText;
    public ProgressBar progressBar;
    public LinearLayout breadcrumbs;
    public HorizontalScrollView scrollView;

    public static Set<File> getSelectedFiles(FolderFragment fragment) {
        return fragment.selectedFiles;
    }

    /**
     * Shows the adapter in the list and routes its row taps and check changes to the fragment.
     */
    public static void setAdapter(FolderFragment fragment, SelectableFileAdapter adapter) {
        fragment.adapter = adapter;
        adapter.setOnItemClickListener(fragment);
        adapter.setCheckedChangeCallback(fragment);
        fragment.listView.setAdapter(adapter);
        fragment.progressBar.setVisibility(View.GONE);
    }

    public static LinearLayout getBreadcrumbs(FolderFragment fragment) {
        return fragment.breadcrumbs;
    }

    public static HorizontalScrollView getScrollView(FolderFragment fragment) {
        return fragment.scrollView;
    }

    public ShareAllApplication getApplication() {
        return (ShareAllApplication) getActivity().getApplication();
    }

    public PrimaryHelper getPreferences() {
        return getApplication().getPrimaryHelper();
    }

    /**
     * The host's font holder when it keeps one, else one made here on first use.
     */
    public FontHolder getFontHolder() {
        if (getActivity() instanceof SendActivity) {
            return ((SendActivity) getActivity()).getFontManager();
        } else if (getActivity() instanceof ChangeStorage) {
            return ((ChangeStorage) getActivity()).getFontApplier();
        } else if (getActivity() instanceof MainActivityV2) {
            return ((MainActivityV2) getActivity()).getFontHelper();
        }
        if (fontHolder == null) {
            fontHolder = new FontHolder(getActivity(), "Roboto_Light.ttf");
        }
        return fontHolder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fmanager_fragment_folder, container, false);
        listView = rootView.findViewById(R.id.list_files);
        messageText = rootView.findViewById(R.id.tv_folder_message);
        progressBar = rootView.findViewById(R.id.progress_folder);
        breadcrumbs = rootView.findViewById(R.id.ll_breadcrumbs);
        scrollView = rootView.findViewById(R.id.scroll_breadcrumbs);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (currentFolder == null) {
            rootFolder = Environment.getExternalStorageDirectory();
            String directory = getArguments() != null ? getArguments().getString("directory") : null;
            currentFolder = directory != null ? new File(directory) : rootFolder;
            // A start folder outside external storage (a removable card) is its own root.
            if (!currentFolder.getAbsolutePath().startsWith(rootFolder.getAbsolutePath())) {
                rootFolder = currentFolder;
            }
        }
        openFolder(currentFolder);
    }

    @Override
    public void onDestroyView() {
        if (listTask != null) {
            listTask.cancel(true);
        }
        super.onDestroyView();
    }

    /**
     * Lists the folder in the background and brings the breadcrumbs in line with it. In
     * ChangeStorage the folder also becomes the path its OK button returns.
     */
    public void openFolder(File folder) {
        if (listTask != null) {
            listTask.cancel(true);
        }
        currentFolder = folder;
        updateBreadcrumbs(folder);
        if (getActivity() instanceof ChangeStorage) {
            ((ChangeStorage) getActivity()).path = folder.getAbsolutePath();
        }
        messageText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        listTask = new ListFilesTask(this);
        listTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, folder);
    }

    public boolean canGoBack() {
        return currentFolder != null && !currentFolder.equals(rootFolder) && currentFolder.getParentFile() != null;
    }

    public void goBack() {
        if (canGoBack()) {
            openFolder(currentFolder.getParentFile());
        }
    }

    public void showMessage(int resId) {
        showError(getString(resId));
    }

    /**
     * Shows the text in place of the list.
     */
    public void showError(String message) {
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps one crumb per folder from the root down to the given one: crumbs below an open
     * ancestor are dropped, a child of the last crumb is appended, and anything else rebuilds the
     * bar.
     */
    public final void updateBreadcrumbs(File folder) {
        for (int i = 0; i < breadcrumbs.getChildCount(); i++) {
            if (folder.equals(breadcrumbs.getChildAt(i).getTag())) {
                for (int j = breadcrumbs.getChildCount() - 1; j > i; j--) {
                    breadcrumbs.removeViewAt(j);
                }
                return;
            }
        }
        int count = breadcrumbs.getChildCount();
        if (count == 0 || !breadcrumbs.getChildAt(count - 1).getTag().equals(folder.getParentFile())) {
            breadcrumbs.removeAllViews();
            List<File> path = new ArrayList<>();
            for (File f = folder; f != null; f = f.getParentFile()) {
                path.add(0, f);
                if (f.equals(rootFolder)) {
                    break;
                }
            }
            for (File f : path) {
                addBreadcrumb(f);
            }
        } else {
            addBreadcrumb(folder);
        }
        scrollView.post(new ScrollToEndRunnable(this));
    }

    public final void addBreadcrumb(File folder) {
        TextView crumb = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.fmanager_breadcrumb_item, breadcrumbs, false);
        crumb.setText(folder.equals(rootFolder) && folder.equals(Environment.getExternalStorageDirectory())
                ? getString(R.string.internal_storage) : folder.getName());
        crumb.setTag(folder);
        crumb.setOnClickListener(new BreadcrumbClickListener(this));
        breadcrumbs.addView(crumb);
    }

    /**
     * A row tap opens a folder. A file is added to or removed from the host's send selection, or
     * opened when the host keeps none.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = files.get(position);
        if (file.isDirectory()) {
            openFolder(file);
        } else if (getActivity() instanceof SendActivity || getActivity() instanceof MainActivityV2) {
            toggleFile(file, view);
        } else {
            FileUtils.openFile(getActivity(), file);
        }
    }

    /**
     * The row check box: a file toggles like a tap. In SendActivity a folder is marked and its
     * top-level files are selected or unselected with it; other hosts open the folder.
     */
    @Override
    public void onItemChecked(CompoundButton buttonView, boolean isChecked, int pos, ImageView imgFileIcon) {
        File file = files.get(pos);
        if (!file.isDirectory()) {
            if (getActivity() instanceof SendActivity || getActivity() instanceof MainActivityV2) {
                toggleFile(file, (View) buttonView.getParent());
            } else {
                adapter.notifyDataSetChanged();
            }
        } else if (getActivity() instanceof SendActivity) {
            SendActivity activity = (SendActivity) getActivity();
            activity.toggleFolder(file);
            boolean selected = activity.isFolderSelected(file);
            File[] children = file.listFiles(!SendActivity.active ? FileUtils.fileFilter : null);
            if (children != null) {
                for (File child : children) {
                    if (child.isFile() && child.length() > 0 && activity.isFileSelected(child) != selected) {
                        activity.selectItem(child, child);
                        updateSelected(child, activity.isFileSelected(child));
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            openFolder(file);
        }
    }

    @Override
    public void onFileAction(File f) {
        if (f.isDirectory()) {
            openFolder(f);
        } else {
            FileUtils.openFile(getActivity(), f);
        }
    }

    public final void toggleFile(File file, View row) {
        if (getActivity() instanceof SendActivity) {
            SendActivity activity = (SendActivity) getActivity();
            if (activity.add(file.getPath(), file)) {
                activity.animate(row);
            }
            updateSelected(file, activity.isFileSelected(file));
        } else {
            MainActivityV2 activity = (MainActivityV2) getActivity();
            if (activity.add(file.getPath(), file)) {
                activity.animate(row);
            }
            updateSelected(file, activity.containsFile(file));
        }
        adapter.notifyDataSetChanged();
    }

    public final void updateSelected(File file, boolean selected) {
        if (selected) {
            selectedFiles.add(file);
        } else {
            selectedFiles.remove(file);
        }
    }
}
