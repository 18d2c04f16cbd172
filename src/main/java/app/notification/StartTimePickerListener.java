/*
 * Saves the start of the quiet period each time the time picker changes. The hour and minute are
 * zero-padded to two digits and stored as "HH:mm" through DNDActivity.getPreference.
 */
package app.notification;

import android.widget.TimePicker;

import com.cytezo.shareall.notification.DNDActivity;

public class StartTimePickerListener implements TimePicker.OnTimeChangedListener {

    public final DNDActivity activity;

    public StartTimePickerListener(DNDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int h, int m) {
        String minute = null;
        String Hour = null;

        System.out.println("147 inside startPicker " + h + " " + m);

        // Single digits get a leading zero: 9 and 0 become "09:00", while 22 and 15 stay "22:15".
        if (h < 10) {
            Hour = "0" + h;
        } else {
            Hour = h + "";
        }

        if (m < 10) {
            minute = "0" + m;
        } else {
            minute = m + "";
        }
        DNDActivity.getPreference(activity).setStartTime(Hour + ":" + minute);
    }
}
