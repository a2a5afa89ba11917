/*
 * Full-width popup listing four train-type filters; the adapter is given selectedType. Tapping a
 * row closes the popup and reports the row index through RailwayTrainTypeListener. All views are
 * built once in the constructor, and the context must be an Activity because it is cast to one for
 * both the width and the adapter.
 */
package com.na517.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.na517.R;
import com.na517.util.adapter.RailwaySortAdapter;

@SuppressLint("InlinedApi")
public class RailwayTrainTypePopupWindow extends PopupWindow {
	/**
	 * Row positions sent to the callback index this array: 0 is all trains, 1 is G/D, 2 is T and 3
	 * is the rest.
	 */
	public static String[] sortNames = { "全部", "高铁/动车(G/D)", "特快(T)", "其他" };
	private Context context;
	private int selectedType;
	RailwayTrainTypeListener callback;

	public RailwayTrainTypePopupWindow(Context context, RailwayTrainTypeListener callback,
			int selectedType) {
		super(context);
		this.callback = callback;
		this.context = context;
		this.selectedType = selectedType;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.railway_sort_popup_window,
				null);
		ListView listView = (ListView) contentView.findViewById(R.id.list_view);
		listView.setOnItemClickListener(itemClickListener);
		// The width is the default display's full width; getting it needs the context cast to an
		// Activity.
		int w = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth();
		setContentView(contentView);
		setWidth(w);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Being focusable lets the list receive key events, and being outside-touchable lets a
		// touch outside the popup close it.
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// Outside-touch dismissal depends on a background on older platforms; alpha 0x01 keeps
		// this one almost fully transparent.
		ColorDrawable bgDrawable = new ColorDrawable(0x01000000);
		setBackgroundDrawable(bgDrawable);
		RailwaySortAdapter adapter = new RailwaySortAdapter((Activity) context,
				selectedType);
		adapter.setItemsArray(sortNames);
		listView.setAdapter(adapter);
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initView attaches it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new RailwayTrainTypeItemClickListener(this);
}
