/*
 * Tests how the app starts. With start(true) the app opens on Home with four pages in order, the
 * tabs drive the pager, and no welcome sheet shows. With start(false) the welcome sheet is shown,
 * and the test prints what the Home page shows on a fresh install.
 */
package com.zenraRix.zenraRix.Sigarametre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void startsOnHomeWithFourLivePagesAndTabs() {
        start(true);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        // The pages are expected in this order: Home, History, Settings, Charts.
        assertTrue(page(0) instanceof HomeFragment);
        assertTrue(page(1) instanceof HistoryFragment);
        assertTrue(page(2) instanceof SettingsFragment);
        assertTrue(page(3) instanceof ChartsFragment);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Charts", tabs.getTabAt(3).getText().toString());
        // Selecting a tab moves the pager only after idle lets the pending work run.
        tabs.getTabAt(3).select();
        idle();
        assertEquals(3, pager.getCurrentItem());
        // With start(true) the welcome sheet never opens.
        assertNull(sheet("welcome_and_date_format"));
    }

    /** The README's start command: prints what the home page of a fresh install shows. */
    @Test
    public void printsHomePage() {
        start(false);
        // With start(false) the welcome sheet is open over Home while the page is read.
        assertNotNull(sheet("welcome_and_date_format"));
        StringBuilder out = new StringBuilder("Home page:\n");
        out.append("  since the last cigarette: ").append(text(R.id.lastCigaretteTime)).append('\n');
        out.append("  today: ").append(text(R.id.summaryDailyAmount)).append(", ").append(text(R.id.summaryDailyExpense)).append('\n');
        out.append("  this week: ").append(text(R.id.summaryWeeklyAmount)).append(", ").append(text(R.id.summaryWeeklyExpense)).append('\n');
        out.append("  this month: ").append(text(R.id.summaryMonthlyAmount)).append(", ").append(text(R.id.summaryMonthlyExpense)).append('\n');
        // These are the eight Home rows that list the latest records, newest first by their
        // numbering.
        int[] rows = {R.id.lastCigaretteRecordsDateTime1, R.id.lastCigaretteRecordsDateTime2, R.id.lastCigaretteRecordsDateTime3,
                R.id.lastCigaretteRecordsDateTime4, R.id.lastCigaretteRecordsDateTime5, R.id.lastCigaretteRecordsDateTime6,
                R.id.lastCigaretteRecordsDateTime7, R.id.lastCigaretteRecordsDateTime8};
        for (int i = 0; i < rows.length; i++) out.append("  last ").append(i + 1).append(": ").append(text(rows[i])).append('\n');
        System.out.print(out);
        // A fresh install has no records, so today's count is zero.
        assertEquals("0 pcs", text(R.id.summaryDailyAmount));
    }

    /**
     * Reads the text of a view on the Home page, which is page 0.
     */
    private String text(int id) {
        return ((TextView) view(0, id)).getText().toString();
    }
}
