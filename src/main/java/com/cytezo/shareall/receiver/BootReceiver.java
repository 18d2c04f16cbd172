/*
 * After boot, re-arms the repeating notification alarm when any of the four DndPreferences flags
 * checked below is on; with all of them off, nothing is scheduled. scheduleAlarm sends each alarm
 * to NotificationAlarmReceiver.
 */
package com.cytezo.shareall.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notification.DndPreferences;

import com.cytezo.shareall.notification.NotificationAlarmReceiver;

public class BootReceiver extends BroadcastReceiver
{
    public DndPreferences preference;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        preference  = new DndPreferences(context);
            if (action.equals("android.intent.action.BOOT_COMPLETED"))
            {
                DndPreferences pref = new DndPreferences(context);
                if(pref.isHighJunk() ||pref.isHighCache()||pref.isImageDupAlert() || pref.isKeyChecked())
                scheduleAlarm(context);

            }


    }
    public final void scheduleAlarm(Context context)
    {

        Intent alarmIntent = new Intent(context, NotificationAlarmReceiver.class);
        // Request code 0, immutable. Setting an alarm with an equal PendingIntent replaces the
        // earlier one rather than adding a second.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am =(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if (am != null)
        {
            // 6*60*60*1000 = 21,600,000 ms, or six hours: the first alarm fires six hours from
            // now, then every six hours. RTC alarms don't wake the device; one that falls due
            // while it sleeps fires when it next wakes.
            am.setRepeating(AlarmManager.RTC, System.currentTimeMillis()+ 6*60*60*1000, 6 * 60 * 60 * 1000, pi);
        }
    }

}
