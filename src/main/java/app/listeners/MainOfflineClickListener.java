/*
 * Shows the same short no-connectivity toast as MainNoInternetClickListener on each tap and
 * ignores the tapped view.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.cytezo.shareall.activity.MainActivity;

public class MainOfflineClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainOfflineClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The message text is fixed here rather than read from resources.
        Toast.makeText(activity, "No Internet Connectivity", 0).show();
    }
}
