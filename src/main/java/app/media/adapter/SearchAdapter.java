/*
 * Adapts a list of titled sections of media items into a sectioned RecyclerView whose rows are
 * headers, grid tiles, media list rows or app list rows. The section machinery in
 * SectionedGridAdapter picks each row's type; onCreateViewHolder inflates a matching layout, and
 * bindItemView casts the holder back by recomputing that type. Tile and thumbnail sizes are
 * computed once in the constructor from the screen width and dimension resources, and shared by
 * every holder. Each bind starts an async image task and reads the current selection from the host
 * activity by file path. Clicks are turned into section and position pairs before they reach the
 * listeners.
 */
package app.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.ShareAllApplication;
import com.cytezo.shareall.activity.ReceivedFilesActivityNew;
import com.cytezo.shareall.activity.SearchActivityNew;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.filefetch.MediaInfo;
import app.image.thumbs.CustomAsyncTask;
import app.image.thumbs.ImageLoaderTask;
import app.image.thumbs.PicassoImageTask;
import app.ui.SectionedGridAdapter;

import java.util.List;

public class SearchAdapter extends SectionedGridAdapter<RecyclerView.ViewHolder> {
    
    /**
     * One title per section, looked up by section index in bindHeaderView; it can be shorter than
     * sections after setSections.
     */
    public List<String> headers;
    /**
     * Item lists by section; getSectionCount and getSectionItemCount read their sizes, so the row
     * layout follows this list and not headers.
     */
    public List<List<MediaInfo>> sections;
    public OnItemClickListener clickListener;
    public OnItemLongClickListener longClickListener;
    public int selectedPosition = -1;
    /**
     * Pixel sizes shared by all holders, set once in the constructor; a screen width change after
     * construction is not picked up.
     */
    public int gridItemSize;
    public int videoSize;
    public int appItemSize;
    /**
     * Cached here, but the bind code re-fetches it if it is null and also calls
     * mContext.getPackageManager() directly in the fallback path.
     */
    public PackageManager packageManager;
    
    /**
     * Treated as the host screen: it is cast to Activity for type 2 thumbnails and checked against
     * two activity types to find the selection state.
     */
    public Context mContext;
    
    public SearchAdapter(Context context, List<String> headers, List<List<MediaInfo>> sections) {
        super();
        this.headers = headers;
        this.sections = sections;
        this.mContext = context;
        packageManager = mContext.getPackageManager();
        
        int smallPadding = context.getResources().getDimensionPixelSize(R.dimen.fm_grid_horizontalspace);
        int BigPadding = context.getResources().getDimensionPixelSize(R.dimen.fm_grid_padding);
        
        // Three tiles share the width left after two small and two big paddings, with integer
        // division; for example width 1080, smallPadding 8 and BigPadding 12 give (1080 - 40) / 3
        // = 346.
        gridItemSize = (ShareAllApplication.width - (smallPadding * 2 + BigPadding * 2)) / 3;
        // App icons are five horizontal spacings wide, so a spacing of 8 px gives 40 px.
        appItemSize=context.getResources().getDimensionPixelSize(R.dimen.fm_grid_horizontalspace)*5;
        videoSize = context.getResources().getDimensionPixelSize(R.dimen.video_size);
    }
    
    
    @Override
    public int getSectionCount() {
        return sections.size();
    }
    
    public List<String> getHeaders() {
        return headers;
    }
    
    @Override
    public void bindHeaderView(RecyclerView.ViewHolder holder, int sectionIndex) {
        HeaderViewHolder title = (HeaderViewHolder) holder;
        
        // An index one past the last header is moved back onto the last header; with 3 headers,
        // index 3 shows headers.get(2).
        if (sectionIndex == headers.size()) {
            sectionIndex--;
        }
        
        // Any other out-of-range index leaves the text untouched, so a recycled header keeps its
        // previous title instead of throwing.
        if (sectionIndex > -1 && headers.size() > 0 && sectionIndex < headers.size()) {
            title.title.setText(headers.get(sectionIndex));
        }
    }
    
