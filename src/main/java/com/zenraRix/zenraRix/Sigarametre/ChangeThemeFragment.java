/*
 * Shows a bottom sheet with two theme choices and marks the current one with a checkmark.
 * onCreateView finds the views, reads the current theme from the activity, and then attaches click
 * handlers, which compare against the theme read in that earlier step. Choosing the theme already
 * in use only closes the sheet. The other choice tells the activity to switch, logs the change and
 * then closes.
 */
package com.zenraRix.zenraRix.Sigarametre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ChangeThemeFragment extends BottomSheetDialogFragment {

    private MainActivity mainActivity;

    private ConstraintLayout classicModeLayout, darkModeLayout;
    private ImageView classicCheck, darkCheck;

    /**
     * Set in fillViews and read by both click handlers, so it holds the theme as it was when the
     * sheet opened.
     */
    private String currentTheme;

    public static ChangeThemeFragment newInstance(MainActivity mainActivity) {
        ChangeThemeFragment changeThemeFragment = new ChangeThemeFragment();
        changeThemeFragment.mainActivity = mainActivity;

        return changeThemeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.select_theme_dialog, container, false);
        getViews(rootView);
        fillViews();
        registerEventListeners();
        return rootView;
    }

    private void getViews(View v) {
        classicModeLayout = v.findViewById(R.id.select_theme_classic);
        darkModeLayout = v.findViewById(R.id.select_theme_dark);
        classicCheck = v.findViewById(R.id.select_theme_classic_checkmark);
        darkCheck = v.findViewById(R.id.select_theme_dark_checkmark);
    }

    private void fillViews() {
        // If no activity was supplied through newInstance, neither the checkmarks nor the click
        // handlers are set up.
        if(mainActivity == null) return;
        currentTheme = mainActivity.getThemeInPrefs();

        /*Show checkmark on selected mode*/
        switch (currentTheme) {
            case "light":
                classicCheck.setVisibility(View.VISIBLE);
                break;
            case "dark":
                darkCheck.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void registerEventListeners() {
        if(mainActivity == null) return;

        classicModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentTheme.equals("light")) { /*Already in classic mode*/
                    dismiss();
                } else {
                    mainActivity.changeTheme("light");
                    mainActivity.firebaseChangeTheme("light");
                    dismiss();
                }
            }
        });
        darkModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentTheme.equals("dark")) { /*Already in dark mode*/
                    dismiss();
                } else {
                    mainActivity.changeTheme("dark");
                    mainActivity.firebaseChangeTheme("dark");
                    dismiss();
                }
            }
        });
    }
}
