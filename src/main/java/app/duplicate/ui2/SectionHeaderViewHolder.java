/*
 * View holder for a group header. It finds the title text and two icons, close_current_section and
 * del_current_section. DuplicateAdapter attaches the close and delete listeners to those icons on
 * every bind.
 */
package app.duplicate.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;
    public ImageView closeButton,deleteButton;

    public SectionHeaderViewHolder(View itemView) {
        super(itemView);
        this.textView = (TextView) itemView.findViewById(R.id.text);
        this.closeButton = (ImageView) itemView.findViewById(com.m24apps.sharefile.R.id.close_current_section);
        this.deleteButton = (ImageView) itemView.findViewById(com.m24apps.sharefile.R.id.del_current_section);
    }

    public void setText(String text) {
        this.textView.setText(text);
    }
}
