package com.zenraRix.zenraRix.Sigarametre;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers that work in whole seconds since the epoch, using the device's default time zone
 * and Calendar's month indexes, where January is 0.
 */
public class DateHelper {
    public static final long MINUTE = 60;

    public static final long HOUR = 60 * 60;

    /**
     * DAY is 86400 and WEEK is 604800 seconds.
     */
    public static final long DAY = 60 * 60 * 24;

    public static final long WEEK = 60 * 60 * 24 * 7;

    public static  long getNowAsSeconds() {
        // Integer division drops the milliseconds.
        return System.currentTimeMillis() / 1000;
    }

    /**
     *
     * @param startTimeInSeconds seconds which represent a time value
     * @return seconds which represent the start of day of parameter
     */
    public static long getStartOfDayAsSeconds(long startTimeInSeconds) {
        Calendar startOfDay = Calendar.getInstance();
        // The input is whole seconds, so milliseconds are already 0 here; only hour, minute and
        // second need resetting.
        startOfDay.setTimeInMillis(startTimeInSeconds * 1000);
        startOfDay.set(Calendar.HOUR_OF_DAY, 0);
        startOfDay.set(Calendar.MINUTE, 0);
        startOfDay.set(Calendar.SECOND, 0);

        return startOfDay.getTimeInMillis() / 1000;
    }

    /**
     * @description takes a long(seconds) value which represent a datetime info and returns the end of day of that datetime
     * @param endTimeInSeconds
     * @return long
     */
    public static long getEndOfDayAsSeconds(long endTimeInSeconds) {
        Calendar endOfDay = Calendar.getInstance();
        endOfDay.setTimeInMillis(endTimeInSeconds * 1000);
        // 23:59:59 of that day, also on a day that a clock change makes 23 or 25 hours long.
        endOfDay.set(Calendar.HOUR_OF_DAY, 23);
        endOfDay.set(Calendar.MINUTE, 59);
        endOfDay.set(Calendar.SECOND, 59);

        return endOfDay.getTimeInMillis() / 1000;
    }

    public static long getStartOfWeek(long startTimeInSeconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startTimeInSeconds * 1000);

        // Maps each weekday to how many days to step back to reach Monday, from 0 for Monday to -6
        // for Sunday.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        int difference = 0;
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                difference = 0;
                break;

            case Calendar.TUESDAY:
                difference = -1;
                break;

            case Calendar.WEDNESDAY:
                difference = -2;
                break;

            case Calendar.THURSDAY:
                difference = -3;
                break;

            case Calendar.FRIDAY:
                difference = -4;
                break;

            case Calendar.SATURDAY:
                difference = -5;
                break;

