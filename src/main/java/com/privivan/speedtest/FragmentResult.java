/*
 * Builds the history screen. It reads every stored result through DataBaseHelper, turns each
 * cursor row into a HistoryModel, and hands the list to a HistoryAdapter in a vertical
 * RecyclerView. The list is read once, when the view is created.
 */
package com.privivan.speedtest;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privivan.speedtest.Adapter.HistoryAdapter;
import com.privivan.speedtest.Database.DataBaseHelper;
import com.privivan.speedtest.ModelClasses.HistoryModel;

import java.util.ArrayList;
import java.util.List;

import your.name.here.speedtest.R;

public class FragmentResult extends Fragment {

    private static final String TAG = "History";
    RecyclerView recyclerView;
    DataBaseHelper helper;
    List<HistoryModel> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_history,container,false);
        recyclerView = view.findViewById(R.id.recycler);

        helper = new DataBaseHelper(getActivity());
        data = new ArrayList<>();
        Cursor res = helper.getAllData();
        // Positions follow the table's column order: 0 id, 1 ping, 2 jitter, 3 download, 4 upload,
        // 5 time, 6 type. The time column fills the model's date.
        while (res.moveToNext()) {

            HistoryModel model = new HistoryModel();

            model.setDate(res.getString(5));
            model.setDownload(res.getString(3));
            model.setJitter(res.getString(2));
            model.setPing(res.getString(1));
            model.setUpload(res.getString(4));
            model.setId(res.getString(0));
            model.setType(res.getString(6));

            data.add(model);

        }

        // Closed once all rows are copied, since the models keep only the strings.
        res.close();

        // The adapter keeps this same list, so its deletions remove entries from data too.
        HistoryAdapter adapter  = new HistoryAdapter(getActivity(),data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        return view;
    }
}
