/*
 * Shows a bottom sheet where the user edits the package price and picks a currency. onCreateView
 * inflates the layout, finds the views, fills them from the database and shared preferences, and
 * then wires the listeners, in that order because each step uses fields set by the one before.
 * While the user types, a text watcher rewrites the field into a fixed two-decimal form. Apply
 * parses that text back, checks its range, stores the price and currency, and asks the activity to
 * refresh its screens.
 */
package com.zenraRix.zenraRix.Sigarametre;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.angmarch.views.NiceSpinner;

public class ChangePackagePriceFragment extends BottomSheetDialogFragment {

    private MainActivity mainActivity;

    private EditText priceEdit;
    private NiceSpinner currencySpinner;
    private Button applyButton, cancelButton;

    /**
     * Keeps the given activity in a field, but the rest of the class reaches the host through
     * getActivity() instead.
     */
    public static ChangePackagePriceFragment newInstance(MainActivity mainActivity) {
        ChangePackagePriceFragment changePackagePriceFragment = new ChangePackagePriceFragment();
        changePackagePriceFragment.mainActivity = mainActivity;

        return changePackagePriceFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.change_package_price_dialog, container, false);
        getViews(rootView);
        fillViews();
        registerEventListeners();
        return rootView;
    }

    private void getViews(View v) {
        applyButton = v.findViewById(R.id.changePackagePriceDialogApplyButton);
        cancelButton = v.findViewById(R.id.changePackagePriceDialogCancelButton);
        priceEdit = v.findViewById(R.id.price_edit);
        currencySpinner = v.findViewById(R.id.currency_spinner);
    }

    private void fillViews() {
        // When the fragment is not attached, the price field and spinner stay at their layout
        // defaults.
        if(getActivity() == null) return;

        MainActivity activity = (MainActivity) getActivity();
        double packagePrice = DatabaseHelper.getInstance(activity).getPackagePrice();
        // Shows the stored price with a comma as decimal separator, the same form the text watcher
        // produces.
        priceEdit.setText(CurrencyHelper.parseCurrencyToStringWithoutCurrencySign(packagePrice));
        String currentCurrency = SharedPreferencesManager.getCurrency(activity.pref, activity);
        // The adapter is used only to walk the currencies array and find the index of the saved
        // currency. If no entry matches, the spinner keeps its default selection.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.currencies));
        /*Setting selected currency by default*/
        for(int i = 0; i < adapter.getCount(); i++) {
            if(currentCurrency.equals(adapter.getItem(i))) {
                currencySpinner.setSelectedIndex(i);
                break;
            }
        }
    }

    private void registerEventListeners() {
        applyButton.setOnClickListener(new ApplyClickListener());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                priceEdit.removeTextChangedListener(this); //removing text change listener, to avoid recursive calls
                // An emptied field is left empty, and the watcher is put back.
                if(s == null || s.length() == 0) {
                    priceEdit.addTextChangedListener(this);
                    return;
                }
                String inputFormatted = s.toString();
                if (inputFormatted.length() == 0) {
                    return;
                }
                // Keeps only the digits and reads the last two as decimals. Typing 5 after 0,00
                // gives 0,005, which becomes 0,05.
                inputFormatted = CurrencyHelper.getFormattedCurrencyString(inputFormatted);
                priceEdit.setText(inputFormatted);
                // Puts the cursor at the end so each typed digit lands after the last decimal.
                priceEdit.setSelection(inputFormatted.length());
                priceEdit.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private class ApplyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reading the formatted text back turns its comma into a decimal point, so 12,50
            // becomes 12.5.
            double price = CurrencyHelper.parseCurrencyStringToDouble(priceEdit.getText().toString());

            // Accepts only prices above zero and up to 10,000. Anything else shows a toast and
            // keeps the sheet open.
            if(price <= 0.0 || price > 10_000.00) {
                Toast.makeText(getContext(), getResources().getString(R.string.invalidInput), Toast.LENGTH_SHORT).show();
                return;
            }

            if(getActivity() == null) return;

            MainActivity activity = (MainActivity) getActivity();
            String currency = currencySpinner.getSelectedItem().toString();
            // Both values are stored before the activity's refresh calls run, and the sheet is
            // dismissed last.
            DatabaseHelper.getInstance(activity).setPackagePrice(price);
            SharedPreferencesManager.setCurrency(activity.pref, activity.prefEditor, currency);
            activity.firebaseEventPackagePriceSet(price);
            activity.updateSettings();
            activity.updateHomeAndHistoryFragment();
            activity.updateChartButtonAndDateSelectionText();
            dismiss();
        }
    }
}
