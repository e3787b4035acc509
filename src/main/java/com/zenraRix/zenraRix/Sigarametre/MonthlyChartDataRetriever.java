package com.zenraRix.zenraRix.Sigarametre;

import android.os.AsyncTask;

/**
 * Loads the monthly chart data off the UI thread and hands it to ChartsFragment on the UI thread.
 */
public class MonthlyChartDataRetriever extends AsyncTask<Long, Void, ChartData> {

    private MainActivity mainActivity;

    public MonthlyChartDataRetriever(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    protected ChartData doInBackground(Long... monthInSeconds) {
        return DatabaseHelper.getInstance(mainActivity).getMonthlyChartData(mainActivity, monthInSeconds[0]);
    }

    @Override
    protected void onPostExecute(ChartData monthlyBarChartData) {
        super.onPostExecute(monthlyBarChartData);
        ChartsFragment.monthlyBarChartData = monthlyBarChartData;
        if (ChartsFragment.instance != null) {
            ChartsFragment.instance.bindDataToMonthlyBarChart();
        }
    }
}
