/*
 * Caches package metadata in a single SQLite table, adding one row per insert, with booleans
 * stored as 1 or 0 and permissions kept as one text value that is split on '#' when read.
 * createAppInfo turns a PackageInfo into an AppInfo, and insertPackage chains it into insertApp to
 * write the row. queryApps and getAppInfo read rows back through readAppInfo, which maps columns
 * by position, so both queries must request columns in the same order. updateInstallStatus later
 * changes the installed flag on every row of a package.
 */
package app.taldavex;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppCacheDbHelper extends SQLiteOpenHelper {

    /**
     * Shared instance built from the first context passed to getInstance; later calls return it
     * whatever context they pass.
     */
    public static AppCacheDbHelper instance;
    public Context context;

    public AppCacheDbHelper(Context context) {
        super(context, "app_info_cache.db", null, 1);
        this.context = context;
    }

    public static AppCacheDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppCacheDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // package_name has no unique constraint, so inserting the same package twice leaves two
        // rows.
        db.execSQL("CREATE TABLE app_info_cache (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "package_name TEXT," +
                "app_name TEXT," +
                "app_icon BLOB," +
                "app_version INTEGER," +
                "path TEXT," +
                "size BIGINT," +
                "installed_date BIGINT," +
                "app_permission TEXT," +
                "system_app INTEGER," +
                "installed INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2) {
        // Any version change drops the table and recreates it empty, so every cached row is
        // discarded instead of migrated.
        paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS app_info_cache");
        onCreate(paramSQLiteDatabase);
    }

    @SuppressLint("NewApi")
    public AppInfo createAppInfo(PackageInfo packageInfo, PackageManager packageManager) {
        AppInfo info = new AppInfo(packageInfo.packageName);
        info.setInstalledDate(packageInfo.firstInstallTime);
        info.setAppVersion(packageInfo.versionCode);
        info.setPermissions(packageInfo.requestedPermissions);
        // The public source path becomes the stored path and is also copied into sourceDir. The
        // size is that file's length, which File.length reports as 0 when the file is missing.
        info.setPath(packageInfo.applicationInfo.publicSourceDir);
        info.setAppName(packageManager.getApplicationLabel(packageInfo.applicationInfo).toString());

        packageInfo.applicationInfo.sourceDir = info.getPath();
        packageInfo.applicationInfo.publicSourceDir = info.getPath();
        File file = new File(packageInfo.applicationInfo.publicSourceDir);

        info.setSize(file.length());
        System.out.println("<<<checking AppCacheDBHelper.createAppInfo " + info.getAppName());
        // Install state comes from AppUtils for the package name, and system-app state comes from
        // the PackageInfo. The icon is not set here, so the returned AppInfo still has a null
        // bitmap.
        info.setInstalled(AppUtils.isPackageInstalled(context, packageInfo.packageName));
        info.setSystemApp(AppUtils.isSystemApp(packageInfo));

        return info;
    }

    public void insertPackage(PackageInfo packageInfo) {
        insertApp(createAppInfo(packageInfo, context.getPackageManager()));
    }

    public boolean updateInstallStatus(String packageName, boolean installed) {
        if (packageName == null)
            return false;

        try {
            int ins = installed ? 1 : 0;
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("installed", ins);
            // Returns true once the update runs, even when count is 0 and no row matched. It
            // returns false only for a null name or an exception.
            int count = sqLiteDatabase.update("app_info_cache", contentValues, "package_name=?", new String[]{packageName});
            System.out.println("<<<checking AppCacheDBHelper.updateAppInstallStatus() " + count);
            return true;
        } catch (Exception e) {
            System.out.println("<<<checking AppCacheDBHelper.updateAppInstallStatus() e " + e);
            return false;
        }
    }

    public List<AppInfo> queryApps(boolean systemApp, boolean installed) {
        List<AppInfo> infoList = new ArrayList<AppInfo>();
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

            // Both flags must match; for example, systemApp=false and installed=true selects rows
            // with system_app 0 and installed 1.
            String selection = "system_app=?" + " AND " + "installed=?";

            int sys = systemApp ? 1 : 0;
            int ins = installed ? 1 : 0;
            String[] selectionArgs = {String.valueOf(sys), String.valueOf(ins)};

            // readAppInfo expects app_permission at index 7 and installed at index 8
            Cursor cursor = sqLiteDatabase.query(
                    "app_info_cache",
                    new String[]{"package_name", "app_name", "app_icon", "app_version",
                            "path", "size", "installed_date", "app_permission", "installed", "system_app"},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);

            // An empty result, or any exception including one thrown by readAppInfo, returns
            // whatever entries the list already holds, never null.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        AppInfo packageInfo = readAppInfo(cursor);
                        infoList.add(packageInfo);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception ml) {
            ml.printStackTrace();
        }

        return infoList;
    }

    /**
     * Reads columns by index in the order the queries request them; the icon blob is decoded back
     * into a bitmap.
     */
    public final AppInfo readAppInfo(Cursor cursor) {
        AppInfo packageInfo = new AppInfo(cursor.getString(0));
        packageInfo.setAppName(cursor.getString(1));
        packageInfo.setAppIcon(BitmapFactory.decodeByteArray(cursor.getBlob(2), 0, cursor.getBlob(2).length));

        packageInfo.setAppVersion(cursor.getInt(3));
        packageInfo.setPath(cursor.getString(4));
        packageInfo.setSize(cursor.getLong(5));
        packageInfo.setInstalledDate(cursor.getLong(6));
        packageInfo.setPermissions((cursor.getString(7)).split("#"));

        // installed is true only when the column holds exactly 1.
        int ins = cursor.getInt(8);
        packageInfo.setInstalled(ins == 1);
        return packageInfo;
    }

    public AppInfo getAppInfo(String packageName) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        AppInfo appInfo = null;
        Cursor cursor = sqLiteDatabase.query("app_info_cache",
                new String[]{"package_name", "app_name", "app_icon", "app_version", "path", "size", "installed_date", "app_permission", "installed"},
                "package_name=?",
                new String[]{packageName},
                null,
                null,
                null);
        // With several rows for the package, the last one the cursor returns is used; with none,
        // the method returns null.
        if (cursor.getCount() > 0 && cursor.moveToPosition(cursor.getCount() - 1)) {
            appInfo = readAppInfo(cursor);
        }

        cursor.close();
        return appInfo;
    }

    public boolean insertApp(AppInfo item) {
        System.out.println("<<<checking AppCacheDBHelper.insertApp");
        if (item == null)
            return false;

        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("package_name", item.getPackageName());
            contentValues.put("app_name", item.getAppName());
            // The bitmap is converted to bytes by AppUtils, and readAppInfo decodes those bytes
            // with BitmapFactory.
            contentValues.put("app_icon", AppUtils.bitmapToPngBytes(item.getAppIconBitmap()));

            contentValues.put("app_version", item.getAppVersion());
            contentValues.put("path", item.getPath());
            contentValues.put("size", item.getSize());
            contentValues.put("installed_date", item.getInstalledDate());
            // Stores the permission buffer's text, which readAppInfo turns back into an array by
            // splitting on '#'.
            contentValues.put("app_permission", item.getPermissions().toString());
            contentValues.put("system_app", item.isSystemApp() ? 1 : 0);
            contentValues.put("installed", item.isInstalled() ? 1 : 0);

            sqLiteDatabase.insert("app_info_cache", null, contentValues);
            return true;
        } catch (Exception e) {
            System.out.println("<<<checking AppCacheDBHelper.insertApp() e " + e);
            return false;
        }
    }
}
