/*
 * A status bar view that applies most state changes by posting task objects, such as signal,
 * Wi-Fi, data, battery, charging, Bluetooth and SIM updates, which then run in order on the view's
 * UI thread. The alarm, GPS and rotation icons are instead set at once, the last two from system
 * settings. After each of those three changes it recomputes whether the battery percentage fits.
 * The background colour comes from a shared preference. refreshStatusBar repeats the background
 * and icon reads.
 */
package com.brimetia.iosmodule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Ios7StatusBar extends StatusBar {
    protected int flightIconRes = R.drawable.sb_ios7_white_flaight;
    boolean flagA = false;
    boolean flagB = false;
    Typeface typeface = null;

    protected boolean charging = false;
    protected int chargingIconRes = R.drawable.ios6_white_battery_charginok;
    protected final int[] wifiIconRes = { R.drawable.sb_ios6_white_wifi_signal_0,
            R.drawable.sb_ios6_white_wifi_signal_1, R.drawable.sb_ios6_white_wifi_signal_2,
            R.drawable.sb_ios6_white_wifi_signal_3 };

    protected final int[] dataIconRes = { R.drawable.sb_ios6_data_connected_1x,
            R.drawable.sb_ios6_data_connected_e, R.drawable.sb_ios6_data_connected_g,
            R.drawable.sb_ios6_data_connected_3g, R.drawable.sb_ios6_data_connected_h,
            R.drawable.sb_ios6_data_connected_lte, R.drawable.sb_ios6_data_connected_u,
            R.drawable.sb_ios6_data_connected_hplus };

    int touchDownX = 0;
    int touchDownY = 0;
    boolean touchActive = false;

    OrientationEventListener orientationListener = null;
    public LayoutListener onLayoutListener = null;

    public int statusbarType = 1;

    protected int textColor;

    public Ios7StatusBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Ios7StatusBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The background is read from preferences when the view is built, and read again only
        // through refreshStatusBar.
        setBackgroundColor(getStatusBackground());
        textColor = Color.WHITE;
        // Load the status bar font.
        typeface = Typeface.createFromAsset(getContext().getAssets(),
                "HelveticaNeue-ios7-less.otf");
        // Each icon update looks up its child view and does nothing if the view is not found.
        // refreshStatusBar repeats these calls once the children exist.
        updateGpsIcon();
        updateRotationIcon();
    }

    /**
     * Loads the animation resource fresh on each call and starts it on the given view. A listener
     * is attached only when one is passed.
     */
    final void animateView(View view, int animationRes, Animation.AnimationListener listener) {
        Animation alphaOut = AnimationUtils.loadAnimation(getContext(), animationRes);
        if (listener != null) {
            alphaOut.setAnimationListener(listener);
        }
        view.startAnimation(alphaOut);
    }

    public static boolean isAutoRotateEnabled(Context context) {
        // An unset ACCELEROMETER_ROTATION value defaults to 0, which counts as auto-rotate off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
    }

    public static boolean isGpsEnabled(Context context) {
        return Settings.Secure.isLocationProviderEnabled(context.getContentResolver(),
                "gps");
    }

    final String getSimcardName() {
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getString(
                "pref_key_simcard_name", "");
    }

    /**
     * An empty or missing preference gives black. Any other value goes to Color.parseColor, which
     * accepts strings like "#FF0000" and throws IllegalArgumentException on text it cannot parse.
     */
    private int getStatusBackground() {
        String color = PreferenceManager
                .getDefaultSharedPreferences(getContext())
                .getString(
                        "pref_key_statusbar_background",
                        "");
        Log.e("View", "Color:"+color);
        if (TextUtils.isEmpty(color)) {
            return Color.BLACK;
        } else {
            return Color.parseColor(color);
        }
    }

    @Override
    public void refreshStatusBar(){
        setBackgroundColor(getStatusBackground());
        updateGpsIcon();
        updateRotationIcon();
    }

    @Override
    public void setSignalLevel(int level) {
       // Posting queues the update on the view's message queue, so it runs on the UI thread after
       // any task posted before it.
       post(new SetSignalLevelTask(this, level));
    }

    @Override
    public void clearSignal() {
        
    }

    @Override
    public void setSignalLevelAndType(int level, int type) {
       post(new SetSignalLevelAndTypeTask(this, level, type));
    }

    @Override
    public void clearLevel(int type) {
        
    }

    @Override
    public void setOperatorName(CharSequence operator) {
        post(new SetOperatorNameTask(this, operator));
    }

    @Override
    public void setAlarmEnabled(boolean enabled) {
        // Unlike most setters here, this one is not posted, so it must be called on the UI thread.
        setAlarmVisible(enabled);
    }

    @Override
    public void setWifiState(boolean connected,int level) {
        post(new SetWifiStateTask(this, connected, level));
    }

    @Override
    public void setDataState(boolean hasData) {
        post(new SetDataStateTask(this, hasData));
    }

    @Override
    public void clearBattery() {
        
    }


    @Override
    public void setBatteryLevel(int level) {
        post(new SetBatteryLevelTask(this, level));
    }


    @Override
    public void setChargingState(boolean charging) {
        post(new SetChargingStateTask(this, charging));
    }

    @Override
    public void setBluetoothHidden() {
        post(new SetBluetoothHiddenTask(this));
    }

    @Override
    public void setNetworkType(int networkType) {
        post(new SetNetworkTypeTask(this, networkType));
    }

    @Override
    public void setAlarmVisible(boolean visible) {
        ImageView Alarm = findViewById(ViewIds.alarm_stat);
        if (Alarm != null) {
            if (visible) {
                Alarm.setVisibility(View.VISIBLE);
            } else {
                Alarm.setVisibility(View.GONE);
            }
            updateBatteryPercent();
        }
    }

    @Override
    public void refreshSimcard() {
        post(new RefreshSimcardTask(this));
    }

    @Override
    public void setTimeLevel(int level) {
     // The time level is handed to SetSimStateTask.
     post(new SetSimStateTask(this, level));
    }

    @Override
    public void updateRotationIcon() {
        ImageView Rotation = findViewById(ViewIds.rotation_stat);
        if (Rotation != null) {
            // The rotation icon is shown when auto-rotate is off and hidden when it is on.
            if (!isAutoRotateEnabled(getContext())) {
                Rotation.setVisibility(View.VISIBLE);
            } else {
                Rotation.setVisibility(View.GONE);
            }
            updateBatteryPercent();
           
        }


    }

    @Override
    public void setFlightLevel(int level) {
        post(new SetFlightModeTask(this));
        
    }

    @Override
    public void updateGpsIcon() {
        ImageView myGpsStat = findViewById(ViewIds.gps_stat);
        if(myGpsStat != null){
            if(  isGpsEnabled(getContext())){
                myGpsStat.setVisibility(View.VISIBLE);
                       
            }else{
                myGpsStat.setVisibility(View.GONE);
            }
           updateBatteryPercent();
           
        }
    
    }

    @Override
    public void updateBatteryPercent() {
        View blue = findViewById(ViewIds.bluetooth_stat);
        View battery_per = findViewById(ViewIds.battery_percent);
        ImageView Rotation = findViewById(ViewIds.rotation_stat);
        ImageView Alarm = findViewById(ViewIds.alarm_stat);
        ImageView GPS = findViewById(ViewIds.gps_stat);
        // The percentage is hidden only when three conditions all hold: the rotation icon is
        // visible, the GPS icon is visible, and the alarm or Bluetooth icon is visible. For
        // example, with rotation and GPS visible, alarm gone and Bluetooth visible, the percentage
        // is hidden. If GPS is then turned off, it shows again.
        if(Rotation.getVisibility() == View.VISIBLE && (Alarm.getVisibility() == View.VISIBLE || blue.getVisibility() == View.VISIBLE) && GPS.getVisibility() == View.VISIBLE){
            battery_per.setVisibility(View.GONE);           
        }else{
            battery_per.setVisibility(View.VISIBLE);
         
        }
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The listener gets the same layout bounds after the children have been placed by
        // super.onLayout.
        if(onLayoutListener !=null){
            onLayoutListener.onLayout(changed, l, t, r, b);
        }
        
    }

    /**
     * The return value reports whether the current gesture still counts. ACTION_DOWN starts a
     * gesture and returns true. A move cancels it for the rest of the gesture, and other actions
     * leave the flag unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                touchActive = true;

                break;
            case MotionEvent.ACTION_MOVE:
                int distX = Math.abs(touchDownX - x);
                // distY is signed, so any upward movement cancels the gesture, while any distance
                // downward is allowed.
                int distY = y - touchDownY;
                // For example, after a down at (100,10), a move to (190,20) cancels because distX
                // is 90. A move to (120,5) also cancels because distY is -5.
                if (distX > 80 || distY < 0) {
                    touchActive = false;
                }

                break;
        }
        return touchActive;
    }
    
    public void setOnLayoutListener(LayoutListener listener){
        onLayoutListener = listener;
    }

    @Override
    public void setStatusbarType(int type) {
        // The type is only stored here and is not read anywhere in this class.
        statusbarType = type;
        
    }
}
