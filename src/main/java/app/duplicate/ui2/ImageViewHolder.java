/*
 * Holds the views of one thumbnail cell. It sizes the cell's rl_item layout as a square one third
 * of the screen width minus 10 px, for example 350 px on a 1080 px screen. That matches the
 * adapter's thumbnail size, so images fill their cells.
 */
package app.duplicate.ui2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public View containerView;
    public ImageView imageView;
    public CheckBox checkBox;
    public TextView sizeText;
    public RelativeLayout itemLayout;
    public int size = 0;

    public ImageViewHolder(View containerView) {
        super(containerView);
        size = (DisplayUtils.getScreenWidth(containerView.getContext()) / 3) - 10;
        itemLayout = (RelativeLayout) containerView.findViewById(R.id.rl_item);
        // Height and width are written directly into the existing layout params before the view is
        // laid out.
        itemLayout.getLayoutParams().height = size;
        itemLayout.getLayoutParams().width = size;
        this.containerView = containerView;
        this.sizeText = (TextView) containerView.findViewById(R.id.txt_size);
        this.imageView = (ImageView) containerView.findViewById(R.id.image);
        this.checkBox = (CheckBox) containerView.findViewById(R.id.checkBox);
    }
}
