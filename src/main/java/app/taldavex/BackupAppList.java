/*
 * Holds one shared list that turns AppInfo entries into MediaInfo records of APK files. populate
 * replaces the list's contents on each call. getList returns that same live list, so a later
 * populate changes what earlier callers hold.
 */
package app.taldavex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.filefetch.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class BackupAppList {

    private List<MediaInfo> list = new ArrayList<>();
    private static final BackupAppList INSTANCE = new BackupAppList();

    public static BackupAppList getInstance(){return INSTANCE;}

    public void populate(Context context,List<AppInfo> items){
        // Clearing first keeps entries from a previous call from mixing with the new ones.
        list.clear();
        for(AppInfo item : items){
            MediaInfo mi = new MediaInfo();
            mi.setMediaType(4);
            mi.setTitle(item.getAppName());
            mi.setPath(item.getPath());
            // Every record gets the standard APK MIME type, whatever the file name.
            mi.setMimeType("application/vnd.android.package-archive");
            mi.setMediaSize(item.getSize());
            mi.setDateAdded(item.getInstalledDate());
            ApplicationInfo appInfo = null;
            try {
                appInfo = context.getPackageManager().getApplicationInfo(item.getPackageName(),0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }catch(Exception e){


            }
            // A package the PackageManager cannot find, or any other failure in the lookup, leaves
            // appInfo null and the entry is dropped, so the result can be shorter than items.
            if(appInfo!=null){
                mi.setLabel(item.getPackageName());
                mi.setApplicationInfo(appInfo);
                list.add(mi);
            }
        }
    }

    public List<MediaInfo> getList(){
        return list;
    }
}