    @Override
    public int getSubItemViewType(int section, int position, int headerCount) {
        // The third argument is forwarded unchanged to the base class, which decides the type from
        // it together with section and position.
        int itemViewType = super.getSubItemViewType(section, position, headerCount);
        // Items without their own view type use the grid layout
        if (itemViewType == -1) {
            itemViewType = 3;
        }
        return itemViewType;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type -2 is the header layout, 1 and 2 are the media and app list rows, and 3 is the grid
        // tile; any other value falls through to the header layout below.
        switch (viewType) {
            case -2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_grid_header, parent, false);
                HeaderViewHolder h = new HeaderViewHolder(view);
                
                return h;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item_media, parent, false);
                MediaListViewHolder listViewHolder = new MediaListViewHolder(view);
                return listViewHolder;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item_app, parent, false);
                AppListViewHolder appListViewHolder = new AppListViewHolder(view);
                return appListViewHolder;
            case 3:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.search_grid_item, parent, false);
                GridItemViewHolder gridItemViewHolder = new GridItemViewHolder(view);
                return gridItemViewHolder;
        }
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_grid_header, parent, false);
        HeaderViewHolder h = new HeaderViewHolder(view);
        
        return h;
    }
    
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The tile's container may still be animating when it scrolls off; clearing it keeps the
        // animation from carrying over when the holder is reused.
        if (holder instanceof GridItemViewHolder) {
            ((GridItemViewHolder) holder).clearAnimation();
        }
    }
    
    @Override
    public int getSectionItemCount(int section) {
        // Throws IndexOutOfBoundsException for a section index not in sections, so sections must
        // not shrink without notifying the adapter.
        return sections.get(section).size();
    }
    
    /**
     * Only sections is replaced here. headers is kept, so a changed section count relies on the
     * range guard in bindHeaderView.
     */
    public void setSections(List<List<MediaInfo>> sections) {
        this.sections = sections;
        notifyDataSetChanged();
    }
    
    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int sectionIndex, int childPosition, int absolutePosition) {
       
        // The item is fetched before the type check, so a bad section or child index throws even
        // for types that bind nothing.
        MediaInfo item = sections.get(sectionIndex).get(childPosition);
        // This must give the same type the holder was created for, or the cast in the matching
        // case throws ClassCastException; types without a case bind nothing.
        switch (getSubItemViewType(sectionIndex, childPosition, absolutePosition)) {
            case 3:
                GridItemViewHolder mholder = (GridItemViewHolder) holder;
                mholder.bindData(item, childPosition, absolutePosition);
                break;
            case 2:
                AppListViewHolder appListViewHolder = (AppListViewHolder) holder;
                appListViewHolder.bindData(item, childPosition, absolutePosition);
                break;
            case 1:
                MediaListViewHolder mediaListViewHolder = (MediaListViewHolder) holder;
                mediaListViewHolder.bindData(item, childPosition, absolutePosition);
                break;
        }
      
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }
    
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }
    
    public interface OnItemClickListener {
        void onItemClick(View view, int section, int position, int index, long id);
    }
    
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int section, int position, int index, long id);
    }
    
    /**
     * resolveItem turns the flat adapter position into pos[0] = section and pos[1] = position
     * inside it, while index receives the raw adapter position; nothing happens without a
     * listener.
     */
    public final void notifyClick(BaseViewHolder holder) {
        if (clickListener != null) {
            int[] pos = resolveItem(holder.getAdapterPosition());
            clickListener.onItemClick(holder.itemView, pos[0], pos[1], holder.getAdapterPosition(), holder.getItemId());
        }
    }
    
    /**
     * Grid tile whose image and check overlay heights are changed per item type, so bindData must
     * set them again on every bind.
     */
    public class GridItemViewHolder extends BaseViewHolder {
        public ImageView image;
        public FrameLayout checkFrame;
        public TextView textView;
        public CardView container;
    
        public GridItemViewHolder(View itemView) {
            super(itemView);
            container = (CardView) itemView.findViewById(R.id.container);
            image = itemView.findViewById(R.id.img_category);
            textView = itemView.findViewById(R.id.txt_medianame);
            checkFrame = itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            image.getLayoutParams().height = gridItemSize;
            checkFrame.getLayoutParams().height = gridItemSize;
        }
    
        public void bindData(MediaInfo item, int position, int absolutePosition) {
            // Resets to the square tile height first, because types 2 and 3 switch to videoSize
            // and a recycled holder would otherwise keep that height.
            image.getLayoutParams().height = gridItemSize;
            checkFrame.getLayoutParams().height = gridItemSize;
            // Type 4 shows an app icon. It uses the item's ApplicationInfo when present, and
            // otherwise resolves the label as a package name.
            if (item.getMediaType() == 4) {
            
                if (item.getApplicationInfo() != null) {
                    // The cached manager is restored lazily if it was nulled.
                    if (packageManager == null) packageManager = mContext.getPackageManager();
                    this.image.setImageDrawable(packageManager.getApplicationIcon(item.getApplicationInfo()));
                } else {
                    try {
                        // The installed package is looked up by the item's label, and its source
                        // paths are pointed at the item's file so the icon is read from that file;
                        // any failure, such as a package that is not installed, falls back to the
                        // generic app icon.
                        PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(item.getLabel(), PackageManager.GET_PERMISSIONS);
                        packageInfo.applicationInfo.sourceDir = item.getPath();
                        packageInfo.applicationInfo.publicSourceDir = item.getPath();
                        this.image.setImageDrawable(mContext.getPackageManager().getApplicationIcon(packageInfo.applicationInfo));
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.image.setImageResource(R.drawable.fmanager_ic_cat_app);
                    }
                }
            } else if (item.getMediaType() == 2) {
                image.getLayoutParams().height = videoSize;
                checkFrame.getLayoutParams().height = videoSize;
                image.setPadding(0, 0, 0, 0);
                // Type 2 is loaded from the item's path at gridItemSize with the view's absolute
                // position; the cast requires mContext to be an Activity.
                new ImageLoaderTask(((Activity) mContext), image, false, gridItemSize, absolutePosition).executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, item.getPath());
            } else if (item.getMediaType() == 3) {
                image.getLayoutParams().height = videoSize;
                checkFrame.getLayoutParams().height = videoSize;
                System.out.println("RViewHolder.bindView " + item.getCoverPath());
                image.setPadding(0, 0, 0, 0);
                
                // Type 3 loads from the cover path rather than the file path, with the category
                // icon for the type passed along as well.
                new PicassoImageTask(mContext, image, videoSize, FileUtils.getCategoryIcon(item.getMediaType())).executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, item.getCoverPath());
            } else {
                System.out.println("RViewHolder.bindView " + item.getMediaType());
                image.setPadding(0, 0, 0, 0);
                // All remaining types load from the file path at a third of the screen width.
                new PicassoImageTask(mContext, image, ShareAllApplication.width / 3, FileUtils.getCategoryIcon(item.getMediaType())).executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, item.getPath());
            }
            // Types 1 and 2 show no caption; the text is also cleared so a recycled tile shows no
            // stale title.
            if (item.getMediaType() == 2 || item.getMediaType() == 1) {
                textView.setVisibility(View.GONE);
                textView.setText("");
            } else {
                textView.setVisibility(View.VISIBLE);
        
                textView.setText(item.getTitle());
            }
    
            // Both branches set visibility because holders are reused; a context that is neither
            // activity never shows the check overlay.
            if (mContext instanceof ReceivedFilesActivityNew){
                if (((ReceivedFilesActivityNew)mContext).isSelected(item.getPath())){
                    checkFrame.setVisibility(View.VISIBLE);
                }else{
                    checkFrame.setVisibility(View.GONE);
                }
            }else if (mContext instanceof SearchActivityNew){
                if (((SearchActivityNew)mContext).isPathSelected(item.getPath())){
                    checkFrame.setVisibility(View.VISIBLE);
                }else{
                    checkFrame.setVisibility(View.GONE);
                }
        
            }else{
                checkFrame.setVisibility(View.GONE);
            }
        }
    
        public void clearAnimation() {
            container.clearAnimation();
        }
    }
    
    /**
     * List row for apps; its icon sizes are fixed once in the constructor and never changed in
     * bindData.
     */
    public class AppListViewHolder extends BaseViewHolder {
        public ImageView image;
        public FrameLayout checkFrame;
        public TextView textView;
        public TextView actionText;
        public TextView sizeText;
        public CardView container;
        public FrameLayout image_frame;
        
        public AppListViewHolder(View itemView) {
            super(itemView);
            container = (CardView) itemView.findViewById(R.id.container);
            image = itemView.findViewById(R.id.img_category);
            textView = itemView.findViewById(R.id.txt_medianame);
            checkFrame = itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            image_frame = itemView.findViewById(R.id.image_frame);
            sizeText = itemView.findViewById(R.id.txt_mediasize);
            actionText = itemView.findViewById(R.id.app_action);
            image_frame.getLayoutParams().width = appItemSize;
            image.getLayoutParams().height = appItemSize;
            checkFrame.getLayoutParams().height = appItemSize;
        }
        
        /**
         * Flags 0 asks only whether the package exists; NameNotFoundException means it is not
         * installed, and other exceptions are not caught.
         */
        public final boolean isPackageInstalled(String packagename) {
            try {
                mContext.getPackageManager().getPackageInfo(packagename, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        
        public void bindData(MediaInfo item, int position, int absolutePosition) {
            sizeText.setText(FileUtils.formatSize(item.getMediaSize()));
            // The label is used as the package name, so the action text offers install when no
            // such package is found and run otherwise.
            if (!isPackageInstalled(item.getLabel())) {
                actionText.setText(mContext.getString(R.string.app_install));
            } else {
                actionText.setText(mContext.getString(R.string.app_run));
            }
            
            // Same icon lookup and fallback as the grid tile, including pointing the source paths
            // at the item's file.
            if (item.getMediaType() == 4) {
                if (item.getApplicationInfo() != null) {
                    if (packageManager == null) packageManager = mContext.getPackageManager();
                    this.image.setImageDrawable(packageManager.getApplicationIcon(item.getApplicationInfo()));
                } else {
                    try {
                        PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(item.getLabel(), PackageManager.GET_PERMISSIONS);
                        packageInfo.applicationInfo.sourceDir = item.getPath();
                        packageInfo.applicationInfo.publicSourceDir = item.getPath();
                        this.image.setImageDrawable(mContext.getPackageManager().getApplicationIcon(packageInfo.applicationInfo));
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.image.setImageResource(R.drawable.fmanager_ic_cat_app);
                    }
                }
            } else {
                image.setPadding(0,0,0,0);
                // Non-app items in this row load a thumbnail from the file path at a third of the
                // screen width.
                new PicassoImageTask(mContext, image, ShareAllApplication.width / 3, FileUtils.getCategoryIcon(item.getMediaType())).executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, item.getPath());
            }
    
            // Same caption rule as the grid tile: hidden and cleared for types 1 and 2.
            if (item.getMediaType() == 2 || item.getMediaType() == 1) {
                textView.setVisibility(View.GONE);
                textView.setText("");
            } else {
                textView.setVisibility(View.VISIBLE);
        
                textView.setText(item.getTitle());
            }
    
            if (mContext instanceof ReceivedFilesActivityNew){
                if (((ReceivedFilesActivityNew)mContext).isSelected(item.getPath())){
                    checkFrame.setVisibility(View.VISIBLE);
                }else{
                    checkFrame.setVisibility(View.GONE);
                }
            }else if (mContext instanceof SearchActivityNew){
                if (((SearchActivityNew)mContext).isPathSelected(item.getPath())){
                    checkFrame.setVisibility(View.VISIBLE);
                }else{
                    checkFrame.setVisibility(View.GONE);
                }
        
            }else{
                checkFrame.setVisibility(View.GONE);
            }
        }
    
    
    }
    
    /**
     * List row whose thumbnail frame is resized for types 2 and 3 and restored to its inflated
     * sizes for all other types.
     */
    public class MediaListViewHolder extends BaseViewHolder {
        public ImageView image;
        public FrameLayout checkFrame;
        public TextView textView;
        public TextView sizeText;
        public TextView durationText;
        public CardView container;
        public FrameLayout image_frame;
        private final int defaultFrameWidth;
        private final int defaultImageHeight;
        private final int defaultCheckHeight;
        
        public MediaListViewHolder(View itemView) {
            super(itemView);
            container = (CardView) itemView.findViewById(R.id.container);
            image = itemView.findViewById(R.id.img_category);
            textView = itemView.findViewById(R.id.txt_medianame);
            checkFrame = itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            image_frame = itemView.findViewById(R.id.image_frame);
            sizeText = itemView.findViewById(R.id.txt_mediasize);
            durationText = itemView.findViewById(R.id.txt_media_length);
            // The layout's own sizes are captured once so the default branch can undo a resize
            // left by an earlier type 2 or 3 bind on this recycled holder.
            defaultFrameWidth = image_frame.getLayoutParams().width;
            defaultImageHeight = image.getLayoutParams().height;
            defaultCheckHeight = checkFrame.getLayoutParams().height;
        }
        
        public void bindData(MediaInfo item, int position, int absolutePosition) {
            sizeText.setText(FileUtils.formatSize(item.getMediaSize()));
            textView.setText(item.getTitle());
            // The duration is passed as milliseconds, so 65,000 ms shows as 00:01:05.
            durationText.setText(convertSecondsToHMmSs(item.getDuration()));
            if (item.getMediaType() == 2) {
                // Type 2 gets a grid-wide frame of videoSize height and loads through
                // ImageLoaderTask, which needs mContext to be an Activity.
                image_frame.getLayoutParams().width = gridItemSize;
                image.getLayoutParams().height = videoSize;
                checkFrame.getLayoutParams().height = videoSize;
                image.setPadding(0, 0, 0, 0);
                new ImageLoaderTask(((Activity) mContext), image, false, gridItemSize, absolutePosition).executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, item.getPath());
            } else if (item.getMediaType() == 3) {
                // Type 3 gets a square videoSize frame and loads its cover path.
                image_frame.getLayoutParams().width = videoSize;
                image.getLayoutParams().height = videoSize;
                checkFrame.getLayoutParams().height = videoSize;
                System.out.println("RViewHolder.bindView " + item.getCoverPath());
                image.setPadding(0, 0, 0, 0);
        
                new PicassoImageTask(mContext, image, videoSize, FileUtils.getCategoryIcon(item.getMediaType())).executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, item.getCoverPath());
            } else {
                // Restores the inflated sizes; without this a reused row would keep a video-sized
                // frame.
                image_frame.getLayoutParams().width = defaultFrameWidth;
                image.getLayoutParams().height = defaultImageHeight;
                checkFrame.getLayoutParams().height = defaultCheckHeight;
                image.setPadding(0, 0, 0, 0);
                new PicassoImageTask(mContext, image, ShareAllApplication.width / 3, FileUtils.getCategoryIcon(item.getMediaType())).executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, item.getPath());
            }
            // Selection is read from the host activity by path on each bind, so the check overlay
            // follows its state after a notify.
            if (mContext instanceof ReceivedFilesActivityNew){
                if (((ReceivedFilesActivityNew)mContext).isSelected(item.getPath())){
                    checkFrame.setVisibility(View.VISIBLE);
                }else{
                    checkFrame.setVisibility(View.GONE);
                }
            }else if (mContext instanceof SearchActivityNew){
                if (((SearchActivityNew)mContext).isPathSelected(item.getPath())){
                    checkFrame.setVisibility(View.VISIBLE);
                }else{
                    checkFrame.setVisibility(View.GONE);
                }
        
            }else{
                checkFrame.setVisibility(View.GONE);
            }
        }
    
    
    }
    
    /**
     * Header rows do not extend BaseViewHolder, so headers get no click or long-click handling.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        
        public HeaderViewHolder(View itemView) {
            super(itemView);
            
            title = (TextView) itemView.findViewById(R.id.header);
        }
    }
    
    
    /**
     * Registers itself as both listeners on the whole row and forwards to the adapter's notify
     * methods.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        
        public BaseViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }
        
        @Override
        public void onClick(View view) {
            System.out.println("RViewHolderBase.onClick");
            notifyClick(this);
        }
        
        @Override
        public boolean onLongClick(View view) {
            notifyLongClick(this);
            // Returning true consumes the long press, so a click is not reported on the same
            // gesture as well.
            return true;
        }
    }
    
    /**
     * Mirrors notifyClick: it resolves the flat position into section and position and does
     * nothing when no listener is set.
     */
    public final void notifyLongClick(BaseViewHolder holder) {
        if (longClickListener != null) {
            int[] pos = resolveItem(holder.getAdapterPosition());
            longClickListener.onItemLongClick(holder.itemView, pos[0], pos[1], holder.getAdapterPosition(), holder.getItemId()
            );
        }
    }
    
    
    // Formats a duration given in milliseconds as HH:mm:ss
    public final String convertSecondsToHMmSs(long millis) {
        // Fractions of a second are dropped; 3,723,500 ms gives s = 3723, then 3 seconds, 2
        // minutes and 1 hour, so "01:02:03".
        long s = millis / 1000;
        long second = s % 60;
        long minute = (s / 60) % 60;
        // Hours wrap at 24, so 90,000,000 ms (25 hours) formats as "01:00:00".
        long hr = (s / (60 * 60)) % 24;
        
        return String.format("%02d:%02d:%02d", hr, minute, second);
    }
    
}
