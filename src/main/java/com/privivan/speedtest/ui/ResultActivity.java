/*
 * Shows the activity_result layout and has no logic of its own beyond inflating that view.
 */
package com.privivan.speedtest.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import your.name.here.speedtest.R;

public class ResultActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
    }
}
