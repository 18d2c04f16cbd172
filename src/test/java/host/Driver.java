package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of running the app under Robolectric: it launches the launcher activity, follows
 * every activity the app starts (and the results they hand back), starts the app's own services,
 * and acts on the screen the way a person would (click, type, pick a list item, back, menu).
 * Used by the start command ({@link HostSession}) and by the tests that drive the app.
 */
public class Driver {

    /** One running activity and what started it. */
    static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    public final Application app = RuntimeEnvironment.getApplication();
    private final List<Entry> stack = new ArrayList<>();
    private final PrintStream out;
    private final List<Intent> external = new ArrayList<>();
    /** The screen of another app that the top activity started for a result, while it is shown. */
    private Entry awaitingResult;
    /** The permission request the system's dialog is asking about, while it is shown. */
    private ShadowActivity.PermissionsRequest permissionRequest;
    private int toasts;

    public Driver(PrintStream out) {
        this.out = out;
        // Robolectric's native graphics fill their JNI class table (java.nio buffers, FileDescriptor)
        // on the first call that needs it, from a global JNIEnv: two of the app's decoder threads
        // (Glide's) getting there at once abort the process. Fill it here, on the main thread.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        installProviders(app);
        MediaStoreHost.install();
        AppStats.install(app);
    }

    /**
     * Creates the content providers the manifest declares, as the system does when it starts the
     * app's process (Robolectric leaves this to the host).
     */
    @SuppressWarnings("unchecked")
    public static void installProviders(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers == null) {
                return;
            }
            for (ProviderInfo provider : info.providers) {
                Class<? extends ContentProvider> cls = (Class<? extends ContentProvider>) Class.forName(provider.name);
                Robolectric.buildContentProvider(cls).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the manifest's launcher activity, as the device's launcher does. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        return receive(intent);
    }

    /** Hands the app an intent from outside (the launcher, another app's share sheet) in a new task. */
    public Activity receive(Intent intent) {
        background = false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(intent, -1);
        settle();
        return current();
    }

