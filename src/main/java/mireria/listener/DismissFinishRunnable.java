/*
 * Dismisses the activity's progress dialog, finishes the activity and prints a trace line.
 */
package mireria.listener;

import com.cytezo.shareall.cleanexpert.ui.MireRiaActivity;

public class DismissFinishRunnable implements Runnable {
        public final MireRiaActivity activity;

        public DismissFinishRunnable(MireRiaActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // progressDialog must be non-null when this runs, because dismiss is called on it
            // without a check.
            this.activity.progressDialog.dismiss();
            this.activity.finish();

            System.out.println("checking the key junk file value 01");
        }
    }
