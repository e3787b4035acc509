/*
 * Converts prices between doubles and the comma-decimal text used in input fields, and reformats
 * raw typed text into that form. Display strings get two decimals and the currency sign stored in
 * shared preferences.
 */
package com.zenraRix.zenraRix.Sigarametre;

import android.util.Log;

public final class CurrencyHelper {
    public static String parseCurrencyToStringWithCurrencySign(double price, MainActivity activity) {
        String priceFormatted;
        String currency = SharedPreferencesManager.getCurrency(activity.pref, activity);
        /*Turkish lira symbol is put at the end, other currency signs at the beginning*/
        if (currency.equals("₺"))
            priceFormatted = String.format("%.2f", price) + " " + currency;
        else
            priceFormatted = currency + " " + String.format("%.2f", price);

        return priceFormatted;
    }
    /**
     * Formats to two decimals and swaps any period for a comma, so 12.5 gives 12,50.
     */
    public static String parseCurrencyToStringWithoutCurrencySign(double price) {
        return String.format("%.2f", price).replace(".", ",");
    }
    public static double parseCurrencyStringToDouble(String currencyString) {
        // Undoes the comma form, so 12,50 parses as 12.5.
        currencyString = currencyString.replace(",", ".");
        try {
            return Double.parseDouble(currencyString);
        } catch (Exception e) {
            // Any text that cannot be parsed, such as an empty field, yields 0, which no price
            // check accepts.
            return 0;
        }
    }
    public static String getFormattedCurrencyString(String input) {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < input.length(); i++) {
            if(Character.isDigit(input.charAt(i))) {
                sb.append(input.charAt(i));
                Log.d("FORMAT", input.charAt(i) + " is digit");
            } else {
                Log.d("FORMAT", input.charAt(i) + " is not a digit");
            }
        }
        // Pads to at least three digits so there is one whole digit and two decimals; 5 becomes
        // 005.
        while(sb.length() < 3)
            sb.insert(0, 0);

        String result = sb.toString();

        // Strips leading zeros while more than three digits remain, so 0005 becomes 005 and 012345
        // becomes 12345.
        while(result.length() > 3) {
            if(result.charAt(0) == '0')
                result = result.substring(1);
            else
                break;
        }

        sb.insert(sb.length()-2, ",");
        Log.d("FORMATTED CURR:", sb.toString());

        // Puts a comma before the last two digits, so 005 gives 0,05 and 12345 gives 123,45.
        result = result.substring(0, result.length() - 2) + "," + result.substring(result.length()-2);
        return result;
    }
}
