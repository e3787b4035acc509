/*
 * Checks CurrencyHelper's typing, parsing and printing of prices, and the defaults and setters of
 * SharedPreferencesManager. The first two tests call the helpers directly. The others start the
 * app so the activity's preferences and resources exist.
 */
package com.zenraRix.zenraRix.Sigarametre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** CurrencyHelper's formatting and parsing, and the preferences' defaults. */
public class CurrencyAndPreferencesTest extends AppTestBase {

    @Test
    public void typedDigitsBecomeAPriceWithTwoCents() {
        // Typed digits are read as cents. "5" gives 0,05, and the leading zeros of "00123" drop to
        // give 1,23. The comma in "12,345" is ignored, so the digits 12345 become 123,45.
        assertEquals("0,05", CurrencyHelper.getFormattedCurrencyString("5"));
        assertEquals("1,23", CurrencyHelper.getFormattedCurrencyString("00123"));
        assertEquals("123,45", CurrencyHelper.getFormattedCurrencyString("12,345"));
        assertEquals("3,50", CurrencyHelper.parseCurrencyToStringWithoutCurrencySign(3.5));
    }

    @Test
    public void pricesParseFromTheCommaFormAndUnparseableTextIsZero() {
        // The comma form parses as the decimal point. Empty text gives 0 instead of failing.
        assertEquals(123.45, CurrencyHelper.parseCurrencyStringToDouble("123,45"), 1e-9);
        assertEquals(0, CurrencyHelper.parseCurrencyStringToDouble(""), 0);
    }

    @Test
    public void liraSignGoesAfterThePriceAndOtherSignsBefore() {
        start(true);
        // With no currency saved, the "$" sign goes before the amount, with a space, and the
        // decimal is printed with a dot.
        assertEquals("$ 2.50", CurrencyHelper.parseCurrencyToStringWithCurrencySign(2.5, activity));
        SharedPreferencesManager.setCurrency(activity.pref, activity.prefEditor, "₺");
        // The lira sign is the one case placed after the amount.
        assertEquals("2.50 ₺", CurrencyHelper.parseCurrencyToStringWithCurrencySign(2.5, activity));
    }

    @Test
    public void englishDefaultsToTwelveHoursAndMonthFirstUntilAFormatIsSaved() {
        start(true);
        assertEquals(DateHelper.HourFormat.HOUR_12, SharedPreferencesManager.getHourFormat(activity.pref, activity));
        assertEquals(DateHelper.DateFormat.M_D_Y, SharedPreferencesManager.getDateFormat(activity.pref, activity));
        SharedPreferencesManager.setHourFormat(activity.pref, activity.prefEditor, DateHelper.HourFormat.HOUR_24);
        SharedPreferencesManager.setDateFormat(activity.pref, activity.prefEditor, DateHelper.DateFormat.D_M_Y);
        assertEquals(DateHelper.HourFormat.HOUR_24, SharedPreferencesManager.getHourFormat(activity.pref, activity));
        assertEquals(DateHelper.DateFormat.D_M_Y, SharedPreferencesManager.getDateFormat(activity.pref, activity));
        assertEquals("light", SharedPreferencesManager.getTheme(activity.pref));
        // isFirstLaunch writes its flag on the first call, so it answers true exactly once and
        // false afterwards.
        assertTrue(SharedPreferencesManager.isFirstLaunch(activity.pref, activity.prefEditor));
        assertFalse(SharedPreferencesManager.isFirstLaunch(activity.pref, activity.prefEditor));
    }
}
