/*
 * Exercises Ios7StatusBar end to end in Robolectric. Each test inflates the real layout and calls
 * the bar's setters, then runs the main looper so the posted tasks apply. It then checks view
 * visibility, the resource each icon came from, or pixels of the rendered views. A shadow of
 * Settings.Secure lets a test turn GPS on; its static flag is reset before every test. Only
 * setAlarmEnabled and refreshStatusBar are checked without idling first.
 */
package com.brimetia.iosmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StatusBarTest.ShadowGps.class)
public class StatusBarTest {

    /** At SDK 35 the host always answers false here; this lets a test switch GPS on. */
    @Implements(Settings.Secure.class)
    public static class ShadowGps extends ShadowSettings.ShadowSecure {
        /**
         * Static so the shadow's static method can read it; it is shared by all tests, hence the
         * reset in inflateBar.
         */
        static boolean gpsOn;

        @Implementation
        protected static boolean isLocationProviderEnabled(ContentResolver cr, String provider) {
            // Reports only the "gps" provider as enabled, and only while gpsOn is set; every other
            // provider is off.
            return gpsOn && "gps".equals(provider);
        }
    }

    private Activity activity;
    private Ios7StatusBar bar;

    @Before
    public void inflateBar() {
        // Reset first so GPS turned on in an earlier test can't leak into this test's refreshes.
        ShadowGps.gpsOn = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ios7_statusbar);
        // The bar is the layout's root; the cast to the concrete class lets tests read fields such
        // as typeface.
        bar = (Ios7StatusBar) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Flushes the first layout and any tasks posted during inflation, so every test starts
        // from a sized bar.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The generic return lets callers assign to ImageView or TextView without a cast; a wrong type
     * fails with ClassCastException there.
     */
    private <T extends View> T view(int id) {
        return bar.findViewById(id);
    }

    private static Bitmap draw(View view) {
        // The view must already be laid out, since createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int imageRes(int id) {
        ImageView image = view(id);
        // The shadow records the resource id the drawable was made from, so icons are compared by
        // id, not by pixels.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Whether each of the five signal dots is filled, read at its centre. */
    private String dots() {
        View signal = view(ViewIds.signal_stat);
        Bitmap bitmap = draw(signal);
        float width = signal.getWidth() * 0.9f;
        // For a 100-pixel-wide view: width 90 and radius about 7.26, so the five centres fall at x
        // about 12, 31, 50, 68 and 87.
        float radius = width / 12.4f;
        StringBuilder filled = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            int x = (int) (signal.getWidth() * 0.05f + radius + i * 2.6f * radius);
            // Alpha above 200 counts as filled ('o'); lower alpha counts as empty ('.'), sampled
            // on the view's middle row.
            filled.append(Color.alpha(bitmap.getPixel(x, signal.getHeight() / 2)) > 200 ? 'o' : '.');
        }
        return filled.toString();
    }

    @Test
    public void signalLevelFillsDotsAndTypePicksDataIcon() {
        // Level 1 fills the first two dots and type 3 picks the 3G data icon.
        bar.setSignalLevelAndType(1, 3);
        idle();
        assertEquals("oo...", dots());
        assertEquals(R.drawable.sb_ios6_data_connected_3g, imageRes(ViewIds.data_stat));

        // Changing only the type swaps the data icon and leaves the signal level alone.
        bar.setNetworkType(7);
        idle();
        assertEquals(R.drawable.sb_ios6_data_connected_hplus, imageRes(ViewIds.data_stat));
    }

    @Test
    public void operatorNameSimNameAndNoSim() {
        bar.setOperatorName("Carrier");
        idle();
        TextView name = view(ViewIds.operator_name);
        assertEquals("Carrier", name.getText().toString());
        // assertSame: the bar's own Typeface object must be applied, not an equal one.
        assertSame(bar.typeface, name.getTypeface());
        assertEquals(Color.WHITE, name.getCurrentTextColor());

        // commit() writes synchronously, so the name is stored before refreshSimcard's task reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("pref_key_simcard_name", "My SIM").commit();
        bar.refreshSimcard();
        idle();
        assertEquals("My SIM", name.getText().toString());

        // An absent SIM shows the "No SIM" string; READY goes back to the saved name.
        bar.setTimeLevel(TelephonyManager.SIM_STATE_ABSENT);
        idle();
        assertEquals("No SIM", name.getText().toString());
        bar.setTimeLevel(TelephonyManager.SIM_STATE_READY);
        idle();
        assertEquals("My SIM", name.getText().toString());
    }

