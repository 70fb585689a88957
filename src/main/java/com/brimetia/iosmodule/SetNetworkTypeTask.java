/*
 * Swaps the data icon's image and leaves its visibility alone.
 */
package com.brimetia.iosmodule;

import android.widget.ImageView;

/**
 * Posted by setNetworkType: the data icon of the network type, an index into dataIconRes.
 */
class SetNetworkTypeTask implements Runnable {
    private final Ios7StatusBar bar;
    private final int networkType;

    SetNetworkTypeTask(Ios7StatusBar bar, int networkType) {
        this.bar = bar;
        this.networkType = networkType;
    }

    @Override
    public void run() {
        ImageView data = bar.findViewById(ViewIds.data_stat);
        // networkType is an array index: 3 gives the 3G icon and 7 the H+ icon, and a value
        // outside the array throws when the task runs.
        data.setImageResource(bar.dataIconRes[networkType]);
    }
}
