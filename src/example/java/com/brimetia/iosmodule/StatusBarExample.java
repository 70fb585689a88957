/*
 * Drives the status bar the way an app would, with Robolectric as the host. It inflates the bar's
 * layout and calls the public StatusBar setters, then runs the main looper so the queued updates
 * apply. It renders the bar to target/statusbar.png and prints the operator, the visible icons and
 * the battery percent. It then turns on the show-statusbar preference and feeds one notification
 * event to IosNotificationsService, whose listener prints it.
 */
package com.brimetia.iosmodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.brimetia.iosmodule.notify.IosNotificationsService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's example: does an app's part with the library, with Robolectric as the host.
 * Run it with: mvn -B test -Dtest=StatusBarExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatusBarExample {

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so the content view set
        // next is attached to a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ios7_statusbar);
        // The layout's root is the bar, the only child of the content frame; the cast to StatusBar
        // keeps the example to the public surface.
        StatusBar bar = (StatusBar) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        bar.setOperatorName("Carrier");
        bar.setSignalLevelAndType(3, 5);
        bar.setWifiState(true, 3);
        bar.setBatteryLevel(80);
        bar.setChargingState(true);
        bar.setAlarmEnabled(true);
        bar.refreshStatusBar();
        // The setters post their work to the main looper, so nothing shows until idle runs those
        // tasks and the pending layout pass.
        shadowOf(Looper.getMainLooper()).idle();

        // createBitmap throws for a zero width or height, so the bar must have been laid out by
        // the idle above.
        Bitmap image = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(image));
        File png = new File("target/statusbar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Operator: " + ((TextView) bar.findViewById(ViewIds.operator_name)).getText());
        StringBuilder visible = new StringBuilder();
        for (int id : new int[] { ViewIds.wifi_stat, ViewIds.data_stat, ViewIds.gps_stat, ViewIds.alarm_stat,
                ViewIds.rotation_stat, ViewIds.bluetooth_stat, ViewIds.charging_stat }) {
            if (bar.findViewById(id).getVisibility() == View.VISIBLE) {
                // getResourceEntryName turns an id back into its layout name, for example
                // "wifi_stat".
                visible.append(' ').append(activity.getResources().getResourceEntryName(id));
            }
        }
        System.out.println("Visible icons:" + visible);
        View percent = bar.findViewById(ViewIds.battery_percent);
        // The text is read from the view's field named "text" by reflection, as the test does;
        // setBatteryLevel(80) makes it "80%".
        System.out.println("Battery percent: " + ReflectionHelpers.getField(percent, "text")
                + (percent.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        System.out.println("Drawn bar: " + png.getAbsolutePath());

        IosNotificationsService.setListener((notification, packageName) -> System.out.println(
                "Listener got from " + packageName + ": " + notification.tickerText));
        // The service forwards only while this preference is true, and commit() writes it before
        // the event is sent.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("pref_key_show_statusbar", true).commit();
        IosNotificationsService service = Robolectric.setupService(IosNotificationsService.class);
        Notification notification = new Notification();
        notification.tickerText = "New mail: lunch at noon";
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName("com.example.mail");
        event.setParcelableData(notification);
        // With the listener above, this prints "Listener got from com.example.mail: New mail:
        // lunch at noon".
        service.onAccessibilityEvent(event);
    }
}
