/*
 * Shows one paged list of invoice delivery orders, filtered by the status passed as the type
 * argument. Each load builds JSON with the user name, pageIndex, a page size of 10 and that
 * status. It sends InsuranceInvoiceOrderList with an InvoiceOrderListCallback that is told which
 * trigger started it: 1 for resume or retry, 2 for pull-down refresh, 3 for load-more.
 * showLoadState restores the view for that trigger after a failure. pageIndex is shared state:
 * onResume and onRefresh reset it and onLoadMore steps it forward. Tapping an order requests its
 * detail with an InvoiceDetailCallback.
 */
package com.na517.insurance.invoice;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.InsuranceInvoiceOrder;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.adapter.InsuranceInvoiceAdapter2;
import com.na517.view.DropDownListView;
import com.na517.view.OnRefreshLoadListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 保险发票配送订单列表的Fragment
 * 
 */

public class InvoiceOrderListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadListener {

	private View rootView; // 缓存Fragment view

	/**
	 * fragment 的类型，默认为未支付状态
	 */
	private int listType = 1;

	TextView emptyText;
	LinearLayout networkFailedLayout;
	DropDownListView dropDownListView;
	private ListView orderListView;
	/** 适配器 */
	InsuranceInvoiceAdapter2 orderAdapter;

	/** 页码显示数据 */
	ArrayList<InsuranceInvoiceOrder> orders = new ArrayList<InsuranceInvoiceOrder>();

	/** 当前页码值 */
	private int pageIndex = 1;

	/**
	 * 根据type定义的常量来创建fragment
	 * 
	 * @param type
	 * @return
	 */
	public static InvoiceOrderListFragment newInstance(int type) {
		InvoiceOrderListFragment fragment = new InvoiceOrderListFragment();
		Bundle data = new Bundle();
		// The type travels in the fragment arguments under the key "type", which onCreate reads
		// back, so it survives when the system recreates the fragment.
		data.putInt("type", type);
		fragment.setArguments(data);
		return fragment;
	}

	/**
	 * 
	 * @param state
	 *            1:首次加载或重试, 2:下拉刷新, 3:加载更多
	 */
	private void loadOrders(int state) {
		LogUtil.error("LF", "type: " + state);

		String requestParams = null;
		try {
			requestParams = buildRequestParams();
		} catch (JSONException e) {
			e.printStackTrace();
			// After this, requestParams stays null, so the empty-text branch below runs as well.
			showLoadState(state);
		}

		// Empty params show the empty text in place of both the list and the error view, and no
		// request is sent.
		if (StringUtil.isEmpty(requestParams)) {
			dropDownListView.setVisibility(View.GONE);
			networkFailedLayout.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		} else {
			LogUtil.info("LF", "paramString: " + requestParams);
			StringRequest.request(getActivity(), requestParams, "InsuranceInvoiceOrderList", new InvoiceOrderListCallback(this, state));
		}
	}

	/**
	 * 构造请求参数
	 * 
	 * @return
	 * @throws JSONException
	 */
	private String buildRequestParams() throws JSONException {
		JSONObject jsonParam = new JSONObject();

		// When no user is logged in, the object gets no keys at all.
		if (ConfigUtils.isUserLogin(getActivity())) {
			jsonParam.put("UserName", ConfigUtils.getUserName(getActivity()));
			jsonParam.put("PageIndex", pageIndex);
			jsonParam.put("PageSize", 10);
			jsonParam.put("OrderStatus", listType);
		}

		return jsonParam.toString();
	}

	/**
	 * On the first load a failure replaces the list with the network error view; during refresh or
	 * load-more the list stays and its refresh is ended; a failed load-more also steps the
	 * page back.
	 */
	final void showLoadState(int state) {
		if (state == 1) {
			emptyText.setVisibility(View.GONE);
			dropDownListView.setVisibility(View.GONE);
			networkFailedLayout.setVisibility(View.VISIBLE);
		} else {
			if (state == 3) {
				// Undoes the step made in onLoadMore; e.g. a failed load of page 3 returns
				// pageIndex to 2, so the next load-more asks for page 3 again.
				pageIndex--;
			}
			dropDownListView.RefreshComplete();
		}
	}

	@Override
	public void onRefresh() {
		// Restarts at 0, the same value onResume uses, so the refresh asks for page 0 again.
		pageIndex = 0;
		loadOrders(2);
	}

	@Override
	public void onLoadMore() {
		// The page is moved forward before the request and moved back if the request fails.
		pageIndex++;
		loadOrders(3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.net_error_btn_retry:
			// The error view is hidden and the list shown before reloading, so a second failure
			// goes back through showLoadState(1).
			dropDownListView.setVisibility(View.VISIBLE);
			networkFailedLayout.setVisibility(View.GONE);
			loadOrders(1);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		if (data != null) {
			listType = data.getInt("type", listType);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_insurance_invoice_order_list, container, false);
		dropDownListView = (DropDownListView) rootView.findViewById(R.id.invoice_drop_down_order_list);
		// Routes pull-down and load-more gestures to onRefresh and onLoadMore.
		dropDownListView.setOnPullDownListener(this);

		emptyText = (TextView) rootView.findViewById(R.id.tv_invoice_order_list_empty);
		networkFailedLayout = (LinearLayout) rootView.findViewById(R.id.network_failed);
		((Button) networkFailedLayout.findViewById(R.id.net_error_btn_retry)).setOnClickListener(this);

		orderListView = dropDownListView.getListView();
		orderListView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		orderListView.setOnItemClickListener(this);
		orderListView.setDividerHeight(1);
		orderListView.setScrollbarFadingEnabled(true);

		orderAdapter = new InsuranceInvoiceAdapter2(getActivity());
		// The adapter is handed the orders field here, before any load has run.
		orderAdapter.setData(orders);
		orderListView.setAdapter(orderAdapter);

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InsuranceInvoiceOrder order = (InsuranceInvoiceOrder) parent.getItemAtPosition(position);

		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("OrderId", order.orderId);
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error("LF", "JSONException: " + e.getMessage());
			// Skips the detail request when the id cannot be written.
			return;
		}
		String requestParams = jsonParam.toString();
		LogUtil.info("LF", "action: " + "InsuranceInvoiceOrderDetail");
		LogUtil.info("LF", "paramString: " + requestParams);
		StringRequest.request(getActivity(), requestParams, "InsuranceInvoiceOrderDetail", new InvoiceDetailCallback(this, order));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume restarts at page 0 and reloads as a first load.
		pageIndex = 0;
		LogUtil.error("LF", "mFragmentType= " + listType);
		loadOrders(1);
	}
}
