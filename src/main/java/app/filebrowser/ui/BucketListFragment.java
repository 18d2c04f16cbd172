/*
 * Shows image folders as a three-column grid. When the view is created, init walks every
 * MediaStore image newest first and makes a MediaBucket for each bucket not yet listed. It counts
 * that bucket's images with a second query and keeps the bucket only if its parent folder exists,
 * then passes the list to the adapter. The adapter is built in onAttach over buffer, so it exists
 * before onCreateView wires it into the RecyclerView along with the picker click listeners.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class BucketListFragment extends Fragment
{

    public RecyclerView recyclerView;
    public BucketAdapter mAdapter;
    public ProgressBar progressBar;
    public ResultListener listener;
    public TextView emptyView;

    /**
     * Kept for the fragment's life, not the view's, and shared with the adapter; init only appends
     * to it.
     */
    public ArrayList<MediaBucket> buffer = new ArrayList<>();

    public BucketListFragment()
    {

    }

    public static BucketAdapter getAdapter(BucketListFragment fragment)
    {
        return fragment.mAdapter;
    }

    public static ResultListener getListener(BucketListFragment fragment)
    {
        return fragment.listener;
    }

    public void refreshAdapter()
    {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }


    /**
     * Takes the row count of a second query for image rows whose BUCKET_ID matches id; a null
     * cursor or any exception gives 0, and the cursor is always closed. A bucket holding 12 images
     * returns 12.
     */
    public int countImagesInBucket(int id)
    {
        String where = MediaStore.Images.Media.BUCKET_ID + " = \"" + id + "\"";

        int count = 0;
        Cursor c = null;

        try
        {
            String[] projection = new String[]
                    {
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.BUCKET_ID

                    };

            c = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, null, null);

            if (c == null) return 0;

            count = c.getCount();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(c!=null)
            {
                c.close();
            }
        }
        return count;
    }

    public final void init()
    {

        // Sorted newest DATE_TAKEN first, so the first row seen for a bucket supplies its path and
        // date. This query and every count query run synchronously on the main thread, since
        // onViewCreated calls init.
        Cursor c = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaProjections.imageProjection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        try
        {
            if (c != null)
            {
                while (c.moveToNext())
                {
                    MediaBucket bucket = new MediaBucket(c.getInt(c.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)), c.getString(c.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)), c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)), false);
                    // DATE_ADDED is in seconds; multiplying by 1000L in long arithmetic gives
                    // milliseconds, so 5 becomes 5000.
                    bucket.dateValue = c.getLong(c.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)) * 1000L;
                    // Keep one entry per bucket whose folder still exists
                    if(!buffer.contains(bucket))
                    {
                        // Duplicates are found through buffer.contains, and so through
                        // MediaBucket's equals. A bucket dropped for a missing folder never joins
                        // buffer, so later rows of that bucket are counted and checked again.
                        bucket.count = countImagesInBucket(bucket.id);

                        File file = new File(bucket.path);
                        File folderFile = file.getParentFile();

                        if(folderFile.exists())
                        {
                            buffer.add(bucket);
                        }
                    }


                }
            }

            // With no cursor or no rows, the adapter is not updated, the progress bar is hidden
            // and emptyView is shown.
            if (c != null && c.getCount() > 0)
            {
                // Rows that all fail the folder check still reach this branch, giving the adapter
                // an empty list while emptyView stays hidden.
                mAdapter.updateBuckets(buffer);
                progressBar.setVisibility(View.GONE);
            }
            else
            {
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mAdapter = new BucketAdapter(getActivity(), 0, buffer,false);

        try
        {
            // Any context that is not a ResultListener ends the attach with a ClassCastException.
            listener = (ResultListener) context;
        } catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement IBucketClick");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.tabfragment, container, false);


        recyclerView = v.findViewById(R.id.recycler_view);

        progressBar = v.findViewById(R.id.progressBar);
        emptyView = v.findViewById(R.id.txt_nodata);

        // Three columns per row, each cell spaced by GridSpacingItemDecoration below.
        GridLayoutManager mLayoutManager =
                new GridLayoutManager(getActivity().getApplicationContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(10));
        recyclerView.setAdapter(mAdapter);


        mAdapter.setOnItemLongClickListener(new PickerLongClickListener(this));

        mAdapter.setOnItemClickListener(new PickerClickListener(this));

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        init();

    }
}
