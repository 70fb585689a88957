/*
 * Shows the "No SIM" string for a missing SIM and the saved SIM name for every other state.
 */
package com.brimetia.iosmodule;

import android.telephony.TelephonyManager;
import android.widget.TextView;

/**
 * Posted by setTimeLevel with a TelephonyManager SIM state: "No SIM" when the SIM is absent,
 * else the SIM name from the preferences.
 */
class SetSimStateTask implements Runnable {
    private final Ios7StatusBar bar;
    private final int state;

    SetSimStateTask(Ios7StatusBar bar, int state) {
        this.bar = bar;
        this.state = state;
    }

    @Override
    public void run() {
        TextView name = bar.findViewById(ViewIds.operator_name);
        // Only SIM_STATE_ABSENT is special; for example SIM_STATE_READY falls through to the
        // preference name.
        if (state == TelephonyManager.SIM_STATE_ABSENT) {
            name.setText(R.string.no_sim);
        } else {
            name.setText(bar.getSimcardName());
        }
    }
}
