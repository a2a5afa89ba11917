/*
 * Shows a paged list of railway orders from the "TicketsOrderList" service in a pull-to-refresh
 * list, with an empty message and a network-error layout. Resume, retry, pull-down refresh and
 * pull-up load-more all go through getDataFromNet, each with its own mode flag. On success the
 * response either replaces or extends mListDatas, which is the list the adapter displays, and then
 * the adapter is notified. mPageIndex is shared across these calls and sets which page is
 * requested next. When the user is not logged in, the request is limited to order ids stored
 * locally.
 */
package com.na517.railway;

import android.app.Dialog;
import android.content.Intent;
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

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.RailwayOrder;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.RailwayOrderListAdapter;
import com.na517.util.db.RailwayOrderDatabasesImpl;
import com.na517.view.DropDownListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RailwayOrderListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, DropDownListView.OnPullDownListener{
	private View mViewContent;
	
	private ListView mListView;
	TextView mEmptyText;
	LinearLayout mErrorLayout;
	
	RailwayOrderListAdapter mAdapter;
	DropDownListView mDropDownListView;

	/**
	 * A value of 0 sends OrderStatus 1 in every request, and any other value sends 0; it stays 0
	 * when no "type" argument was given.
	 */
	private int mFragmentType = 0;
	
	/**
	 * The type goes into the arguments Bundle rather than a field because the framework restores
	 * arguments when it recreates the fragment, and onCreate reads them back.
	 */
	static RailwayOrderListFragment newInstance(int type){
		RailwayOrderListFragment fragment = new RailwayOrderListFragment(); 
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if(args != null){
			mFragmentType = args.getInt("type",mFragmentType);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mViewContent = inflater.inflate(R.layout.fragment_railway_order_list, container, false);
		mDropDownListView = (DropDownListView)mViewContent.findViewById(R.id.railway_order_list_view);
		mDropDownListView.setOnPullDownListener(this);
		// Must run after mDropDownListView is assigned, since initView takes the inner ListView
		// from it.
		initView(mViewContent);
		return mViewContent;
	}
	
	private void initView(View v){
		// 获取控件
		mEmptyText = (TextView) v.findViewById(R.id.tv_empty);
		mErrorLayout = (LinearLayout) v.findViewById(R.id.network_failed);
		Button btn = (Button) mErrorLayout.findViewById(R.id.net_error_btn_retry);
		btn.setOnClickListener(this);
		
		mListView = mDropDownListView.getListView();
		mListView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mListView.setOnItemClickListener(this);
		mListView.setDividerHeight(1);
		mListView.setScrollbarFadingEnabled(true);
		mAdapter = new RailwayOrderListAdapter(getActivity());
		// Receives mListDatas, the same list object that getDataFromNet clears and fills in place
		// before calling notifyDataSetChanged.
		mAdapter.setList(mListDatas);
		mListView.setAdapter(mAdapter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Every resume restarts paging and reloads in DATA_INIT mode, so returning from a detail
		// screen refetches page 1.
		mPageIndex = 1;
		LogUtils.e("HY", "mFragmentType= " + mFragmentType);
		getDataFromNet(DATA_INIT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_error_btn_retry:
			// 加载数据
			mDropDownListView.setVisibility(View.VISIBLE);
			mErrorLayout.setVisibility(View.GONE);
			// Retry resets paging exactly as onResume does.
			mPageIndex = 1;
			getDataFromNet(DATA_INIT);
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RailwayOrder mOrder = (RailwayOrder) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		// Orders with orderType 2 open the refund detail screen under extra "refundOrder"; all
		// others open the order detail screen under "order".
		if(mOrder.orderType == 2){
			intent.setClass(getActivity(), RailwayRefundOrderDetailsActivity.class);
			intent.putExtra("refundOrder", mOrder);
		} else {
			intent.setClass(getActivity(), RailwayOrderDetailsActivity.class);
			intent.putExtra("order", mOrder);
		}
		startActivity(intent);
	}
	
	private final static int PAGE_SIZE = 10;
	/**
	 * DATA_INIT alone shows the loading dialog and the full-screen error layout, DATA_HEADER
	 * always asks for page 1, and DATA_FOOTER appends to the list.
	 */
	private final static int DATA_INIT = 1;
	private final static int DATA_HEADER = 4;
	private final static int DATA_FOOTER = 8;
	ArrayList<RailwayOrder> mListDatas = new ArrayList<RailwayOrder>();
	int mPageIndex = 1;
	@Override
	public void onRefresh() {
		getDataFromNet(DATA_HEADER);
	}
	

	@Override
	public void onMore() {
		getDataFromNet(DATA_FOOTER);
	}
	/**
	 * Builds the page request from mPageIndex (page 1 for a refresh); a response for page n moves
	 * mPageIndex to n + 1 so the next onMore asks for the following page.
	 */
	private void getDataFromNet(final int type) {
		LogUtils.e("HY", "type: "+ type);
		try {
			JSONObject objRequest = new JSONObject();
			objRequest.put("UserName",ConfigUtils.getUserName(getActivity()));
			// For example, after the first load mPageIndex is 2, so onMore asks for page 2; a
			// refresh sends 1 without changing mPageIndex until its response arrives.
			objRequest.put("PageIndex", type == DATA_HEADER ? 1 : mPageIndex);// 页码
			objRequest.put("PageSize", PAGE_SIZE);// 页大小
			objRequest.put("OrderStatus", (mFragmentType == 0)?1:0);
			// Without a login, an empty set of stored order ids shows the empty text and returns
			// before any request, so no callback runs.
			if (!ConfigUtils.isUserLogin(getActivity())) {
				// 本地未登录，读取本地预订数据
				RailwayOrderDatabasesImpl mDb = new RailwayOrderDatabasesImpl(getActivity());
				String orderId = mDb.getAllOrderId();
				if (StringUtils.isEmpty(orderId)) {
					mDropDownListView.setVisibility(View.GONE);
					mErrorLayout.setVisibility(View.GONE);
					mEmptyText.setVisibility(View.VISIBLE);
					return;
				} else {
					objRequest.put("OrderID", orderId);
				}
			}
			// 开始请求网络
			StringRequest.start(getActivity(), objRequest.toString(), "TicketsOrderList", new ResponseCallback(){

				@Override
				public void onSuccess(String content) {
					try {
						StringRequest.closeLoadingDialog();
						// A refresh resets to 1 before the increment, so the next load-more asks
						// for page 2.
						if (type == DATA_HEADER) {
							mPageIndex = 1;
						}
						mPageIndex ++ ;
						mDropDownListView.setVisibility(View.VISIBLE);
						mEmptyText.setVisibility(View.GONE);
						JSONObject mJson = new JSONObject(content);
						// A server error message blocks only the initial load; for refresh or
						// load-more it just shows a toast and parsing of Result continues.
						if (!StringUtils.isEmpty(mJson.optString("ErrorMsg"))) {
							// 后台出错
							ToastUtil.showMessage(getActivity(), mJson.optString("ErrorMsg"));
							if (type == DATA_INIT) {
								mDropDownListView.setVisibility(View.GONE);
								mErrorLayout.setVisibility(View.VISIBLE);
								mEmptyText.setVisibility(View.GONE);
								return;
							}
						}
						// 服务器返回正确信息
						mDropDownListView.RefreshComplete();
						List<RailwayOrder> listAll = JSON.parseArray(mJson.optString("Result"), RailwayOrder.class);
						if (type == DATA_FOOTER) {
							// An empty page at the footer means no more orders, so a completion
							// toast is shown, the footer is hidden and the list stays unchanged.
							if (listAll == null || listAll.size() == 0) {
								ToastUtil.showMessage(getActivity(), "订单加载完成");
								mDropDownListView.setHideFooter();
							} else {
								mListDatas.addAll(listAll);
							}
						} else {
							// Initial load and refresh replace the whole list; a null Result
							// leaves it empty.
							mListDatas.clear();
							if (listAll != null) {
								mListDatas.addAll(listAll);
							}
						}
						// 服务器返回成功信息后，检查本地是否有数据，无返回提示
						if (mListDatas != null && mListDatas.size() == 0) {
							mDropDownListView.setVisibility(View.GONE);
							mErrorLayout.setVisibility(View.GONE);
							mEmptyText.setVisibility(View.VISIBLE);
						}
						mAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						// A malformed response is handled the same way as a network failure.
						e.printStackTrace();
						setError(type);
					}
				}

				@Override
				public void onLoading(Dialog loadingDialog) {
					// Only the initial load shows the loading dialog; refresh and load-more show
					// none.
					if (type == DATA_INIT) {
						StringRequest
								.showLoadingDialog(R.string.loading_data);
					}
				}

				@Override
				public void onError(NAError error) {
					StringRequest.closeLoadingDialog();
					setError(type);
				}
				
			});
		} catch (JSONException e) {
			e.printStackTrace();
			setError(type);
		}

	}
	
	/**
	 * For an initial load, the list is replaced by the error layout and its retry button;
	 * otherwise only the pull animation is ended and the loaded list stays visible.
	 */
	void setError(int type){
		if (type == DATA_INIT) {
			mEmptyText.setVisibility(View.GONE);
			mDropDownListView.setVisibility(View.GONE);
			mErrorLayout.setVisibility(View.VISIBLE);
		} else {
			mDropDownListView.RefreshComplete();
		}
	}
}
