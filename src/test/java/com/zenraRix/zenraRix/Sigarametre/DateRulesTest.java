/*
 * Pure checks of DateHelper's period bounds and date texts, and of CigaretteRecord's printing,
 * with no app started. All times come from convertDatetimeToSeconds in the local time zone, with
 * zero-based Calendar months.
 */
package com.zenraRix.zenraRix.Sigarametre;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** DateHelper's period bounds and date texts, and a record's date texts in both formats. */
public class DateRulesTest {

    /**
     * Shared with DatabaseRulesTest through a static import. The month is a Calendar constant, so
     * January is 0.
     */
    static long seconds(int year, int month, int day, int hour, int minute, int second) {
        return DateHelper.convertDatetimeToSeconds(year, month, day, hour, minute, second);
    }

    @Test
    public void dayBoundsAreItsFirstAndLastSecond() {
        long afternoon = seconds(2026, Calendar.MARCH, 4, 15, 16, 17);
        assertEquals(seconds(2026, Calendar.MARCH, 4, 0, 0, 0), DateHelper.getStartOfDayAsSeconds(afternoon));
        assertEquals(seconds(2026, Calendar.MARCH, 4, 23, 59, 59), DateHelper.getEndOfDayAsSeconds(afternoon));
    }

    @Test
    public void weekRunsFromMondayToSunday() {
        // 1 June 2026 is a Monday. Start and end of week are checked from both ends of the same
        // week, including its first and last second.
        long monday = seconds(2026, Calendar.JUNE, 1, 0, 0, 0);
        long sundayNight = seconds(2026, Calendar.JUNE, 7, 23, 59, 59);
        assertEquals(monday, DateHelper.getStartOfWeek(sundayNight));
        assertEquals(monday, DateHelper.getStartOfWeek(monday));
        assertEquals(sundayNight, DateHelper.getEndOfWeek(monday));
        assertEquals(sundayNight, DateHelper.getEndOfWeek(sundayNight));
    }

    @Test
    public void monthAndYearBoundsFollowTheCalendar() {
        long leapDay = seconds(2028, Calendar.FEBRUARY, 15, 10, 0, 0);
        assertEquals(seconds(2028, Calendar.FEBRUARY, 1, 0, 0, 0), DateHelper.getStartOfMonth(leapDay));
        // A leap February ends on the 29th and a common one on the 28th; bounds are the first and
        // last second of the period.
        assertEquals(seconds(2028, Calendar.FEBRUARY, 29, 23, 59, 59), DateHelper.getEndOfMonth(leapDay));
        assertEquals(seconds(2027, Calendar.FEBRUARY, 28, 23, 59, 59), DateHelper.getEndOfMonth(seconds(2027, Calendar.FEBRUARY, 3, 0, 0, 0)));
        assertEquals(seconds(2028, Calendar.JANUARY, 1, 0, 0, 0), DateHelper.getStartOfYear(leapDay));
        assertEquals(seconds(2028, Calendar.DECEMBER, 31, 23, 59, 59), DateHelper.getEndOfYear(leapDay));
    }

    @Test
    public void datesPrintPaddedInTheChosenOrder() {
        // Day and month are zero-padded to two digits. D_M_Y puts the day first and M_D_Y the
        // month first, with the year last in both.
        assertEquals("05/01/2026", DateHelper.makeDateWellPrinted(5, Calendar.JANUARY, 2026, DateHelper.DateFormat.D_M_Y));
        assertEquals("01/05/2026", DateHelper.makeDateWellPrinted(5, Calendar.JANUARY, 2026, DateHelper.DateFormat.M_D_Y));
        assertEquals("09/11", DateHelper.getDayAndMonthWellPrinted(9, Calendar.NOVEMBER, DateHelper.DateFormat.D_M_Y));
        assertEquals("11/09", DateHelper.getDayAndMonthWellPrinted(9, Calendar.NOVEMBER, DateHelper.DateFormat.M_D_Y));
        // Locale.UK writes the marker in lower case on this JVM, in upper case on older ones
        assertEquals("12:30 am", DateHelper.convert24HourTo12("0:30").toLowerCase());
        // Text that cannot be read as a time comes back unchanged.
        assertEquals("not a time", DateHelper.convert24HourTo12("not a time"));
    }

    @Test
    public void recordPrintsItsDateInBothDateAndHourFormats() {
        CigaretteRecord record = new CigaretteRecord(1, 1.0, seconds(2026, Calendar.MARCH, 4, 13, 5, 9));
        // The full date leaves out seconds, and its time part follows the hour format: 24-hour
        // "13:05" or 12-hour "01:05 pm".
        assertEquals("04/03/2026 13:05", record.getFullDateExceptSecondsAsString(DateHelper.DateFormat.D_M_Y, DateHelper.HourFormat.HOUR_24));
        assertEquals("03/04/2026 01:05 pm", record.getFullDateExceptSecondsAsString(DateHelper.DateFormat.M_D_Y, DateHelper.HourFormat.HOUR_12).toLowerCase());
        assertEquals("01:05 pm", record.getTimePartExceptSecondAsString(DateHelper.HourFormat.HOUR_12).toLowerCase());
        assertEquals("13:05", record.getTimePartExceptSecondAsString(DateHelper.HourFormat.HOUR_24));
        // getFullDateAsString takes no format and prints day first, 24-hour, with seconds.
        assertEquals("04/03/2026 13:05:09", record.getFullDateAsString());
    }
}
