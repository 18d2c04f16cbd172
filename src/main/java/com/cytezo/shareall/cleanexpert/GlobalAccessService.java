/*
 * An accessibility service that watches notification-state events and, when one is this app's own
 * toast with the clear-cache text, drives two clicks in whatever window is active.
 * onAccessibilityEvent logs every event through getEventTypeName and getEventText, tests it with
 * isClearCacheToast, then clicks the first "Storage" match and, after re-reading the active
 * window, the first "Clear Cache" Button. onServiceConnected replaces the service configuration so
 * only notification-state events arrive, and it broadcasts the junk_clean action so a waiting
 * screen learns the service is up.
 */
package com.cytezo.shareall.cleanexpert;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.m24apps.sharefile.R;

import java.util.List;

/**
 * Reacts to toasts posted by this app. When the text matches R.string.clear_cache_m, it clicks a
 * "Storage" node and then a "Clear Cache" button in the active window.
 */
public class GlobalAccessService extends AccessibilityService {

    /**
     * The four conditions short-circuit in order: event type, package equal to this app, class
     * name containing "Toast", then text. getEventText ends every piece with a newline, so both
     * sides are trimmed before comparing. For example, a toast with text ["Cleaning"] yields
     * "Cleaning\n", which trims to "Cleaning".
     */
    public final boolean isClearCacheToast(AccessibilityEvent event) {

        // These three prints work out the same checks separately for the log only. They do not
        // feed the return value.
        System.out.println("GlobalAccessService.checkIfSingleClearCache1 "+ (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED ));
        System.out.println("GlobalAccessService.checkIfSingleClearCache2 "+(event.getPackageName().equals(getPackageName())));
        System.out.println("GlobalAccessService.checkIfSingleClearCache3 "+ getEventText(event).length() + " " + getString(R.string.clear_cache_m).length() + " " + getEventText(event).trim().equals(getString(R.string.clear_cache_m).trim()));
        return event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
                && event.getPackageName().equals(getPackageName())
                && event.getClassName().toString().contains("Toast")
                && getEventText(event).trim().equals(getString(R.string.clear_cache_m).trim());
    }

    /**
     * Each text piece is followed by '\n', including the last one. ["A", "B"] gives "A\nB\n", and
     * an empty text list gives "".
     */
    public final String getEventText(AccessibilityEvent event) {
        StringBuilder sb = new StringBuilder();
        for (CharSequence s : event.getText()) {
            sb.append(s);
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Used only in the verbose log line. Any type not listed here, for example TYPE_ANNOUNCEMENT,
     * is reported as "default".
     */
    public final String getEventTypeName(AccessibilityEvent event) {
        String name;
        switch (event.getEventType()) {
            case AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED:
                name = "TYPE_NOTIFICATION_STATE_CHANGED";
                break;
            case AccessibilityEvent.TYPE_TOUCH_EXPLORATION_GESTURE_START:
                name = "TYPE_TOUCH_EXPLORATION_GESTURE_START";
                break;
            case AccessibilityEvent.TYPE_TOUCH_EXPLORATION_GESTURE_END:
                name = "TYPE_TOUCH_EXPLORATION_GESTURE_END";
                break;
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
                name = "TYPE_WINDOW_STATE_CHANGED";
                break;
            case AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED:
                name = "TYPE_WINDOW_CONTENT_CHANGED";
                break;
            case AccessibilityEvent.TYPE_VIEW_CLICKED:
                name = "TYPE_VIEW_CLICKED";
                break;
            case AccessibilityEvent.TYPE_VIEW_LONG_CLICKED:
                name = "TYPE_VIEW_LONG_CLICKED";
                break;
            case AccessibilityEvent.TYPE_VIEW_FOCUSED:
                name = "TYPE_VIEW_FOCUSED";
                break;
            case AccessibilityEvent.TYPE_VIEW_SCROLLED:
                name = "TYPE_VIEW_SCROLLED";
                break;
            case AccessibilityEvent.TYPE_VIEW_SELECTED:
                name = "TYPE_VIEW_SELECTED";
                break;
            case AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED:
                name = "TYPE_VIEW_TEXT_CHANGED";
                break;
            case AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED:
                name = "TYPE_VIEW_TEXT_SELECTION_CHANGED";
                break;
            case AccessibilityEvent.TYPE_VIEW_HOVER_ENTER:
                name = "TYPE_VIEW_HOVER_ENTER";
                break;
            case AccessibilityEvent.TYPE_VIEW_HOVER_EXIT:
                name = "TYPE_VIEW_HOVER_EXIT";
                break;
            default:
                name = "default";
                break;
        }
        return name;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // On API levels below Jelly Bean (16), every event is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Log.v("GlobalAccessService", String.format("onAccessibilityEvent: [type] %s [class] %s [package] %s [time] %s [fullscreen] %s [text] %s", getEventTypeName(event), event.getClassName(), event.getPackageName(), event.getEventTime(), Boolean.toString(event.isFullScreen()), getEventText(event)));

            // Any exception in the lookup-and-click sequence is caught and printed, so a failed
            // lookup ends the handling of this event without stopping the service.
            try {
                if (isClearCacheToast(event)) {
                    System.out.println("GlobalAccessService.onAccessibilityEvent1 ");
                    // The event's source node is preferred. The root of the active window is only
                    // a fallback when the event carries no source.
                    AccessibilityNodeInfo rootNode = event.getSource();
                    if (rootNode == null) {
                        rootNode = getRootInActiveWindow();
                    }
                    System.out.println("GlobalAccessService.onAccessibilityEvent2 ");
                    List<AccessibilityNodeInfo> selectedButton = null;
                    // The platform's text search matches case-insensitive containment, so labels
                    // like "Storage & cache" also match. The break below means only the first
                    // match is clicked.
                    selectedButton = rootNode.findAccessibilityNodeInfosByText("Storage");
                    for (AccessibilityNodeInfo node : selectedButton) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                            break;
                        }
                    }
                    System.out.println("GlobalAccessService.onAccessibilityEvent3 ");
                    // The search runs again from the root of the active window taken after the
                    // Storage click. Only nodes whose class is android.widget.Button are clicked,
                    // and only the first one.
                    AccessibilityNodeInfo activeRoot = getRootInActiveWindow();
                    if (activeRoot != null) {
                        rootNode = activeRoot;
                    }
                    // rootNode is the fresh active-window root when one exists, otherwise the root
                    // used for the Storage search.
                    selectedButton = rootNode.findAccessibilityNodeInfosByText("Clear Cache");
                    for (AccessibilityNodeInfo node : selectedButton) {

                        if (node.getClassName().equals(Button.class.getName())) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                                break;
                            }
                        }
                    }
                    System.out.println("GlobalAccessService.onAccessibilityEvent4 ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The service keeps no ongoing feedback to stop, so an interrupt needs no action.
     */
    @Override
    public void onInterrupt() {
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();

        System.out.println("GlobalAccessService.onServiceConnected");

        // MireRiaActivity registers for this same action in openAccessibilitySettings, so it
        // hears when the service has connected.
        sendBroadcast(new Intent("com.quantum.settings.junk_clean.action"));

        // A new AccessibilityServiceInfo replaces the previous configuration. From here on only
        // TYPE_NOTIFICATION_STATE_CHANGED events are delivered, at most one per 100 ms per event
        // type.
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
        info.notificationTimeout = 100;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
        setServiceInfo(info);
    }


}
