/*
 * Callback with the bar's layout bounds, passed through from its onLayout.
 */
package com.brimetia.iosmodule;

/**
 * Told by Ios7StatusBar each time it has laid out its children.
 */
public interface LayoutListener {
    void onLayout(boolean changed, int l, int t, int r, int b);
}
