/*
 * Hides the Bluetooth icon first and only then recomputes the percent, because the percent's
 * visibility depends on which icons are still shown.
 */
package com.brimetia.iosmodule;

import android.view.View;

/**
 * Posted by setBluetoothHidden: hides the Bluetooth icon and recomputes the battery percent.
 */
class SetBluetoothHiddenTask implements Runnable {
    private final Ios7StatusBar bar;

    SetBluetoothHiddenTask(Ios7StatusBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.findViewById(ViewIds.bluetooth_stat).setVisibility(View.GONE);
        bar.updateBatteryPercent();
    }
}
