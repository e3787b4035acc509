/*
 * Checks the Home page: the add button, the timer since the last record, the summary texts, and
 * the eight rows of latest records with their edit and delete buttons. It also checks that the
 * timer is tied to the view that painted it. Each test seeds the database or adds through the UI,
 * then reads texts by view id.
 */
package com.zenraRix.zenraRix.Sigarametre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.Duration;

public class HomeTest extends AppTestBase {

    @Test
    public void addButtonRecordsACigaretteAtAPackageTwentiethAndRefreshesEveryPage() {
        start(true);
        // At a package price of 7, a cigarette costs 7 / 20 = 0.35.
        DatabaseHelper.getInstance(activity).setPackagePrice(7);
        click(view(0, R.id.addCigaretteButton));

        CigaretteRecord[] records = DatabaseHelper.getInstance(activity).getLastCigarettes(8);
        assertEquals(1, records.length);
        assertEquals(0.35, records[0].getUnitPrice(), 1e-9);
        // The record takes the current time, within one second of the check.
        assertTrue(DateHelper.getNowAsSeconds() - records[0].getTime() <= 1);

        assertEquals("1 pcs", text(R.id.summaryDailyAmount));
        assertEquals("$ 0.35", text(R.id.summaryMonthlyExpense));
        assertEquals(records[0].getFullDateExceptSecondsAsString(DateHelper.DateFormat.M_D_Y, DateHelper.HourFormat.HOUR_12),
                text(R.id.lastCigaretteRecordsDateTime1));
        // The timer restarts from the new record, so it reads between 00:00:00 and 00:00:09.
        assertTrue(text(R.id.lastCigaretteTime).startsWith("00:00:0"));
        assertEquals(1, ((RecyclerView) view(1, R.id.dailyCigarettesRecycler)).getAdapter().getItemCount());
        // Today's index in the weekly chart is the whole days since Monday's start. The add has to
        // reach the shared weekly chart data too.
        int today = (int) ((DateHelper.getNowAsSeconds() - DateHelper.getStartOfWeek(DateHelper.getNowAsSeconds())) / DateHelper.DAY);
        assertEquals(1, ChartsFragment.weeklyBarChartData.summaryList.get(today).totalCigarettes);
    }

    @Test
    public void showsTimerTotalsAndTheLastEightRecords() {
        long now = DateHelper.getNowAsSeconds();
        DatabaseHelper database = DatabaseHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // Nine records, 40 days apart. The newest is 65 seconds ago and the oldest 320 days
        // earlier.
        for (int i = 9; i >= 1; i--) database.addCigarette(now - 65 - (i - 1) * 40 * DateHelper.DAY);
        start(true);

        String[] timer = text(R.id.lastCigaretteTime).split(":");
        // The hh:mm:ss text is turned into seconds. It must be at least 65 and at most 65 plus the
        // time spent since now was read.
        long shown = Long.parseLong(timer[0]) * 3600 + Long.parseLong(timer[1]) * 60 + Long.parseLong(timer[2]);
        assertTrue(shown >= 65 && shown <= DateHelper.getNowAsSeconds() - now + 65);
        // The timer is painted again every 500 ms
        ((TextView) view(0, R.id.lastCigaretteTime)).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(text(R.id.lastCigaretteTime).startsWith("00:01:"));

        // Nine records, one each 40 days: the newest is within today, this week and this month
        assertEquals("1 pcs", text(R.id.summaryDailyAmount));
        // Only the newest record falls within today, at the starting price of 1.0.
        assertEquals("$ 1.00", text(R.id.summaryDailyExpense));
        // Row 8 holds the eighth newest record, so the ninth, oldest one is not shown.
        assertEquals(records(database)[7].getFullDateExceptSecondsAsString(DateHelper.DateFormat.M_D_Y, DateHelper.HourFormat.HOUR_12),
                text(R.id.lastCigaretteRecordsDateTime8));
        assertEquals(View.VISIBLE, view(0, R.id.lastCigaretteRecordsEdit8).getVisibility());

        // With the newest removed, eight records remain, so row 8 is still filled and its delete
        // button stays visible.
        database.deleteCigarette(records(database)[0].getId());
        ((HomeFragment) page(0)).updateLastEightCigarettes();
        assertEquals(View.VISIBLE, view(0, R.id.lastCigaretteRecordsDelete8).getVisibility());
        // Deleting ids 1 to 8 leaves no records, as the empty row 1 then shows.
        for (int i = 1; i < 9; i++) database.deleteCigarette(i);
        ((HomeFragment) page(0)).updateLastEightCigarettes();
        // An empty row shows "-" and hides its delete button.
        assertEquals("-", text(R.id.lastCigaretteRecordsDateTime1));
        assertEquals(View.INVISIBLE, view(0, R.id.lastCigaretteRecordsDelete1).getVisibility());
    }

    @Test
    public void timerOfADestroyedViewStopsAndTheNewViewHasItsOwn() {
        DatabaseHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).addCigarette(DateHelper.getNowAsSeconds() - 65);
        start(true);
        TextView oldTimer = view(0, R.id.lastCigaretteTime);
        activity = controller.recreate().get();
        idle();
        oldTimer.setText("");
        ((TextView) view(0, R.id.lastCigaretteTime)).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("", oldTimer.getText().toString());
        assertTrue(text(R.id.lastCigaretteTime).startsWith("00:01:"));
    }

    /**
     * The eight newest records, newest first.
     */
    private static CigaretteRecord[] records(DatabaseHelper database) {
        return database.getLastCigarettes(8);
    }

    private String text(int id) {
        return ((TextView) view(0, id)).getText().toString();
    }
}
