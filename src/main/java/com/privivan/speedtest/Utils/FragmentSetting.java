/*
 * Shows each stored preference in its control and writes it back through PrefManager as soon as
 * the user changes it, and opens AvailableWifi on request. Stored values are selected before any
 * listener is attached. One item listener serves both spinners and tells them apart by the parent
 * view. Unit and duration are saved as the item text, which FragmentSpeed later uses as the unit
 * name and parses as seconds.
 */
package com.privivan.speedtest.Utils;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

import com.privivan.speedtest.Database.PrefManager;
import com.privivan.speedtest.ui.AvailableWifi;

import your.name.here.speedtest.R;

/**
 * The Setting tab: the speed unit, the test duration and the speed notification, each shown as
 * stored and saved through PrefManager as soon as it changes, and the way into AvailableWifi.
 */
public class FragmentSetting extends Fragment {

    Spinner unit, duration;
    Switch notification;
    PrefManager prefManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        prefManager = new PrefManager(getActivity());

        unit = view.findViewById(R.id.unit);
        duration = view.findViewById(R.id.duration);
        notification = view.findViewById(R.id.notification);

        select(unit, prefManager.getUnit());
        select(duration, prefManager.getDuration());
        notification.setChecked(prefManager.getIsAllowNotification());

        // Android spinners also report their first selection after layout, so this saves the shown
        // value once more. If the stored value matched no item, the first item is what gets saved.
        AdapterView.OnItemSelectedListener save = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String value = parent.getItemAtPosition(position).toString();
                // Any spinner other than unit is taken to be duration.
                if (parent == unit) {
                    prefManager.setUnit(value);
                } else {
                    prefManager.setDuration(value);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        unit.setOnItemSelectedListener(save);
        duration.setOnItemSelectedListener(save);

        notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                prefManager.setIsAllowNotification(checked);
            }
        });

        view.findViewById(R.id.available_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AvailableWifi.class));
            }
        });
        return view;
    }

    /**
     * Compares each item with equals, so the stored text must match an item exactly; if none
     * matches, the selection is left as it was.
     */
    private void select(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(value)) {
                spinner.setSelection(i);
            }
        }
    }
}
