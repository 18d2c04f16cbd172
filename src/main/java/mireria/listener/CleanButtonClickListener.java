/*
 * Starts cleaning when accessibility is enabled; otherwise it opens accessibility settings and
 * leaves the button as it was.
 */
package mireria.listener;

import android.view.View;

import com.cytezo.shareall.cleanexpert.ui.MireRiaActivity;

public class CleanButtonClickListener implements View.OnClickListener {
    public final MireRiaActivity activity;

    public CleanButtonClickListener(MireRiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isAccessibilityEnabled()) {
            // The button is disabled before clearAll, so a second tap cannot start another clean.
            this.activity.cleanButton.setEnabled(false);
            this.activity.clearAll();
            return;
        }
        this.activity.openAccessibilitySettings();
    }
}
