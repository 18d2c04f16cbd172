/*
 * Scans every image or every video in the device media store, hashes each file's contents with
 * MD5, and stores name, path and hash in a database while showing a running count. onCreate reads
 * the mode from preferences and starts MediaScanTask. On a background thread the task calls
 * getMediaList and computeMd5 through the activity, and it reports progress into the two text
 * views. When the task completes, it opens ScanImageActivity, copies the mode's records into the
 * temp table, clears the first-scan and rescan flags, and closes this screen. Backing out or
 * destroying the screen cancels the task, and a cancelled task finishes the activity.
 */
package com.cytezo.shareall.duplicate_image_video.media.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.m24apps.sharefile.R;

import app.share.handler.BaseActivity;
import app.media.activity.listeners.ScanPromptBackListener;
import app.duplicate.db.FileRecord;
import app.selection.SelectionItem;
import app.prefs.AppPreferences;
import app.media.settings.MediaUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * The public fields and the static accessors below let the nested task read and write activity
 * state through its weak reference.
 */
public class ScanPromptActivity extends BaseActivity {
    public ImageView back;
    /**
     * True scans images and false scans videos; onCreate sets it once from getFragment() and also
     * passes it to the task.
     */
    public boolean imageMode;
    /**
     * Number of media items found, set before hashing starts; progress shows it as the total and
     * it is not changed per item.
     */
    public int processedCount = 0;
    public MediaScanTask scanTask;
    public AppPreferences preference;
    public TextView totalSizeView;
    public TextView updateSizeView;

    /**
     * Holds the activity through a WeakReference and calls get() again at every use rather than
     * keeping a strong reference.
     */
    private static class MediaScanTask extends AsyncTask<Integer, Integer, Void> {
        public WeakReference<ScanPromptActivity> activityRef;
        public boolean imageMode;

        public MediaScanTask(ScanPromptActivity scanPromptActivity, boolean z) {
            this.activityRef = new WeakReference<>(scanPromptActivity);
            this.imageMode = z;
        }

        @Override
        public Void doInBackground(Integer... numArr) {
            // dbCheckTime holds one bit per mode: 1 for images, 2 for videos. A full scan runs only
            // while this mode's bit is clear. A completed scan sets it, so later runs of the same
            // mode skip straight to onPostExecute and reuse the stored records.
            int modeBit = this.imageMode ? 1 : 2;
            if ((ScanPromptActivity.getPreference(this.activityRef.get()).getDbCheckTime() & modeBit) != 0) {
                return null;
            }
            // Collects the items already stored; its size is the progress value published after
            // each insert.
            ArrayList arrayList = new ArrayList();
            List<SelectionItem> mediaList = this.activityRef.get().getMediaList();
            ScanPromptActivity.setProcessedCount(this.activityRef.get(), mediaList.size());
            // This mode's main table is emptied before refilling, so records from an earlier run
            // never mix with this one. The other mode's table is kept.
            if (this.imageMode) {
                this.activityRef.get().getDBObject().deleteAllImages();
            } else {
                this.activityRef.get().getDBObject().deleteAllVideos();
            }
            for (SelectionItem selectionItem : mediaList) {
                // Cancellation is checked once per item. A cancelled run leaves this mode's bit
                // clear, so the next run rebuilds from scratch.
                if (isCancelled()) {
                    break;
                }
                // A file that cannot be read gets a null hash from computeMd5, and its row is
                // still inserted with that null.
                String hashPath = ScanPromptActivity.hashPath(this.activityRef.get(), selectionItem.getUri());
                if (this.imageMode) {
                    this.activityRef.get().getDBObject().insertImage(selectionItem.getTitle(), selectionItem.getUri(), hashPath);
                } else {
                    this.activityRef.get().getDBObject().insertVideo(selectionItem.getTitle(), selectionItem.getUri(), hashPath);
                }
                arrayList.add(selectionItem);
                publishProgress(Integer.valueOf(arrayList.size()));
            }
            System.out.println("AsynTaskForImage.doInBackground database row no="
                    + (this.imageMode ? this.activityRef.get().getDBObject().getAllImages() : this.activityRef.get().getDBObject().getAllVideos()).size());
            if (!isCancelled()) {
                ScanPromptActivity.getPreference(this.activityRef.get()).setDbCheckTime(ScanPromptActivity.getPreference(this.activityRef.get()).getDbCheckTime() | modeBit);
            }
            return null;
        }

