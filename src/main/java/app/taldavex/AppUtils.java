/*
 * Static helpers with no fields of their own, used by the backup and media screens. They build
 * intents for installing and sharing, query the package manager, downscale image files, format
 * byte counts and numbers as text, switch the app locale, and remove entries from MediaStore. Each
 * method takes everything it needs as arguments, such as a Context, ContentResolver, File or
 * Bitmap.
 */
package app.taldavex;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

public class AppUtils {


    /**
     * Wraps the file in a content URI from the FileProvider with authority "<package>.provider"
     * and grants read access, so the installer can open the APK; getUriForFile throws if the file
     * lies outside the provider's configured paths.
     */
    public static void installApk(Context context, String ApkFilePath) {

        File file = new File(ApkFilePath);

        Uri apkURI = FileProvider.getUriForFile(context,context.getPackageName() + ".provider", file);
        Intent installIntent = new Intent(Intent.ACTION_VIEW, apkURI);
        // Sets the same URI again together with the APK MIME type, which replaces the data given
        // to the constructor.
        installIntent.setDataAndType(apkURI, "application/vnd.android.package-archive");
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        context.startActivity(installIntent);
    }


    /**
     * Any exception, such as NameNotFoundException for an unknown name, is reported as not
     * installed.
     */
    public static boolean isPackageInstalled(Context context,String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSystemApp(PackageInfo packageInfo) {
        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }


    /**
     * The first pass reads only the image bounds. The loop then doubles scale while both halved
     * sides stay at least thumbnailSize, and the result is halved once. For example, 1600x1200
     * with size 200 reaches scale 4 and ends at inSampleSize 2, decoding at 800x600. The method
     * returns null on an IOException or OutOfMemoryError.
     */
    public static Bitmap decodeFile(File f, int thumbnailSize) {
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream stream1 = new FileInputStream(f);
            BitmapFactory.decodeStream(stream1, null, o);
            stream1.close();

            //Find the correct scale value. It should be the power of 2.
            int scale = 1;

            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            while(true){
                if(width_tmp/2 < thumbnailSize || height_tmp/2 < thumbnailSize){
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            // Decode with inSampleSize
            if (scale >= 2) {
                // Backs off one power of two, so the decoded bitmap is twice the size the loop
                // reached: 800x600 rather than 400x300 in the example above.
                scale = scale / 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream stream2 = new FileInputStream(f);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(stream2, null, o2);
            } finally {
                stream2.close();
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {}
        // Both caught failures end here, so callers must handle a null bitmap.
        return null;
    }


    public static void setLocale(String language, Context context) {
        // The value "system", which getLanguageCode returns for unknown indexes, leaves the
        // current configuration untouched.
        if (!language.equals("system")) {
            Locale myLocale = new Locale(language);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
    }

    /**
     * Divides in long arithmetic, so the value is cut to whole units before roundToString adds one
     * decimal; for example, 5,242,880 bytes gives "5.0MB".
     */
    public static String formatSize(long size) {
        if (size >= 1073741824L) {
            return roundToString(size / 1073741824L,1)+ "GB";
        }
        if (size >= 1048576L) {
            return roundToString(size / 1048576L,1)+ "MB";
        }
        return roundToString(size / 1024L,1)+ "KB";
    }

    public static String formatSizeDecimal(long size) {
        // Zero or negative input returns "0", which also keeps the logarithm below defined.
        if (size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // digitGroups is the whole part of the base-1024 logarithm; 1,536 bytes gives 1.06, so 1,
        // and formats as "1.5 KB".
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }


    /**
     * Puts "#" between elements with none at the end: {"a","b"} gives "a#b", and an empty array
     * gives an empty buffer.
     */
    public static StringBuffer joinWithHash(String[] s) {
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < s.length; i++) {
            if (i != s.length - 1){
                sb.append(s[i]+"#");
            }else {
                sb.append(s[i]);
            }
        }
        return sb;
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        if (bitmap != null) {
            //Convert bitmap to byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The quality 100 has no effect, since PNG compression is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            return bos.toByteArray();
        } else {
            // A null bitmap yields a one-byte array holding 0, not an empty or null array.
            byte[] none = new byte[1];
            return none;
        }
    }

    public static String roundToString(double value,int toMinplaces){
        // The BigDecimal(double) constructor keeps the exact binary value, and HALF_DOWN then
        // rounds: 1.25 becomes "1.2" and 2 becomes "2.0".
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(toMinplaces,BigDecimal.ROUND_HALF_DOWN);
        return bd.toString();
    }


    /**
     * Tries the canonical path first and, if no row matched, tries the absolute path when it
     * differs. It returns true if the first delete removed any rows or the second removed exactly
     * one.
     */
    public static boolean deleteFromMediaStore(ContentResolver cr, File file) {
        String absPath;
        try {
            absPath = file.getCanonicalPath();
        } catch (IOException e) {
            absPath = file.getAbsolutePath();
        }

        // The Files URI of the "external" volume covers every media type, so a single delete
        // reaches images, video and others.
        Uri uri = MediaStore.Files.getContentUri("external");
        int numRowsDeleted = cr.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] { absPath });
        System.out.println("<<<checking GalleryActivity.deleteFileFromMediaStore() "+numRowsDeleted);

        if (numRowsDeleted == 0) {
            final String absPath2 = file.getAbsolutePath();
            if (!absPath2.equals(absPath)) {
                numRowsDeleted = cr.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] { absPath2 });
                System.out.println("<<<checking GalleryActivity.deleteFileFromMediaStore() "+numRowsDeleted);
                if (numRowsDeleted == 1) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    public static void shareImage(Activity activity, Uri imageUri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Download this cool app from "+"https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        activity.startActivity(Intent.createChooser(share, "Share Image"));
    }

    /**
     * Maps a position in the language picker to a locale code. Indexes 0 and 4 both give "en", and
     * any index outside 0 to 16 gives "system".
     */
    public static String getLanguageCode(int index){
        switch (index){
            case 0:
                return "en";
            case 1:
                return "fr";
            case 2:
                return "pt";
            case 3:
                return "es";
            case 4:
                return "en";
            case 5:
                return "ja";
            case 6:
                return "ru";
            case 7:
                return "ko";
            case 8:
                return "de";
            case 9:
                return "hi";
            case 10:
                return "ar";
            case 11:
                return "in";
            case 12:
                return "bn";
            case 13:
                return "fa";
            case 14:
                return "ms";
            case 15:
                return "fil";
            case 16:
                return "af";
            default:
                return "system";
        }
    }

}
