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

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
