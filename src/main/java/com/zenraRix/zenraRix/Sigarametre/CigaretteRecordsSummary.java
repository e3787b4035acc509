/*
 * Holds one chart period's time span, label and totals, plus whether the period had begun when the
 * object was built. The start time is compared with the current clock in seconds, and
 * periodStarted is never updated afterwards.
 */
package com.zenraRix.zenraRix.Sigarametre;

import java.util.Calendar;

public class CigaretteRecordsSummary {

    public long startTime, endTime;
    public String period;
    public int totalCigarettes;
    public double totalExpense;
    public boolean periodStarted;

    public CigaretteRecordsSummary(long startTime, long endTime, String period, int totalCigarettes, double totalExpense) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.period = period;
        this.totalCigarettes = totalCigarettes;
        this.totalExpense = totalExpense;

        long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
        if(currentTime >= startTime) periodStarted = true;
    }
}
