/*
 * Clears flight mode before setting the level, so a level received while in flight mode brings the
 * dots back.
 */
package com.brimetia.iosmodule;

import com.brimetia.iosmodule.ios7.Ios7CustomSignalView;

/**
 * Posted by setSignalLevel: the signal widget leaves flight mode and shows the level with its
 * default dot count.
 */
class SetSignalLevelTask implements Runnable {
    private final Ios7StatusBar bar;
    private final int level;

    SetSignalLevelTask(Ios7StatusBar bar, int level) {
        this.bar = bar;
        this.level = level;
    }

    @Override
    public void run() {
        Ios7CustomSignalView signal = bar.findViewById(ViewIds.signal_stat);
        signal.setFlight(false);
        // In the tests, level 1 fills two dots and level 4 fills all five.
        signal.setSignalLevel(level, 0);
    }
}
