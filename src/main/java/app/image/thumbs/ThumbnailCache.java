/*
 * Keeps square video thumbnails in an LRU cache measured in bytes and fills it on demand. The two
 * load methods show a cached bitmap at once. On a miss they show the video placeholder icon and,
 * for the screen types they recognize, start a BitmapLoaderTask, unless told to skip or a load for
 * that key is already pending. The task adds the key to mPending before it runs, builds and stores
 * the thumbnail off the UI thread, then removes the key and refreshes the adapter row or view that
 * asked for it.
 */
package app.image.thumbs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.DetailsActivity;
import com.cytezo.shareall.activity.ReceivedFilesActivityNew;
import com.cytezo.shareall.activity.SearchActivityNew;

import app.filebrowser.ui.BucketGridFragment;
import app.filebrowser.ui.MediaTabFragment;
import app.media.adapter.BucketAdapter;
import app.media.adapter.MediaListAdapter;
import app.media.adapter.SearchAdapter;
import app.media.adapter.SearchGridAdapter;

import java.util.ArrayList;

public class ThumbnailCache {

    /**
     * ThumbnailLruCache sizes each bitmap as width*height*4 bytes, so a 96x96 thumbnail costs
     * 36,864 bytes and an 8 MiB cache holds about 227 of them.
     */
    public LruCache<String, Bitmap> mCache;
    /**
     * Edge length used for both sides of every stored thumbnail.
     */
    public int mMaxWidth;
    /**
     * Keys with a load in flight. This list is touched only from AsyncTask's onPreExecute and
     * onPostExecute, which run on the UI thread, and it keeps one key from being loaded twice at
     * once.
     */
    public ArrayList<String> mPending;

    public ThumbnailCache(int maxSize, int maxWidth, int maxHeight) {
        mMaxWidth = maxWidth;
        mCache = new ThumbnailLruCache(this, maxSize);
        mPending = new ArrayList<String>();
    }

    public final Bitmap getBitmap(String imageKey) {
        // LruCache.get also marks the key as most recently used, and it returns null on a miss.
        Bitmap result = mCache.get(imageKey);
        return result;
    }

    public final void putIfAbsent(String imageKey, Bitmap bitmap) {
        // An existing bitmap for the key is kept and the new one is dropped.
        if (getBitmap(imageKey) == null) {
            mCache.put(imageKey, bitmap);
        }
    }

    public void loadIntoFragment(Fragment fragment, String imageKey, ImageView view, boolean skipLoad, int position) {
        Bitmap loadedBitmap = getBitmap(imageKey);
        if (loadedBitmap != null) {
            view.setImageBitmap(loadedBitmap);
        } else {
            view.setImageResource(R.drawable.fmanager_ic_cat_video);
            // With skipLoad set, the placeholder stays and no load starts, and a key already in
            // mPending is not loaded a second time.
            if (!skipLoad && !mPending.contains(imageKey)) {
                // Only these two fragment types start a load; any other fragment keeps the
                // placeholder.
                if (fragment instanceof MediaTabFragment) {
                    BitmapLoaderTask loader = new BitmapLoaderTask(imageKey, ((MediaTabFragment)fragment).getAdapter());
                    loader.setPosition(position);
                    loader.execute();
                } else if (fragment instanceof BucketGridFragment){
                    BitmapLoaderTask loader = new BitmapLoaderTask(imageKey, ((BucketGridFragment)fragment).getAdapter());
                    loader.setPosition(position);
                    loader.execute();
                }
            }
        }
    }

