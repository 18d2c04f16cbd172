/*
 * Updates the submit button as the user changes the stars. No stars greys the button text, and any
 * rating whitens the text and enables the button.
 */
package app.ads;

import android.content.Context;
import android.widget.Button;
import android.widget.RatingBar;

import com.m24apps.sharefile.R;

public class RatingColorChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RateDialogHelper rateDialogHelper;
    public final Button button;
    public final Context context;

    public RatingColorChangeListener(RateDialogHelper rateDialogHelper,
                              Button button, Context context) {
        this.rateDialogHelper = rateDialogHelper;
        this.button = button;
        this.context = context;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The colour is taken from the bar's current rating, not from the rating parameter.
        // Greying the text does not disable the button, so once it has been enabled it stays
        // enabled.
        if (ratingBar.getRating() <= 0.0) {
            button.setTextColor(context.getResources().getColor(R.color.dark_grey));
        } else {
            button.setTextColor(context.getResources().getColor(android.R.color.white));
            button.setEnabled(true);
        }
    }
}
