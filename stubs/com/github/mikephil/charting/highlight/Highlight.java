/*
 * Part of a plain stand-in for the bar chart library (com.github.mikephil.charting), which no
 * reachable registry serves. Only what the app calls is here.
 */
package com.github.mikephil.charting.highlight;

/** Marks a touch on an entry; the chart hands the entry itself over beside it. */
public class Highlight {
}
