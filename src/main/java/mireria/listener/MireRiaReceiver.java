/*
 * Logs every broadcast it receives. When the action equals the one string it checks, it finishes
 * the activity that this activity started with request code 9856.
 */
package mireria.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytezo.shareall.cleanexpert.ui.MireRiaActivity;

public class MireRiaReceiver extends BroadcastReceiver {
        public final MireRiaActivity activity;

        public MireRiaReceiver(MireRiaActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("MireRiaActivity.onReceive " + intent.getAction());
            if (intent.getAction().equals("com.quantum.settings.junk_clean.action")) {
                this.activity.finishActivity(9856);
            }
        }
    }
