/*
 * Shows three bar charts of smoking history (a week by weekday, a month by day, a year by month)
 * and lets the user page each one through time and switch every chart between expense and
 * cigarette-count values. The selected time of each chart is kept in static seconds fields, so it
 * outlives the view. Arrow clicks shift those seconds, start that chart's retriever and relabel
 * its date button. The bind methods read the static ChartData fields and the currencyMode flag to
 * fill each BarChart, and they colour bars by a theme gradient.
 */
package com.zenraRix.zenraRix.Sigarametre;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChartsFragment extends Fragment {
    /**
     * Set to the fragment whose view was created most recently and never cleared by this class.
     */
    public static ChartsFragment instance;

    /**
     * Weekly chart data read by the bind methods and the mode listener; this class never assigns
     * these three fields, and each bind method dereferences its field without a null check.
     */
    public static ChartData weeklyBarChartData;
    public static ChartData monthlyBarChartData;
    public static ChartData yearlyBarChartData;
    /**
     * Unix time in seconds inside the period each chart shows. The value 0 means unset and is
     * replaced with the current time by initSelectedSeconds. Being static, these values survive
     * recreation of the fragment's view.
     */
    public static long selectedWeeklyBarSeconds;
    public static long selectedMonthlyBarSeconds;
    public static long selectedYearlyBarSeconds;

    /**
     * True shows expense values and false shows cigarette counts; bars, axis labels and markers
     * all read it when they are built or drawn.
     */
    private boolean currencyMode;
    /**
     * Read when each chart is bound; it is overwritten from the theme's plainTextColor attribute
     * before binding, so black applies only if no activity is attached.
     */
    private static int barTextColor = Color.BLACK;

    private BarChart weeklyBarChart;
    private BarChart monthlyBarChart;
    private BarChart yearlyBarChart;
    private Button weeklyChartDateSelectButton;
    private ImageButton weeklyChartDateDecreaseButton;
    private ImageButton weeklyChartDateIncreaseButton;
    private Button monthlyChartDateSelectButton;
    private ImageButton monthlyChartDateDecreaseButton;
    private ImageButton monthlyChartDateIncreaseButton;
    private Button yearlyChartDateSelectButton;
    private ImageButton yearlyChartDateDecreaseButton;
    private ImageButton yearlyChartDateIncreaseButton;
    private Button currencyModeButton;
    private Button amountModeButton;

    private MonthlyChartDataRetriever monthlyChartDataRetriever;
    private YearlyChartDataRetriever yearlyChartDataRetriever;
    private WeeklyChartDataRetriever weeklyChartDataRetriever;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be looked up before the listener, label and colour steps below, because
        // those steps use the button fields.
        View view = inflater.inflate(R.layout.charts_fragment, container, false);

        instance = this;

        getViews(view);

        registerEventListeners();

        initSelectedSeconds();

        updateAmountButtonText();

        // The mode is reset to currency every time the view is created, unlike the selected dates,
        // which are static and keep their values.
        currencyMode = true;
        setButtonColors(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the retrievers with the current selections. Drawing is done by bindAllChartDatas
        // or the per-chart bind methods, which this class calls only from the mode buttons.
        retrieveChartsData();
        setDateSelectionTexts();
    }

    private void registerEventListeners() {
        // The string argument picks the switch branch in the listener, so it must match the case
        // labels "weekly", "monthly" or "yearly" exactly; any other value makes a click do
        // nothing.
        weeklyChartDateIncreaseButton.setOnClickListener(new ChartIncreaseButtonsClickListener("weekly"));
        monthlyChartDateIncreaseButton.setOnClickListener(new ChartIncreaseButtonsClickListener("monthly"));
        yearlyChartDateIncreaseButton.setOnClickListener(new ChartIncreaseButtonsClickListener("yearly"));

        weeklyChartDateDecreaseButton.setOnClickListener(new ChartDecreaseButtonsClickListener("weekly"));
        monthlyChartDateDecreaseButton.setOnClickListener(new ChartDecreaseButtonsClickListener("monthly"));
        yearlyChartDateDecreaseButton.setOnClickListener(new ChartDecreaseButtonsClickListener("yearly"));

        currencyModeButton.setOnClickListener(new ChangeChartModeClickListener(true));
        amountModeButton.setOnClickListener(new ChangeChartModeClickListener(false));
    }

    /**
     * Switches every chart between currency and count mode. A click on the mode that is already
     * active does nothing, so the charts are not rebound or re-animated needlessly.
     */
    private class ChangeChartModeClickListener implements View.OnClickListener {
        private boolean isCurrencyButton;

        public ChangeChartModeClickListener(boolean isCurrencyButton) {
            this.isCurrencyButton = isCurrencyButton;
        }

        @Override
        public void onClick(View view) {
            // Mode changes are ignored until all three datasets exist, because bindAllChartDatas
            // rebinds all three charts and would dereference a null dataset.
            if(monthlyBarChartData == null || weeklyBarChartData == null || yearlyBarChartData == null) return;

            if(isCurrencyButton){
                if(currencyMode) return;

                currencyMode = true;

                setButtonColors(true);
                // Each chart is rebuilt rather than restyled, because the bar values themselves
                // switch between totalExpense and totalCigarettes.
                bindAllChartDatas();
            }
            else {
                if(!currencyMode) return;

                currencyMode = false;

                setButtonColors(false);
                bindAllChartDatas();
            }
        }
    }

    /**
     * Moves one chart back by one period, starts a retrieval for the new time and relabels that
     * chart's date button.
     */
    private class ChartDecreaseButtonsClickListener implements View.OnClickListener {
        private String chartType;

        public ChartDecreaseButtonsClickListener(String chartType) {
            this.chartType = chartType;
        }

        @Override
        public void onClick(View view) {
            switch(chartType){
                case "weekly":
                    // Steps by a fixed WEEK, 604800 seconds (7 × 24 × 3600), rather than by
                    // calendar week, so a daylight-saving change can move the wall-clock time by an
                    // hour.
                    selectedWeeklyBarSeconds = selectedWeeklyBarSeconds - DateHelper.WEEK;
                    retrieveWeeklyChartData();
                    setTextOfWeeklyChart();
                    break;
                // Calendar.add clamps the day of month. For example, 31 March minus one month
                // gives the last day of February, and a further step gives the 28th or 29th of
                // January. The day drifts, but the month stays correct, and the month label only
                // uses the start of the month.
                case "monthly":
                    Calendar monthlyCalendar = Calendar.getInstance();
                    // The stored value is in seconds, while Calendar works in milliseconds; the
                    // long multiplication cannot overflow for realistic dates.
                    monthlyCalendar.setTimeInMillis(selectedMonthlyBarSeconds*1000);
                    monthlyCalendar.add(Calendar.MONTH, -1);
                    selectedMonthlyBarSeconds = monthlyCalendar.getTimeInMillis()/1000;

                    retrieveMonthlyChartData();
                    setTextOfMonthlyChart();
                    break;
                case "yearly":
                    Calendar yearlyCalendar = Calendar.getInstance();
                    yearlyCalendar.setTimeInMillis(selectedYearlyBarSeconds*1000);
                    // Setting the year on a lenient Calendar rolls invalid dates forward. For
                    // example, 29 February 2024 set to 2023 becomes 1 March 2023, which is still
                    // in the intended year.
                    yearlyCalendar.set(Calendar.YEAR, yearlyCalendar.get(Calendar.YEAR) - 1);
                    selectedYearlyBarSeconds = yearlyCalendar.getTimeInMillis()/1000;

                    retrieveYearlyChartData();
                    setTextOfYearlyChart();
                    break;
            }
        }
    }

    /**
     * Mirrors the decrease listener, stepping one week, month or year forward with the same
     * clamping and rollover rules.
     */
    private class ChartIncreaseButtonsClickListener implements View.OnClickListener {
        private String chartType;

        public ChartIncreaseButtonsClickListener(String chartType) {
            this.chartType = chartType;
        }

        @Override
        public void onClick(View view) {
            switch(chartType){
                case "weekly":
                    selectedWeeklyBarSeconds = selectedWeeklyBarSeconds + DateHelper.WEEK;
                    retrieveWeeklyChartData();
                    setTextOfWeeklyChart();
                    break;
                case "monthly":
                    Calendar monthlyCalendar = Calendar.getInstance();
                    monthlyCalendar.setTimeInMillis(selectedMonthlyBarSeconds*1000);
                    monthlyCalendar.add(Calendar.MONTH, 1);
                    selectedMonthlyBarSeconds = monthlyCalendar.getTimeInMillis()/1000;

                    retrieveMonthlyChartData();
                    setTextOfMonthlyChart();
                    break;
                case "yearly":
                    Calendar yearlyCalendar = Calendar.getInstance();
                    yearlyCalendar.setTimeInMillis(selectedYearlyBarSeconds*1000);
                    yearlyCalendar.set(Calendar.YEAR, yearlyCalendar.get(Calendar.YEAR) + 1);
                    selectedYearlyBarSeconds = yearlyCalendar.getTimeInMillis()/1000;

                    retrieveYearlyChartData();
                    setTextOfYearlyChart();
                    break;
            }
        }
    }

    /**
     * Each lookup depends on the id existing in charts_fragment; a missing id leaves a null field,
     * and the listener and label code would then fail.
     */
    private void getViews(View view) {
        weeklyBarChart = view.findViewById(R.id.weeklyBarChart);
        monthlyBarChart = view.findViewById(R.id.monthlyBarChart);
        yearlyBarChart = view.findViewById(R.id.yearlyBarChart);
        weeklyChartDateSelectButton = view.findViewById(R.id.chartWeeklyDateSelectButton);
        weeklyChartDateDecreaseButton = view.findViewById(R.id.chartWeeklyDecreaseDateButton);
        weeklyChartDateIncreaseButton = view.findViewById(R.id.chartWeeklyIncreaseDateButton);
        monthlyChartDateSelectButton = view.findViewById(R.id.chartMonthlyDateSelectButton);
        monthlyChartDateDecreaseButton = view.findViewById(R.id.chartMonthlyDecreaseDateButton);
        monthlyChartDateIncreaseButton = view.findViewById(R.id.chartMonthlyIncreaseDateButton);
        yearlyChartDateSelectButton = view.findViewById(R.id.chartYearlyDateSelectButton);
        yearlyChartDateDecreaseButton = view.findViewById(R.id.chartYearlyDecreaseDateButton);
        yearlyChartDateIncreaseButton = view.findViewById(R.id.chartYearlyIncreaseDateButton);
        currencyModeButton = view.findViewById(R.id.currencyModeButton);
        amountModeButton = view.findViewById(R.id.amountModeButton);
    }

    /**
     * Fills only the selections that are still 0, so dates chosen earlier survive when the view is
     * recreated.
     */
    private void initSelectedSeconds() {
        if(selectedWeeklyBarSeconds == 0)
            selectedWeeklyBarSeconds = Calendar.getInstance().getTimeInMillis()/1000;

        if(selectedMonthlyBarSeconds == 0)
            selectedMonthlyBarSeconds = Calendar.getInstance().getTimeInMillis()/1000;

        if(selectedYearlyBarSeconds == 0)
            selectedYearlyBarSeconds = Calendar.getInstance().getTimeInMillis()/1000;
    }

    /**
     * Builds the currency button label by replacing every "?" in the expense_currency string with
     * the currency from shared preferences. The method does nothing when no activity is attached
     * or its pref field is null.
     */
    public void updateAmountButtonText(){
        if(getActivity() == null) return;

        // The cast assumes that the host activity is always a MainActivity.
        MainActivity activity = (MainActivity)getActivity();

        if(activity.pref == null) return;

        String currency = SharedPreferencesManager.getCurrency(activity.pref, activity);
        currencyModeButton.setText(getResources().getString(R.string.expense_currency).replace("?", currency));
    }

    /**
     * Starts all three retrievals one after another; each one uses that chart's selected seconds
     * at the time of the call.
     */
    public void retrieveChartsData(){
        retrieveWeeklyChartData();
        retrieveMonthlyChartData();
        retrieveYearlyChartData();
    }

    private void retrieveWeeklyChartData(){
        // Each call creates a new retriever and replaces the stored reference. This class does not
        // cancel an earlier one that may still be running.
        weeklyChartDataRetriever = new WeeklyChartDataRetriever((MainActivity) getActivity());
        weeklyChartDataRetriever.execute(selectedWeeklyBarSeconds);
    }

    private void retrieveMonthlyChartData(){
        monthlyChartDataRetriever = new MonthlyChartDataRetriever((MainActivity) getActivity());
        monthlyChartDataRetriever.execute(selectedMonthlyBarSeconds);
    }

    private void retrieveYearlyChartData(){
        yearlyChartDataRetriever = new YearlyChartDataRetriever((MainActivity) getActivity());
        yearlyChartDataRetriever.execute(selectedYearlyBarSeconds);
    }

    /**
     * Returns early when the fragment is detached, because the labels need the activity for date
     * formats and month names.
     */
    public void setDateSelectionTexts(){
        if(getActivity() == null) return;

        setTextOfWeeklyChart();
        setTextOfMonthlyChart();
        setTextOfYearlyChart();
    }

    /**
     * Labels the week as its start and end dates, for example "3 Jun - 9 Jun", depending on what
     * getDayAndMonthWellPrinted returns. Calendar.MONTH is zero-based (January is 0) when it is
     * passed to the helper.
     */
    private void setTextOfWeeklyChart() {
        Calendar calendarBarStart = Calendar.getInstance();
        calendarBarStart.setTimeInMillis(DateHelper.getStartOfWeek(selectedWeeklyBarSeconds)*1000);

        Calendar calendarBarEnd = Calendar.getInstance();
        calendarBarEnd.setTimeInMillis(DateHelper.getEndOfWeek(selectedWeeklyBarSeconds)*1000);

        if(getActivity() != null){
            MainActivity mainActivity = (MainActivity) getActivity();
            weeklyChartDateSelectButton.setText(
                    DateHelper.getDayAndMonthWellPrinted(calendarBarStart.get(Calendar.DAY_OF_MONTH),
                            calendarBarStart.get(Calendar.MONTH), mainActivity.getDateFormat())
                            + " - " +
                            DateHelper.getDayAndMonthWellPrinted(calendarBarEnd.get(Calendar.DAY_OF_MONTH),
                                    calendarBarEnd.get(Calendar.MONTH), mainActivity.getDateFormat()));
        }
    }

    /**
     * Labels the month as a short month name and year, read from the start of the selected month
     * so that the day-of-month drift from arrow steps does not matter.
     */
    private void setTextOfMonthlyChart() {
        Calendar calendarBar = Calendar.getInstance();
        calendarBar.setTimeInMillis(DateHelper.getStartOfMonth(selectedMonthlyBarSeconds)*1000);

        monthlyChartDateSelectButton.setText(DateHelper.getShorteningOfMonthByIndex(getActivity(), calendarBar.get(Calendar.MONTH))
                + " " + calendarBar.get(Calendar.YEAR));
    }

    /**
     * Only the year is read, so taking the start of the month still yields the selected year for
     * any time inside it.
     */
    private void setTextOfYearlyChart() {
        Calendar calendarBar = Calendar.getInstance();
        calendarBar.setTimeInMillis(DateHelper.getStartOfMonth(selectedYearlyBarSeconds)*1000);

        yearlyChartDateSelectButton.setText("" + calendarBar.get(Calendar.YEAR));
    }

    /**
     * Precondition: all three static ChartData fields must be non-null. The text colour is
     * resolved from the current theme before binding, so a theme change is picked up on the next
     * bind.
     */
    public void bindAllChartDatas() {
        if(getActivity() == null) return;

        Resources.Theme currentTheme = getActivity().getTheme();
        TypedValue value = new TypedValue();
        currentTheme.resolveAttribute(R.attr.plainTextColor, value, true);
        barTextColor = value.data;

        bindDataToWeeklyBarChart();
        bindDataToMonthlyBarChart();
        bindDataToYearlyBarChart();
    }

    /**
     * Tooltip shown above a touched bar. Its chartType string chooses how the entry's x index and
     * y value are worded.
     */
    private class CustomMarkerView extends MarkerView {

        private TextView tvContent;
        private MPPointF mOffset;
        private String chartType;

        public CustomMarkerView (Context context, int layoutResource, String chartType) {
            super(context, layoutResource);

            this.chartType = chartType;

            tvContent = findViewById(R.id.chart_marker_tv);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // Weekly markers name the weekday for index x; monthly ones show x + 1 as the day
            // number, so index 0 is "1"; yearly ones name the month for index x. Currency mode
            // formats y with the currency sign, while count mode truncates y to an int, so 3.9
            // shows as 3. When the fragment is detached, the count format is used even in currency
            // mode.
            switch(chartType){
                case "weekly":
                    if(currencyMode && getActivity() != null)
                        tvContent.setText(DateHelper.getShorteningOfWeekByIndex(getActivity(), (int)e.getX())
                                + ": " + CurrencyHelper.parseCurrencyToStringWithCurrencySign(
                                        e.getY(), (MainActivity) getActivity()));
                    else
                        tvContent.setText(DateHelper.getShorteningOfWeekByIndex(getActivity(), (int)e.getX())
                                + ": " + ((int)e.getY()));
                    break;
                case "monthly":
                    if(currencyMode && getActivity() != null)
                        tvContent.setText((((int)e.getX())+1)
                                + ": " + CurrencyHelper.parseCurrencyToStringWithCurrencySign(
                                        e.getY(), (MainActivity) getActivity()));
                    else
                        tvContent.setText((((int)e.getX())+1) + ": " + ((int)e.getY()));
                    break;
                case "yearly":
                    if(currencyMode && getActivity() != null)
                        tvContent.setText(DateHelper.getShorteningOfMonthByIndex(getActivity(), (int)e.getX())
                                + ": " + CurrencyHelper.parseCurrencyToStringWithCurrencySign(
                                e.getY(), (MainActivity) getActivity()));
                    else
                        tvContent.setText(DateHelper.getShorteningOfMonthByIndex(getActivity(), (int)e.getX())
                                + ": " + ((int)e.getY()));
                    break;
            }

            // The base class measures and lays out the marker again after the text changes, so the
            // size used for the offset matches the new content.
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // The offset is computed once and reused. For example, a 120×60 marker gets (-60,
            // -60); later marker sizes do not change the cached offset.
            if(mOffset == null) {
                // center the marker horizontally and place it above the entry
                mOffset = new MPPointF(-(getWidth() / 2), -getHeight());
            }

            return mOffset;
        }
    }

    /**
     * Builds the weekly chart: bar i holds summary entry i as a count or expense, the x axis names
     * weekdays by index, and zero bars carry no label. The chart ends with a 500 ms vertical
     * animation.
     */
    public void bindDataToWeeklyBarChart(){
        setBarTextColor();

        ArrayList<BarEntry> values = new ArrayList<>();

        // Expenses are cast to float because BarEntry stores float values; very large amounts lose
        // precision.
        if(!currencyMode)
            for (int i = 0; i < weeklyBarChartData.summaryList.size(); i++) {
                values.add(new BarEntry(i, weeklyBarChartData.summaryList.get(i).totalCigarettes));
            }
        else
            for (int i = 0; i < weeklyBarChartData.summaryList.size(); i++) {
                values.add(new BarEntry(i, (float)weeklyBarChartData.summaryList.get(i).totalExpense));
            }

        String[] periodTexts = new String[7];

        for(int i = 0; i < weeklyBarChartData.getDataSize(); i++)
            periodTexts[i] = weeklyBarChartData.summaryList.get(i).period;

        // Bar x positions are list indexes, so the formatter turns index 0, 1, … into weekday
        // short names through DateHelper.
        ValueFormatter xAxisFormatter = new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return DateHelper.getShorteningOfWeekByIndex(getActivity(), (int) value);
            }
        };

        XAxis xAxis = weeklyBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps the axis from placing labels at fractional x values, where the int
        // cast would repeat a weekday name.
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setTextColor(barTextColor);

        YAxis leftAxis = weeklyBarChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(true);
        // A top space of 20 percent leaves room above the tallest bar for its value label; a
        // bottom space of 0 keeps zero bars on the axis line.
        leftAxis.setSpaceTop(20f);
        leftAxis.setSpaceBottom(0f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(Color.GRAY);
        leftAxis.setZeroLineWidth(0.7f);
        leftAxis.setTextColor(barTextColor);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Count mode shows whole numbers plainly and other values with one decimal, for
                // example 2.5 as "2.5". Currency mode uses the currency sign when an activity is
                // attached and otherwise two decimals. String.format uses the default locale, so
                // the separator may be a comma.
                if(!currencyMode) {
                    if (value == (int) value) {
                        return "" + ((int) value);
                    }
                    else {
                        return "" + String.format("%.1f", value);
                    }
                }else{
                    if(getActivity() == null){
                        return "" + String.format("%.2f", value);
                    }else{
                        return CurrencyHelper.parseCurrencyToStringWithCurrencySign(value, (MainActivity) getActivity());
                    }
                }
            }
        });

        BarDataSet barDataSet = new ColorfulBarDataSet(values, "No Of Employee");
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if(value == (int) value)
                    return "" + ((int) value);
                else
                    return "";
            }

            @Override
            public String getBarLabel(BarEntry barEntry) {
                // Zero-height bars get an empty label, so days without data show no "0" or "0.00"
                // text.
                if(barEntry.getY() != 0f)
                    if(currencyMode){
                        if(getActivity() == null){
                            return "" + String.format("%.2f", barEntry.getY());
                        }else{
                            return CurrencyHelper.parseCurrencyToStringWithCurrencySign(barEntry.getY(), (MainActivity) getActivity());
                        }
                    }
                    else
                        return "" + ((int)barEntry.getY());
                else
                    return "";
            }

            @Override
            public String getFormattedValue(float value) {
                // Same zero rule for callers that ask for a plain formatted value: non-zero values
                // are truncated to an int, for example 4.7 becomes "4".
                if(value != 0f)
                    return "" + ((int)value);
                else
                    return "";
            }
        });
        barDataSet.setValueTextColor(barTextColor);

        BarData barData = new BarData(barDataSet);
        YAxis rightAxis = weeklyBarChart.getAxisRight();
        // Only the left axis carries labels; disabling the right one stops the library from
        // drawing a duplicate scale.
        rightAxis.setEnabled(false);
        weeklyBarChart.setFitBars(true);
        weeklyBarChart.setData(barData);

        weeklyBarChart.setDoubleTapToZoomEnabled(false);
        weeklyBarChart.setPinchZoom(false);
        weeklyBarChart.setExtraBottomOffset(0f);
        weeklyBarChart.getDescription().setEnabled(false);
        // Zooming and scaling are off, but touch stays on so that a tap can still highlight a bar
        // and show the marker.
        weeklyBarChart.setScaleEnabled(false);
        weeklyBarChart.getLegend().setEnabled(false);
        weeklyBarChart.setTouchEnabled(true);

        weeklyBarChart.setMarker(new CustomMarkerView(getActivity(), R.layout.chart_marker, "weekly"));

        animateWeeklyChart();
    }

    /**
     * Builds the monthly chart the same way as the weekly one, but the x axis shows day numbers
     * and bars carry no value labels; values appear only through the marker.
     */
    public void bindDataToMonthlyBarChart(){
        setBarTextColor();

        ArrayList<BarEntry> values = new ArrayList<>();

        if(!currencyMode)
            for (int i = 0; i < monthlyBarChartData.summaryList.size(); i++) {
                values.add(new BarEntry(i, monthlyBarChartData.summaryList.get(i).totalCigarettes));
            }
        else
            for (int i = 0; i < monthlyBarChartData.summaryList.size(); i++) {
                values.add(new BarEntry(i, (float)monthlyBarChartData.summaryList.get(i).totalExpense));
            }

        String[] periodTexts = new String[monthlyBarChartData.getDataSize()];

        for(int i = 0; i < monthlyBarChartData.getDataSize(); i++)
            periodTexts[i] = monthlyBarChartData.summaryList.get(i).period;

        ValueFormatter xAxisFormatter = new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Turns a zero-based index into a day number, for example index 0 becomes "1" and
                // index 30 becomes "31".
                return (((int)value)+1) + "";
            }
        };

        XAxis xAxis = monthlyBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setTextColor(barTextColor);

        YAxis leftAxis = monthlyBarChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setSpaceTop(20f);
        leftAxis.setSpaceBottom(0f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(Color.GRAY);
        leftAxis.setZeroLineWidth(0.7f);
        leftAxis.setTextColor(barTextColor);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if(!currencyMode) {
                    if (value == (int) value) {
                        return "" + ((int) value);
                    }
                    else {
                        return "" + String.format("%.1f", value);
                    }
                }else{
                    if(getActivity() == null){
                        return "" + String.format("%.2f", value);
                    }else{
                        return CurrencyHelper.parseCurrencyToStringWithCurrencySign(value, (MainActivity) getActivity());
                    }
                }
            }
        });

        BarDataSet barDataSet = new ColorfulBarDataSet(values, "No Of Employee");
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if(value == (int) value)
                    return "" + ((int) value);
                else
                    return "";
            }

            // Always empty, so the many narrow monthly bars stay unlabelled.
            @Override
            public String getBarLabel(BarEntry barEntry) {
                return "";
            }
        });

        BarData barData = new BarData(barDataSet);
        YAxis rightAxis = monthlyBarChart.getAxisRight();
        rightAxis.setEnabled(false);
        monthlyBarChart.setFitBars(true);
        monthlyBarChart.setData(barData);

        monthlyBarChart.setDoubleTapToZoomEnabled(false);
        monthlyBarChart.setPinchZoom(false);
        monthlyBarChart.setExtraBottomOffset(0f);
        monthlyBarChart.getDescription().setEnabled(false);
        monthlyBarChart.setScaleEnabled(false);
        monthlyBarChart.getLegend().setEnabled(false);
        monthlyBarChart.setTouchEnabled(true);
        monthlyBarChart.setMarker(new CustomMarkerView(getActivity(), R.layout.chart_marker, "monthly"));

        animateMonthlyChart();
    }

    /**
     * Builds the yearly chart; its x labels come from the period text of each summary entry rather
     * than from DateHelper.
     */
    public void bindDataToYearlyBarChart(){
        setBarTextColor();

        ArrayList<BarEntry> values = new ArrayList<>();

        if(!currencyMode)
            for (int i = 0; i < yearlyBarChartData.summaryList.size(); i++) {
                values.add(new BarEntry(i, yearlyBarChartData.summaryList.get(i).totalCigarettes));
            }
        else
            for (int i = 0; i < yearlyBarChartData.summaryList.size(); i++) {
                values.add(new BarEntry(i, (float)yearlyBarChartData.summaryList.get(i).totalExpense));
            }

        // Sized to getDataSize() and filled from summaryList, so both must agree or the loop reads
        // past the list.
        String[] periodTexts = new String[yearlyBarChartData.getDataSize()];

        for(int i = 0; i < yearlyBarChartData.getDataSize(); i++)
            periodTexts[i] = yearlyBarChartData.summaryList.get(i).period;

        ValueFormatter xAxisFormatter = new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Precondition: the axis only asks for indexes from 0 up to the data size minus
                // one; any other value throws ArrayIndexOutOfBoundsException.
                return periodTexts[(int)value];
            }
        };

        XAxis xAxis = yearlyBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setTextColor(barTextColor);
        // Asks for twelve labels so that every month can get its own label, instead of the library
        // thinning them out.
        xAxis.setLabelCount(12);

        YAxis leftAxis = yearlyBarChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setSpaceTop(20f);
        leftAxis.setSpaceBottom(0f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(Color.GRAY);
        leftAxis.setZeroLineWidth(0.7f);
        leftAxis.setTextColor(barTextColor);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if(!currencyMode) {
                    if (value == (int) value) {
                        return "" + ((int) value);
                    }
                    else {
                        return "" + String.format("%.1f", value);
                    }
                }else{
                    if(getActivity() == null){
                        return "" + String.format("%.2f", value);
                    }else{
                        return CurrencyHelper.parseCurrencyToStringWithCurrencySign(value, (MainActivity) getActivity());
                    }
                }
            }
        });

        BarDataSet barDataSet = new ColorfulBarDataSet(values, "No Of Employee");
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if(value == (int) value)
                    return "" + ((int) value);
                else
                    return "";
            }

            @Override
            public String getBarLabel(BarEntry barEntry) {
                return "";
            }
        });

        BarData barData = new BarData(barDataSet);
        YAxis rightAxis = yearlyBarChart.getAxisRight();
        rightAxis.setEnabled(false);
        yearlyBarChart.setFitBars(true);
        yearlyBarChart.setData(barData);

        yearlyBarChart.setDoubleTapToZoomEnabled(false);
        yearlyBarChart.setPinchZoom(false);
        yearlyBarChart.setExtraBottomOffset(0f);
        yearlyBarChart.getDescription().setEnabled(false);
        yearlyBarChart.setScaleEnabled(false);
        yearlyBarChart.getLegend().setEnabled(false);
        yearlyBarChart.setTouchEnabled(true);
        yearlyBarChart.setMarker(new CustomMarkerView(getActivity(), R.layout.chart_marker, "yearly"));

        animateYearlyChart();
    }

    /**
     * Each animation grows the bars upward over 500 ms, and it runs on every bind, including mode
     * switches.
     */
    private void animateWeeklyChart() {
        weeklyBarChart.animateY(500);
    }

    private void animateMonthlyChart() {
        monthlyBarChart.animateY(500);
    }

    private void animateYearlyChart() {
        yearlyBarChart.animateY(500);
    }

    /**
     * The parameter shadows the currencyMode field; the active mode's button is tinted with
     * iconAndDrawableColor and the other with inactiveButtonColor. The method does nothing while
     * the fragment is detached.
     */
    private void setButtonColors(boolean currencyMode) {
        if(getActivity() == null) return;

        Resources.Theme currentTheme = getActivity().getTheme();
        TypedValue activeValue = new TypedValue();
        currentTheme.resolveAttribute(R.attr.iconAndDrawableColor, activeValue, true);
        int activeColor = activeValue.data;

        TypedValue inactiveValue = new TypedValue();
        currentTheme.resolveAttribute(R.attr.inactiveButtonColor, inactiveValue, true);
        int inactiveColor = inactiveValue.data;

        if(currencyMode){
            ViewCompat.setBackgroundTintList(currencyModeButton, ColorStateList.valueOf(activeColor));
            ViewCompat.setBackgroundTintList(amountModeButton, ColorStateList.valueOf(inactiveColor));
        }else{
            ViewCompat.setBackgroundTintList(amountModeButton, ColorStateList.valueOf(activeColor));
            ViewCompat.setBackgroundTintList(currencyModeButton, ColorStateList.valueOf(inactiveColor));
        }
    }

    /**
     * Called at the start of each bind so that the axis and value colours follow the current theme
     * even when the bind methods are called one at a time.
     */
    private void setBarTextColor() {
        if(getActivity() == null) return;

        Resources.Theme currentTheme = getActivity().getTheme();
        TypedValue value = new TypedValue();
        currentTheme.resolveAttribute(R.attr.plainTextColor, value, true);
        barTextColor = value.data;
    }

    /**
     * Colours each bar by its height, blending linearly from the theme's lightest chart colour at
     * the smallest value to its darkest colour at the largest.
     */
    private class ColorfulBarDataSet extends BarDataSet {
        private float maxValueY;
        private float minValueY;
        private float maxMinusMin;
        private int maxColor;
        private int minColor;

        public ColorfulBarDataSet(List<BarEntry> yVals, String label) {
            super(yVals, label);
            // The base constructor has already computed the y range from the entries, so reading
            // it here gives the range of this dataset only.
            maxValueY = getYMax();
            minValueY = getYMin();

            // The activity is dereferenced without a check, so datasets can only be built while
            // the fragment is attached.
            Resources.Theme currentTheme = getActivity().getTheme();
            TypedValue darkestValue = new TypedValue();
            currentTheme.resolveAttribute(R.attr.chartDarkestColor, darkestValue, true);
            maxColor = darkestValue.data;

            TypedValue lightestValue = new TypedValue();
            currentTheme.resolveAttribute(R.attr.chartLightestColor, lightestValue, true);
            minColor = lightestValue.data;

            maxMinusMin = maxValueY - minValueY;

            // All colours are computed once at construction; later changes to the entries do not
            // recolour the bars.
            int[] colors = new int[getEntryCount()];

            for (int i = 0; i < getEntryCount(); i++) {
                colors[i] = getColor(i);
            }

            setColors(colors);
        }

        @Override
        public int getColor(int index) {
            BarEntry entry = getEntryForIndex(index);
            // For example, with min 0 and max 20, a bar of 5 gives 0.25, a colour a quarter of the
            // way from light to dark; the max bar gets exactly the darkest colour.
            float percent = (entry.getY() - minValueY) / (maxMinusMin);
            return ColorUtils.blendARGB(minColor, maxColor, percent);
        }
    }
}
