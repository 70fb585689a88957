/*
 * Only toggles the data icon's visibility; which image it shows is set separately by
 * SetNetworkTypeTask.
 */
package com.brimetia.iosmodule;

import android.view.View;

/**
 * Posted by setDataState: the data icon is shown only while there is data.
 */
class SetDataStateTask implements Runnable {
    private final Ios7StatusBar bar;
    private final boolean hasData;

    SetDataStateTask(Ios7StatusBar bar, boolean hasData) {
        this.bar = bar;
        this.hasData = hasData;
    }

    @Override
    public void run() {
        bar.findViewById(ViewIds.data_stat).setVisibility(hasData ? View.VISIBLE : View.GONE);
    }
}
