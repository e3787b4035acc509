/*
 * Part of a plain stand-in for the bar chart library (com.github.mikephil.charting), which no
 * reachable registry serves. Only what the app calls is here.
 */
package com.github.mikephil.charting.components;

/** The axis under the bars: one label a bar, drawn through the value formatter. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /** The labels go below the bars, the one position there is. */
    public void setPosition(XAxisPosition position) {
    }
}
