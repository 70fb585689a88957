package com.brimetia.iosmodule;

/**
 * Posted by setSignalLevelAndType: shows the signal level and the network type together.
 */
class SetSignalLevelTask implements Runnable {
    private final Ios7StatusBar bar;
    private final int level;
    private final int type;

    SetSignalLevelTask(Ios7StatusBar bar, int level, int type) {
        this.bar = bar;
        this.level = level;
        this.type = type;
    }

    @Override
    public void run() {
        new SetBatteryLevelTask(bar, level).run();
        new SetGpsStateTask(bar, type).run();
    }
}
