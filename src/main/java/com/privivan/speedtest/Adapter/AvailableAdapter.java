/*
 * Shows a list of HistoryModel rows in a RecyclerView, inflating available_wifi_layout for each
 * row and putting the model's id into the wifiname text view. The list is held by reference, so
 * the row count follows whatever the caller later adds to it or removes from it.
 */
package com.privivan.speedtest.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privivan.speedtest.Database.DataBaseHelper;
import com.privivan.speedtest.ModelClasses.HistoryModel;

import java.util.List;

import your.name.here.speedtest.R;

public class AvailableAdapter extends RecyclerView.Adapter<AvailableAdapter.MyViewHolder> {

    List<HistoryModel> historyModels;
    Context context;
    DataBaseHelper helper;

    public AvailableAdapter(Context context, List<HistoryModel> historyModels){

        this.context = context;
        this.historyModels = historyModels;
        helper = new DataBaseHelper(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.available_wifi_layout,viewGroup,false));

    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {

        HistoryModel model = historyModels.get(i);

        myViewHolder.name.setText(model.getId());


    }

    @Override
    public int getItemCount() {
        return historyModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The holder looks up wifiname once, so binding a recycled row only resets its text.
            name = itemView.findViewById(R.id.wifiname);
        }
    }
}
