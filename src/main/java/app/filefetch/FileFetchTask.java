/*
 * Loads lists of media and document files on a background thread and hands them to a listener on
 * the UI thread, keyed by integer request codes. doInBackground picks loaders by the first
 * argument's code, and each loader fills one list field from MediaStore, from a search-results
 * provider or from a plain directory listing. Each loader then returns the code under which
 * onProgressUpdate reports that list. The MediaStore loaders share the cursor field and close the
 * previous cursor before querying, so they run one after another on the same task. Depending on
 * the constructor, queries are narrowed by a path substring, or the files of one folder are
 * grouped by day for a CategorizedResultListener; storage usage strings are built here too.
 */
package app.filefetch;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import app.taldavex.BackupAppList;
import app.search.FileSearcher;

import com.app.share.util.Utils;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.search.SearchResultsProvider;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The input integers are request codes and the progress values are result codes. Results travel
 * only through progress, so onPostExecute has nothing to deliver and only closes the cursor.
 */
public class FileFetchTask extends AsyncTask<Integer, Integer, Void> {
    /**
     * Index n names the unit for 1024 to the power n. formatSize walks this array from the top
     * down, so its length sets the largest unit that can be reached.
     */
    public static final String[] sizeUnits = {"Bytes", "Kb", "MB", "GB", "T", "P", "E"};
    /**
     * These are static, so every task instance shares them. Set them before running request 15 or
     * 16, whose queries match the bucket display name exactly.
     */
    public static String bucketImages = "", bucketVideos = "";
    /**
     * Resolved once when the class loads; it is the root for the root storage figure and for the
     * extension scan.
     */
    public static String root = Environment.getExternalStorageDirectory().getPath();
    /**
     * Filled only by the report for code 7 and never cleared, so it holds the office items
     * followed by the text items.
     */
    public List<MediaInfo> combinedItems = new ArrayList<>();
    /**
     * Each loader queries by the MIME type MimeTypeMap gives for one entry, picked by index, and
     * tags the rows with a type number chosen per index. Reordering an array therefore changes
     * which type number a format receives.
     */
    public String[] pdfExts = {"pdf"};
    /**
     * loadTextFiles tags the rows for index 0, 1 and 2 as types 6, 7 and 8.
     */
    public String[] txtExtensions = {"txt", "csv", "xml"};
    /**
     * loadArchives tags the rows for index 0 as type 9 and for index 1 as type 10.
     */
    public String[] archiveExtensions = {"zip", "rar"};


    /**
     * loadOffice tags the rows for indices 0 and 1 as type 11, indices 2 and 3 as type 12, and
     * index 4 as type 13.
     */
    public String[] officeExtensions = {"doc", "docx", "ppt", "pptx", "xls"};
    // number of audio items between two progress updates
    public int progressInterval = 50;
    /**
     * The reports for codes 12 and 13 read these usage strings. storageMountPath also keeps the
     * path that loadStorageUsage last chose.
     */
    public String rootStorageUsage, secondaryStorageUsage, storageMountPath;
    /**
     * Only the search constructor can set this. When it is true, every loader adds a LIKE filter
     * on searchQuery, on the file path or, for stored APK results, on the name column.
     */
    public final boolean searching;
    /**
     * One list per category; each loader replaces its list with a new one, and onProgressUpdate
     * reads it on the UI thread. A list whose loader has not run is still null.
     */
    public List<MediaInfo> audioItems, videoItems, apkItems, officeItems, textItems, pdfItems, archiveItems, downloadItems, imageItems;
    /**
     * groupedItems and groupTitles are parallel lists built by loadAll and loadFoldersByDate, so
     * title i describes group i.
     */
    public List<List<MediaInfo>> groupedItems;
    public List<String> groupTitles;
    public Context mContext;
    public ResultListener listener;
    public final String searchQuery, folderPath;
    /**
     * The media type used for folder grouping; it is -1 unless the folder constructor was used.
     */
    public final int mediaType;
    /**
     * Set by countWhatsAppImages; it stays 0 when that folder does not exist.
     */
    public int whatsAppImageCount;
    /**
     * The single cursor shared by all MediaStore loaders. Each loader releases the old one through
     * closeCursor before querying, and onPostExecute closes whatever is left.
     */
    public Cursor cursor;

    /**
     * Plain listener with no search and no folder, so only flat onResults callbacks can reach it.
     */
    public FileFetchTask(Context context, ResultListener resultListener) {
        mContext = context;
        listener = resultListener;
        searching = false;
        searchQuery = null;
        folderPath = null;
        mediaType = -1;
    }

    /**
     * The query is wrapped in % for LIKE, so any % or _ inside it also acts as a wildcard. The
     * searching flag, not a non-null query, switches filtering on, though
     * addMatchingFromRepository checks the query itself.
     */
    public FileFetchTask(Context mContext, CategorizedResultListener resultListener, String query, boolean searching) {
        this.mContext = mContext;
        listener = resultListener;
        this.searching = searching;
        searchQuery = query;
        folderPath = null;
        mediaType = -1;
    }

    /**
     * Folder grouping: loadFoldersByDate reads folderPath and mediaType from here, and searching
     * stays off.
     */
    public FileFetchTask(Context context, CategorizedResultListener resultListener, int mediaType, String folderPath) {
        mContext = context;
        listener = resultListener;
        searching = false;
        searchQuery = null;
        this.folderPath = folderPath;
        this.mediaType = mediaType;
    }

