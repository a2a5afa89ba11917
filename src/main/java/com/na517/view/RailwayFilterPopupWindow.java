/*
 * Provides a full-width popup list of train-type filters (all, high-speed/EMU, express and other).
 * Selecting a row dismisses the popup and passes the row index to the caller's
 * OnItemClickListener. The context must be an Activity, because init casts it to get the screen
 * width and to build the adapter.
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
public class RailwayFilterPopupWindow extends PopupWindow {
	private Context mContext;
	private OnItemClickListener mClickListener;

	private int mPosition;
	
	/**
	 * The row index sent to the listener is an index into this array, from 0 to 3.
	 */
	public static String[] DATA = {"全部", "高铁/动车(G/D)", "特快(T)", "其他"};

	public RailwayFilterPopupWindow(Context context) {
		// This constructor passes no listener and a position of -1, so clicks must not happen
		// unless a listener is supplied through the other constructor.
		this(context , null, -1);
	}


	public RailwayFilterPopupWindow(Context context, OnItemClickListener clickListener,
			int pos) {
		super(context);
		this.mClickListener = clickListener;
		this.mContext = context;
		// pos is passed to RailwaySortAdapter unchanged.
		this.mPosition = pos;
		init();
	}

	private void init() {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(
				R.layout.railway_sort_popup_window, null);

		ListView listView = (ListView) contentView
				.findViewById(R.id.list_view);
		listView.setOnItemClickListener(listener);

		int w = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();

		this.setContentView(contentView);
		this.setWidth(w);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable plus outside-touchable lets touches outside the content close the popup; the
		// background set below is part of that setup.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// A ColorDrawable with alpha 1 out of 255 is practically transparent and still gives the
		// popup a background.
		ColorDrawable dw = new ColorDrawable(0x01000000);
		this.setBackgroundDrawable(dw);
		
		RailwaySortAdapter adapter = new RailwaySortAdapter((Activity) mContext, mPosition);
		adapter.setItemsArray(DATA);
		listView.setAdapter(adapter);
	}
	
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The popup is dismissed before the listener runs, so the listener can open other UI
			// without this popup still showing.
			dismiss();
			mClickListener.onItemClick(position);
		}
	};

	public interface OnItemClickListener {
		void onItemClick(int position);
	}
}
