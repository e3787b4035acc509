/*
 * Tests the sheets that edit and delete one cigarette record, opened from the Home rows and from
 * the History list. Each test starts the app, adds one cigarette with the Home add button and
 * opens a sheet on that record. It then checks the database through the DatabaseHelper singleton
 * and the text shown on the pages. The first argument of view is the pager page: 0 is Home, 1 is
 * History, 2 is Settings and 3 is Charts, as StartTest asserts.
 */
package com.zenraRix.zenraRix.Sigarametre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lany192.picker.DateTimePicker;

import org.junit.Test;

import java.util.Calendar;

/** The edit and delete sheets, opened from Home and from History. */
public class RecordSheetsTest extends AppTestBase {

    @Test
    public void editSheetSavesPriceAndDateTimeAndRefreshesThePages() {
        start(true);
        click(view(0, R.id.addCigaretteButton));
        // The id is kept so the later check can prove the edit changed this record and did not add
        // a new one.
        int id = DatabaseHelper.getInstance(activity).getLastCigarettes(1)[0].getId();
        click(view(0, R.id.lastCigaretteRecordsEdit1));

        View sheet = sheet("editCigaretteRecordFragment").requireView();
        EditText price = sheet.findViewById(R.id.price_edit);
        assertEquals("1,00", price.getText().toString());
        assertEquals("$", ((TextView) sheet.findViewById(R.id.currency)).getText().toString());
        // The field reads its digits as cents: the digits 1005 become 10,05, as the next line
        // asserts.
        price.setText("1,005");
        assertEquals("10,05", price.getText().toString());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        DateTimePicker picker = sheet.findViewById(R.id.editDialogDateTimePicker);
        // Moves the record to yesterday at 09:08:07, so it drops out of today's totals and today's
        // History list.
        picker.init(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH), 9, 8, 7);
        click(sheet.findViewById(R.id.editDialogApplyButton));

        assertNull(sheet("editCigaretteRecordFragment"));
        CigaretteRecord edited = DatabaseHelper.getInstance(activity).getLastCigarettes(1)[0];
        assertEquals(id, edited.getId());
        assertEquals(10.05, edited.getUnitPrice(), 1e-9);
        assertEquals(yesterday.get(Calendar.DAY_OF_MONTH), edited.getDay());
        assertEquals("09:08:07", edited.getTimePartAsString());
        // Zero pieces today, because the only record now lies on yesterday.
        assertEquals("0 pcs", ((TextView) view(0, R.id.summaryDailyAmount)).getText().toString());
        assertEquals(edited.getFullDateExceptSecondsAsString(DateHelper.DateFormat.M_D_Y, DateHelper.HourFormat.HOUR_12),
                ((TextView) view(0, R.id.lastCigaretteRecordsDateTime1)).getText().toString());
        // History's daily list is empty, because its one record moved to another day.
        assertEquals(0, ((RecyclerView) view(1, R.id.dailyCigarettesRecycler)).getAdapter().getItemCount());
    }

    @Test
    public void editSheetKeepsTheDateTimeAtOrBeforeNow() {
        start(true);
        click(view(0, R.id.addCigaretteButton));
        click(view(0, R.id.lastCigaretteRecordsEdit1));
        View sheet = sheet("editCigaretteRecordFragment").requireView();
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        DateTimePicker picker = sheet.findViewById(R.id.editDialogDateTimePicker);
        // A moment a year ahead is not stored as picked: the saved time must come out at or before
        // now.
        picker.init(nextYear.get(Calendar.YEAR), 0, 1, 0, 0, 0);
        click(sheet.findViewById(R.id.editDialogApplyButton));
        assertTrue(DatabaseHelper.getInstance(activity).getLastCigarettes(1)[0].getTime() <= DateHelper.getNowAsSeconds());
    }

    @Test
    public void deleteSheetCancelKeepsTheRecordAndApplyDeletesIt() {
        start(true);
        click(view(0, R.id.addCigaretteButton));
        RecyclerView history = view(1, R.id.dailyCigarettesRecycler);
        // The RecyclerView creates its row views only during layout, so without this measure and
        // layout getChildAt(0) would give null.
        history.measure(0, 0);
        history.layout(0, 0, 1000, 1000);
        View row = history.getChildAt(0);

        click(row.findViewById(R.id.cigaretteRecordsRecyclerDelete));
        click(sheet("deleteCigaretteRecordFragment").requireView().findViewById(R.id.deleteDialogCancelButton));
        assertNull(sheet("deleteCigaretteRecordFragment"));
        // Asking for up to eight records and getting one shows that Cancel left the record in
        // place.
        assertEquals(1, DatabaseHelper.getInstance(activity).getLastCigarettes(8).length);

        click(row.findViewById(R.id.cigaretteRecordsRecyclerDelete));
        click(sheet("deleteCigaretteRecordFragment").requireView().findViewById(R.id.deleteDialogApplyButton));
        assertEquals(0, DatabaseHelper.getInstance(activity).getLastCigarettes(8).length);
        // The first Home row shows "-" once no record is left.
        assertEquals("-", ((TextView) view(0, R.id.lastCigaretteRecordsDateTime1)).getText().toString());
        assertEquals(0, history.getAdapter().getItemCount());
        // Today's index in the weekly chart is the whole number of DAY lengths since the start of
        // the week. For example, two and a half days after the start of the week gives 2.
        int today = (int) ((DateHelper.getNowAsSeconds() - DateHelper.getStartOfWeek(DateHelper.getNowAsSeconds())) / DateHelper.DAY);
        // weeklyBarChartData is a static field on ChartsFragment, so this checks that the chart
        // data was rebuilt after the delete.
        assertEquals(0, ChartsFragment.weeklyBarChartData.summaryList.get(today).totalCigarettes);
    }

    @Test
    public void editAndDeleteSheetsKeepTheirRecordWhenTheActivityIsRecreated() {
        start(true);
        click(view(0, R.id.addCigaretteButton));
        click(view(0, R.id.lastCigaretteRecordsEdit1));
        // The recreated activity replaces the old one, so the later helper calls reach the live
        // instance; idle then lets the pending work run.
        activity = controller.recreate().get();
        idle();
        View sheet = sheet("editCigaretteRecordFragment").requireView();
        // The edit sheet survives the recreation and still shows its record's price.
        assertEquals("1,00", ((EditText) sheet.findViewById(R.id.price_edit)).getText().toString());
        click(sheet.findViewById(R.id.editDialogCancelButton));

        click(view(0, R.id.lastCigaretteRecordsDelete1));
        activity = controller.recreate().get();
        idle();
        // The delete sheet also survives recreation, and applying it still removes the record.
        click(sheet("deleteCigaretteRecordFragment").requireView().findViewById(R.id.deleteDialogApplyButton));
        assertEquals(0, DatabaseHelper.getInstance(activity).getLastCigarettes(8).length);
    }
}