    /**
     * Runs the mount command and collects the mount targets of read-write vold volumes with common
     * filesystems, without duplicates.
     */
    public static HashSet<String> getMountPoints() {
        HashSet<String> hashSet = new HashSet();
        String mountOutput = "";
        try {
            // The output is read only after waitFor returns, and stderr is merged into the same
            // stream.
            Process start = new ProcessBuilder(new String[0]).command("mount").redirectErrorStream(true).start();
            start.waitFor();
            InputStream inputStream = start.getInputStream();
            byte[] bArr = new byte[1024];
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                // Each chunk is decoded with the platform default charset and appended in order.
                mountOutput = mountOutput + new String(bArr, 0, read);
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (String str : mountOutput.split("\n")) {
            // A line qualifies when it has no 'asec' and, ignoring case, has 'vold', later one of
            // the listed filesystems and after that 'rw'. For example, '/dev/block/vold/179:1
            // /storage/sdcard1 vfat rw' passes.
            if (!str.toLowerCase(Locale.US).contains("asec") && str.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                for (String str2 : str.split(" ")) {
                    // Only absolute-path tokens without 'vold' are kept, which drops the device
                    // node. In the example above, '/storage/sdcard1' is added.
                    if (str2.startsWith("/") && !str2.toLowerCase(Locale.US).contains("vold")) {
                        hashSet.add(str2);
                    }
                }
            }
        }
        return hashSet;
    }

    /**
     * Runs eight loaders in sequence on the worker thread, then groups the categories that are not
     * empty. loadAudio's interim progress is the only report during the run; the returned 1001
     * then makes onProgressUpdate send the groups.
     */
    public final int loadAll() {
        groupedItems = new ArrayList<>();
        groupTitles = new ArrayList<>();
        loadImages();
        loadVideos();
        loadAudio();
        searchApks();
        loadOffice();
        loadTextFiles();
        loadPdfs();
        loadArchives();
        // A group is added only with its title, so titles and groups line up by index (photos,
        // videos, music, apps, other, each when not empty).
        if (imageItems.size() > 0) {
            groupTitles.add(mContext.getString(R.string.file_count, mContext.getString(R.string.file_type_photo), imageItems.size()));
            groupedItems.add(imageItems);
        }
        if (videoItems.size() > 0) {
            groupTitles.add(mContext.getString(R.string.file_count, mContext.getString(R.string.file_type_video), videoItems.size()));
            groupedItems.add(videoItems);
        }
        if (audioItems.size() > 0) {
            groupTitles.add(mContext.getString(R.string.file_count, mContext.getString(R.string.file_type_music), audioItems.size()));
            groupedItems.add(audioItems);
        }
        if (apkItems.size() > 0) {
            groupTitles.add(mContext.getString(R.string.file_count, mContext.getString(R.string.file_type_app), apkItems.size()));
            groupedItems.add(apkItems);
        }
        // Office, text, PDF and archive lists collapse into one group whose title counts their
        // sum. For example, 2 office, 0 text, 3 PDF and 1 archive files give one group of 6 items
        // in that order.
        if (officeItems.size() > 0 || textItems.size() > 0 || pdfItems.size() > 0 || archiveItems.size() > 0) {
            groupTitles.add(mContext.getString(R.string.file_count, mContext.getString(R.string.file_type_other), officeItems.size() + textItems.size() + pdfItems.size() + archiveItems.size()));
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(officeItems);
            arrayList.addAll(textItems);
            arrayList.addAll(pdfItems);
            arrayList.addAll(archiveItems);
            groupedItems.add(arrayList);
        }
        // onProgressUpdate sends code 1001 straight to onGroupedResults and never to onResults.
        return 1001;
    }

    /**
     * Makes one Files query per archiveExtensions entry, newest added first, and appends both
     * result sets to one list.
     */
    public final int loadArchives() {
        if (mContext != null) {
            ContentResolver contentResolver = mContext.getContentResolver();
            Uri fileUri = MediaStore.Files.getContentUri("external");
            String[] strArr = MediaProjections.fileProjection;
            String selection = "mime_type=?";
            archiveItems = new ArrayList<>();
            closeCursor();
            if (searching) {
                // The path filter is joined to the MIME filter with AND, so a row must match both.
                // The search text is passed as a bound argument, not spliced into the SQL.
                String searchSelection = selection + " AND " + "_data" + " like ?";
                String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(archiveExtensions[0]), "%" + searchQuery + "%"};
                cursor = mContext.getContentResolver().query(fileUri, strArr, searchSelection, selectionArgs, "date_added DESC");
            } else {
                String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(archiveExtensions[0])};
                cursor = contentResolver.query(fileUri, strArr, selection, selectionArgs, "date_added DESC");
            }
            // A null cursor leaves this MIME type with no rows, and the second query still runs.
            if (cursor != null) {
                cursor.getCount();
                while (cursor.moveToNext()) {
                    archiveItems.add(cursorToItem(9));
                }
            }
            // Closing here releases the first result set before the second query; closeCursor also
            // nulls the field.
            closeCursor();
            if (searching) {
                String searchSelection = selection + " AND " + "_data" + " like ?";
                String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(archiveExtensions[1]), "%" + searchQuery + "%"};
                cursor = mContext.getContentResolver().query(fileUri, strArr, searchSelection, selectionArgs, "date_added DESC");
            } else {
                String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(archiveExtensions[1])};
                cursor = contentResolver.query(fileUri, strArr, selection, selectionArgs, "date_added DESC");
            }
            if (cursor != null) {
                cursor.getCount();
                while (cursor.moveToNext()) {
                    archiveItems.add(cursorToItem(10));
                }
            }
        }
        // Returns 10 even when mContext is null and nothing was queried. archiveItems then keeps
        // its previous value, possibly null, and the code 10 report handles a null list.
        return 10;
    }

    /**
     * Loads music rows newest first and publishes growing snapshots while it reads, so a long
     * library shows up in stages.
     */
    public final int loadAudio() {
        closeCursor();
        if (searching) {
            // Only rows whose music flag is not zero are taken.
            cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaProjections.audioProjection, MediaStore.Audio.Media.IS_MUSIC + " != 0 AND " + MediaStore.Audio.Media.DATA + " like ?", new String[]{"%" + searchQuery + "%"}, "date_added DESC");
        } else {
            cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaProjections.audioProjection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, "date_added DESC");
        }
        audioItems = new ArrayList();
        List<MediaInfo> loadedAudio = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setMediaType(3);
                mediaInfo.setMediaId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                mediaInfo.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE)));
                mediaInfo.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                mediaInfo.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                mediaInfo.setMediaSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                // MediaStore stores this date in seconds; multiplying by 1000 gives milliseconds,
                // the unit of File.lastModified used by the file-based loaders.
                mediaInfo.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)) * 1000);
                mediaInfo.setDateModified(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)));
                mediaInfo.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                mediaInfo.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                mediaInfo.setArtistName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                mediaInfo.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE)));
                // getAlbumArt runs one extra query per track, so the cost grows with every row
                // read.
                mediaInfo.setCoverPath(getAlbumArt(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))));
                loadedAudio.add(mediaInfo);
                // Every progressInterval tracks, a copy of the list so far is published, so the UI
                // thread reads a list the worker no longer appends to. For example, 120 tracks
                // give interim reports at 50 and 100, and all 120 arrive with the caller's own
                // publish of the returned 2.
                if (loadedAudio.size() % progressInterval == 0) {
                    audioItems = new ArrayList<>(loadedAudio);
                    publishProgress(2);
                }
            }
        }
        // The full list replaces the last snapshot, so the caller's report carries every row.
        audioItems = loadedAudio;
        return 2;
    }

    /**
     * Loads images whose bucket display name equals bucketImages, newest taken first. It ignores
     * searching and does not set the modified date.
     */
    public final int loadImagesInBucket() {
        imageItems = new ArrayList<>();
        cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaProjections.imageProjection, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucketImages}, MediaStore.MediaColumns.DATE_TAKEN + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setMediaType(1);
                mediaInfo.setMediaId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                mediaInfo.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
                mediaInfo.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                mediaInfo.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)));
                mediaInfo.setMediaSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)));
                mediaInfo.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)) * 1000);
                imageItems.add(mediaInfo);
            }
        }
        // Code 15 reports imageItems, the same way code 1 does.
        return 15;
    }

    /**
     * Loads videos whose bucket display name equals bucketVideos, newest taken first, without
     * dates or search filtering.
     */
    public final int loadVideosInBucket() {
        videoItems = new ArrayList<>();
        cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaProjections.videoProjection, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucketVideos}, MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setMediaType(2);
                mediaInfo.setMediaId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID)));
                mediaInfo.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME)));
                mediaInfo.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                mediaInfo.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.MIME_TYPE)));
                mediaInfo.setMediaSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                videoItems.add(mediaInfo);
            }
        }
        // Code 16 reports videoItems and then sends groupTitles and groupedItems as they stand.
        return 16;
    }

    /**
     * Runs one Files query per officeExtensions entry, in array order and with no sort order.
     * Items end up grouped by format, each format in the provider's default order.
     */
    public final int loadOffice() {
        Uri fileUri = MediaStore.Files.getContentUri("external");
        officeItems = new ArrayList<>();
        String[] strArr = MediaProjections.fileProjection;
        String selection = "mime_type=?";
        closeCursor();
        if (searching) {
            String searchSelection = selection + " AND " + "_data" + " like ?";
            cursor = mContext.getContentResolver().query(fileUri, strArr, searchSelection, new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(officeExtensions[0]), "%" + searchQuery + "%"}, null);
        } else {
            String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(officeExtensions[0])};
            cursor = mContext.getContentResolver().query(fileUri, strArr, selection, selectionArgs, null);
        }
        if (cursor != null) {
            // The null check covers a provider that returns no cursor; the count check skips the
            // loop for empty results.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    officeItems.add(cursorToItem(11));
                }
            }
        }
        closeCursor();
        if (searching) {
            String searchSelection = selection + " AND " + "_data" + " like ?";
            cursor = mContext.getContentResolver().query(fileUri, strArr, searchSelection, new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(officeExtensions[1]), "%" + searchQuery + "%"}, null);
        } else {
            String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(officeExtensions[1])};
            cursor = mContext.getContentResolver().query(fileUri, strArr, selection, selectionArgs, null);
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    officeItems.add(cursorToItem(11));
                }
            }
        }
        closeCursor();
        if (searching) {
            String searchSelection = selection + " AND " + "_data" + " like ?";
            cursor = mContext.getContentResolver().query(fileUri, strArr, searchSelection, new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(officeExtensions[2]), "%" + searchQuery + "%"}, null);
        } else {
            String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(officeExtensions[2])};
            cursor = mContext.getContentResolver().query(fileUri, strArr, selection, selectionArgs, null);
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    officeItems.add(cursorToItem(12));
                }
            }
        }
        closeCursor();
        if (searching) {
            String searchSelection = selection + " AND " + "_data" + " like ?";
            cursor = mContext.getContentResolver().query(fileUri, strArr, searchSelection, new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(officeExtensions[3]), "%" + searchQuery + "%"}, null);
        } else {
            String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(officeExtensions[3])};
            cursor = mContext.getContentResolver().query(fileUri, strArr, selection, selectionArgs, null);
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    officeItems.add(cursorToItem(12));
                }
            }
        }
        closeCursor();
        if (searching) {
            String searchSelection = selection + " AND " + "_data" + " like ?";
            cursor = mContext.getContentResolver().query(fileUri, strArr, searchSelection, new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(officeExtensions[4]), "%" + searchQuery + "%"}, null);
        } else {
            String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(officeExtensions[4])};
            cursor = mContext.getContentResolver().query(fileUri, strArr, selection, selectionArgs, null);
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // The last office format gets its own type number, 13.
                    officeItems.add(cursorToItem(13));
                }
            }
        }
        // Code 5 reports officeItems alone; callers of code 7 get the office items merged with the
        // text items.
        return 5;
    }

    /**
     * The returned 7 makes onProgressUpdate append both lists to combinedItems and pass textItems
     * as the fourth callback argument.
     */
    public final int loadOfficeAndText() {
        loadOffice();
        loadTextFiles();
        return 7;
    }

    /**
     * Runs on the shared thread pool, so several tasks, such as one per category, can load in
     * parallel instead of waiting on the default serial executor. An AsyncTask instance can
     * execute only once, so each request needs a new task.
     */
    public void executeTask(int i) {
        if (Build.VERSION.SDK_INT >= 11) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{Integer.valueOf(i)});
        } else {
            executeTask(i);
        }
    }

    /**
     * Lists only the top level of the public Downloads directory, with no recursion and no search
     * filter.
     */
    public final int loadDownloads() {
        downloadItems = new ArrayList<>();
        try {
            File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()).listFiles();
            if (files != null) {
                for (File file : files) {
                    MediaInfo mediaInfo = new MediaInfo();
                    // The type comes from FileUtils.getMediaType, and only files of type 4 get
                    // package details.
                    int mediaType = FileUtils.getMediaType(file);
                    mediaInfo.setMediaType(mediaType);
                    mediaInfo.setPath(file.getAbsolutePath());
                    mediaInfo.setTitle(file.getName());
                    mediaInfo.setMimeType(FileUtils.getMimeType(new File(mediaInfo.getPath())));
                    mediaInfo.setMediaSize(new File(mediaInfo.getPath()).length());
                    mediaInfo.setDateAdded(new File(mediaInfo.getPath()).lastModified());
                    if (mediaType == 4) {
                        // getPackageArchiveInfo parses the file without installing it. It returns
                        // null for files it cannot read as a package, and those items keep no
                        // label.
                        PackageInfo packageArchiveInfo = mContext.getPackageManager().getPackageArchiveInfo(mediaInfo.getPath(), 0);
                        if (packageArchiveInfo != null) {
                            mediaInfo.setLabel(packageArchiveInfo.packageName);
                            // Pointing both source directories at the archive ties the
                            // ApplicationInfo to this file's path.
                            packageArchiveInfo.applicationInfo.sourceDir = mediaInfo.getPath();
                            packageArchiveInfo.applicationInfo.publicSourceDir = mediaInfo.getPath();
                            mediaInfo.setApplicationInfo(packageArchiveInfo.applicationInfo);
                        }
                    }
                    downloadItems.add(mediaInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 11;
    }

    /**
     * Groups the entries of folderPath by calendar day, using the mediaType set by the folder
     * constructor.
     */
    public final int loadFoldersByDate(int i) {
        groupedItems = new ArrayList<>();
        groupTitles = new ArrayList<>();
        Map<Date, List<MediaInfo>> groupFilesByDate = groupFilesByDate(mediaType, folderPath, 0);
        // A folder that cannot be listed gives null, which leaves both group lists empty.
        if (groupFilesByDate != null && groupFilesByDate.size() > 0) {
            ArrayList arrayList = new ArrayList(groupFilesByDate.keySet());
            // DateDescComparator orders the day keys. Titles and groups are appended together, so
            // their indices line up.
            Collections.sort(arrayList, new DateDescComparator(this));
            // Formats in the default locale. A title is the weekday and date, two spaces, then the
            // item count in parentheses.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE  MMM dd, yyyy");
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Date date = (Date) it.next();
                groupTitles.add(simpleDateFormat.format(date) + "  (" + groupFilesByDate.get(date).size() + ")");
                groupedItems.add(groupFilesByDate.get(date));
            }
        }
        return 1003;
    }

    /**
     * Builds the secondary storage figure as 'path@used/total#percent' from the chosen mount
     * point.
     */
    public final int loadStorageUsage() {
        try {
            HashSet<String> mountPoints = getMountPoints();
            int length = mountPoints.size();
            Object[] array = mountPoints.toArray();
            // Each pass overwrites storageMountPath, so the path kept is the last one in the
            // HashSet's iteration order, which the set does not define. With no mounts the field
            // keeps its earlier value, null on a new task.
            for (int i = 0; i < length; i++) {
                storageMountPath = (String) array[i];
            }
            if (storageMountPath != null) {
                File file = new File(storageMountPath);
                if (!file.exists()) {
                    // Falls back to the SECONDARY_STORAGE environment variable when the mount path
                    // does not exist. If that variable is unset, file still names the missing path
                    // and nothing is computed.
                    storageMountPath = System.getenv("SECONDARY_STORAGE");
                    if (storageMountPath != null) {
                        file = new File(storageMountPath);
                    }
                }
                if (file.exists()) {
                    // Used bytes are total minus free. For example, 64 GiB total with 16 GiB free
                    // gives '48.00 GB/64.00 GB#75', which is then prefixed with the path and '@'.
                    long totalSpace = file.getTotalSpace() - file.getFreeSpace();
                    secondaryStorageUsage = formatSize(totalSpace) + "/" + formatSize(file.getTotalSpace());
                    // This uses float division. A zero total gives 0/0, which is NaN, and the int
                    // cast turns NaN into 0.
                    secondaryStorageUsage += "#" + ((int) (((float) totalSpace) / ((float) file.getTotalSpace()) * 100.0f));
                    secondaryStorageUsage = storageMountPath + "@" + secondaryStorageUsage;
                }
            }
        } catch (Exception unused) {
        }
        return 13;
    }

    /**
     * Builds an item from the current row of the shared cursor, so the caller must already have
     * moved onto a row. Each column is found by name, and getColumnIndexOrThrow throws if the
     * projection lacks it. The caller supplies the type number because Files rows of every format
     * share these columns.
     */
    public final MediaInfo cursorToItem(int i) {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setMediaType(i);
        mediaInfo.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE)));
        mediaInfo.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)));
        mediaInfo.setMediaSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)));
        mediaInfo.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)) * 1000);
        mediaInfo.setDateModified(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)));
        mediaInfo.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)));
        return mediaInfo;
    }

    /**
     * Newest taken first. When searching, only rows whose file path contains searchQuery are
     * loaded.
     */
    public final int loadImages() {
        imageItems = new ArrayList<>();
        closeCursor();
        if (searching) {
            // The query is wrapped in %, so any path containing it matches, including a match in a
            // folder name.
            cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaProjections.imageProjection, MediaStore.Images.Media.DATA + " like ?", new String[]{"%" + searchQuery + "%"}, MediaStore.MediaColumns.DATE_TAKEN + " DESC");
        } else {
            cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaProjections.imageProjection, null, null, MediaStore.MediaColumns.DATE_TAKEN + " DESC");
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setMediaType(1);
                mediaInfo.setMediaId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                mediaInfo.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
                mediaInfo.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                mediaInfo.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)));
                mediaInfo.setMediaSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)));
                mediaInfo.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)) * 1000);
                mediaInfo.setDateModified(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)));
                imageItems.add(mediaInfo);
            }
        }
        return 1;
    }

    /**
     * Appends BackupAppList entries whose title contains the query, ignoring case in the default
     * locale. It writes into apkItems, so searchApks must create that list before the call.
     */
    public final void addMatchingFromRepository() {
        List<MediaInfo> repositoryItems = BackupAppList.getInstance().getList();
        if (searchQuery != null) {
            for (MediaInfo mediaInfo : repositoryItems) {
                if (mediaInfo.getTitle().toLowerCase().contains(searchQuery.toLowerCase())) {
                    apkItems.add(mediaInfo);
                }
            }
        }
    }

    /**
     * Uses the same used/total#percent format as the secondary figure but without a path prefix.
     * For example, 32 GiB total with 8 GiB free gives '24.00 GB/32.00 GB#75'.
     */
    public final int loadRootStorageUsage() {
        File file = new File(root);
        long totalSpace = file.getTotalSpace() - file.getFreeSpace();
        rootStorageUsage = formatSize(totalSpace) + "/" + formatSize(file.getTotalSpace());
        rootStorageUsage += "#" + ((int) (((float) totalSpace) / ((float) file.getTotalSpace()) * 100.0f));
        return 12;
    }

    /**
     * Loads PDF rows from the Files table, newest added first, optionally narrowed to paths
     * containing the query.
     */
    public final int loadPdfs() {
        pdfItems = new ArrayList<>();
        String selection = "mime_type=?";
        String[] strArr = MediaProjections.fileProjection;
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(pdfExts[0]);
        String[] selectionArgs = {mimeTypeFromExtension};
        closeCursor();
        if (searching) {
            // The trailing space in the selection does not change the SQL.
            selection = selection + " AND " + "_data" + " like ? ";
            selectionArgs = new String[]{mimeTypeFromExtension, "%" + searchQuery + "%"};
            cursor = mContext.getContentResolver().query(MediaStore.Files.getContentUri("external"), strArr, selection, selectionArgs, "date_added DESC");
        } else if (!(mContext == null || MediaStore.Files.getContentUri("external") == null)) {
            cursor = mContext.getContentResolver().query(MediaStore.Files.getContentUri("external"), strArr, selection, selectionArgs, "date_added DESC");
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                pdfItems.add(cursorToItem(5));
            }
        }
        return 8;
    }

    /**
     * Reads stored APK results from SearchResultsProvider instead of scanning storage. The name
     * filter applies only when searching.
     */
    public final int searchApks() {
        String[] strArr = {"NAME", "PATH"};
        String like = "NAME like ?";
        String orderby = "_id DESC";
        closeCursor();
        if (searching) {
            String[] selectionArgs = new String[]{"%" + searchQuery + "%"};
            cursor = mContext.getContentResolver().query(SearchResultsProvider.CONTENT_URI, strArr, like, selectionArgs, orderby);
        } else {
            cursor = mContext.getContentResolver().query(SearchResultsProvider.CONTENT_URI, strArr, null, null, orderby);
        }
        Log.d("FetchData", "Hello searchPrevAPK " + searchQuery);
        apkItems = new ArrayList<>();
        System.out.println("FetchData.searchPrevAPK " + cursor + " " + cursor.getCount());
        if (searching) {
            // Repository matches go in first, so they come before the provider rows in apkItems.
            addMatchingFromRepository();
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setMediaType(4);
                mediaInfo.setTitle(cursor.getString(0));
                mediaInfo.setPath(cursor.getString(1));
                // The MIME type is fixed to the package archive type instead of being read from
                // the provider.
                mediaInfo.setMimeType("application/vnd.android.package-archive");
                // Size and date come from the file itself. File.length and lastModified return 0
                // for a missing file.
                mediaInfo.setMediaSize(new File(mediaInfo.getPath()).length());
                mediaInfo.setDateAdded(new File(mediaInfo.getPath()).lastModified());
                PackageInfo packageArchiveInfo = mContext.getPackageManager().getPackageArchiveInfo(cursor.getString(1), 0);
                // Rows whose path does not parse as a package archive are skipped.
                // searchFilesByExtension keeps such rows.
                if (packageArchiveInfo != null) {
                    mediaInfo.setLabel(packageArchiveInfo.packageName);
                    packageArchiveInfo.applicationInfo.sourceDir = mediaInfo.getPath();
                    packageArchiveInfo.applicationInfo.publicSourceDir = mediaInfo.getPath();
                    mediaInfo.setApplicationInfo(packageArchiveInfo.applicationInfo);
                    apkItems.add(mediaInfo);
                }
                Log.d("FetchData", "Hello searchPrevAPK " + searchQuery + " " + mediaInfo.getTitle());
            }
            cursor.close();
        }
        // Code 14 is reported only when apkItems has at least one item.
        return 14;
    }

    /**
     * Makes one Files query per txtExtensions entry, in array order, with no sort order, and
     * appends all rows to textItems.
     */
    public final int loadTextFiles() {
        ContentResolver contentResolver = mContext.getContentResolver();
        Uri fileUri = MediaStore.Files.getContentUri("external");
        textItems = new ArrayList<>();
        String[] strArr = MediaProjections.fileProjection;
        String selection = "mime_type=?";
        closeCursor();
        if (searching) {
            String searchSelection = selection + " AND " + "_data" + " like ?";
            cursor = mContext.getContentResolver().query(fileUri, strArr, searchSelection, new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(txtExtensions[0]), "%" + searchQuery + "%"}, null);
        } else {
            String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(txtExtensions[0])};
            cursor = contentResolver.query(fileUri, strArr, selection, selectionArgs, null);
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    textItems.add(cursorToItem(6));
                }
            }
        }
        closeCursor();
        if (searching) {
            String searchSelection = selection + " AND " + "_data" + " like ?";
            cursor = mContext.getContentResolver().query(fileUri, strArr, searchSelection, new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(txtExtensions[1]), "%" + searchQuery + "%"}, null);
        } else {
            String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(txtExtensions[1])};
            cursor = contentResolver.query(fileUri, strArr, selection, selectionArgs, null);
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    textItems.add(cursorToItem(7));
                }
            }
        }
        closeCursor();
        if (searching) {
            String searchSelection = selection + " AND " + "_data" + " like ?";
            cursor = mContext.getContentResolver().query(fileUri, strArr, searchSelection, new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(txtExtensions[2]), "%" + searchQuery + "%"}, null);
        } else {
            String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(txtExtensions[2])};
            cursor = contentResolver.query(fileUri, strArr, selection, selectionArgs, null);
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    textItems.add(cursorToItem(8));
                }
            }
        }
        return 6;
    }

    /**
     * Loads videos newest taken first. When searching, only paths containing searchQuery are
     * loaded.
     */
    public final int loadVideos() {
        videoItems = new ArrayList<>();
        closeCursor();
        if (searching) {
            cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaProjections.videoProjection, MediaStore.Video.Media.DATA + " like ?", new String[]{"%" + searchQuery + "%"}, MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");
        } else {
            cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaProjections.videoProjection, null, null, MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setMediaType(2);
                mediaInfo.setMediaId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID)));
                mediaInfo.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME)));
                mediaInfo.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                mediaInfo.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.MIME_TYPE)));
                mediaInfo.setMediaSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                mediaInfo.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_ADDED)) * 1000);
                mediaInfo.setDateModified(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED)));
                videoItems.add(mediaInfo);
            }
        }
        return 3;
    }

    /**
     * Runs on the UI thread for each publishProgress, so every listener callback happens there.
     * The code picks which list field is sent, with its size as the string. Codes 1001 and 1003
     * skip onResults and go only to grouped results, 16 sends both, and unknown codes are dropped.
     */
    @Override
    public void onProgressUpdate(Integer... numArr) {
        super.onProgressUpdate(numArr);
        int intValue = numArr[0];
        if (intValue != 1001) {
            if (intValue != 1003) {
                switch (intValue) {
                    case 1:
                        listener.onResults(numArr[0], imageItems, String.valueOf(imageItems.size()), null);
                        return;
                    case 2:
                        listener.onResults(numArr[0], audioItems, String.valueOf(audioItems.size()), null);
                        return;
                    case 3:
                        listener.onResults(numArr[0], videoItems, String.valueOf(videoItems.size()), null);
                        return;
                    case 4:
                        listener.onResults(numArr[0], apkItems, String.valueOf(apkItems.size()), null);
                        return;
                    case 5:
                        listener.onResults(numArr[0], officeItems, String.valueOf(officeItems.size()), null);
                        return;
                    case 6:
                        listener.onResults(numArr[0], textItems, String.valueOf(textItems.size()), null);
                        return;
                    case 7:
                        combinedItems.addAll(officeItems);
                        combinedItems.addAll(textItems);
                        // Only this code uses the fourth argument, for textItems; every other flat
                        // report passes null.
                        listener.onResults(numArr[0], combinedItems, String.valueOf(combinedItems.size()), textItems);
                        return;
                    case 8:
                        listener.onResults(numArr[0], pdfItems, String.valueOf(pdfItems.size()), null);
                        return;
                    case 9:
                        // No list is sent, only the count as text.
                        listener.onResults(numArr[0], null, String.valueOf(whatsAppImageCount), null);
                        return;
                    case 10:
                        // This is the only case that checks for a null list before taking its
                        // size.
                        listener.onResults(numArr[0], archiveItems, String.valueOf(archiveItems == null ? 0 : archiveItems.size()), null);
                        return;
                    case 11:
                        listener.onResults(numArr[0], downloadItems, String.valueOf(downloadItems.size()), null);
                        return;
                    case 12:
                        // Storage figures travel in the string argument, with no list.
                        listener.onResults(numArr[0], null, rootStorageUsage, null);
                        return;
                    case 13:
                        listener.onResults(numArr[0], null, secondaryStorageUsage, null);
                        return;
                    case 14:
                        // An empty stored-result list sends nothing, so the listener keeps what it
                        // had.
                        if (apkItems.size() > 0) {
                            listener.onResults(numArr[0], apkItems, String.valueOf(apkItems.size()), null);
                            return;
                        }
                        return;
                    case 15:
                        listener.onResults(numArr[0], imageItems, String.valueOf(imageItems.size()), null);
                        return;
                    case 16:
                        // also reported as grouped results below
                        listener.onResults(numArr[0], videoItems, String.valueOf(videoItems.size()), null);
                        break;
                    default:
                        return;
                }
            }
            // Grouped results need the listener to be a CategorizedResultListener; a plain
            // ResultListener gets none and no error.
            if (listener instanceof CategorizedResultListener) {
                ((CategorizedResultListener) listener).onGroupedResults(numArr[0], groupTitles, groupedItems);
            }
        } else if (listener instanceof CategorizedResultListener) {
            ((CategorizedResultListener) listener).onGroupedResults(numArr[0], groupTitles, groupedItems);
        }
    }

    /**
     * Maps the first argument to a loader and publishes the code that loader returns. The loaders
     * run on this worker thread, and each published code makes onProgressUpdate deliver that
     * result.
     */
    @Override
    public Void doInBackground(Integer... numArr) {
        switch (numArr[0]) {
            case 14:
                publishProgress(searchApks());
                break;
            case 1:
                publishProgress(loadImages());
                break;
            case 15:
                publishProgress(loadImagesInBucket());
                break;
            case 3:
                publishProgress(loadVideos());
                break;
            case 16:
                publishProgress(loadVideosInBucket());
                break;
            case 2:
                publishProgress(loadAudio());
                break;
            case 4:
                publishProgress(searchFilesByExtension(".apk"));
                break;
            case 5:
                publishProgress(loadOffice());
                break;
            case 6:
                publishProgress(loadTextFiles());
                break;
            case 7:
                publishProgress(loadOfficeAndText());
                break;
            case 8:
                publishProgress(loadPdfs());
                break;
            case 9:
                publishProgress(countWhatsAppImages());
                break;
            case 10:
                publishProgress(loadArchives());
                break;
            case 11:
                publishProgress(loadDownloads());
                break;
            case 1003:
                // Code 1003 also reads a second argument, so it must be started with two integers.
                publishProgress(loadFoldersByDate(numArr[1]));
                break;
            case 1001: // LOAD_ALL
                publishProgress(loadAll());
                break;
            case 12:
                publishProgress(loadRootStorageUsage());
                break;
            case 13:
                publishProgress(loadStorageUsage());
                break;
            // Code 102 computes both storage figures, reported as 12 and then 13.
            case 102:
                publishProgress(loadRootStorageUsage());
                publishProgress(loadStorageUsage());
                break;
            // Any other code loads everything in turn, and each category is reported as soon as it
            // finishes. The extension scan at the end replaces apkItems from the earlier
            // searchApks, so report 4 follows report 14 with the scanned list.
            default:
                publishProgress(loadRootStorageUsage());
                publishProgress(loadStorageUsage());
                publishProgress(loadImages());
                publishProgress(loadVideos());
                publishProgress(loadAudio());
                publishProgress(searchApks());
                publishProgress(loadOfficeAndText());
                publishProgress(loadArchives());
                publishProgress(loadPdfs());
                publishProgress(countWhatsAppImages());
                publishProgress(loadDownloads());
                publishProgress(searchFilesByExtension(".apk"));
                break;
        }
        return null;
    }

    /**
     * Picks the largest unit whose power of 1024 is strictly below the value and prints the
     * quotient with two decimals.
     */
    public String formatSize(long j) {
        for (int length = sizeUnits.length - 1; length >= 0; length--) {
            double pow = Math.pow(1024.0d, (double) length);
            if (((double) j) > pow) {
                // The first power strictly below the value wins. For example, 1536 gives '1.50
                // Kb', but exactly 1024 is not above 1024 to the first power and becomes '1024.00
                // Bytes'.
                return String.format(Locale.getDefault(), "%3.2f %s", Double.valueOf(((double) j) / pow), sizeUnits[length]);
            }
        }
        // Reached only for values of 1 or less, that is 0, 1 or negatives, which come back as bare
        // digits.
        return Long.toString(j);
    }

    /**
     * Returns the album-art column of the album with this id. It returns null when the query
     * fails, finds no row, or the column holds no value.
     */
    public final String getAlbumArt(long j) {
        Cursor query = mContext.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.AlbumColumns.ALBUM_ART}, "_id=?", new String[]{Long.toString(j)}, null);
        String string = null;
        if (query != null) {
            if (query.moveToFirst()) {
                string = query.getString(0);
            }
            query.close();
        }
        return string;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Scans storage from root with a FileSearcher that is given the SearchResultsProvider URI and
     * the extension as its query. It then reads every row of that provider, highest id first,
     * without searchQuery filtering.
     */
    public final int searchFilesByExtension(String str) {
        FileSearcher fileSearcher = new FileSearcher(mContext);
        fileSearcher.setTargetUri(SearchResultsProvider.CONTENT_URI);
        fileSearcher.setQuery(str);
        File file = root != null ? new File(root) : new File("/");
        fileSearcher.clearResults();
        fileSearcher.setRoot(file);
        fileSearcher.searchDirectory(file);
        String[] strArr = {"NAME", "PATH"};
        String orderby = "_id DESC";
        // This is a local cursor, separate from the shared field, and it is closed after the loop.
        Cursor cursor = mContext.getContentResolver().query(SearchResultsProvider.CONTENT_URI, strArr, null, null, orderby);
        String str2 = "FetchData.searchAPK ";
        apkItems = new ArrayList<>();
        System.out.println(str2 + cursor);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                StringBuilder sb = new StringBuilder();
                sb.append(str2);
                sb.append(cursor.getCount());
                System.out.println(sb.toString());
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setMediaType(4);
                mediaInfo.setTitle(cursor.getString(0));
                mediaInfo.setPath(cursor.getString(1));
                mediaInfo.setMimeType("application/vnd.android.package-archive");
                mediaInfo.setMediaSize(new File(mediaInfo.getPath()).length());
                mediaInfo.setDateAdded(new File(mediaInfo.getPath()).lastModified());
                PackageInfo packageArchiveInfo = mContext.getPackageManager().getPackageArchiveInfo(cursor.getString(1), 0);
                if (packageArchiveInfo != null) {
                    mediaInfo.setLabel(packageArchiveInfo.packageName);
                    packageArchiveInfo.applicationInfo.sourceDir = mediaInfo.getPath();
                    packageArchiveInfo.applicationInfo.publicSourceDir = mediaInfo.getPath();
                    mediaInfo.setApplicationInfo(packageArchiveInfo.applicationInfo);
                }
                // Rows are added even when the archive cannot be parsed; such items have no label
                // and no ApplicationInfo.
                apkItems.add(mediaInfo);
            }
            cursor.close();
        }
        return 4;
    }

    /**
     * Counts every entry directly inside the images folder under FileUtils.getWhatsAppFolder(),
     * subfolders included, and subtracts one when the Sent subfolder exists. For example, 10
     * entries with Sent present give 9.
     */
    public final int countWhatsAppImages() {
        String str = FileUtils.getWhatsAppFolder() + "/Media/WhatsApp Images/";
        String str2 = str + "Sent";
        File file = new File(str);
        if (file.exists()) {
            whatsAppImageCount = file.listFiles().length;
            if (new File(str2).exists()) {
                whatsAppImageCount--;
            }
        }
        return 9;
    }

    /**
     * Closes the cursor the last loader left in the shared field; the field itself is not nulled
     * here.
     */
    @Override
    public void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        Cursor cursor = this.cursor;
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Nulling the field after closing means no later loader or onPostExecute closes the same
     * cursor again through it.
     */
    private void closeCursor() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    /**
     * Returns the duration read from the file's metadata, or 0 for a missing or empty file. The
     * file is opened through this app's FileProvider authority, the package name plus '.provider',
     * so it must lie under a path that provider exposes.
     */
    public final long getVideoDuration(Context context, File file) {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            if (!file.exists() || file.length() <= 0) {
                mediaMetadataRetriever.release();
                return 0;
            }
            mediaMetadataRetriever.setDataSource(context, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
            // Metadata key 9 is read as text and parsed as a long; if that value is null,
            // parseLong throws and the catch returns 0.
            long parseLong = Long.parseLong(mediaMetadataRetriever.extractMetadata(9));
            mediaMetadataRetriever.release();
            return parseLong;
        } catch (Throwable throwable) {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Throwable ignored) {
                }
            }
            // A file the retriever can't read, with no duration, or outside the provider's paths
            // counts as duration 0, like a missing file.
            return 0;
        }
    }

    /**
     * Group files by date.
     *
     * @param file the root folder for file loading
     * @return grouped file items
     */
    public final Map<Date, List<MediaInfo>> groupFilesByDate(int mediaType, String file, int id) {
        // Groups only the direct entries of the directory that Utils.getDirectory returns for the
        // path; a null listing makes the method return null.
        File[] files = Utils.getDirectory(file).listFiles();
        if (files != null) {
            Map<Date, List<MediaInfo>> date2items = new HashMap<>();
            SimpleDateFormat yearMonthDay = new SimpleDateFormat("EEEE MMM dd, yyyy");
            // Ids start one above the given id and advance only when an item is filed into a
            // group, so filed items get consecutive ids in listing order.
            int nextId = id + 1;
            for (File f : files) {
                String mimeType = FileUtils.getMimeType(f);
                System.out.println("FetchData.getReceivedData " + mimeType);
                MediaInfo item = new MediaInfo();
                // Refines the type by MIME substring for two folder types. For 11: 'pdf' gives 5,
                // 'text' gives 6, anything else 11. For 14: 'zip' gives 9, 'rar' 10, 'document'
                // 11, anything else 14. Any other folder type is used unchanged; for example, type
                // 14 with 'application/zip' becomes 9.
                item.setMediaType(mediaType == 11 ? mimeType.contains("pdf") ? 5 : mimeType.contains("text") ? 6 : 11 : mediaType == 14 ? mimeType.contains("zip") ? 9 : mimeType.contains("rar") ? 10 : mimeType.contains("document") ? 11 : 14 : mediaType);
                item.setMediaId(nextId);
                item.setMimeType(mimeType);
                item.setTitle(f.getName());
                item.setPath(f.toString());
                item.setMediaSize(f.length());
                // Audio items get album art, and audio and video items get a duration, so each
                // costs extra queries or a metadata read per file.
                if (mediaType == 3) {
                    item.setCoverPath(getAudioAlbumArt(mContext, f));
                }
                if (mediaType == 3 || mediaType == 2) {
                    item.setDuration(getVideoDuration(mContext, f));
                }
                item.setDateAdded(new File(item.getPath()).lastModified());
                if (mediaType == 4) {
                    item.setMimeType("application/vnd.android.package-archive");
                    PackageInfo packageArchiveInfo = mContext.getPackageManager().getPackageArchiveInfo(f.toString(), 0);
                    if (packageArchiveInfo != null) {
                        item.setLabel(packageArchiveInfo.packageName);
                        packageArchiveInfo.applicationInfo.sourceDir = item.getPath();
                        packageArchiveInfo.applicationInfo.publicSourceDir = item.getPath();
                        item.setApplicationInfo(packageArchiveInfo.applicationInfo);
                    }
                }
                try {
                    // Formatting to a day string and parsing it back drops the time of day. Files
                    // modified on the same calendar day in the default time zone therefore map to
                    // equal Date keys.
                    String yearMonthParse = yearMonthDay.format((new Date(f.lastModified())));
                    Date date = yearMonthDay.parse(yearMonthParse);
                    List<MediaInfo> items = date2items.get(date);
                    if (items == null) {
                        items = new ArrayList<>();
                        date2items.put(date, items);
                    }
                    items.add(item);
                    nextId++;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return date2items;
        }
        return null;
    }

    /**
     * Finds the album id of the music row whose path equals this file's absolute path, then
     * returns getAlbumArt for it. No matching row gives an empty string, while a match whose album
     * has no art gives null.
     */
    public final String getAudioAlbumArt(Context context, File file) {
        long mAlbumId = -1;
        String art = "";
        String[] mCursorCols = new String[]{
                MediaStore.Audio.Media.ALBUM_ID // index 0
        };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                mCursorCols,
                MediaStore.Audio.Media.IS_MUSIC + "=1 AND " + MediaStore.Audio.Media.DATA + " = ?",
                new String[]{file.getAbsolutePath()},
                null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            mAlbumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
            cursor.close();
            art = getAlbumArt(mAlbumId);
        } else if (cursor != null) {
            cursor.close();
        }
        return art;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives flat results: the code, the list (null for count and storage codes), a string
     * holding the list size or a usage figure, and an extra list that only code 7 fills.
     */
    public interface ResultListener {
        void onResults(int soft, List<MediaInfo> mediaItems, String s, List<MediaInfo> textItems);
    }

    /**
     * Also receives grouped results for codes 1001, 1003 and 16, with titles and groups as
     * parallel lists.
     */
    public interface CategorizedResultListener extends ResultListener {
        void onGroupedResults(int soft, List<String> groupTitles, List<List<MediaInfo>> items);
    }

}
