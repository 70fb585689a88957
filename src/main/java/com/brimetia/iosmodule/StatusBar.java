/*
 * Abstract RelativeLayout that declares every call an app uses to show phone state on the bar.
 * Ios7StatusBar implements it. In the tests most setters take effect only after the main looper
 * runs, while setAlarmEnabled and refreshStatusBar apply at once.
 */
package com.brimetia.iosmodule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The status bar's public surface: what an app calls to show the phone's state.
 */
public abstract class StatusBar extends RelativeLayout {

    public StatusBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * In the tests this reads the background colour, rotation lock and GPS state and sets the
     * percent's visibility straight away.
     */
    public abstract void refreshStatusBar();

    public abstract void setSignalLevel(int level);

    public abstract void clearSignal();

    public abstract void setSignalLevelAndType(int level, int type);

    public abstract void clearLevel(int type);

    public abstract void setOperatorName(CharSequence operator);

    public abstract void setAlarmEnabled(boolean enabled);

    public abstract void setWifiState(boolean connected, int level);

    public abstract void setDataState(boolean hasData);

    public abstract void clearBattery();

    public abstract void setBatteryLevel(int level);

    public abstract void setChargingState(boolean charging);

    /**
     * Hiding Bluetooth can free room for the battery percent.
     */
    public abstract void setBluetoothHidden();

    public abstract void setNetworkType(int networkType);

    public abstract void setAlarmVisible(boolean visible);

    public abstract void refreshSimcard();

    /**
     * Takes a TelephonyManager SIM state, as SetSimStateTask and the tests use it.
     */
    public abstract void setTimeLevel(int level);

    public abstract void updateRotationIcon();

    /**
     * Shows the flight icon; a later setSignalLevel ends flight mode.
     */
    public abstract void setFlightLevel(int level);

    public abstract void updateGpsIcon();

    public abstract void updateBatteryPercent();

    public abstract void setStatusbarType(int type);
}
