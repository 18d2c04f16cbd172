/*
 * Opens InhouseAd.getSecondClickUrl in an ACTION_VIEW intent when the view is clicked; a null or
 * empty URL leaves the click without effect.
 */
package ads.inhouse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class InhouseSecondAdClickListener implements View.OnClickListener {
    public final InhouseAd inhouseAd;
    public final Context context;

    public InhouseSecondAdClickListener(InhouseAd inhouseAd, Context context) {
        this.inhouseAd = inhouseAd;
        this.context = context;
    }


    @Override
    public void onClick(View v) {
        if (InhouseAd.getSecondClickUrl(inhouseAd) != null && !InhouseAd.getSecondClickUrl(inhouseAd).isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(InhouseAd.getSecondClickUrl(inhouseAd)));
            // An activity can be started from a non-Activity context only with
            // FLAG_ACTIVITY_NEW_TASK set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
