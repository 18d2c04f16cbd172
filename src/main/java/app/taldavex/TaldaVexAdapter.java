/*
 * Feeds a RecyclerView of app rows, each with an icon and a name, from a list of AppInfo held by
 * reference. The icon is loaded from the APK at each item's path: the installed package's
 * ApplicationInfo has its source paths set to that file before the icon is requested. If the
 * package is not installed, the icon is cleared instead. The type given at construction picks the
 * status button label and whether the hidden marker shows. Taps and long presses become
 * AdapterView listener calls carrying the row's adapter position, so fragments can reuse their
 * AdapterView listeners.
 */
package app.taldavex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;

import java.util.List;

public class TaldaVexAdapter extends RecyclerView.Adapter<TaldaVexAdapter.AppViewHolder> {

    /**
     * Held by reference, so a caller that changes its list must notify this adapter itself.
     */
    private List<AppInfo> items;
    private Context context;
    private AdapterView.OnItemLongClickListener longClickListener;
    private AdapterView.OnItemClickListener clickListener;
    /**
     * One flag per item, sized to the list and reset to all false on each setItems.
     */
    public boolean[] checked;
    private int selectedPosition = -1;
    /**
     * 1 shows the status icon only for hidden apps, 2 always hides it and labels the button for
     * restore; any other value labels it for backup and leaves the icon as the layout has it.
     */
    private int mType = 0;

    public TaldaVexAdapter(Context context, List<AppInfo> appInfoList,int type) {
        this.context = context;
        this.items = appInfoList;
        this.checked = new boolean[items.size()];
        mType = type;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull AppViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.clearAnimation();
    }

    public int indexOfItem(AppInfo item){
        for(AppInfo entry : items){
            // Matches by package name rather than by object, so an AppInfo built elsewhere for the
            // same app is found; returns -1 when none matches.
            if(item.getPackageName().equals(entry.getPackageName())){
                return items.indexOf(entry);
            }
        }
        return -1;
    }

    public AppInfo getItem(int position){
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Replaces the list and resets every checked flag to false before redrawing.
     */
    public void setItems(List<AppInfo> items){
        this.items = items;
        this.checked = new boolean[items.size()];
        notifyDataSetChanged();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fmanager_appbackuprow, parent,false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppInfo item = items.get(position);
        if(item == null){
            return;
        }

            Bitmap icon;
            icon =  item.getAppIconBitmap();
            System.out.println("<<<checking TaldaVexRecyclerAdapter.onBindViewHolder "+item.getPackageName() + " "+icon);
            try{
                // Pointing both source paths at the item's file makes getApplicationIcon read the
                // icon from that APK rather than from the installed copy.
                PackageInfo info = context.getPackageManager().getPackageInfo(item.getPackageName(),PackageManager.GET_PERMISSIONS);
                info.applicationInfo.sourceDir = item.getPath();
                info.applicationInfo.publicSourceDir = item.getPath();
                Drawable ico =  context.getPackageManager().getApplicationIcon(info.applicationInfo);
                holder.app_icon.setImageDrawable(ico);
            }
            catch(Exception e){
                System.out.println("<<<checking TaldaVexRecyclerAdapter.onBindViewHolder "+e);
                // A package that is not installed, or any other error, leaves the row with no icon
                // instead of one left over from a recycled row.
                holder.app_icon.setImageBitmap(null);
            }

            holder.nameView.setText(item.getAppName());


        // Type 1 rows show the status icon only for hidden apps; type 2 rows always hide it.
        if(mType == 1) {
                if (item.isHidden()) {
                    holder.statusIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.statusIcon.setVisibility(View.GONE);
                }


        }else if(mType == 2){
            holder.statusIcon.setVisibility(View.GONE);
        }
    }

    private void fireLongClick(AppViewHolder holder){
        if(longClickListener!=null){
            // The AdapterView argument is null because rows live in a RecyclerView, so listeners
            // may use only the view and position; getAdapterPosition is -1 while a layout update
            // is pending.
            longClickListener.onItemLongClick(null,holder.itemView,holder.getAdapterPosition(),holder.getItemId());
        }
    }

    private void fireClick(AppViewHolder holder){
        if(clickListener!=null){
            clickListener.onItemClick(null,holder.itemView,holder.getAdapterPosition(),holder.getItemId());
        }
    }

    protected class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{

        private ImageView app_icon;
        private TextView nameView;
        private ImageView statusIcon;
        private Button statusButton;

        private CardView container;

        public AppViewHolder(View itemView) {
            super(itemView);
            container = (CardView)itemView.findViewById(R.id.container);
            app_icon = (ImageView)itemView.findViewById(R.id.img_category);

            nameView = (TextView)itemView.findViewById(R.id.txt_medianame);

            statusIcon = itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);

            statusButton = itemView.findViewById(R.id.app_status);

            // The label is set once when the row is created, from the adapter's type, and is not
            // changed on rebind.
            if(mType == 2) {
                statusButton.setText(context.getString(R.string.option_restore));
            }else{
                statusButton.setText(context.getString(R.string.option_backup));
            }

            // The whole row is the target for both the tap and the long press.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void clearAnimation(){
            container.clearAnimation();
        }

        @Override
        public void onClick(View v){
            fireClick(this);
        }

        @Override
        public boolean onLongClick(View view) {
            fireLongClick(this);
            // Returning true keeps a click from following the long press when the finger lifts.
            return true;
        }
    }
}