    @Test
    public void wifiIconFollowsLevelAndConnection() {
        bar.setWifiState(true, 2);
        idle();
        assertEquals(View.VISIBLE, view(ViewIds.wifi_stat).getVisibility());
        assertEquals(R.drawable.sb_ios6_white_wifi_signal_2, imageRes(ViewIds.wifi_stat));

        // Disconnected hides the icon whatever the level.
        bar.setWifiState(false, 0);
        idle();
        assertEquals(View.GONE, view(ViewIds.wifi_stat).getVisibility());
    }

    @Test
    public void dataIconFollowsDataState() {
        bar.setDataState(true);
        idle();
        assertEquals(View.VISIBLE, view(ViewIds.data_stat).getVisibility());
        bar.setDataState(false);
        idle();
        assertEquals(View.GONE, view(ViewIds.data_stat).getVisibility());
    }

    /** The colour in the middle of the battery's level fill, just inside its left end. */
    private String batteryFill() {
        View battery = view(ViewIds.battery_stat);
        int pixel = draw(battery).getPixel((int) (battery.getWidth() * 0.18f), battery.getHeight() / 2);
        boolean red = Color.red(pixel) > 200;
        boolean green = Color.green(pixel) > 200;
        // Bright red and green together mean a white fill, only red means the low-level red, only
        // green means charging, and neither means nothing drawn there.
        return red && green ? "white" : red ? "red" : green ? "green" : "none";
    }

    @Test
    public void batteryLevelPercentLowAndChargingFill() {
        // Before any level is set the percent view has no text, and it still draws.
        draw(view(ViewIds.battery_percent));
        bar.setBatteryLevel(50);
        idle();
        assertEquals("50%", ReflectionHelpers.getField(view(ViewIds.battery_percent), "text"));
        // 50% while not charging draws white.
        assertEquals("white", batteryFill());

        bar.setBatteryLevel(15);
        idle();
        // 15% draws red.
        assertEquals("red", batteryFill());

        // Both tasks are queued and run in order on idle; the battery task reads the charging flag
        // the first one set, so the fill is green.
        bar.setChargingState(true);
        bar.setBatteryLevel(50);
        idle();
        assertEquals("green", batteryFill());
        assertEquals(View.VISIBLE, view(ViewIds.charging_stat).getVisibility());
        assertEquals(R.drawable.ios6_white_battery_charginok, imageRes(ViewIds.charging_stat));

        // Without a new level, the charging task's redraw alone brings the fill back to white.
        bar.setChargingState(false);
        idle();
        assertEquals("white", batteryFill());
        assertEquals(View.GONE, view(ViewIds.charging_stat).getVisibility());
    }

    @Test
    public void alarmIconShowsAtOnce() {
        bar.setAlarmEnabled(true);
        // No idle: the alarm icon changes synchronously.
        assertEquals(View.VISIBLE, view(ViewIds.alarm_stat).getVisibility());
        bar.setAlarmEnabled(false);
        assertEquals(View.GONE, view(ViewIds.alarm_stat).getVisibility());
    }

