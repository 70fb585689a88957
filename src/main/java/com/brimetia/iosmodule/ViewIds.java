/*
 * Each constant holds the same value as its R.id field, so findViewById with either finds the same
 * view. getResourceEntryName on a constant gives the layout name.
 */
package com.brimetia.iosmodule;

/**
 * The ids of the views in res/layout/ios7_statusbar.xml that the status bar looks up.
 */
public final class ViewIds {
    public static final int operator_name = R.id.operator_name;
    public static final int signal_stat = R.id.signal_stat;
    public static final int wifi_stat = R.id.wifi_stat;
    public static final int data_stat = R.id.data_stat;
    public static final int gps_stat = R.id.gps_stat;
    public static final int alarm_stat = R.id.alarm_stat;
    public static final int rotation_stat = R.id.rotation_stat;
    public static final int bluetooth_stat = R.id.bluetooth_stat;
    public static final int charging_stat = R.id.charging_stat;
    public static final int battery_percent = R.id.battery_percent;
    public static final int battery_stat = R.id.battery_stat;
}
