/*
 * Click handler for the NotificationTypeFour screen: it relaunches the app through the configured
 * launch action, with a category equal to the package name, and then closes that screen. It reads
 * the click type and value from static fields on the activity, so those must be set before any
 * click.
 */
package app.push.payload;

import android.content.Intent;
import android.view.View;

import app.fcm.NotificationTypeFour;

import app.config.AppConfig2;

public class NotificationTypeFourClickListener implements View.OnClickListener {
    private final NotificationTypeFour activity;

    public NotificationTypeFourClickListener(NotificationTypeFour activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Click extras are only forwarded when both type and value are known
        if (NotificationTypeFour.clickType == null || NotificationTypeFour.clickValue == null) {
            activity.intent = new Intent(AppConfig2.LAUNCH_ACTION);
            activity.intent.addCategory(activity.getPackageName());
            activity.startActivity(activity.intent);
            // Finishing after startActivity removes the notification screen from the back stack.
            activity.finish();
        } else {
            activity.intent = new Intent(AppConfig2.LAUNCH_ACTION);
            activity.intent.addCategory(activity.getPackageName());
            activity.intent.putExtra("click_type", NotificationTypeFour.clickType);
            activity.intent.putExtra("click_value", NotificationTypeFour.clickValue);
            activity.startActivity(activity.intent);
            activity.finish();
        }
    }
}
