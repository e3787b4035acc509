/*
 * Shows the records of one chosen day in a list, with buttons to step a day back or forward and a
 * date dialog to jump to any day. selectedTime, in seconds, is the state shared by all paths: the
 * step buttons, the dialog listener and initSelectedDate set it, and each then calls updateViews.
 * updateViews writes the date label and rebuilds the list adapter from the database rows between
 * the start and end of that day.
 */
package com.zenraRix.zenraRix.Sigarametre;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

public class HistoryFragment extends Fragment {

    RecyclerView dailyCigarettesRecyclerView;
    Button dateSelectButton;
    ImageButton dateIncreaseButton;
    ImageButton dateDecreaseButton;

    /**
     * Any second inside the shown day; only its day matters, since the query runs from the start
     * to the end of that day.
     */
    private long selectedTime;

    public HistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.history_fragment, container, false);
        getViews(mainView);
        registerEventListeners();
        initSelectedDate();
        // The first bind passes true so the adapter and layout manager are installed once; later
        // refreshes swap adapters instead.
        updateViews(true);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds on each resume so changes made elsewhere, such as an edit or delete, show up in
        // the list.
        updateViews(false);
    }

    public void updateViews(boolean initialize) {
        if(getActivity() != null) {
            dateSelectButton.setText(
                    DateHelper.makeDateWellPrinted(selectedTime,
                            ((MainActivity) getActivity()).getDateFormat()));
        }
        bindDataToRecycler(selectedTime, initialize);
    }

    private void increaseDay() {
        // Stepping from the day boundary instead of adding a fixed count lands in the neighbouring
        // day whatever time selectedTime holds: 14:30 on the 5th goes to 23:59:59 on the 5th, plus
        // one second.
        selectedTime = DateHelper.getEndOfDayAsSeconds(selectedTime) + 1; // the next day's 00:00:00
        updateViews(false);
    }

    private void decreaseDay() {
        selectedTime = DateHelper.getStartOfDayAsSeconds(selectedTime) - 1; // the day before's 23:59:59
        updateViews(false);
    }

    private void getViews(View mainView) {
        dailyCigarettesRecyclerView = mainView.findViewById(R.id.dailyCigarettesRecycler);
        dateSelectButton = mainView.findViewById(R.id.historyDateSelectButton);
        dateIncreaseButton = mainView.findViewById(R.id.historyIncreaseDateButton);
        dateDecreaseButton = mainView.findViewById(R.id.historyDecreaseDateButton);
    }

    private void registerEventListeners() {
        dateIncreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseDay();
            }
        });

        dateDecreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseDay();
            }
        });

        DatePickerDialog.OnDateSetListener dateSetListener =
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker gives a zero-based month, passed on unchanged with midnight
                        // as the time of day.
                        selectedTime = DateHelper.convertDatetimeToSeconds(year, month, day, 0, 0, 0);
                        updateViews(false);
                    }
                };

        dateSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // selectedTime is in seconds, while Calendar takes milliseconds.
                calendar.setTimeInMillis(selectedTime * 1000L);
                DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                        dateSetListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });
    }

    private void initSelectedDate() {
        // Starts on the current moment, so the list opens on today.
        selectedTime = Calendar.getInstance().getTimeInMillis() / 1000L;
    }

    private void bindDataToRecycler(long selectedTime, boolean initial) {
        // A new adapter is built on every refresh from that day's rows, passing true as the
        // query's last argument.
        DailyCigaretteRecordsAdapter dailyCigarettesAdapter = new DailyCigaretteRecordsAdapter(
                (MainActivity) getActivity(),
                DatabaseHelper.getInstance(getActivity()).getCigarettesBetween(
                        DateHelper.getStartOfDayAsSeconds(selectedTime),
                        DateHelper.getEndOfDayAsSeconds(selectedTime), true)
        );

        // swapAdapter with false replaces the adapter without forcing every current item view to
        // be recycled.
        if(initial) {
            dailyCigarettesRecyclerView.setAdapter(dailyCigarettesAdapter);
            dailyCigarettesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            dailyCigarettesRecyclerView.swapAdapter(dailyCigarettesAdapter, false);
        }
    }
}
