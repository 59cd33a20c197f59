/*
 * Shows saved speed-test results. onCreate reads every row from DataBaseHelper.getAllData into
 * HistoryModel objects, closes the cursor and hands the list to a HistoryAdapter on a vertical
 * RecyclerView. Both the on-screen back view and the back key finish the activity.
 */
package com.privivan.speedtest.ui;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privivan.speedtest.Adapter.HistoryAdapter;
import com.privivan.speedtest.Database.DataBaseHelper;
import com.privivan.speedtest.ModelClasses.HistoryModel;

import java.util.ArrayList;
import java.util.List;

import your.name.here.speedtest.R;

public class History extends Activity {

    private static final String TAG = "History";

    RecyclerView recyclerView;
    List<HistoryModel> data;
    DataBaseHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        recyclerView = findViewById(R.id.recycler);
        helper = new DataBaseHelper(getApplicationContext());
        data = new ArrayList<>();

        Cursor cursor = helper.getAllData();
        // Columns are read by position: 0 id, 1 ping, 2 jitter, 3 download, 4 upload, 5 date, 6
        // type. Any change to the query's column order breaks this mapping.
        while (cursor.moveToNext()) {

            HistoryModel model = new HistoryModel();
            model.setDate(cursor.getString(5));
            model.setDownload(cursor.getString(3));
            model.setJitter(cursor.getString(2));
            model.setPing(cursor.getString(1));
            model.setUpload(cursor.getString(4));
            model.setId(cursor.getString(0));
            model.setType(cursor.getString(6));
            data.add(model);

        }
        // Closed once all rows are copied, since the adapter only receives the model list.
        cursor.close();
        HistoryAdapter adapter = new HistoryAdapter(this,data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    @Override
    public void onBackPressed() {
        finish();
    }
}
