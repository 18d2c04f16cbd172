/*
 * Runs a permissions screen that checks two grants: the usage permission tested through
 * DataManager, and the phone-state permission through inherited helpers. Ticking either checkbox
 * starts that grant's request, and the proceed button opens ActivityMainNet only when both grants
 * are held. A "message" extra of "true" switches the screen to a how-to-use mode with a "got it"
 * label. onResume re-reads both grants because the user can change them elsewhere while this
 * screen is paused.
 */
package com.cytezo.shareall.internet_blocker;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.m24apps.sharefile.R;

import app.share.handler.BaseActivity;

public class TutorialsActivity extends BaseActivity {

    public CheckBox usagePermission, readstate;
    public Button mProceedBtn;
    public LinearLayout mainLayout;
    public RelativeLayout relativeLayout3, relativeLayout2;
    /**
     * Holds the "message" extra so that onResume can keep the "got it" label in how-to-use mode.
     */
    public String howUse;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials);
        usagePermission = findViewById(R.id.usage_persmission);
        readstate = findViewById(R.id.readstate);
        mProceedBtn = findViewById(R.id.proceed);
        relativeLayout3 = findViewById(R.id.ll3);
        relativeLayout2 = findViewById(R.id.relative2);

        // The phone-state row is visible only on API 23 (Android 6.0) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            relativeLayout2.setVisibility(View.VISIBLE);

        } else {

            relativeLayout2.setVisibility(View.GONE);

        }

        Log.d("TutorialsActivity", "Test onCreate context= " + (this));

        // The checkboxes are set before their listeners are attached, so this initial state
        // triggers no service start or permission request.
        if (DataManager.getInstance().hasPermission(this)) {
            usagePermission.setChecked(true);
            mProceedBtn.setText(getResources().getString(R.string.proceed));
        } else {
            usagePermission.setChecked(false);
            mProceedBtn.setText(getResources().getString(R.string.grantPermission));
        }

        // This block overwrites the button text chosen just above, so the label here follows the
        // phone-state result only.
        if (!isReadPhoneStatePermissionGranted()) {
            readstate.setChecked(false);
            mProceedBtn.setText(getResources().getString(R.string.grantPermission));
        }
        else {
            mProceedBtn.setText(getResources().getString(R.string.proceed));
            readstate.setChecked(true);
        }

        usagePermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Asks MonitorService to run its check action rather than opening a screen
                    // directly.
                    Intent svc = new Intent(getApplicationContext(), MonitorService.class);
                    svc.putExtra("service_action", "service_action_check");
                    startService(svc);
                }
            }
        });

        //this code will trigger runtime permission for phone state permission of marshmallow
        readstate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    requestReadPhoneState();
                }

            }
        });

        mProceedBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("TutorialsActivity", "Test onClick : " + DataManager.getInstance());
                // Both grants are re-checked at click time, because the checkbox states may be
                // stale.
                if (DataManager.getInstance().hasPermission(TutorialsActivity.this) && isReadPhoneStatePermissionGranted()) {
                    Intent intent = new Intent(TutorialsActivity.this, ActivityMainNet.class);
                    startActivity(intent);
                    TutorialsActivity.this.finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission required", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Both branches set the button text, replacing whatever the permission checks chose above.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String value = extras.getString("message");
            howUse = value;
            // Comparing against the literal "true" keeps a missing extra or a null value from
            // throwing.
            if ("true".equals(value)) {
                relativeLayout3.setVisibility(View.GONE);
                mProceedBtn.setText(getResources().getString(R.string.gotit));
                mProceedBtn.setBackground(getResources().getDrawable(R.drawable.procee_white_bg));
                mProceedBtn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            } else {
                relativeLayout3.setVisibility(View.VISIBLE);
                mProceedBtn.setText(getResources().getString(R.string.grantPermission));
            }
            System.out.println("TutorialsActivity.onCreate" + value);
        } else {
            relativeLayout3.setVisibility(View.VISIBLE);
            mProceedBtn.setText(getResources().getString(R.string.grantPermission));
            mProceedBtn.setBackground(getResources().getDrawable(R.drawable.proceed_border));
            mProceedBtn.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // setChecked fires the listeners when the state actually changes, so a grant detected here
        // can start MonitorService or request phone state again.
        if (DataManager.getInstance().hasPermission(this)) {
            usagePermission.setChecked(true);

        } else {
            usagePermission.setChecked(false);

        }
        if (!isReadPhoneStatePermissionGranted()) {
            readstate.setChecked(false);
        } else {
            readstate.setChecked(true);
        }
        // How-to-use mode takes precedence over the grant state, so its label stays "got it" even
        // when both grants are held.
        if ("true".equals(howUse)) {
            mProceedBtn.setText(getResources().getString(R.string.gotit));
        } else if (DataManager.getInstance().hasPermission(this) && isReadPhoneStatePermissionGranted()) {
            mProceedBtn.setText(getResources().getString(R.string.proceed));
        } else {
            mProceedBtn.setText(getResources().getString(R.string.grantPermission));
        }

    }
}
