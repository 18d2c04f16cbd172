package app.duplicate.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;

/**
 * Row holder for a footer; it has one text view and only its text is ever set.
 */
public class FooterViewHolder extends RecyclerView.w {

    public TextView textView;

    public FooterViewHolder(View itemView) {
        super(itemView);
        this.textView = (TextView) itemView.findViewById(R.id.text);
    }

    public void setText(String text) {
        this.textView.setText(text);
    }
}
