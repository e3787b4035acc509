/*
 * Tests the welcome sheet shown on first launch, which is reached with start(false). Its price
 * panel saves the package price and currency. For an English user it then swaps to the date and
 * hour panel, whose OK button sets the formats and closes the sheet. An empty price is refused,
 * and the price panel stays in place.
 */
package com.zenraRix.zenraRix.Sigarametre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WelcomeTest extends AppTestBase {

    @Test
    public void firstLaunchSavesPriceAndCurrencyThenTheFormats() {
        start(false);
        View welcome = sheet("welcome_and_date_format").requireView();
        // Only the price panel shows at first; the format panel is hidden.
        assertEquals(View.GONE, welcome.findViewById(R.id.welcome_date_hour_container).getVisibility());

        EditText price = welcome.findViewById(R.id.welcome_price_edit);
        // Read as cents, 1250 becomes 12,50.
        price.setText("1250");
        assertEquals("12,50", price.getText().toString());
        ((Spinner) welcome.findViewById(R.id.currency_spinner)).setSelection(3);
        // The start button saves the price, marks it as set and stores the chosen currency, index
        // 3 of the spinner, which is the lira.
        click(welcome.findViewById(R.id.welcomeStartButton));

        assertEquals(12.5, DatabaseHelper.getInstance(activity).getPackagePrice(), 1e-9);
        assertTrue(SharedPreferencesManager.isPackagePriceSet(activity.pref));
        assertEquals("₺", SharedPreferencesManager.getCurrency(activity.pref, activity));
        // An English user goes on to the date and hour panel
        assertEquals(View.GONE, welcome.findViewById(R.id.welcome_price_container).getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_date_hour_container).getVisibility());

        ((RadioButton) welcome.findViewById(R.id.radio_hour_24)).setChecked(true);
        ((RadioButton) welcome.findViewById(R.id.radio_date_d_m_y)).setChecked(true);
        // OK closes the sheet and hands both chosen formats to the activity.
        click(welcome.findViewById(R.id.welcomeOkButton));
        assertNull(sheet("welcome_and_date_format"));
        assertEquals(DateHelper.HourFormat.HOUR_24, activity.getHourFormat());
        assertEquals(DateHelper.DateFormat.D_M_Y, activity.getDateFormat());
        // For the lira, the symbol comes after the amount.
        assertEquals("12,50 ₺", ((TextView) view(2, R.id.settingsPriceOfPackageText)).getText().toString());
    }

    @Test
    public void emptyPriceShowsInvalidInputAndSavesNothing() {
        start(false);
        View welcome = sheet("welcome_and_date_format").requireView();
        ((EditText) welcome.findViewById(R.id.welcome_price_edit)).setText("");
        // An empty price is refused with a toast.
        click(welcome.findViewById(R.id.welcomeStartButton));

        assertEquals(activity.getString(R.string.invalidInput), ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferencesManager.isPackagePriceSet(activity.pref));
        // The default price of 20 is left untouched, and the price-set flag stays false.
        assertEquals(20, DatabaseHelper.getInstance(activity).getPackagePrice(), 1e-9);
        // The price panel stays visible, so the user can try again.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_price_container).getVisibility());
    }
}