        /**
         * AsyncTask calls this on the main thread instead of onPostExecute after a cancel, so no
         * results screen opens and the temp table is left as it was.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            this.activityRef.get().finish();
        }

        @Override
        public void onPostExecute(Void r6) {
            super.onPostExecute(r6);
            // ScanImageActivity is started before this mode's temp table is rebuilt from its main
            // table; every main record of the mode is copied into the temp table.
            Intent intent = new Intent(this.activityRef.get(), ScanImageActivity.class);
            this.activityRef.get().startActivity(intent);
            if (this.imageMode) {
                this.activityRef.get().getTempDBObject().deleteAllTempImages();
            } else {
                this.activityRef.get().getTempDBObject().deleteAllTempVideos();
            }
            // Records are read back from the main table rather than taken from this run's items,
            // so a run skipped by the mode bit still copies the stored records.
            List<FileRecord> records = this.imageMode ? this.activityRef.get().getDBObject().getAllImages() : this.activityRef.get().getDBObject().getAllVideos();
            for (int i = 0; i < records.size(); i++) {
                if (this.imageMode) {
                    this.activityRef.get().getTempDBObject().insertTempImage(records.get(i).getName(), records.get(i).getPath(), records.get(i).getMd5Hash());
                } else {
                    this.activityRef.get().getTempDBObject().insertTempVideo(records.get(i).getName(), records.get(i).getPath(), records.get(i).getMd5Hash());
                }
            }
            // These flags are cleared only on this completion path; onBackPressed sets the
            // first-scan flag back to true when it cancels a running scan.
            ScanPromptActivity.getPreference(this.activityRef.get()).setFirstFullScan(false);
            ScanPromptActivity.getPreference(this.activityRef.get()).setRescan(false);
            this.activityRef.get().finish();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(Integer... numArr) {
            super.onProgressUpdate(numArr);
            // Example: with 120 items found and 3 stored, the views read "3" and "/120".
            String valueOf = String.valueOf(numArr[0]);
            String str = "/" + String.valueOf(ScanPromptActivity.getProcessedCount(this.activityRef.get()));
            this.activityRef.get().updateSizeView.setText(valueOf);
            this.activityRef.get().totalSizeView.setText(str);
        }
    }

    public static AppPreferences getPreference(ScanPromptActivity scanPromptActivity) {
        return scanPromptActivity.preference;
    }

    public static int getProcessedCount(ScanPromptActivity scanPromptActivity) {
        return scanPromptActivity.processedCount;
    }

    public static String hashPath(ScanPromptActivity scanPromptActivity, String str) {
        return scanPromptActivity.computeMd5(str);
    }

    /**
     * Returns the value it stored; the task ignores the return.
     */
    public static int setProcessedCount(ScanPromptActivity scanPromptActivity, int i) {
        scanPromptActivity.processedCount = i;
        return i;
    }

