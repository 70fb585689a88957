/*
 * Applies the level and the type in one run, so no frame shows one updated without the other.
 */
package com.brimetia.iosmodule;

/**
 * Posted by setSignalLevelAndType: shows the signal level and the network type together.
 */
class SetSignalLevelAndTypeTask implements Runnable {
    private final Ios7StatusBar bar;
    private final int level;
    private final int type;

    SetSignalLevelAndTypeTask(Ios7StatusBar bar, int level, int type) {
        this.bar = bar;
        this.level = level;
        this.type = type;
    }

    @Override
    public void run() {
        // Calls run() directly instead of posting, keeping both changes in this single message.
        new SetSignalLevelTask(bar, level).run();
        new SetNetworkTypeTask(bar, type).run();
    }
}
