/*
 * Checks the History page, which lists one day's records at a time. Records are seeded around
 * today's midnight, yesterday and ten days ago. The day shown is then moved with the previous and
 * next buttons and with the date picker, checking the list size and the date button text after
 * each move.
 */
package com.zenraRix.zenraRix.Sigarametre;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class HistoryTest extends AppTestBase {

    @Test
    public void showsOneDayAtATimeByButtonsAndByTheDatePicker() {
        // Local midnight today. The milliseconds are left as they are, and dividing by 1000 drops
        // them.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long startOfToday = day.getTimeInMillis() / 1000;
        DatabaseHelper database = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // startOfToday belongs to today, startOfToday - 1 is yesterday's last second, and
        // yesterday's midnight also belongs to yesterday.
        database.addCigarette(startOfToday);
        database.addCigarette(startOfToday - 1);
        Calendar yesterday = (Calendar) day.clone();
        yesterday.add(Calendar.DATE, -1);
        database.addCigarette(yesterday.getTimeInMillis() / 1000);
        Calendar tenDaysAgo = (Calendar) day.clone();
        tenDaysAgo.add(Calendar.DATE, -10);
        database.addCigarette(tenDaysAgo.getTimeInMillis() / 1000 + 5);
        start(true);

        RecyclerView list = view(1, R.id.dailyCigarettesRecycler);
        Button date = view(1, R.id.historyDateSelectButton);
        // Today holds only the midnight record.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(DateHelper.makeDateWellPrinted(startOfToday, DateHelper.DateFormat.M_D_Y), date.getText().toString());

        click(view(1, R.id.historyDecreaseDateButton));
        // Yesterday holds two records, its midnight and its last second, and the button shows that
        // date in M_D_Y.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(DateHelper.makeDateWellPrinted(startOfToday - 1, DateHelper.DateFormat.M_D_Y), date.getText().toString());
        click(view(1, R.id.historyIncreaseDateButton));
        click(view(1, R.id.historyIncreaseDateButton));
        // Two steps forward lead to tomorrow, which has no records.
        assertEquals(0, list.getAdapter().getItemCount());

        click(date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Picking a date and pressing the positive button moves the page to that day, which holds
        // the one record at 5 seconds past its midnight.
        dialog.updateDate(tenDaysAgo.get(Calendar.YEAR), tenDaysAgo.get(Calendar.MONTH), tenDaysAgo.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(DateHelper.makeDateWellPrinted(tenDaysAgo.getTimeInMillis() / 1000, DateHelper.DateFormat.M_D_Y), date.getText().toString());
    }
}
