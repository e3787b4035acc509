/*
 * Hosts the app's four pages in a tabbed ViewPager and is the hub the pages call into. It owns the
 * SharedPreferences and their editor, and it writes cigarette records through the DatabaseHelper
 * singleton. After a change it refreshes whichever pages are registered with the adapter, and any
 * home-screen widgets of this package. The theme is read from the preferences before the
 * activity's own setup, so changing it means saving it and recreating the activity. It also starts
 * the no-ads purchase and the share chooser, and it logs Firebase events.
 */
package com.zenraRix.zenraRix.Sigarametre;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The launcher activity: a pager of Home (0), History (1), Settings (2) and Charts (3) under tabs.
 * The fragments reach the preferences and each other through this activity.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The product id passed to BillingClient.purchase when the user asks to remove ads.
     */
    private static final String NO_ADS_PRODUCT_ID = "no_ads";

    /**
     * Public so the pages can read and write settings through the activity; both this and
     * prefEditor are assigned at the top of onCreate, before any page exists.
     */
    public SharedPreferences pref;
    public SharedPreferences.Editor prefEditor;
    public SmartFragmentStatePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preferences come first: the theme is read from them, and the pages read them as
        // soon as they are created.
        pref = SharedPreferencesManager.getSharedPreferences(this);
        prefEditor = SharedPreferencesManager.getSharedPreferencesEditor(pref);
        // setTheme must run before super.onCreate and setContentView, or the inflated views would
        // keep the previous style. Any stored value other than "dark" gives the light AppTheme.
        setTheme(getThemeInPrefs().equals("dark") ? R.style.AppTheme_Dark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.pager);
        // Kept in a field so the update methods below can look pages up by position through
        // getRegisteredFragment.
        adapter = new MainPagerAdapter(getSupportFragmentManager());
        // All four pages stay alive, so getRegisteredFragment never misses one.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // A restored sheet comes back by itself, so it is shown only on a fresh start.
        if (!SharedPreferencesManager.isPackagePriceSet(pref) && savedInstanceState == null) {
            WelcomeAndDateFormatFragment.newInstance(getSupportFragmentManager(), false);
        }
    }

    /**
     * Maps each position to a new page instance. Every position from 3 up falls to the default
     * case and yields ChartsFragment.
     */
    private class MainPagerAdapter extends SmartFragmentStatePagerAdapter {

        /**
         * This order has to match the cases in getItem and the positions used by the update
         * methods: 0 home, 1 history, 2 settings, 3 charts.
         */
        private final int[] titles = {R.string.tab_home, R.string.tab_history, R.string.tab_settings, R.string.tab_charts};

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new HomeFragment();
                case 1:
                    return new HistoryFragment();
                case 2:
                    return new SettingsFragment();
                default:
                    return new ChartsFragment();
            }
        }

        @Override
        public int getCount() {
            // The page count comes from the titles array. A fifth page would need a title, a case
            // and a higher offscreen limit, or a page could be destroyed and its refresh silently
            // skipped.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }

    /**
     * Records a cigarette at the current time, then repaints Home and History, then the widgets.
     */
    public void addCigarette() {
        DatabaseHelper.getInstance(this).addCigarette();
        updateHomeAndHistoryFragment();
        updateWidgetsIfExist();
    }

    /**
     * Removes the record with this id and refreshes only the widgets; this method does not touch
     * the open pages.
     */
    public void deleteCigarette(int id) {
        DatabaseHelper.getInstance(this).deleteCigarette(id);
        updateWidgetsIfExist();
    }

    /**
     * A page that has not been created yet is null and is skipped, so this can run at any time
     * after onCreate.
     */
    public void updateHomeAndHistoryFragment() {
        HomeFragment homeFragment = (HomeFragment) adapter.getRegisteredFragment(0);
        if (homeFragment != null) {
            homeFragment.updateTimerText();
            homeFragment.updateSummaryTexts();
            homeFragment.updateLastEightCigarettes();
        }
        HistoryFragment historyFragment = (HistoryFragment) adapter.getRegisteredFragment(1);
        if (historyFragment != null) {
            historyFragment.updateViews(false);
        }
    }

    /**
     * Repaints the Settings page if it exists.
     */
    public void updateSettings() {
        SettingsFragment settingsFragment = (SettingsFragment) adapter.getRegisteredFragment(2);
        if (settingsFragment != null) {
            settingsFragment.updateViews();
        }
    }

    /**
     * Refreshes the Charts page's mode button text and date texts if that page exists.
     */
    public void updateChartButtonAndDateSelectionText() {
        ChartsFragment chartsFragment = (ChartsFragment) adapter.getRegisteredFragment(3);
        if (chartsFragment != null) {
            chartsFragment.updateAmountButtonText();
            chartsFragment.setDateSelectionTexts();
        }
    }

    /**
     * The app has no widget of its own today; any widget of this package is asked to refresh.
     */
    public void updateWidgetsIfExist() {
        // With a null manager there is nothing to notify, so the method returns without
        // broadcasting.
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        if (manager == null) return;
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            // getInstalledProviders lists every app's widget providers, so providers from other
            // packages are skipped here.
            if (!info.provider.getPackageName().equals(getPackageName())) continue;
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider);
            // The broadcast is addressed to the provider component and carries all of that
            // provider's widget ids. A provider with no widgets placed gets an empty array.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(info.provider));
            sendBroadcast(intent);
        }
    }

    /**
     * With nothing saved, this returns "light", as CurrencyAndPreferencesTest checks.
     */
    public String getThemeInPrefs() {
        return SharedPreferencesManager.getTheme(pref);
    }

    /**
     * The value is saved before recreate(), because the new onCreate reads the theme from the
     * preferences before inflating anything.
     */
    public void changeTheme(String theme) {
        SharedPreferencesManager.setTheme(pref, prefEditor, theme);
        recreate();
    }

    /**
     * Until a format is saved, the default follows the resource language; English gives M_D_Y.
     */
    public DateHelper.DateFormat getDateFormat() {
        return SharedPreferencesManager.getDateFormat(pref, this);
    }

    /**
     * Like getDateFormat, the default follows the language; English gives HOUR_12 until a choice
     * is saved.
     */
    public DateHelper.HourFormat getHourFormat() {
        return SharedPreferencesManager.getHourFormat(pref, this);
    }

    /**
     * Offers a plain-text message, the shared text plus a store link built from this package name,
     * through a system chooser.
     */
    public void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text)
                + " http://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));
    }

    /**
     * When the purchase fails, a toast is shown and nothing is saved. On success, the no-ads flag
     * is written first, and then the Settings page, if it exists, is told.
     */
    public void tryToPurchaseNoAds() {
        if (!BillingClient.purchase(NO_ADS_PRODUCT_ID)) {
            Toast.makeText(this, getString(R.string.purchase_not_completed), Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferencesManager.makeAdsDisabled(pref, prefEditor);
        SettingsFragment settingsFragment = (SettingsFragment) adapter.getRegisteredFragment(2);
        if (settingsFragment != null) {
            settingsFragment.adsRemoved();
        }
    }

    /**
     * Logs an "app_error" event carrying the given text under the "error" key.
     */
    public void firebaseLogError(String error) {
        Bundle params = new Bundle();
        params.putString("error", error);
        FirebaseAnalytics.getInstance(this).logEvent("app_error", params);
    }

    public void firebaseEventRateClicked() {
        FirebaseAnalytics.getInstance(this).logEvent("rate_clicked", null);
    }

    public void firebaseDisableAdsClicked() {
        FirebaseAnalytics.getInstance(this).logEvent("disable_ads_clicked", null);
    }

    /**
     * Logs the newly set package price as a double parameter.
     */
    public void firebaseEventPackagePriceSet(double price) {
        Bundle params = new Bundle();
        params.putDouble("price", price);
        FirebaseAnalytics.getInstance(this).logEvent("package_price_set", params);
    }

    public void firebaseChangeTheme(String theme) {
        Bundle params = new Bundle();
        params.putString("theme", theme);
        FirebaseAnalytics.getInstance(this).logEvent("change_theme", params);
    }
}
