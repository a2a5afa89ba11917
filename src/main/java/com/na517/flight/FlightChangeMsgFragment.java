/*
 * Shows the signed-in user's flight-change notifications as a paged, pull-to-refresh list.
 * loadChanges sends a GetNotifiyList request for the current pageIndex with a ChangeListCallback
 * tagged 1 for first load or retry, 2 for refresh and 3 for load-more. That callback fills
 * changeList, advances pageIndex and toggles which of the list, empty text and failure layout is
 * visible. A logged-out user sees only the empty text.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.model.FightChangeInfo;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtil;
import com.na517.util.adapter.FlightChangeAdapter;
import com.na517.view.DropDownListView;
import com.na517.view.OnRefreshLoadListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightChangeMsgFragment extends Fragment implements
		View.OnClickListener,AdapterView.OnItemClickListener,OnRefreshLoadListener {
	private ListView innerListView;
	
	DropDownListView listView;
	TextView emptyView;
	LinearLayout networkFailedLayout;
	FlightChangeAdapter adapter;
	/**
	 * The adapter's backing list, shared with ChangeListCallback. It is only changed in place, so
	 * the adapter keeps pointing at the same object.
	 */
	ArrayList<FightChangeInfo> changeList = new ArrayList<FightChangeInfo>();
	/**
	 * Next page to request, starting at 1. onRefresh resets it, and the callback advances it after
	 * a non-empty result.
	 */
	int pageIndex = 1;
	boolean hasMore = true;
	@Override
	public void onClick(View v) {
		// Retry from the failure layout reloads as a first load using the current pageIndex, then
		// shows the list again.
		loadChanges(1);
		listView.setVisibility(View.VISIBLE);
		networkFailedLayout.setVisibility(View.GONE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_flight_change_list,
				container, false);
		listView = (DropDownListView) rootView.findViewById(R.id.list_view);
		listView.setOnPullDownListener(this);
		listView.hideFooter();
		emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
		networkFailedLayout = (LinearLayout) rootView.findViewById(R.id.network_failed);
		innerListView = listView.getListView();
		
		innerListView.setOnItemClickListener(this);
		adapter = new FlightChangeAdapter(getActivity());
		adapter.setItems(changeList);
		innerListView.setAdapter(adapter);
		Button retry = (Button)networkFailedLayout.findViewById(R.id.net_error_btn_retry);
		retry.setOnClickListener(this);
		if (ConfigUtils.isUserLogin(getActivity())) {
			loadChanges(1);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			networkFailedLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}

		return rootView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		Intent intent = new Intent(getActivity(),FlightChangeDetailActivity.class);
		LogUtil.debug("", "position: " + position);
		// List positions are offset by one from changeList, so position 1 maps to the first
		// change.
		LogUtil.debug("", "passengers: " + changeList.get(position-1).passengers);
		
		intent.putExtra("ChangeInfo", changeList.get(position-1));
		startActivity(intent);
	}
	@Override
	public void onResume() {
		super.onResume();
		// The global flag lets another part of the app ask for a reload. It is cleared only when a
		// logged-in user triggers that reload, so a logged-out visit leaves it pending.
		if (Na517App.needRefreshFlightChange) {			
			if (ConfigUtils.isUserLogin(getActivity())) {
				Na517App.needRefreshFlightChange = false;
				loadChanges(1);
			}
		}
	}
	
	private void loadChanges(int type) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("UserName", ConfigUtils.getUserName(getActivity()));
			obj.put("NotifyType", 4); // 航班变动
			// Each page holds 10 rows, and pageIndex picks which page.
			obj.put("PageSize", 10);
			obj.put("PageIndex", pageIndex);
			StringRequest.sendRequest(getActivity(), obj.toString(), "GetNotifiyList",
					new ChangeListCallback(this, type));
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadChanges(2);
	}
	
	/**
	 * Cancels pending requests for any key. For Back, while hasMore is still set and the user is
	 * logged in, it switches to the failure layout. It returns true, reporting the event as
	 * consumed.
	 */
	public boolean handleKeyEvent(KeyEvent event) {
		StringRequest.cancelRequests();
        
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {	
			if (hasMore) {
				if (ConfigUtils.isUserLogin(getActivity())) {
					Log.d("", "");
					networkFailedLayout.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
				}			
			}
		}
		return true;
	}
	@Override
	public void onLoadMore() {
		loadChanges(3);
	}
}
