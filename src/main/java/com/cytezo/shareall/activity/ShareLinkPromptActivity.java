/*
 * Shows a two-button prompt: sending the link opens a ChecklistDialog over this activity and then
 * finishes it, and cancel just finishes. A new intent delivered to a running instance replaces the
 * stored one and rebuilds the activity.
 */
package com.cytezo.shareall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.m24apps.sharefile.R;

import ads.inhouse.ChecklistDialog;

public class ShareLinkPromptActivity extends Activity {
    public TextView cancelButton, sendLinkButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.share_link_prompt);

        this.cancelButton = (TextView) this.findViewById(R.id.share_cancel);
        this.sendLinkButton = (TextView) this.findViewById(R.id.send_link_btn);

        sendLinkButton.setOnClickListener((View v) -> {
            new ChecklistDialog().show(ShareLinkPromptActivity.this);
            finish();
        });

        cancelButton.setOnClickListener(v -> finish());
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes before recreate so that the rebuilt activity's getIntent returns this
        // new intent.
        setIntent(intent);
        recreate();
    }
}
