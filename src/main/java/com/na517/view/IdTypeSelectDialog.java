/*
 * Shows three fixed ID-type labels in a dialog, then closes and reports the tapped label's text to
 * an IdTypeSelectListener. The list and adapter are built in onCreate, so addItem works only after
 * the dialog has been created.
 */
package com.na517.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.na517.R;
import com.na517.util.adapter.IdTypeListAdapter;

import java.util.ArrayList;

public class IdTypeSelectDialog extends Dialog implements OnItemClickListener {

	private IdTypeListAdapter adapter;
	private Activity activity;
	private IdTypeSelectListener listener;
	private ArrayList<String> items;
	
	public IdTypeSelectDialog(Context context) {
		this(context, R.style.CustomProgressDialog);
	}
	
	public IdTypeSelectDialog(Context context, int theme) {
		super(context, theme);
		activity = (Activity)context;		
	}
	
	public void setListener(IdTypeSelectListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Hands the name to the adapter as its selected name; no entry is added to items.
	 */
	public void addItem(String name) {
		adapter.setSelectedName(name);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hotel_id_select);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        items = new ArrayList<String>();
		items.add("身份证");
		items.add("护照");
		items.add("其他");
        adapter = new IdTypeListAdapter(activity);
        adapter.setList(items);
        listView.setAdapter(adapter);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dismiss();
		// Position indexes items directly because the adapter was given that same list; the
		// listener must be set beforehand.
		listener.onIdTypeSelected(items.get(position));		
	}
	
}
