/*
 * Shared base for the app's activities: on creation it fetches the duplicate and temp database
 * helper singletons, and it offers permission checks and requests, alert, toast, snackbar and
 * progress-dialog helpers, and fragment adding. The location flow runs enableLocation, then
 * verifyLocationPermission, then either a request for all five sharing permissions, answered in
 * onRequestPermissionsResult, or showLocationRequest, whose settings check can end in
 * onActivityResult, which reports to the stored ScanListener. The static isMainMenuPassword flag
 * is set in onStop and cleared in onCreate, finish, onBackPressed and onRestart, so onRestart
 * opens the password screen only when no activity was created, finished or backed out of since the
 * last stop. The ad manager is likewise one static instance, released whenever any of these
 * activities is destroyed.
 */
package app.share.handler;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ads.AdManager;
import app.duplicate.db.DuplicateDatabaseHelper;
import app.duplicate.db.TempDatabaseHelper;
import app.sender.callback.CancelListener;
import app.sender.callback.ScanListener;

import com.app.share.util.Prefs;
import com.app.share.util.Utils;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.m24apps.sharefile.R;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * One AdManager held in a static field and shared by every activity; each activity's onDestroy
     * calls release on it.
     */
    public static AdManager aHandler = AdManager.getInstance();

    public static boolean isMainMenuPassword = false;
    public static boolean isSplashLauncher = false;
    public static final int PERMISSION_READ_PHONE_STATE = 171;

    /**
     * 1000 ms × 60 × 2 = 120000 ms, i.e. two minutes.
     */
    public static final long SCAN_WAIT_TIME = 1000L * 60 * 2;

    public static AdManager getHandler() {
        return aHandler;
    }

    public Dialog mProgressDialog;
    public static final String TAG = "BaseActivity";
    /**
     * Used both for the five-permission sharing request and for the single fine-location request;
     * this is the only code onRequestPermissionsResult here acts on.
     */
    public static final int FINE_LOCATION_REQUEST_CODE = 201;
    public static final int TYPE_PERMISSION_STORAGE = 1;
    public static final int TYPE_PERMISSION_ACCOUNT = 2;
    public static final int TYPE_FINE_LOCATION = 3;
    public static final int TYPE_CAMERA = 4;

    /**
     * Checked one by one in verifyLocationPermission and always requested as a whole array,
     * including by the deny dialog.
     */
    public final String[] SHARING_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE
    };

    /**
     * Request code whose result onActivityResult turns into ScanListener callbacks.
     */
    public static final int REQUEST_CHECK_SETTINGS = 1001;
    /**
     * Set by enableLocation and possibly null, which onActivityResult checks before each callback.
     */
    public ScanListener mOnLocationListener;

    /**
     * Shown after any sharing permission is denied; "Not now" cancels and goes through
     * finishActivity, which may first ask about turning location off.
     */
    private void showLocationDenyPermissionDialog(final String permission) {

        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder =
                new androidx.appcompat.app.AlertDialog.Builder(this);

        alertDialogBuilder
                .setMessage("Application requires FINE Location permission to work properly")
                .setPositiveButton(getResources().getString(
                        R.string.enable), (dialog, id) -> {
                    // The rationale check returns false once Android no longer shows the request
                    // prompt for this permission, so in that case only the app's system settings
                    // page can grant it.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        ActivityCompat.requestPermissions(this,
                                SHARING_PERMISSIONS,
                                FINE_LOCATION_REQUEST_CODE);
                    } else {
                        // permission permanently denied, send the user to the app settings
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A "package" URI with this app's package name makes the details
                            // screen open for this app.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            // Set only after startActivity succeeded; onRestart reads it to re-run
                            // verifyLocationPermission when the user comes back from settings.
                            isAskingForLocationPermission = true;
                        } catch (Exception e) {
                            // If no activity can open the settings intent, the dialog just closes
                            // and the flag stays unset.
                            e.printStackTrace();
                            dialog.cancel();
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.not_now),
                        (dialog, id) -> {
                            dialog.cancel();
                            finishActivity();
                        });

        // create alert dialog
        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }


    /**
     * Adds rather than replaces; with addBackStack the entry is named after the class's toString,
     * e.g. "class app.x.MyFragment", so Back pops it. commit throws IllegalStateException if the
     * activity's state has already been saved.
     */
    public void addFragment(Fragment fragment, boolean addBackStack, int containerViewId) {
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (addBackStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().toString());
        }
        fragmentTransaction.add(containerViewId, fragment);
        fragmentTransaction.commit();
    }

    public void callFullAd() {
        aHandler.showFullAd(this, false);
    }

    /**
     * The listener is stored before the check so onActivityResult can report the outcome of the
     * settings resolution to it.
     */
    public void enableLocation(ScanListener onLocationListener) {
        this.mOnLocationListener = onLocationListener;
        verifyLocationPermission();
    }

    @Override
    public void finish() {
        super.finish();
        isMainMenuPassword = false;
    }

    /**
     * With GPS on, asks whether to disable location and leaves finishing to
     * LocationSettingsDialogListener; with GPS off, finishes at once.
     */
    public void finishActivity() {
        if (Utils.isGPSEnabled(this)) {
            showAlertErrorString(R.string.disable_location_msg,
                    R.string.yes,
                    android.R.string.no,
                    new LocationSettingsDialogListener(this));
        } else {
            finish();
        }
    }

    /**
     * Both helpers are assigned in onCreate, so getDBObject and getTempDBObject return null until
     * this class's onCreate has run.
     */
    public DuplicateDatabaseHelper databaseHelper;
    public TempDatabaseHelper tempDatabaseHelper;

    public DuplicateDatabaseHelper getDBObject() {
        return databaseHelper;
    }

    public TempDatabaseHelper getTempDBObject() {
        return tempDatabaseHelper;
    }

    /**
     * Needs the focused view's window token; with nothing focused it does nothing.
     */
    public void hideKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Exceptions from dismiss, for example when the window is already gone, are swallowed.
     */
    public void hideProgressDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }

    }

    public boolean isCameraPermissionGranted() {
        // Activity.checkSelfPermission exists from API 23; on older versions manifest permissions
        // are granted at install, so this and the similar checks below return true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(Manifest.permission.CAMERA);
            return result == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public boolean isCoarseLocatioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            return result == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    @Override
    public boolean isDestroyed() {
        return super.isDestroyed();
    }

    public boolean isFineLocatioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            return result == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public boolean isReadPhoneStatePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            return result == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * ContextCompat performs the version check itself, so no SDK branch is needed.
     */
    public boolean isStoragePermissionGranted() {
        int result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reports granted without checking anything.
     */
    public boolean isUserAccountPermission() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only REQUEST_CHECK_SETTINGS is handled; any other result code inside it is ignored, so
        // the listener gets no call.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case RESULT_OK:
                        if (mOnLocationListener != null) {
                            mOnLocationListener.onScanStarted();
                        }
                        break;
                    case RESULT_CANCELED:
                        if (mOnLocationListener != null) {
                            mOnLocationListener.onScanStopped();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isMainMenuPassword = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseHelper = DuplicateDatabaseHelper.getInstance(this);
        tempDatabaseHelper = TempDatabaseHelper.getInstance(this);
        isMainMenuPassword = false;
    }

    @Override
    public void onDestroy() {
        // Because aHandler is static, destroying any single activity releases the ad manager
        // shared by all of them.
        if (aHandler != null) {
            aHandler.release();
        }
        super.onDestroy();
    }

    /**
     * Asks Play services whether the device's location settings satisfy a high-accuracy request
     * with a 10000 ms (10 s) interval and 5000 ms fastest interval.
     */
    private void showLocationRequest() {

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(false);
        Task<LocationSettingsResponse> result =
                LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        // Listeners are registered with this activity, so the Tasks API removes them when the
        // activity stops.
        result.addOnSuccessListener(this, new LocationSettingsSuccessListener(this));

        result.addOnFailureListener(this, new LocationResolutionFailureListener(this));
    }

    // checks the location settings once all sharing permissions are granted, otherwise asks for them
    private void verifyLocationPermission() {
        // Below API 23 the permissions come with installation, so the settings check runs
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPermissionGrant = true;
            // Stops at the first missing permission; one miss is enough to request all five again.
            for (String permission : SHARING_PERMISSIONS) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    isPermissionGrant = false;
                    break;
                }
            }
            if (isPermissionGrant) {
                showLocationRequest();
            } else {
                ActivityCompat.requestPermissions(this, SHARING_PERMISSIONS, FINE_LOCATION_REQUEST_CODE);
            }
        } else {
            showLocationRequest();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions,
                grantResults);
        boolean isPermissionGrant;
        switch (requestCode) {
            case FINE_LOCATION_REQUEST_CODE:

                // An empty result array means the request was interrupted; then no settings check
                // and no dialog follow.
                if (grantResults.length > 0) {
                    isPermissionGrant = true;
                    // A single denial counts: e.g. Wi-Fi state granted but fine location denied
                    // still leads to the deny dialog.
                    for (int result : grantResults) {
                        if (result == PackageManager.PERMISSION_DENIED) {
                            isPermissionGrant = false;
                            break;
                        }
                    }
                    if (isPermissionGrant) {
                        showLocationRequest();

                    } else {
                        showLocationDenyPermissionDialog(Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                }
                break;
        }
    }

    /**
     * Set when the user is sent to the app settings page; onRestart clears it before re-checking,
     * so the check runs once per return.
     */
    public boolean isAskingForLocationPermission = false;

    @Override
    public void onRestart() {
        super.onRestart();

        // Reaching here with the flag set means onStop ran and nothing cleared it since; the
        // preference must also be enabled for the password screen to open.
        if (isMainMenuPassword && Prefs.getBooleanPref(this, "PREF_SHOW_PASSWORD", false)) {
            Intent intent = new Intent();
            intent.setClassName(this, "com.cytezo.shareall.activity.PasswordPageActivity");
            startActivity(intent);
        }
        isMainMenuPassword = false;

        // Resumes the location flow after the user returns from the app settings page.
        if (isAskingForLocationPermission) {
            isAskingForLocationPermission = false;
            verifyLocationPermission();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks that this activity left the screen; the next onRestart decides on the password
        // screen from it.
        isMainMenuPassword = true;
    }

    public void requestCameraPermission() {
        // Codes 202, 203, 199, 200 and 171 used by these request methods get no handling in
        // onRequestPermissionsResult of this class.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 202);
    }

    public void requestCoarseLocation() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 203);
    }

    public void requestFineLocationPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, FINE_LOCATION_REQUEST_CODE);
    }

    public void requestReadPhoneState() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE},
                PERMISSION_READ_PHONE_STATE);
    }

    public void requestStoragePermission() {

        // Requests only when storage is not granted and no rationale is due; when a rationale
        // should be shown, this method does nothing.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                &&
                (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {


            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    199);

        }
    }

    public void requestUserAccountPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS}, 200);
    }

    public void showAlertError(int resId) {
        String message = getResources().getString(resId);
        showAlertErrorString(message);
    }

    /**
     * "" + message turns a null message into the text "null"; the dialog is skipped while the
     * activity is finishing, and show failures are only logged.
     */
    public void showAlertErrorString(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle( "Alert" );
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage("" + message);
        builder.setPositiveButton(android.R.string.ok, new DialogDismissListener(this));

        AlertDialog alertd = builder.create();
        try {
            alertd.setCanceledOnTouchOutside(false);
            if (!isFinishing()) {
                alertd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both button listeners receive this activity and requestType; Back can still dismiss the
     * dialog, since the builder stays cancelable by default.
     */
    public void showPermissionDenialDialog(String message, final int requestType) {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton( "Grant Now",
                        new PermissionRequestListener(this, requestType)
                )
                .setNegativeButton( "Deny",
                        new FinishOnDialogListener(this, requestType)
                );
        builder.show();

    }


    /**
     * Any earlier dialog is dismissed first, so mProgressDialog always refers to the most recent
     * one and hideProgressDialog closes it.
     */
    public void showProgressDialog() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        try {

            mProgressDialog = new Dialog(this, R.style.TransDialog);
            mProgressDialog.setContentView(R.layout.view_progress_dialog);
            // Cancelable, so the user can close the spinner with Back before hideProgressDialog is
            // called.
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as the three-argument form with Snackbar.LENGTH_LONG.
     */
    public void showSnackBar(View view, Object text) {
        showSnackBar(view, text, Snackbar.LENGTH_LONG);
    }

    /**
     * Runs its body only while isSplashLauncher is false and then sets it, so later calls do
     * nothing until the static flag is reset.
     */
    public void showSplashPassword() {
        if (!isSplashLauncher) {
            boolean istrue = Prefs.getBooleanPref(this, "PREF_SHOW_PASSWORD", false);
            System.out.println("here is the password boolean " + istrue);
            if (istrue) {
                Intent intent = new Intent();
                intent.setClassName(this,
                        "com.cytezo.shareall.activity.PasswordPageActivity");
                startActivity(intent);
            }
            isSplashLauncher = true;
        }
    }

    /**
     * Null or empty text shows nothing; the application context keeps the toast from holding this
     * activity.
     */
    public void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(this.getApplicationContext(), text,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void showSnackBar(View layoutId, Object message, int length) {
        Snackbar snakBar = null;
        // An Integer is taken as a string resource id and a String as literal text; any other
        // type, including null, returns without a snackbar.
        if (message instanceof Integer) {
            snakBar = Snackbar.make(layoutId,
                    (Integer) message,
                    length);
        } else if (message instanceof String) {
            snakBar = Snackbar.make(layoutId,
                    (String) message,
                    length);
        } else {
            return;
        }

        View snakBarView = snakBar.getView();
        snakBarView.setBackgroundColor(ContextCompat.getColor(layoutId.getContext(),
                R.color.snakbar_bg));
        // Recolors the text view inside the Material Snackbar layout, matching the custom
        // background set above.
        TextView textView = snakBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(layoutId.getContext(),
                R.color.snakbar_text));
        snakBar.show();
    }

    public void showToast(int resId) {
        String text = getResources().getString(resId);
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(this.getApplicationContext(), text,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes a null listener through to the dialog's button and cancel listeners.
     */
    public void showAlertErrorString(int message, int positiveText) {
        showAlertErrorString(getResources().getString(message), getResources().getString(positiveText), null);
    }

    public void showAlertErrorString(final int resId, final int positiveText, CancelListener listener) {
        showAlertErrorString(getResources().getString(resId), getResources().getString(positiveText), listener);
    }

    public void showAlertErrorString(final int resId, final int positiveText, final int negativeText, CancelListener listener) {
        showAlertErrorString(getResources().getString(resId), getResources().getString(positiveText), getResources().getString(negativeText), listener);
    }

    /**
     * Unlike the other variants it also shows while finishing; if show throws, the message is
     * shown as a toast instead, and the dialog is returned either way.
     */
    public AlertDialog showAlertErrorString(String message, String positiveText, CancelListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage("" + message);
        builder.setCancelable(true);
        builder.setPositiveButton(positiveText, new DialogConfirmListener(this, listener));
        builder.setOnCancelListener(new DialogCancelListener(this, listener));
        AlertDialog alertd = builder.create();
        try {
            alertd.setCanceledOnTouchOutside(false);
            alertd.show();
        } catch (Exception e) {
            e.printStackTrace();
            showToast(message);
        }
        return alertd;

    }

    /**
     * The positive, negative and cancel paths each get their own listener wrapping the same
     * CancelListener; nothing is shown while finishing.
     */
    public void showAlertErrorString(String message, String positiveText, String negativeText, CancelListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage("" + message);
        builder.setCancelable(true);
        builder.setPositiveButton(positiveText,
                new DialogPositiveListener(this, listener)
        );
        builder.setNegativeButton(negativeText,
                new DialogNegativeListener(this, listener)
        );
        builder.setOnCancelListener(
                new DialogCancelCallbackListener(this,
                        listener)
        );
        AlertDialog alertd = builder.create();
        try {
            alertd.setCanceledOnTouchOutside(false);
            if (!isFinishing()) {
                alertd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
