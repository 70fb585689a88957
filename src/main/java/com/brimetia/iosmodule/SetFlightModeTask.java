/*
 * Puts the signal widget into flight mode with the flight image and hides the wifi and data icons.
 */
package com.brimetia.iosmodule;

import android.view.View;

import com.brimetia.iosmodule.ios7.Ios7CustomSignalView;

/**
 * Posted by setFlightLevel: the signal widget shows the flight icon, and wifi and data are
 * hidden.
 */
class SetFlightModeTask implements Runnable {
    private final Ios7StatusBar bar;

    SetFlightModeTask(Ios7StatusBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        Ios7CustomSignalView signal = bar.findViewById(ViewIds.signal_stat);
        signal.setFlight(true);
        signal.setImageResource(bar.flightIconRes);
        signal.invalidate();
        bar.findViewById(ViewIds.wifi_stat).setVisibility(View.GONE);
        // The icons stay hidden until a later wifi or data state task shows them again; a signal
        // level task clears flight mode.
        bar.findViewById(ViewIds.data_stat).setVisibility(View.GONE);
    }
}
