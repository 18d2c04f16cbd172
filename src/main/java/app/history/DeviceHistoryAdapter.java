/*
 * Shows a list of ShareDevice entries as rows with a name, a caption line and an image, and opens
 * a detail screen when a row is tapped. The adapter reads items by position for view type, count
 * and binding, and each holder fills its own row and starts the image load on a background pool. A
 * tap reads back the device name that bind stored as the row's view tag and passes it to the
 * hosting DeviceAndHistoryActivity, so rows only respond correctly inside that activity.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.share.activity.DeviceAndHistoryActivity;
import com.m24apps.sharefile.R;

import app.ads.AdManager;

import app.share.handler.BaseActivity;
import app.image.thumbs.CustomAsyncTask;
import app.image.thumbs.PicassoImageTask;
import app.sender.model.ShareDevice;

import java.util.List;

public class DeviceHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<ShareDevice> items;
    public AdManager aHandler = BaseActivity.getHandler();

    public DeviceHistoryAdapter(List<ShareDevice> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from each item's getType, although onCreateViewHolder
        // builds the same holder whatever the type is.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.fragment_device_history_item, null);
        return new DeviceHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareDevice item = items.get(position);
        ((DeviceHistoryViewHolder) holder).bind(item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows instead of a NullPointerException.
        return items == null ? 0 : items.size();
    }



    @Override
    public long getItemId(int i) {
        return i;
    }


    private static class DeviceHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView lastTransferDateView;
        public final TextView deviceNameView;
        public final ImageView deviceImageView;

        public final View view;
        public final int imageSize;

        public DeviceHistoryViewHolder(View parent) {

            super(parent);
            view = parent;
            lastTransferDateView = view.findViewById(R.id.tv_last_transfer_date);
            deviceNameView = view.findViewById(R.id.tv_device_name);
            deviceImageView = view.findViewById(R.id.iv_device_image);

            // The pixel size is read once per holder and reused for every image load that bind
            // starts.
            imageSize = deviceImageView.getContext().getResources().getDimensionPixelSize(R.dimen.device_img_size);

            view.setOnClickListener(this);
        }

        public void bind(ShareDevice shareDevice) {
            // onClick casts this tag back to String, so it must stay the device name set here.
            view.setTag(shareDevice.getDeviceName());
            deviceNameView.setText(shareDevice.getDeviceName());

            lastTransferDateView.setText(lastTransferDateView.getResources().getString(R.string.last_time) + ":" + shareDevice.getIpAddress());

            PicassoImageTask  imageTask =  new PicassoImageTask(deviceImageView.getContext(), deviceImageView, imageSize, R.drawable.ic_user_default);
            // The task gets the view, the pixel size and ic_user_default, and runs on the shared
            // pool with the MAC address as its only argument.
            imageTask.executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, shareDevice.getMacAddress());

        }

        @Override
        public void onClick(View v) {
            // The cast throws ClassCastException if the row's context is not a
            // DeviceAndHistoryActivity.
            DeviceAndHistoryActivity mainActivity = (DeviceAndHistoryActivity) v.getContext();
            mainActivity.openDeviceDetail((String) v.getTag());
        }
    }
}