    @Test
    public void refreshReadsBackgroundRotationAndGps() {
        ContentResolver resolver = activity.getContentResolver();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("pref_key_statusbar_background", "#336699").commit();
        // ACCELEROMETER_ROTATION 0 turns auto-rotate off, so the rotation-lock icon shows.
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
        ShadowGps.gpsOn = true;
        // Everything below is checked without idle, so refresh applies the background, icons and
        // percent synchronously.
        bar.refreshStatusBar();
        assertEquals(Color.parseColor("#336699"), ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(View.VISIBLE, view(ViewIds.rotation_stat).getVisibility());
        assertEquals(View.VISIBLE, view(ViewIds.gps_stat).getVisibility());
        // Rotation lock, GPS and Bluetooth all shown: no room for the percent.
        assertEquals(View.GONE, view(ViewIds.battery_percent).getVisibility());

        // Auto-rotate on and GPS off hide both icons, which gives the percent room again.
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        ShadowGps.gpsOn = false;
        bar.refreshStatusBar();
        assertEquals(View.GONE, view(ViewIds.rotation_stat).getVisibility());
        assertEquals(View.GONE, view(ViewIds.gps_stat).getVisibility());
        assertEquals(View.VISIBLE, view(ViewIds.battery_percent).getVisibility());
    }

    @Test
    public void bluetoothHiddenBringsBackPercentUnlessAlarmShows() {
        // Same state as above: rotation lock, GPS and Bluetooth shown, so the percent starts
        // hidden.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        ShadowGps.gpsOn = true;
        bar.refreshStatusBar();
        assertEquals(View.GONE, view(ViewIds.battery_percent).getVisibility());

        // The task hides Bluetooth, then recomputes the percent, which now fits.
        bar.setBluetoothHidden();
        idle();
        assertEquals(View.GONE, view(ViewIds.bluetooth_stat).getVisibility());
        assertEquals(View.VISIBLE, view(ViewIds.battery_percent).getVisibility());

        // The alarm takes that room back and hides the percent at once.
        bar.setAlarmEnabled(true);
        assertEquals(View.GONE, view(ViewIds.battery_percent).getVisibility());
    }

    @Test
    public void flightModeShowsPlaneUntilSignalReturns() {
        // Wifi and data are shown first so the test can see flight mode hide them.
        bar.setWifiState(true, 3);
        bar.setDataState(true);
        bar.setFlightLevel(0);
        idle();
        assertEquals(View.GONE, view(ViewIds.wifi_stat).getVisibility());
        assertEquals(View.GONE, view(ViewIds.data_stat).getVisibility());
        View signal = view(ViewIds.signal_stat);
        // While in flight mode, the signal view's centre pixel must be exactly rgb(255, 149, 0).
        assertEquals(Color.rgb(255, 149, 0),
                draw(signal).getPixel(signal.getWidth() / 2, signal.getHeight() / 2));

        // A level ends flight mode; level 4 fills all five dots.
        bar.setSignalLevel(4);
        idle();
        assertEquals("ooooo", dots());
    }

    private boolean touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Builds an event with down time and event time both now and metaState 0, and hands it to
        // onTouchEvent directly, skipping dispatch.
        return bar.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void touchIsClaimedUntilItDriftsSidewaysOrUp() {
        // Down at (100, 10) is claimed and a move to (150, 40) keeps it; a move to (190, 40) lets
        // it go.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 100, 10));
        assertTrue(touch(MotionEvent.ACTION_MOVE, 150, 40));
        assertFalse(touch(MotionEvent.ACTION_MOVE, 190, 40));

        assertTrue(touch(MotionEvent.ACTION_DOWN, 100, 10));
        // A fresh down at the same point, then a move just one pixel up, is let go too.
        assertFalse(touch(MotionEvent.ACTION_MOVE, 100, 9));
    }

    @Test
    public void layoutListenerSeesTheBarsBounds() {
        int[] seen = new int[4];
        // The lambda writes into an array because the locals it captures must be effectively
        // final.
        bar.setOnLayoutListener((changed, l, t, r, b) -> {
            seen[0] = l;
            seen[1] = t;
            seen[2] = r;
            seen[3] = b;
        });
        // requestLayout only schedules a pass; idle runs it, which calls onLayout and so the
        // listener.
        bar.requestLayout();
        idle();
        assertEquals(bar.getLeft(), seen[0]);
        assertEquals(bar.getTop(), seen[1]);
        assertEquals(bar.getRight(), seen[2]);
        assertEquals(bar.getBottom(), seen[3]);
        // A zero-size layout would let every bound match the zero-filled array, so the right edge
        // must be positive.
        assertTrue(seen[2] > 0);
    }
}