    /**
     * Queries the external media-store table for the current mode for file path, display name and
     * byte size. Each row becomes an unchecked SelectionItem with its size formatted by
     * MediaUtils. The image and video branches differ only in the content URI.
     */
    public ArrayList<SelectionItem> getMediaList() {
        ArrayList<SelectionItem> arrayList = new ArrayList<>();
        if (this.imageMode) {
            String[] strArr = {"_data", "_display_name", "_size"};
            Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strArr, null, null, null);
            try {
                // An exception while reading, such as from an empty or null cursor, is printed and
                // the list read so far is returned, so the result may be empty.
                query.moveToFirst();
                do {
                    SelectionItem selectionItem = new SelectionItem();
                    selectionItem.setTitle(query.getString(query.getColumnIndexOrThrow("_display_name")));
                    // _data holds the file's filesystem path, which computeMd5 later opens
                    // directly with FileInputStream.
                    selectionItem.setUri(query.getString(query.getColumnIndexOrThrow("_data")));
                    selectionItem.setSize(new MediaUtils().formatSize(query.getLong(query.getColumnIndexOrThrow("_size"))));
                    selectionItem.setChecked(false);
                    arrayList.add(selectionItem);
                } while (query.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        } else {
            String[] strArr2 = {"_data", "_display_name", "_size"};
            Cursor query2 = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, strArr2, null, null, null);
            try {
                query2.moveToFirst();
                do {
                    SelectionItem selectionItem2 = new SelectionItem();
                    selectionItem2.setTitle(query2.getString(query2.getColumnIndexOrThrow("_display_name")));
                    selectionItem2.setUri(query2.getString(query2.getColumnIndexOrThrow("_data")));
                    selectionItem2.setSize(new MediaUtils().formatSize(query2.getLong(query2.getColumnIndexOrThrow("_size"))));
                    selectionItem2.setChecked(false);
                    arrayList.add(selectionItem2);
                } while (query2.moveToNext());
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                if (query2 != null) {
                    query2.close();
                }
            }
        }
        return arrayList;
    }

    public final String toHex(byte[] bArr) {
        String str = "";
        for (byte b2 : bArr) {
            // Adding 256 forces three hex digits and substring(1) keeps the last two: byte 0x05
            // gives 261, "105", "05"; byte -1 masks to 255, giving 511, "1ff", "ff".
            str = str + Integer.toString((b2 & 255) + 256, 16).substring(1);
        }
        // A 16-byte MD5 digest therefore becomes a 32-character upper-case string.
        return str.toUpperCase();
    }

    @Override
    public void onBackPressed() {
        MediaScanTask mediaScanTask = this.scanTask;
        // Only a scan that is still running is cancelled, and the first-scan flag is set back to
        // true; onCancelled will later call finish as well.
        if (mediaScanTask != null && mediaScanTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.scanTask.cancel(true);
            this.preference.setFirstFullScan(true);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dm_scanprompt_activity);
        findViewById(R.id.appIcon);
        this.updateSizeView = (TextView) findViewById(R.id.updateSize);
        this.totalSizeView = (TextView) findViewById(R.id.totalSize);
        this.preference = new AppPreferences(this);
        if (this.preference.getFragment()) {
            this.imageMode = true;
        } else {
            this.imageMode = false;
        }
        // execute runs doInBackground off the main thread; the empty Integer array is passed but
        // never read.
        this.scanTask = new MediaScanTask(this, this.imageMode);
        this.scanTask.execute(new Integer[0]);
        this.back = (ImageView) findViewById(R.id.back_scan);
        this.back.setOnClickListener(new ScanPromptBackListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaScanTask mediaScanTask = this.scanTask;
        // Cancels any task not yet finished, including one still pending; cancel(true) interrupts
        // the background thread, and the loop stops at its next per-item check.
        if (mediaScanTask != null && mediaScanTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.scanTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Upper-case hex MD5 of the file's contents, or null if it cannot be read.
    public final String computeMd5(String str) {
        FileInputStream fileInputStream = null;
        String str2;
        try {
            fileInputStream = new FileInputStream(str);
            // Reads 1 KB at a time; read returns -1 at end of file, which ends the loop, and only
            // positive counts feed the digest.
            byte[] bArr = new byte[1024];
            MessageDigest instance = MessageDigest.getInstance("MD5");
            int i = 0;
            while (i != -1) {
                i = fileInputStream.read(bArr);
                if (i > 0) {
                    instance.update(bArr, 0, i);
                }
            }
            str2 = toHex(instance.digest());
        } catch (FileNotFoundException e) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        } catch (IOException e) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        } catch (NoSuchAlgorithmException e) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
            throw th;
        }
        try {
            // On success the stream is closed here, after the try, and any close error is ignored
            // so the hash is still returned.
            fileInputStream.close();
        } catch (IOException ignored) {
        }
        return str2;
    }
}
