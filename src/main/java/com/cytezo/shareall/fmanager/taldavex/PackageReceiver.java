package com.cytezo.shareall.fmanager.taldavex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.taldavex.AppCacheDbHelper;
import app.taldavex.AppInfoHolder;

public class PackageReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		System.out.println("<<<checking PackageReceiver.onReceive " + intent.getAction());
		Uri data = intent.getData();
		// For package broadcasts the data URI has the form "package:<name>", so the
		// scheme-specific part is the package name.
		String packageName = data.getSchemeSpecificPart();
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || Intent.ACTION_PACKAGE_INSTALL.equals(intent.getAction()))
		{
			try
			{
				// An update (EXTRA_REPLACING) keeps its existing row, so no second row is added.
				if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
					AppCacheDbHelper.getInstance(context.getApplicationContext()).insertPackage(context.getApplicationContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS));
				}
				// Package info is read a second time to build the app info held by the
				// AppInfoHolder singleton. Any failure, such as the package being gone already, is
				// only logged.
				AppInfoHolder.getInstance().setAppInfo(AppCacheDbHelper.getInstance(context.getApplicationContext()).createAppInfo(context.getApplicationContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS), context.getApplicationContext().getPackageManager()));
				// The prompt offers a backup of the app just put in the holder.
				context.startActivity(new Intent(context, NewAppInstalledPrompt.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()))
		{
			try
			{
				String pkgName = data.getSchemeSpecificPart();
				// The app's own removal, and the removal half of an update (EXTRA_REPLACING), are not
				// recorded. For any other package, the install status is set to false.
				if (pkgName.equals(context.getPackageName()) == false && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
				{
					AppCacheDbHelper.getInstance(context).updateInstallStatus(pkgName, false);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
