/*
 * Click handler that only finishes the More screen, with no ad request and no new screen started.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.MoreActivity;

public class MoreActivityCloseClickListener implements View.OnClickListener {

    public final MoreActivity activity;

    public MoreActivityCloseClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
