// Stand-in for the caller-ID SDK's settings screen (opened by Calldorado.P): one switch for the
// after-call screen, and the SDK's debug screen.
package com.calldorado.android.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ui.debugDialogItems.DebugActivity;

public class CalldoradoSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ClientConfig config = CalldoradoApplication.getInstance(this).getClientConfig();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("Caller ID settings");
        title.setTextSize(20);
        root.addView(title);

        Switch aftercall = new Switch(this);
        aftercall.setText("Show caller information after calls");
        aftercall.setChecked(config.isAftercallEnabled());
        aftercall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                config.setAftercallEnabled(isChecked);
            }
        });
        root.addView(aftercall);

        Button debug = new Button(this);
        debug.setText("Debug");
        debug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CalldoradoSettingsActivity.this, DebugActivity.class));
            }
        });
        root.addView(debug);

        setContentView(root);
    }
}
