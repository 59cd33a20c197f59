/*
 * Shows the SSIDs of nearby Wi-Fi networks in a list. onCreate starts a loading animation,
 * registers a receiver for scan-results broadcasts and asks WifiManager for a scan. When results
 * arrive, the receiver stores them in results and size and calls scane, which turns them into
 * HistoryModel entries and installs a new adapter. The receiver stays registered until onDestroy.
 */
package com.privivan.speedtest.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.privivan.speedtest.Adapter.AvailableAdapter;
import com.privivan.speedtest.ModelClasses.HistoryModel;
import com.victor.loading.book.BookLoading;

import java.util.ArrayList;
import java.util.List;

import your.name.here.speedtest.R;

public class AvailableWifi extends AppCompatActivity {
    private static final String TAG = "AvailableWifi";

    RecyclerView recyclerView;
    BookLoading bookLoading;
    WifiManager wifi;
    List<ScanResult> results;
    int size = 0;

    List<HistoryModel> data;
    BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_wifi);

        recyclerView = findViewById(R.id.available_recycler);
        bookLoading = findViewById(R.id.bookloading);

        data = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(AvailableWifi.this));

        bookLoading.start();

        wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A disabled radio only produces a toast; the scan is still requested below.
        if (wifi.isWifiEnabled() == false) {
            Toast.makeText(getApplicationContext(), "wifi is disabled..", Toast.LENGTH_LONG).show();

        }

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast replaces results and resets size, which scane counts down to
                // zero, so both must be set before scane runs.
                results = wifi.getScanResults();
                size = results.size();
                Log.d(TAG, "onReceive: " + results.size());
                scane();
            }
        };
        registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifi.startScan();

    }

    private void scane() {

        data.clear();

        try {
            // Walks the results from last to first, so the list order is reversed; with size 3 it
            // reads indices 2, 1, 0 and leaves size at -1.
            while (--size >= 0) {
                HistoryModel model = new HistoryModel();
                model.setId(results
                        .get(size).SSID);
                data.add(model);
            }
        } catch (Exception e) {
            Log.d(TAG, "scane: " + e.getMessage());

        }
        bookLoading.setVisibility(View.GONE);
        // A fresh adapter is built on every broadcast instead of notifying the old one.
        AvailableAdapter adapter = new AvailableAdapter(getApplicationContext(), data);
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
