/*
 * Saves the end of the quiet period each time the time picker changes. The hour and minute are
 * zero-padded to two digits and stored as "HH:mm" through DNDActivity.getPreference.
 */
package app.notification;

import android.widget.TimePicker;

import com.cytezo.shareall.notification.DNDActivity;

public class EndTimePickerListener implements TimePicker.OnTimeChangedListener {

    public final DNDActivity activity;

    public EndTimePickerListener(DNDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int h, int m) {
        String minute = null;
        String Hour = null;

        System.out.println("147 inside endPicker " + h + " " + m);

        // Single digits get a leading zero: 7 and 5 become "07:05", while 22 and 30 stay "22:30".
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
        DNDActivity.getPreference(activity).setEndTime(Hour + ":" + minute);
    }
}
