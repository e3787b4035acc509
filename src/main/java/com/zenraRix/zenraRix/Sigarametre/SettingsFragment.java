/*
 * Settings screen that shows the saved package price with its currency, marks the ads option as
 * purchased when that preference is set, and sends each button to a dialog, a MainActivity action
 * or the store page. onCreateView inflates the layout, caches the views, fills them from
 * preferences and the database, then attaches the click listeners. The two later steps read the
 * cached fields, so the view lookup has to come first. Everything goes through the host activity
 * cast to MainActivity, which supplies the preferences and editor.
 */
package com.zenraRix.zenraRix.Sigarametre;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SettingsFragment extends Fragment {


    private Button changePackagePriceButton;
    private Button noAdsButton;
    private Button shareButton;
    private Button changeDateAndHourButton;


    private Button rateUsButton;
    private Button changeThemeButton;

    private TextView packagePriceText;
    private TextView noAdsTv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        getViews(view);
        updateViews();
        registerEventListeners();
        return view;
    }

    private void getViews(View view) {
        changePackagePriceButton = view.findViewById(R.id.settingsChangePriceButton);
        packagePriceText = view.findViewById(R.id.settingsPriceOfPackageText);

        rateUsButton = view.findViewById(R.id.settingsRateUsButton);

        changeThemeButton = view.findViewById(R.id.settingsChangeThemeButton);



        noAdsButton = view.findViewById(R.id.settingsDisableAdsButton);
        shareButton = view.findViewById(R.id.settingsShareButton);
        changeDateAndHourButton = view.findViewById(R.id.settingsChangeDateAndHourFormatButton);
        noAdsTv = view.findViewById(R.id.settingsNoAdsTextView);
    }

    private void registerEventListeners() {
        changePackagePriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets the host activity and is shown under a fixed tag on the
                // activity's fragment manager.
                ChangePackagePriceFragment.newInstance((MainActivity) getActivity()).show(getActivity().getSupportFragmentManager(), "changePackagePriceFragment");
            }
        });

        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null) return;
                MainActivity activity = ((MainActivity) getActivity());
                // The click is saved in preferences and logged before the store is opened, so it
                // counts even if neither store intent can be launched.
                SharedPreferencesManager.makeRateClicked(activity.prefEditor);
                activity.firebaseEventRateClicked();
                // The market scheme targets an installed store app, and the package name points
                // the link at this app's own listing.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // When no app handles the market scheme, the same listing is opened as a web
                    // page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }

            }
        });

        changeThemeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null) return;
                ChangeThemeFragment.newInstance((MainActivity) getActivity()).show(getActivity().getSupportFragmentManager(), "changeThemeFragment");
            }
        });

        noAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).tryToPurchaseNoAds();
                ((MainActivity) getActivity()).firebaseDisableAdsClicked();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).shareApp();
            }
        });

        changeDateAndHourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null) return;
                // newInstance shows the sheet itself, so nothing is called on the result; true
                // limits it to the date and hour format panel.
                WelcomeAndDateFormatFragment.newInstance(getActivity().getSupportFragmentManager(), true);
            }
        });
    }

    /**
     * Fills the price label from the database and the ads label from preferences; it returns
     * without touching any view when there is no host activity or the preferences are not loaded
     * yet.
     */
    public void updateViews() {
        if (getActivity() == null) return;
        MainActivity activity = ((MainActivity) getActivity());
        if (activity.pref == null) return;
        String currency = SharedPreferencesManager.getCurrency(activity.pref, activity);
        double priceGathered = DatabaseHelper.getInstance(getActivity()).getPackagePrice();
        // For a price of 12.5 this gives 12.50, or 12,50 where the default locale uses a comma,
        // and the replace below turns any dot into a comma.
        String priceStr = String.format ("%.2f", priceGathered);

        // Only for the ₺ symbol does the amount come before the currency, as 12,50 ₺; any other
        // currency goes in front, as $ 12,50.
        if(currency.equals("₺"))
            packagePriceText.setText(priceStr.replace(".", ",") + " " + currency);
        else
            packagePriceText.setText(currency + " " + priceStr.replace(".", ","));

        if (activity.pref != null && SharedPreferencesManager.isAdsDisabled(activity.pref))
            this.adsRemoved();
    }

    /**
     * Switches the ads row to its purchased state: the button text, the message and its success
     * colour all come from resources, so nothing changes while the fragment is not attached.
     */
    public void adsRemoved() {
        if (getActivity() != null) {
            this.noAdsButton.setText(getActivity().getResources().getString(R.string.purchased));
            this.noAdsTv.setText(getActivity().getResources().getString(R.string.ads_have_been_disabled));
            this.noAdsTv.setTextColor(getActivity().getResources().getColor(R.color.successLight));
        }
    }

}
