/*
 * Click handler that shows a short toast with the dndToast string, taken from the given
 * DNDActivity's resources and shown on its application context.
 */
package app.notification;

import android.view.View;
import android.widget.Toast;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.notification.DNDActivity;

public class DndToastClickListener implements View.OnClickListener {
    public final DNDActivity activity;

    public DndToastClickListener(DNDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.dndToast), Toast.LENGTH_SHORT).show();
    }
}
