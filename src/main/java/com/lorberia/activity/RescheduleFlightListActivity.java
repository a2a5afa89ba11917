/*
 * Shows the flights available for a reschedule. It takes its request from the launching intent and
 * turns it into the JSON query parameters. It keeps the returned list and shows it in a fragment
 * sorted by time, or by price once the user picks that.
 */
package com.lorberia.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import com.lorberia.activity.base.BaseActivity;
import com.lorberia.activity.business.IBusinessRescheduleFlightListView;
import com.lorberia.activity.business.RescheduleFlightListPresent;
import com.lorberia.bean.request.RescheduleFlightListResquest;
import com.lorberia.bean.response.RescheduleFlightListbean;
import com.lorberia.util.Na517Resource;
import com.lorberia.widget.RescheduleFlightListFragment;

/**
 * 改签航班列表：查询可改签航班，按时间/价格两种排序展示
 */
public class RescheduleFlightListActivity extends BaseActivity implements View.OnClickListener, IBusinessRescheduleFlightListView {

	private static final int TYPE_TIME = 1;
	private static final int TYPE_PRICE = 2;

	private RescheduleFlightListResquest mRequest;
	private RescheduleFlightListbean mFlightListbean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(this, "layout", "activity_reschedule_flight_list"));
		setTitle("选择航班");
		// getRequestRescheduleFlightListParam reads this, so the extra must be present.
		mRequest = (RescheduleFlightListResquest) getIntent().getSerializableExtra("RescheduleFlightRequest");
		findViewById(Na517Resource.getIdByName(this, "id", "tv_sort_time")).setOnClickListener(this);
		findViewById(Na517Resource.getIdByName(this, "id", "tv_sort_price")).setOnClickListener(this);
		// This activity is both the context and the view interface given to the presenter.
		new RescheduleFlightListPresent(this).rescheduleFlightListBusiness(this);
	}

	@Override
	public void onClick(View v) {
		// Sort clicks are ignored until notifyUser has stored a result.
		if (mFlightListbean == null) {
			return;
		}
		// Any clicked view other than tv_sort_price shows the time order.
		showList(v.getId() == Na517Resource.getIdByName(this, "id", "tv_sort_price") ? TYPE_PRICE : TYPE_TIME);
	}

	private void showList(int type) {
		// Each sort replaces the fragment; commitAllowingStateLoss lets this run even after state
		// is saved, at the cost of possibly losing the change.
		getSupportFragmentManager().beginTransaction()
				.replace(Na517Resource.getIdByName(this, "id", "reschedule_flight_list_container"),
						RescheduleFlightListFragment.newInstance(type, mRequest, mFlightListbean))
				.commitAllowingStateLoss();
	}

	@Override
	public String getRequestRescheduleFlightListParam() {
		// Five fields from the intent's request are copied into the query.
		JSONObject jsonParam = new JSONObject();
		jsonParam.put("fromCity", mRequest.fromCity);
		jsonParam.put("toCity", mRequest.toCity);
		jsonParam.put("oldData", mRequest.oldData);
		jsonParam.put("reasonId", mRequest.reasonId);
		jsonParam.put("takeoffDate", mRequest.takeoffDate);
		return jsonParam.toJSONString();
	}

	@Override
	public void notifyUser(RescheduleFlightListbean flightListbean) {
		mFlightListbean = flightListbean;
		// The first display is always sorted by time.
		showList(TYPE_TIME);
	}

	@Override
	public RescheduleFlightListbean getData() {
		return mFlightListbean;
	}
}
