/*
 * Keeps a second SQLite database, in its own file apart from the main store, with image and video
 * tables of the same shape: name, path and MD5 hash per row. Access goes through the one helper
 * from getInstance. Callers insert rows, read a table back whole as FileRecord lists, delete one
 * row by id, or empty a table. The tables appear the first time a writable database is opened, and
 * the public db field caches a writable handle that ensureDatabase fills on demand.
 */
package app.duplicate.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class TempDatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    public static TempDatabaseHelper instance;
    /**
     * A different file name from the main helper, so the two databases never share tables or ids.
     */
    private static final String DATABASE_NAME = "duplicate_file_db_temp";
    public SQLiteDatabase db;

    /**
     * Returns the one shared helper. Only the application Context of the first call is kept.
     */
    public static TempDatabaseHelper getInstance(Context ctx) {

        // double-checked lazy creation of the shared instance
        synchronized (TempDatabaseHelper.class) {
            // Only the first call builds the helper, while holding the lock on this class; every
            // later call gets that same object back.
            if (instance == null) {
                synchronized (DuplicateDatabaseHelper.class) {
                    if (instance == null) {

                        instance = new TempDatabaseHelper(ctx.getApplicationContext());
                    }
                }
            }
        }
        return instance;
    }
    public TempDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("TempDatabaseHelper.onCreate");
        // Runs only when the file is new. Each temp table matches its main counterpart column for
        // column, and AUTOINCREMENT ids are never reused after a delete.
        String CREATE_TABLE_FILE_IMAGE="CREATE TABLE db_image_temp(id INTEGER PRIMARY KEY AUTOINCREMENT,filename TEXT,filepath TEXT,md5hash TEXT)";

        db.execSQL(CREATE_TABLE_FILE_IMAGE);

        String CREATE_TABLE_FILE_VIDEO="CREATE TABLE db_video_temp(id INTEGER PRIMARY KEY AUTOINCREMENT,filename TEXT,filepath TEXT,md5hash TEXT)";

        db.execSQL(CREATE_TABLE_FILE_VIDEO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reached only when DATABASE_VERSION rises above the stored version: every temp row is
        // lost and both tables are recreated empty.
        db.execSQL("DROP TABLE IF EXISTS db_image_temp");
        db.execSQL("DROP TABLE IF EXISTS db_video_temp");
        onCreate(db);
    }

    /**
     * Lists every row of db_image_temp in SQLite's order, or returns an empty list for an empty
     * table; it is synchronized on this helper, like getAllTempVideos.
     */
    public synchronized List<FileRecord> getAllTempImages(){
        List<FileRecord> fileList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM db_image_temp";

        // Opening writable triggers onCreate on a new file, so db_image_temp exists before the
        // select.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                FileRecord fileRecord = new FileRecord();
                fileRecord.setId(cursor.getInt(cursor.getColumnIndex("id")));
                fileRecord.setName(cursor.getString(cursor.getColumnIndex("filename")));
                System.out.println("DatabaseHelper.getAllFiles=filepath");
                fileRecord.setPath(cursor.getString(cursor.getColumnIndex("filepath")));
                fileRecord.setMd5Hash(cursor.getString(cursor.getColumnIndex("md5hash")));

                // Adding record to list
                fileList.add(fileRecord);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return fileList;
    }

    /**
     * Same mapping as getAllTempImages, read from db_video_temp.
     */
    public synchronized List<FileRecord> getAllTempVideos(){
        List<FileRecord> fileList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM db_video_temp";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                FileRecord fileRecord = new FileRecord();
                fileRecord.setId(cursor.getInt(cursor.getColumnIndex("id")));
                fileRecord.setName(cursor.getString(cursor.getColumnIndex("filename")));
                System.out.println("DatabaseHelper.getAllFiles=filepath");
                fileRecord.setPath(cursor.getString(cursor.getColumnIndex("filepath")));
                fileRecord.setMd5Hash(cursor.getString(cursor.getColumnIndex("md5hash")));

                // Adding record to list
                fileList.add(fileRecord);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return fileList;
    }

    public final void ensureDatabase()
    {
        // Needs getInstance to have run, since the handle comes from the shared instance.
        db=instance.getWritableDatabase();
    }
    /**
     * Empties db_image_temp through a direct call on the shared instance's writable database, not
     * the cached db field; db is still filled first when null.
     */
    public void deleteAllTempImages(){
        if(db==null)
        {
            ensureDatabase();
        }
        // this deletes all records in db_image_temp table
        instance.getWritableDatabase().delete("db_image_temp", null, null);
        System.out.println("TempDatabaseHelper.deleteDatabaseForImage db table deleted");

    }
    public void deleteAllTempVideos(){
        if(db==null)
        {
            ensureDatabase();
        }
        // Deletes through the cached handle, and the null where clause removes every row of the
        // table.
        db.delete("db_video_temp", null, null);
        System.out.println("DatabaseHelper.deleteDatabaseForImage db table deleted");

    }
    /**
     * Matches on id alone, bound as a string; a record whose id is in no row deletes nothing.
     */
    public void deleteTempImageRecord(FileRecord id){
        SQLiteDatabase db = instance.getWritableDatabase();
        db.delete("db_image_temp", "id = ?",
                new String[] { String.valueOf(id.getId()) });

    }
    public void deleteTempVideoRecord(FileRecord id){
        SQLiteDatabase db = instance.getWritableDatabase();
        db.delete("db_video_temp", "id = ?",
                new String[] { String.valueOf(id.getId()) });

    }
    /**
     * Adds one row with the values as given and lets SQLite choose the id; the write goes through
     * the shared instance's writable database.
     */
    public void insertTempImage(String filename,String filepath,String md5Hash)
    {
        if(db==null)
        {
            ensureDatabase();
        }
        ContentValues values = new ContentValues();
        // `id` will be inserted automatically.
        // no need to add it
        values.put("filename", filename);
        values.put("filepath", filepath);
        values.put("md5hash", md5Hash);

        instance.getWritableDatabase().insert("db_image_temp", null, values);

    }

    /**
     * Same steps as insertTempImage, writing into db_video_temp.
     */
    public void insertTempVideo(String filename,String filepath,String md5Hash)
    {
        if(db==null)
        {
            ensureDatabase();
        }
        ContentValues values = new ContentValues();
        // `id` will be inserted automatically.
        // no need to add it
        values.put("filename", filename);
        values.put("filepath", filepath);
        values.put("md5hash", md5Hash);

        instance.getWritableDatabase().insert("db_video_temp", null, values);

    }
}
