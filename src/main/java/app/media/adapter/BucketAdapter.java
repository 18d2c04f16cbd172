/*
 * Binds a list of MediaBucket folders into a three-column RecyclerView grid. Each cell shows a
 * thumbnail, the bucket title and its item count in parentheses. It also shows a check overlay
 * when the hosting SendActivity reports the bucket path as selected. Thumbnails load
 * asynchronously on CustomAsyncTask's thread pool, through ImageLoaderTask for video and
 * PicassoImageTask otherwise. Clicks and long clicks from the view holder are forwarded to
 * AdapterView-style listeners with a null parent.
 */
package app.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.ShareAllApplication;
import com.cytezo.shareall.activity.SendActivity;

import app.filebrowser.ui.BucketGridFragment;
import app.filefetch.MediaBucket;
import app.image.thumbs.CustomAsyncTask;
import app.image.thumbs.ImageLoaderTask;
import app.image.thumbs.PicassoImageTask;

import java.util.ArrayList;

public class BucketAdapter extends RecyclerView.Adapter<BucketAdapter.BucketViewHolder> {
    public int placeholderRes;

    public Context mContext;

    public ArrayList<MediaBucket> buckets;

    public int thumbSize;

    public boolean isVideo;
    public AdapterView.OnItemClickListener clickListener;

    public AdapterView.OnItemLongClickListener longClickListener;

   /**
    * Given to ImageLoaderTask for video thumbnails; the constructor does not set it, so callers
    * assign it before binding video buckets.
    */
   public BucketGridFragment mediaLoader;

    /**
     * Highest position animated so far; -1 means none, so position 0 animates on first bind.
     */
    public int lastAnimatedPosition = -1;

    public BucketAdapter(Context context, int i, ArrayList<MediaBucket> arrayList, boolean isVideo) {
        this.placeholderRes = R.drawable.fmanager_ic_cat_image;
        this.buckets = arrayList;
        this.mContext = context;
        this.isVideo = isVideo;
        if (isVideo) {
            this.placeholderRes = R.drawable.fmanager_ic_cat_video;
        }
        // Takes the screen width, subtracts two horizontal spacings and two paddings, and divides
        // by three with integer division; e.g. 1080 px width, 8 px spacing and 12 px padding give
        // (1080 - 40) / 3 = 346 px per thumbnail.
        this.thumbSize = (ShareAllApplication.width - ((context.getResources().getDimensionPixelSize(R.dimen.grid_horizontalspace) * 2) + (context.getResources().getDimensionPixelSize(R.dimen.grid_padding) * 2))) / 3;

    }


    /**
     * Animates a cell only when its position is beyond every one animated before: after positions
     * 0 to 5 have appeared, scrolling back to 2 shows it without animation. updateBuckets does not
     * reset the marker.
     */
    public final void playEntranceAnimation(View view, int i) {
        if (i > this.lastAnimatedPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.bottom_to_top));
            this.lastAnimatedPosition = i;
        }
    }


    class BucketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public CardView container;

        public ImageView imageView;
        public TextView nameView;

        public TextView countView;
        public FrameLayout checkedOverlay;

        public BucketViewHolder(View view) {
            super(view);
            container = (CardView) view.findViewById(R.id.container);
            imageView = (ImageView) view.findViewById(R.id.imageViewFromMediaChooserBucketRowView);
            checkedOverlay = (FrameLayout) view.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            nameView = (TextView) view.findViewById(R.id.txt_medianame);
            countView = (TextView) view.findViewById(R.id.totalcount);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        /**
         * Clears the animation on the card because the same view is reused for another position
         * later.
         */
        public void clearAnimation() {
            container.clearAnimation();
        }

        @Override
        public void onClick(View view) {
            dispatchClick(this);
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the touch, so the click listener does not also fire after a
            // long press.
            dispatchLongClick(this);
            return true;
        }
    }

    @Override
    public void onViewDetachedFromWindow(BucketViewHolder bucketViewHolder) {
        super.onViewDetachedFromWindow(bucketViewHolder);
        // Stops any entrance animation still running when the cell scrolls off screen.
        bucketViewHolder.clearAnimation();
    }

    public MediaBucket getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        this.longClickListener = onItemLongClickListener;
    }

    /**
     * Replaces the list reference rather than copying it and redraws every cell.
     */
    public void updateBuckets(ArrayList<MediaBucket> arrayList) {
        buckets = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BucketViewHolder bucketViewHolder, int position) {
        // Casts the context to SendActivity, so the adapter must be created with that activity as
        // its context; the overlay is set both ways because recycled cells keep the last
        // visibility.
        if (((SendActivity) mContext).isFileSelectedByPath(buckets.get(position).path)) {
            bucketViewHolder.checkedOverlay.setVisibility(View.VISIBLE);
        } else {
            bucketViewHolder.checkedOverlay.setVisibility(View.GONE);
        }
        // Each bind starts a new load task for the bucket's path.
        if (isVideo) {
            new ImageLoaderTask(mediaLoader, bucketViewHolder.imageView, false, this.thumbSize, position).executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, new String[]{buckets.get(position).path});
        } else {
           new PicassoImageTask(mContext,bucketViewHolder.imageView, this.thumbSize, this.placeholderRes).executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, new String[]{buckets.get(position).path});
        }

        bucketViewHolder.nameView.setText(buckets.get(position).title);
        // The count is shown in parentheses, e.g. a count of 12 gives "(12)".
        bucketViewHolder.countView.setText("("+String.valueOf(buckets.get(position).count)+")");
        playEntranceAnimation(bucketViewHolder.container, position);
    }

    public final void dispatchLongClick(BucketViewHolder bucketViewHolder) {
        if (this.longClickListener != null) {
            // Passes a null AdapterView, so listeners must not use their parent argument; the
            // position can be RecyclerView.NO_POSITION while an update is pending, and getItemId
            // returns NO_ID because stable ids are not enabled.
            this.longClickListener.onItemLongClick(null, bucketViewHolder.itemView, bucketViewHolder.getAdapterPosition(), bucketViewHolder.getItemId());
        }
    }

    @Override
    public BucketViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BucketViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fmanager_bucketrow, viewGroup, false));
    }

    public final void dispatchClick(BucketViewHolder bucketViewHolder) {
        if (this.clickListener != null) {
            this.clickListener.onItemClick(null, bucketViewHolder.itemView, bucketViewHolder.getAdapterPosition(), bucketViewHolder.getItemId());
        }
    }
}