    public void loadIntoActivity(Activity activity, String imageKey, ImageView view, boolean skipLoad, int position) {
        Bitmap loadedBitmap = getBitmap(imageKey);
        if (loadedBitmap != null) {
            view.setImageBitmap(loadedBitmap);
        } else {
            view.setImageResource(R.drawable.fmanager_ic_cat_video);
            if (!skipLoad && !mPending.contains(imageKey)) {
                // Only these three activities start a load. DetailsActivity passes its ImageView
                // instead of an adapter, and onPostExecute sets that view directly only when the
                // position is -1.
                if (activity instanceof SearchActivityNew) {
                    BitmapLoaderTask loader = new BitmapLoaderTask(imageKey, ((SearchActivityNew)activity).getAdapter());
                    loader.setPosition(position);
                    loader.execute();
                }else if (activity instanceof ReceivedFilesActivityNew) {
                    BitmapLoaderTask loader = new BitmapLoaderTask(imageKey, ((ReceivedFilesActivityNew)activity).getAdapter());
                    loader.setPosition(position);
                    loader.execute();
                } else if (activity instanceof DetailsActivity) {
                    BitmapLoaderTask loader = new BitmapLoaderTask(imageKey, ((DetailsActivity)activity).image);
                    loader.setPosition(position);
                    loader.execute();
                }
            }
        }
    }

    /**
     * Creates a video thumbnail in the background, caches it and refreshes
     * whichever adapter or view requested it.
     */
    private class BitmapLoaderTask extends AsyncTask<Void, Void, Bitmap> {

        public String mImageKey;
        public ImageView mImageView;
        public MediaListAdapter mListAdapter;
        public SearchAdapter mShareAdapter;
        public BucketAdapter mGridAdapter;
        public SearchGridAdapter mFileAdapter;
        public int mPosition;

        public BitmapLoaderTask(String imageKey, SearchAdapter adapter) {
            mShareAdapter = adapter;
            mImageKey = imageKey;
        }

        public BitmapLoaderTask(String imageKey, MediaListAdapter adapter) {
            mListAdapter = adapter;
            mImageKey = imageKey;
        }

        public BitmapLoaderTask(String imageKey, BucketAdapter adapter) {
            mGridAdapter = adapter;
            mImageKey = imageKey;
        }

        public BitmapLoaderTask(String imageKey, SearchGridAdapter adapter) {
            mFileAdapter = adapter;
            mImageKey = imageKey;
        }

        public BitmapLoaderTask(String imageKey, ImageView imageView) {
            mImageView = imageView;
            mImageKey = imageKey;
        }

        public void setPosition(int position) {
            mPosition = position;
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before the background work, so the key is already pending
            // before any later call can check it.
            mPending.add(mImageKey);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            try {
                // Takes a frame of the full-screen kind from the video file at this path, and
                // returns null when no frame can be extracted.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mImageKey, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                if (bitmap != null) {
                    // Scaled to mMaxWidth on both sides without filtering, so the aspect ratio is
                    // not kept: a 1920x1080 frame becomes 96x96 when mMaxWidth is 96.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, mMaxWidth, mMaxWidth, false);
                    // Stored from the background thread, so the bitmap is already cached before
                    // the UI refresh asks for it again.
                    ThumbnailCache.this.storeBitmap(mImageKey, scaledBitmap);
                    return scaledBitmap;
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // Removed even when the load fails, so a later bind can try this key again.
            mPending.remove(mImageKey);
            if (result != null) {
                if (mListAdapter != null) {
                    // The adapter is told that the row changed, so its next bind can pick up the
                    // cached bitmap.
                    mListAdapter.notifyItemChanged(mPosition);
                } else if (mGridAdapter != null){
                    mGridAdapter.notifyItemChanged(mPosition);
                } else if (mFileAdapter != null){
                    // These two adapters are notified one row after the given position, so
                    // position 4 refreshes item 5.
                    mFileAdapter.notifyItemChanged(mPosition + 1);
                } else if (mShareAdapter != null){
                    System.out.println("BitmapLoaderTask.onPostExecute "+mPosition);
                    mShareAdapter.notifyItemChanged(mPosition + 1);
                } else if (mPosition == -1) {
                    mImageView.setImageBitmap(result);
                }
            }
        }
    }

    private void storeBitmap(String key, Bitmap newBitmap) {
        putIfAbsent(key, newBitmap);
    }
}
