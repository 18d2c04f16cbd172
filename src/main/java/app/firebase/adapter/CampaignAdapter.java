/*
 * Binds a list of Banner entries to RecyclerView rows. getItemViewType picks the row kind for each
 * position from the entry's type, onCreateViewHolder builds an empty FrameLayout or inflates the
 * text row for that kind, and onBindViewHolder fills it. The activity is held only to pass to the
 * ad manager when an ad row is bound. The list passed in is stored and read directly, not copied.
 */
package app.firebase.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;

import java.util.List;

import app.ads.AdManager;
import app.api.model.Banner;

/**
 * Campaign entries in a list: an "ADS" entry is an ad row (view type 0, AdViewHolder, holding the
 * ad manager's banner view), any other entry a text row with its header and footer.
 */
public class CampaignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_AD = 0;
    public static final int TYPE_CAMPAIGN = 1;

    public final Activity activity;
    public final List<Banner> items;

    public CampaignAdapter(Activity activity, List<Banner> items) {
        this.activity = activity;
        this.items = items;
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout adContainer;

        public AdViewHolder(FrameLayout adContainer) {
            super(adContainer);
            this.adContainer = adContainer;
        }
    }

    public static class CampaignViewHolder extends RecyclerView.ViewHolder {
        public final TextView header;
        public final TextView footer;

        public CampaignViewHolder(View view) {
            super(view);
            header = view.findViewById(R.id.header);
            footer = view.findViewById(R.id.footer);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The match ignores case, so "ads" or "Ads" also give an ad row. A null type makes
        // equalsIgnoreCase return false, so that entry becomes a text row.
        return "ADS".equalsIgnoreCase(items.get(position).type) ? TYPE_AD : TYPE_CAMPAIGN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            FrameLayout container = new FrameLayout(parent.getContext());
            // Full width with wrapping height, so the row takes the banner's height once
            // onBindViewHolder adds the banner.
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AdViewHolder(container);
        }
        // attachToRoot is false because the parent only supplies layout params here; RecyclerView
        // adds the row itself.
        return new CampaignViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.campaign_small_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Banner item = items.get(position);
        // The branch follows the holder's class, which onCreateViewHolder chose from this
        // position's view type.
        if (holder instanceof AdViewHolder) {
            FrameLayout container = ((AdViewHolder) holder).adContainer;
            // Holders are recycled, so a reused ad container may still hold the banner from its
            // last position. Clearing it first keeps one banner per row.
            container.removeAllViews();
            container.addView(AdManager.getInstance().getBannerAd(activity));
        } else {
            CampaignViewHolder row = (CampaignViewHolder) holder;
            row.header.setText(item.headerText);
            row.footer.setText(item.footerText);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
