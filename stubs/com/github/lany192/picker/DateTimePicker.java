/*
 * Stand-in for the date-time picker library view, which no reachable registry serves: six
 * NumberPickers for year, month (0-based, shown 1 to 12), day, hour, minute and second. The
 * picked moment is kept at or before the maximum date.
 */
package com.github.lany192.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DateTimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private final NumberPicker year, month, day, hour, minute, second;
    private final Paint dividerPaint = new Paint();
    private long maxDate = Long.MAX_VALUE;

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        dividerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        year = addPicker(1970, 2100);
        year.setWrapSelectorWheel(false);
        month = addPicker(0, 11);
        String[] monthNumbers = new String[12];
        for (int i = 0; i < 12; i++) monthNumbers[i] = String.valueOf(i + 1);
        month.setDisplayedValues(monthNumbers);
        day = addPicker(1, 31);
        hour = addPicker(0, 23);
        minute = addPicker(0, 59);
        second = addPicker(0, 59);
    }

    private NumberPicker addPicker(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setSelectionDividerHeight(0);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public void init(int year, int month, int dayOfMonth, int hourOfDay, int minute, int second) {
        this.year.setValue(year);
        this.month.setValue(month);
        updateDayRange();
        this.day.setValue(dayOfMonth);
        this.hour.setValue(hourOfDay);
        this.minute.setValue(minute);
        this.second.setValue(second);
        keepWithinMaxDate();
    }

    public void setMaxDate(long maxDateInMillis) {
        maxDate = maxDateInMillis;
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(maxDate);
        year.setMaxValue(max.get(Calendar.YEAR));
        keepWithinMaxDate();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        updateDayRange();
        keepWithinMaxDate();
    }

    private void updateDayRange() {
        Calendar firstOfMonth = Calendar.getInstance();
        firstOfMonth.clear();
        firstOfMonth.set(year.getValue(), month.getValue(), 1);
        day.setMaxValue(firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void keepWithinMaxDate() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(getYear(), getMonth(), getDayOfMonth(), getHourOfDay(), getMinute(), getSecond());
        if (picked.getTimeInMillis() <= maxDate) return;
        picked.setTimeInMillis(maxDate);
        init(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH),
                picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), picked.get(Calendar.SECOND));
    }

    /** Two lines across the pickers frame the selected row. */
    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            ((NumberPicker) getChildAt(i)).setTextColor(color);
        }
    }

    /** A NumberPicker draws all its values in one colour, the selected one included. */
    public void setSelectedTextColor(int color) {
        setTextColor(color);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float top = getHeight() / 3f, bottom = 2 * getHeight() / 3f;
        canvas.drawLine(0, top, getWidth(), top, dividerPaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, dividerPaint);
    }

    public int getYear() {
        return year.getValue();
    }

    public int getMonth() {
        return month.getValue();
    }

    public int getDayOfMonth() {
        return day.getValue();
    }

    public int getHourOfDay() {
        return hour.getValue();
    }

    public int getMinute() {
        return minute.getValue();
    }

    public int getSecond() {
        return second.getValue();
    }
}
