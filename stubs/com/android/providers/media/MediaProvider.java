/*
 * Stand-in for the device's media store: the system's provider behind the "media" authority
 * (android.provider.MediaStore), which Robolectric does not have. It is not part of the app; the
 * start command and the tests register it (host.MediaStoreHost). It answers from the files on the
 * emulated shared storage as they are at each call, the way a media scan would list them.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves the media store's collections from one "files" table, refilled from the storage before
 * each call: {@code <volume>/images/media}, {@code video/media}, {@code audio/media},
 * {@code audio/albums}, {@code file} and {@code downloads}, each also with a trailing row id. Rows
 * keep their _id while their file stays. Selections, arguments and sort orders are SQL, as on a
 * device. Files and folders whose name starts with a dot are not listed, as the scanner skips
 * them. A delete removes the matching files as well as their rows.
 */
public class MediaProvider extends ContentProvider {

    /** MediaStore.Files.FileColumns.MEDIA_TYPE values. */
    static final int TYPE_NONE = 0, TYPE_IMAGE = 1, TYPE_AUDIO = 2, TYPE_VIDEO = 3, TYPE_DOCUMENT = 6;

    private static final String COLUMNS = "_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
            + " _size INTEGER, mime_type TEXT, media_type INTEGER, date_added INTEGER, date_modified INTEGER,"
            + " datetaken INTEGER, bucket_id INTEGER, bucket_display_name TEXT, relative_path TEXT,"
            + " volume_name TEXT, is_pending INTEGER, is_music INTEGER, is_ringtone INTEGER, is_alarm INTEGER,"
            + " is_notification INTEGER, is_podcast INTEGER, duration INTEGER, artist TEXT, artist_id INTEGER,"
            + " album TEXT, album_id INTEGER, width INTEGER, height INTEGER, orientation INTEGER, parent INTEGER";

    private static final String ALBUMS = "(SELECT album_id AS _id, album, album AS album_key, artist,"
            + " NULL AS album_art, count(*) AS numsongs, min(date_modified) AS minyear, max(date_modified) AS maxyear"
            + " FROM files WHERE media_type = " + TYPE_AUDIO + " GROUP BY album_id)";

    private SQLiteDatabase db;
    private final Map<String, Long> ids = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (" + COLUMNS + ")");
        return true;
    }

    /** The storage root that is listed. */
    protected File root() {
        return Environment.getExternalStorageDirectory();
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        List<String> segments = uri.getPathSegments();
        if (segments.size() > 2 && segments.get(1).equals("audio") && segments.get(2).equals("albums")) {
            builder.setTables(ALBUMS);
            if (segments.size() > 3) {
                builder.appendWhere("_id = " + Long.parseLong(segments.get(3)));
            }
        } else {
            builder.setTables("files");
            builder.appendWhere(where(uri));
        }
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        scan();
        String where = "(" + where(uri) + ")" + (selection != null ? " AND (" + selection + ")" : "");
        try (Cursor cursor = db.query("files", new String[]{"_data"}, where, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
        }
        int count = db.delete("files", where, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /** A file put in place by the caller comes in with the next scan; answers the row of its _data. */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        scan();
        String path = values != null ? values.getAsString("_data") : null;
        Long id = path != null ? ids.get(path) : null;
        return id != null ? ContentUris.withAppendedId(uri, id) : null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty() || !isId(segments.get(segments.size() - 1))) {
            return null;
        }
        scan();
        try (Cursor cursor = db.query("files", new String[]{"mime_type"}, "_id = ?",
                new String[]{segments.get(segments.size() - 1)}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** The rows a collection URI stands for. */
    private static String where(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "file";
        StringBuilder where = new StringBuilder();
        switch (kind) {
            case "images":
                where.append("media_type = ").append(TYPE_IMAGE);
                break;
            case "video":
                where.append("media_type = ").append(TYPE_VIDEO);
                break;
            case "audio":
                where.append("media_type = ").append(TYPE_AUDIO);
                break;
            case "downloads":
                where.append("relative_path LIKE '").append(Environment.DIRECTORY_DOWNLOADS).append("/%'");
                break;
            default:
                where.append("1");
                break;
        }
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        if (segments.size() > 2 && isId(last)) {
            where.append(" AND _id = ").append(Long.parseLong(last));
        }
        return where.toString();
    }

    private static boolean isId(String segment) {
        return segment.matches("\\d+");
    }

    /** Refills the table from the storage, keeping each remaining file's _id. */
    private void scan() {
        db.beginTransaction();
        try {
            db.delete("files", null, null);
            File root = root();
            walk(root, root);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void walk(File root, File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                add(root, child);
                walk(root, child);
            } else {
                add(root, child);
            }
        }
    }

    private void add(File root, File file) {
        String path = file.getAbsolutePath();
        Long id = ids.get(path);
        if (id == null) {
            id = nextId++;
            ids.put(path, id);
        }
        File parent = file.getParentFile();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
        String mime = file.isDirectory() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        int type = mediaType(mime);
        String relative = root.toURI().relativize(parent.toURI()).getPath();
        long modified = file.lastModified() / 1000;
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("_data", path);
        row.put("_display_name", name);
        row.put("title", dot > 0 ? name.substring(0, dot) : name);
        row.put("_size", file.isDirectory() ? 0 : file.length());
        row.put("mime_type", mime);
        row.put("media_type", type);
        row.put("date_added", modified);
        row.put("date_modified", modified);
        row.put("datetaken", file.lastModified());
        row.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        row.put("bucket_display_name", parent.equals(root) ? null : parent.getName());
        row.put("relative_path", relative);
        row.put("volume_name", "external_primary");
        row.put("is_pending", 0);
        row.put("parent", ids.get(parent.getAbsolutePath()) != null ? ids.get(parent.getAbsolutePath()) : 0);
        if (type == TYPE_AUDIO) {
            String folder = relative.toLowerCase(Locale.US);
            boolean ringtone = folder.startsWith("ringtones/"), alarm = folder.startsWith("alarms/"),
                    notification = folder.startsWith("notifications/"), podcast = folder.startsWith("podcasts/");
            row.put("is_ringtone", ringtone ? 1 : 0);
            row.put("is_alarm", alarm ? 1 : 0);
            row.put("is_notification", notification ? 1 : 0);
            row.put("is_podcast", podcast ? 1 : 0);
            row.put("is_music", ringtone || alarm || notification || podcast ? 0 : 1);
            // Without tags, the album is the folder's name and the artist is unknown, as on a device.
            String album = parent.getName();
            row.put("album", album);
            row.put("album_id", Math.abs((long) parent.getAbsolutePath().hashCode()));
            row.put("artist", "<unknown>");
            row.put("artist_id", 1);
            row.put("duration", 0);
        } else if (type == TYPE_VIDEO) {
            row.put("duration", 0);
        } else if (type == TYPE_IMAGE) {
            row.put("orientation", 0);
        }
        db.insert("files", null, row);
    }

    private static int mediaType(String mime) {
        if (mime == null) {
            return TYPE_NONE;
        }
        if (mime.startsWith("image/")) {
            return TYPE_IMAGE;
        }
        if (mime.startsWith("video/")) {
            return TYPE_VIDEO;
        }
        if (mime.startsWith("audio/")) {
            return TYPE_AUDIO;
        }
        if (mime.startsWith("text/") || mime.equals("application/pdf") || mime.startsWith("application/msword")
                || mime.startsWith("application/vnd.ms-") || mime.startsWith("application/vnd.openxmlformats")) {
            return TYPE_DOCUMENT;
        }
        return TYPE_NONE;
    }
}
