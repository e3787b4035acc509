/*
 * Lists cigarette records in a RecyclerView. Each row is inflated from one layout and shows the
 * record's day with its short month name, its time in the activity's hour format, and its unit
 * price with a currency sign. The row's edit and delete buttons each build a fragment from the
 * record the row currently shows. They display it through the activity's support fragment manager.
 */
package com.zenraRix.zenraRix.Sigarametre;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

public class DailyCigaretteRecordsAdapter extends RecyclerView.Adapter<DailyCigaretteRecordsAdapter.CigaretteViewHolder> {
    ArrayList<CigaretteRecord> recordsArrayList;

    MainActivity mainActivity;

    LayoutInflater inflater;

    public DailyCigaretteRecordsAdapter(MainActivity activity, CigaretteRecord[] records) {
        // Copying into a new ArrayList keeps the adapter's list apart from the caller's array, so
        // later writes to that array do not change the rows.
        recordsArrayList = new ArrayList<>(Arrays.asList(records));
        mainActivity = activity;
        inflater = LayoutInflater.from(activity); 
    }


    @Override
    public CigaretteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row gets its layout params.
        View view = inflater.inflate(R.layout.daily_cigarettes_recycler_view, parent, false);

        return new CigaretteViewHolder(view);

    }


    @Override
    public void onBindViewHolder(CigaretteViewHolder holder, int position) {
        holder.setData(recordsArrayList.get(position), position);
    }


    /**
     * @description return the size of the adapter data
     * @return size of data array
     */
    @Override
    public int getItemCount() {
        return recordsArrayList.size();
    }

    public class CigaretteViewHolder extends RecyclerView.ViewHolder {

        TextView cigaretteDateTextView;

        TextView cigaretteTimeTextView;

        TextView cigaretteUnitPriceTextView;

        ImageButton cigaretteEditButton;

        ImageButton cigaretteDeleteButton;

        /**
         * Holds the record last bound; the click listeners read this field at click time, so a
         * recycled holder acts on the record it shows now.
         */
        CigaretteRecord cigaretteRecord;

        public CigaretteViewHolder(View itemView) {
            super(itemView);
            cigaretteDateTextView = itemView.findViewById(R.id.cigaretteRecordsRecyclerDate);

            cigaretteTimeTextView = itemView.findViewById(R.id.cigaretteRecordsRecyclerTime);

            cigaretteUnitPriceTextView = itemView.findViewById(R.id.cigaretteRecordsRecyclerUnitPrice);

            cigaretteEditButton = itemView.findViewById(R.id.cigaretteRecordsRecyclerEdit);

            cigaretteDeleteButton = itemView.findViewById(R.id.cigaretteRecordsRecyclerDelete);

        }

        public void setData(CigaretteRecord current, int position) {
            cigaretteRecord = current;

            if (mainActivity != null) {
                cigaretteTimeTextView.setText(current.getTimePartExceptSecondAsString(mainActivity.getHourFormat()));
            }
            // Day above the short month name: day 5 with month index 0 gives "5", a newline, then
            // the January shortening string, since the index is Calendar's zero-based month.
            cigaretteDateTextView.setText(current.getDay() + "\n" + DateHelper.getShorteningOfMonthByIndex(mainActivity, current.getMonth()));
            cigaretteUnitPriceTextView.setText(CurrencyHelper.parseCurrencyToStringWithCurrencySign(current.getUnitPrice(), mainActivity));
            // Listeners are set anew on each bind, replacing the previous ones instead of adding
            // to them.
            cigaretteDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteCigaretteRecordFragment deleteCigaretteRecordFragment = DeleteCigaretteRecordFragment.newInstance(cigaretteRecord);

                    deleteCigaretteRecordFragment.show(mainActivity.getSupportFragmentManager(), "deleteCigaretteRecordFragment");

                }
            });

            cigaretteEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditCigaretteRecordFragment editCigaretteRecordFragment = EditCigaretteRecordFragment.newInstance(cigaretteRecord);

                    editCigaretteRecordFragment.show(mainActivity.getSupportFragmentManager(), "editCigaretteRecordFragment");

                }
            });
        }
    }
}
