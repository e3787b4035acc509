/*
 * Loads the yearly chart data from the DatabaseHelper singleton in the background, for the time in
 * seconds given to execute. Back on the UI thread, it stores the result in a static field of
 * ChartsFragment and rebinds the yearly bar chart of the current fragment instance, if one exists.
 */
package com.zenraRix.zenraRix.Sigarametre;

import android.os.AsyncTask;

public class YearlyChartDataRetriever extends AsyncTask<Long, Void, ChartData> {

    private MainActivity mainActivity;

    public YearlyChartDataRetriever(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    protected ChartData doInBackground(Long... yearInSeconds) {
        // execute must be passed a time in seconds within the year, or this throws.
        return DatabaseHelper.getInstance(mainActivity).getYearlyChartData(mainActivity, yearInSeconds[0]);
    }

    @Override
    protected void onPostExecute(ChartData yearlyBarChartData) {
        super.onPostExecute(yearlyBarChartData);
        // Stored before the null check, so the data is kept even when no fragment instance exists
        // to bind it.
        ChartsFragment.yearlyBarChartData = yearlyBarChartData;
        if (null != ChartsFragment.instance) {
            ChartsFragment.instance.bindDataToYearlyBarChart();
        }
    }
}
