/*
 * Click handler that opens the activity's click URL in a browser; when getClickUrl returns null,
 * the click does nothing. The URL is read once for the check and again to open it.
 */
package app.share.handler;

import android.view.View;

import com.app.share.activity.TransparentEditActivity;

public class TransparentEditClickListener implements View.OnClickListener {
    public final TransparentEditActivity activity;

    public TransparentEditClickListener(TransparentEditActivity mActivity){
        activity = mActivity;
    }

    @Override
    public void onClick(View v) {
        if (TransparentEditActivity.getClickUrl(activity) != null){
            activity.openInBrowser(activity, TransparentEditActivity.getClickUrl(activity));
        }
    }
}
