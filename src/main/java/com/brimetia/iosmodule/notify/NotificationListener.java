/*
 * Receives each notification the service forwards, with the package name of its accessibility
 * event.
 */
package com.brimetia.iosmodule.notify;

import android.app.Notification;

/**
 * Set by the app with IosNotificationsService.setListener; receives each notification the
 * service forwards.
 */
public interface NotificationListener {
    void showNotification(Notification notification, CharSequence packageName);
}
