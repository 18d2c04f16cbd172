/*
 * Shows an untitled information dialog that handles clicks on its own share and close buttons.
 * onCreate inflates the layout, gets the analytics instance and makes this dialog the listener of
 * both buttons. In onClick, the close button dismisses the dialog, while the share button logs a
 * SendLink event and hands sharing of the app to a new ChecklistDialog.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;

import app.analytics.AnalyticsHelper;
import ads.inhouse.ChecklistDialog;

public class InformationDialog extends Dialog implements View.OnClickListener {

    public Button shareButton;
    public ImageButton closeButton;
    public FirebaseAnalytics analytics;

    public InformationDialog(Activity activity) {
        super(activity, R.style.CustomDialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cross:
                dismiss();
                break;
            case R.id.btn_share:
                AnalyticsHelper.logEventWithParam(analytics, "SendLink", "AN_SendLink", v.getId());
                ChecklistDialog dialog = new ChecklistDialog();
                dialog.shareApp(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android throws if a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.information_dialog);

        // analytics is set before the listeners are attached, so it is already set by the time
        // onClick can log with it.
        analytics = FirebaseAnalytics.getInstance(getContext());
        shareButton = findViewById(R.id.btn_share);
        closeButton = findViewById(R.id.btn_cross);
        shareButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


}
