/*
 * Part of a plain stand-in for the bar chart library (com.github.mikephil.charting), which no
 * reachable registry serves. Only what the app calls is here.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/** The bars of one chart with their colours and the formatter of their labels. */
public class BarDataSet {
    private final List<BarEntry> entries;
    private int[] colors = {Color.GRAY};
    private ValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;

    /** The label names the set in a legend, and this chart draws no legend. */
    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** The smallest y, or 0 with no entries. */
    public float getYMin() {
        float min = entries.isEmpty() ? 0f : Float.MAX_VALUE;
        for (BarEntry entry : entries) min = Math.min(min, entry.getY());
        return min;
    }

    /** The largest y, or 0 with no entries. */
    public float getYMax() {
        float max = entries.isEmpty() ? 0f : -Float.MAX_VALUE;
        for (BarEntry entry : entries) max = Math.max(max, entry.getY());
        return max;
    }

    /** The colours are used in turn, so one colour paints every bar. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }
}
