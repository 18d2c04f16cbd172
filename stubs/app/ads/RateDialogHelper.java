// Stand-in for the ad engine's rate-us prompt (app.ads.RateDialogHelper). It builds the star dialog
// and wires it to the engine's own listeners in app.ads: no stars keeps the dialog open, up to
// three stars leads to feedback, more to the store page.
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;

import com.m24apps.sharefile.R;

public class RateDialogHelper {

    public void showRatePrompt(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.engine_rate_dialog);
        RatingBar ratingBar = dialog.findViewById(R.id.engine_rate_bar);
        Button submit = dialog.findViewById(R.id.engine_rate_submit);
        Button dismiss = dialog.findViewById(R.id.engine_rate_dismiss);
        ratingBar.setOnRatingBarChangeListener(new RatingColorChangeListener(this, submit, activity));
        submit.setOnClickListener(new RateSubmitClickListener(this, ratingBar, activity, dialog));
        dismiss.setOnClickListener(new DismissClickListener(this, activity, dialog));
        dialog.show();
    }
}
