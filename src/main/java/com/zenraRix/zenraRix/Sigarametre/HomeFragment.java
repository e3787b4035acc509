/*
 * Home screen: a running counter of the time since the newest record, the count and spending for
 * the current day, week and month, and the eight newest records, each with edit and delete
 * buttons. A Handler reruns TimeCounterRunnable every half second to redraw the counter; it starts
 * in onCreateView and its callbacks are removed in onDestroyView. onCreateView and onResume both
 * re-query the database for summaries and the recent list, so changes made elsewhere show up on
 * return. The add button asks the activity to store a new record and then has the charts fragment
 * reload. The edit and delete buttons open the bottom-sheet fragments for the record in their
 * slot.
 */
package com.zenraRix.zenraRix.Sigarametre;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends Fragment {

    private ImageButton addCigaretteButton;
    private TextView lastCigaretteTimerTextView;

    /**
     * Created together with the runnable in startTimeRunner; each tick posts back onto this
     * handler.
     */
    private Handler timeCounterHandler;
    private TimeCounterRunnable timeCounterRunnable;

    private TextView dailyCigarettesAmount;
    private TextView dailyCigarettesExpense;
    private TextView weeklyCigarettesAmount;
    private TextView weeklyCigarettesExpense;
    private TextView monthlyCigarettesAmount;
    private TextView monthlyCigarettesExpense;

    /**
     * Up to eight newest records; index i matches slot i of the three view arrays below.
     */
    private CigaretteRecord[] lastCigaretteRecords;
    /**
     * Each of the three view arrays has eight slots, filled in getViews from the layout's numbered
     * ids.
     */
    private TextView[] lastCigaretteRecordsTextViews;
    private ImageButton[] lastCigaretteRecordsDeleteButtons;
    private ImageButton[] lastCigaretteRecordsEditButtons;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.home_fragment, container, false);
        getViews(rootView);
        registerEventListeners();
        // The runner starts before the summaries so the counter is drawn at once, not half a
        // second later.
        startTimeRunner();
        updateSummaryTexts();
        updateLastEightCigarettes();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws at once on resume instead of waiting for the next tick, and reloads summaries
        // and the list in case records changed meanwhile.
        updateTimerText();
        updateSummaryTexts();
        updateLastEightCigarettes();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The runner started with this view in onCreateView and ends with it.
        timeCounterHandler.removeCallbacks(timeCounterRunnable);
    }

    private void startTimeRunner() {
        // A Handler made without a Looper binds to the calling thread's looper, here the main
        // thread, so view updates from its callbacks are allowed.
        timeCounterHandler = new Handler();
        timeCounterRunnable = new TimeCounterRunnable(getActivity());
        // The first run is a direct call; from then on the runnable reposts itself.
        timeCounterRunnable.run();
    }

    private class TimeCounterRunnable implements Runnable {

        private Context context;

        public TimeCounterRunnable(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            updateTimerText();
            // Reposting every 500 ms keeps the seconds on the display from lagging by more than
            // half a second.
            timeCounterHandler.postDelayed(this, 500);
        }

    }

    private void registerEventListeners() {
        addCigaretteButton.setOnClickListener(new AddCigaretteClickListener());
        addCigaretteButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The button shrinks to 90% on press and returns to full size on release or when
                // the press is cancelled, e.g. by a swipe of the pager.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        v.setScaleX(0.9f);
                        v.setScaleY(0.9f);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setScaleX(1.f);
                        v.setScaleY(1.f);
                        break;
                }
                // Returning false leaves the event unconsumed, so the button's click listener
                // still fires.
                return false;
            }
        });
    }

    private void getViews(View rootView) {
        addCigaretteButton = rootView.findViewById(R.id.addCigaretteButton);
        lastCigaretteTimerTextView = rootView.findViewById(R.id.lastCigaretteTime);

        dailyCigarettesAmount = rootView.findViewById(R.id.summaryDailyAmount);
        dailyCigarettesExpense = rootView.findViewById(R.id.summaryDailyExpense);
        weeklyCigarettesAmount = rootView.findViewById(R.id.summaryWeeklyAmount);
        weeklyCigarettesExpense = rootView.findViewById(R.id.summaryWeeklyExpense);
        monthlyCigarettesAmount = rootView.findViewById(R.id.summaryMonthlyAmount);
        monthlyCigarettesExpense = rootView.findViewById(R.id.summaryMonthlyExpense);

        lastCigaretteRecordsTextViews = new TextView[8];
        lastCigaretteRecordsDeleteButtons = new ImageButton[8];
        lastCigaretteRecordsEditButtons = new ImageButton[8];

        lastCigaretteRecordsTextViews[0] = rootView.findViewById(R.id.lastCigaretteRecordsDateTime1);
        lastCigaretteRecordsTextViews[1] = rootView.findViewById(R.id.lastCigaretteRecordsDateTime2);
        lastCigaretteRecordsTextViews[2] = rootView.findViewById(R.id.lastCigaretteRecordsDateTime3);
        lastCigaretteRecordsTextViews[3] = rootView.findViewById(R.id.lastCigaretteRecordsDateTime4);
        lastCigaretteRecordsTextViews[4] = rootView.findViewById(R.id.lastCigaretteRecordsDateTime5);
        lastCigaretteRecordsTextViews[5] = rootView.findViewById(R.id.lastCigaretteRecordsDateTime6);
        lastCigaretteRecordsTextViews[6] = rootView.findViewById(R.id.lastCigaretteRecordsDateTime7);
        lastCigaretteRecordsTextViews[7] = rootView.findViewById(R.id.lastCigaretteRecordsDateTime8);

        lastCigaretteRecordsDeleteButtons[0] = rootView.findViewById(R.id.lastCigaretteRecordsDelete1);
        lastCigaretteRecordsDeleteButtons[1] = rootView.findViewById(R.id.lastCigaretteRecordsDelete2);
        lastCigaretteRecordsDeleteButtons[2] = rootView.findViewById(R.id.lastCigaretteRecordsDelete3);
        lastCigaretteRecordsDeleteButtons[3] = rootView.findViewById(R.id.lastCigaretteRecordsDelete4);
        lastCigaretteRecordsDeleteButtons[4] = rootView.findViewById(R.id.lastCigaretteRecordsDelete5);
        lastCigaretteRecordsDeleteButtons[5] = rootView.findViewById(R.id.lastCigaretteRecordsDelete6);
        lastCigaretteRecordsDeleteButtons[6] = rootView.findViewById(R.id.lastCigaretteRecordsDelete7);
        lastCigaretteRecordsDeleteButtons[7] = rootView.findViewById(R.id.lastCigaretteRecordsDelete8);

        lastCigaretteRecordsEditButtons[0] = rootView.findViewById(R.id.lastCigaretteRecordsEdit1);
        lastCigaretteRecordsEditButtons[1] = rootView.findViewById(R.id.lastCigaretteRecordsEdit2);
        lastCigaretteRecordsEditButtons[2] = rootView.findViewById(R.id.lastCigaretteRecordsEdit3);
        lastCigaretteRecordsEditButtons[3] = rootView.findViewById(R.id.lastCigaretteRecordsEdit4);
        lastCigaretteRecordsEditButtons[4] = rootView.findViewById(R.id.lastCigaretteRecordsEdit5);
        lastCigaretteRecordsEditButtons[5] = rootView.findViewById(R.id.lastCigaretteRecordsEdit6);
        lastCigaretteRecordsEditButtons[6] = rootView.findViewById(R.id.lastCigaretteRecordsEdit7);
        lastCigaretteRecordsEditButtons[7] = rootView.findViewById(R.id.lastCigaretteRecordsEdit8);
    }

    public void updateTimerText() {
        CigaretteRecord lastCigaretteRecord;

        CigaretteRecord[] lastCigaretteRecords = DatabaseHelper.getInstance(getActivity()).getLastCigarettes(1);

        // With no records yet, the counter keeps whatever text it already shows.
        if(lastCigaretteRecords.length < 1)
            return;
        else
            lastCigaretteRecord = lastCigaretteRecords[0];


        // Elapsed seconds split into hours, minutes and seconds; with HOUR at 3600 and MINUTE at
        // 60, 3725 seconds gives 1, 2 and 5, shown as 01:02:05.
        long timeSinceLastCigarette = DateHelper.getNowAsSeconds() - lastCigaretteRecord.getTime();
        long timeSinceLastCigaretteHours = timeSinceLastCigarette / DateHelper.HOUR;
        long timeSinceLastCigaretteMinutes = (timeSinceLastCigarette % DateHelper.HOUR) / DateHelper.MINUTE;
        long timeSinceLastCigaretteSeconds = (timeSinceLastCigarette % DateHelper.MINUTE);

        String timeSinceLastCigaretteHoursString = "" + timeSinceLastCigaretteHours;
        String timeSinceLastCigaretteMinutesString = "" + timeSinceLastCigaretteMinutes;
        String timeSinceLastCigaretteSecondsString = "" + timeSinceLastCigaretteSeconds;

        // Only single digits are padded, so hours past 99 show in full, e.g. 120:00:00.
        if(timeSinceLastCigaretteHoursString.length() == 1) {
            timeSinceLastCigaretteHoursString = "0" + timeSinceLastCigaretteHoursString;
        }
        if(timeSinceLastCigaretteMinutesString.length() == 1) {
            timeSinceLastCigaretteMinutesString = "0" + timeSinceLastCigaretteMinutesString;
        }
        if(timeSinceLastCigaretteSecondsString.length() == 1) {
            timeSinceLastCigaretteSecondsString = "0" + timeSinceLastCigaretteSecondsString;
        }

        lastCigaretteTimerTextView.setText(timeSinceLastCigaretteHoursString + ":" +
                timeSinceLastCigaretteMinutesString + ":" +
                timeSinceLastCigaretteSecondsString);
    }

    public void updateSummaryTexts() {

        // Summaries need the activity for database access and currency formatting, so nothing is
        // done while detached.
        if(getActivity() == null)
            return;

        CigaretteRecordsSummary dailyCigaretteSummary, weeklyCigaretteSummary, monthlyCigaretteSummary;

        // One timestamp serves all three ranges, so day, week and month are computed for the same
        // instant.
        long seconds = Calendar.getInstance().getTimeInMillis() / 1000L;

        dailyCigaretteSummary = DatabaseHelper.getInstance(getActivity()).getSummaryBetween(
                DateHelper.getStartOfDayAsSeconds(seconds),
                DateHelper.getEndOfDayAsSeconds(seconds));

        weeklyCigaretteSummary = DatabaseHelper.getInstance(getActivity()).getSummaryBetween(
                DateHelper.getStartOfWeek(seconds),
                DateHelper.getEndOfWeek(seconds));

        monthlyCigaretteSummary = DatabaseHelper.getInstance(getActivity()).getSummaryBetween(
                DateHelper.getStartOfMonth(seconds),
                DateHelper.getEndOfMonth(seconds));

        MainActivity activity = (MainActivity) getActivity();

        // Each amount is the record count followed by the localized word from R.string.amount.
        dailyCigarettesAmount.setText(
                dailyCigaretteSummary.totalCigarettes + " " + getResources().getString(R.string.amount));
        dailyCigarettesExpense.setText(
                CurrencyHelper.parseCurrencyToStringWithCurrencySign(dailyCigaretteSummary.totalExpense, activity));
        weeklyCigarettesAmount.setText(
                weeklyCigaretteSummary.totalCigarettes + " " + getResources().getString(R.string.amount));
        weeklyCigarettesExpense.setText(
                CurrencyHelper.parseCurrencyToStringWithCurrencySign(weeklyCigaretteSummary.totalExpense, activity));
        monthlyCigarettesAmount.setText(
                monthlyCigaretteSummary.totalCigarettes + " " + getResources().getString(R.string.amount));
        monthlyCigarettesExpense.setText(
                CurrencyHelper.parseCurrencyToStringWithCurrencySign(monthlyCigaretteSummary.totalExpense, activity));


    }

    public void updateLastEightCigarettes() {
        // Asks for at most eight records, newest first, so fewer come back when fewer exist.
        lastCigaretteRecords = DatabaseHelper.getInstance(getActivity()).getLastCigarettes(8);

        // Fallback formats when no activity is attached; otherwise the activity's settings replace
        // them.
        DateHelper.DateFormat dateFormat = DateHelper.DateFormat.D_M_Y;
        DateHelper.HourFormat hourFormat = DateHelper.HourFormat.HOUR_24;

        //noinspection ConstantConditions
        if(getActivity() != null) {
            MainActivity activity = (MainActivity) getActivity();
            dateFormat = activity.getDateFormat();
            hourFormat = activity.getHourFormat();
        }

        // Slots past the records returned show "-" with their buttons hidden; INVISIBLE keeps the
        // buttons' space so rows stay aligned.
        for(int i = 0; i < 8; i++) {
            if(lastCigaretteRecords.length > i) {
                lastCigaretteRecordsTextViews[i].setText(
                        lastCigaretteRecords[i].getFullDateExceptSecondsAsString(dateFormat, hourFormat));
                // Listeners are replaced on each refresh so every button acts on the record now
                // shown in its slot.
                lastCigaretteRecordsEditButtons[i].setOnClickListener(
                        new LastCigarettesEditClickListener(
                                lastCigaretteRecords[i],
                                (MainActivity) getActivity()));
                lastCigaretteRecordsDeleteButtons[i].setOnClickListener(
                        new LastCigarettesDeleteClickListener(
                                lastCigaretteRecords[i],
                                (MainActivity) getActivity()));

                lastCigaretteRecordsEditButtons[i].setVisibility(View.VISIBLE);
                lastCigaretteRecordsDeleteButtons[i].setVisibility(View.VISIBLE);
            } else {
                lastCigaretteRecordsTextViews[i].setText("-");
                lastCigaretteRecordsEditButtons[i].setVisibility(View.INVISIBLE);
                lastCigaretteRecordsDeleteButtons[i].setVisibility(View.INVISIBLE);
            }
        }

    }

    private class AddCigaretteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ((MainActivity) getActivity()).addCigarette();

            // Like the apply action of the edit sheet, the fragment at position 3 of the
            // activity's adapter reloads its chart data after the add.
            ChartsFragment chartsFragment = (ChartsFragment) ((MainActivity) getActivity()).adapter.getRegisteredFragment(3);
            chartsFragment.retrieveChartsData();
        }
    }

    private class LastCigarettesEditClickListener implements View.OnClickListener {

        private CigaretteRecord cigaretteRecord;
        private MainActivity mainActivity;

        private LastCigarettesEditClickListener(CigaretteRecord cigaretteRecord, MainActivity mainActivity) {
            this.cigaretteRecord = cigaretteRecord;
            this.mainActivity = mainActivity;
        }

        @Override
        public void onClick(View v) {
            EditCigaretteRecordFragment editCigaretteRecordFragment =
                    EditCigaretteRecordFragment.newInstance(cigaretteRecord);
            // Shows the edit sheet for this slot's record through the activity's fragment manager,
            // under a fixed tag.
            editCigaretteRecordFragment.show(mainActivity.getSupportFragmentManager(), "editCigaretteRecordFragment");
        }
    }

    private class LastCigarettesDeleteClickListener implements View.OnClickListener {

        private CigaretteRecord cigaretteRecord;
        private MainActivity mainActivity;

        private LastCigarettesDeleteClickListener(CigaretteRecord cigaretteRecord, MainActivity mainActivity) {
            this.cigaretteRecord = cigaretteRecord;
            this.mainActivity = mainActivity;
        }

        @Override
        public void onClick(View v) {
            DeleteCigaretteRecordFragment deleteCigaretteRecordFragment =
                    DeleteCigaretteRecordFragment.newInstance(cigaretteRecord);
            // Shows the delete sheet for this slot's record through the activity's fragment
            // manager, under a fixed tag.
            deleteCigaretteRecordFragment.show(mainActivity.getSupportFragmentManager(), "deleteCigaretteRecordFragment");
        }
    }

}
