/*
 * Applies the bar's typeface and text colour on every call, then sets the operator text.
 */
package com.brimetia.iosmodule;

import android.widget.TextView;

/**
 * Posted by setOperatorName: shows the operator in the bar's font and text colour.
 */
class SetOperatorNameTask implements Runnable {
    private final Ios7StatusBar bar;
    private final CharSequence operator;

    SetOperatorNameTask(Ios7StatusBar bar, CharSequence operator) {
        this.bar = bar;
        this.operator = operator;
    }

    @Override
    public void run() {
        TextView name = bar.findViewById(ViewIds.operator_name);
        // The test checks the same Typeface object is applied and the colour is white.
        name.setTypeface(bar.typeface);
        name.setTextColor(bar.textColor);
        name.setText(operator);
    }
}
