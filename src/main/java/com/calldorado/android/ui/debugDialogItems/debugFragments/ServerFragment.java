/*
 * Builds the "Server" page of the debug dialog as one scrolling column of rows, and each row reads
 * or writes a setting on the shared ClientConfig. createView sets the context, app and config
 * fields first, then adds the rows in order: the conditions report, the config send and fetch
 * controls, feature checkboxes, the password-gated staging switch, demo mode, delayed response,
 * and the FAN layout and zone pickers. Those pickers keep their buttons in fields so that a click
 * can reset the whole row. showPasswordDialog reports its result through PasswordCallback.
 * decodeString builds the reflective names used by the conditions report from a static table that
 * the static initializer fills.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calldorado.Calldorado;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ad.AdLoadingJobService;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.ui.debugDialogItems.DebugActivity;
import com.calldorado.android.ui.debugDialogItems.DebugConfigLoader;
import com.calldorado.util.FeatureGate;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServerFragment extends DebugFragment {

	public static final String TAG = ServerFragment.class.getSimpleName();

	/**
	 * Set at the start of createView; createZoneLayout, createFanLayoutRow, createConditionsView
	 * and every listener read it, so the row builders must run only after createView has assigned
	 * it.
	 */
	public Context context;

	/**
	 * The buttons from the latest createFanLayoutRow call, indexed by their layout number, so a
	 * click can turn every button in the row white before marking its own.
	 */
	public Button fanLayoutButton0;
	public Button fanLayoutButton1;
	public Button fanLayoutButton2;
	public Button fanLayoutButton3;
	public Button fanLayoutButton4;

	/**
	 * The six buttons from the latest createZoneLayout call; each click handler reads these to
	 * clear the previous green selection.
	 */
	public Button zoneButton0;
	public Button zoneButton1;
	public Button zoneButton2;
	public Button zoneButton3;
	public Button zoneButton4;
	public Button zoneButton5;
	public CalldoradoApplication app;
	public ClientConfig config;

	/**
	 * The "Server" string under PAGE_NAME_KEY matches what getPageName returns, so the arguments
	 * and the page name agree.
	 */
	public static ServerFragment newInstance()
	{
		Bundle b = new Bundle();
		b.putString("PAGE_NAME_KEY", "Server");
		ServerFragment fragment = new ServerFragment();
		fragment.setArguments(b);
		return fragment;
	}

	public ServerFragment()
	{
	}

	/**
	 * Builds a "FAN Zones:" label followed by six 40dp buttons labelled 0 to 5. Only the button
	 * equal to the stored fan zone starts green. For example, a stored zone of 3 makes button "3"
	 * green and the rest white.
	 */
	public final LinearLayout createZoneLayout()
	{
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(context);
		textView.setLayoutParams(textViewLayoutParams);
		textView.setText("FAN Zones: ");
		textView.setTextColor(Color.BLACK);
		linearLayout.addView(textView);

		for (int i = 0; i < 6; i++)
		{
			LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(FeatureGate.dpToPx(40, context), LinearLayout.LayoutParams.WRAP_CONTENT);
			// The zone is read again on each pass, not once before the loop, so every button
			// compares against the current config value.
			int zoneOfChoice = CalldoradoApplication.getInstance(context).getClientConfig().getFanZone();
			Button button = new Button(context);
			button.setLayoutParams(buttonLayoutParams);
			button.setText(String.valueOf(i));
			if (zoneOfChoice == i)
			{
				button.setTextColor(Color.GREEN);
			} else
			{
				button.setTextColor(Color.WHITE);
			}

			final int finalI = i;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The null checks cover a click that arrives before every zone field has been
					// filled in.
					if (zoneButton0 != null)
					{
						zoneButton0.setTextColor(Color.WHITE);
					}
					if (zoneButton1 != null)
					{
						zoneButton1.setTextColor(Color.WHITE);
					}
					if (zoneButton2 != null)
					{
						zoneButton2.setTextColor(Color.WHITE);
					}
					if (zoneButton3 != null)
					{
						zoneButton3.setTextColor(Color.WHITE);
					}
					if (zoneButton4 != null)
					{
						zoneButton4.setTextColor(Color.WHITE);
					}
					if (zoneButton5 != null)
					{
						zoneButton5.setTextColor(Color.WHITE);
					}
					button.setTextColor(Color.GREEN);

					// Writes through the application's config instance, not the config field, so
					// createView does not have to run first for the new zone to be stored.
					CalldoradoApplication.getInstance(context).getClientConfig().setFanZone(finalI);
				}
			});

			// Stores the button in its numbered field so that later clicks in this row can reset
			// it. A second call to this method replaces the fields with the new row's buttons.
			switch (i)
			{
				case 0:
					zoneButton0 = button;
					break;
				case 1:
					zoneButton1 = button;
					break;
				case 2:
					zoneButton2 = button;
					break;
				case 3:
					zoneButton3 = button;
					break;
				case 4:
					zoneButton4 = button;
					break;
				case 5:
					zoneButton5 = button;
					break;
			}
			linearLayout.addView(button);
		}
		return linearLayout;
	}

	/**
	 * Creates the whole page. context, app and config are assigned before any helper runs, because
	 * the helpers and listeners depend on them.
	 */
	@Override
	public View createView(View view)
	{

		context = getContext();
		app = CalldoradoApplication.getInstance(context);
		config = app.getClientConfig();

		ScrollView scrollView = DebugConfigLoader.createScrollView(context);
		LinearLayout mainLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainLinearLayout.setLayoutParams(mainLayoutParams);
		mainLinearLayout.setOrientation(LinearLayout.VERTICAL);

		// The conditions report is built first, and it fails with an exception if its reflective
		// lookup fails.
		mainLinearLayout.addView(createConditionsView());

		mainLinearLayout.addView(createSeparator());

		final Button sendButton = new Button(getContext());
		sendButton.setText("Send config");
		// The button stays disabled between onStart and onFinish, so a second tap cannot start
		// another send while one is in progress.
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DebugConfigLoader.sendDebugConfig(getContext(), new DebugConfigLoader.DebugConfigCallback() {
					@Override
					public void onStart() {
						sendButton.setEnabled(false);
						sendButton.setText("Sending config...");
					}

					@Override
					public void onFinish() {
						sendButton.setEnabled(true);
						sendButton.setText("Send config");
					}
				});
			}
		});
		mainLinearLayout.addView(sendButton);

		LinearLayout debugConfigLinearLayout = new LinearLayout(getContext());
		debugConfigLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView debugConfigText = new TextView(context);
		debugConfigText.setTextColor(Color.BLACK);
		debugConfigText.setText(" Debug config");

		CheckBox debugCheckBox = new CheckBox(getContext());
		// Both state entries in the tint list map to dark gray, so the box looks the same whether
		// checked or not. setButtonTintList exists only from Lollipop on, which is why it is
		// guarded.
		debugCheckBox.setChecked(config.isDebugConfig());
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ColorStateList colorStateList = new ColorStateList(
					new int[][] {
							new int[] { 0 },
							new int[] { 1 },
					},
					new int[] {
							Color.DKGRAY,
							Color.DKGRAY
					}
			);
			debugCheckBox.setButtonTintList(colorStateList);
		}
		debugCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				config.setDebugConfig(b);
			}
		});

		final Button debugConfigButton = new Button(getContext());
		debugConfigButton.setText("Update config");

		debugConfigButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same disable-then-restore pattern as the send button, with the label
				// showing progress while the fetch runs.
				DebugConfigLoader.fetchDebugConfig(getContext(), new DebugConfigLoader.DebugConfigCallback() {
					@Override
					public void onStart() {
						debugConfigButton.setEnabled(false);
						debugConfigButton.setText("Getting config...");
					}

					@Override
					public void onFinish() {
						debugConfigButton.setEnabled(true);
						debugConfigButton.setText("Update config");
					}
				});
			}
		});
		debugConfigLinearLayout.addView(debugConfigText);
		debugConfigLinearLayout.addView(debugCheckBox);
		debugConfigLinearLayout.addView(debugConfigButton);
		mainLinearLayout.addView(debugConfigLinearLayout);

		mainLinearLayout.addView(createSeparator());

		LinearLayout configLinearLayout = new LinearLayout(getContext());
		configLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

		CheckBox aftercallCheckBox = new CheckBox(getContext());
		// The initial state comes from config, but a toggle writes only the "forceAftercallLayout"
		// key in the default shared preferences and leaves config unchanged.
		aftercallCheckBox.setChecked(config.isNewAftercallLayout());
		aftercallCheckBox.setText("New Aftercall Layout ");
		aftercallCheckBox.setTextColor(Color.BLACK);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ColorStateList colorStateList = new ColorStateList(
					new int[][]{
							new int[]{0},
							new int[]{1},
					},
					new int[]{
							Color.DKGRAY,
							Color.DKGRAY
					}
			);
			aftercallCheckBox.setButtonTintList(colorStateList);
		}
		aftercallCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
				editor.putBoolean("forceAftercallLayout", b).apply();
			}
		});


		configLinearLayout.addView(aftercallCheckBox);
		mainLinearLayout.addView(configLinearLayout);

		mainLinearLayout.addView(createSeparator());

		LinearLayout emailLinearLayout = new LinearLayout(getContext());
		emailLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

		CheckBox emailCheckBox = new CheckBox(getContext());
		emailCheckBox.setChecked(config.isSupportEmailEnabled());
		emailCheckBox.setText("Support Email enabled");
		emailCheckBox.setTextColor(Color.BLACK);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ColorStateList colorStateList = new ColorStateList(
					new int[][]{
							new int[]{0},
							new int[]{1},
					},
					new int[]{
							Color.DKGRAY,
							Color.DKGRAY
					}
			);
			emailCheckBox.setButtonTintList(colorStateList);
		}
		emailCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// Passes the new checked state and a fixed support address to the SDK setter.
				Calldorado.setSupportEmailEnabled(context, b, "test@mail.example");
			}
		});

		emailLinearLayout.addView(emailCheckBox);
		mainLinearLayout.addView(emailLinearLayout);

		mainLinearLayout.addView(createSeparator());



		LinearLayout switchLinearLayout = new LinearLayout(getContext());
		switchLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		CheckBox switchCheckBox = new CheckBox(getContext());
		switchCheckBox.setChecked(config.isStaging());
		switchCheckBox.setTextColor(Color.BLACK);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ColorStateList colorStateList = new ColorStateList(
					new int[][]{
							new int[]{0},
							new int[]{1},
					},
					new int[]{
							Color.DKGRAY,
							Color.DKGRAY
					}
					);
			switchCheckBox.setButtonTintList(colorStateList);
		}
		// The label names the opposite environment: a checked box, meaning staging, offers "Switch
		// to production".
		String switchText = "";
		if (switchCheckBox.isChecked())
		{
			switchText = "Switch to production";
		}
		else
		{
			switchText = "Switch to staging";
		}
		switchCheckBox.setText(switchText);
		// Every toggle opens the password dialog before any setting changes; the config, server
		// URL and stats URL change only on acceptance.
		switchCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// The box has already toggled by the time this runs. Acceptance reapplies
				// isChecked, and rejection restores the previous state.
				final CompoundButton.OnCheckedChangeListener self = this;
				showPasswordDialog(ServerFragment.this, new PasswordCallback() {
					@Override
					public void onPasswordAccepted() {
						compoundButton.setChecked(isChecked);
						compoundButton.setText(isChecked ? "Switch to production" : "Switch to staging");
						// Updates three things together: the staging flag, the static server URL
						// and the stats URL. It then marks the config as not received.
						config.setStaging(isChecked);
						CalldoradoApplication.serverUrl = isChecked ? "https://staging-traffic.sdk.example" : "https://traffic.sdk.example";
						config.setStatsUrl(isChecked ? "https://staging-traffic.sdk.example" : "https://stats.sdk.example/r/Report.ashx");
						config.setConfigReceived(false);
					}

					@Override
					public void onPasswordRejected() {

						// The listener is detached while the state is restored, because otherwise
						// setChecked would call this listener again and open a second dialog. It
						// is then reattached so later taps still prompt.
						compoundButton.setOnCheckedChangeListener(null);
						compoundButton.setChecked(!isChecked);
						compoundButton.setOnCheckedChangeListener(self);
					}
				});
			}
		});
		switchLinearLayout.addView(switchCheckBox);
		mainLinearLayout.addView(switchLinearLayout);


		mainLinearLayout.addView(createSeparator());

		LinearLayout demoLinearLayout = new LinearLayout(getContext());
		demoLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

		CheckBox demoCheckBox = new CheckBox(getContext());
		demoCheckBox.setChecked(config.isDemoMode());
		demoCheckBox.setText("Demo mode ");
		demoCheckBox.setTextColor(Color.BLACK);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ColorStateList colorStateList = new ColorStateList(
					new int[][]{
							new int[]{0},
							new int[]{1},
					},
					new int[]{
							Color.DKGRAY,
							Color.DKGRAY
					}
			);
			demoCheckBox.setButtonTintList(colorStateList);
		}
		demoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// The demo flag is stored before either branch, so it follows the box in both
				// directions.
				config.setDemoMode(isChecked);

				if (isChecked)
				{

					// Checking sets the debug time to -1, pushes config to the ad manager, and
					// then starts ad loading 20 times. From Android O the job service is used;
					// below it, the plain service.
					config.setDebugTime(-1);
					CalldoradoApplication.getInstance(context).getAdManager().applyConfig(config);

					for(int i = 0; i < 20; i++){
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
							AdLoadingJobService.startJob(context, "REBOOT_INTENT");
						} else {
							AdLoadingService.start(context, "REBOOT_INTENT");
						}
					}
				}
				else
				{
					// Unchecking sets the debug time to 0. The service binding below happens only
					// before Lollipop; on newer versions the branch only logs a message.
					config.setDebugTime(0);
					if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){

						Intent intent = new Intent(context, AdLoadingService.class);
						// Once connected, the handler sets DebugActivity.isDebugMode, clears the
						// ad manager, reapplies config and starts a reload. BIND_AUTO_CREATE
						// creates the service if it is not already running.
						context.bindService(intent, new ServiceConnection() {
							@Override
							public void onServiceConnected(ComponentName name, IBinder service) {
								CalldoradoLogger.debug(TAG, "binding to AdLoadingService to set debug time");
								DebugActivity.isDebugMode = true;
								CalldoradoApplication.getInstance(context).getAdManager().clear();
								CalldoradoApplication.getInstance(context).getAdManager().applyConfig(config);

								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
									AdLoadingJobService.startJob(context, "REBOOT_INTENT");
								} else {
									AdLoadingService.start(context, "REBOOT_INTENT");
									// Unbinding here ends the connection right after the reload
									// starts. onServiceDisconnected then clears isDebugMode if the
									// service goes away.
									context.unbindService(this);
								}
							}

							@Override
							public void onServiceDisconnected(ComponentName name) {
								DebugActivity.isDebugMode = false;
								CalldoradoLogger.debug(TAG, "unbinding from AdLoadingService");
							}
						}, Context.BIND_AUTO_CREATE);

					} else {
						CalldoradoLogger.debug(TAG, "Nothing in demo-mode when above lollipop here");
					}
				}
			}
		});

		demoLinearLayout.addView(demoCheckBox);
		mainLinearLayout.addView(demoLinearLayout);

		mainLinearLayout.addView(createSeparator());

		LinearLayout delayRequestLayout = new LinearLayout(getContext());
		delayRequestLayout.setOrientation(LinearLayout.HORIZONTAL);

		CheckBox requestDelayCheckBox = new CheckBox(getContext());
		requestDelayCheckBox.setChecked(config.isDelayedResponse());
		requestDelayCheckBox.setText("Delayed response ");
		requestDelayCheckBox.setTextColor(Color.BLACK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			ColorStateList colorStateList = new ColorStateList(
					new int[][]{
							new int[]{0},
							new int[]{1},
					},
					new int[]{
							Color.DKGRAY,
							Color.DKGRAY
					}
			);
			requestDelayCheckBox.setButtonTintList(colorStateList);
		}
		requestDelayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
			{
				// Inverts the stored value instead of copying isChecked, so each change event
				// flips the flag once.
				config.setDelayedResponse(!config.isDelayedResponse());
			}
		});

		delayRequestLayout.addView(requestDelayCheckBox);
		mainLinearLayout.addView(delayRequestLayout);

		mainLinearLayout.addView(createSeparator());

		// The FAN layout row and the zone row are built after config is set, and each fills its
		// own button fields.
		mainLinearLayout.addView(createFanLayoutRow());
		mainLinearLayout.addView(createSeparator());
		mainLinearLayout.addView(createZoneLayout());

		mainLinearLayout.addView(createSeparator());

		TextView configDetails = new TextView(context);
		configDetails.setTextColor(Color.BLACK);
		// Shows config's toString output as a plain text dump at the bottom of the page.
		configDetails.setText(config.toString());

		mainLinearLayout.addView(configDetails);
		scrollView.addView(mainLinearLayout);

		return scrollView;
	}

	@Override
	public void onPageResumed() {
	}

	/**
	 * encodedTable is read both by decodeString and, for key bytes, by createConditionsView.
	 * initKeyTable sets it when the class loads.
	 */
	public static byte[] encodedTable; public static int tableKey;
	/**
	 * Builds a three-section text report for Tutela, Tenjin and P3: the remote switch values from
	 * the server, whether the user accepted each one's conditions, and the install-protection
	 * result.
	 */
	public final View createConditionsView() {
		TextView view = new TextView(context);
		view.setTextColor(Color.BLACK);

		// Looks up a value through reflection on the context, unwrapping invocation failures
		String installValue;
		try {
			// Key bytes are taken from encodedTable and passed to decodeString to form a class
			// name and a method name. The method is then called with no arguments on context, and
			// its result is cast to String.
			byte classKey = encodedTable[38];
			Class<?> targetClass = Class.forName(decodeString(classKey, (byte) (classKey - 1), encodedTable[38]));
			byte methodKey = (byte) (encodedTable[5] - 1);
			byte methodOffset = (byte) -encodedTable[4];
			installValue = (String) targetClass.getMethod(decodeString(methodKey, methodOffset, (byte) (methodOffset & 3)), (Class<?>[]) null).invoke(context, (Object[]) null);
		} catch (Throwable e) {
			// A failure inside the invoked method arrives wrapped, so its cause is rethrown
			// instead. When there is no cause, the caught throwable itself is rethrown. Either way
			// the method ends with an exception rather than returning a report.
			Throwable cause = e.getCause();
			throw rethrowUnchecked(cause != null ? cause : e);
		}
		// isDefaultInstall is true only when the reflected value equals the config's
		// install-protection owner. It drives the Tutela and P3 lines of the last section.
		boolean isDefaultInstall = installValue.equals(config.getInstallProtectionOwner());

		StringBuilder sb = new StringBuilder();
		sb.append("3rd party default conditions:");
		sb.append("\n\nFROM SERVER (remote switch)");
		sb.append("\nTutela: " + config.getTutelaRemoteSwitch());
		sb.append("\nTenjin: " + config.getTenjinRemoteSwitch());
		sb.append("\nP3: " + config.getP3RemoteSwitch());

		sb.append("\n\nFROM CLIENT (accepted by user)");
		// Each line checks that vendor's conditions against the user's accepted set through
		// FeatureGate.conditionsAccepted.
		sb.append("\nTutela: " + FeatureGate.conditionsAccepted(config.getAcceptedConditions(), config.getTutelaConditions()));
		sb.append("\nTenjin: " + FeatureGate.conditionsAccepted(config.getAcceptedConditions(), config.getTenjinConditions()));
		sb.append("\nP3: " + FeatureGate.conditionsAccepted(config.getAcceptedConditions(), config.getP3Conditions()));

		sb.append("\n\nFROM INSTALL PROTECTION (first wins)");
		sb.append("\nTutela: " + isDefaultInstall);
		// Tenjin is reported as true in this section whatever isDefaultInstall is.
		sb.append("\nTenjin: true");
		sb.append("\nP3: " + isDefaultInstall);

		view.setText(sb.toString());
		return view;
	}

	/**
	 * Works like createZoneLayout, but with five buttons (0 to 4) tied to the fan layout value
	 * instead of six tied to the zone.
	 */
	public final LinearLayout createFanLayoutRow() {

		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(context);
		textView.setLayoutParams(textViewLayoutParams);
		textView.setText("FAN Layout: ");
		textView.setTextColor(Color.BLACK);
		linearLayout.addView(textView);

		for (int i = 0; i < 5; i++) {
			LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(FeatureGate.dpToPx(40, context), ViewGroup.LayoutParams.WRAP_CONTENT);
			int layoutOfChoice = CalldoradoApplication.getInstance(context).getClientConfig().getFanLayout();
			Button button = new Button(context);
			button.setLayoutParams(buttonLayoutParams);
			button.setText(String.valueOf(i));
			if (layoutOfChoice == i) {
				button.setTextColor(Color.GREEN);
			} else {
				button.setTextColor(Color.WHITE);
			}

			final int fanLayout = i;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (fanLayoutButton0 != null)
					{
						fanLayoutButton0.setTextColor(Color.WHITE);
					}
					if (fanLayoutButton1 != null)
					{
						fanLayoutButton1.setTextColor(Color.WHITE);
					}
					if (fanLayoutButton2 != null)
					{
						fanLayoutButton2.setTextColor(Color.WHITE);
					}
					if (fanLayoutButton3 != null)
					{
						fanLayoutButton3.setTextColor(Color.WHITE);
					}
					if (fanLayoutButton4 != null)
					{
						fanLayoutButton4.setTextColor(Color.WHITE);
					}
					button.setTextColor(Color.GREEN);

					CalldoradoApplication.getInstance(context).getClientConfig().setFanLayout(fanLayout);
				}
			});

			switch (i) {
				case 0:
					fanLayoutButton0 = button;
					break;
				case 1:
					fanLayoutButton1 = button;
					break;
				case 2:
					fanLayoutButton2 = button;
					break;
				case 3:
					fanLayoutButton3 = button;
					break;
				case 4:
					fanLayoutButton4 = button;
					break;
			}
			linearLayout.addView(button);
		}
		return linearLayout;
	}

	/**
	 * Exactly one of these methods is called per dialog outcome that the code handles: a matching
	 * entry, a wrong or empty entry, or a cancel.
	 */
	interface PasswordCallback {
		void onPasswordAccepted();
		void onPasswordRejected();
	}

	/**
	 * Shows a title, a message and a single text field. Every outcome except a match calls
	 * onPasswordRejected, and a null callback is allowed.
	 */
	public static void showPasswordDialog(ServerFragment fragment, PasswordCallback callback) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getContext());
		dialog.setTitle("Restricted");
		dialog.setMessage("Enter the password");
		final EditText passwordBox = new EditText(fragment.getContext());
		dialog.setView(passwordBox);

		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int whichButton) {
				// Empty input is rejected before any comparison, with its own toast.
				if (!TextUtils.isEmpty(passwordBox.getText().toString())) {

					Date todayDate = new Date();
					String thisDate = "";
					// The expected entry is today's date formatted with the "ddMMEyy" pattern, so
					// it changes every day. The day-of-week part depends on the device's default
					// locale.
					thisDate = new SimpleDateFormat("ddMMEyy").format(todayDate);

					if (thisDate.equals(passwordBox.getText().toString())) {
						Toast.makeText(fragment.getContext(), "Match!", Toast.LENGTH_SHORT).show();
						if (callback != null) {
							callback.onPasswordAccepted();
						}
					} else {
						Toast.makeText(fragment.getContext(), "Wrong no match", Toast.LENGTH_SHORT).show();
						if (callback != null) {
							callback.onPasswordRejected();
						}
					}
				} else {
					Toast.makeText(fragment.getContext(), "Wrong empty", Toast.LENGTH_SHORT).show();
					if (callback != null) {
						callback.onPasswordRejected();
					}
				}
			}
		});


		// A back press or a touch outside cancels the dialog. That is handled as a rejection, so
		// the staging box returns to its earlier state.
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				if (callback != null) {
					callback.onPasswordRejected();
				}
			}
		});

		dialog.show();
	}

	/**
	 * -1 is returned as this page's type.
	 */
	@Override
	public int getPageType()
	{
		return -1;
	}

	@Override
	public String getPageName()
	{
		return "Server";
	}
	static {
		// Running this at class load makes sure encodedTable is filled before createConditionsView
		// or decodeString reads it.
		initKeyTable();
	}
	public static void initKeyTable(){
		byte[] buffer = new byte[]{
				5, 105, 52, -44, -21, 2,
				-22, -5, -2, -3, 46,
				-61, -20, -7, -14, 7,
				-17, -14, 62, -29,
				-52, -7, -14, 7,
				-27, -4, -6, -23,
				28, -25, -10, -16, 2, -14,
				-6, 15, -27, -20, 0
		};
		tableKey = 194;
		encodedTable = buffer;
	}
	/**
	 * Builds a String one char at a time. The length is 23 minus 9 times lengthKey, and the first
	 * char code is 97 plus 6 times startKey. For example, lengthKey 2 with startKey 0 gives 5
	 * chars starting at code 97.
	 */
	@SuppressWarnings("deprecation")
	public static String decodeString(short lengthKey, int offset, short startKey) {
		int length = 23 - lengthKey * 9;
		byte[] table = ServerFragment.encodedTable;
		// Reading starts just past offset + 4 because index is incremented before its first use,
		// so the table needs length - 1 readable entries after that point.
		int index = offset + 4;
		int current = startKey * 6 + 97;
		byte[] bytes = new byte[length];
		int position = 0;
		if (table == null) {
			current = length + -current - 8;
		}
		while (true) {
			int next = position + 1;
			index++;
			bytes[position] = (byte) current;
			if (next == length) {
				// The deprecated constructor with a high byte of 0 turns each byte into one char.
				// Only the low 8 bits of each computed value are kept.
				return new String(bytes, 0);
			}
			// Each following char code is the previous one minus the current table byte, minus 8.
			current = current + -table[index] - 8;
			position = next;
		}
	}

	/**
	 * Generic erasure lets a checked Throwable be thrown without declaring it. The
	 * RuntimeException return type lets callers write "throw rethrowUnchecked(...)", so the
	 * compiler knows the catch block never falls through.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
