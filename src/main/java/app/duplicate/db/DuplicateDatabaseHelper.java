/*
 * Stores file records, each a name, a path and an MD5 hash, in two SQLite tables of one local
 * database: one table for images, one for videos. Callers get the shared helper from getInstance.
 * They then add rows, read a whole table back as FileRecord objects, or delete one row by id or
 * every row of a table. The tables are built the first time a writable database is opened. The
 * public db field caches a writable handle, which the bulk delete and insert methods fill on first
 * need through ensureDatabase.
 */
package app.duplicate.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DuplicateDatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    public static DuplicateDatabaseHelper instance;
    private static final String DATABASE_NAME = "duplicate_file_db";
    /**
     * Cached writable handle that stays null until ensureDatabase runs; deleteAllImages and
     * deleteAllVideos delete through it.
     */
    public SQLiteDatabase db;

    /**
     * Returns the one shared helper. Only the application Context of the first call is used; later
     * contexts are ignored while the instance lives.
     */
    public static DuplicateDatabaseHelper getInstance(Context ctx) {

        // double-checked lazy creation of the shared instance
        synchronized (DuplicateDatabaseHelper.class) {
            if (instance == null) {
                synchronized (DuplicateDatabaseHelper.class) {
                    if (instance == null) {

                        // With the application context, the long-lived helper keeps no reference
                        // to the activity that first asked for it.
                        instance = new DuplicateDatabaseHelper(ctx.getApplicationContext());
                    }
                }
            }
        }
        return instance;
    }
    public DuplicateDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs only when the database file does not exist yet. AUTOINCREMENT makes ids keep
        // rising, so an id freed by a delete is never given to a later row.
        String CREATE_TABLE_FILE_IMAGE="CREATE TABLE db_image(id INTEGER PRIMARY KEY AUTOINCREMENT,filename TEXT,filepath TEXT,md5hash TEXT)";

        db.execSQL(CREATE_TABLE_FILE_IMAGE);
        String CREATE_TABLE_FILE_VIDEO="CREATE TABLE db_video(id INTEGER PRIMARY KEY AUTOINCREMENT,filename TEXT,filepath TEXT,md5hash TEXT)";

        db.execSQL(CREATE_TABLE_FILE_VIDEO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only after DATABASE_VERSION is raised above the version stored in the file; both
        // tables lose every row and are rebuilt empty by onCreate.
        db.execSQL("DROP TABLE IF EXISTS db_image");
        db.execSQL("DROP TABLE IF EXISTS db_video");
        onCreate(db);
    }

    /**
     * Returns every row of db_image in the order SQLite yields it, and an empty table gives an
     * empty list because moveToFirst returns false. Being synchronized on this helper, it never
     * overlaps getAllVideos on the same instance.
     */
    public synchronized List<FileRecord> getAllImages(){
        List<FileRecord> fileList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM db_image";

        // Opening the writable database also runs onCreate when the file is new, so the table
        // exists before the query.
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
     * Same row-to-FileRecord mapping as getAllImages, read from db_video.
     */
    public synchronized List<FileRecord> getAllVideos(){
        List<FileRecord> fileList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM db_video";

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
        // Takes the handle from the shared instance, so getInstance must have run before any
        // method that reaches this.
        db=instance.getWritableDatabase();
    }
    public void deleteAllImages(){
        if(db==null)
        {
            ensureDatabase();
        }
        // With no where clause every row is removed, and ids of rows added later still continue
        // above the highest id ever used.
        db.delete("db_image", null, null);
        System.out.println("DatabaseHelper.deleteDatabaseForImage db table deleted");

    }
    public void deleteAllVideos(){
        if(db==null)
        {
            ensureDatabase();
        }
        db.delete("db_video", null, null);
        System.out.println("DatabaseHelper.deleteDatabaseForImage db table deleted");

    }
    /**
     * Only the record's id is read, bound as a string argument. When no row carries that id,
     * nothing is removed; the record itself must not be null.
     */
    public void deleteImageRecord(FileRecord id){
        SQLiteDatabase db = instance.getWritableDatabase();
        db.delete("db_image", "id = ?",
                new String[] { String.valueOf(id.getId()) });

    }
    public void deleteVideoRecord(FileRecord id){
        SQLiteDatabase db = instance.getWritableDatabase();
        db.delete("db_video", "id = ?",
                new String[] { String.valueOf(id.getId()) });

    }

    /**
     * Adds one row with the three values as given and lets SQLite pick the id; after rows 1 and 2,
     * the next insert gets id 3.
     */
    public void insertImage(String filename,String filepath,String md5Hash)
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


        instance.getWritableDatabase().insert("db_image", null, values);

    }
    public void insertVideo(String filename,String filepath,String md5Hash)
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


        instance.getWritableDatabase().insert("db_video", null, values);

    }
}
