/*
 * Checks DatabaseHelper's queries directly on a started app: range summaries with their expense,
 * ordered and limited record lists, and the hourly, daily and monthly windows behind the charts.
 * Times are built with DateRulesTest.seconds, in the local time zone, so window edges are exact
 * seconds.
 */
package com.zenraRix.zenraRix.Sigarametre;

import static com.zenraRix.zenraRix.Sigarametre.DateRulesTest.seconds;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;

/** DatabaseHelper's summaries, record lists and chart windows. */
public class DatabaseRulesTest extends AppTestBase {
    private DatabaseHelper database;

    /**
     * Every test starts the app with the price marked as set, so no welcome sheet interferes.
     */
    @Before
    public void startApp() {
        start(true);
        database = DatabaseHelper.getInstance(activity);
    }

    @Test
    public void summaryCountsBothBoundsAndSumsPrices() {
        // Both bounds are inclusive, so 1000, 1500 and 2000 count and 999 and 2001 do not. The
        // 1500 record costs 40 / 20 = 2.0, and each earlier record costs 1.0 at the starting
        // price, giving 4.0.
        for (long time : new long[]{999, 1000, 2000, 2001}) database.addCigarette(time);
        database.setPackagePrice(40);
        database.addCigarette(1500);
        CigaretteRecordsSummary summary = database.getSummaryBetween(1000, 2000);
        assertEquals(3, summary.totalCigarettes);
        assertEquals(4.0, summary.totalExpense, 1e-9);
    }

    @Test
    public void recordListsAreNewestFirstAndLimited() {
        // The records go in out of time order. getLastCigarettes sorts them newest first and keeps
        // 3: 400, 300, 200.
        for (long time : new long[]{300, 100, 200, 400}) database.addCigarette(time);
        CigaretteRecord[] last = database.getLastCigarettes(3);
        assertEquals(3, last.length);
        assertEquals(400, last[0].getTime());
        assertEquals(200, last[2].getTime());
        // The third argument flips the order: false puts the oldest first (100) and true the
        // newest (300). Both range ends are included.
        assertEquals(100, database.getCigarettesBetween(100, 300, false)[0].getTime());
        assertEquals(300, database.getCigarettesBetween(100, 300, true)[0].getTime());
    }

    @Test
    public void dailyChartHasOneWindowAnHour() {
        // 13:59:59 is the last second of window 13 and 14:00:00 the first of window 14, so each
        // window gets one record.
        database.addCigarette(seconds(2026, Calendar.MARCH, 4, 13, 59, 59));
        database.addCigarette(seconds(2026, Calendar.MARCH, 4, 14, 0, 0));
        // Any time within the day selects that day's 24 hourly windows.
        ChartData data = database.getDailyChartData(seconds(2026, Calendar.MARCH, 4, 20, 0, 0));
        assertEquals(24, data.getDataSize());
        assertEquals(1, data.summaryList.get(13).totalCigarettes);
        assertEquals(1, data.summaryList.get(14).totalCigarettes);
        // Each window's label is its start and end hour, from "0 - 1" to "23 - 24".
        assertEquals("0 - 1", data.summaryList.get(0).period);
        assertEquals("23 - 24", data.summaryList.get(23).period);
    }

    @Test
    public void weeklyAndMonthlyChartsHaveOneWindowADay() {
        // 2028 is a leap year. March 5 23:59:59 is the week's last Sunday second, and February 29
        // is that week's Tuesday.
        database.addCigarette(seconds(2028, Calendar.MARCH, 5, 23, 59, 59));
        database.addCigarette(seconds(2028, Calendar.FEBRUARY, 29, 12, 0, 0));
        ChartData week = database.getWeeklyChartData(activity, seconds(2028, Calendar.MARCH, 1, 8, 0, 0));
        assertEquals(7, week.getDataSize());
        // The week containing March 1 starts on Monday, February 28. The label puts the day and
        // the month name on two lines.
        assertEquals("28\nFeb", week.summaryList.get(0).period);
        assertEquals(1, week.summaryList.get(1).totalCigarettes);
        assertEquals(1, week.summaryList.get(6).totalCigarettes);

        // February 2028 has 29 days, so the last window, index 28, is labelled "29" and holds the
        // record of February 29.
        ChartData month = database.getMonthlyChartData(activity, seconds(2028, Calendar.FEBRUARY, 10, 0, 0, 0));
        assertEquals(29, month.getDataSize());
        assertEquals("29", month.summaryList.get(28).period);
        assertEquals(1, month.summaryList.get(28).totalCigarettes);
    }

    @Test
    public void yearlyChartCountsEachRecordInItsOwnMonthOnly() {
        // The records sit in March, on the last second of December, and on the first second of the
        // next year. Only the first two belong to 2027.
        database.addCigarette(seconds(2027, Calendar.MARCH, 2, 10, 0, 0));
        database.addCigarette(seconds(2027, Calendar.DECEMBER, 31, 23, 59, 59));
        database.addCigarette(seconds(2028, Calendar.JANUARY, 1, 0, 0, 0));
        ChartData year = database.getYearlyChartData(activity, seconds(2027, Calendar.JUNE, 1, 0, 0, 0));
        assertEquals(12, year.getDataSize());
        // The year's windows are months labelled by short name, index 0 being January.
        assertEquals("Feb", year.summaryList.get(1).period);
        assertEquals(0, year.summaryList.get(1).totalCigarettes);
        assertEquals(1, year.summaryList.get(2).totalCigarettes);
        assertEquals(1, year.summaryList.get(11).totalCigarettes);
        int total = 0;
        for (CigaretteRecordsSummary month : year.summaryList) total += month.totalCigarettes;
        assertEquals(2, total);
    }
}
