/*
 * Holds a list of period summaries for a chart and works out, on first request, the average
 * cigarettes and expenses per period. Adding a record through addChartRecord clears the cached
 * averages, so the next getter recomputes them.
 */
package com.zenraRix.zenraRix.Sigarametre;

import java.util.ArrayList;

public class ChartData {

    /**
     * This list is public and mutable. Changes made to it directly leave any cached averages as
     * they were; only addChartRecord resets them.
     */
    public ArrayList<CigaretteRecordsSummary> summaryList;
    private boolean averagesCalculated;
    private double totalCigarettesAverage, totalExpensesAverage;

    public ChartData() {
        summaryList = new ArrayList<>();
        averagesCalculated = false;
    }

    public ChartData(ArrayList<CigaretteRecordsSummary> summaries) {
        summaryList = summaries;
        averagesCalculated = false;
    }

    public void addChartRecord(CigaretteRecordsSummary summary) {
        summaryList.add(summary);
        averagesCalculated = false;
    }

    private void calculateAverages() {
        if(averagesCalculated) return;

        double totalCigarettes = 0.0;
        double totalExpenses = 0.0;
        int startedPeriods = 0;

        // Only periods whose start has been reached count. For example, totals of 10 and 20 in
        // started periods plus one future period give an average of 15.
        for(int i = 0; i < summaryList.size(); i++) {
            if(summaryList.get(i).periodStarted) {
                totalCigarettes += summaryList.get(i).totalCigarettes;
                startedPeriods++;
            }
        }

        totalCigarettesAverage = totalCigarettes / startedPeriods;
        startedPeriods = 0;

        for(int i = 0; i < summaryList.size(); i++) {
            if(summaryList.get(i).periodStarted) {
                totalExpenses += summaryList.get(i).totalExpense;
                startedPeriods++;
            }
        }

        totalExpensesAverage = totalExpenses / startedPeriods;
        averagesCalculated = true;
    }

    public double getTotalCigarettesAverage() {
        if(!averagesCalculated) calculateAverages();
        return totalCigarettesAverage;
    }

    public double getTotalExpensesAverage() {
        if(!averagesCalculated) calculateAverages();
        return totalExpensesAverage;
    }

    public int getDataSize() {
        return summaryList.size();
    }
}
