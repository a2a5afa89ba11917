/*
 * Shows the given airports in a list dialog with one row marked as selected, and reports the
 * tapped airport and its position to OnAirportSelectedListener. The constructor only stores its
 * arguments. onCreate inflates the layout, wires the close icon and row taps to this object, and
 * builds the adapter from the stored list and index. A row tap dismisses the dialog before calling
 * the listener; the close icon only dismisses.
 */
package com.na517.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.na517.R;
import com.na517.model.CarAirport;
import com.na517.util.adapter.AirportListAdapter;

import java.util.List;

public class AirportSelectDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private AirportListAdapter adapter;
    private Activity activity;

    private OnAirportSelectedListener listener;
    private int selectedIndex;

    private List<CarAirport> airports;

    public AirportSelectDialog(Activity activity, int theme, OnAirportSelectedListener listener, int selectedIndex, List<CarAirport> airports) {
        super(activity, theme);
        this.activity = activity;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
        this.airports = airports;
    }

    /**
     * Works only after onCreate has run, because the adapter field is null until then.
     */
    public void setSelectedPosition(int selectedIndex) {
        adapter.setSelectedPosition(selectedIndex);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_car_select_airport);
        ImageView closeImg = (ImageView) findViewById(R.id.iv_close);
        closeImg.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        adapter = new AirportListAdapter(activity);
        adapter.setAirports(airports);
        adapter.setSelectedPosition(selectedIndex);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        // position is used directly as an index into the same airports list that was handed to the
        // adapter.
        listener.onAirportSelected(airports.get(position), position);
    }
}
