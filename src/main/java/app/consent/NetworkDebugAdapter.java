/*
 * Shows a NetworkList of logged network callbacks in a RecyclerView. Each row always shows the
 * callback and timestamp, and shows the network-info and additional-info lines only when those
 * values are non-null. setItems swaps the backing list and redraws every row, and a null list
 * counts as empty.
 */
package app.consent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.android.R;

import java.util.ArrayList;

import common.NetworkList;

public final class NetworkDebugAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Used as an ArrayList by getItemCount; null means zero rows.
     */
    public NetworkList items;

    public NetworkDebugAdapter(Context context, NetworkList callbackItems) {
        this.context = context;
        this.items = callbackItems;
    }

    public final void setItems(NetworkList itemList) {
        this.items = itemList;
        // With no diff computed, every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        ArrayList array = this.items;
        return array == null ? 0 : array.size();
    }

    public static final class NetworkViewHolder extends RecyclerView.ViewHolder {

        public TextView callbackText;
        public TextView infoText;
        public TextView additionalText;
        public TextView timeText;

        public NetworkViewHolder(View view) {
            super(view);
            this.callbackText = (TextView) view.findViewById(R.id.item_debug_network_callback_tv);
            this.infoText = (TextView) view.findViewById(R.id.item_debug_network_info_tv);
            this.additionalText = (TextView) view.findViewById(R.id.item_debug_network_additional_tv);
            this.timeText = (TextView) view.findViewById(R.id.item_debug_network_timestamp_tv);
        }

        /**
         * Toggles visibility rather than adding a listener: true gives VISIBLE (0), false gives
         * GONE (8), which also frees the row's space. A null view is ignored.
         */
        public static final void addListener(View view, boolean z) {
            if (view != null) {
                if (z) {
                    view.setVisibility(0);
                } else {
                    view.setVisibility(8);
                }
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only creates NetworkViewHolder instances.
        NetworkViewHolder networkViewHolder = (NetworkViewHolder) holder;

        networkViewHolder.callbackText.setText("Callback: " + this.items.get(i).getCallback());
        // Both branches set visibility because recycled holders keep the state of the row they
        // last showed.
        if (this.items.get(i).getNetworkInfo() != null) {
            networkViewHolder.addListener(networkViewHolder.infoText, true);
            networkViewHolder.infoText.setText("Network info: " + this.items.get(i).getNetworkInfo());
        } else {
            networkViewHolder.addListener(networkViewHolder.infoText, false);
        }
        if (this.items.get(i).getAdditionalInfo() != null) {
            networkViewHolder.addListener(networkViewHolder.additionalText, true);
            networkViewHolder.additionalText.setText("Additional info: " + this.items.get(i).getAdditionalInfo());
        } else {
            networkViewHolder.addListener(networkViewHolder.additionalText, false);
        }
        networkViewHolder.timeText.setText("Time: " + this.items.get(i).getTimestamp());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent only
        // supplies layout parameters.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.cdo_item_debug_network, viewGroup, false);

        return new NetworkViewHolder(inflate);
    }

    public final NetworkList getItems() {
        return items;
    }
}
