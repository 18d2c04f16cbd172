/*
 * Shows groups of media files as a sectioned grid, with one header per group and a checkbox per
 * item, and keeps running selection totals for the hosting fragment. The constructor checks every
 * item but the first in each group, then adds those items' count and file lengths to checkedCount
 * and fileSize and reports them. Each bound item gets a GroupImageClickListener that opens the
 * file and a CheckboxClickListener that changes the same public totals. Every change reaches the
 * fragment through updateSummary.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;
import com.squareup.picasso.Picasso;

import app.duplicate.ui.DuplicateImageFragment;
import app.media.settings.MediaUtils;
import app.selection.SelectionItem;
import app.ui.SectionedGridAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class GalleryGroupAdapter extends SectionedGridAdapter<GalleryGroupAdapter.GroupViewHolder> {
    /**
     * Keys are read as 0 to getSectionCount()-1, so they must run without gaps from 0; a missing
     * key makes groups.get return null.
     */
    public HashMap<Integer, List<SelectionItem>> groups;
    public Context mContext;
    /**
     * Number of checked items. It is changed both by computeCheckedCount and by
     * CheckboxClickListener, and it is sent to the fragment together with sizeText.
     */
    public int checkedCount = 0;
    public String sizeText ="";
    /**
     * Sum in bytes of the checked files' lengths; sizeText holds this value formatted by
     * MediaUtils.formatSize.
     */
    public long fileSize = 0;
    public DuplicateImageFragment fragment;
    /** Whether each item shows its checkbox. */
    public boolean gridCheckable;
    public boolean selectionEnabled;

    public GalleryGroupAdapter(DuplicateImageFragment fragment1, HashMap<Integer, List<SelectionItem>> groups1, Context context) {
        this.groups = groups1;
        this.mContext = context;
        this.fragment = fragment1;
        // selectDefaults must run first so the checked flags agree with the items whose lengths
        // computeCheckedCount adds; both skip index 0 of each group.
        selectDefaults();
        computeCheckedCount();
        System.out.println("my own gallery item " + this.groups.size());

    }

    /**
     * Static accessor the click listeners use to get the context that starts the viewer
     * activities.
     */
    public static Context getContext(GalleryGroupAdapter adapter) {
        return adapter.mContext;
    }

    public static void refreshSummary(GalleryGroupAdapter adapter) {
        adapter.updateSummary();
    }

    public HashMap<Integer, List<SelectionItem>> getGroups() {
        return groups;
    }

    public void setGridCheckable(boolean gridCheckable) {
        this.gridCheckable = gridCheckable;
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }
    @Override
    public int getSectionItemCount(int index) {
        return groups.get(index).size();
    }


    @Override
    public int getSectionCount() {
        // A null map counts as zero sections here.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int layoutViewType) {
        // view types -2 and -1 come from the sectioned adapter; anything else is the footer
        int layoutId =R.layout.dm_list_item_footer;
        switch (layoutViewType) {
            case -2:
                layoutId = R.layout.dm_list_item_card_big;
                break;
            case -1:
                layoutId = R.layout.dm_list_item_card_small;
                break;
        }

        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        // Every view type shares one holder class, so rows of every kind are built the same way.
        return new GroupViewHolder(v, this);
    }

    @Override
    public void bindHeaderView(GroupViewHolder holder, int groupIndex) {
        // Groups are shown 1-based with no space, so index 0 displays "Group1".
        int groupNo = groupIndex + 1;
        holder.title.setText("Group" + groupNo);
    }

    @Override
    public void bindItemView(GalleryGroupAdapter.GroupViewHolder holder, int groupIndex, int pos, int viewType) {

        String path=groups.get(groupIndex).get(pos).getUri();
        // These are substring tests on the whole path, so ".mpe" also matches every ".mpeg" path.
        // Videos and GIFs load through Glide with the memory cache skipped and show the play
        // overlay. Everything else loads through Picasso, fitted and center-cropped, with the
        // overlay hidden.
        if(path.contains(".3gp") ||path.contains(".mpg")||
                path.contains(".mpeg") ||path.contains(".mpe")||
                path.contains(".mp4")||path.contains(".avi")||
                path.contains(".mkv")||path.contains(".gif")) {

            RequestBuilder<Drawable> glideRequest = Glide.with(mContext).load(new File(path));
            glideRequest.thumbnail(0.5f);
            glideRequest.skipMemoryCache(true).into(holder.image);

            holder.icon.setVisibility(View.VISIBLE);
        }else{
            Picasso.get().load(new File(path)).fit().centerCrop().into(holder.image);

            holder.icon.setVisibility(View.GONE);
        }

        // New listeners are attached on every bind because a recycled holder may now show a
        // different group and position.
        holder.image.setOnClickListener(new GroupImageClickListener(this,path,groupIndex,pos));


        holder.checkbox.setVisibility(gridCheckable ? View.VISIBLE : View.GONE);
        //listener for selecting image
        holder.checkbox.setOnClickListener(new CheckboxClickListener(this,groupIndex,pos,holder));

        //determining if item selected or not, adding check if already selected
        if (groups.get(groupIndex).get(pos).isChecked()) {
            holder.checkbox.setChecked(true);

        } else {
            holder.checkbox.setChecked(false);

        }
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the views of one header, item or footer row. findViewById returns null for any id the
     * inflated layout lacks, so a field can be null depending on the row type.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final TextView title;
        public final ImageView image;
        public final LinearLayout icon;
        public final CheckBox checkbox;

        public String path;

        public final GalleryGroupAdapter adapter;

        public GroupViewHolder(View itemView,GalleryGroupAdapter adapter) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.list_item_header);
            image = (ImageView)itemView.findViewById(R.id.thumbnail);
            icon = (LinearLayout)itemView.findViewById(R.id.dm_videoplay_bg);
            checkbox = (CheckBox)itemView.findViewById(R.id.dmcheckbox);

            this.adapter=adapter;
            path="";
            // The row-level handler does nothing; taps are handled by the thumbnail and checkbox
            // listeners set in bindItemView.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Counts the items checked by default: every item of each group
     * except the first one.
     *
     * @return the checked count
     */
    public final int computeCheckedCount() {
        // Adds size - 1 per group onto the existing checkedCount, and the checked files' lengths
        // onto fileSize, so groups of 3 and 2 items add 3 and calling it twice counts them twice.
        int selectedCount;
        // Worked example: a group of 3 whose second and third files are 100 and 200 bytes adds 2
        // to checkedCount and 300 to fileSize. sizeText is then reformatted from the new total
        // before it is reported.
        for (int i = 0, j = getSectionCount(); i < j; i++) {
            selectedCount = getSectionItemCount(i);
            checkedCount = checkedCount + (selectedCount - 1);
            for (int k = 1; k < selectedCount; k++) {
                fileSize = fileSize + new File(groups.get(i).get(k).getUri()).length();
            }
        }
        sizeText = new MediaUtils().formatSize(fileSize);
        updateSummary();
        return checkedCount;
    }

    /**
     * Checks every item of each group except the first one.
     */
    public final void selectDefaults() {
        for (int i = 0, j = getSectionCount(); i < j; i++) {
            // Every item's flag is overwritten, so any earlier selection is replaced by the
            // default that keeps only the first item of each group unchecked.
            for (int k = 0; k < groups.get(i).size(); k++) {
                //the first item of each group stays unchecked
                if(k==0) groups.get(i).get(k).setChecked(false);
                else groups.get(i).get(k).setChecked(true);
            }
        }
    }

    public final void updateSummary() {
        // Sends the current totals as they stand, so callers must update checkedCount and sizeText
        // before calling, as computeCheckedCount and the checkbox listener do.
        fragment.notifyScanActivity(checkedCount,sizeText);

    }

}
