/*
 * Static accessors over one private preferences file named Prefs, each pairing a key constant with
 * a typed getter and, for most, a setter that writes through an editor the caller passes in.
 * Callers open the file once with getSharedPreferences and getSharedPreferencesEditor and then
 * pass both into the other methods. Every writer except setTheme uses apply, which saves
 * asynchronously, while setTheme uses commit, which blocks until the write is done. Several
 * getters fall back to defaults when a key is absent, some of them taken from string resources of
 * the given context.
 */
package com.zenraRix.zenraRix.Sigarametre;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class SharedPreferencesManager {
    private static final String prefsName = "Prefs";
    private static final String packagePriceSet = "packagePriceSet"; // boolean
    private static final String currency = "currency"; // string
    private static final String hourFormat = "hourFormat"; //int
    private static final String dateFormat = "dateFormat"; //int
    private static final String theme = "theme"; //string
    private static final String isFirstLaunch = "isFirstLaunch"; //bool
    private static final String interstitialCounter = "interstitialCounter"; //int
    private static final String isAdsDisabled = "isAdsDisabled"; //bool




    private static final String firstLaunchTimeInMillis = "firstLaunchTimeInMillis"; //long
    private static final String firstOpenTimestamp = "firstOpenTimestamp"; //long
    private static final String isRateClicked = "isRateClicked"; //bool
    private static final String lastRatePanelPromptTimestamp = "lastRatePanelPrompt"; //long


    public static SharedPreferences getSharedPreferences(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    public static SharedPreferences.Editor getSharedPreferencesEditor(SharedPreferences pref){
        return pref.edit();
    }



    /**
     * Reads the flag with a default of true, so it answers true only until the first call stores
     * false; that same call also records the launch time read later by
     * getHourPassedAfterFirstLaunch.
     */
    public static boolean isFirstLaunch(SharedPreferences pref, SharedPreferences.Editor prefEditor){
        boolean isFirstLaunch = pref.getBoolean(SharedPreferencesManager.isFirstLaunch, true);
        if(isFirstLaunch){
            prefEditor.putBoolean(SharedPreferencesManager.isFirstLaunch, false);
            prefEditor.putLong(SharedPreferencesManager.firstLaunchTimeInMillis, Calendar.getInstance().getTimeInMillis());
            prefEditor.apply();
        }
        return isFirstLaunch;
    }

    /**
     * Zero means no launch time is stored yet; in that case the current time is saved and 0 hours
     * is returned, so the count starts from this call.
     */
    public static long getHourPassedAfterFirstLaunch(SharedPreferences pref, SharedPreferences.Editor prefEditor){
        long firstLaunchTimeInMillis = pref.getLong(SharedPreferencesManager.firstLaunchTimeInMillis, 0);
        if(firstLaunchTimeInMillis == 0){
            prefEditor.putLong(SharedPreferencesManager.firstLaunchTimeInMillis, Calendar.getInstance().getTimeInMillis());
            prefEditor.apply();
            return 0;
        }
        else{
            // Whole hours come from integer division by 3,600,000 ms, so 5,400,000 ms elapsed
            // gives 1, not 1.5.
            return (Calendar.getInstance().getTimeInMillis() - firstLaunchTimeInMillis) / 3600000;
        }
    }

    public static int getInterstitialCounter(SharedPreferences pref){
        return pref.getInt(SharedPreferencesManager.interstitialCounter, 0);
    }

    /**
     * Adds toIncrease to the stored count and returns the new value; with 2 stored and toIncrease
     * 1, it saves and returns 3.
     */
    public static int increaseThenGetInterstitialCounter(SharedPreferences pref, SharedPreferences.Editor editor, int toIncrease){
        int incrementedCounter = getInterstitialCounter(pref) + toIncrease;
        editor.putInt(SharedPreferencesManager.interstitialCounter, incrementedCounter);
        editor.apply();
        return incrementedCounter;
    }

    public static void resetInterstitialCounter(SharedPreferences pref, SharedPreferences.Editor editor){
        editor.putInt(SharedPreferencesManager.interstitialCounter, 0);
        editor.apply();
    }

    public static boolean isPackagePriceSet(SharedPreferences pref){
        return pref.getBoolean(SharedPreferencesManager.packagePriceSet, false);
    }

    public static void makePackagePriceSet(SharedPreferences pref, SharedPreferences.Editor editor){
        editor.putBoolean(packagePriceSet, true);
        editor.apply();
    }

    public static String getCurrency(SharedPreferences pref, Context context){
        // Falls back to the currency string resource of the given context until a currency is
        // saved.
        return pref.getString(SharedPreferencesManager.currency, context.getResources().getString(R.string.currency));
    }

    public static void setCurrency(SharedPreferences pref, SharedPreferences.Editor editor, String currency){
        editor.putString(SharedPreferencesManager.currency, currency);
        editor.apply();
    }

    public static void setHourFormat(SharedPreferences pref, SharedPreferences.Editor editor, DateHelper.HourFormat format){
        // The format is stored as its enum ordinal, so getHourFormat decodes it by position;
        // reordering the HourFormat constants would change the meaning of saved values.
        editor.putInt(SharedPreferencesManager.hourFormat, format.ordinal());
        editor.apply();
    }

    public static DateHelper.HourFormat getHourFormat(SharedPreferences pref, Context context){
        // Without a saved value, the default follows the lang string resource: 12-hour for en,
        // 24-hour for any other language.
        if(pref.contains(hourFormat)){
            return DateHelper.HourFormat.values()[pref.getInt(hourFormat, 0)];
        }
        else{
            String lang = context.getString(R.string.lang);
            return lang.equals("en") ? DateHelper.HourFormat.HOUR_12 : DateHelper.HourFormat.HOUR_24;
        }
    }

    public static void setDateFormat(SharedPreferences pref, SharedPreferences.Editor editor, DateHelper.DateFormat format){
        editor.putInt(SharedPreferencesManager.dateFormat, format.ordinal());
        editor.apply();
    }
    public static DateHelper.DateFormat getDateFormat(SharedPreferences pref, Context context){
        if(pref.contains(dateFormat)){
            return DateHelper.DateFormat.values()[pref.getInt(dateFormat, 0)];
        }
        else{
            String lang = context.getString(R.string.lang);
            // Same rule as the hour format: en defaults to month-day-year, every other language to
            // day-month-year.
            return lang.equals("en") ? DateHelper.DateFormat.M_D_Y : DateHelper.DateFormat.D_M_Y;
        }
    }

    public static boolean isAdsDisabled(SharedPreferences pref){
        return pref.getBoolean(SharedPreferencesManager.isAdsDisabled, false);
    }

    public static void makeAdsDisabled(SharedPreferences pref, SharedPreferences.Editor editor){
        editor.putBoolean(SharedPreferencesManager.isAdsDisabled, true);
        editor.apply();
    }

    public static void setTheme(SharedPreferences pref, SharedPreferences.Editor editor, String theme){
        editor.putString(SharedPreferencesManager.theme, theme);
        // commit writes synchronously, unlike the apply calls elsewhere, so the theme is on disk
        // when this returns.
        editor.commit();
    }
    public static String getTheme(SharedPreferences pref){
        // light is the theme returned until one is saved.
        return pref.getString(SharedPreferencesManager.theme, "light");
    }

    public static void setFirstOpenTimestamp(SharedPreferences.Editor editor){
        editor.putLong(firstOpenTimestamp, Calendar.getInstance().getTimeInMillis());
        editor.apply();
    }
    public static long getFirstOpenTimestamp(SharedPreferences pref){
        // When no timestamp is stored, the current time is returned, but nothing is written.
        return pref.getLong(firstOpenTimestamp, Calendar.getInstance().getTimeInMillis());
    }

    public static void makeRateClicked(SharedPreferences.Editor editor){
        editor.putBoolean(isRateClicked, true);
        editor.apply();
    }
    public static boolean isRateClicked(SharedPreferences pref){
        return pref.getBoolean(isRateClicked, false);
    }
    public static long getLastRatePanelPromptTimestamp(SharedPreferences pref){
        // Returns 0 when no prompt time has been saved.
        return pref.getLong(lastRatePanelPromptTimestamp, 0);
    }
    public static void setLastRatePanelPromptTimestamp(SharedPreferences.Editor editor, long timestamp){
        editor.putLong(lastRatePanelPromptTimestamp, timestamp);
        editor.apply();
    }


}
