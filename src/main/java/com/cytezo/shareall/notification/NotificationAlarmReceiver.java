/*
 * Posts an Android notification about installed apps whose store version differs from the
 * installed one, each time a broadcast arrives. onReceive scans the non-system packages into
 * parallel name, package, version and icon lists. While a do-not-disturb window from
 * DndPreferences is active it stops there; otherwise it starts VersionCheckTask, which fetches
 * each package's store page with jsoup on a background thread and sorts differing packages into an
 * updated list and a "Varies with device" list. onPostExecute passes those lists to startAppCheck,
 * which hands them, with this receiver, to an UpdateChecker callback. dispatchNotification takes
 * the final lists, applies the sync setting, a minimum interval and a mode, and calls
 * showNotification, which fills a collapsed layout of up to seven icons and an expanded grid of up
 * to twenty-four. The steps share state through the receiver's fields, so onReceive must run first
 * on the same instance.
 */
package com.cytezo.shareall.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.MapperActivity;

import app.analytics.AnalyticsHelper;
import app.notification.UpdateCheckCallback;
import app.notification.DndPreferences;
import app.notification.NotificationConstants;
import app.notification.SyncSettings;
import app.softwareupdate.ui.AppPreferences;
import app.update.check.UpdateChecker;

import java.util.ArrayList;
import java.util.Calendar;

