/*
 * Lets the user change the unit price and date-time of one stored record from a bottom sheet.
 * onCreateView reads the record back from the arguments, looks up the views, fills them from the
 * record and only then attaches listeners. While the user types, a text watcher reformats the
 * price. On apply, the new price and the picker's date-time go to DatabaseHelper under the
 * record's id, and the activity's screens, widgets and charts are told to refresh.
 */
package com.zenraRix.zenraRix.Sigarametre;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.lany192.picker.DateTimePicker;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

/**
 * Bottom sheet for changing one record's unit price and date-time. newInstance puts the record in
 * the fragment arguments, so a sheet recreated after a configuration change has it too, and
 * onCreateView reads it back before fillViews.
 */
public class EditCigaretteRecordFragment extends BottomSheetDialogFragment {

    private DateTimePicker dateTimePicker;
    private StaticPositionCurrencyEditText unitPriceEditText;
    private Button applyButton;
    private Button cancelButton;
    private TextView currencyTv;
    /**
     * The record being edited, taken from the arguments in onCreateView; its id is the key of the
     * update on apply and its fields seed the views.
     */
    private CigaretteRecord cigaretteRecord;

    public static EditCigaretteRecordFragment newInstance(CigaretteRecord cigaretteRecord) {
        EditCigaretteRecordFragment editCigaretteRecordFragment = new EditCigaretteRecordFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in onCreateView, or the sheet gets a null record.
        args.putSerializable("cigaretteRecord", cigaretteRecord);
        editCigaretteRecordFragment.setArguments(args);
        return editCigaretteRecordFragment;
    }

    private void registerEventListeners() {
        applyButton.setOnClickListener(new ApplyClickListener(this));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each edit of the price text is reformatted through CurrencyHelper and written back into
        // the same field.
        unitPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Detach while reformatting so setText does not re-trigger this watcher
                unitPriceEditText.removeTextChangedListener(this);

                try {

                    // Empty or null text is left alone so the user can clear the field; the
                    // finally block still reattaches the watcher on these early returns.
                    if (s == null) return;

                    String v = s.toString();
                    if (v.length() == 0) return;

                    String formatted = CurrencyHelper.getFormattedCurrencyString(v);
                    unitPriceEditText.setText(formatted);
                    // setText puts the cursor at the start, so it is moved to the end to let
                    // typing continue after the last character.
                    unitPriceEditText.setSelection(formatted.length());


                } catch (Exception e) {
                    // A formatting failure is only logged under "price_edit", and the field keeps
                    // what the user typed.
                    if(getActivity() != null)
                        ((MainActivity) getActivity()).firebaseLogError("price_edit");
                } finally {
                    // Reattaching in finally keeps the watcher live after an early return or an
                    // exception alike.
                    unitPriceEditText.addTextChangedListener(this);
                }
            }


            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    private void fillViews() {
        if(getActivity() != null) {
            MainActivity mainActivity = (MainActivity) getActivity();
            // The currency sign sits in its own label, so the price field holds the number only.
            String currency = SharedPreferencesManager.getCurrency(mainActivity.pref, mainActivity);
            currencyTv.setText(currency);
        }

        double price = cigaretteRecord.getUnitPrice();
        // This setText runs before registerEventListeners, so the watcher does not reformat the
        // initial value.
        unitPriceEditText.setText(CurrencyHelper.parseCurrencyToStringWithoutCurrencySign(price));

        // The picker starts at the record's stored date and time, field by field.
        dateTimePicker.init(cigaretteRecord.getYear(),
                cigaretteRecord.getMonth(),
                cigaretteRecord.getDay(),
                cigaretteRecord.getHour(),
                cigaretteRecord.getMinute(),
                cigaretteRecord.getSecond());

        // Capping the picker at the current moment keeps an edited record from moving into the
        // future.
        dateTimePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());

        // Divider and text colours come from the current theme's attributes, with black as the
        // fallback when the fragment is not attached.
        int dividerColor, textColor;
        if(getActivity() != null) {
            Resources.Theme theme = getActivity().getTheme();
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(R.attr.datePickerDividerColor, typedValue, true);
            dividerColor = typedValue.data;

            typedValue = new TypedValue();
            theme.resolveAttribute(R.attr.datePickerTextColor, typedValue, true);
            textColor = typedValue.data;
        } else {
            dividerColor = Color.BLACK;
            textColor = Color.BLACK;
        }

        dateTimePicker.setDividerColor(dividerColor);
        dateTimePicker.setTextColor(textColor);
        dateTimePicker.setSelectedTextColor(textColor);
    }

    private void getViews(View view) {
        dateTimePicker = view.findViewById(R.id.editDialogDateTimePicker);
        unitPriceEditText = view.findViewById(R.id.price_edit);
        applyButton = view.findViewById(R.id.editDialogApplyButton);
        cancelButton = view.findViewById(R.id.editDialogCancelButton);
        currencyTv = view.findViewById(R.id.currency);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.edit_cigarette_dialog, container, false);

        cigaretteRecord = (CigaretteRecord) getArguments().getSerializable("cigaretteRecord");
        getViews(view);
        fillViews();
        // Listeners come last so that filling the views, above all setting the price text, does
        // not fire them.
        registerEventListeners();

        return view;
    }

    /**
     * Saves the edit: it parses the price text, updates the row by id, refreshes the activity and
     * closes the sheet.
     */
    private class ApplyClickListener implements View.OnClickListener {

        private EditCigaretteRecordFragment editCigaretteRecordFragment;

        public ApplyClickListener(EditCigaretteRecordFragment editCigaretteRecordFragment) {
            this.editCigaretteRecordFragment = editCigaretteRecordFragment;
        }

        @Override
        public void onClick(View v) {

            // Turns the formatted field text back into a number, reversing the watcher's
            // formatting.
            double parsedUnitPrice = CurrencyHelper.parseCurrencyStringToDouble(unitPriceEditText.getText().toString());

            // The picker's six fields are folded into one seconds value, the same unit the time is
            // stored in.
            DatabaseHelper.getInstance(getContext()).updateCigarette(cigaretteRecord.getId(),
                    parsedUnitPrice,
                    DateHelper.convertDatetimeToSeconds(dateTimePicker.getYear(),
                            dateTimePicker.getMonth(),
                            dateTimePicker.getDayOfMonth(),
                            dateTimePicker.getHourOfDay(),
                            dateTimePicker.getMinute(),
                            dateTimePicker.getSecond())
            );

            ((MainActivity) getActivity()).updateHomeAndHistoryFragment();
            ((MainActivity) getActivity()).updateWidgetsIfExist();
            editCigaretteRecordFragment.dismiss();

            // The fragment registered at position 3 of the activity's adapter is treated as the
            // charts screen and reloads its data after the change.
            ChartsFragment chartsFragment = (ChartsFragment) ((MainActivity) getActivity()).adapter.getRegisteredFragment(3);
            chartsFragment.retrieveChartsData();
        }
    }

}
