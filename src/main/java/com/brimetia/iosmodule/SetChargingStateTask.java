/*
 * Records the charging flag on the bar, redraws the battery with it and shows the charging icon
 * only while charging.
 */
package com.brimetia.iosmodule;

import android.view.View;
import android.widget.ImageView;

import com.brimetia.iosmodule.ios7.Ios7CustomSbBattery;

/**
 * Posted by setChargingState: the battery icon is redrawn with the charging state, and the
 * charging icon is shown only while charging.
 */
class SetChargingStateTask implements Runnable {
    private final Ios7StatusBar bar;
    private final boolean charging;

    SetChargingStateTask(Ios7StatusBar bar, boolean charging) {
        this.bar = bar;
        this.charging = charging;
    }

    @Override
    public void run() {
        // Later SetBatteryLevelTask runs read this shared field, so a level set after charging is
        // still drawn in the charging state.
        bar.charging = charging;
        Ios7CustomSbBattery battery = bar.findViewById(ViewIds.battery_stat);
        battery.setChargingStatus(charging);
        // invalidate() makes the battery redraw with the new fill even if its level does not
        // change.
        battery.invalidate();
        ImageView icon = bar.findViewById(ViewIds.charging_stat);
        icon.setImageResource(bar.chargingIconRes);
        icon.setVisibility(charging ? View.VISIBLE : View.GONE);
    }
}
