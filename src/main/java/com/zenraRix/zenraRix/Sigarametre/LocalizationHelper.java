package com.zenraRix.zenraRix.Sigarametre;

import android.content.Context;

public final class LocalizationHelper {
    /**
     * The language of the app's resources, the same R.string.lang that SharedPreferencesManager
     * reads for the format defaults.
     */
    public static String getLanguage(Context context) {
        return context.getString(R.string.lang);
    }
}
