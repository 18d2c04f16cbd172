/*
 * Finds which installed activities can view a file and picks an icon for it. createViewIntent
 * wraps the file in a FileProvider content Uri with a MIME type from FileUtils,
 * queryFileActivities hands that intent to PackageManager, and getOpenerIcon walks the matches.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.cytezo.shareall.ShareAllApplication;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import java.io.File;
import java.util.List;

public class FileOpener {



    public static List<ResolveInfo> queryActivities(@NonNull Intent intent, Context context) {
            // Flags 0 adds no extra query options, and the list keeps PackageManager's order.
            return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    public static List<ResolveInfo> queryFileActivities(@NonNull File file, Context context) {
        return queryActivities (createViewIntent(file), context);
    }

    public static Intent createViewIntent(@NonNull File file) {
        // The Uri is built with the application instance, not a caller's context, so no Context
        // argument is needed.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name from the application instance plus
        // ".provider". It must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(ShareAllApplication.getInstance(), ShareAllApplication.getInstance().getPackageName() + ".provider", file);
        intent.setDataAndType(uri, FileUtils.getMimeType(file));
        return intent;
    }

    @Nullable
    public static Drawable getOpenerIcon(@NonNull File file, Context context) {
        // Returns the icon of the first match whose loadIcon is non-null; an empty list or
        // all-null icons give null.
        List<ResolveInfo> opener = queryFileActivities(file,context);
        PackageManager packageManager = context.getPackageManager();
        for (ResolveInfo resolveInfo : opener) {
            Drawable drawable = resolveInfo.loadIcon(packageManager);
            if (drawable != null) {
                return drawable;
            }
        }

        return null;
    }

}
