package host;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The package manager's reading of an APK file, as a device does it: besides the installed APKs
 * Robolectric knows by path, a file that holds the same bytes as an installed app's APK (a
 * backup copy of it, say) reads as that app, with its paths pointed at the file.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class HostApkArchives extends ShadowApplicationPackageManager {

    @Override
    @Implementation
    protected PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
        PackageInfo known = super.getPackageArchiveInfo(archiveFilePath, flags);
        if (known != null) {
            return known;
        }
        File archive = new File(archiveFilePath);
        for (PackageInfo installed : getInstalledPackages(0)) {
            if (installed.applicationInfo == null || installed.applicationInfo.sourceDir == null) {
                continue;
            }
            File apk = new File(installed.applicationInfo.sourceDir);
            try {
                if (archive.isFile() && apk.isFile() && Files.mismatch(archive.toPath(), apk.toPath()) == -1) {
                    PackageInfo copy = new PackageInfo();
                    copy.packageName = installed.packageName;
                    copy.versionName = installed.versionName;
                    copy.setLongVersionCode(installed.getLongVersionCode());
                    copy.applicationInfo = new android.content.pm.ApplicationInfo(installed.applicationInfo);
                    copy.applicationInfo.sourceDir = archive.getAbsolutePath();
                    copy.applicationInfo.publicSourceDir = archive.getAbsolutePath();
                    return copy;
                }
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }
}
