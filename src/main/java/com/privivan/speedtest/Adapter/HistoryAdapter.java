/*
 * Shows saved speed-test results as RecyclerView rows and lets the user delete a result by
 * long-pressing it. Each row has a connection-type icon, the date and time on two lines, and the
 * upload and download values. onCreateViewHolder inflates the row and MyViewHolder caches its
 * views. onBindViewHolder fills the row and attaches delete listeners, which open alertDialoge; on
 * confirmation that removes the record through DataBaseHelper and then from the in-memory list.
 * The adapter keeps the caller's list reference, so removals here also change the caller's list.
 */
package com.privivan.speedtest.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privivan.speedtest.Database.DataBaseHelper;
import com.privivan.speedtest.ModelClasses.HistoryModel;

import java.util.List;

import your.name.here.speedtest.R;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

    /**
     * Backing rows in display order; position i in the RecyclerView is historyModels.get(i).
     */
    List<HistoryModel> historyModels;
    Context context;
    DataBaseHelper helper;

    public HistoryAdapter(Context context, List<HistoryModel> historyModels){

        this.context = context;
        this.historyModels = historyModels;
        // Creating the helper opens a writable database at once, so the table exists before any
        // delete runs.
        helper = new DataBaseHelper(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.single_item,viewGroup,false));

    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {

        // Declared final so the anonymous long-click listeners below can capture this row's model.
        final HistoryModel model = historyModels.get(i);

        String date = model.getDate();
        // stored as "<date> <time>"; show them on two lines
        String[] separated = date.split(" ", 2);
        String date_local = separated[0];
        String time_local = separated[1];


        // The match is exact and case-sensitive, so any other type string, such as "WiFi", gets
        // the mobile-data icon.
        if (model.getType().equals("wifi")) {
            myViewHolder.type.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_icon));
        }else {
            myViewHolder.type.setImageDrawable(context.getResources().getDrawable(R.drawable.data));

        }

        myViewHolder.date.setText(date_local + "\n" + time_local);

        // Only the upload value decides the scaling, and both values are then divided by 1000. For
        // example, upload "1500" and download "800" show as "1.5" and "0.8", while upload "600"
        // shows both raw strings unchanged.
        try {
            if (Integer.parseInt(model.getUpload()) > 600) {
                myViewHolder.upload.setText(Integer.parseInt(model.getUpload()) / 1000f + "");
                myViewHolder.download.setText(Integer.parseInt(model.getDownload()) / 1000f + "");
            } else {
                myViewHolder.upload.setText(model.getUpload());
                myViewHolder.download.setText(model.getDownload());
            }
        } catch (Exception e) {

            myViewHolder.upload.setText(model.getUpload());
            myViewHolder.download.setText(model.getDownload());
        }





        // The font is looked up on every bind and applied only to the two speed fields.
        Typeface typeface = ResourcesCompat.getFont(context, R.font.unica_one);

        myViewHolder.download.setTypeface(typeface);
        myViewHolder.upload.setTypeface(typeface);

        // Listeners are set again on each bind, which replaces those of the row this recycled
        // holder showed before. Returning true consumes the long press so no normal click follows.
        myViewHolder.upload.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                alertDialoge(model.getId());
                return true;
            }
        });

        myViewHolder.download.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                alertDialoge(model.getId());
                return true;
            }
        });
        myViewHolder.date.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                alertDialoge(model.getId());
                return true;
            }
        });




    }

    @Override
    public int getItemCount() {
        return historyModels.size();
    }

    /**
     * Holds direct references to the row's views so binding doesn't call findViewById again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView upload,download,date;
        private ImageView type;

        public MyViewHolder(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.date);
            download = itemView.findViewById(R.id.download);
            upload = itemView.findViewById(R.id.upload);
            type = itemView.findViewById(R.id.type);

        }
    }

    /**
     * Asks for confirmation before deleting; id is the database row id passed to deleteData and
     * matched against model ids.
     */
    private void alertDialoge(final  String id){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure to delete?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id1) {


                        helper.deleteData(id);


                        // Removes only the first model with this id; the break stops the loop
                        // before the index shift from remove() matters.
                        for (int i=0;i<historyModels.size();i++)
                        {
                            if (historyModels.get(i).getId().equals(id)) {
                                historyModels.remove(i);
                                notifyDataSetChanged();
                                break;
                            }
                        }



                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    // This id is the clicked button's index and hides the record id inside this
                    // listener.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
