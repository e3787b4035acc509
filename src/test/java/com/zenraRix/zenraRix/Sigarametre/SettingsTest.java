/*
 * Tests the actions on the Settings page: the package price and currency sheet with its range
 * check, the theme sheet, and the date and hour format panel. It also covers the share and rate
 * intents, the remove-ads button driven by the billing stub's static answer, and the analytics
 * events read back from the log. Each test checks both the stored value and the text the other
 * pages show afterwards.
 */
package com.zenraRix.zenraRix.Sigarametre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

    @Test
    public void changesPackagePriceAndCurrency() {
        start(true);
        // The currency is set before the sheet opens, so the spinner must preselect it.
        SharedPreferencesManager.setCurrency(activity.pref, activity.prefEditor, "£");
        click(view(2, R.id.settingsChangePriceButton));
        View sheet = sheet("changePackagePriceFragment").requireView();
        NiceSpinner currency = sheet.findViewById(R.id.currency_spinner);
        assertEquals("£", currency.getSelectedItem().toString());
        EditText price = sheet.findViewById(R.id.price_edit);
        assertEquals("20,00", price.getText().toString());

        price.setText("1575");
        // Index 1 of the currency spinner is the euro, as the following assertions expect.
        currency.setSelectedIndex(1);
        click(sheet.findViewById(R.id.changePackagePriceDialogApplyButton));

        assertEquals(15.75, DatabaseHelper.getInstance(activity).getPackagePrice(), 1e-9);
        // With the euro, the symbol comes before the amount; WelcomeTest expects the lira after
        // it.
        assertEquals("€ 15,75", ((TextView) view(2, R.id.settingsPriceOfPackageText)).getText().toString());
        assertEquals("Expense (€)", ((Button) view(3, R.id.currencyModeButton)).getText().toString());
        // The Home daily expense switches to the new currency as well.
        assertEquals("€ 0.00", ((TextView) view(0, R.id.summaryDailyExpense)).getText().toString());
    }

    @Test
    public void priceOutOfRangeShowsInvalidInputAndSavesNothing() {
        start(true);
        click(view(2, R.id.settingsChangePriceButton));
        View sheet = sheet("changePackagePriceFragment").requireView();
        ((EditText) sheet.findViewById(R.id.price_edit)).setText("1000001");
        // Read as cents, 1000001 is 10000,01, which the sheet rejects.
        click(sheet.findViewById(R.id.changePackagePriceDialogApplyButton));

        assertEquals(activity.getString(R.string.invalidInput), ShadowToast.getTextOfLatestToast());
        assertEquals(20, DatabaseHelper.getInstance(activity).getPackagePrice(), 1e-9);
        // After the rejection the sheet stays open.
        assertTrue(sheet("changePackagePriceFragment").isAdded());
    }

    @Test
    public void themeSheetSavesDarkAndRecreatesTheActivityInIt() {
        start(true);
        click(view(2, R.id.settingsChangeThemeButton));
        View sheet = sheet("changeThemeFragment").requireView();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.select_theme_classic_checkmark).getVisibility());
        // Picking dark saves the theme and makes the controller hold a new activity instance.
        click(sheet.findViewById(R.id.select_theme_dark));

        assertEquals("dark", SharedPreferencesManager.getTheme(activity.pref));
        MainActivity recreated = controller.get();
        assertNotSame(activity, recreated);
        TypedValue textColor = new TypedValue();
        recreated.getTheme().resolveAttribute(R.attr.plainTextColor, textColor, true);
        // The test checks the colour value that the dark theme gives plainTextColor.
        assertEquals(0xFFEEEEEE, textColor.data);
        // The new instance is kept, so later use of activity reaches the live activity.
        activity = recreated;
    }

    @Test
    public void dateAndHourFormatPanelChangesHowDatesShow() {
        start(true);
        click(view(0, R.id.addCigaretteButton));
        click(view(2, R.id.settingsChangeDateAndHourFormatButton));
        // Settings reuses the welcome sheet's tag. Here its price part is hidden, leaving only the
        // format choices.
        View sheet = sheet("welcome_and_date_format").requireView();
        assertEquals(View.GONE, sheet.findViewById(R.id.welcome_price_container).getVisibility());
        // The 12-hour format is the one selected before the change.
        assertTrue(((RadioButton) sheet.findViewById(R.id.radio_hour_12)).isChecked());

        ((RadioButton) sheet.findViewById(R.id.radio_hour_24)).setChecked(true);
        ((RadioButton) sheet.findViewById(R.id.radio_date_d_m_y)).setChecked(true);
        click(sheet.findViewById(R.id.welcomeOkButton));

        CigaretteRecord record = DatabaseHelper.getInstance(activity).getLastCigarettes(1)[0];
        assertEquals(record.getFullDateExceptSecondsAsString(DateHelper.DateFormat.D_M_Y, DateHelper.HourFormat.HOUR_24),
                ((TextView) view(0, R.id.lastCigaretteRecordsDateTime1)).getText().toString());
        // The History date button is reformatted too, not only the Home rows.
        assertEquals(DateHelper.makeDateWellPrinted(record.getTime(), DateHelper.DateFormat.D_M_Y),
                ((Button) view(1, R.id.historyDateSelectButton)).getText().toString());
    }

    @Test
    public void sharesTheAppAndRatesItOnTheMarketOrTheWeb() {
        start(true);
        click(view(2, R.id.settingsShareButton));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.zenraRix.zenraRix.Sigarametre"));

        click(view(2, R.id.settingsRateUsButton));
        // The first tap opens the market link and records that rate was clicked.
        assertEquals("market://details?id=com.zenraRix.zenraRix.Sigarametre", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(SharedPreferencesManager.isRateClicked(activity.pref));

        // Without a market app, the store's web page opens in a browser
        String page = "http://play.google.com/store/apps/details?id=com.zenraRix.zenraRix.Sigarametre";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // checkActivities(true) makes Robolectric throw when no activity resolves an intent. The
        // market link has no resolver here, so it fails, and the app must fall back to the web
        // page registered above.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(view(2, R.id.settingsRateUsButton));
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void removeAdsChangesNothingUnpaidAndDisablesAdsWhenPaid() {
        start(true);
        click(view(2, R.id.settingsDisableAdsButton));
        // The billing stub answers unpaid at first, so a toast reports the purchase as not
        // completed and nothing changes.
        assertEquals(activity.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferencesManager.isAdsDisabled(activity.pref));
        assertEquals(activity.getString(R.string.remove_ads), ((Button) view(2, R.id.settingsDisableAdsButton)).getText().toString());

        // The stub keeps this answer in a static flag, so every later purchase answers paid.
        BillingClient.setAnswersPaidForTest(true);
        click(view(2, R.id.settingsDisableAdsButton));
        assertTrue(SharedPreferencesManager.isAdsDisabled(activity.pref));
        assertEquals(activity.getString(R.string.purchased), ((Button) view(2, R.id.settingsDisableAdsButton)).getText().toString());
        assertEquals(activity.getString(R.string.ads_have_been_disabled), ((TextView) view(2, R.id.settingsNoAdsTextView)).getText().toString());
    }

    @Test
    public void analyticsEventsAreLogged() {
        start(true);
        click(view(2, R.id.settingsDisableAdsButton));
        click(view(2, R.id.settingsChangeThemeButton));
        click(sheet("changeThemeFragment").requireView().findViewById(R.id.select_theme_dark));
        StringBuilder events = new StringBuilder();
        // The events are read from the FirebaseAnalytics log messages. Each message is joined with
        // a newline so that a contains check can match a whole event.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) events.append(item.msg).append('\n');
        // The trailing newline keeps this check from matching a longer event name.
        assertTrue(events.toString().contains("disable_ads_clicked\n"));
        assertTrue(events.toString().contains("change_theme Bundle[{theme=dark}]"));
        // The theme change recreated the activity, so the reference is refreshed.
        activity = controller.get();
    }
}
