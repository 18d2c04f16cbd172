package shared.core.app.lib.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.ui.ModifiedDateComparator;

import java.io.File;
import java.util.Comparator;

/**
 * The application's primary helper, made once by ShareAllApplication.getPrimaryHelper() with the
 * application context: the folder browser's settings (how files are sorted and shown), read by
 * FolderFragment.getPreferences().
 */
public class PrimaryHelper {

    public static final String PREFS_NAME = "file_browser_prefs";
    public static final String KEY_SORT = "sort_by";
    public static final String KEY_VIEW_MODE = "view_mode";

    /**
     * Sort orders: by name (folders first), by size, by extension, newest first.
     */
    public static final int SORT_NAME = 0, SORT_SIZE = 1, SORT_EXTENSION = 2, SORT_DATE = 3;

    /**
     * View modes: cards inside public folders only, always cards, or always a plain list.
     */
    public static final int VIEW_AUTO = 0, VIEW_CARDS = 1, VIEW_LIST = 2;

    public final Context context;
    public final SharedPreferences preferences;

    private PrimaryHelper(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrimaryHelper create(Context context) {
        return new PrimaryHelper(context);
    }

    /**
     * The comparator of the stored sort order; by name until one is stored.
     */
    public Comparator<File> getFileComparator() {
        switch (preferences.getInt(KEY_SORT, SORT_NAME)) {
            case SORT_SIZE:
                return new FileUtils.FileSizeComparator();
            case SORT_EXTENSION:
                return new FileUtils.ExtensionComparator();
            case SORT_DATE:
                return new ModifiedDateComparator();
            default:
                return new FileUtils.NameComparator();
        }
    }

    /**
     * The stored view mode; VIEW_AUTO until one is stored.
     */
    public int getViewMode() {
        return preferences.getInt(KEY_VIEW_MODE, VIEW_AUTO);
    }
}
