/*
 * Shows installed-app entries grouped under section headers in a RecyclerView, built on
 * SectionedGridAdapter, which maps flat positions to a section and item and then calls
 * bindHeaderView or bindItemView. headers and sectionItems are parallel lists: header i titles
 * section i, and sectionItems.get(i) holds that section's rows. Each row shows the APK file size,
 * an icon from the AppInfo bitmap or the package manager, the app name, and a check overlay whose
 * state comes from the hosting SendActivity. Taps and long presses on rows are turned back into
 * section and item indices and passed to the registered child listeners.
 */
package app.media.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.SendActivity;

import app.taldavex.AppInfo;
import app.taldavex.AppUtils;
import app.ui.SectionedGridAdapter;

import java.io.File;
import java.util.List;

public class AppsSectionAdapter extends
        SectionedGridAdapter<RecyclerView.ViewHolder> {

    /**
     * One inner list per section. getSectionCount and getSectionItemCount read their sizes from
     * here, so headers must hold at least as many entries or bindHeaderView will index past its
     * end.
     */
    public List<List<AppInfo>> sectionItems;
    public List<String> headers;
    /**
     * Used for the package manager and cast to SendActivity when rows are bound, so the adapter
     * expects to be created with that activity.
     */
    public Context mContext;

    public AppsSectionAdapter(Context context,
                              List<String> headers,
                              List<List<AppInfo>> sectionItems) {
        this.headers = headers;
        this.sectionItems = sectionItems;
        mContext = context;
    }

    public int selectedPosition = -1;
    public OnChildClickListener childClickListener;
    public OnChildLongClickListener childLongClickListener;

    @Override
    public int getSectionCount() {
        return sectionItems.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        return sectionItems.get(section).size();
    }

    @Override
    public void bindHeaderView(RecyclerView.ViewHolder holder, int section) {
        AppsSectionAdapter.HeaderViewHolder headerViewHolder = (AppsSectionAdapter.HeaderViewHolder) holder;
        headerViewHolder.getTitleView(headerViewHolder).setText(headers.get(section));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;

        // -1 builds an app row and -2 builds a header. Any other type also falls back to a header,
        // so children must come through as -1 for the cast in bindItemView.
        switch (viewType) {
            case -1:
                view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.fmanager_appsrow, parent, false);
                holder = new AppViewHolder(view);
                break;
            case -2:
                view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.apps_fragment_header, parent, false);

                holder = new AppsSectionAdapter.HeaderViewHolder(view);
                break;
            default:
                view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.apps_fragment_header, parent, false);
                holder = new AppsSectionAdapter.HeaderViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Headers have no animated container, so only app rows are cleared.
        if (holder instanceof AppViewHolder) {
            ((AppViewHolder) holder).clearAnimation();
        }
    }

    @Override
    public int getSubItemViewType(int section, int item, int viewType) {
        return super.getSubItemViewType(section, item, viewType);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, final int section, final int item, int viewType) {
        // The cast holds because child rows are created as AppViewHolder. A header holder reaching
        // here would throw ClassCastException outside the try block.
        AppViewHolder appHolder = (AppViewHolder) holder;
        AppInfo appInfo = sectionItems.get(section).get(item);
        if (appInfo != null) {
            try {
                // The size is the length of the file at getPath(). File.length() returns 0 for a
                // missing file, so such an entry shows a formatted zero size instead of failing.
                appHolder.getSizeView(appHolder).setText(AppUtils.formatSize(new File(appInfo.getPath()).length()));

                // A bitmap already stored on the AppInfo is preferred. The package manager is only
                // consulted when it is null.
                Bitmap appIconBitmap = appInfo.getAppIconBitmap();
                if (appIconBitmap != null) {
                    appHolder.getIconView(appHolder).setImageBitmap(appIconBitmap);
                } else {
                    try {
                        // getPackageInfo throws when the package is not installed. That failure,
                        // like any other here, blanks the icon in the catch below.
                        PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(appInfo.getPackageName(), PackageManager.GET_PERMISSIONS);
                        // Pointing both source paths at the entry's APK makes getApplicationIcon
                        // read the icon resources from the file at getPath().
                        packageInfo.applicationInfo.sourceDir = appInfo.getPath();
                        packageInfo.applicationInfo.publicSourceDir = appInfo.getPath();
                        appHolder.getIconView(appHolder).setImageDrawable(mContext.getPackageManager().getApplicationIcon(packageInfo.applicationInfo));
                    } catch (Exception e) {
                        appHolder.getIconView(appHolder).setImageBitmap(null);
                    }
                }


                appHolder.getNameView(appHolder).setText(appInfo.getAppName());
                // Selection is looked up by a composite key, e.g.
                // "app:Notes:/data/app/notes/base.apk:org.example.notes". Any code that marks apps
                // as selected must build exactly the same string.
                if (((SendActivity) mContext).isFileSelectedByPath("app:" + appInfo.getAppName()
                        + ":" + appInfo.getPath() + ":" + appInfo.getPackageName()) == true) {
                    appHolder.checkOverlay.setVisibility(View.VISIBLE);
                } else {
                    appHolder.checkOverlay.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Holder for section titles; title is the view with id header in apps_fragment_header.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.header);
        }

        TextView getTitleView(HeaderViewHolder holder) {
            return holder.title;
        }
    }

    /**
     * Row holder for one app. It registers itself for click and long click on the whole row view,
     * so every tap goes through the adapter's notify methods.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        public CardView container;
        public ImageView app_icon;
        public TextView nameView;
        public TextView sizeView;
        public FrameLayout checkOverlay;

        public AppViewHolder(View itemView) {
            super(itemView);
            checkOverlay = (FrameLayout) itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            container = itemView.findViewById(R.id.container);
            app_icon = itemView.findViewById(R.id.img_category);
            nameView = itemView.findViewById(R.id.txt_medianame);
            sizeView = itemView.findViewById(R.id.txt_mediasize);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        TextView getSizeView(AppViewHolder holder) {
            return holder.sizeView;
        }

        ImageView getIconView(AppViewHolder holder) {
            return holder.app_icon;
        }

        TextView getNameView(AppViewHolder holder) {
            return holder.nameView;
        }

        public void clearAnimation() {
            container.clearAnimation();
        }

        @Override
        public void onClick(View v) {
            notifyChildClick(this);
        }

        @Override
        public boolean onLongClick(View v) {
            notifyChildLongClick(this);
            // Returning true keeps a click from following the long press when the finger lifts.
            return true;
        }
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        childClickListener = listener;
    }

    public void setOnChildLongClickListener(OnChildLongClickListener longClickListener) {
        childLongClickListener = longClickListener;
    }

    /**
     * Fires only when a listener is set. resolveItem turns the flat adapter position into the two
     * values passed as group and child, while position stays the flat value itself.
     */
    public final void notifyChildClick(AppViewHolder holder) {
        if (this.childClickListener != null) {
            int[] positions = resolveItem(holder.getAdapterPosition());
            this.childClickListener.onChildClick(holder.itemView, positions[0], positions[1], holder.getAdapterPosition(), holder.getItemId());
        }
    }

    /**
     * Uses the same position mapping as notifyChildClick, for long presses.
     */
    public final void notifyChildLongClick(AppViewHolder holder) {
        if (this.childLongClickListener != null) {
            int[] positions = resolveItem(holder.getAdapterPosition());
            this.childLongClickListener.onChildLongClick(holder.itemView, positions[0], positions[1], holder.getAdapterPosition(), holder.getItemId());
        }
    }

    /**
     * group and child are the section and item indices; position is the flat adapter position.
     */
    public interface OnChildClickListener {
        void onChildClick(View view, int group, int child, int position, long id);
    }

    public interface OnChildLongClickListener {
        void onChildLongClick(View view, int group, int child, int position, long id);
    }

}
