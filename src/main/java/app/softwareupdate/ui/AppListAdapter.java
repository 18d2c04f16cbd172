/*
 * Feeds a ListView with app rows and places ad slots among them. The constructor and updateItems
 * copy the given list and insert placeholder AppInfo items at display positions 5, 20, 30, 40 and
 * so on. getItemViewType applies the same position rule, so each placeholder position shows the
 * AdManager's ad view instead of a row. App rows reuse a ViewHolder kept in the view tag. Each
 * row's button and body get click listeners that receive this adapter and the position. The sort
 * listeners sort their own lists and call updateItems, which rebuilds the placeholders.
 */
package app.softwareupdate.ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;

import app.ads.AdManager;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends BaseAdapter implements Filterable {

    /**
     * These are the values returned by getItemViewType and must lie in 0..getViewTypeCount()-1.
     * getView tests against the literal 1, so viewType must stay 1.
     */
    private final int adViewType = 0;
    private final int viewType = 1;
    /**
     * This is the list type key. getView switches the button text to update_now only when it
     * equals "Update Found" or "_key_notification", ignoring case.
     */
    String type;
    Context context;
    private LayoutInflater inflater;
    /**
     * Copy of the list as first given, without placeholders; updateItems leaves it unchanged.
     */
    List<AppInfo> fullList;
    /**
     * Backs getCount, getItem and getView, and holds the apps plus placeholder items at the ad
     * positions.
     */
    List<AppInfo> displayList;
    ArrayList<AppInfo> filteredApps;
    int adCount;
    private AdManager adManager;
    FirebaseAnalytics analytics;



    public AppListAdapter(Context context, List<AppInfo> appList,String key,FirebaseAnalytics analytics) {
        this.context = context;
        this.displayList=new ArrayList(appList);
        this.fullList = new ArrayList<>(appList);
        this. type= key;
        adManager=AdManager.getInstance();
        this.analytics=analytics;
        // Insert a placeholder item at every ad slot
        for (int i=0; i<displayList.size(); i++){
            if (i == 0)
                continue;
            // Ad slots are index 5 and multiples of 10 above 10 (20, 30, ...); 10 is not one. The
            // loop re-reads size after each insert, and each insert shifts later apps up by one.
            // Example: with 25 apps, a placeholder goes in at 5 (size 26) and at 20 (size 27), and
            // then the loop ends. A list of 5 or fewer apps gets none.
            if (i == 5 || ((i % 10 == 0) && (i > 10)))
                displayList.add(i, createDemoItem());
        }
    }

    /**
     * True only when an active network exists and reports connected; a null active network gives
     * false.
     */
    boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds the placeholder stored at ad positions. Its "demo" fields are never drawn, because
     * getView returns an ad view at those positions.
     */
    public AppInfo createDemoItem() {
        AppInfo demoapp = new AppInfo();

        demoapp.setAppName("demo");
        demoapp.setInstallDate("demo");
        demoapp.setFormattedSize("demo");
        demoapp.setPackageName("demo");
        demoapp.setImage(context.getResources().getDrawable(R.drawable.app_icon100));
        demoapp.setSizeBytes(1);
        demoapp.setVersion("demo");
        return demoapp;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // This must match the insertion rule in the constructor and updateItems. Otherwise a
        // placeholder would be drawn as an app row, or a real app would be replaced by an ad.
        if (position == 0)
            return viewType;
        if (position == 5 || ((position % 10 == 0) && (position > 10)))
            return adViewType;
        return viewType;
    }

    @Override
    public int getCount() {
        return this.displayList.size();
    }

    @Override
    public Object getItem(int position) {
        return displayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because getViewTypeCount is 2, ListView hands back only a recycled app row here, so a
        // non-null convertView carries a ViewHolder tag.
        if (getItemViewType(position)==1) {
            System.out.println("checking viewType List");
            final ViewHolder holder;
            if(convertView==null) {
                holder = new ViewHolder();
                inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.updatedownloadedapplistview, parent, false);
                holder.setImageView( (ImageView) convertView.findViewById(R.id.iconList));
                holder.setAppNameView( (TextView) convertView.findViewById(R.id.listViewAppDisplay));
                holder.setClickUpdateView((TextView) convertView.findViewById(R.id.listViewClickUpdate));
                holder.setApkSizeView((TextView) convertView.findViewById(R.id.listViewApkSize));
                holder.setDateView((TextView) convertView.findViewById(R.id.listViewInstallationDate));
                // This uses the same id as the click-update view above, so both holder fields
                // point to one view.
                holder.setUpdateButton((Button) convertView.findViewById(R.id.listViewClickUpdate));
                holder.setClickLayout((LinearLayout) convertView.findViewById(R.id.holeLayoutClick));
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.getImageView().setImageDrawable(displayList.get(position).getImage());
            holder.getAppNameView().setText(displayList.get(position).getAppName());
            holder.getApkSizeView().setText(String.valueOf(displayList.get(position).getFormattedSize()));
            holder.getDateView().setText(displayList.get(position).getInstallDate());
            if (type.equalsIgnoreCase("Update Found")) {
                System.out.println("here is button text change " + type);
                holder.getUpdateButton().setText(context.getResources().getString(R.string.update_now));
            }else if (type.equalsIgnoreCase("_key_notification")) {
                System.out.println("here is button text change " + type);
                holder.getUpdateButton().setText(context.getResources().getString(R.string.update_now));
            }
            // Listeners are set on every bind, not only on inflate, so that a recycled row points
            // at its new position.
            holder.getUpdateButton().setOnClickListener(new AnalyticsDetailsClickListener(AppListAdapter.this, position));
            holder.getClickLayout().setOnClickListener(new DetailsClickListener(AppListAdapter.this, position));
        }else {
            System.out.println("checking viewType ADS");
            // Ad rows ignore convertView and ask AdManager for a view each time. The context must
            // be an Activity, or the cast throws ClassCastException.
            return adManager.getAdView((Activity) context);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so that rebinding skips findViewById.
     */
    private static class ViewHolder {
        private ImageView imageView;
        private TextView appName;
        private TextView apkSizeView;
        private TextView dateView;
        private TextView clickUpdateView;
        private Button updateButton;
        private LinearLayout layout;

        private ImageView getImageView() {
            return imageView;
        }

        private void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        private TextView getAppNameView() {
            return appName;
        }

        public void setAppNameView(TextView appName) {
            this.appName=appName;
        }

        public TextView getApkSizeView() {
            return apkSizeView;
        }

        void setApkSizeView(TextView apkSizeView) {
            this.apkSizeView = apkSizeView;
        }

        private TextView getDateView() {
            return dateView;
        }

        void setDateView(TextView dateView) {
            this.dateView = dateView;
        }

        public void setClickUpdateView(TextView clickUpdateView) {
            this.clickUpdateView = clickUpdateView;
        }

        private Button getUpdateButton() {
            return updateButton;
        }

        private void setUpdateButton(Button updateButton) {
            this.updateButton=updateButton;
        }


        private LinearLayout getClickLayout() {
            return layout;
        }

        private void setClickLayout(LinearLayout layout) {
            this.layout=layout;
        }

    }





    /**
     * Applies the same ad-slot insertion as the constructor to a fresh copy, then calls
     * notifyDataSetChanged to redraw. The callers pass lists without placeholders, so the slots
     * are not doubled.
     */
    public void updateItems(List<AppInfo> updateList) {
        this.displayList=new ArrayList<>(updateList);
        for (int i=0; i<displayList.size(); i++){
            if (i == 0)
                continue;
            if (i == 5 || ((i % 10 == 0) && (i > 10)))
                displayList.add(i, createDemoItem());
        }
        notifyDataSetChanged();
    }



    @Override
    public Filter getFilter()
    {
        // Returns a new AppNameFilter bound to this adapter on every call.
        return new AppNameFilter(this);
    }

}
