/*
 * Loads one week's chart data from the database off the main thread and hands it to ChartsFragment
 * on the main thread.
 */
package com.zenraRix.zenraRix.Sigarametre;

import android.os.AsyncTask;

public class WeeklyChartDataRetriever extends AsyncTask<Long, Void, ChartData> {


    private MainActivity mainActivity;

    public WeeklyChartDataRetriever(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    protected ChartData doInBackground(Long... weekInSeconds) {
        // Only the first argument is read, as the week in seconds.
        return DatabaseHelper.getInstance(mainActivity).getWeeklyChartData(mainActivity, weekInSeconds[0]);
    }

    @Override
    protected void onPostExecute(ChartData weeklyBarChartData) {
        super.onPostExecute(weeklyBarChartData);
        // The data is kept in the static field even when no ChartsFragment instance exists to bind
        // it now.
        ChartsFragment.weeklyBarChartData = weeklyBarChartData;
        if (ChartsFragment.instance != null) {
            ChartsFragment.instance.bindDataToWeeklyBarChart();
        }
    }

}
