/*
 * Sets the wifi image for the level every time, then shows it only while connected.
 */
package com.brimetia.iosmodule;

import android.view.View;
import android.widget.ImageView;

/**
 * Posted by setWifiState: the wifi icon of the level, shown only while connected.
 */
class SetWifiStateTask implements Runnable {
    private final Ios7StatusBar bar;
    private final boolean connected;
    private final int level;

    SetWifiStateTask(Ios7StatusBar bar, boolean connected, int level) {
        this.bar = bar;
        this.connected = connected;
        this.level = level;
    }

    @Override
    public void run() {
        ImageView wifi = bar.findViewById(ViewIds.wifi_stat);
        // level indexes wifiIconRes, so 2 picks the level-2 icon; the image changes even when
        // disconnected.
        wifi.setImageResource(bar.wifiIconRes[level]);
        wifi.setVisibility(connected ? View.VISIBLE : View.GONE);
    }
}
