/*
 * Permission gate: three checkboxes track storage, contacts and phone, and overlay permission, and
 * buttons, row taps and checkbox ticks all start the matching request. Storage and contact results
 * come back through onRequestPermissionsResult, and the overlay result through a callback; each
 * sets its checkbox. onResume turns the grant button into Proceed once all three are ticked. Grant
 * with all three ticked, or skip with storage ticked, saves PREF_GRANT_PERMISSION and launches
 * TransLaunchFullAdsActivity, forwarding click extras from the incoming intent, so the checkbox
 * states decide which path those buttons take.
 */
package com.cytezo.shareall.permission;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.share.util.Prefs;
import com.calldorado.Calldorado;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.engine.TransLaunchFullAdsActivity;

import app.share.handler.BaseActivity;
import app.analytics.AnalyticsHelper;

public class PermissionActivity extends BaseActivity implements View.OnClickListener {

    public CheckBox overlayCheckBox,storageCheckBox,contactCheckBox;
    public Button overlayButton,storageButton,grantButton,phoneAccessButton;

    /**
     * The two codes let onRequestPermissionsResult tell a storage result (87) from a contact
     * result (89).
     */
    public final int storagePermissionRequestCode = 87,contactPermissionRequestCode = 89;
    public TextView skipView;
    public Bundle bundle;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // Kept for the overlay request; it is null on a first launch with no saved state.
        bundle = savedInstanceState;
        overlayCheckBox =  findViewById(R.id.cb_Overlay);
        storageCheckBox =  findViewById(R.id.cb_Storage);
        contactCheckBox = findViewById(R.id.cb_Contact);
        skipView =  findViewById(R.id.iv_skip);
        skipView.setOnClickListener(this);
        overlayButton =  findViewById(R.id.btn_overlay);
        storageButton =  findViewById(R.id.btn_storage);
        phoneAccessButton = findViewById(R.id.btn_phone_access);
        phoneAccessButton.setOnClickListener(this);
        storageButton.setOnClickListener(this);
        overlayButton.setOnClickListener(this);



        grantButton =  findViewById(R.id.btn_grant);

        grantButton.setOnClickListener(this);
        // The listener also fires when code ticks the box, e.g. after a storage grant the result
        // handler ticks it, which calls requestStoragePermissions again. That call now finds the
        // permission held and sets the button to Allowed. Unticking does nothing.
        storageCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                requestStoragePermissions();
            }
        });
        contactCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                requestContactPermissions();
            }
        });

        overlayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                requestOverlayPermission(bundle);
            }
        });

