/*
 * View holder that looks up the text view with id text and sets its string. DuplicateAdapter
 * creates it from the header layout.
 */
package app.duplicate.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;

    public FooterViewHolder(View itemView) {
        super(itemView);
        this.textView = (TextView) itemView.findViewById(R.id.text);
    }

    public void setText(String text) {
        this.textView.setText(text);
    }
}
