/*
 * Part of a plain stand-in for the bar chart library (com.github.mikephil.charting), which no
 * reachable registry serves. Only what the app calls is here.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** The value axis, from the lowest bar or 0 up to the highest bar plus its top space. */
public class YAxis extends AxisBase {
    private float spaceTop = 10f, spaceBottom = 10f, zeroLineWidth = 1f;
    private boolean drawZeroLine;
    private int zeroLineColor = Color.GRAY;

    public float getSpaceTop() {
        return spaceTop;
    }

    /** Room above the highest bar, in percent of the range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceBottom() {
        return spaceBottom;
    }

    /** Room below the lowest bar, in percent of the range, where a bar goes below 0. */
    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    public boolean isDrawZeroLine() {
        return drawZeroLine;
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }

    public float getZeroLineWidth() {
        return zeroLineWidth;
    }

    /** In dp. */
    public void setZeroLineWidth(float width) {
        zeroLineWidth = width;
    }
}
