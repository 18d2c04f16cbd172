/*
 * Shows in a grid every video the media store lists on external storage, headed by a count label
 * and a summed-size label. Every onResume starts a VideoLoadTask on the shared thread pool.
 * loadVideos queries the store off the main thread and leaves the formatted total in the static
 * totalSizeText. Then onPostExecute, on the main thread, keeps the list, writes both labels and
 * swaps in a new adapter. onCreateView must have found its views before a load completes.
 */
package app.duplicate.ui;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.duplicate_image_video.media.activity.ListImageActivity;

import app.gallery.adapter.ImageGridAdapter;
import app.media.settings.MediaUtils;
import app.selection.SelectionItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoFragment extends BaseFragment {

    public GridView gridView;
    public TextView countView,totalSizeView;
    public String countText;
    /**
     * Static, so every VideoFragment shares one value; it is kept apart from the one in
     * ImageFragment and is written by loadVideos before onPostExecute reads it.
     */
    public static String totalSizeText="0 KB";
    public List<SelectionItem> mediaItems;
    public ImageGridAdapter adapter;
    public Parcelable state;
    /**
     * Copy of the host activity's flagEnabled, taken again at each load.
     */
    public boolean vxEnabled;

    /**
     * Turns each video row into an unchecked SelectionItem holding display name, path, formatted
     * size and, if the file is on disk, its last-modified time. The list is returned reversed, so
     * the provider's final row is first. A detached fragment gets an empty list without querying.
     */
    public ArrayList<SelectionItem> loadVideos() {

        // The host must be a ListImageActivity, or this cast throws.
        ListImageActivity activity = (ListImageActivity) getActivity();
        if (activity == null) {
            return new ArrayList<>();
        }
        if(activity.flagEnabled){
        vxEnabled = true;
        System.out.println("boolean11..."+ vxEnabled);
    }else {
        vxEnabled = false;
        System.out.println("boolean..."+ vxEnabled);
    }
        Cursor cursor = null;
        ArrayList<SelectionItem> videoItemList = new ArrayList<>();

            long sizeImage = 0;
            String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE};
            // With no filter or sort order, all external video rows come back in the provider's
            // default order.
            cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, null);


        // A null cursor, or an empty one whose first read throws, lands in the catch; rows read
        // before any failure stay in the list, and a non-null cursor is always closed.
        try {
            cursor.moveToFirst();
            do {
                SelectionItem videoItem = new SelectionItem();
                videoItem.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                videoItem.setUri(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));

                //file size
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

                // Bytes are added up unformatted; videos of 4000 and 6000 bytes give 10000,
                // formatted once after the loop.
                sizeImage += size;
                String file_size = new MediaUtils().formatSize(size);
                videoItem.setSize(file_size);

                //file date
                File file = new File(videoItem.getUri());
                if(file.exists()){
                    videoItem.setTimestamp(file.lastModified());
                }

                videoItem.setChecked(false);
                videoItemList.add(videoItem);

            } while (cursor.moveToNext());

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("MainActivity.getAllMedia1 exception occurs=" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
            Collections.reverse(videoItemList);
            System.out.println("MainActivity.getAllMedia1 imageItemList size=" + videoItemList.size());
            // Replaced on each load, so a load that finds nothing still resets the label to the
            // format of zero bytes.
            totalSizeText = new MediaUtils().formatSize(sizeImage);

        return videoItemList;

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // These three views are written by onPostExecute, so they must be found here before any
        // load ends.
        View rootView = inflater.inflate(R.layout.dm_video_fragment, container, false);
        gridView=(GridView)rootView.findViewById(R.id.video_cardList);
        countView=(TextView)rootView.findViewById(R.id.total_file);
        totalSizeView=(TextView)rootView.findViewById(R.id.total_size);

        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }


    /**
     * Keeps only a weak reference, so a running load does not hold a destroyed fragment;
     * onPostExecute skips all work once it is cleared.
     */
    public static class VideoLoadTask extends AsyncTask<Integer, Integer, List<SelectionItem>> {

        public WeakReference<VideoFragment> fragmentWeakReference;

        public VideoLoadTask(VideoFragment fragment) {
            this.fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            VideoFragment fragment = fragmentWeakReference.get();
            fragment.showLoadingState();

        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            VideoFragment fragment = fragmentWeakReference.get();
        }

        @Override
        public List<SelectionItem> doInBackground(Integer... params) {
            VideoFragment fragment = fragmentWeakReference.get();
            return fragment.loadVideos();
        }

        @Override
        public void onPostExecute(List<SelectionItem> result) {
            super.onPostExecute(result);
            if(fragmentWeakReference.get()!=null){
                fragmentWeakReference.get().mediaItems=result;
                fragmentWeakReference.get().onItemsLoaded();
                fragmentWeakReference.get().countText= String.valueOf(fragmentWeakReference.get().mediaItems.size());
                setTotals(fragmentWeakReference.get(),fragmentWeakReference.get().countText,totalSizeText);

                fragmentWeakReference.get().adapter=new ImageGridAdapter(fragmentWeakReference.get().getActivity(),
                        fragmentWeakReference.get().mediaItems);
                // The grid's state is saved before the new adapter goes in and restored after, so
                // the user's scroll position survives each reload.
                fragmentWeakReference.get().state=fragmentWeakReference.get().gridView.onSaveInstanceState();
                fragmentWeakReference.get().gridView.setAdapter(fragmentWeakReference.get().adapter);
                fragmentWeakReference.get().gridView.onRestoreInstanceState(fragmentWeakReference.get().state);
            }
        }
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();

        // Every resume reloads the full list with a new task, run on the thread pool in parallel
        // with other tasks.
        new VideoLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void setTotals(VideoFragment fragment,String count, String size) {
        fragment.applyTotals(count,size);
    }
    /**
     * Requires the views from onCreateView. Count "5" with size "20 MB" gives "5 VIDEOS" and "Size
     * : 20 MB".
     */
    public final void applyTotals(String count, String size) {
        String name=count+" VIDEOS";
        countView.setText(name);
        String sizetext="Size : "+size;
        totalSizeView.setText(sizetext);

    }

}