    /** Another app's share sheet handing files of the shared storage to this app: SEND, or SEND_MULTIPLE for several. */
    public static Intent share(String... names) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String name : names) {
            uris.add(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), name)));
        }
        Intent intent = uris.size() == 1
                ? new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0))
                : new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        return intent.setType("*/*");
    }

    /** A first run up to home: start, storage permission allowed, tutorial skipped, profile named Ana. */
    public void firstRun() {
        launch();
        click("layoutStart");
        click("btn_storage");
        answerPermissions(true);
        click("iv_skip");
        type("profile_name", "Ana");
        click("profile_save");
    }

    private String affinity(ComponentName component) {
        try {
            return app.getPackageManager().getActivityInfo(component, 0).taskAffinity;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The activity on top, or null when the app has left the screen. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Set while the app is in the background (see {@link HomeKey}). */
    boolean background;

    /** The controller of the activity on top, or null when the app has left the screen. */
    ActivityController<? extends Activity> topController() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller;
    }

    /** Intents the app handed to other apps (share sheets, store pages, mail, settings screens). */
    public List<Intent> externalIntents() {
        return external;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null || !app.getPackageName().equals(packageOf(component))) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            } else if (component == null || !isOwnClass(component.getClassName())) {
                external.add(intent);
                out.println("-> leaves the app: " + describe(intent)
                        + (requestCode >= 0 ? "  (come back with: return [ok])" : ""));
                if (requestCode >= 0) {
                    awaitingResult = new Entry(null, intent, requestCode);
                }
                if (intent.hasCategory(Intent.CATEGORY_HOME)) {
                    HomeKey.toBackground(this);
                }
                return;
            }
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            out.println("-> activity class not found: " + component.getClassName());
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && app.getPackageName().equals(affinity(component))) {
            // As on a device, the task's screens are finished (and so destroyed) under the new one;
            // a screen with a task affinity of its own clears only its own task.
            for (Entry entry : stack) {
                entry.controller.get().finish();
            }
        }
        Activity previous = current();
        if (previous != null) {
            Entry top = stack.get(stack.size() - 1);
            if (!previous.isFinishing()) {
                top.controller.pause();
            }
        }
        Intent launch = new Intent(intent).setComponent(new ComponentName(app, cls));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch);
        stack.add(new Entry(controller, intent, requestCode));
        controller.setup();
        if (previous != null && !previous.isFinishing()) {
            stack.get(stack.size() - 2).controller.stop();
        }
    }

    private String packageOf(ComponentName component) {
        return isOwnClass(component.getClassName()) ? app.getPackageName() : component.getPackageName();
    }

    private boolean isOwnClass(String className) {
        try {
            Class.forName(className);
            ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, className), 0);
            return info != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs what the app has queued on its main thread and in its background tasks, then follows the
     * activities it started or finished, until nothing changes.
     */
    public void settle() {
        for (int round = 0; round < 200; round++) {
            idle();
            boolean changed = false;
            // Robolectric hands back the latest start first; a device stacks them in the order started.
            List<Intent> startedNow = new ArrayList<>();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                startedNow.add(0, next);
            }
            Activity top = current();
            for (Intent started : startedNow) {
                int requestCode = -1;
                ShadowActivity.IntentForResult forResult = top == null ? null : shadowOf(top).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(started)) {
                    shadowOf(top).getNextStartedActivityForResult();
                    requestCode = forResult.requestCode;
                }
                start(started, requestCode);
                changed = true;
                idle();
            }
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                startService(service);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry entry = stack.get(i);
                Activity activity = entry.controller.get();
                if (activity.isFinishing() && shadowOf(activity) instanceof HostShadowActivity
                        && ((HostShadowActivity) shadowOf(activity)).affinityFinished) {
                    for (int j = 0; j < i; j++) {
                        stack.get(j).controller.get().finish();
                    }
                }
                if (activity.isFinishing() || activity.isDestroyed()) {
                    finishEntry(i);
                    changed = true;
                }
            }
            if (!changed) {
                Activity shown = current();
                ShadowActivity.PermissionsRequest request = shown == null ? null : shadowOf(shown).getLastRequestedPermission();
                if (request != null && request != permissionRequest && !answered.contains(request)) {
                    permissionRequest = request;
                    out.println("-> the system asks for " + String.join(", ", request.requestedPermissions)
                            + "  (answer with: allow | deny)");
                }
                return;
            }
        }
    }

    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    /** Answers the system's permission dialog as a person would, and hands the answer to the app. */
    public void answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest request = permissionRequest;
        if (request == null) {
            throw new IllegalStateException("no permission is being asked for");
        }
        permissionRequest = null;
        answered.add(request);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /** Lets the user allow the app to draw over other apps, as its system settings page does. */
    public void allowOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Comes back from another app's screen that was started for a result. */
    public void returnFromExternal(boolean ok) {
        returnFromExternal(ok, null);
    }

    /**
     * Comes back with what that screen hands back for a text: the scanner (zxing's SCAN intent) the
     * scanned text as its result, a picker (GET_CONTENT, PICK) the shared storage's file at that path.
     */
    public void returnFromExternal(boolean ok, String text) {
        Entry pending = awaitingResult;
        if (pending == null) {
            throw new IllegalStateException("no other app's screen is waiting for a result");
        }
        String action = pending.intent.getAction();
        Intent data = null;
        if (text != null && "com.google.zxing.client.android.SCAN".equals(action)) {
            data = new Intent().putExtra("SCAN_RESULT", text);
        } else if (text != null && (Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action))) {
            data = new Intent().setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), text)));
        } else if (text != null) {
            throw new IllegalArgumentException("this screen hands back no text: " + describe(pending.intent));
        }
        awaitingResult = null;
        shadowOf(current()).receiveResult(pending.intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        settle();
    }

    private void finishEntry(int index) {
        Entry entry = stack.remove(index);
        Activity activity = entry.controller.get();
        boolean alive = !activity.isDestroyed();
        if (alive) {
            entry.controller.pause();
        }
        // As on a device, the screen below comes back before the finished one is stopped.
        if (index == stack.size() && !stack.isEmpty()) {
            Entry below = stack.get(stack.size() - 1);
            Activity parent = below.controller.get();
            if (entry.requestCode >= 0 && !parent.isFinishing()) {
                ShadowActivity child = shadowOf(activity);
                shadowOf(parent).receiveResult(entry.intent, child.getResultCode(), child.getResultIntent());
            }
            if (!parent.isFinishing() && !background) {
                below.controller.restart().resume();
            }
        }
        if (alive) {
            entry.controller.stop().destroy();
        }
    }

    private void startService(Intent intent) {
        try {
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
                if (info == null) {
                    out.println("-> service not found: " + describe(intent));
                    return;
                }
                component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            }
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(component.getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            out.println("-> service class not found: " + describe(intent));
        }
    }

    /** Runs the main looper until idle, giving background tasks a moment to post their results. */
    public void idle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                ShadowLooper.idleMainLooper();
                break;
            }
        }
    }

    /** Lets the given time pass on the app's clock (delayed posts, timers). */
    public void waitFor(Duration duration) {
        long step = 100;
        for (long done = 0; done < duration.toMillis(); done += step) {
            BackgroundWork.let(step);
            ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS);
            settle();
        }
        settle();
    }

    /**
     * Lets a second pass, drawing the top screen every 100 ms as the display does: a pager's slide
     * to a picked tab moves only on drawn frames.
     */
    public void drawFrames() {
        View decor = current().getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            waitFor(Duration.ofMillis(100));
            decor.draw(new Canvas(frame));
        }
    }

    /** Taps the toolbar's menu button and lets the drawer slide in over the frames drawn as time passes. */
    public void openDrawer() {
        click("Open menu");
        drawFrames();
    }

    /** The shown view with this id name (android ids too), on the top dialog first, or by its text. */
    public View find(String name) {
        List<View> roots = roots();
        int[] ids = {app.getResources().getIdentifier(name, "id", app.getPackageName()),
                app.getResources().getIdentifier(name, "id", "android")};
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = null;
            for (int id : ids) {
                if (found == null && id != 0) {
                    found = findShown(roots.get(i), id);
                }
            }
            // Of the shown views with this text, one a finger can press first (a tab before a title).
            if (found == null) {
                found = findByText(roots.get(i), name, true);
            }
            if (found == null) {
                found = findByText(roots.get(i), name, false);
            }
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no shown view '" + name + "'");
    }

    private View findShown(View view, int id) {
        if (!view.isShown() && view.getParent() != null) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View findByText(View view, String text, boolean clickableOnly) {
        if (!view.isShown() && view.getParent() != null) {
            return null;
        }
        if (view instanceof TextView && !(view instanceof android.widget.EditText) && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())
                || view.isClickable() && text.equalsIgnoreCase(String.valueOf(view.getContentDescription()))) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            if (clickable.isClickable() || !clickableOnly) {
                return clickable.isClickable() ? clickable : view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text, clickableOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity top = current();
        if (top != null) {
            roots.add(top.getWindow().getDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    public void click(String name) {
        View view = find(name);
        // As under a finger, a disabled view takes no press (performClick alone would run its listener).
        if (!view.isEnabled()) {
            out.println("-- " + name + " is disabled");
            return;
        }
        // A switch or check box toggles itself in performClick.
        view.performClick();
        settle();
    }

    /** Types into a field, or turns a time picker's wheels to "HH:mm". */
    public void type(String name, String text) {
        View view = find(name);
        if (view instanceof TimePicker) {
            ((TimePicker) view).setHour(Integer.parseInt(text.split(":")[0]));
            ((TimePicker) view).setMinute(Integer.parseInt(text.split(":")[1]));
        } else {
            ((TextView) view).setText(text);
        }
        settle();
    }

    /** Picks a list row as a tap on it would: the row's own click, or the list's item click. */
    public void item(String listName, int position) {
        View list = Gestures.onScreen(this, listName);
        View row = row(list, listName, position);
        if (list instanceof RecyclerView) {
            row.performClick();
        } else {
            // A row that one clickable view fills (the row or its only child) takes the tap itself, as on a device.
            View tapped = row;
            while (!tapped.hasOnClickListeners() && tapped instanceof ViewGroup && ((ViewGroup) tapped).getChildCount() == 1) {
                tapped = ((ViewGroup) tapped).getChildAt(0);
            }
            AdapterView<?> adapterView = (AdapterView<?>) list;
            if (tapped.hasOnClickListeners()) {
                tapped.performClick();
            } else {
                adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
            }
        }
        settle();
    }

    /** The shown row at a position of a RecyclerView or an AdapterView, laid out first. */
    static View row(View list, String listName, int position) {
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.scrollToPosition(position);
            recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(recycler.getHeight(), View.MeasureSpec.EXACTLY));
            recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                throw new IllegalArgumentException("no row " + position + " in " + listName);
            }
            return holder.itemView;
        }
        AdapterView<?> adapterView = (AdapterView<?>) list;
        shadowOf(adapterView).populateItems();
        return adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
    }

    public void back() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                dialogs.get(i).onBackPressed();
                settle();
                return;
            }
        }
        Activity top = current();
        if (top != null) {
            top.onBackPressed();
        }
        settle();
    }

    /** The action mode shown over the top screen (started through AppCompat, as the app's are), or null. */
    private ActionMode actionMode() {
        try {
            Field field = Class.forName("androidx.appcompat.app.AppCompatDelegateImpl").getDeclaredField("mActionMode");
            field.setAccessible(true);
            return current() instanceof AppCompatActivity ? (ActionMode) field.get(((AppCompatActivity) current()).getDelegate()) : null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The options menu of the top activity, as it would be built for the action bar; while an
     * action mode is shown, the mode's menu (its bar's items and its overflow).
     */
    public Menu menu() {
        Activity top = current();
        ActionMode mode = actionMode();
        if (mode != null) {
            return mode.getMenu();
        }
        MenuBuilder menu = new MenuBuilder(top);
        // Through the panel calls, as the window does, so that fragments add their items too.
        top.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        top.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    public void menu(String name) {
        Activity top = current();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        ActionMode mode = actionMode();
        if (mode != null) {
            // The mode's menu hands the press to the mode's callback, as a tap in its bar or overflow does.
            ((MenuBuilder) mode.getMenu()).performItemAction(mode.getMenu().findItem(id), 0);
        } else {
            MenuItem item = menu().findItem(id);
            top.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item != null ? item : new RoboMenuItem(id));
        }
        settle();
    }

    /** Finishes every activity and launches the app again; its stored data stays. */
    public Activity restart() {
        while (!stack.isEmpty()) {
            Entry entry = stack.remove(stack.size() - 1);
            if (!entry.controller.get().isDestroyed()) {
                entry.controller.pause().stop().destroy();
            }
        }
        return launch();
    }

    /** Prints the shown views of the top activity and of its dialogs, and any new toast. */
    public void printScreen() {
        Activity top = current();
        if (top == null) {
            out.println("== (the app has no screen)");
            return;
        }
        if (background) {
            out.println("== (the app is in the background; come back with: open)");
            return;
        }
        out.println("== " + top.getClass().getName() + (top.getTitle() != null ? "  \"" + top.getTitle() + "\"" : ""));
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0) {
                out.println("-- dialog");
            }
            print(roots.get(i), 0);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String idName = null;
        if (view.getId() != View.NO_ID && view.getId() != 0) {
            try {
                idName = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                idName = null;
            }
        }
        boolean isText = view instanceof TextView && ((TextView) view).getText().length() > 0;
        // A clickable view known only by its description (a toolbar's navigation button).
        boolean described = idName == null && !isText && view.isClickable() && view.getContentDescription() != null;
        boolean show = idName != null || isText || view instanceof CompoundButton || described;
        int childDepth = depth;
        if (show) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            line.append(idName != null ? idName : "-").append(" [").append(view.getClass().getSimpleName()).append(']');
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text.length() > 0) {
                    line.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
                }
                CharSequence hint = ((TextView) view).getHint();
                if (text.length() == 0 && hint != null) {
                    line.append(" hint=\"").append(hint).append('"');
                }
                if (((TextView) view).getError() != null) {
                    line.append(" error=\"").append(((TextView) view).getError()).append('"');
                }
            }
            if (described) {
                line.append(" desc=\"").append(view.getContentDescription()).append('"');
            }
            if (view instanceof CompoundButton) {
                line.append(((CompoundButton) view).isChecked() ? " checked" : " unchecked");
            }
            if (!view.isEnabled()) {
                line.append(" disabled");
            }
            if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
                line.append(" items=").append(((RecyclerView) view).getAdapter().getItemCount());
            } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
                line.append(" items=").append(((AdapterView<?>) view).getAdapter().getCount());
            }
            out.println(line);
            childDepth = depth + 1;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), childDepth);
            }
        }
    }

    /** Writes a PNG of the top activity's window, drawn by Robolectric's native graphics. */
    public void writePng(File file) {
        Activity top = current();
        if (top == null) {
            return;
        }
        try {
            View root = top.getWindow().getDecorView();
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.getWindow() != null) {
                    View decor = dialog.getWindow().getDecorView();
                    canvas.save();
                    canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
                    decor.draw(canvas);
                    canvas.restore();
                }
            }
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
        } catch (Throwable e) {
            out.println("-- (no PNG: " + e + ")");
        }
    }

    static String describe(Intent intent) {
        StringBuilder text = new StringBuilder();
        text.append(intent.getAction() != null ? intent.getAction() : "(no action)");
        if (intent.getData() != null) {
            text.append(' ').append(intent.getData());
        }
        if (intent.getType() != null) {
            text.append(" type=").append(intent.getType());
        }
        if (intent.getComponent() != null) {
            text.append(" -> ").append(intent.getComponent().getClassName());
        }
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                text.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return text.toString();
    }
}
