/*
 * Drives the Charts page from a real app start. Two records are seeded on Sunday of the current
 * week at a package price of 30, then the test reads the weekly, monthly and yearly bar charts. It
 * checks bar counts, bar values in expense mode and amount mode, the date button texts, moving to
 * another period, and the text of the marker shown when a bar is touched.
 */
package com.zenraRix.zenraRix.Sigarametre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

public class ChartsTest extends AppTestBase {

    @Test
    public void barsOfEachPeriodInExpenseAndAmountWithNavigationAndMarker() {
        long now = DateHelper.getNowAsSeconds();
        // getEndOfWeek is Sunday 23:59:59, so going back 12 hours gives Sunday 11:59:59, which
        // lands on bar index 6.
        long sunday = DateHelper.getEndOfWeek(now) - 12 * DateHelper.HOUR;
        DatabaseHelper database = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // The price is set before the records are added, so each record costs 30 / 20 = 1.5 and
        // the two together make 3.0 in expense mode.
        database.setPackagePrice(30);
        database.addCigarette(sunday);
        database.addCigarette(sunday + 60);
        start(true);

        BarChart weekly = view(3, R.id.weeklyBarChart);
        // The weekly chart always has seven bars, Monday to Sunday, and only Sunday's bar holds
        // anything.
        assertEquals(7, bars(weekly).getEntryCount());
        assertEquals(3f, bars(weekly).getEntryForIndex(6).getY(), 1e-6);
        Calendar monday = DateHelper.convertSecondsToCalendar(DateHelper.getStartOfWeek(now));
        Calendar end = DateHelper.convertSecondsToCalendar(sunday);
        // The default date format here is M_D_Y, so the button reads Monday's month/day, " - ",
        // then Sunday's month/day.
        assertEquals(DateHelper.getDayAndMonthWellPrinted(monday.get(Calendar.DAY_OF_MONTH), monday.get(Calendar.MONTH), DateHelper.DateFormat.M_D_Y)
                        + " - " + DateHelper.getDayAndMonthWellPrinted(end.get(Calendar.DAY_OF_MONTH), end.get(Calendar.MONTH), DateHelper.DateFormat.M_D_Y),
                ((Button) view(3, R.id.chartWeeklyDateSelectButton)).getText().toString());

        // A touch on Sunday's bar, at the right end of the chart, shows its marker
        long time = SystemClock.uptimeMillis();
        // A touch 12 px from the right edge, at half the chart's height, falls on the last of the
        // seven bars.
        weekly.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, weekly.getWidth() - 12, weekly.getHeight() / 2f, 0));
        // The marker shows the day's short name and the expense with the default "$" sign before
        // the amount.
        assertEquals("Sun: $ 3.00", ((TextView) weekly.getMarker().findViewById(R.id.chart_marker_tv)).getText().toString());

        // In amount mode, Sunday's bar shows the count of 2 instead of 3.0.
        click(view(3, R.id.amountModeButton));
        assertEquals(2f, bars(weekly).getEntryForIndex(6).getY(), 1e-6);
        // The week before holds no records, so its highest bar is 0.
        click(view(3, R.id.chartWeeklyDecreaseDateButton));
        assertEquals(0f, bars(weekly).getYMax(), 1e-6);

        Calendar today = Calendar.getInstance();
        BarChart monthly = view(3, R.id.monthlyBarChart);
        // The monthly chart has one bar for each day of the current month, for example 31 in
        // March.
        assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), bars(monthly).getEntryCount());
        assertEquals(DateHelper.getShorteningOfMonthByIndex(activity, today.get(Calendar.MONTH)) + " " + today.get(Calendar.YEAR),
                ((Button) view(3, R.id.chartMonthlyDateSelectButton)).getText().toString());
        click(view(3, R.id.chartMonthlyIncreaseDateButton));
        today.add(Calendar.MONTH, 1);
        // After moving forward, the bar count follows the next month's length, for example 30
        // after March.
        assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), bars(monthly).getEntryCount());

        BarChart yearly = view(3, R.id.yearlyBarChart);
        assertEquals(12, bars(yearly).getEntryCount());
        float total = 0;
        for (int i = 0; i < 12; i++) total += bars(yearly).getEntryForIndex(i).getY();
        // The yearly chart still shows counts, since amount mode stays on. If this week's Sunday
        // falls in the next year, the current year's bars sum to 0 instead of 2.
        assertEquals(end.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? 2f : 0f, total, 1e-6);
        click(view(3, R.id.chartYearlyDecreaseDateButton));
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1),
                ((Button) view(3, R.id.chartYearlyDateSelectButton)).getText().toString());
        // The previous year holds no records, so every bar is 0.
        assertTrue(bars(yearly).getYMax() == 0f);
    }

    /**
     * Each chart here holds a single data set, and this returns it.
     */
    private static BarDataSet bars(BarChart chart) {
        return chart.getData().getDataSet();
    }
}