import common.util.request.LoadOptions;
import app.update.check.UpdateEndpoints;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class NotificationAlarmReceiver extends BroadcastReceiver {
    /**
     * Label, version name and package name of the package most recently read by getInstalledApps;
     * each pass of its loop overwrites all three before appending them to the lists below, so
     * after the scan they describe only the last non-system package found.
     */
    public String appName;
    public String versionName;
    public String packageName;
    /**
     * Four parallel lists filled together by getInstalledApps, one entry per non-system package,
     * so index i of appNames, packageNames, versionNames and appIcons always describes the same
     * package. VersionCheckTask relies on this when it compares versionNames.get(i) with the store
     * page of packageNames.get(i).
     */
    public ArrayList<String> appNames;
    public ArrayList<String> packageNames;
    public ArrayList<String> versionNames;
    public ArrayList<Drawable> appIcons;
    /**
     * Icon of the package most recently read by getInstalledApps, overwritten on every pass of its
     * loop.
     */
    public Drawable icon;
    /**
     * Package manager taken from the broadcast context in onReceive; getInstalledApps calls
     * methods on it, so it must be assigned before that call.
     */
    public PackageManager pm;
    /**
     * Result of getInstalledApps; onReceive only reads its size, which equals the number of
     * non-system packages kept by the scan.
     */
    public ArrayList<ApplicationInfo> installedApps;
    public NotificationConstants trackerHelper;
    /**
     * Both are rebuilt on every showNotification call: the first opens MapperActivity when the
     * notification or its tap targets are pressed, the second is broadcast to
     * NotificationCancelReceiver from the cancel button.
     */
    public Intent mapperIntent, cancelIntent;
    /**
     * Read only in dispatchNotification; when isSyncEnabled() is false no notification is built,
     * although both package lists have already been saved by then.
     */
    public SyncSettings syncSettings;
    /**
     * Label of the first entry of pendingPackages as returned by getFirstAppLabel; it starts the
     * notification text, followed by "+" and pendingCount.
     */
    public String firstAppLabel;
    /**
     * Package whose store page the background task is fetching; written from the worker thread on
     * each pass, so outside the task it only holds the last package tried.
     */
    public String currentPackage;
    /**
     * Bitmaps for the seven slots of the collapsed layout. A call with n icons, n at most seven,
     * overwrites only the first n fields, so higher-numbered fields can still hold bitmaps from an
     * earlier call on this instance; the branch for more than seven icons uses locals and leaves
     * these untouched.
     */
    public Bitmap gridIcon5, gridIcon6, gridIcon7, gridIcon1, gridIcon2, gridIcon3, gridIcon4;
    /**
     * Bitmaps for the twenty-four slots of the expanded grid, filled the same way as the collapsed
     * set: a call with n icons, n at most twenty-four, writes the first n fields, and the branch
     * for more than twenty-four uses locals instead.
     */
    public Bitmap bigIcon15, bigIcon16, bigIcon17, bigIcon18, bigIcon19, bigIcon20, bigIcon21, bigIcon22, bigIcon23, bigIcon24, bigIcon13, bigIcon14, bigIcon9, bigIcon10, bigIcon11, bigIcon12, bigIcon6, bigIcon7, bigIcon8, bigIcon1, bigIcon2, bigIcon3, bigIcon4, bigIcon5;
    /**
     * Broadcast context saved in onReceive. loadIcons and getFirstAppLabel read this field rather
     * than a parameter, so they need onReceive to have run on the same instance first.
     */
    public Context context;
    /**
     * Combined list of packages to announce, updated packages first and varies packages after.
     * dispatchNotification replaces it on each call and showNotification puts it into the tap
     * intent, so that extra lists the packages in the same order as the icons shown.
     */
    public ArrayList<String> pendingPackages;
    /**
     * Packages whose store page shows "Varies with device", and at the same index the installed
     * version of each; the task appends to both lists together, so position k in one always
     * matches position k in the other.
     */
    public ArrayList<String> variesPackages;
    public ArrayList<String> variesVersions;
    /**
     * Packages whose store page gives a non-empty version text different from the installed
     * version name. Created in onReceive before the task starts, appended to on the worker thread,
     * then read on the main thread in onPostExecute.
     */
    public ArrayList<String> updatedPackages;
    /**
     * Calendars rebuilt by each isDndActive call from the stored start and end strings; after the
     * call they hold the resolved window, which may have been moved by one day for an overnight
     * setting.
     */
    public Calendar dndStart;
    public Calendar dndEnd;
    /**
     * Source of the do-not-disturb switch, its start and end time strings and the isKeyChecked
     * setting that decides whether a version check starts at all.
     */
    public DndPreferences preferences;
    /**
     * Last result of isDndActive; the method assigns it in one of its branches and then returns
     * it.
     */
    public boolean dndActive;
    /**
     * Persistent store used by dispatchNotification for the two package lists, the time of the
     * last notification, the minimum interval between notifications and the selected mode.
     */
    public AppPreferences notificationStore;
    /**
     * Number of pending packages besides the first, that is the list size minus one; with 4
     * pending packages it is 3 and the text starts with the label followed by +3.
     */
    public int pendingCount;
    /**
     * Mode read from notificationStore.getSelected(); dispatchNotification has branches for 0 to 4
     * and does nothing for any other value.
     */
    public int notifyMode;
    /**
     * Request code of the tap PendingIntent and also the id passed to notify, so each new
     * notification replaces the one already shown under this id instead of adding another.
     */
    public int clickRequestCode = 1201;
    /**
     * Request code of the cancel-button PendingIntent; the same value is also put into the cancel
     * intent as the TYPE_4 extra for the receiver to read.
     */
    public int cancelRequestCode = 1202;
    /**
     * Analytics instance obtained in onReceive and used by showNotification to log two events each
     * time a notification is built.
     */
    public FirebaseAnalytics analytics;

    /**
     * Entry point for each broadcast; the intent's contents are not read. It rebuilds all per-run
     * state, scans installed packages and then either stops because the do-not-disturb window is
     * active or, when the key setting is checked, starts the background version check. The method
     * returns as soon as the task is started, and the remaining work continues in VersionCheckTask
     * and the steps it triggers.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("NotificationAlarmReceiver.onReceive ");
        // Saved before anything else because loadIcons and getFirstAppLabel, which run long after
        // this method has returned, read this field rather than a parameter.
        this.context = context;
        trackerHelper = new NotificationConstants();
        preferences = new DndPreferences(context);
        // Must be assigned before getInstalledApps below, which calls methods on this field for
        // every package.
        pm = context.getPackageManager();
        syncSettings = new SyncSettings(context);
        notificationStore = new AppPreferences(context);
        analytics = FirebaseAnalytics.getInstance(this.context);
        // The four scan lists are created fresh here, before getInstalledApps appends to them;
        // creating them after the call would leave it appending to null fields, and keeping lists
        // from an earlier run would add a second copy of every package.
        appNames = new ArrayList<String>();
        packageNames = new ArrayList<String>();
        versionNames = new ArrayList<String>();
        appIcons = new ArrayList<Drawable>();
        // Emptied here as well; dispatchNotification builds it anew before any notification reads
        // it.
        pendingPackages = new ArrayList<String>();
        // Fills appNames, packageNames, versionNames and appIcons as a side effect; the returned
        // list is only used for its size in the log line below.
        installedApps = getInstalledApps();

        System.out.println("NotificationService size" + installedApps.size());
        System.currentTimeMillis();
        // The && short-circuits, so isDndActive, which parses the stored time strings, is only
        // called when the do-not-disturb switch is on. With the switch off, or on while the
        // current time lies outside the window, execution goes to the else branch and the check
        // can start.
        if (preferences.isDndEnabled() && isDndActive() == true) {
            // Inside the window this broadcast does nothing further: no version check starts and
            // nothing is saved, so a later broadcast outside the window performs the full check.
            System.out.println("NotificationService getDNDDiffTime " + isDndActive());
        } else {
            // The three result lists are created before the task starts because doInBackground
            // appends to these fields from the worker thread and would fail on null fields.
            updatedPackages = new ArrayList<String>();
            variesPackages = new ArrayList<String>();
            variesVersions = new ArrayList<String>();
            // When this setting is off, the broadcast ends after the scan and the do-not-disturb
            // check, with the result lists left empty and nothing saved.
            if (preferences.isKeyChecked()) {
                try {
                    // execute runs doInBackground on a worker thread and onPostExecute afterwards
                    // on the main thread. The task is an inner class, so it reads packageNames and
                    // versionNames and writes the result lists of this very receiver instance.
                    new NotificationAlarmReceiver.VersionCheckTask(this.context).execute();

                } catch (Exception e) {
                    // Only failures while starting the task reach this catch; anything thrown
                    // inside doInBackground happens on the worker thread and is caught there, per
                    // package.
                    System.out.println("NotificationService Exception " + e.getMessage());
                }
            }
        }


    }

    /**
     * Background pass over every scanned package that compares the version text on its store page
     * with the installed version name and sorts differing packages into updatedPackages or the
     * variesPackages and variesVersions pair. It writes the outer receiver's fields directly, and
     * onPostExecute hands those same fields to startAppCheck.
     */
    private class VersionCheckTask extends AsyncTask<Void, ArrayList<String>, ArrayList<String>> {
        /**
         * Version text taken from the most recent page; overwritten for every package and only
         * read inside the loop.
         */
        public String storeVersion;
        /**
         * Context given at construction; inside this class it shadows the receiver's own context
         * field, and onPostExecute passes it to startAppCheck.
         */
        public Context context;

        public VersionCheckTask(Context context) {
            this.context = context;
        }

        /**
         * Loops over packageNames by index so that versionNames.get(i) is the installed version of
         * the same package. Requests run one after another, and a failure for one package is
         * logged before the loop moves on to the next. Returns the updatedPackages field itself,
         * so the result handed to onPostExecute is the same list object.
         */
        @Override
        public ArrayList<String> doInBackground(Void... args) {

            // Iterates in scan order, so each result list keeps the order in which the package
            // manager listed the packages, which later decides the first label and the order of
            // icons.
            for (int i = 0; i < packageNames.size(); i++) {
                try {
                    // Stored in the outer field and used both for the request address and for the
                    // result lists below.
                    currentPackage = packageNames.get(i);
                    if (currentPackage != null) {
                        // Connection to the store details address that
                        // UpdateEndpoints.storeDetailsUrl builds for this package; no request is
                        // sent until get() is called below.
                        Connection request = Jsoup.connect(UpdateEndpoints.storeDetailsUrl(currentPackage));
                        // The limit applies to each package's request separately and requests run
                        // in sequence, so if 40 packages all time out, the task runs for roughly
                        // 40 × 30 s = 20 minutes before onPostExecute is reached.
                        request.timeout(30 * 1000); // 30 seconds
                        request.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                        request.referrer("http://www.google.com");

                        // Version shown next to "Current Version" on the store page
                        storeVersion = request.get().select("div:containsOwn(Current Version)").next().text();
                        // Plain string equality decides the case. Installed 2.3.1 with page text
                        // 2.3.1 is skipped; page text 2.4.0 counts as a difference, and so do 2.3
                        // against 2.3.0 and a page version older than the installed one. An empty
                        // result, which is what jsoup's text() gives when the selector matches
                        // nothing, counts as no change. If the installed version name is null and
                        // the page gives text, equals throws and the catch below skips that
                        // package.
                        if (storeVersion.isEmpty() || versionNames.get(i).equals(storeVersion)) {
                            System.out.println("equals in NotificationService");
                        } else {

                            // The match ignores case, so "varies with device" in any
                            // capitalisation also qualifies. No version can be compared in that
                            // case, so the package goes to the varies lists that startAppCheck
                            // hands to the UpdateChecker.
                            if (storeVersion.equalsIgnoreCase("Varies with device")) {
                                // Both appends happen together, keeping variesPackages and
                                // variesVersions the same length; the version saved is the
                                // installed version name, not the page text.
                                variesPackages.add(currentPackage);
                                variesVersions.add(versionNames.get(i));

                            } else {
                                // Any other non-empty text that differs from the installed
                                // version, for example page 5.1 against installed 5.0, marks the
                                // package as updated.
                                updatedPackages.add(currentPackage);
                            }
                        }
                    }

                } catch (Exception ce) {
                    // Network errors, timeouts, HTTP error statuses and parsing failures all land
                    // here for this package only; the package ends up in neither list and the loop
                    // continues with the next one.
                    System.out.println("here is exception asynctask  " + ce);
                }
            }

            // This is the field created in onReceive, so the list onPostExecute receives and
            // updatedPackages are one and the same list.
            return updatedPackages;
        }

        /**
         * Runs on the main thread after doInBackground has finished, so all three result fields
         * are complete when it starts.
         */
        @Override
        public void onPostExecute(ArrayList<String> pkgname) {
            super.onPostExecute(pkgname);
            // The size printed is the number of updated packages; the argument is never null
            // because doInBackground always returns the field created in onReceive.
            System.out.println("here is the appPkgName " + pkgname.size());
            // Passes the receiver's fields rather than the argument, so the varies pair filled on
            // the worker thread is included along with the updated list.
            startAppCheck(context, variesPackages, variesVersions, updatedPackages);

        }
    }

    /**
     * Creates an UpdateChecker with a callback that holds this receiver and the same three list
     * objects, gives the checker only the varies packages, and starts the check. The updated list
     * travels only inside the callback, and no list is copied here, so any later change made
     * through one holder is seen by the others. The method returns as soon as checkForUpdate has
     * been called, without a result.
     */
    public final void startAppCheck(final Context context, final ArrayList<String> variesPackageslist, final ArrayList<String> variesVersionslist, final ArrayList<String> updatedPackageslist) {

        // Default load options, created fresh for each check.
        LoadOptions loadOptions = new LoadOptions();
        // The callback is built with this receiver, so it has access to public methods such as
        // dispatchNotification and to the fields these methods share.
        UpdateChecker updateChecker = new UpdateChecker(context, new UpdateCheckCallback(this, variesPackageslist, variesVersionslist, updatedPackageslist), 1);
        // Only the packages whose store page gave no comparable version are handed to the checker
        // as its package list.
        updateChecker.setPackages(variesPackageslist);
        updateChecker.checkForUpdate(loadOptions, false);

    }

    /**
     * Saves the final updated and varies lists, merges them into pendingPackages and, when sync is
     * enabled and the merged list is not empty, decides from the stored timestamp, the minimum
     * interval and the mode whether to post a notification. A notification needs at least two
     * pending packages and a non-zero stored time. In modes 0 to 3 the current time is written
     * whenever the interval has passed unless posting threw; in mode 4 only when the stored time
     * is also non-zero. Requires onReceive to have run on this instance.
     */
    public final void dispatchNotification(ArrayList<String> updatedPackageslist, ArrayList<String> variesPackageslist) {

        // A new list on every call, so packages from an earlier call never carry over into this
        // call's count, label or icons.
        pendingPackages = new ArrayList<String>();
        // Both lists are saved before the sync and interval checks, so the store is updated even
        // when no notification follows.
        notificationStore.saveUpdateList(updatedPackageslist);
        notificationStore.saveVariesList(variesPackageslist);
        // Updated packages come first, then varies ones. With updated [a, b] and varies [c],
        // pendingPackages is [a, b, c], the label comes from a and the icons appear in that order.
        // A package present in both lists is added twice and counted twice.
        pendingPackages.addAll(updatedPackageslist);
        pendingPackages.addAll(variesPackageslist);

        // With sync off or no pending package the method ends here, and the stored timestamp is
        // left unchanged.
        if (syncSettings.isSyncEnabled() && pendingPackages != null && pendingPackages.size() > 0) {
            // Never null for a non-empty list: getFirstAppLabel returns the app label or
            // "(unknown)".
            firstAppLabel = getFirstAppLabel(pendingPackages);
            // Counts the packages after the first. With 5 pending packages it is 4, giving text
            // such as label+4 followed by the notification_msg string; with a single package it is
            // 0, and then no notification is posted in any mode.
            pendingCount = pendingPackages.size() - 1;
            // Time in milliseconds saved by setNotification on an earlier run; the checks below
            // treat 0 as a time that has not been recorded yet.
            long store = notificationStore.getNotification();
            // Milliseconds since the stored time. With store 1,000,000 and now 4,700,000 the
            // difference is 3,700,000, which passes a time key of 3,600,000 and fails one of
            // 4,000,000. With store 0 the difference is the whole current epoch time, so the
            // interval test passes unless the time key is larger than that.
            long RemainTime = System.currentTimeMillis() - store;

            // Selects which of the five branches below applies; any value outside 0 to 4 matches
            // none of them, so nothing is posted and the timestamp is not written.
            notifyMode = notificationStore.getSelected();
            System.out.println("NotificationService M value " + notifyMode);

            // Modes 0, 1, 2 and 3 run the same checks and differ only in logging. In each of them,
            // once the interval has passed, a non-zero store with at least two pending packages
            // posts the notification, and the time is then written whether or not one was posted.
            if (notifyMode == 0) {
                // getTimeKey() is compared against a millisecond difference; if fewer milliseconds
                // have passed, this branch does nothing and the old timestamp stays in place.
                if (RemainTime >= notificationStore.getTimeKey()) {
                    // Two cases fall through to the timestamp write without a notification: a
                    // stored time of 0, so the first eligible run only records the time, and a
                    // single pending package, where pendingCount is 0. For example, with store 0
                    // and 3 pending packages this run only writes the time, and the next run after
                    // the interval posts label+2.
                    if (store != 0 && firstAppLabel != null && pendingCount != 0 && pendingCount > 0) {

                        try {
                            // A failure while building or posting the notification returns
                            // before the timestamp below is written, so the next broadcast tries
                            // again.
                            showNotification(firstAppLabel + "+" + pendingCount + " " + context.getString(R.string.notification_msg), loadIcons(pendingPackages), context);

                        } catch (Exception ee) {
                            return;
                        }
                    }
                    // The time is recorded whenever the interval has passed, unless showing the
                    // notification failed.
                    notificationStore.setNotification(System.currentTimeMillis());
                }

            } else if (notifyMode == 1) {
                // Mode 1 applies the same interval test and the same conditions as mode 0; only
                // the extra log lines differ, printed before posting and when posting fails.
                if (RemainTime >= notificationStore.getTimeKey()) {

                    if (store != 0 && firstAppLabel != null && pendingCount != 0 && pendingCount > 0) {
                        System.out.println("NotificationService NewUpdateVersion.onPostExecute ");
                        try {
                            showNotification(firstAppLabel + "+" + pendingCount + " " + context.getString(R.string.notification_msg), loadIcons(pendingPackages), context);
                        } catch (Exception e) {
                            // The failure message is printed, then the method returns before the
                            // timestamp write, as in mode 0.
                            System.out.println("NotificationService Robin its working " + e.getMessage());
                            return;
                        }
                    }

                    // Written after a posted notification and also after the skipped cases, for
                    // example a single pending package, so a one-package result postpones the next
                    // chance to notify by a full interval.
                    notificationStore.setNotification(System.currentTimeMillis());
                }

            } else if (notifyMode == 2) {
                // Mode 2 repeats mode 0's checks exactly, including the timestamp write when
                // nothing is posted.
                if (RemainTime >= notificationStore.getTimeKey()) {
                    if (store != 0 && firstAppLabel != null && pendingCount != 0 && pendingCount > 0) {

                        try {
                            showNotification(firstAppLabel + "+" + pendingCount + " " + context.getString(R.string.notification_msg), loadIcons(pendingPackages), context);
                        } catch (Exception eee) {
                            return;
                        }

                    }

                    notificationStore.setNotification(System.currentTimeMillis());
                }

            } else if (notifyMode == 3) {
                // Mode 3 likewise matches mode 0 in every condition and in when the time is
                // written.
                if (RemainTime >= notificationStore.getTimeKey()) {

                    if (store != 0 && firstAppLabel != null && pendingCount != 0 && pendingCount > 0) {

                        try {
                            showNotification(firstAppLabel + "+" + pendingCount + " " + context.getString(R.string.notification_msg), loadIcons(pendingPackages), context);
                        } catch (Exception eeeee) {
                            return;
                        }

                    }

                    notificationStore.setNotification(System.currentTimeMillis());
                }

            } else if (notifyMode == 4) {

                // Unlike modes 0 to 3, store != 0 is part of the outer condition here. With a
                // stored 0 nothing in this branch runs, so this mode leaves a stored 0 unchanged
                // on every run instead of recording a first time.
                if (RemainTime >= notificationStore.getTimeKey() && store != 0) {
                    // With a non-zero store but only one pending package, pendingCount is 0, so
                    // nothing is posted while the time below is still written.
                    if (firstAppLabel != null && pendingCount != 0 && pendingCount > 0) {
                        try {
                            showNotification(firstAppLabel + "+" + pendingCount + " " + context.getString(R.string.notification_msg), loadIcons(pendingPackages), context);

                        } catch (Exception ee1) {
                            return;
                        }
                    }
                    // Reached only with a non-zero stored time, either after a posted notification
                    // or after the skipped one-package case.
                    notificationStore.setNotification(System.currentTimeMillis());
                }
            }

        }
    }


    /**
     * Returns one entry per package, in the same order. A package that is no longer installed
     * gives the default app icon at its position, so icon i still belongs to package i.
     */
    public final ArrayList<Drawable> loadIcons(ArrayList<String> pendingPackages) {
        // A new list for each call; dispatchNotification passes it straight to showNotification
        // and does not keep it.
        ArrayList<Drawable> icons = new ArrayList<>();
        for (int i = 0; i < pendingPackages.size(); i++) {

            Drawable icon = null;
            try {
                // Looks the icon up by package name; an uninstalled or unknown name throws
                // NameNotFoundException instead of returning null.
                icon = context.getPackageManager().getApplicationIcon(pendingPackages.get(i));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // With the fallback, the number of icons always equals the number of pending
                // packages, which is pendingCount plus one, so the count in the text and the icons
                // shown stay in step.
                icon = context.getPackageManager().getDefaultActivityIcon();
            }
            icons.add(icon);
        }
        return icons;
    }

    /**
     * Returns the display label of the first package in the list: the label from PackageManager
     * when the package is installed, "(unknown)" when the lookup fails, and an empty string for an
     * empty list. Later entries are ignored. It uses the context field, so onReceive must have run
     * on the same instance first.
     */
    public final String getFirstAppLabel(ArrayList<String> pendingPackages) {
        if (pendingPackages.size() > 0) {
            final PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = null;
            try {
                // Flags 0 asks for no extra metadata; a missing package throws
                // NameNotFoundException, which the empty catch turns into ai staying null.
                ai = pm.getApplicationInfo(pendingPackages.get(0), 0);
            } catch (final PackageManager.NameNotFoundException e) {
            }
            // getApplicationLabel returns a CharSequence. The result is converted with toString,
            // so any label type gives a String.
            final String firstAppConvertToLabel = (ai != null ? pm.getApplicationLabel(ai) : "(unknown)").toString();
            return firstAppConvertToLabel;
        }
        return "";
    }


    /**
     * Start and end times are "hour:minute" strings split at ':'. A missing part or a non-number
     * throws ArrayIndexOutOfBoundsException or NumberFormatException, and onReceive does not catch
     * it. Both ends are placed on the current day, an end at or before the start on the next. Example with 13:00 to 15:00: at 14:00 the start
     * is past and the end is 1 h ahead, giving true. At 16:00 the end is past, giving false. At
     * 12:00 the start is still ahead, giving false.
     */
    public boolean isDndActive() {
        // Each time string is split once per part, so "22:30" gives hour 22 and minute 30. The end
        // is built before the start, and both land on today's date in the default time zone with
        // the current seconds and milliseconds kept.
        dndEnd = dndEndCalendar(Integer.parseInt(preferences.getEndTime().split(":")[0]), Integer.parseInt(preferences.getEndTime().split(":")[1]));
        dndStart = dndStartCalendar(Integer.parseInt(preferences.getStartTime().split(":")[0]), Integer.parseInt(preferences.getStartTime().split(":")[1]));

        // An end at or before the start means an overnight window (e.g. 22:00 to 06:00): before
        // today's end the window began yesterday, otherwise it ends tomorrow.
        if (dndEnd.getTimeInMillis() <= dndStart.getTimeInMillis()) {
            // Worked case for 22:00 to 06:00. At 03:00 today's 06:00 is still ahead, so the start
            // moves back to yesterday 22:00 and the window is active. At 23:00 today's 06:00 has
            // passed, so the end moves to tomorrow 06:00 while the start stays at today 22:00,
            // already behind, so active. At 12:00 the end also moves to tomorrow, but today's
            // 22:00 start is still ahead, so inactive.
            if (System.currentTimeMillis() < dndEnd.getTimeInMillis()) {
                dndStart.add(Calendar.DAY_OF_MONTH, -1);
            } else {
                dndEnd.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // Milliseconds until the end of the resolved window; a positive value means the end is
        // still ahead of now.
        long dndDiff = dndEnd.getTimeInMillis() - System.currentTimeMillis();
        System.out.println("147 here is the end ." + dndEnd.getTimeInMillis());
        System.out.println("147 here is the currentTime." + System.currentTimeMillis());
        System.out.println("147 here is the diff." + dndDiff);
        // A start still ahead decides the result on its own, so a window that has not begun is
        // inactive even though its end is also ahead.
        if (dndStart.getTimeInMillis() > System.currentTimeMillis()) {
            System.out.println("147 here is the service wrking.");
            dndActive = false;
        } else if (dndDiff > 0) {

            System.out.println("147 here is the if part " + dndDiff + "Positive.");
            dndActive = true;

        } else if (dndDiff < 0) {
            dndActive = false;
            System.out.println("147 here is the start " + dndStart.getTimeInMillis());
            System.out.println("147 here is the else part" + dndDiff + "Negative.");
        }

        return dndActive;


    }

    /**
     * Walks every installed package, skips those flagged as system apps, and appends the label,
     * package name, version name and icon of each remaining package to the four parallel lists in
     * one pass, so an index means the same package in all four. Loading a label and an icon asks
     * the package manager once per package, so the time grows with the number of installed apps.
     * Needs pm and the four lists assigned first, as onReceive does; the returned list has one
     * entry per kept package.
     */
    public final ArrayList<ApplicationInfo> getInstalledApps() {
        ArrayList<ApplicationInfo> res = new ArrayList<ApplicationInfo>();
        // Flags 0 requests no optional sections such as activities or permissions, only the basic
        // package information read below.
        ArrayList<PackageInfo> packs = (ArrayList<PackageInfo>) pm.getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            // System packages, including updated ones, which keep FLAG_SYSTEM, are left out of all
            // four lists.
            if (!isSystemApp(p)) {
                // loadLabel falls back to the package name when the app declares no label, so
                // appName is not null here.
                appName = p.applicationInfo.loadLabel(pm).toString();
                // versionName can be null for a package that declares none; such a null is stored
                // as it is and reaches the comparison in doInBackground.
                versionName = p.versionName;
                packageName = p.packageName;
                icon = p.applicationInfo.loadIcon(pm);
                // The four appends follow one another with no exit between them, so the lists
                // always have the same length.
                appNames.add(appName);
                packageNames.add(packageName);
                versionNames.add(versionName);
                appIcons.add(icon);
                System.out.println("DeviceApp in NotificationSampleActivity 1" + appName + "  " + versionName + "  " + packageName);
                res.add(new ApplicationInfo());
            }
        }
        return res;
    }

    /**
     * Tests the FLAG_SYSTEM bit of the package's application flags. For flags with that bit set,
     * for example FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP, the AND is non-zero and the result is
     * true; for a user-installed app the bit is clear and the result is false.
     */
    public final boolean isSystemApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }


    /**
     * Returns a calendar for today at the given hour and minute in the default time zone; seconds
     * and milliseconds keep their current values, so 06:00 built at 14:05:37.250 gives today
     * 06:00:37.250. The default Calendar is lenient, so out-of-range input rolls over: hour 25
     * becomes 01:00 tomorrow and minute 75 adds an hour.
     */
    public Calendar dndEndCalendar(int hour, int min) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        return calendar;

    }

    /**
     * Same construction as dndEndCalendar, used for the start of the window; isDndActive may later
     * move the result back one day for an overnight window.
     */
    public Calendar dndStartCalendar(int hour, int min) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        return calendar;
    }


    /**
     * Returns a bitmap for any drawable: a BitmapDrawable that already holds a bitmap gives that
     * bitmap directly, and anything else is drawn onto a new ARGB_8888 bitmap at its intrinsic
     * size. A drawable that reports no intrinsic size, as a ColorDrawable does with -1, is drawn
     * onto a 1×1 bitmap. showNotification uses this on API 26 and later, where app icons need not
     * be BitmapDrawables.
     */
    public final Bitmap toBitmap(Drawable drawable) {
        Bitmap result = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            // A BitmapDrawable whose bitmap is null falls through to the drawing path below
            // instead of returning null.
            if(bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        // Either dimension at zero or below selects the 1×1 case; a 96×96 icon gets a 96×96
        // bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            result = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        } else {
            result = Bitmap.createBitmap(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        // Bounds are set to the whole canvas before drawing so the drawable fills the bitmap; a
        // drawable's bounds are empty until set, and it would then draw nothing.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return result;
    }




    /**
     * Builds and posts the update notification: a collapsed layout with up to seven icons and the
     * message, and an expanded grid of up to twenty-four icons with a cancel button and two tap
     * targets. Icons are converted with toBitmap on API 26 and later and by a direct
     * BitmapDrawable cast below that, and any exception thrown while building goes back to the
     * caller. It reads the pendingPackages field for the tap intent, so the caller should set that
     * field to the packages the drawables came from, as dispatchNotification does.
     */
    public void showNotification(String message, ArrayList<Drawable> drawables, Context context) {
        System.out.println("NotificationService.addNotification hello notification");
        // Taken from the parameter context, which this method uses throughout; the context field
        // is not read here.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The tap intent opens MapperActivity with three extras that describe a deep link and
        // carry the pending packages.
        mapperIntent = new Intent(context, MapperActivity.class);
        mapperIntent.putExtra("click_type", "deeplink");
        mapperIntent.putExtra("click_value", "update_notification_key");
        // An ArrayList<String> matches Intent's Serializable overload of putExtra, so the list
        // travels serialized under the update_notification_key name.
        mapperIntent.putExtra("update_notification_key", pendingPackages);
        // Explicit broadcast to NotificationCancelReceiver; the action and the category set to
        // this app's package name become part of the intent and take part in matching it against
        // existing PendingIntents.
        cancelIntent = new Intent(context, NotificationCancelReceiver.class);
        cancelIntent.addCategory(context.getPackageName());
        cancelIntent.setAction("btn_action");
        // Carries cancelRequestCode, 1202, for the receiving side to read.
        cancelIntent.putExtra("TYPE_4", cancelRequestCode);
        System.out.println("NotificationAlarmReceiver.addNotification" + cancelRequestCode);
        cancelIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with the
        // same request code, so a tap always delivers the newest package list; FLAG_IMMUTABLE
        // means whoever sends it cannot change the intent, and newer platform levels require one
        // of the mutability flags.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, clickRequestCode, mapperIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // A broadcast PendingIntent built the same way under the separate request code 1202.
        PendingIntent cancelFilterPendingIntent = PendingIntent.getBroadcast(context, cancelRequestCode, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Both events are logged here, each time a notification is built, with the request codes
        // as their parameter values; nothing in this method logs an actual click.
        AnalyticsHelper.logEventWithParam(analytics, "NotificationClick", "AN_NotificationClick" ,clickRequestCode);
        AnalyticsHelper.logEventWithParam(analytics, "NotificationCancelClick", "AN_NotificationCancelClick" ,cancelRequestCode);

        // The collapsed layout holds seven image slots, a text view tv and contentTitle. A new
        // RemoteViews is created on every call, so slots not set below keep whatever the layout
        // itself defines.
        RemoteViews collapsedView = new RemoteViews(context.getPackageName(),
                R.layout.notification);
        // With a null or empty icon list no slots are filled, and the notification still shows the
        // message.
        if (drawables != null && drawables.size() != 0) {
            // AdaptiveIconDrawable exists from API 26 and such icons are not BitmapDrawables, so
            // this branch converts every icon through toBitmap.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // More than seven icons shows the first seven plus "..." in tv. With 10 pending
                // packages, indexes 0 to 6 fill image1 to image7 and the other three appear only
                // in the expanded grid.
                if (drawables.size() > 7) {

                    // Locals are used in this branch, so the gridIcon fields keep whatever an
                    // earlier call stored in them.
                    Bitmap b1 = toBitmap(drawables.get(0));
                    Bitmap b2 = toBitmap(drawables.get(1));
                    Bitmap b3 = toBitmap(drawables.get(2));
                    Bitmap b4 = toBitmap(drawables.get(3));
                    Bitmap b5 = toBitmap(drawables.get(4));
                    Bitmap b6 = toBitmap(drawables.get(5));
                    Bitmap b7 = toBitmap(drawables.get(6));

                    // Slot image n always receives index n-1, so the icon order matches
                    // pendingPackages, with updated packages first.
                    collapsedView.setImageViewBitmap(R.id.image1, b1);
                    collapsedView.setImageViewBitmap(R.id.image2, b2);
                    collapsedView.setImageViewBitmap(R.id.image3, b3);
                    collapsedView.setImageViewBitmap(R.id.image4, b4);
                    collapsedView.setImageViewBitmap(R.id.image5, b5);
                    collapsedView.setImageViewBitmap(R.id.image6, b6);
                    collapsedView.setImageViewBitmap(R.id.image7, b7);
                    // The ellipsis is set only when the list is longer than the seven slots;
                    // exactly seven icons leave tv as the layout has it.
                    collapsedView.setTextViewText(R.id.tv, "...");
                } else {
                    // Size 0 never reaches this switch because of the guard above, so cases 1 to 7
                    // cover every size up to seven.
                    switch (drawables.size()) {
                        // One icon fills image1 only. dispatchNotification never calls this method
                        // for a single package, since pendingCount would then be 0, but another
                        // caller could.
                        case 1:
                            gridIcon1 = toBitmap(drawables.get(0));
                            collapsedView.setImageViewBitmap(R.id.image1, gridIcon1);
                            break;
                        // Two icons, the smallest case dispatchNotification produces, with text
                        // such as label+1 followed by the notification_msg string.
                        case 2:
                            gridIcon1 = toBitmap(drawables.get(0));
                            gridIcon2 = toBitmap(drawables.get(1));
                            collapsedView.setImageViewBitmap(R.id.image1, gridIcon1);
                            collapsedView.setImageViewBitmap(R.id.image2, gridIcon2);
                            break;
                        // Three icons go to image1 to image3; slots four to seven are left as the
                        // layout defines them.
                        case 3:
                            gridIcon1 = toBitmap(drawables.get(0));
                            gridIcon2 = toBitmap(drawables.get(1));
                            gridIcon3 = toBitmap(drawables.get(2));
                            collapsedView.setImageViewBitmap(R.id.image1, gridIcon1);
                            collapsedView.setImageViewBitmap(R.id.image2, gridIcon2);
                            collapsedView.setImageViewBitmap(R.id.image3, gridIcon3);
                            break;
                        // Four icons: each converted bitmap is stored in a gridIcon field before
                        // being set, so afterwards those fields hold this call's first four
                        // bitmaps.
                        case 4:
                            gridIcon1 = toBitmap(drawables.get(0));
                            gridIcon2 = toBitmap(drawables.get(1));
                            gridIcon3 = toBitmap(drawables.get(2));
                            gridIcon4 = toBitmap(drawables.get(3));
                            collapsedView.setImageViewBitmap(R.id.image1, gridIcon1);
                            collapsedView.setImageViewBitmap(R.id.image2, gridIcon2);
                            collapsedView.setImageViewBitmap(R.id.image3, gridIcon3);
                            collapsedView.setImageViewBitmap(R.id.image4, gridIcon4);
                            break;
                        // Five icons fill image1 to image5, leaving the last two slots as the
                        // layout defines them.
                        case 5:
                            gridIcon1 = toBitmap(drawables.get(0));
                            gridIcon2 = toBitmap(drawables.get(1));
                            gridIcon3 = toBitmap(drawables.get(2));
                            gridIcon4 = toBitmap(drawables.get(3));
                            gridIcon5 = toBitmap(drawables.get(4));
                            collapsedView.setImageViewBitmap(R.id.image1, gridIcon1);
                            collapsedView.setImageViewBitmap(R.id.image2, gridIcon2);
                            collapsedView.setImageViewBitmap(R.id.image3, gridIcon3);
                            collapsedView.setImageViewBitmap(R.id.image4, gridIcon4);
                            collapsedView.setImageViewBitmap(R.id.image5, gridIcon5);
                            break;
                        // Six icons fill every slot but image7.
                        case 6:
                            gridIcon1 = toBitmap(drawables.get(0));
                            gridIcon2 = toBitmap(drawables.get(1));
                            gridIcon3 = toBitmap(drawables.get(2));
                            gridIcon4 = toBitmap(drawables.get(3));
                            gridIcon5 = toBitmap(drawables.get(4));
                            gridIcon6 = toBitmap(drawables.get(5));
                            collapsedView.setImageViewBitmap(R.id.image1, gridIcon1);
                            collapsedView.setImageViewBitmap(R.id.image2, gridIcon2);
                            collapsedView.setImageViewBitmap(R.id.image3, gridIcon3);
                            collapsedView.setImageViewBitmap(R.id.image4, gridIcon4);
                            collapsedView.setImageViewBitmap(R.id.image5, gridIcon5);
                            collapsedView.setImageViewBitmap(R.id.image6, gridIcon6);
                            break;
                        // Seven icons fill every slot; unlike the branch for eight or more, no
                        // ellipsis is added, so seven and eight pending packages look alike except
                        // for tv.
                        case 7:
                            gridIcon1 = toBitmap(drawables.get(0));
                            gridIcon2 = toBitmap(drawables.get(1));
                            gridIcon3 = toBitmap(drawables.get(2));
                            gridIcon4 = toBitmap(drawables.get(3));
                            gridIcon5 = toBitmap(drawables.get(4));
                            gridIcon6 = toBitmap(drawables.get(5));
                            gridIcon7 = toBitmap(drawables.get(6));
                            collapsedView.setImageViewBitmap(R.id.image1, gridIcon1);
                            collapsedView.setImageViewBitmap(R.id.image2, gridIcon2);
                            collapsedView.setImageViewBitmap(R.id.image3, gridIcon3);
                            collapsedView.setImageViewBitmap(R.id.image4, gridIcon4);
                            collapsedView.setImageViewBitmap(R.id.image5, gridIcon5);
                            collapsedView.setImageViewBitmap(R.id.image6, gridIcon6);
                            collapsedView.setImageViewBitmap(R.id.image7, gridIcon7);
                            break;
                    }
                }
            } else {
                // Below API 26 each icon is cast straight to BitmapDrawable. An icon of any other
                // drawable type throws ClassCastException, which leaves this method;
                // dispatchNotification catches it and returns before writing the timestamp, so
                // nothing is posted for that run.
                if (drawables.size() > 7) {

                    // getBitmap returns the bitmap the drawable already holds; no new bitmap is
                    // drawn in this branch.
                    Bitmap b1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                    Bitmap b2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                    Bitmap b3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                    Bitmap b4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                    Bitmap b5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                    Bitmap b6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                    Bitmap b7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                    collapsedView.setImageViewBitmap(R.id.image1, b1);
                    collapsedView.setImageViewBitmap(R.id.image2, b2);
                    collapsedView.setImageViewBitmap(R.id.image3, b3);
                    collapsedView.setImageViewBitmap(R.id.image4, b4);
                    collapsedView.setImageViewBitmap(R.id.image5, b5);
                    collapsedView.setImageViewBitmap(R.id.image6, b6);
                    collapsedView.setImageViewBitmap(R.id.image7, b7);
                    // Same ellipsis rule as on API 26 and later: set only when there are more than
                    // seven icons.
                    collapsedView.setTextViewText(R.id.tv, "...");
                } else {
                    // Same slot filling as the API 26 switch, using the cast instead of toBitmap;
                    // case n takes indexes 0 to n-1 into image1 to imagen.
                    switch (drawables.size()) {
                        case 1:
                            gridIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();

                            collapsedView.setImageViewBitmap(R.id.image1, gridIcon1);
                            break;
                        // Two icons, again the smallest case that dispatchNotification can ask
                        // for.
                        case 2:
                            gridIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();

                            gridIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();

                            collapsedView.setImageViewBitmap(R.id.image1, gridIcon1);
                            collapsedView.setImageViewBitmap(R.id.image2, gridIcon2);
                            break;
                        // Three icons; the gridIcon fields written here are the same ones the API
                        // 26 switch uses.
                        case 3:
                            gridIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();

                            gridIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();

                            gridIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            collapsedView.setImageViewBitmap(R.id.image1, gridIcon1);
                            collapsedView.setImageViewBitmap(R.id.image2, gridIcon2);
                            collapsedView.setImageViewBitmap(R.id.image3, gridIcon3);
                            break;
                        // Four icons into image1 to image4.
                        case 4:
                            gridIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();

                            gridIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();

                            gridIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();

                            gridIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            collapsedView.setImageViewBitmap(R.id.image1, gridIcon1);
                            collapsedView.setImageViewBitmap(R.id.image2, gridIcon2);
                            collapsedView.setImageViewBitmap(R.id.image3, gridIcon3);
                            collapsedView.setImageViewBitmap(R.id.image4, gridIcon4);
                            break;
                        case 5:
                            gridIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();

                            gridIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();

                            gridIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();

                            gridIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();

                            gridIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            collapsedView.setImageViewBitmap(R.id.image1, gridIcon1);
                            collapsedView.setImageViewBitmap(R.id.image2, gridIcon2);
                            collapsedView.setImageViewBitmap(R.id.image3, gridIcon3);
                            collapsedView.setImageViewBitmap(R.id.image4, gridIcon4);
                            collapsedView.setImageViewBitmap(R.id.image5, gridIcon5);
                            break;
                        // Six icons; image7 stays as the layout defines it.
                        case 6:
                            gridIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();

                            gridIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();

                            gridIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();

                            gridIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();

                            gridIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();

                            gridIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            collapsedView.setImageViewBitmap(R.id.image1, gridIcon1);
                            collapsedView.setImageViewBitmap(R.id.image2, gridIcon2);
                            collapsedView.setImageViewBitmap(R.id.image3, gridIcon3);
                            collapsedView.setImageViewBitmap(R.id.image4, gridIcon4);
                            collapsedView.setImageViewBitmap(R.id.image5, gridIcon5);
                            collapsedView.setImageViewBitmap(R.id.image6, gridIcon6);
                            break;
                        // Seven icons, the last case; any larger list took the ellipsis branch
                        // above.
                        case 7:
                            gridIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();

                            gridIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();

                            gridIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();

                            gridIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();

                            gridIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();

                            gridIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();

                            gridIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            collapsedView.setImageViewBitmap(R.id.image1, gridIcon1);
                            collapsedView.setImageViewBitmap(R.id.image2, gridIcon2);
                            collapsedView.setImageViewBitmap(R.id.image3, gridIcon3);
                            collapsedView.setImageViewBitmap(R.id.image4, gridIcon4);
                            collapsedView.setImageViewBitmap(R.id.image5, gridIcon5);
                            collapsedView.setImageViewBitmap(R.id.image6, gridIcon6);
                            collapsedView.setImageViewBitmap(R.id.image7, gridIcon7);
                            break;
                    }
                }
            }
        }

        // Collapsed text as built by the caller, for example the label plus +3 followed by the
        // notification_msg string.
        collapsedView.setTextViewText(R.id.contentTitle, message);
        // The expanded layout has twenty-four image slots, contentTitle and the three clickable
        // views bound next. It is a separate RemoteViews, so each icon is converted again below
        // instead of reusing the collapsed view's bitmaps.
        RemoteViews expandedView = new RemoteViews(context.getPackageName(),
                R.layout.notification_grid);
        System.out.println("NotificationAlarmReceiver.addNotification");
        // The view with id button sends the cancel broadcast; the same binding is made again after
        // the grid is filled.
        expandedView.setOnClickPendingIntent(R.id.button, cancelFilterPendingIntent);
        // Both the linear_notify container and button2 open MapperActivity through the same tap
        // PendingIntent that later becomes the notification's content intent.
        expandedView.setOnClickPendingIntent(R.id.linear_notify, resultPendingIntent);
        System.out.println("NotificationAlarmReceiver.addNotification");
        expandedView.setOnClickPendingIntent(R.id.button2, resultPendingIntent);
        // Same null-or-empty guard as for the collapsed view.
        if (drawables != null && drawables.size() != 0) {
            // The split at API 26 mirrors the collapsed view, for the same reason about drawable
            // types.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Above twenty-four icons, slots one to twenty-three show the first twenty-three
                // and the last slot shows the moreapp image. With 30 packages, indexes 0 to 22 are
                // shown and 23 to 29 are not; with exactly 24 the switch below shows all 24 with
                // no moreapp image.
                if (drawables.size() > 24) {

                    Bitmap b1 = toBitmap(drawables.get(0));
                    Bitmap b2 = toBitmap(drawables.get(1));
                    Bitmap b3 = toBitmap(drawables.get(2));
                    Bitmap b4 = toBitmap(drawables.get(3));
                    Bitmap b5 = toBitmap(drawables.get(4));
                    Bitmap b6 = toBitmap(drawables.get(5));
                    Bitmap b7 = toBitmap(drawables.get(6));


                    // Indexes 7 onward appear only in this expanded grid, never in the collapsed
                    // view, which stops at seven.
                    Bitmap b8 = toBitmap(drawables.get(7));
                    Bitmap b9 = toBitmap(drawables.get(8));
                    Bitmap b10 = toBitmap(drawables.get(9));
                    Bitmap b11 = toBitmap(drawables.get(10));
                    Bitmap b12 = toBitmap(drawables.get(11));
                    Bitmap b13 = toBitmap(drawables.get(12));
                    Bitmap b14 = toBitmap(drawables.get(13));
                    Bitmap b15 = toBitmap(drawables.get(14));
                    Bitmap b16 = toBitmap(drawables.get(15));
                    Bitmap b17 = toBitmap(drawables.get(16));
                    Bitmap b18 = toBitmap(drawables.get(17));
                    Bitmap b19 = toBitmap(drawables.get(18));
                    Bitmap b20 = toBitmap(drawables.get(19));
                    Bitmap b21 = toBitmap(drawables.get(20));
                    Bitmap b22 = toBitmap(drawables.get(21));
                    Bitmap b23 = toBitmap(drawables.get(22));
                    // Decoded from resources on every call; the slot it fills would otherwise have
                    // held index 23.
                    Bitmap b24 = BitmapFactory.decodeResource(context.getResources(), R.drawable.moreapp);
                    expandedView.setImageViewBitmap(R.id.image1, b1);
                    expandedView.setImageViewBitmap(R.id.image2, b2);
                    expandedView.setImageViewBitmap(R.id.image3, b3);
                    expandedView.setImageViewBitmap(R.id.image4, b4);
                    expandedView.setImageViewBitmap(R.id.image5, b5);
                    expandedView.setImageViewBitmap(R.id.image6, b6);
                    expandedView.setImageViewBitmap(R.id.image7, b7);
                    expandedView.setImageViewBitmap(R.id.image8, b8);
                    expandedView.setImageViewBitmap(R.id.image9, b9);
                    expandedView.setImageViewBitmap(R.id.image10, b10);
                    expandedView.setImageViewBitmap(R.id.image11, b11);
                    expandedView.setImageViewBitmap(R.id.image12, b12);
                    expandedView.setImageViewBitmap(R.id.image13, b13);
                    expandedView.setImageViewBitmap(R.id.image14, b14);
                    expandedView.setImageViewBitmap(R.id.image15, b15);
                    expandedView.setImageViewBitmap(R.id.image16, b16);
                    expandedView.setImageViewBitmap(R.id.image17, b17);
                    expandedView.setImageViewBitmap(R.id.image18, b18);
                    expandedView.setImageViewBitmap(R.id.image19, b19);
                    expandedView.setImageViewBitmap(R.id.image20, b20);
                    expandedView.setImageViewBitmap(R.id.image21, b21);
                    expandedView.setImageViewBitmap(R.id.image22, b22);
                    expandedView.setImageViewBitmap(R.id.image23, b23);
                    expandedView.setImageViewBitmap(R.id.image24, b24);
                } else {
                    // Cases 1 to 24 each fill exactly n slots from indexes 0 to n-1; sizes above
                    // 24 took the branch above.
                    switch (drawables.size()) {
                        // One icon in the grid; like the collapsed single-icon case,
                        // dispatchNotification does not produce it.
                        case 1:
                            bigIcon1 = toBitmap(drawables.get(0));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            break;
                        // Two icons, the smallest grid dispatchNotification asks for.
                        case 2:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            break;
                        case 3:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            break;
                        // Four icons, matching the collapsed view one for one.
                        case 4:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            break;
                        case 5:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            break;
                        case 6:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            break;
                        case 7:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            break;
                        // Eight icons, the first size where the grid shows more icons than the
                        // collapsed view, which shows seven and the ellipsis.
                        case 8:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            bigIcon8 = toBitmap(drawables.get(7));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            break;
                        case 9:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            bigIcon8 = toBitmap(drawables.get(7));
                            bigIcon9 = toBitmap(drawables.get(8));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            break;
                        // Ten icons: image1 to image10 are filled and image11 to image24 stay as
                        // the layout defines them; the text reads label+9 when built by
                        // dispatchNotification.
                        case 10:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            bigIcon8 = toBitmap(drawables.get(7));
                            bigIcon9 = toBitmap(drawables.get(8));
                            bigIcon10 = toBitmap(drawables.get(9));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            break;
                        case 11:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            bigIcon8 = toBitmap(drawables.get(7));
                            bigIcon9 = toBitmap(drawables.get(8));
                            bigIcon10 = toBitmap(drawables.get(9));
                            bigIcon11 = toBitmap(drawables.get(10));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            break;
                        // Twelve icons, from pending packages whose text reads label+11; the
                        // collapsed view showed only the first seven.
                        case 12:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            bigIcon8 = toBitmap(drawables.get(7));
                            bigIcon9 = toBitmap(drawables.get(8));
                            bigIcon10 = toBitmap(drawables.get(9));
                            bigIcon11 = toBitmap(drawables.get(10));
                            bigIcon12 = toBitmap(drawables.get(11));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            break;
                        // Thirteen icons; each bigIcon field written here keeps its bitmap after
                        // the call until a later call overwrites it.
                        case 13:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            bigIcon8 = toBitmap(drawables.get(7));
                            bigIcon9 = toBitmap(drawables.get(8));
                            bigIcon10 = toBitmap(drawables.get(9));
                            bigIcon11 = toBitmap(drawables.get(10));
                            bigIcon12 = toBitmap(drawables.get(11));
                            bigIcon13 = toBitmap(drawables.get(12));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            break;
                        case 14:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            bigIcon8 = toBitmap(drawables.get(7));
                            bigIcon9 = toBitmap(drawables.get(8));
                            bigIcon10 = toBitmap(drawables.get(9));
                            bigIcon11 = toBitmap(drawables.get(10));
                            bigIcon12 = toBitmap(drawables.get(11));
                            bigIcon13 = toBitmap(drawables.get(12));
                            bigIcon14 = toBitmap(drawables.get(13));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            break;
                        case 15:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            bigIcon8 = toBitmap(drawables.get(7));
                            bigIcon9 = toBitmap(drawables.get(8));
                            bigIcon10 = toBitmap(drawables.get(9));
                            bigIcon11 = toBitmap(drawables.get(10));
                            bigIcon12 = toBitmap(drawables.get(11));
                            bigIcon13 = toBitmap(drawables.get(12));
                            bigIcon14 = toBitmap(drawables.get(13));
                            bigIcon15 = toBitmap(drawables.get(14));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            break;
                        // Sixteen icons: two thirds of the grid is filled and the last eight slots
                        // keep the layout's content.
                        case 16:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            bigIcon8 = toBitmap(drawables.get(7));
                            bigIcon9 = toBitmap(drawables.get(8));
                            bigIcon10 = toBitmap(drawables.get(9));
                            bigIcon11 = toBitmap(drawables.get(10));
                            bigIcon12 = toBitmap(drawables.get(11));
                            bigIcon13 = toBitmap(drawables.get(12));
                            bigIcon14 = toBitmap(drawables.get(13));
                            bigIcon15 = toBitmap(drawables.get(14));
                            bigIcon16 = toBitmap(drawables.get(15));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            break;
                        case 17:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            bigIcon8 = toBitmap(drawables.get(7));
                            bigIcon9 = toBitmap(drawables.get(8));
                            bigIcon10 = toBitmap(drawables.get(9));
                            bigIcon11 = toBitmap(drawables.get(10));
                            bigIcon12 = toBitmap(drawables.get(11));
                            bigIcon13 = toBitmap(drawables.get(12));
                            bigIcon14 = toBitmap(drawables.get(13));
                            bigIcon15 = toBitmap(drawables.get(14));
                            bigIcon16 = toBitmap(drawables.get(15));
                            bigIcon17 = toBitmap(drawables.get(16));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            expandedView.setImageViewBitmap(R.id.image17, bigIcon17);
                            break;
                        // Eighteen icons fill image1 to image18.
                        case 18:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            bigIcon8 = toBitmap(drawables.get(7));
                            bigIcon9 = toBitmap(drawables.get(8));
                            bigIcon10 = toBitmap(drawables.get(9));
                            bigIcon11 = toBitmap(drawables.get(10));
                            bigIcon12 = toBitmap(drawables.get(11));
                            bigIcon13 = toBitmap(drawables.get(12));
                            bigIcon14 = toBitmap(drawables.get(13));
                            bigIcon15 = toBitmap(drawables.get(14));
                            bigIcon16 = toBitmap(drawables.get(15));
                            bigIcon17 = toBitmap(drawables.get(16));
                            bigIcon18 = toBitmap(drawables.get(17));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            expandedView.setImageViewBitmap(R.id.image17, bigIcon17);
                            expandedView.setImageViewBitmap(R.id.image18, bigIcon18);
                            break;
                        case 19:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            bigIcon8 = toBitmap(drawables.get(7));
                            bigIcon9 = toBitmap(drawables.get(8));
                            bigIcon10 = toBitmap(drawables.get(9));
                            bigIcon11 = toBitmap(drawables.get(10));
                            bigIcon12 = toBitmap(drawables.get(11));
                            bigIcon13 = toBitmap(drawables.get(12));
                            bigIcon14 = toBitmap(drawables.get(13));
                            bigIcon15 = toBitmap(drawables.get(14));
                            bigIcon16 = toBitmap(drawables.get(15));
                            bigIcon17 = toBitmap(drawables.get(16));
                            bigIcon18 = toBitmap(drawables.get(17));
                            bigIcon19 = toBitmap(drawables.get(18));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            expandedView.setImageViewBitmap(R.id.image17, bigIcon17);
                            expandedView.setImageViewBitmap(R.id.image18, bigIcon18);
                            expandedView.setImageViewBitmap(R.id.image19, bigIcon19);
                            break;
                        // Twenty icons: the last four slots stay as in the layout.
                        case 20:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            bigIcon8 = toBitmap(drawables.get(7));
                            bigIcon9 = toBitmap(drawables.get(8));
                            bigIcon10 = toBitmap(drawables.get(9));
                            bigIcon11 = toBitmap(drawables.get(10));
                            bigIcon12 = toBitmap(drawables.get(11));
                            bigIcon13 = toBitmap(drawables.get(12));
                            bigIcon14 = toBitmap(drawables.get(13));
                            bigIcon15 = toBitmap(drawables.get(14));
                            bigIcon16 = toBitmap(drawables.get(15));
                            bigIcon17 = toBitmap(drawables.get(16));
                            bigIcon18 = toBitmap(drawables.get(17));
                            bigIcon19 = toBitmap(drawables.get(18));
                            bigIcon20 = toBitmap(drawables.get(19));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            expandedView.setImageViewBitmap(R.id.image17, bigIcon17);
                            expandedView.setImageViewBitmap(R.id.image18, bigIcon18);
                            expandedView.setImageViewBitmap(R.id.image19, bigIcon19);
                            expandedView.setImageViewBitmap(R.id.image20, bigIcon20);
                            break;
                        case 21:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            bigIcon8 = toBitmap(drawables.get(7));
                            bigIcon9 = toBitmap(drawables.get(8));
                            bigIcon10 = toBitmap(drawables.get(9));
                            bigIcon11 = toBitmap(drawables.get(10));
                            bigIcon12 = toBitmap(drawables.get(11));
                            bigIcon13 = toBitmap(drawables.get(12));
                            bigIcon14 = toBitmap(drawables.get(13));
                            bigIcon15 = toBitmap(drawables.get(14));
                            bigIcon16 = toBitmap(drawables.get(15));
                            bigIcon17 = toBitmap(drawables.get(16));
                            bigIcon18 = toBitmap(drawables.get(17));
                            bigIcon19 = toBitmap(drawables.get(18));
                            bigIcon20 = toBitmap(drawables.get(19));
                            bigIcon21 = toBitmap(drawables.get(20));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            expandedView.setImageViewBitmap(R.id.image17, bigIcon17);
                            expandedView.setImageViewBitmap(R.id.image18, bigIcon18);
                            expandedView.setImageViewBitmap(R.id.image19, bigIcon19);
                            expandedView.setImageViewBitmap(R.id.image20, bigIcon20);
                            expandedView.setImageViewBitmap(R.id.image21, bigIcon21);
                            break;
                        // Twenty-two icons leave only image23 and image24 as the layout defines
                        // them.
                        case 22:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            bigIcon8 = toBitmap(drawables.get(7));
                            bigIcon9 = toBitmap(drawables.get(8));
                            bigIcon10 = toBitmap(drawables.get(9));
                            bigIcon11 = toBitmap(drawables.get(10));
                            bigIcon12 = toBitmap(drawables.get(11));
                            bigIcon13 = toBitmap(drawables.get(12));
                            bigIcon14 = toBitmap(drawables.get(13));
                            bigIcon15 = toBitmap(drawables.get(14));
                            bigIcon16 = toBitmap(drawables.get(15));
                            bigIcon17 = toBitmap(drawables.get(16));
                            bigIcon18 = toBitmap(drawables.get(17));
                            bigIcon19 = toBitmap(drawables.get(18));
                            bigIcon20 = toBitmap(drawables.get(19));
                            bigIcon21 = toBitmap(drawables.get(20));
                            bigIcon22 = toBitmap(drawables.get(21));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            expandedView.setImageViewBitmap(R.id.image17, bigIcon17);
                            expandedView.setImageViewBitmap(R.id.image18, bigIcon18);
                            expandedView.setImageViewBitmap(R.id.image19, bigIcon19);
                            expandedView.setImageViewBitmap(R.id.image20, bigIcon20);
                            expandedView.setImageViewBitmap(R.id.image21, bigIcon21);
                            expandedView.setImageViewBitmap(R.id.image22, bigIcon22);
                            break;
                        // Twenty-three icons leave only the last slot unset; it receives the
                        // moreapp image only when there are more than twenty-four icons.
                        case 23:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            bigIcon8 = toBitmap(drawables.get(7));
                            bigIcon9 = toBitmap(drawables.get(8));
                            bigIcon10 = toBitmap(drawables.get(9));
                            bigIcon11 = toBitmap(drawables.get(10));
                            bigIcon12 = toBitmap(drawables.get(11));
                            bigIcon13 = toBitmap(drawables.get(12));
                            bigIcon14 = toBitmap(drawables.get(13));
                            bigIcon15 = toBitmap(drawables.get(14));
                            bigIcon16 = toBitmap(drawables.get(15));
                            bigIcon17 = toBitmap(drawables.get(16));
                            bigIcon18 = toBitmap(drawables.get(17));
                            bigIcon19 = toBitmap(drawables.get(18));
                            bigIcon20 = toBitmap(drawables.get(19));
                            bigIcon21 = toBitmap(drawables.get(20));
                            bigIcon22 = toBitmap(drawables.get(21));
                            bigIcon23 = toBitmap(drawables.get(22));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            expandedView.setImageViewBitmap(R.id.image17, bigIcon17);
                            expandedView.setImageViewBitmap(R.id.image18, bigIcon18);
                            expandedView.setImageViewBitmap(R.id.image19, bigIcon19);
                            expandedView.setImageViewBitmap(R.id.image20, bigIcon20);
                            expandedView.setImageViewBitmap(R.id.image21, bigIcon21);
                            expandedView.setImageViewBitmap(R.id.image22, bigIcon22);
                            expandedView.setImageViewBitmap(R.id.image23, bigIcon23);
                            break;
                        // Exactly twenty-four icons fill the whole grid with app icons; one more
                        // package switches to twenty-three icons plus moreapp.
                        case 24:
                            bigIcon1 = toBitmap(drawables.get(0));
                            bigIcon2 = toBitmap(drawables.get(1));
                            bigIcon3 = toBitmap(drawables.get(2));
                            bigIcon4 = toBitmap(drawables.get(3));
                            bigIcon5 = toBitmap(drawables.get(4));
                            bigIcon6 = toBitmap(drawables.get(5));
                            bigIcon7 = toBitmap(drawables.get(6));
                            bigIcon8 = toBitmap(drawables.get(7));
                            bigIcon9 = toBitmap(drawables.get(8));
                            bigIcon10 = toBitmap(drawables.get(9));
                            bigIcon11 = toBitmap(drawables.get(10));
                            bigIcon12 = toBitmap(drawables.get(11));
                            bigIcon13 = toBitmap(drawables.get(12));
                            bigIcon14 = toBitmap(drawables.get(13));
                            bigIcon15 = toBitmap(drawables.get(14));
                            bigIcon16 = toBitmap(drawables.get(15));
                            bigIcon17 = toBitmap(drawables.get(16));
                            bigIcon18 = toBitmap(drawables.get(17));
                            bigIcon19 = toBitmap(drawables.get(18));
                            bigIcon20 = toBitmap(drawables.get(19));
                            bigIcon21 = toBitmap(drawables.get(20));
                            bigIcon22 = toBitmap(drawables.get(21));
                            bigIcon23 = toBitmap(drawables.get(22));
                            bigIcon24 = toBitmap(drawables.get(23));
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            expandedView.setImageViewBitmap(R.id.image17, bigIcon17);
                            expandedView.setImageViewBitmap(R.id.image18, bigIcon18);
                            expandedView.setImageViewBitmap(R.id.image19, bigIcon19);
                            expandedView.setImageViewBitmap(R.id.image20, bigIcon20);
                            expandedView.setImageViewBitmap(R.id.image21, bigIcon21);
                            expandedView.setImageViewBitmap(R.id.image22, bigIcon22);
                            expandedView.setImageViewBitmap(R.id.image23, bigIcon23);
                            expandedView.setImageViewBitmap(R.id.image24, bigIcon24);
                            break;
                    }
                }
            } else {
                // Below API 26 the same limits apply with each icon cast to BitmapDrawable, so a
                // non-bitmap icon throws ClassCastException here too and nothing is posted.
                if (drawables.size() > 24) {

                    Bitmap b1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                    Bitmap b2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                    Bitmap b3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                    Bitmap b4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                    Bitmap b5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                    Bitmap b6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                    Bitmap b7 = ((BitmapDrawable) drawables.get(6)).getBitmap();


                    // As on API 26 and later, indexes 7 to 22 are the ones shown only in the grid.
                    Bitmap b8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                    Bitmap b9 = ((BitmapDrawable) drawables.get(8)).getBitmap();
                    Bitmap b10 = ((BitmapDrawable) drawables.get(9)).getBitmap();
                    Bitmap b11 = ((BitmapDrawable) drawables.get(10)).getBitmap();
                    Bitmap b12 = ((BitmapDrawable) drawables.get(11)).getBitmap();
                    Bitmap b13 = ((BitmapDrawable) drawables.get(12)).getBitmap();
                    Bitmap b14 = ((BitmapDrawable) drawables.get(13)).getBitmap();
                    Bitmap b15 = ((BitmapDrawable) drawables.get(14)).getBitmap();
                    Bitmap b16 = ((BitmapDrawable) drawables.get(15)).getBitmap();
                    Bitmap b17 = ((BitmapDrawable) drawables.get(16)).getBitmap();
                    Bitmap b18 = ((BitmapDrawable) drawables.get(17)).getBitmap();
                    Bitmap b19 = ((BitmapDrawable) drawables.get(18)).getBitmap();
                    Bitmap b20 = ((BitmapDrawable) drawables.get(19)).getBitmap();
                    Bitmap b21 = ((BitmapDrawable) drawables.get(20)).getBitmap();
                    Bitmap b22 = ((BitmapDrawable) drawables.get(21)).getBitmap();
                    Bitmap b23 = ((BitmapDrawable) drawables.get(22)).getBitmap();

                    // Same moreapp image in the last slot as on API 26 and later.
                    Bitmap b24 = BitmapFactory.decodeResource(context.getResources(), R.drawable.moreapp);
                    expandedView.setImageViewBitmap(R.id.image1, b1);
                    expandedView.setImageViewBitmap(R.id.image2, b2);
                    expandedView.setImageViewBitmap(R.id.image3, b3);
                    expandedView.setImageViewBitmap(R.id.image4, b4);
                    expandedView.setImageViewBitmap(R.id.image5, b5);
                    expandedView.setImageViewBitmap(R.id.image6, b6);
                    expandedView.setImageViewBitmap(R.id.image7, b7);
                    expandedView.setImageViewBitmap(R.id.image8, b8);
                    expandedView.setImageViewBitmap(R.id.image9, b9);
                    expandedView.setImageViewBitmap(R.id.image10, b10);
                    expandedView.setImageViewBitmap(R.id.image11, b11);
                    expandedView.setImageViewBitmap(R.id.image12, b12);
                    expandedView.setImageViewBitmap(R.id.image13, b13);
                    expandedView.setImageViewBitmap(R.id.image14, b14);
                    expandedView.setImageViewBitmap(R.id.image15, b15);
                    expandedView.setImageViewBitmap(R.id.image16, b16);
                    expandedView.setImageViewBitmap(R.id.image17, b17);
                    expandedView.setImageViewBitmap(R.id.image18, b18);
                    expandedView.setImageViewBitmap(R.id.image19, b19);
                    expandedView.setImageViewBitmap(R.id.image20, b20);
                    expandedView.setImageViewBitmap(R.id.image21, b21);
                    expandedView.setImageViewBitmap(R.id.image22, b22);
                    expandedView.setImageViewBitmap(R.id.image23, b23);
                    expandedView.setImageViewBitmap(R.id.image24, b24);
                } else {
                    // Same n-slot filling as the API 26 switch; each case also prints its size.
                    switch (drawables.size()) {
                        case 1:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            System.out.println("NotificationService.addNotification 1");
                            break;
                        // Two icons, the smallest grid dispatchNotification asks for on these
                        // older versions.
                        case 2:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            System.out.println("NotificationService.addNotification 2");
                            break;
                        case 3:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            System.out.println("NotificationService.addNotification 3");
                            break;
                        case 4:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            System.out.println("NotificationService.addNotification 4");
                            break;
                        case 5:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            System.out.println("NotificationService.addNotification 5");
                            break;
                        case 6:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            System.out.println("NotificationService.addNotification 6");
                            break;
                        case 7:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            System.out.println("NotificationService.addNotification 7");
                            break;
                        // Eight icons, one more than the collapsed view can show.
                        case 8:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            bigIcon8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            System.out.println("NotificationService.addNotification 8");
                            break;
                        case 9:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            bigIcon8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                            bigIcon9 = ((BitmapDrawable) drawables.get(8)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            System.out.println("NotificationService.addNotification 9");
                            break;
                        case 10:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            bigIcon8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                            bigIcon9 = ((BitmapDrawable) drawables.get(8)).getBitmap();
                            bigIcon10 = ((BitmapDrawable) drawables.get(9)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            System.out.println("NotificationService.addNotification 10");
                            break;
                        case 11:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            bigIcon8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                            bigIcon9 = ((BitmapDrawable) drawables.get(8)).getBitmap();
                            bigIcon10 = ((BitmapDrawable) drawables.get(9)).getBitmap();
                            bigIcon11 = ((BitmapDrawable) drawables.get(10)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            System.out.println("NotificationService.addNotification 11");
                            break;
                        // Twelve icons; the remaining twelve slots keep the layout's content.
                        case 12:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            bigIcon8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                            bigIcon9 = ((BitmapDrawable) drawables.get(8)).getBitmap();
                            bigIcon10 = ((BitmapDrawable) drawables.get(9)).getBitmap();
                            bigIcon11 = ((BitmapDrawable) drawables.get(10)).getBitmap();
                            bigIcon12 = ((BitmapDrawable) drawables.get(11)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            System.out.println("NotificationService.addNotification 12");
                            break;
                        case 13:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            bigIcon8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                            bigIcon9 = ((BitmapDrawable) drawables.get(8)).getBitmap();
                            bigIcon10 = ((BitmapDrawable) drawables.get(9)).getBitmap();
                            bigIcon11 = ((BitmapDrawable) drawables.get(10)).getBitmap();
                            bigIcon12 = ((BitmapDrawable) drawables.get(11)).getBitmap();
                            bigIcon13 = ((BitmapDrawable) drawables.get(12)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            System.out.println("NotificationService.addNotification 13");
                            break;
                        case 14:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            bigIcon8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                            bigIcon9 = ((BitmapDrawable) drawables.get(8)).getBitmap();
                            bigIcon10 = ((BitmapDrawable) drawables.get(9)).getBitmap();
                            bigIcon11 = ((BitmapDrawable) drawables.get(10)).getBitmap();
                            bigIcon12 = ((BitmapDrawable) drawables.get(11)).getBitmap();
                            bigIcon13 = ((BitmapDrawable) drawables.get(12)).getBitmap();
                            bigIcon14 = ((BitmapDrawable) drawables.get(13)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            System.out.println("NotificationService.addNotification 14");
                            break;
                        case 15:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            bigIcon8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                            bigIcon9 = ((BitmapDrawable) drawables.get(8)).getBitmap();
                            bigIcon10 = ((BitmapDrawable) drawables.get(9)).getBitmap();
                            bigIcon11 = ((BitmapDrawable) drawables.get(10)).getBitmap();
                            bigIcon12 = ((BitmapDrawable) drawables.get(11)).getBitmap();
                            bigIcon13 = ((BitmapDrawable) drawables.get(12)).getBitmap();
                            bigIcon14 = ((BitmapDrawable) drawables.get(13)).getBitmap();
                            bigIcon15 = ((BitmapDrawable) drawables.get(14)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            System.out.println("NotificationService.addNotification 15");
                            break;
                        // Sixteen icons into image1 to image16.
                        case 16:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            bigIcon8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                            bigIcon9 = ((BitmapDrawable) drawables.get(8)).getBitmap();
                            bigIcon10 = ((BitmapDrawable) drawables.get(9)).getBitmap();
                            bigIcon11 = ((BitmapDrawable) drawables.get(10)).getBitmap();
                            bigIcon12 = ((BitmapDrawable) drawables.get(11)).getBitmap();
                            bigIcon13 = ((BitmapDrawable) drawables.get(12)).getBitmap();
                            bigIcon14 = ((BitmapDrawable) drawables.get(13)).getBitmap();
                            bigIcon15 = ((BitmapDrawable) drawables.get(14)).getBitmap();
                            bigIcon16 = ((BitmapDrawable) drawables.get(15)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            System.out.println("NotificationService.addNotification 16");
                            break;
                        case 17:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            bigIcon8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                            bigIcon9 = ((BitmapDrawable) drawables.get(8)).getBitmap();
                            bigIcon10 = ((BitmapDrawable) drawables.get(9)).getBitmap();
                            bigIcon11 = ((BitmapDrawable) drawables.get(10)).getBitmap();
                            bigIcon12 = ((BitmapDrawable) drawables.get(11)).getBitmap();
                            bigIcon13 = ((BitmapDrawable) drawables.get(12)).getBitmap();
                            bigIcon14 = ((BitmapDrawable) drawables.get(13)).getBitmap();
                            bigIcon15 = ((BitmapDrawable) drawables.get(14)).getBitmap();
                            bigIcon16 = ((BitmapDrawable) drawables.get(15)).getBitmap();
                            bigIcon17 = ((BitmapDrawable) drawables.get(16)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            expandedView.setImageViewBitmap(R.id.image17, bigIcon17);
                            System.out.println("NotificationService.addNotification 17");
                            break;
                        case 18:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            bigIcon8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                            bigIcon9 = ((BitmapDrawable) drawables.get(8)).getBitmap();
                            bigIcon10 = ((BitmapDrawable) drawables.get(9)).getBitmap();
                            bigIcon11 = ((BitmapDrawable) drawables.get(10)).getBitmap();
                            bigIcon12 = ((BitmapDrawable) drawables.get(11)).getBitmap();
                            bigIcon13 = ((BitmapDrawable) drawables.get(12)).getBitmap();
                            bigIcon14 = ((BitmapDrawable) drawables.get(13)).getBitmap();
                            bigIcon15 = ((BitmapDrawable) drawables.get(14)).getBitmap();
                            bigIcon16 = ((BitmapDrawable) drawables.get(15)).getBitmap();
                            bigIcon17 = ((BitmapDrawable) drawables.get(16)).getBitmap();
                            bigIcon18 = ((BitmapDrawable) drawables.get(17)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            expandedView.setImageViewBitmap(R.id.image17, bigIcon17);
                            expandedView.setImageViewBitmap(R.id.image18, bigIcon18);
                            System.out.println("NotificationService.addNotification 18");
                            break;
                        case 19:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            bigIcon8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                            bigIcon9 = ((BitmapDrawable) drawables.get(8)).getBitmap();
                            bigIcon10 = ((BitmapDrawable) drawables.get(9)).getBitmap();
                            bigIcon11 = ((BitmapDrawable) drawables.get(10)).getBitmap();
                            bigIcon12 = ((BitmapDrawable) drawables.get(11)).getBitmap();
                            bigIcon13 = ((BitmapDrawable) drawables.get(12)).getBitmap();
                            bigIcon14 = ((BitmapDrawable) drawables.get(13)).getBitmap();
                            bigIcon15 = ((BitmapDrawable) drawables.get(14)).getBitmap();
                            bigIcon16 = ((BitmapDrawable) drawables.get(15)).getBitmap();
                            bigIcon17 = ((BitmapDrawable) drawables.get(16)).getBitmap();
                            bigIcon18 = ((BitmapDrawable) drawables.get(17)).getBitmap();
                            bigIcon19 = ((BitmapDrawable) drawables.get(18)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            expandedView.setImageViewBitmap(R.id.image17, bigIcon17);
                            expandedView.setImageViewBitmap(R.id.image18, bigIcon18);
                            expandedView.setImageViewBitmap(R.id.image19, bigIcon19);
                            System.out.println("NotificationService.addNotification 19");
                            break;
                        // Twenty icons; image21 to image24 are not set.
                        case 20:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            bigIcon8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                            bigIcon9 = ((BitmapDrawable) drawables.get(8)).getBitmap();
                            bigIcon10 = ((BitmapDrawable) drawables.get(9)).getBitmap();
                            bigIcon11 = ((BitmapDrawable) drawables.get(10)).getBitmap();
                            bigIcon12 = ((BitmapDrawable) drawables.get(11)).getBitmap();
                            bigIcon13 = ((BitmapDrawable) drawables.get(12)).getBitmap();
                            bigIcon14 = ((BitmapDrawable) drawables.get(13)).getBitmap();
                            bigIcon15 = ((BitmapDrawable) drawables.get(14)).getBitmap();
                            bigIcon16 = ((BitmapDrawable) drawables.get(15)).getBitmap();
                            bigIcon17 = ((BitmapDrawable) drawables.get(16)).getBitmap();
                            bigIcon18 = ((BitmapDrawable) drawables.get(17)).getBitmap();
                            bigIcon19 = ((BitmapDrawable) drawables.get(18)).getBitmap();
                            bigIcon20 = ((BitmapDrawable) drawables.get(19)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            expandedView.setImageViewBitmap(R.id.image17, bigIcon17);
                            expandedView.setImageViewBitmap(R.id.image18, bigIcon18);
                            expandedView.setImageViewBitmap(R.id.image19, bigIcon19);
                            expandedView.setImageViewBitmap(R.id.image20, bigIcon20);
                            System.out.println("NotificationService.addNotification 20");
                            break;
                        case 21:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            bigIcon8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                            bigIcon9 = ((BitmapDrawable) drawables.get(8)).getBitmap();
                            bigIcon10 = ((BitmapDrawable) drawables.get(9)).getBitmap();
                            bigIcon11 = ((BitmapDrawable) drawables.get(10)).getBitmap();
                            bigIcon12 = ((BitmapDrawable) drawables.get(11)).getBitmap();
                            bigIcon13 = ((BitmapDrawable) drawables.get(12)).getBitmap();
                            bigIcon14 = ((BitmapDrawable) drawables.get(13)).getBitmap();
                            bigIcon15 = ((BitmapDrawable) drawables.get(14)).getBitmap();
                            bigIcon16 = ((BitmapDrawable) drawables.get(15)).getBitmap();
                            bigIcon17 = ((BitmapDrawable) drawables.get(16)).getBitmap();
                            bigIcon18 = ((BitmapDrawable) drawables.get(17)).getBitmap();
                            bigIcon19 = ((BitmapDrawable) drawables.get(18)).getBitmap();
                            bigIcon20 = ((BitmapDrawable) drawables.get(19)).getBitmap();
                            bigIcon21 = ((BitmapDrawable) drawables.get(20)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            expandedView.setImageViewBitmap(R.id.image17, bigIcon17);
                            expandedView.setImageViewBitmap(R.id.image18, bigIcon18);
                            expandedView.setImageViewBitmap(R.id.image19, bigIcon19);
                            expandedView.setImageViewBitmap(R.id.image20, bigIcon20);
                            expandedView.setImageViewBitmap(R.id.image21, bigIcon21);
                            System.out.println("NotificationService.addNotification 21");
                            break;
                        case 22:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            bigIcon8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                            bigIcon9 = ((BitmapDrawable) drawables.get(8)).getBitmap();
                            bigIcon10 = ((BitmapDrawable) drawables.get(9)).getBitmap();
                            bigIcon11 = ((BitmapDrawable) drawables.get(10)).getBitmap();
                            bigIcon12 = ((BitmapDrawable) drawables.get(11)).getBitmap();
                            bigIcon13 = ((BitmapDrawable) drawables.get(12)).getBitmap();
                            bigIcon14 = ((BitmapDrawable) drawables.get(13)).getBitmap();
                            bigIcon15 = ((BitmapDrawable) drawables.get(14)).getBitmap();
                            bigIcon16 = ((BitmapDrawable) drawables.get(15)).getBitmap();
                            bigIcon17 = ((BitmapDrawable) drawables.get(16)).getBitmap();
                            bigIcon18 = ((BitmapDrawable) drawables.get(17)).getBitmap();
                            bigIcon19 = ((BitmapDrawable) drawables.get(18)).getBitmap();
                            bigIcon20 = ((BitmapDrawable) drawables.get(19)).getBitmap();
                            bigIcon21 = ((BitmapDrawable) drawables.get(20)).getBitmap();
                            bigIcon22 = ((BitmapDrawable) drawables.get(21)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            expandedView.setImageViewBitmap(R.id.image17, bigIcon17);
                            expandedView.setImageViewBitmap(R.id.image18, bigIcon18);
                            expandedView.setImageViewBitmap(R.id.image19, bigIcon19);
                            expandedView.setImageViewBitmap(R.id.image20, bigIcon20);
                            expandedView.setImageViewBitmap(R.id.image21, bigIcon21);
                            expandedView.setImageViewBitmap(R.id.image22, bigIcon22);
                            System.out.println("NotificationService.addNotification 22");
                            break;
                        // Twenty-three icons leave image24 unset.
                        case 23:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            bigIcon8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                            bigIcon9 = ((BitmapDrawable) drawables.get(8)).getBitmap();
                            bigIcon10 = ((BitmapDrawable) drawables.get(9)).getBitmap();
                            bigIcon11 = ((BitmapDrawable) drawables.get(10)).getBitmap();
                            bigIcon12 = ((BitmapDrawable) drawables.get(11)).getBitmap();
                            bigIcon13 = ((BitmapDrawable) drawables.get(12)).getBitmap();
                            bigIcon14 = ((BitmapDrawable) drawables.get(13)).getBitmap();
                            bigIcon15 = ((BitmapDrawable) drawables.get(14)).getBitmap();
                            bigIcon16 = ((BitmapDrawable) drawables.get(15)).getBitmap();
                            bigIcon17 = ((BitmapDrawable) drawables.get(16)).getBitmap();
                            bigIcon18 = ((BitmapDrawable) drawables.get(17)).getBitmap();
                            bigIcon19 = ((BitmapDrawable) drawables.get(18)).getBitmap();
                            bigIcon20 = ((BitmapDrawable) drawables.get(19)).getBitmap();
                            bigIcon21 = ((BitmapDrawable) drawables.get(20)).getBitmap();
                            bigIcon22 = ((BitmapDrawable) drawables.get(21)).getBitmap();
                            bigIcon23 = ((BitmapDrawable) drawables.get(22)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            expandedView.setImageViewBitmap(R.id.image17, bigIcon17);
                            expandedView.setImageViewBitmap(R.id.image18, bigIcon18);
                            expandedView.setImageViewBitmap(R.id.image19, bigIcon19);
                            expandedView.setImageViewBitmap(R.id.image20, bigIcon20);
                            expandedView.setImageViewBitmap(R.id.image21, bigIcon21);
                            expandedView.setImageViewBitmap(R.id.image22, bigIcon22);
                            expandedView.setImageViewBitmap(R.id.image23, bigIcon23);
                            System.out.println("NotificationService.addNotification 23");
                            break;
                        // Exactly twenty-four icons fill every slot, with no moreapp image.
                        case 24:
                            bigIcon1 = ((BitmapDrawable) drawables.get(0)).getBitmap();
                            bigIcon2 = ((BitmapDrawable) drawables.get(1)).getBitmap();
                            bigIcon3 = ((BitmapDrawable) drawables.get(2)).getBitmap();
                            bigIcon4 = ((BitmapDrawable) drawables.get(3)).getBitmap();
                            bigIcon5 = ((BitmapDrawable) drawables.get(4)).getBitmap();
                            bigIcon6 = ((BitmapDrawable) drawables.get(5)).getBitmap();
                            bigIcon7 = ((BitmapDrawable) drawables.get(6)).getBitmap();
                            bigIcon8 = ((BitmapDrawable) drawables.get(7)).getBitmap();
                            bigIcon9 = ((BitmapDrawable) drawables.get(8)).getBitmap();
                            bigIcon10 = ((BitmapDrawable) drawables.get(9)).getBitmap();
                            bigIcon11 = ((BitmapDrawable) drawables.get(10)).getBitmap();
                            bigIcon12 = ((BitmapDrawable) drawables.get(11)).getBitmap();
                            bigIcon13 = ((BitmapDrawable) drawables.get(12)).getBitmap();
                            bigIcon14 = ((BitmapDrawable) drawables.get(13)).getBitmap();
                            bigIcon15 = ((BitmapDrawable) drawables.get(14)).getBitmap();
                            bigIcon16 = ((BitmapDrawable) drawables.get(15)).getBitmap();
                            bigIcon17 = ((BitmapDrawable) drawables.get(16)).getBitmap();
                            bigIcon18 = ((BitmapDrawable) drawables.get(17)).getBitmap();
                            bigIcon19 = ((BitmapDrawable) drawables.get(18)).getBitmap();
                            bigIcon20 = ((BitmapDrawable) drawables.get(19)).getBitmap();
                            bigIcon21 = ((BitmapDrawable) drawables.get(20)).getBitmap();
                            bigIcon22 = ((BitmapDrawable) drawables.get(21)).getBitmap();
                            bigIcon23 = ((BitmapDrawable) drawables.get(22)).getBitmap();
                            bigIcon24 = ((BitmapDrawable) drawables.get(23)).getBitmap();
                            expandedView.setImageViewBitmap(R.id.image1, bigIcon1);
                            expandedView.setImageViewBitmap(R.id.image2, bigIcon2);
                            expandedView.setImageViewBitmap(R.id.image3, bigIcon3);
                            expandedView.setImageViewBitmap(R.id.image4, bigIcon4);
                            expandedView.setImageViewBitmap(R.id.image5, bigIcon5);
                            expandedView.setImageViewBitmap(R.id.image6, bigIcon6);
                            expandedView.setImageViewBitmap(R.id.image7, bigIcon7);
                            expandedView.setImageViewBitmap(R.id.image8, bigIcon8);
                            expandedView.setImageViewBitmap(R.id.image9, bigIcon9);
                            expandedView.setImageViewBitmap(R.id.image10, bigIcon10);
                            expandedView.setImageViewBitmap(R.id.image11, bigIcon11);
                            expandedView.setImageViewBitmap(R.id.image12, bigIcon12);
                            expandedView.setImageViewBitmap(R.id.image13, bigIcon13);
                            expandedView.setImageViewBitmap(R.id.image14, bigIcon14);
                            expandedView.setImageViewBitmap(R.id.image15, bigIcon15);
                            expandedView.setImageViewBitmap(R.id.image16, bigIcon16);
                            expandedView.setImageViewBitmap(R.id.image17, bigIcon17);
                            expandedView.setImageViewBitmap(R.id.image18, bigIcon18);
                            expandedView.setImageViewBitmap(R.id.image19, bigIcon19);
                            expandedView.setImageViewBitmap(R.id.image20, bigIcon20);
                            expandedView.setImageViewBitmap(R.id.image21, bigIcon21);
                            expandedView.setImageViewBitmap(R.id.image22, bigIcon22);
                            expandedView.setImageViewBitmap(R.id.image23, bigIcon23);
                            expandedView.setImageViewBitmap(R.id.image24, bigIcon24);
                            System.out.println("NotificationService.addNotification 24");
                            break;
                    }
                }
            }

        }
        // The same message on the expanded layout, so both forms read alike.
        expandedView.setTextViewText(R.id.contentTitle, message);
        expandedView.setOnClickPendingIntent(R.id.button, cancelFilterPendingIntent);

        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id passed to the builder.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must equal the id passed to NotificationCompat.Builder below; on API 26 and later a
            // notification naming a channel that was never created is not shown.
            String NOTIFICATION_CHANNEL_ID = "12345";
            CharSequence name = "Share all";
            String Description = "Share all Notification";
            // High importance allows the notification to appear as a heads-up; it sets the
            // channel's initial importance only.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            mChannel.setDescription(Description);

            // Called before every post; repeating it for an existing channel keeps the settings
            // the user has chosen for that channel.
            notificationManager.createNotificationChannel(mChannel);

        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "12345");
        // Plain content text alongside the custom views; both custom layouts also show the
        // message.
        mBuilder.setContentText(message);
        // The collapsed and expanded custom views are used in place of the standard template.
        mBuilder.setCustomContentView(collapsedView);
        mBuilder.setCustomBigContentView(expandedView);
        // From Lollipop the status-bar small icon uses status_app_icon; earlier versions use
        // app_icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.status_app_icon);
        } else {
            mBuilder.setSmallIcon(R.drawable.app_icon);
        }
        Notification notification = mBuilder.build();
        // Assigning contentIntent on the built Notification has the same effect as setting it on
        // the builder: tapping the notification body opens MapperActivity.
        notification.contentIntent = resultPendingIntent;
        // Auto-cancel removes the notification when the user taps it and its content intent fires.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // On API 26 and later the channel's settings decide sound and vibration, so these default
        // bits take effect only on earlier versions.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Posted with id clickRequestCode, 1201, so a later post with the same id replaces this
        // notification instead of adding a second one.
        notificationManager.notify(clickRequestCode, notification);

    }

}
