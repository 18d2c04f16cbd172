/*
 * Keeps the saved update list in step with package broadcasts. When a package is being replaced,
 * or a PACKAGE_REMOVED broadcast arrives, the package's name is removed from the list loaded from
 * AppPreferences and the list is saved back. The name comes from the intent's data string. The
 * replacing check runs first, so a removal that is part of a replace takes that branch; both
 * branches do the same work.
 */
package com.cytezo.shareall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.softwareupdate.ui.AppPreferences;

import java.util.ArrayList;

public class AppBroadcastReceiver extends BroadcastReceiver
{
    public AppPreferences preference;
    public String packageName;
    public ArrayList<String> packageList;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // data string has the form "package:<name>"
        String data = intent.getDataString().toString();
        // Index 1 holds the name: "package:a.b.c" splits into ["package", "a.b.c"].
        String[] mydata = data.split(":");
        System.out.println("here is my intent data ding  " + intent.getExtras());
        preference = new AppPreferences(context);
        packageList = preference.getUpdateList();
        packageName = mydata[1];
        if ((intent.getExtras().containsKey(Intent.EXTRA_REPLACING) && (intent.getExtras().getBoolean(Intent.EXTRA_REPLACING))))
        {
            System.out.println("BootReceiver.onReceive " + packageName);
            System.out.println("11298 checking size " + packageList.size());
            for (int i = 0; i < packageList.size(); i++)
            {
                if (packageList.get(i).equals(packageName))
                {
                    // remove(Object) drops only the first equal entry. The loop breaks right
                    // after, since the list has just changed size.
                    packageList.remove(packageName);
                    System.out.println("DownLoadAppDetails.onActivityResult 0");
                    break;

                } else
                {
                    System.out.println("DownLoadAppDetails.onActivityResult 1");
                }
            }
            System.out.println("11298 checking size again " + packageList.size());
            // The list is saved even when the name wasn't in it.
            preference.saveUpdateList(packageList);

        }
        else if(action.equals("android.intent.action.PACKAGE_REMOVED"))
        {

            System.out.println("11298 checking size " + packageList.size());
            for (int i = 0; i < packageList.size(); i++)
            {
                if (packageList.get(i).equals(packageName))
                {

                    packageList.remove(packageName);
                    System.out.println("DownLoadAppDetails.onActivityResult 0");

                    break;

                } else
                {
                    System.out.println("DownLoadAppDetails.onActivityResult 1");
                }
            }
            System.out.println("11298 checking size again " + packageList.size());
            preference.saveUpdateList(packageList);

        }
    }
}
