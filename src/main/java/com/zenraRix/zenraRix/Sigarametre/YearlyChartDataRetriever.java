package com.zenraRix.zenraRix.Sigarametre;

import android.os.AsyncTask;

public class YearlyChartDataRetriever extends AsyncTask<Long, Void, ChartData> {

    private MainActivity mainActivity;

    public YearlyChartDataRetriever(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    protected ChartData doInBackground(Long... params) {
        // execute must be passed a time in seconds within the year, or this throws.
        long yearInSeconds = params[0];
        return DatabaseHelper.getInstance(mainActivity).getYearlyChartData(mainActivity, yearInSeconds);
    }

    @Override
    protected void onPostExecute(ChartData yearlyBarChartData) {
        super.onPostExecute(yearlyBarChartData);
        // Runs on the UI thread; the data is stored before binding so the chart reads the new
        // value.
        ChartsFragment.yearlyBarChartData = yearlyBarChartData;
        if (null != ChartsFragment.instance) {
            ChartsFragment.instance.bindDataToYearlyBarChart();
        }
    }
}
