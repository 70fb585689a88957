/*
 * Receives accessibility events and, for notification state changes, passes the carried
 * Notification and its source package name to one static listener, but only while the
 * "pref_key_show_statusbar" default shared preference is true. Lifecycle callbacks keep a static
 * running flag current: it is set on connect and rebind, and cleared on unbind, interrupt and
 * destroy. Below API 14 the service builds its event filter in code when it connects.
 * Notifications are dropped until setListener has registered a listener.
 */
package com.brimetia.iosmodule.notify;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

/**
 * 服务
 */
public class IosNotificationsService extends AccessibilityService {

    /**
     * Static, so it is shared by every instance; in this class it is only written and logged.
     */
    private static boolean serviceRunning = false;
    /**
     * When false, onAccessibilityEvent returns before looking at the event.
     */
    private static boolean enabled = true;
    /**
     * While null, notification events are read but not forwarded.
     */
    public static NotificationListener listener = null;

    public static void setListener(NotificationListener mListener) {
        listener = mListener;
    }

    @Override
    public void onDestroy() {
        Log.i("IosNotificationsService", "onDestroy");
        serviceRunning = false;
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("IosNotificationsService", "onUnbind");
        serviceRunning = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        Log.i("IosNotificationsService", "onRebind");
        serviceRunning = true;
        super.onRebind(intent);
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        serviceRunning = true;
        Log.i("IosNotificationsService", "onServiceConnected");
        // Only here is the filter set up in code; a notificationTimeout of 0 delivers events with
        // no throttling delay.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Log.i("IosNotificationsService", "onServiceConnected : Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT + " < 14");
            AccessibilityServiceInfo info = new AccessibilityServiceInfo();
            info.eventTypes = (AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED | AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            info.feedbackType = AccessibilityServiceInfo.FEEDBACK_VISUAL;
            info.flags = AccessibilityServiceInfo.DEFAULT;
            info.notificationTimeout = 0;

            setServiceInfo(info);
        }


    }

    @Override
    public void onInterrupt() {
        Log.i("IosNotificationsService", "onInterrupt");
        serviceRunning = false;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (!enabled) {
            Log.i("IosNotificationsService", "onAccessibilityEvent Enabled is  " + enabled + " and return");
            return;
        }

        Log.i("IosNotificationsService", "onAccessibilityEvent run = " + serviceRunning);
        // Notification events are forwarded to the listener when the status bar preference is on
        if (AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED == event.getEventType()) {
            Notification notificationObject = (Notification) event.getParcelableData();
            if (notificationObject != null && listener != null) {
                // Read again on each event with a default of false, so nothing is forwarded until
                // the preference is stored as true.
                if (PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("pref_key_show_statusbar", false)) {
                    listener.showNotification(notificationObject, event.getPackageName());
                }
            }
        } else if (AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED == event.getEventType()) {
            event.getPackageName().toString();
        }
    }
}
