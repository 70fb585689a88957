/*
 * Checks IosNotificationsService's forwarding rule and its registration. A notification reaches
 * the static listener only when three things hold: the show-statusbar preference is true, the
 * event carries a Notification, and its type is TYPE_NOTIFICATION_STATE_CHANGED. The last test
 * resolves the service through the package manager and reads its accessibility configuration.
 * Because the listener is static, it is set before each test and cleared after.
 */
package com.brimetia.iosmodule.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsServiceTest {

    /**
     * The listener appends the notification, then the package name, so every forwarded event adds
     * exactly two entries.
     */
    private final List<Object> received = new ArrayList<>();
    private IosNotificationsService service;
    private final Notification notification = new Notification();

    @Before
    public void setUp() {
        service = Robolectric.setupService(IosNotificationsService.class);
        IosNotificationsService.setListener((n, packageName) -> {
            received.add(n);
            received.add(packageName);
        });
    }

    @After
    public void clearListener() {
        // A static listener would otherwise outlive the test and keep filling an old list.
        IosNotificationsService.setListener(null);
    }

    private void showStatusbar(boolean show) {
        // commit() writes synchronously, so the service sees the value on the next event.
        PreferenceManager.getDefaultSharedPreferences(service).edit()
                .putBoolean("pref_key_show_statusbar", show).commit();
    }

    private void send(int type, Notification data) {
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setPackageName("com.example.mail");
        event.setParcelableData(data);
        service.onAccessibilityEvent(event);
    }

    @Test
    public void notificationReachesListenerWhenStatusbarShown() {
        showStatusbar(true);
        send(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, notification);
        assertEquals(2, received.size());
        assertSame(notification, received.get(0));
        assertEquals("com.example.mail", received.get(1).toString());
    }

    @Test
    public void nothingReachesListenerWithoutPreferenceDataOrNotificationEvent() {
        // Sent while the preference has not been written, so it is not forwarded.
        send(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, notification);
        showStatusbar(true);
        // The preference is on now, but an event with no Notification is dropped.
        send(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, null);
        // A window-state event is dropped even when it carries a Notification.
        send(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, notification);
        assertTrue(received.isEmpty());
    }

    @Test
    public void hostFindsTheRegisteredServiceAndItsConfiguration() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own accessibility services.
        Intent intent = new Intent(AccessibilityService.SERVICE_INTERFACE)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager()
                .queryIntentServices(intent, PackageManager.GET_META_DATA);
        // Exactly one service must answer, and binding to it requires BIND_ACCESSIBILITY_SERVICE.
        assertEquals(1, found.size());
        assertEquals(IosNotificationsService.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE,
                found.get(0).serviceInfo.permission);

        // Built from the resolved service's meta-data, so it reflects the accessibility
        // configuration the manifest points to.
        AccessibilityServiceInfo info = new AccessibilityServiceInfo(found.get(0), context);
        assertEquals(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
                | AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, info.eventTypes);
        assertEquals(AccessibilityServiceInfo.FEEDBACK_VISUAL, info.feedbackType);
        // A zero timeout means events are delivered without a batching delay.
        assertEquals(0, info.notificationTimeout);
    }
}
