/*
 * Copies the installed APK of each non-system app in a list into a backup folder on a background
 * thread, with a progress dialog shown while it runs, and passes the copied apps to a callback.
 * onPreExecute builds and shows the dialog on the UI thread. doInBackground calls extractApk for
 * each item. onProgressUpdate advances the dialog, and onPostExecute dismisses it and calls
 * ExtractCallback.onExtracted with extractedApps. extractApk writes each copy as
 * name_Vversion.apk, points the item's path at the copy and appends the item to extractedApps, the
 * list every later step reads.
 */
package app.taldavex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.BackupActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ApkExtractTask extends AsyncTask<List,String,Boolean> {

    private ExtractCallback mCallback;
    private Context mContext;
    private ProgressDialog dialog;
    /**
     * Filled on the background thread by extractApk and read on the UI thread in onPostExecute,
     * after doInBackground has returned.
     */
    private List<AppInfo> extractedApps = new ArrayList<>();
    /**
     * The value 2 gives the dialog a title and a counted maximum and publishes per-app progress;
     * other values keep the dialog as a spinner with one fixed message.
     */
    private int mode = 0;
    private String message = "";

    public ApkExtractTask(ExtractCallback callback, Context context){
        mCallback = callback;
        mContext = context;
    }

    @Override
    protected Boolean doInBackground(List... params) {
        try {

            // Only the first list passed to execute is processed.
            List<AppInfo> items = params[0];
            if(mode == 2){
                dialog.setMax(items.size());
            }
            for(AppInfo obj : items){
                // The first element is the step added to the progress bar, parsed back to an int
                // in onProgressUpdate; the second becomes the dialog message.
                String[] progText = new String[]{"1",obj.getAppName()};
                if(mode == 2) {
                    publishProgress(progText);
                }
                System.out.println("<<<checking ExtractAPK.makeApk "+obj.getPath());
                extractApk(obj);
            }

        } catch (Exception e) {
            // An exception ends the loop, but apps copied before it stay in extractedApps and are
            // still reported to the callback.
            e.printStackTrace();
        }
        // True when at least one APK was copied; for example, 3 requested and 1 copied gives true.
        return extractedApps.size()>0;
    }

    private void extractApk(AppInfo mAppInfo){
        System.out.println("<<<checking ExtractAPK.extractApkOld1 "+mAppInfo.getPackageName());
        PackageInfo mPackageInfo = null;
        try {
            mPackageInfo = mContext.getPackageManager().getPackageInfo(mAppInfo.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        // Apps that are no longer installed, or that carry the system flag, are skipped with no
        // copy and no callback entry.
        if(mPackageInfo!=null && (mPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            File file = new File(mPackageInfo.applicationInfo.publicSourceDir);
            File f;
            try {

                String strName = mAppInfo.getAppName();

                // Without mounted external storage, the copy goes to the app's private cache
                // directory instead of the archive path.
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    f = new File(BackupActivity.archivePath);
                }
                else {
                    f = mContext.getCacheDir();
                }
                boolean exists  = f.exists();
                if (!exists) {
                    exists = f.mkdirs();
                }
                // If the folder is missing and mkdirs fails, the app is skipped without a message.
                if(exists) {
                    String strExtRem = strName;
                    System.out.println("<<<checking ExtractAPK.extractApkOld "+strExtRem + " - "+strExtRem.contains("/"));
                    // A slash in the app name would add a directory level to the path, so it
                    // becomes a space; for example, name "A/B" with version 2 gives "A B_V2.apk".
                    if (strExtRem.contains("/")) {
                        strExtRem = strExtRem.replace('/', ' ');
                    }
                    file = new File(f.getPath() + "/" + strExtRem +"_V"+mAppInfo.getAppVersion()+ ".apk");
                    // createNewFile returns false when the file already exists, so the exists
                    // check lets an earlier backup with the same name and version be overwritten.
                    if (file.createNewFile() || file.exists()) {
                        // try-with-resources closes both streams even when the copy throws.
                        try (FileInputStream inputStream = new FileInputStream(new File(mPackageInfo.applicationInfo.publicSourceDir));
                             FileOutputStream outStream = new FileOutputStream(file)) {
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = inputStream.read(buf)) > 0) {
                                outStream.write(buf, 0, len);
                            }
                        }
                        // The item now points at the copy, not the installed APK, for whoever
                        // receives the callback list.
                        mAppInfo.setPath(file.getAbsolutePath());
                        extractedApps.add(mAppInfo);
                    } else {
                        System.out.println("<<<checking ExtractAPK.extractApkOld unable to create file");
                    }
                }
            } catch(IOException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // values[0] is the "1" from doInBackground, so each app advances the bar by one.
        dialog.incrementProgressBy(Integer.parseInt(values[0]));
        dialog.setMessage(values[1]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Runs even when nothing was copied; the callback then receives an empty list.
        dialog.dismiss();
        mCallback.onExtracted(extractedApps);
    }

    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(mContext);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if(mode == 2)dialog.setTitle(mContext.getString(R.string.gen_apk));
        dialog.setCancelable(false);
        // The text is formatted into the backing_up string, so setMessage must be called before
        // execute for it to appear.
        dialog.setMessage(String.format(Locale.getDefault(),mContext.getString(R.string.backing_up),message));
        dialog.show();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public interface ExtractCallback{
        public void onExtracted(List<AppInfo> appInfoList);
    }
}
