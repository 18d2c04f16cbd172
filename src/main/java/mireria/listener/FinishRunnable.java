/*
 * Finishes the stored activity when run; it holds no other state.
 */
package mireria.listener;

import com.cytezo.shareall.cleanexpert.ui.MireRiaActivity;

public class FinishRunnable implements Runnable {
        public final MireRiaActivity activity;

        public FinishRunnable(MireRiaActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            this.activity.finish();
        }
    }