            case Calendar.SUNDAY:
                difference = -6;
                break;
        }

        // The day offset is whole days of DAY seconds, turned into milliseconds like the time.
        startTimeInSeconds = startTimeInSeconds * 1000 + difference * DAY * 1000;
        c.setTimeInMillis(startTimeInSeconds);

        return getStartOfDayAsSeconds(c.getTimeInMillis() / 1000);
    }

    public static long getEndOfWeek(long endTimeInSeconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(endTimeInSeconds * 1000);

        // Steps forward to Sunday: 6 days from Monday down to 0 on Sunday.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        int difference = 0;
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                difference = 6;
                break;

            case Calendar.TUESDAY:
                difference = 5;
                break;

            case Calendar.WEDNESDAY:
                difference = 4;
                break;

            case Calendar.THURSDAY:
                difference = 3;
                break;

            case Calendar.FRIDAY:
                difference = 2;
                break;

            case Calendar.SATURDAY:
                difference = 1;
                break;

            case Calendar.SUNDAY:
                difference = 0;
                break;
        }

        endTimeInSeconds = endTimeInSeconds * 1000 + difference * DAY * 1000;
        c.setTimeInMillis(endTimeInSeconds);

        return getEndOfDayAsSeconds(c.getTimeInMillis() / 1000);
    }

    public static long getStartOfMonth(long startTimeInSeconds) {
        Calendar startOfMonth = Calendar.getInstance();
        startOfMonth.setTimeInMillis(startTimeInSeconds * 1000);
        startOfMonth.set(Calendar.DATE, 1);
        startOfMonth.set(Calendar.HOUR_OF_DAY, 0);
        startOfMonth.set(Calendar.MINUTE, 0);
        startOfMonth.set(Calendar.SECOND, 0);

        return startOfMonth.getTimeInMillis() / 1000;
    }

    public static long getEndOfMonth(long endTimeInSeconds) {
        Calendar endOfMonth = Calendar.getInstance();
        endOfMonth.setTimeInMillis(endTimeInSeconds * 1000);
        // The last day comes from the actual month length, so February gives 28 or 29.
        endOfMonth.set(Calendar.DATE, endOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        endOfMonth.set(Calendar.HOUR_OF_DAY, 23);
        endOfMonth.set(Calendar.MINUTE, 59);
        endOfMonth.set(Calendar.SECOND, 59);

        return endOfMonth.getTimeInMillis() / 1000;
    }

    public static long getStartOfYear(long startTimeInSeconds) {
        Calendar startOfYear = Calendar.getInstance();
        startOfYear.setTimeInMillis(startTimeInSeconds * 1000);
        startOfYear.set(Calendar.MONTH, Calendar.JANUARY);
        startOfYear.set(Calendar.DATE, 1);
        startOfYear.set(Calendar.HOUR_OF_DAY, 0);
        startOfYear.set(Calendar.MINUTE, 0);
        startOfYear.set(Calendar.SECOND, 0);

        return startOfYear.getTimeInMillis() / 1000;
    }

    public static long getEndOfYear(long endTimeInSeconds) {
        Calendar endOfYear = Calendar.getInstance();
        endOfYear.setTimeInMillis(endTimeInSeconds * 1000);
        endOfYear.set(Calendar.MONTH, Calendar.DECEMBER);
        endOfYear.set(Calendar.DAY_OF_MONTH, 31);
        endOfYear.set(Calendar.HOUR_OF_DAY, 23);
        endOfYear.set(Calendar.MINUTE, 59);
        endOfYear.set(Calendar.SECOND, 59);

        return endOfYear.getTimeInMillis() / 1000;
    }

    /**
     * @description takes long that holds seconds and returns the Calendar object which represents datetime info where that seconds really exists
     * @param timeInSeconds
     * @return Calendar instance
     */
    public static Calendar convertSecondsToCalendar(long timeInSeconds) {
        Calendar result = Calendar.getInstance();
        result.setTimeInMillis(timeInSeconds * 1000);

        return result;
    }

    public static String makeDateWellPrinted(int dayOfTheMonth, int month, int year, DateFormat format) {
        String yearStr = year + "";

        // Calendar months start at 0, so they are shifted to 1 to 12 for display.
        month++;
        String monthStr = month+"";

        String dayStr = dayOfTheMonth+"";

        // Pads to two digits: day 5 and month index 0 give "05/01/" followed by the year in D_M_Y.
        if (monthStr.length() == 1) {
            monthStr = "0" + month;
        }

        if (dayStr.length() == 1) {
            dayStr = "0" + dayStr;
        }

        String result;
        if (format == DateFormat.D_M_Y) {
            result = dayStr + "/" + monthStr + "/" + yearStr;
        } else {
            result = monthStr + "/" + dayStr + "/" + yearStr;
        }

        return result;
    }

    public static String makeDateWellPrinted(long timeInSeconds, DateFormat format) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInSeconds * 1000);

        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);

        return makeDateWellPrinted(day, month, year, format);
    }

    public static String getFullStringRepresentation(long timeInSeconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInSeconds * 1000);

        return c.getTime().toString();
    }

    /**
     * @description takes datetime info as seperate integer and creates a long variable which represents the seconds time value of that datetime data(millisecond info is set to 0)
     * @param year
     * @param month
     * @param dayOfMonth
     * @param hour
     * @param minute
     * @param second
     * @return converted datetime data as long value(seconds)
     */
    public static long convertDatetimeToSeconds(int year, int month, int dayOfMonth, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set leaves the current milliseconds untouched, so they are cleared on the next
        // line. The month is 0-based.
        calendar.set(year, month, dayOfMonth, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, 0);

        return convertCalendarToSeconds(calendar);
    }

    /**
     * @description create a string which has a representation of day and month values (even though day or month have values that disable them from being uniform, they will have same length(2) )
     * @param dayOfMonth
     * @param month
     * @param format one of ENUM values
     * @return returns the day-month string according to format parameter
     */
    public static String getDayAndMonthWellPrinted(int dayOfMonth, int month, DateFormat format) {
        month++;
        String monthStr = month + "";
        // Assumes values below 100. Day 9 with month index 10 gives "09/11" in D_M_Y and "11/09"
        // otherwise.
        if (monthStr.length() != 2) {
            monthStr = "0" + monthStr;
        }

        String dayStr = dayOfMonth + "";
        if (dayStr.length() != 2) {
            dayStr = "0" + dayStr;
        }

        String result;
        if (format == DateFormat.D_M_Y) {
            result = dayStr + "/" + monthStr;
        } else {
            result = monthStr + "/" + dayStr;
        }

        return result;
    }

    /**
     * @descrption takes Calendar and returns the long(seconds) value where Calendar represents
     * @param calendar
     * @return seconds of Calendar
     */
    public static long convertCalendarToSeconds(Calendar calendar) {
        return calendar.getTimeInMillis() / 1000;
    }


    /**
     * @description return the shortening of month which is specified by int parameter
     * @param c context used to read string resources
     * @param monthIndex index of wanted month
     * @return a string that represents the month at the corresponding index
     */
    public static String getShorteningOfMonthByIndex(Context c, int monthIndex) {
        // An index outside Calendar.JANUARY to Calendar.DECEMBER returns "UNDEFINED".
        String result = "UNDEFINED";

        switch(monthIndex) {
            case Calendar.JANUARY:
                result = c.getResources().getString(R.string.january_shortening);
                break;

            case Calendar.FEBRUARY:
                result = c.getResources().getString(R.string.february_shortening);
                break;

            case Calendar.MARCH:
                result = c.getResources().getString(R.string.march_shortening);
                break;

            case Calendar.APRIL:
                result = c.getResources().getString(R.string.april_shortening);
                break;

            case Calendar.MAY:
                result = c.getResources().getString(R.string.may_shortening);
                break;

            case Calendar.JUNE:
                result = c.getResources().getString(R.string.june_shortening);
                break;

            case Calendar.JULY:
                result = c.getResources().getString(R.string.july_shortening);
                break;

            case Calendar.AUGUST:
                result = c.getResources().getString(R.string.august_shortening);
                break;

            case Calendar.SEPTEMBER:
                result = c.getResources().getString(R.string.september_shortening);
                break;

            case Calendar.OCTOBER:
                result = c.getResources().getString(R.string.october_shortening);
                break;

            case Calendar.NOVEMBER:
                result = c.getResources().getString(R.string.november_shortening);
                break;

            case Calendar.DECEMBER:
                result = c.getResources().getString(R.string.december_shortening);
                break;

            default:
                break;
        }

        return result;
    }

    /**
     * @description returns the shortening of corresponding weekday of week day index
     * @param c context of caller
     * @param weekdayIndex index of week day, where Sunday is 6 and Monday is 0
     * @return shortened name of corresponding week day value
     */
    public static String getShorteningOfWeekByIndex(Context c, int weekdayIndex) {
        String result = "UNDEFINED";

        // This numbering runs from Monday 0 to Sunday 6 and is not Calendar.DAY_OF_WEEK. Other
        // values return "UNDEFINED".
        switch(weekdayIndex) {
            case 0:
                result = c.getResources().getString(R.string.monday_shortening);
                break;

            case 1:
                result = c.getResources().getString(R.string.tuesday_shortening);
                break;

            case 2:
                result = c.getResources().getString(R.string.wednesday_shortening);
                break;

            case 3:
                result = c.getResources().getString(R.string.thursday_shortening);
                break;

            case 4:
                result = c.getResources().getString(R.string.friday_shortening);
                break;

            case 5:
                result = c.getResources().getString(R.string.saturday_shortening);
                break;

            case 6:
                result = c.getResources().getString(R.string.sunday_shortening);
                break;

            default:
                break;
        }

        return result;
    }


    public static boolean isCalendarValid(Calendar c) {
        try {
            // This switches the caller's calendar to non-lenient, and it stays that way after the
            // call. getTimeInMillis then forces a field check, which throws for out-of-range
            // values.
            c.setLenient(false);
            c.getTimeInMillis();
            return  true;
        } catch (Exception err) {
            return false;
        }
    }

    /**
     * converts a 24 hour time string into a 12 hour one
     *
     * @param time24 Time in 24 hour, i.e. 13:00
     * @return Time in 12 hour, i.e. 01:00 PM
     */

    public static String convert24HourTo12(String time24) {
        try {
            Date date = new SimpleDateFormat("H:mm").parse(time24);
            // Locale.UK fixes the AM/PM marker text no matter what the device language is.
            return new SimpleDateFormat("hh:mm a", Locale.UK).format(date);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // If the input does not parse as H:mm, it is returned unchanged.
        return time24;
    }


    public enum DateFormat {
        D_M_Y, M_D_Y;
    }

    public enum HourFormat {
        HOUR_24, HOUR_12
    }
}
