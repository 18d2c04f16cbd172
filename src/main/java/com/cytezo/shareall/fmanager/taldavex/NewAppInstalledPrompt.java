/*
 * Activity that shows a backup question as soon as it is created. PackageReceiver opens it after
 * storing the new app's info in AppInfoHolder. OK goes to NewBackupClickListener, and Cancel goes
 * to FinishOnClickListener.
 */
package com.cytezo.shareall.fmanager.taldavex;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.m24apps.sharefile.R;

import app.taldavex.NewBackupClickListener;
import app.taldavex.FinishOnClickListener;

public class NewAppInstalledPrompt extends Activity
{

	public void showBackupDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(NewAppInstalledPrompt.this, R.style.MyDialogTheme);
		builder.setTitle(getString(R.string.backup_alert));
		builder.setMessage(getString(R.string.wanttotakebackup));
		// Back presses and outside touches cannot dismiss the dialog, so one of the two buttons
		// must be chosen.
		builder.setCancelable(false);
		builder.setPositiveButton(getString(android.R.string.ok), new NewBackupClickListener(this));
		builder.setNegativeButton(getString(android.R.string.cancel), new FinishOnClickListener(NewAppInstalledPrompt.this));
		builder.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newappinstalled);
		showBackupDialog();
	}
}
