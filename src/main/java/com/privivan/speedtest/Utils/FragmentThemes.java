/*
 * Lets the user pick one of eight speedometer previews as the app theme and marks the current
 * choice with a check icon. Clicking a preview saves its zero-based index (0 to 7) through
 * PrefManager, then setSelectTheme reads that index back and shows only the matching check icon.
 * The stored preference is the only state shared between the click handlers and the display logic.
 * init must run before anything else, because it finds the views and creates prefManager.
 */
package com.privivan.speedtest.Utils;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privivan.speedtest.Database.PrefManager;
import com.github.anastr.speedviewlib.AwesomeSpeedometer;
import com.github.anastr.speedviewlib.SpeedView;

import your.name.here.speedtest.R;

public class FragmentThemes extends Fragment {

    /**
     * Each check icon sits beside the preview of the same number and is shown only for the
     * selected theme.
     */
    ImageView theme1_check, theme2_check, theme3_check, theme4_check, theme5_check, theme6_check, theme7_check, theme8_check;
    AwesomeSpeedometer theme1, theme2, theme3, theme4;
    SpeedView theme5, theme6, theme7, theme8;
    /**
     * Stays null until init runs, so setSelectTheme and the click handlers only work after init.
     */
    PrefManager prefManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        View view = inflater.inflate(R.layout.activity_themes, container, false);

        init(view);
        // Sets the check icons from the saved theme so the earlier choice shows as soon as the
        // screen opens.
        setSelectTheme();

        // Preview numbers are one-based and stored indices are zero-based: theme1 saves 0, and so
        // on up to theme8, which saves 7.
        theme1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is saved before the refresh, so setSelectTheme reads the new value and
                // moves the check icon to this preview.
                prefManager.setTheme(0);
                setSelectTheme();
            }
        });

        theme2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.setTheme(1);
                setSelectTheme();
            }
        });

        theme3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.setTheme(2);
                setSelectTheme();
            }
        });

        theme4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.setTheme(3);
                setSelectTheme();
            }
        });

        theme5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.setTheme(4);
                setSelectTheme();
            }
        });

        theme6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.setTheme(5);
                setSelectTheme();
            }
        });

        theme7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.setTheme(6);
                setSelectTheme();
            }
        });

        theme8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.setTheme(7);
                setSelectTheme();
            }
        });

        return view;
    }


    /**
     * The field types need the layout to hold AwesomeSpeedometer views for theme1 to theme4 and
     * SpeedView views for theme5 to theme8. Any other type fails here with a ClassCastException.
     */
    private void init(View view){
        theme1 = view.findViewById(R.id.theme1);
        theme1_check = view.findViewById(R.id.theme1_check);

        theme2 = view.findViewById(R.id.theme2);
        theme2_check = view.findViewById(R.id.theme2_check);

        theme3 = view.findViewById(R.id.theme3);
        theme3_check = view.findViewById(R.id.theme3_check);

        theme4 = view.findViewById(R.id.theme4);
        theme4_check = view.findViewById(R.id.theme4_check);

        theme5 = view.findViewById(R.id.theme5);
        theme5_check = view.findViewById(R.id.theme5_check);

        theme6 = view.findViewById(R.id.theme6);
        theme6_check = view.findViewById(R.id.theme6_check);

        theme7 = view.findViewById(R.id.theme7);
        theme7_check = view.findViewById(R.id.theme7_check);

        theme8 = view.findViewById(R.id.theme8);
        theme8_check = view.findViewById(R.id.theme8_check);

        // Created with the fragment's activity as context, and shared by all eight click handlers
        // and setSelectTheme.
        prefManager = new PrefManager(getActivity());
    }


    /**
     * Compares the saved index against each preview's index and shows exactly one check icon when
     * the index is in the range 0 to 7. For example, a saved value of 5 makes theme6_check VISIBLE
     * and sets the other seven to GONE. GONE also frees the icon's layout space. A value outside 0
     * to 7 hides all eight icons.
     */
    private void setSelectTheme(){
        // getTheme is read again for each of the eight checks rather than stored once.
        if(prefManager.getTheme() == 0){
            theme1_check.setVisibility(View.VISIBLE);
        } else {
            theme1_check.setVisibility(View.GONE);
        }

        if(prefManager.getTheme() == 1){
            theme2_check.setVisibility(View.VISIBLE);
        } else {
            theme2_check.setVisibility(View.GONE);
        }

        if(prefManager.getTheme() == 2){
            theme3_check.setVisibility(View.VISIBLE);
        } else {
            theme3_check.setVisibility(View.GONE);
        }

        if(prefManager.getTheme() == 3){
            theme4_check.setVisibility(View.VISIBLE);
        } else {
            theme4_check.setVisibility(View.GONE);
        }

        if(prefManager.getTheme() == 4){
            theme5_check.setVisibility(View.VISIBLE);
        } else {
            theme5_check.setVisibility(View.GONE);
        }

        if(prefManager.getTheme() == 5){
            theme6_check.setVisibility(View.VISIBLE);
        } else {
            theme6_check.setVisibility(View.GONE);
        }

        if(prefManager.getTheme() == 6){
            theme7_check.setVisibility(View.VISIBLE);
        } else {
            theme7_check.setVisibility(View.GONE);
        }

        // Index 7 belongs to theme8, the last SpeedView preview.
        if(prefManager.getTheme() == 7){
            theme8_check.setVisibility(View.VISIBLE);
        } else {
            theme8_check.setVisibility(View.GONE);
        }

    }
}
