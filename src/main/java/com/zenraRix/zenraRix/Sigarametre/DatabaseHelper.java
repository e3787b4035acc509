package com.zenraRix.zenraRix.Sigarametre;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Calendar;

/**
 * All callers share the single instance from getInstance. Timestamps are stored as whole seconds,
 * not milliseconds.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String databaseName = "sigarametredb";

    private static final int databaseVersion = 1;

    private static DatabaseHelper instance = null;

    /**
     * The first call creates the helper with the context passed at that time; later calls return
     * it and ignore their context.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context, databaseName, null, databaseVersion);
        }

        return instance;
    }

    private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createDatabase(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a move to version 2 runs createDatabase; any other version change leaves the schema
        // as it is.
        if (newVersion == 2) {
            createDatabase(db);
        }
    }

    /**
     * @param db
     * @description create the database
     */
    private void createDatabase(SQLiteDatabase db) {
        // Column order is id, unit_price, date_time. The readers below depend on this order
        // through SELECT * and getInt(0), getDouble(1), getLong(2).
        db.execSQL("CREATE TABLE cigarettes (id INTEGER PRIMARY KEY AUTOINCREMENT, unit_price REAL, date_time INT)");
        db.execSQL("CREATE TABLE user (package_price REAL)");
        // The user table is seeded with exactly one row, so the package_price queries below always
        // find a first row.
        db.execSQL("INSERT INTO user(package_price) VALUES (20)");
    }


    public void addCigarette() {
        SQLiteDatabase db = getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT package_price FROM user", null);
        cursor.moveToFirst();
        double packagePrice = cursor.getDouble(0);

        cursor.close();

        // A package is counted as 20 cigarettes: a package price of 20 gives a unit price of 1.0.
        // The price is fixed when the record is added, so later package price changes do not alter
        // earlier records.
        double unitPrice = packagePrice / 20;
        // Records are stamped with the current time in seconds.
        long dateTimeInSeconds = DateHelper.getNowAsSeconds();

        ContentValues values = new ContentValues();
        values.put("unit_price", unitPrice);
        values.put("date_time", dateTimeInSeconds);
        db.insert("cigarettes", null, values);

    }


    public void setPackagePrice(double price) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("package_price", price);
        db.update("user", values, "", new String[] {});
    }

    public double getPackagePrice() {
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT package_price FROM user", null);
        cursor.moveToFirst();
        double packagePrice = cursor.getDouble(0);

        cursor.close();

        return packagePrice;
    }

    /**
     * @description insert a new record to database with unit price retrieved from user and user specified currentTimeSeconds
     * @param currentTimeSeconds
     */
    public void addCigarette(long currentTimeSeconds) {
        SQLiteDatabase db = getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT package_price FROM user", null);
        cursor.moveToFirst();
        double packagePrice = cursor.getDouble(0);

        cursor.close();

        ContentValues values = new ContentValues();
        // Same per-cigarette price as the other addCigarette (package price / 20), but the
        // timestamp comes from the caller.
        values.put("unit_price", packagePrice / 20);
        values.put("date_time", currentTimeSeconds);

        db.insert("cigarettes", null, values);
    }

    /**
     * @description delete user specified cigarette record by using unique id of cigarette record
     * @param id unique id of cigarette record
     */
    public void deleteCigarette(int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("cigarettes", "id=?", new String[] {id + ""});
    }

    /**
     * @description update specified cigarette record's unit price and datetime value
     * @param id id of cigarette record that will be updated
     * @param newUnitPrice user specified new price value
     * @param newDatetime user specified new datetime value
     */
    public void updateCigarette(int id, double newUnitPrice, long newDatetime) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("unit_price", newUnitPrice);
        values.put("date_time", newDatetime);

        db.update("cigarettes", values, "id=?", new String[] {id + ""});
    }

    /**
     * @description takes a range of datetime and returns an object which contains summary of db records (total number of cigarettes, total money spent on cigarettes and period text)
     * @param startTimeInSeconds beginning of interval
     * @param endTimeInSeconds end of interval
     * @return CigaretteRecordsSummary object(MODEL)
     */
    public CigaretteRecordsSummary getSummaryBetween(long startTimeInSeconds, long endTimeInSeconds) {
        SQLiteDatabase db = getReadableDatabase();

        // Both bounds are inclusive. COUNT(*) always returns one row, so moveToFirst lands on a
        // row even when the range holds no records.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) AS count, SUM(unit_price) AS expense FROM cigarettes WHERE date_time >= " + startTimeInSeconds + " AND date_time <= " + endTimeInSeconds, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        double expense = cursor.getDouble(1);

        cursor.close();

        // The period text starts empty; the chart builders below fill it in.
        return new CigaretteRecordsSummary(startTimeInSeconds, endTimeInSeconds, "", count, expense);
    }

    /**
     * @description retrieve last x number of cigarette records
     * @param numberOfRecords
     * @return CigaretteRecord list that is wanted
     */
    public CigaretteRecord[] getLastCigarettes(int numberOfRecords) {
        SQLiteDatabase db = getReadableDatabase();

        // The newest records come first. The limit is a number, so it goes straight into the SQL
        // text.
        Cursor cursor = db.rawQuery("SELECT * FROM cigarettes ORDER BY date_time DESC LIMIT " + numberOfRecords, null);

        // The array is sized from the cursor count, so the loop fills it exactly. No rows gives an
        // empty array, because isAfterLast is already true.
        CigaretteRecord[] records = new CigaretteRecord[cursor.getCount()];

        int count = 0;
        cursor.moveToFirst();

        while(!cursor.isAfterLast()) {
            records[count] = new CigaretteRecord(cursor.getInt(0), cursor.getDouble(1), cursor.getLong(2));
            count++;
            cursor.moveToNext();
        }
        cursor.close();

        return records;
    }

    /**
     * @description filter database records by given 2 long values which represent an interval and return CigaretteRecord array object which contains desired database records
     * @param startTimeInSeconds beginning value of period
     * @param endTimeInSeconds ending value of period
     * @param descOrderBool if true, records are ordered by descending datetime, otherwise ascending
     * @return filtered CigaretteRecords list
     */
    public CigaretteRecord[] getCigarettesBetween(long startTimeInSeconds, long endTimeInSeconds, boolean descOrderBool) {
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor;
        if (descOrderBool == true) {
            // Both queries differ only in sort direction; the bounds are inclusive, as in
            // getSummaryBetween.
            cursor = db.rawQuery("SELECT * FROM cigarettes WHERE date_time >= " + startTimeInSeconds + " AND date_time <= " + endTimeInSeconds + " ORDER BY date_time DESC", null);
        } else {
            cursor = db.rawQuery("SELECT * FROM cigarettes WHERE date_time >= " + startTimeInSeconds + " AND date_time <= " + endTimeInSeconds + " ORDER BY date_time ASC", null);
        }
        cursor.moveToFirst();
        CigaretteRecord[] records = new CigaretteRecord[cursor.getCount()];

        int count = 0;
        cursor.moveToFirst();

        while(!cursor.isAfterLast()) {
            records[count] = new CigaretteRecord(cursor.getInt(0), cursor.getDouble(1), cursor.getLong(2));
            count++;
            cursor.moveToNext();
        }
        cursor.close();

        return records;
    }

    /**
     * @description overloading of getCigarettesBetween method, records are returned without explicit ordering
     * @see DatabaseHelper#getCigarettesBetween(long, long, boolean)
     * @param startTimeInSeconds
     * @param endTimeInSeconds
     * @return filtered CigaretteRecords list
     */
    public CigaretteRecord[] getCigarettesBetween(long startTimeInSeconds, long endTimeInSeconds) {
        SQLiteDatabase db = getReadableDatabase();

        // Without ORDER BY, SQLite does not promise any row order.
        Cursor cursor = db.rawQuery("SELECT * FROM cigarettes WHERE date_time >= " + startTimeInSeconds + " AND date_time <= " + endTimeInSeconds, null);
        cursor.moveToFirst();
        CigaretteRecord[] records = new CigaretteRecord[cursor.getCount()];

        int count = 0;
        cursor.moveToFirst();

        while(!cursor.isAfterLast()) {
            records[count] = new CigaretteRecord(cursor.getInt(0), cursor.getDouble(1), cursor.getLong(2));
            count++;
            cursor.moveToNext();
        }
        cursor.close();

        return records;
    }

    /**
     * @description returns chart data which they ar seperated by hours
     * @param startTimeInSeconds a time value within the wanted day, as seconds
     * @return ChartData object
     */
    public ChartData getDailyChartData(long startTimeInSeconds) {
        SQLiteDatabase db = getReadableDatabase();

        ChartData data = new ChartData();

        // The input may be any moment of the day; it is moved back to 00:00:00 first.
        startTimeInSeconds = DateHelper.getStartOfDayAsSeconds(startTimeInSeconds);
        // Each window is one hour, inclusive at both ends: starting at 0 it covers seconds 0 to
        // 3599.
        long endTimeInSeconds = startTimeInSeconds + DateHelper.HOUR - 1;

        CigaretteRecordsSummary summary = null;
        int summaryHour = 0;
        while (summaryHour < 24) {
            summary = getSummaryBetween(startTimeInSeconds, endTimeInSeconds);
            // The post-increment runs before the right-hand read, so the first label is "0 - 1"
            // and the last is "23 - 24".
            summary.period = (summaryHour++) + " - " + summaryHour;

            data.addChartRecord(summary);

            startTimeInSeconds += DateHelper.HOUR;
            endTimeInSeconds += DateHelper.HOUR;
        }

        return data;
    }

    /**
     * @description return chart data where results are shows as daily basis
     * @param context
     * @param startTimeInSeconds beginning of the week
     * @return object of corresponding week charts data
     */
    public ChartData getWeeklyChartData(Context context, long startTimeInSeconds) {
        Log.d("DEBUG", "getWeeklyChartData data START");
        ChartData data = new ChartData();

        // Weeks begin on Monday at 00:00 (see DateHelper.getStartOfWeek). Each of the 7 windows
        // covers one calendar day, from its 00:00:00 to its 23:59:59.
        long beginWeek = DateHelper.getStartOfWeek(startTimeInSeconds);
        long endWeek = DateHelper.getEndOfDayAsSeconds(beginWeek);
        CigaretteRecordsSummary summary = null;

        for (int i = 0; i < 7; i++) {
            summary = getSummaryBetween(beginWeek, endWeek);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(beginWeek * 1000);

            // Label is the day of month, a newline, then the short month name.
            summary.period = calendar.get(Calendar.DAY_OF_MONTH) + "\n" + DateHelper.getShorteningOfMonthByIndex(context, calendar.get(Calendar.MONTH));

            data.addChartRecord(summary);

            beginWeek = endWeek + 1;
            endWeek = DateHelper.getEndOfDayAsSeconds(beginWeek);
        }

        Log.d("DEBUG", "getWeeklyChartData data END");
        return data;
    }

    /**
     * @description return chart data of selected calendar month which are shown as daily basis
     * @param context
     * @param startTimeInSeconds beginning of the month
     * @return ChartData object of selected month
     */
    public ChartData getMonthlyChartData(Context context, long startTimeInSeconds) {
        ChartData data = new ChartData();

        startTimeInSeconds = DateHelper.getStartOfMonth(startTimeInSeconds);
        long endTimeInSeconds = DateHelper.getEndOfDayAsSeconds(startTimeInSeconds);

        CigaretteRecordsSummary summary = null;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTimeInSeconds * 1000);
        // The loop count is the real length of this month, 28 to 31 days, so every day gets one
        // bar.
        int maxDays = calendar.getActualMaximum(Calendar.DATE);

        for (int i = 0; i < maxDays; i++) {
            summary = getSummaryBetween(startTimeInSeconds, endTimeInSeconds);

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(startTimeInSeconds * 1000);

            summary.period = c.get(Calendar.DAY_OF_MONTH) + "";

            data.addChartRecord(summary);

            startTimeInSeconds = endTimeInSeconds + 1;
            endTimeInSeconds = DateHelper.getEndOfDayAsSeconds(startTimeInSeconds);
        }

        return data;
    }

    /**
     * @description return chart data which get returned is shown by monthly basis
     * @param activity
     * @param startTimeInSeconds beginning of the year
     * @return corresponding ChartData of the year
     */
    public ChartData getYearlyChartData(MainActivity activity, long startTimeInSeconds) {
        ChartData data = new ChartData();

        CigaretteRecordsSummary summary = null;

        startTimeInSeconds = DateHelper.getStartOfYear(startTimeInSeconds);
        long endTimeInSeconds = DateHelper.getEndOfMonth(startTimeInSeconds);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTimeInSeconds * 1000);

        for (int i = 0; i < 12; i++) {
            summary = getSummaryBetween(startTimeInSeconds, endTimeInSeconds);

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(startTimeInSeconds * 1000);

            summary.period = DateHelper.getShorteningOfMonthByIndex(activity, c.get(Calendar.MONTH));
            data.addChartRecord(summary);

            // The next month starts right after the end of the month just labelled, and its
            // window ends at its own last second.
            startTimeInSeconds = endTimeInSeconds + 1;
            endTimeInSeconds = DateHelper.getEndOfMonth(startTimeInSeconds);
        }
        
        return data;
    }
}
