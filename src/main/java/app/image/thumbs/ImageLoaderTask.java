/*
 * Binds a media path to an ImageView through the shared thumbnail cache. A task is built for
 * either a fragment or an activity, and its background step passes the path through unchanged.
 * onPostExecute then runs on the UI thread and hands the path to the cache, which shows a cached
 * bitmap or starts a thumbnail load. Both constructors size and create the process-wide cache on
 * first use, and later tasks reuse it from CacheHolder.
 */
package app.image.thumbs;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class ImageLoaderTask extends CustomAsyncTask<String, String, String> {

    public final WeakReference<ImageView> mImageViewRef;
    public Activity activity;
    public Fragment fragment;
    public int mWidth;
    /**
     * Static, so all tasks share the one cache held by CacheHolder, and the first task's size and
     * cache size fix it for every later task.
     */
    public static ThumbnailCache mCache;
    public boolean mSkipLoad;
    public int mPosition;

    public ImageLoaderTask(Fragment fragment, ImageView imageView, boolean skipLoad, int size,
                           int position) {
        mImageViewRef = new WeakReference<ImageView>(imageView);
        this.fragment = fragment;
        mWidth = size;
        mSkipLoad = skipLoad;
        mPosition = position;

        // The fragment must be attached to an activity at this point, because getActivity()
        // supplies the system service.
        ActivityManager activityManager = (ActivityManager)fragment.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        final int memClass = activityManager.getMemoryClass();
        // One eighth of the app's memory class in bytes: a memClass of 64 gives 1024*1024*64/8 =
        // 8,388,608 bytes (8 MiB).
        final int cacheSize = 1024 * 1024 * memClass / 8;

        CacheHolder cacheHolder = CacheHolder.getInstance();
        mCache = cacheHolder.mCache;

        if (mCache == null) {
            mCache = new ThumbnailCache(cacheSize, size, size);
            cacheHolder.mCache = mCache;
        }
    }

    @Override
    public void onPostExecute(String mediaPath) {
        ImageView imageView = mImageViewRef.get();
        // The view is held weakly, so if it has already been collected, nothing is shown.
        if (imageView == null) {
            return;
        }
        if (fragment != null) {
            mCache.loadIntoFragment(fragment, mediaPath, imageView, mSkipLoad, mPosition);
        } else if (activity != null) {
            mCache.loadIntoActivity(activity, mediaPath, imageView, mSkipLoad, mPosition);
        }
    }

    @Override
    public String doInBackground(String... path) {
        String uri = path[0];
        return uri;
    }

    public ImageLoaderTask(Activity activity, ImageView imageView, boolean skipLoad, int size,
                           int position) {
        mImageViewRef = new WeakReference<ImageView>(imageView);
        this.activity = activity;
        mWidth = size;
        mSkipLoad = skipLoad;
        mPosition = position;

        ActivityManager activityManager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
        final int memClass = activityManager.getMemoryClass();
        final int cacheSize = 1024 * 1024 * memClass / 8;

        CacheHolder cacheHolder = CacheHolder.getInstance();
        mCache = cacheHolder.mCache;

        if (mCache == null) {
            mCache = new ThumbnailCache(cacheSize, size, size);
            cacheHolder.mCache = mCache;
        }
    }
}
