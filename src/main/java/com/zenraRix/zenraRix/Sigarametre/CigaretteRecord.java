/*
 * Represents one logged cigarette by id, unit price and timestamp, and renders that timestamp as
 * date and time text. The first getter that needs a date part calls extractDate, which converts
 * the timestamp through DateHelper once and caches the numbers and the zero-padded strings. Every
 * later call reuses those cached values. The formatted getters combine the cached strings,
 * choosing day-first or month-first order and 24-hour or 12-hour time.
 */
package com.zenraRix.zenraRix.Sigarametre;

import java.io.Serializable;
import java.util.Calendar;

public class CigaretteRecord implements Serializable {
    private long time;
    private int id, year, month, day, hour, minute, second;
    private double unitPrice;
    private String yearStr, monthStr, dayStr, hourStr, minuteStr, secondStr;
    /**
     * Becomes true once extractDate runs, and every date getter checks it first. Since no field is
     * transient, the cached parts are serialized along with the timestamp.
     */
    private boolean dateExtracted;

    public CigaretteRecord(int id, double unitPrice, long time) {
        this.id = id;
        this.unitPrice = unitPrice;
        this.time = time;
        dateExtracted = false;
    }
    /**
     * Includes the full date, so calling it also triggers date extraction.
     */
    public String getSummary() {
        return "ID: " + id +
                "\nUnit Price: " + unitPrice +
                "\nDateTime: " + getFullDateAsString();
    }
    public String getFullDateAsString() {
        if(!dateExtracted) extractDate();
        return dayStr + "/" + monthStr + "/" + yearStr + " " + hourStr + ":" + minuteStr + ":" + secondStr;
    }
    /**
     * D_M_Y puts the day first, and any other format puts the month first. The 12-hour form is
     * produced by DateHelper from the HH:mm text.
     */
    public String getFullDateExceptSecondsAsString(DateHelper.DateFormat dateFormat, DateHelper.HourFormat hourFormat) {
        if(!dateExtracted) extractDate();
        String dateStr = dateFormat == DateHelper.DateFormat.D_M_Y ? dayStr + "/" + monthStr + "/" + yearStr
                                                                       : monthStr + "/" + dayStr + "/" + yearStr;
        String timeStr;
        if(hourFormat == DateHelper.HourFormat.HOUR_24)
            timeStr = hourStr + ":" + minuteStr;
        else
            timeStr = DateHelper.convert24HourTo12(hourStr + ":" + minuteStr);

        return dateStr + " " + timeStr;
    }
    public String getTimePartAsString() {
        if(!dateExtracted) extractDate();
        return hourStr + ":" + minuteStr + ":" + secondStr;
    }
    /**
     * Gives HH:mm text, passed through DateHelper for HOUR_12 and returned unchanged for any other
     * format.
     */
    public String getTimePartExceptSecondAsString(DateHelper.HourFormat format) {
        if(!dateExtracted) extractDate();
        String timeStr = hourStr + ":" + minuteStr;
        if(format == DateHelper.HourFormat.HOUR_12) return DateHelper.convert24HourTo12(timeStr);
        else return timeStr;
    }

    private void extractDate() {
        Calendar calendar = DateHelper.convertSecondsToCalendar(time);
        year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so the stored month is 0-based while monthStr adds 1.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);

        yearStr = "" + year;
        // Each part is padded to two characters, so month index 0 becomes 01 and a minute of 7
        // becomes 07. The year is left as it is.
        monthStr = ("" + (month + 1)).length() == 1 ? "0" + (month + 1) : "" + (month + 1);
        dayStr = ("" + day).length() == 1 ? "0" + day : "" + day;
        hourStr = ("" + hour).length() == 1 ? "0" + hour : "" + hour;
        minuteStr = ("" + minute).length() == 1 ? "0" + minute : "" + minute;
        secondStr = ("" + second).length() == 1 ? "0" + second : "" + second;

        dateExtracted = true;
    }

    public long getTime() {
        return time;
    }

    public int getId() {
        return id;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public int getYear() {
        if(!dateExtracted) extractDate();
        return year;
    }

    /**
     * Returns the 0-based Calendar month, not the 1-based value held in monthStr.
     */
    public int getMonth() {
        if(!dateExtracted) extractDate();
        return month;
    }

    public int getDay() {
        if(!dateExtracted) extractDate();
        return day;
    }

    public int getHour() {
        if(!dateExtracted) extractDate();
        return hour;
    }

    public int getMinute() {
        if(!dateExtracted) extractDate();
        return minute;
    }

    public int getSecond() {
        if(!dateExtracted) extractDate();
        return second;
    }

    public String getYearStr() {
        if(!dateExtracted) extractDate();
        return yearStr;
    }

    public String getMonthStr() {
        if(!dateExtracted) extractDate();
        return monthStr;
    }

    public String getDayStr() {
        if(!dateExtracted) extractDate();
        return dayStr;
    }

    public String getHourStr() {
        if(!dateExtracted) extractDate();
        return hourStr;
    }

    public String getMinuteStr() {
        if(!dateExtracted) extractDate();
        return minuteStr;
    }

    public String getSecondStr() {
        if(!dateExtracted) extractDate();
        return secondStr;
    }
}
