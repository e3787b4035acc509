package com.zenraRix.zenraRix.Sigarametre;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

/**
 * Starts the app as a person would, from MainActivity. The app keeps some state in static fields
 * (one database helper, the charts' data), which a real process starts without: each test does
 * too.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetAppState() throws Exception {
        Field helper = DatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        ChartsFragment.instance = null;
        ChartsFragment.weeklyBarChartData = ChartsFragment.monthlyBarChartData = ChartsFragment.yearlyBarChartData = null;
        ChartsFragment.selectedWeeklyBarSeconds = ChartsFragment.selectedMonthlyBarSeconds = ChartsFragment.selectedYearlyBarSeconds = 0;
        BillingClient.setAnswersPaidForTest(false);
        // The chart retrievers run at once, so idle() brings their results to the charts
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void closeDatabase() {
        if (activity != null) DatabaseHelper.getInstance(activity).close();
        ShadowPausedAsyncTask.reset();
    }

    /** Starts the app; with priceSet, as after the welcome sheet on an earlier start. */
    protected MainActivity start(boolean priceSet) {
        if (priceSet) {
            SharedPreferencesManager.makePackagePriceSet(null, SharedPreferencesManager.getSharedPreferencesEditor(
                    SharedPreferencesManager.getSharedPreferences(RuntimeEnvironment.getApplication())));
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment page(int position) {
        return activity.adapter.getRegisteredFragment(position);
    }

    protected <T extends View> T view(int position, int id) {
        return page(position).requireView().findViewById(id);
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    protected Fragment sheet(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
