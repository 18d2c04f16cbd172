/*
 * Provides time-span constants in milliseconds, human-readable byte sizes and a Glide-based image
 * loader for local files.
 */
package app.media.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.math.BigDecimal;

public class MediaUtils {
    /**
     * The first three products are evaluated in int arithmetic and then widened to long;
     * fifteenDays is 1,296,000,000 ms, below the int maximum. oneMonth (30 days) is above it, so it
     * is computed in long.
     */
    public static long oneDay = 1000 * 60 * 60 * 24;
    public static long oneWeek = 1000 * 60 * 60 * 24 * 7;
    public static long fifteenDays = 1000 * 60 * 60 * 24 * 15;
    public static long oneMonth = 1000L * 60 * 60 * 24 * 30;


    /**
     * Converts the double to its exact binary value, then rounds to i places with half-even
     * rounding; the scale is kept, so 2.0 with i = 1 gives "2.0".
     */
    public String formatDecimal(double f,int i) {
        BigDecimal bigDecimal = new BigDecimal(f);
        bigDecimal = bigDecimal.setScale(i, BigDecimal.ROUND_HALF_EVEN);
        return bigDecimal.toString();
    }

    /**
     * Uses binary units and one decimal place: 1536 gives "1.5KB", 1572864 gives "1.5MB",
     * 1610612736 gives "1.5GB"; 0 and anything under 1 MB, including negative values, fall through
     * to KB.
     */
    public String formatSize(long size) {
        if (size >= 1073741824) {
            return formatDecimal((double) size / 1073741824,1) + "GB";
        }
        if (size >= 1048576) {
            return formatDecimal((double) size / 1048576,1) + "MB";
        }
        return formatDecimal((double) size / 1024,1) + "KB";
    }



    public static void loadImage(Context context, String path, ImageView imageView, boolean asBitmap) {
        RequestOptions requestOptions = new RequestOptions();
        // Unless asBitmap is true, the load bypasses both the memory and the disk cache, so the
        // file is decoded fresh each time.
        if (!asBitmap) {
            requestOptions.skipMemoryCache(true);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        RequestManager requestManager = Glide.with(context);
        // Sets these options as defaults on the request manager returned for this context, so
        // later loads through the same manager inherit them.
        requestManager.applyDefaultRequestOptions(requestOptions);
        RequestBuilder<Drawable> asd = requestManager.load(Uri.fromFile(new File(path)));
        // Shows a version at 10 % of full size first, then swaps in the full image once it is
        // decoded.
        asd.thumbnail(0.1f);
        asd.into(imageView);
    }
}
