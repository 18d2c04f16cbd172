/*
 * Full-screen dialog on the sender side for joining a receiver's hotspot, named by the deviceName
 * argument. The user either types the password, which enables Connect once it has 8 characters,
 * and connects with the button or the keyboard's send action, or scans a QR code whose
 * "ssid:password" text onScanResult parses. Both paths end in the host SenderDeviceActivity's
 * connectTo. showRetryDialog and showDisconnectedDialog open alerts through the activity and keep
 * their references, which the callbacks clear, so at most one of each is open; dismiss closes them
 * with the dialog.
 */
package app.share.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.app.share.activity.SenderDeviceActivity;
import com.m24apps.sharefile.R;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class ScanHotspotFragment extends DialogFragment implements View.OnClickListener, TextWatcher {

    public String deviceName;
    /**
     * Set in onCreate from getActivity(), so the host must be a SenderDeviceActivity; every
     * connect, toast and alert call goes through it.
     */
    public SenderDeviceActivity senderActivity;
    public TextView deviceInfoText;
    public EditText passwordInput;
    public Button scanButton;
    public Button connectButton;
    /**
     * Non-null while the alert is open; DisconnectCallback and RetryCallback reset these to null
     * when their alert ends.
     */
    public AlertDialog disconnectDialog;
    public AlertDialog retryDialog;

    public final void connectHotspot(String ssid, String password) {
        this.senderActivity.connectTo(ssid, password);
    }

    public static SenderDeviceActivity getSenderActivity(ScanHotspotFragment fragment) {
        return fragment.senderActivity;
    }

    public static void onPasswordDone(ScanHotspotFragment fragment) {
        fragment.connect();
    }

    public static AlertDialog setDisconnectDialog(ScanHotspotFragment fragment, AlertDialog dialog) {
        fragment.disconnectDialog = dialog;
        return dialog;
    }

    public static AlertDialog setRetryDialog(ScanHotspotFragment fragment, AlertDialog dialog) {
        fragment.retryDialog = dialog;
        return dialog;
    }

    public final void showScanMessage() {
        this.deviceInfoText.setText(getString(R.string.oreo_scan_msg, this.deviceName));
    }

    /**
     * Opens at most one disconnect alert and closes any retry alert first so the two are not shown
     * together.
     */
    public void showDisconnectedDialog() {
        if (this.disconnectDialog == null) {
            if (this.retryDialog != null) {
                this.retryDialog.dismiss();
            }
            this.disconnectDialog = this.senderActivity.showAlertErrorString("Device got disconnected", "Ok", new DisconnectCallback(this));
        }
    }

    public void showRetryDialog() {
        // Returns early while a retry alert is already showing, so repeated failures do not stack
        // alerts.
        if (this.retryDialog != null) {
            return;
        }
        this.retryDialog = this.senderActivity.showAlertErrorString("Unable to connect", "Retry", new RetryCallback(this));
    }

    @Override
    public void dismiss() {
        // Also closes any retry or disconnect alert, which the activity opened apart from this
        // dialog.
        super.dismiss();
        if (this.retryDialog != null) {
            this.retryDialog.dismiss();
        }
        if (this.disconnectDialog != null) {
            this.disconnectDialog.dismiss();
        }
    }

    public static ScanHotspotFragment newInstance(String deviceName) {
        ScanHotspotFragment fragment = new ScanHotspotFragment();
        Bundle args = new Bundle();
        // Stored under "param1" and read back in onCreate as the hotspot name and title.
        args.putString("param1", deviceName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.FullScreenDialogStyle);
        if (getArguments() != null) {
            this.deviceName = getArguments().getString("param1");
        }
        this.senderActivity = (SenderDeviceActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan_oreo_hot_spot, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(view);
        bindViews(view);
        // Runs after bindViews because it writes to deviceInfoText.
        showScanMessage();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(-1, -1);
        }
    }

    public final void setupToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new DismissClickListener2(this));
        toolbar.setTitle("Connect to " + this.deviceName);
    }

    public final void bindViews(View view) {
        this.deviceInfoText = view.findViewById(R.id.tv_device_info);
        this.passwordInput = view.findViewById(R.id.et_password);
        this.scanButton = view.findViewById(R.id.btn_scan);
        this.connectButton = view.findViewById(R.id.btn_connect);
        // The watcher keeps Connect disabled until the password is long enough, and connect checks
        // that state, so the same rule covers the keyboard path.
        this.passwordInput.addTextChangedListener(this);
        this.scanButton.setOnClickListener(this);
        this.connectButton.setOnClickListener(this);
        this.passwordInput.setOnEditorActionListener(new ConnectEditorActionListener(this));
    }

    public final void connect() {
        // A disabled button means the password has fewer than 8 characters, and nothing happens.
        if (this.connectButton.isEnabled()) {
            this.senderActivity.hideKeyBoard();
            // The typed password is paired with the device name from the arguments as the network
            // name.
            connectHotspot(this.deviceName, this.passwordInput.getText().toString());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_connect:
                connect();
                return;
            case R.id.btn_scan:
                startScan();
                return;
            default:
                return;
        }
    }

    public final void startScan() {
        launchQrScanner();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A Wi-Fi password needs at least 8 characters
        this.connectButton.setEnabled(this.passwordInput.length() >= 8);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void launchQrScanner() {
        // The scanner is started on the activity, so its result is delivered to the activity
        // rather than to this fragment.
        IntentIntegrator intentIntegrator = new IntentIntegrator(senderActivity);
        intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
        intentIntegrator.setPrompt(getString(R.string.zxing_msg_default_status));
        intentIntegrator.setCameraId(0);
        intentIntegrator.setBeepEnabled(false);
        intentIntegrator.initiateScan();
    }

    // Scanned code has the form "ssid:password"
    public void onScanResult(int i, int i2, Intent intent) {
        Log.e("ScanOreoHotSpotFragment", "Error in onActivityResult");

        // parseActivityResult returns null for a result that did not come from the scanner, and
        // the method then ignores it.
        IntentResult result = IntentIntegrator.parseActivityResult(i,
                i2,
                intent);
        if (result != null) {
            String contents = result.getContents() ;
            // Null contents mean the scan was cancelled.
            if (contents == null) {
                senderActivity.showToast("Cancelled");
            } else {
                // Splits at the first ':' only, so the rest is the password. For example, "net:pa:ss"
                // joins "net" with the password "pa:ss".
                String[] split = contents.split(":", 2);

                // Needs a non-empty password part: "net" or "net:" shows the error toast instead
                // of connecting.
                if (split.length > 1 && !split[1].isEmpty()) {
                    connectHotspot(split[0], split[1]);
                } else {
                    senderActivity.showToast("Error in hotspot");
                }
            }
        }
    }
}
