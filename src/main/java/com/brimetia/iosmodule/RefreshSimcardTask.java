/*
 * Sets the operator label to the SIM name as read when the task runs, so a preference saved after
 * posting but before running is the one shown.
 */
package com.brimetia.iosmodule;

import android.widget.TextView;

/**
 * Posted by refreshSimcard: the operator text shows the SIM name from the preferences.
 */
class RefreshSimcardTask implements Runnable {
    private final Ios7StatusBar bar;

    RefreshSimcardTask(Ios7StatusBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        ((TextView) bar.findViewById(ViewIds.operator_name)).setText(bar.getSimcardName());
    }
}
