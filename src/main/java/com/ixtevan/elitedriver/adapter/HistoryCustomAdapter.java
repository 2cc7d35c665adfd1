/*
 * Builds one list row per HistoryModel from the list given to the constructor, showing the pickup
 * date, fare, route, status and trip length. getView inflates a fresh row from the stored layout
 * resource, looks up its six TextViews, and fills them from the model at the requested position.
 * The same list reference is also handed to the ArrayAdapter base, so the base count and this
 * lookup read the same entries.
 */
package com.ixtevan.elitedriver.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixtevan.elitedriver.R;
import com.ixtevan.elitedriver.model.HistoryModel;

import java.util.List;

public class HistoryCustomAdapter extends ArrayAdapter<HistoryModel> {
    Context context;
    int resource;
    List<HistoryModel> historyModelList;

    public HistoryCustomAdapter(Context context,
                                int resource,
                                List<HistoryModel> historyModelList) {
        super(context, resource, historyModelList);
        this.context = context;
        this.resource = resource;
        this.historyModelList = historyModelList;

    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A new row is inflated on every call and convertView is never reused, so each call
        // returns a view no other row shares.
        View view = layoutInflater.inflate(resource, null, false);


        TextView destination = (TextView)view.findViewById(R.id.destination);
        TextView source = (TextView)view.findViewById(R.id.source);
        TextView days = (TextView)view.findViewById(R.id.days);
        TextView status = (TextView)view.findViewById(R.id.status);
        TextView dateAndTime =(TextView)view.findViewById(R.id.dateAndTime);
        TextView fare = (TextView)view.findViewById(R.id.fare);


        HistoryModel historyModel = historyModelList.get(position);

        dateAndTime.setText(historyModel.getStart_date());
        // A non-empty fare gets a fixed symbol and a space in front, so "250" shows as that symbol
        // followed by " 250". An empty fare stays empty.
        if (!historyModel.getFare().isEmpty())
            fare.setText("\u09f3 "+historyModel.getFare());
        else
            fare.setText(""+historyModel.getFare());

        // Concatenating with "" turns a null destination into the text "null" instead of passing
        // null to setText.
        destination.setText(""+historyModel.getDestination());
        source.setText(historyModel.getPlace_address());
        status.setText(historyModel.getStatus());

        // Only the strings "0" and "1" take the singular, so "1" shows "1 day" and "3" shows "3
        // days". The test compares text, not numbers, so "01" gets "days".
        if (historyModel.getNo_of_days().equalsIgnoreCase("1") || historyModel.getNo_of_days().equalsIgnoreCase("0"))
            days.setText(historyModel.getNo_of_days()+" day");
        else
            days.setText(historyModel.getNo_of_days()+" days");
        return view;
    }
}