findViewById(R.id.layout_storage).setOnClickListener(view -> requestStoragePermissions());
findViewById(R.id.layout_contact).setOnClickListener(view -> requestContactPermissions());
findViewById(R.id.layout_overlay).setOnClickListener(view -> requestOverlayPermission(bundle));

    }

    public final void requestContactPermissions() {
        // call holds READ_CONTACTS, readContact holds READ_PHONE_STATE and c holds CALL_PHONE. A
        // request goes out if any of the three is missing, and it also asks for WRITE_CONTACTS.
        int call = ContextCompat.checkSelfPermission(this, permission.READ_CONTACTS);
        int  readContact= ContextCompat.checkSelfPermission(this, permission.READ_PHONE_STATE);
        int  c= ContextCompat.checkSelfPermission(this, permission.CALL_PHONE);

            if (call != PackageManager.PERMISSION_GRANTED || readContact!=PackageManager.PERMISSION_GRANTED|| c!=PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{permission.READ_CONTACTS,permission.WRITE_CONTACTS,permission.READ_PHONE_STATE,permission.CALL_PHONE},
                        contactPermissionRequestCode);
            } else {
                phoneAccessButton.setText("Allowed");
                contactCheckBox.setChecked(true);
                // Called directly to refresh the grant button now that this box is ticked.
                onResume();
            }

    }

    public final void requestStoragePermissions() {
        int p = ContextCompat.checkSelfPermission(this, permission.READ_EXTERNAL_STORAGE);
        // Only READ_EXTERNAL_STORAGE is checked, though both read and write are requested.
        if (p != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE},
                    storagePermissionRequestCode);
        } else {

            storageButton.setText("Allowed");
            storageCheckBox.setChecked(true);
            onResume();
        }



    }

    @Override public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case storagePermissionRequestCode:
                // Only the first result is read, so the box follows the first permission in the
                // request: READ_EXTERNAL_STORAGE here and READ_CONTACTS for the contact request.
                // An empty array, as after a cancelled request, counts as denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                   storageCheckBox.setChecked(true);




                } else {
                    storageCheckBox.setChecked(false);
                }

                break;
            case contactPermissionRequestCode:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                   contactCheckBox.setChecked(true);



                } else {
                    contactCheckBox.setChecked(false);
                }

                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_phone_access:
                // These buttons request only while their box is unticked, so a tap after a grant
                // does nothing.
                if(!contactCheckBox.isChecked()) {
                requestContactPermissions();
                }
                break;
            case R.id.btn_storage:
                if(!storageCheckBox.isChecked()) {
                    requestStoragePermissions();
                }
                break;

            case R.id.iv_skip:
                // Skip needs only storage, and unlike grant it does not finish this activity after
                // launching.
                if(storageCheckBox.isChecked()) {
                    Prefs.setBooleanPref(this, "PREF_GRANT_PERMISSION", true);
                    launchAfterPermissions(TransLaunchFullAdsActivity.class);
                }else {
                    Toast.makeText(PermissionActivity.this,"Application required Storage permission,Please give Storage permission!!",Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_overlay:
                requestOverlayPermission(bundle);

                break;
            case R.id.btn_grant:

                // Requests go out for the first missing item in the order storage, contacts,
                // overlay, one per tap; e.g. storage and overlay ticked but contacts not gives a
                // contact request.
                if (overlayCheckBox.isChecked() && storageCheckBox.isChecked() && contactCheckBox.isChecked()) {
                    grantButton.setText("Proceed");
                    grantButton.setBackground(getResources().getDrawable(R.drawable.btn_green_bg));
                    Prefs.setBooleanPref(this, "PREF_GRANT_PERMISSION", true);
                    launchAfterPermissions(TransLaunchFullAdsActivity.class);
                    finish();
                }else if(!storageCheckBox.isChecked()) {
                    requestStoragePermissions();
                } else if(!contactCheckBox.isChecked()){
                    requestContactPermissions();

                }else if(!overlayCheckBox.isChecked()){
                    requestOverlayPermission(bundle);

                }
                break;
        }
    }

    public final void launchAfterPermissions(Class<?> cls) {

        Intent intent = getIntent();
        String clickType = intent.getStringExtra("click_type");
        String clickValue = intent.getStringExtra("click_value");
        boolean screenClicks = intent.getBooleanExtra(AnalyticsHelper.screenButtonClicksEvent,false);

        try {

            // Click extras are forwarded only when both are present. Otherwise, and on any
            // exception in this block, a plain launch carrying only full_ads_type "Launch" is
            // made.
            if (clickType != null && clickValue != null) {
                launchWithExtras(cls, clickType, clickValue, screenClicks);


                System.out.println("SplashActivityV3.appLaunch" + clickType + clickValue);
            } else {

                startActivity(new Intent(PermissionActivity.this, cls)
                        .putExtra("full_ads_type", "Launch"));
            }
        } catch (Exception e) {

            startActivity(new Intent(PermissionActivity.this, cls)
                    .putExtra("full_ads_type", "Launch"));
        }
    }

    public final void launchWithExtras(Class<?> cls, String clickType, String clickValue, boolean screenClicks) {
        startActivity(new Intent(PermissionActivity.this,cls)
                .putExtra("click_type",clickType)
                .putExtra("click_value",clickValue)
                .putExtra(AnalyticsHelper.screenButtonClicksEvent,screenClicks)
                .putExtra("full_ads_type", "Launch")
        );
    }


    @Override public void onResume() {
        super.onResume();

        // Only ever switches the button to Proceed; nothing here reverts it if a box is later
        // unticked.
        if (overlayCheckBox.isChecked() && storageCheckBox.isChecked() && contactCheckBox.isChecked()) {
            grantButton.setText("Proceed");
            grantButton.setBackground(getResources().getDrawable(R.drawable.btn_green_bg));
        }

    }

    public final void requestOverlayPermission(Bundle bundle) {
        // The callback receives the new overlay state and mirrors it in the checkbox. Ticking the
        // box from unticked fires the checkbox listener, which calls this method again. The saved
        // bundle is then passed in a second call and the button state is refreshed.
        Calldorado.a(PermissionActivity.this,
                newState -> {
                    overlayCheckBox.setChecked(newState);
                    if (newState) {
                        overlayButton.setText("Allowed");
                    }
                    Calldorado.a(PermissionActivity.this,bundle);
                        onResume();

                });
    }
    /**
     * Left empty so the back button does not close this screen; the user leaves through grant or
     * skip.
     */
    @Override public void onBackPressed() {

    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back key-down is reported as unhandled and not passed to super; repeats go to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
