/*
 * Bottom sheet that confirms deleting one cigarette record. It must be made through newInstance,
 * because onCreateView reads the record back from the arguments. Apply asks MainActivity to delete
 * the record by id and refresh its home and history views, dismisses the sheet, then has the
 * charts fragment reload its data. Cancel only dismisses.
 */
package com.zenraRix.zenraRix.Sigarametre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class DeleteCigaretteRecordFragment extends BottomSheetDialogFragment {
    private Button applyButton;

    private Button cancelButton;

    private CigaretteRecord cigaretteRecord;

    public static DeleteCigaretteRecordFragment newInstance(CigaretteRecord cigaretteRecord) {
        DeleteCigaretteRecordFragment result = new DeleteCigaretteRecordFragment();
        // The record goes into the fragment arguments, so a sheet recreated after a configuration
        // change still has it.
        Bundle args = new Bundle();
        args.putSerializable("cigaretteRecord", cigaretteRecord);
        result.setArguments(args);

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.delete_cigarette_dialog, container, false);
        // Read before the listeners are registered, because Apply needs this record's id.
        cigaretteRecord = (CigaretteRecord) getArguments().getSerializable("cigaretteRecord");
        getViews(view);

        // Must follow getViews, which finds the buttons the listeners attach to.
        registerEventListeners();
        return view;
    }

    private void getViews(View view) {
        applyButton = view.findViewById(R.id.deleteDialogApplyButton);
        cancelButton = view.findViewById(R.id.deleteDialogCancelButton);

    }

    private void registerEventListeners() {
        applyButton.setOnClickListener(new ApplyClickListener(this));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Keeps the fragment to dismiss, and reads cigaretteRecord and getActivity from the enclosing
     * fragment.
     */
    private class ApplyClickListener implements View.OnClickListener {
        private DeleteCigaretteRecordFragment deleteCigaretteRecordFragment;

        public ApplyClickListener(DeleteCigaretteRecordFragment deleteCigaretteRecordFragment) {
            this.deleteCigaretteRecordFragment = deleteCigaretteRecordFragment;
        }

        @Override
        public void onClick(View v) {
            ((MainActivity) getActivity()).deleteCigarette(cigaretteRecord.getId());
            ((MainActivity) getActivity()).updateHomeAndHistoryFragment();

            deleteCigaretteRecordFragment.dismiss();

            // The adapter's registered fragment at position 3 must be the ChartsFragment; another
            // type fails the cast, and a missing one fails the next call.
            ChartsFragment chartsFragment = (ChartsFragment) ((MainActivity) getActivity()).adapter.getRegisteredFragment(3);
            chartsFragment.retrieveChartsData();
        }
    }
}
