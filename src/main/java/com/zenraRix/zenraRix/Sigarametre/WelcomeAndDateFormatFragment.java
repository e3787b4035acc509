/*
 * Bottom sheet with two panels: a first-run form for the package price and currency, and a chooser
 * for the hour and date formats. openOnlyDateFormat picks which panel shows. newInstance sets it
 * and shows the sheet at once, and the flag is carried through instance state so a recreated sheet
 * keeps its mode. Both panels are prefilled from SharedPreferencesManager. Confirming the price
 * stores it, then either moves on to the format panel or refreshes MainActivity and closes;
 * confirming the formats saves them, refreshes and closes.
 */
package com.zenraRix.zenraRix.Sigarametre;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class WelcomeAndDateFormatFragment extends BottomSheetDialogFragment {

    private LinearLayout priceContainer;
    private EditText priceEdit;
    private Button setPriceStartButton;
    private Button setFormatOkButton;

    private Spinner currencySpinner;
    private LinearLayout dateHourContainer;
    private RadioButton hour12Radio, hour24Radio, dateDMYRadio, dateMDYRadio;

    private boolean openOnlyDateFormat;


    /**
     * The flag is assigned before show, so it is in place when onCreateView runs; the sheet is
     * already shown when the instance is returned.
     */
    public static WelcomeAndDateFormatFragment newInstance(FragmentManager manager, boolean openOnlyDateFormat){
        WelcomeAndDateFormatFragment frg = new WelcomeAndDateFormatFragment();
        frg.openOnlyDateFormat = openOnlyDateFormat;
        frg.show(manager,"welcome_and_date_format");
        return frg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welcome_fragment, container, false);
        // After recreation the sheet is built through the no-argument constructor, which leaves
        // the flag false, so the saved value is restored before the panels are chosen.
        if (savedInstanceState != null && savedInstanceState.containsKey("openOnlyDateFormat")){
            openOnlyDateFormat =  savedInstanceState.getBoolean("openOnlyDateFormat");
        }
        getViews(view);
        registerEventListeners();
        fillViews();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("openOnlyDateFormat", openOnlyDateFormat);
    }

    private void getViews(View view){
        priceEdit = view.findViewById(R.id.welcome_price_edit);
        setPriceStartButton = view.findViewById(R.id.welcomeStartButton);
        setFormatOkButton = view.findViewById(R.id.welcomeOkButton);

        priceContainer = view.findViewById(R.id.welcome_price_container);
        dateHourContainer = view.findViewById(R.id.welcome_date_hour_container);

        hour12Radio = view.findViewById(R.id.radio_hour_12);
        hour24Radio = view.findViewById(R.id.radio_hour_24);
        dateDMYRadio = view.findViewById(R.id.radio_date_d_m_y);
        dateMDYRadio = view.findViewById(R.id.radio_date_m_d_y);

        currencySpinner = view.findViewById(R.id.currency_spinner);
    }

    private void fillViews(){
        if(openOnlyDateFormat){
            dateHourContainer.setVisibility(View.VISIBLE);
            priceContainer.setVisibility(View.GONE);
        }
        else{
            dateHourContainer.setVisibility(View.GONE);
            priceContainer.setVisibility(View.VISIBLE);
        }

        // Panel visibility is set first, so the right panel shows even without an activity; the
        // radios and spinner are then left at their layout defaults.
        if (getActivity() == null) return;
        MainActivity activity = ((MainActivity) getActivity());
        if (SharedPreferencesManager.getHourFormat(activity.pref, activity) == DateHelper.HourFormat.HOUR_24){
            hour24Radio.setChecked(true);
            hour12Radio.setChecked(false);
        }
        else{
            hour12Radio.setChecked(true);
            hour24Radio.setChecked(false);
        }

        // Exactly one radio in each pair ends up checked, matching the saved or language-default
        // format.
        if (SharedPreferencesManager.getDateFormat(activity.pref, activity) == DateHelper.DateFormat.D_M_Y){
            dateDMYRadio.setChecked(true);
            dateMDYRadio.setChecked(false);
        }
        else{
            dateMDYRadio.setChecked(true);
            dateDMYRadio.setChecked(false);
        }


        // Selects the spinner entry whose text equals the saved currency; if none matches, the
        // spinner keeps its current selection.
        SpinnerAdapter adapter = currencySpinner.getAdapter();
        String currency = SharedPreferencesManager.getCurrency(activity.pref, activity);
        for (int i = 0; i < adapter.getCount(); i++) {
            if(currency.equals(adapter.getItem(i).toString())){
                currencySpinner.setSelection(i);
                break;
            }
        }

    }

    private void registerEventListeners(){
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Detach while rewriting the text so the change doesn't retrigger this watcher
                priceEdit.removeTextChangedListener(this);
                try {

                    // Empty text is left as it is, and the finally block still reattaches the
                    // watcher.
                    if(charSequence == null || charSequence.length() == 0) return;
                    String str = charSequence.toString();
                    if(str.length() == 0) return;


                    // The whole text is replaced by its formatted form and the caret is moved to
                    // its end.
                    String formattedString = CurrencyHelper.getFormattedCurrencyString(str);
                    priceEdit.setText(formattedString);
                    priceEdit.setSelection(formattedString.length());

                } catch (Exception e) {
                    // A formatting failure is only logged.
                    if (getActivity() != null) ((MainActivity) getActivity()).firebaseLogError("price_edit");
                } finally {
                    priceEdit.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        setPriceStartButton.setOnClickListener(new SetPriceStartClickListener());
        setFormatOkButton.setOnClickListener(new SetDateHourFormatClickListener());
    }

    private class SetPriceStartClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // The formatted text is parsed back to a number, and only values above 0 and up to
            // 10000 are accepted, so 0 or 12000 shows the invalid-input toast and saves nothing.
            double priceInput = CurrencyHelper.parseCurrencyStringToDouble(priceEdit.getText().toString());
            if( priceInput <= 0 || priceInput > 10000){
                Toast.makeText(getContext(), getResources().getString(R.string.invalidInput), Toast.LENGTH_SHORT).show();
                return;
            }

            if (getActivity() == null) return;
            MainActivity activity = ((MainActivity) getActivity());
            // The currency is the selected item's text, the same text fillViews matches against.
            String currency = currencySpinner.getSelectedItem().toString();
            DatabaseHelper.getInstance(activity).setPackagePrice(priceInput);
            SharedPreferencesManager.makePackagePriceSet(activity.pref, activity.prefEditor);
            SharedPreferencesManager.setCurrency(activity.pref, activity.prefEditor, currency);

            activity.firebaseEventPackagePriceSet(priceInput);

            // For English the sheet stays open and switches to the format panel, whose OK button
            // later refreshes and closes; other languages skip that panel and refresh and close
            // right away.
            String lang = LocalizationHelper.getLanguage(activity);
            if(lang.equals("en")){
                dateHourContainer.setVisibility(View.VISIBLE);
                priceContainer.setVisibility(View.GONE);
            }
            else{
                activity.updateSettings();
                activity.updateHomeAndHistoryFragment();
                activity.updateChartButtonAndDateSelectionText();
                dismiss();
            }
        }

    }

    private class SetDateHourFormatClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (getActivity() == null) return;
            MainActivity activity = ((MainActivity) getActivity());

            // Only checked radios are saved; if neither radio in a pair is checked, the stored
            // format is left unchanged.
            if (hour12Radio.isChecked()) SharedPreferencesManager.setHourFormat(activity.pref, activity.prefEditor, DateHelper.HourFormat.HOUR_12);
            else if (hour24Radio.isChecked()) SharedPreferencesManager.setHourFormat(activity.pref, activity.prefEditor, DateHelper.HourFormat.HOUR_24);

            if (dateDMYRadio.isChecked()) SharedPreferencesManager.setDateFormat(activity.pref, activity.prefEditor, DateHelper.DateFormat.D_M_Y);
            else if (dateMDYRadio.isChecked()) SharedPreferencesManager.setDateFormat(activity.pref, activity.prefEditor, DateHelper.DateFormat.M_D_Y);

            // The activity is refreshed only after the formats are saved, so the updated views
            // read the new values.
            activity.updateSettings();
            activity.updateHomeAndHistoryFragment();
            activity.updateChartButtonAndDateSelectionText();
            dismiss();
        }
    }

}
