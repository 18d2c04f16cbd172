/*
 * Wraps a Context to answer three questions about installed apps: which packages have a launcher
 * entry, whether an app is a system app, and how a byte count reads to the user.
 */
package com.app.share.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.format.Formatter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Facts about the installed apps for the batch uninstaller.
 */
public class SystemInfoUtil {
    private final Context context;

    public SystemInfoUtil(Context context) {
        this.context = context;
    }

    /**
     * The launcher activities of the installed apps, one per package.
     */
    public List<ResolveInfo> getAllDownloadedApps() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> result = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            // HashSet.add returns false for a package already seen, so only its first launcher
            // activity in the PackageManager's order is kept.
            if (seen.add(info.activityInfo.packageName)) {
                result.add(info);
            }
        }
        return result;
    }

    public boolean isSystemPackage(ApplicationInfo applicationInfo) {
        // Only the FLAG_SYSTEM bit is tested; the other flag bits make no difference.
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public String getFormattedSize(long size) {
        return Formatter.formatFileSize(context, size);
    }
}
