/*
 * Draws the battery icon at level out of 100 and writes the text "level%", so 50 gives "50%".
 */
package com.brimetia.iosmodule;

import com.brimetia.iosmodule.ios7.Ios7CustomSbBattery;
import com.brimetia.iosmodule.ios7.Ios7TtfFontTextView;

/**
 * Posted by setBatteryLevel: the battery icon shows the level of 100 and the percent text reads
 * it.
 */
class SetBatteryLevelTask implements Runnable {
    private final Ios7StatusBar bar;
    private final int level;

    SetBatteryLevelTask(Ios7StatusBar bar, int level) {
        this.bar = bar;
        this.level = level;
    }

    @Override
    public void run() {
        Ios7CustomSbBattery battery = bar.findViewById(ViewIds.battery_stat);
        // Reads bar.charging when the task runs, so an earlier SetChargingStateTask in the same
        // queue sets the fill colour used here.
        battery.setBatteryStatus(level, 100, bar.charging);
        Ios7TtfFontTextView percent = bar.findViewById(ViewIds.battery_percent);
        percent.setText(level + "%");
    }
}
