/*
 * Shows video folders from MediaStore as a three-column grid. onAttach must run first: it builds
 * the adapter over the shared buffer and requires the host context to be a ResultListener, which
 * BucketClickListener later reports to. onCreateView binds the RecyclerView, progress bar and
 * click listeners, and onViewCreated then calls init, which fills buffer from the video table and
 * hands it to the adapter.
 */
package app.filebrowser.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filefetch.MediaBucket;
import app.filefetch.MediaProjections;
import app.image.thumbs.ResultListener;
import app.media.adapter.BucketAdapter;
import app.media.adapter.GridSpacingItemDecoration;

import com.m24apps.sharefile.R;

import java.io.File;
import java.util.ArrayList;

public class BucketGridFragment extends Fragment {
    public BucketAdapter mAdapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyView;
    /**
     * Holds one MediaBucket per kept folder; the adapter is built over this same list, and init
     * appends to it.
     */
    public ArrayList<MediaBucket> buffer = new ArrayList<>();
    public ResultListener bucketClickListener;

    public BucketGridFragment() {

    }

    /**
     * mAdapter exists only after onAttach, hence the null check.
     */
    public void refreshAdapter() {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /**
     * Counts video rows whose bucket id matches by building the selection as text, e.g. id 42
     * gives bucket_id = "42". A null cursor or any exception yields 0, and the cursor is closed on
     * every path.
     */
    public int countVideosInBucket(int bucketID) {
        Cursor cursor = null;
        String where = MediaStore.Video.Media.BUCKET_ID + " = \"" + bucketID + "\"";
        String[] projections = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_ID
        };
        try {
            cursor = getActivity().getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projections, where, null, null);
            if (cursor == null) return 0;
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    public final void init() {
        // Rows come newest first by date taken; a row whose bucket equals one already in buffer is
        // skipped, so the first, newest row decides what is kept.
        final Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaProjections.videoProjection, null, null, "datetaken DESC");
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MediaBucket bucket = new MediaBucket(
                            cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)),
                            cursor.getString(cursor.getColumnIndex(
                                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME)),
                            cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)),
                            false);
                    // DATE_ADDED is in seconds since the epoch; multiplying by 1000 gives
                    // milliseconds, e.g. 5 becomes 5000.
                    bucket.dateValue = cursor.getLong(
                            cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)) * 1000;

                    if (!buffer.contains(bucket)) {
                        // Each new folder costs a second query to count its videos.
                        int count = countVideosInBucket(bucket.id);
                        bucket.count = count;
                        File parent = new File(bucket.path).getParentFile();
                        // Folders whose directory no longer exists on storage are left out even
                        // though MediaStore still lists them.
                        if (parent.exists()) {
                            buffer.add(bucket);
                        }
                    }
                }
            }
            // With no rows the adapter is not updated and the progress bar stays visible.
            if (cursor != null && cursor.getCount() > 0) {
                mAdapter.updateBuckets(buffer);
                progressBar.setVisibility(View.GONE);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    public BucketAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter shares buffer and gets this fragment as its mediaLoader.
        mAdapter = new BucketAdapter(getActivity(), 0, buffer, true);
        mAdapter.mediaLoader = this;
        try {
            // A host that is not a ResultListener fails here with a message naming it.
            this.bucketClickListener = (ResultListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement IBucketClick");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rcRoot = inflater.inflate(R.layout.tabfragment, container, false);

        // рисуем список фаилов
        recyclerView = (RecyclerView) rcRoot.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) rcRoot.findViewById(R.id.progressBar);
        emptyView = (TextView) rcRoot.findViewById(R.id.txt_nodata);

        GridLayoutManager mLayoutManager =
                new GridLayoutManager(getActivity().getApplicationContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(10));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemLongClickListener(new BucketLongClickListener(this));
        mAdapter.setOnItemClickListener(new BucketClickListener(this));

        return rcRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init queries MediaStore synchronously here, after onCreateView has bound the progressBar
        // that it hides.
        init();
    }
}
