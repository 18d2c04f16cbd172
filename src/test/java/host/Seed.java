package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

/**
 * Puts a device's state into Robolectric's shadows before the app starts: the apps it has
 * installed and the files its shared storage holds.
 */
public final class Seed {

    private Seed() {
    }

    /**
     * Installs one launchable user app. Its APK is a file of the given size in the app's cache, so
     * the code that reads sizes and copies APKs has something real to read.
     */
    public static PackageInfo installApp(Context context, String packageName, String label, String versionName,
                                         int versionCode, long apkBytes) throws IOException {
        File apkDir = new File(context.getCacheDir(), "seeded-apks");
        apkDir.mkdirs();
        File apk = new File(apkDir, packageName + ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(apkBytes);
            // Each app's APK has its own bytes, as real ones do: its package name comes first.
            file.write(packageName.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.name = label;
        app.nonLocalizedLabel = label;
        app.sourceDir = apk.getAbsolutePath();
        app.publicSourceDir = apk.getAbsolutePath();
        app.dataDir = new File(context.getFilesDir().getParentFile(), packageName).getAbsolutePath();
        app.enabled = true;
        app.flags = 0;
        // Each app has its own uid, the one its package broadcasts carry (PhoneTools).
        app.uid = packageName.hashCode() & 0xffff | 10000;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.setLongVersionCode(versionCode);
        info.applicationInfo = app;
        info.firstInstallTime = System.currentTimeMillis();
        info.lastUpdateTime = info.firstInstallTime;
        shadowOf(context.getPackageManager()).installPackage(info);
        // Every app has an icon on a device; Robolectric's package manager has none unless given one.
        android.graphics.Bitmap icon = android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888);
        icon.eraseColor(0xff000000 | packageName.hashCode());
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new android.graphics.drawable.BitmapDrawable(context.getResources(), icon));
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        return info;
    }

    /**
     * Installs the apps of a list file, one a line:
     * package;label;versionName;versionCode;cacheBytes;dataBytes (all but the package may be left
     * out; the last two are the app's cache and its data use over 30 days, see {@link AppStats}).
     * Blank lines and lines starting with # are skipped.
     */
    public static void installApps(Context context, File list) throws IOException {
        List<String> lines = Files.readAllLines(list.toPath());
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split(";");
            String label = parts.length > 1 ? parts[1] : parts[0];
            String versionName = parts.length > 2 ? parts[2] : "1.0";
            int versionCode = parts.length > 3 ? Integer.parseInt(parts[3].trim()) : 1;
            PackageInfo info = installApp(context, parts[0].trim(), label.trim(), versionName.trim(), versionCode, 256 * 1024);
            if (parts.length > 4) {
                AppStats.set(info, Long.parseLong(parts[4].trim()), parts.length > 5 ? Long.parseLong(parts[5].trim()) : 0);
            }
        }
    }

    /** Copies a folder's tree into the device's shared storage root, keeping the relative paths. */
    public static void copyFiles(File from) throws IOException {
        Path source = from.toPath();
        Path target = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path to = target.resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(path, to, java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                            java.nio.file.StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
    }
}
