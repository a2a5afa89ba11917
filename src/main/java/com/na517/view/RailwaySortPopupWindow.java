/*
 * Shows a full-width, full-height popup listing the five sort labels in DATA and reports the
 * chosen row index to an OnItemClickListener. The constructor stores the listener, the context and
 * the current position. init then inflates the list, sizes the window from the Activity's display,
 * and hands DATA and the position to RailwaySortAdapter. A row tap dismisses the popup before the
 * callback fires.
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
public class RailwaySortPopupWindow extends PopupWindow {

	OnItemClickListener mClickListener;
	private Context mContext;
	private int mPosition;

	/**
	 * A reported position is an index into this array, from 0 to 4, so reordering the entries
	 * changes what each index means to listeners.
	 */
	public static String[] DATA = {"出发  早->晚", "出发  晚->早", "运行  短->长" , "票价  低->高" , "票价  高->低" };

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			dismiss();
			if (mClickListener != null) {
				mClickListener.onItemClick(position);
			}
		}
	};
	public RailwaySortPopupWindow(Context context) {
		// Uses no listener and position -1, so a selection only dismisses the popup.
		this(context,null,-1);
	}

	public RailwaySortPopupWindow(Context context, OnItemClickListener ck,int position) {
		super(context);
		this.mClickListener = ck;
		this.mContext = context;
		this.mPosition = position;
		init();
	}

	private void init(){

		View convertView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.railway_sort_popup_window, null);
		ListView listView = (ListView) convertView
				.findViewById(R.id.list_view);
		listView.setOnItemClickListener(listener);
		// The context must be an Activity, because it is cast to one both to read the display
		// width and to build the adapter.
		int w = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
		this.setContentView(convertView);
		this.setWidth(w);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// 设置触摸外围，选择框消失
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(0x01000000);
		// On older Android versions, PopupWindow needs a background drawable before it will
		// dismiss on outside touches and the back key.
		this.setBackgroundDrawable(dw);
		RailwaySortAdapter adapter = new RailwaySortAdapter((Activity)mContext,mPosition);
		adapter.setItemsArray(DATA);
		listView.setAdapter(adapter);

	}

	public interface OnItemClickListener {
		public void onItemClick(int position);
	}

}
