/*
 * Shows a paged, pull-to-refresh list of one order type, which is taken from the fragment
 * arguments and sent as OrderType. Each load goes through getDataFromNet, which posts an
 * SKReceiptOrderList request. Its callback then updates the shared page counter, the backing list
 * and the three views (list, empty text, error layout). The initial load and the retry button
 * replace the list. Pull-down refresh starts over from page 0, and load-more appends the next
 * page. Tapping a row opens ShouKuanOrderDetailActivity with that order.
 */
package com.na517.shoukuan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.na517.model.ShouKuanOrder;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.ShouKuanOrderListAdapter;
import com.na517.view.DropDownListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouKuanOrderListFragment extends Fragment implements AdapterView.OnItemClickListener,
		View.OnClickListener, DropDownListView.OnPullDownListener {
	/**
	 * Sent as OrderType in every request; stays 0 when no arguments were set.
	 */
	private int mFragmentType = 0;
	/**
	 * Load kinds passed to getDataFromNet: only DATA_INIT shows a loading dialog and swaps in the
	 * error layout on failure, DATA_HEADER always asks for page 0, and only DATA_FOOTER appends
	 * instead of replacing.
	 */
	private static final int DATA_INIT = 1;
	private static final int DATA_HEADER = 4;
	private static final int DATA_FOOTER = 8;
	private static final int PAGE_SIZE = 10;
	private View mViewContent;
	private DropDownListView mDropDownListView;
	private LinearLayout mErrorLayout;
	private ListView mListView;
	private ShouKuanOrderListAdapter mAdapter;
	/**
	 * The adapter holds this same list through setList, so the callbacks change it in place and
	 * then call notifyDataSetChanged instead of giving the adapter a new list.
	 */
	private ArrayList<ShouKuanOrder> mListDatas = new ArrayList<ShouKuanOrder>();
	/**
	 * Page number the next init or load-more request asks for; only a successful response moves it
	 * forward.
	 */
	private int mPageIndex = 0;

	private TextView mEmptyText;

	/**
	 * Keeps the type in the arguments Bundle so that onCreate can read it back, including after
	 * the fragment is recreated.
	 */
	static ShouKuanOrderListFragment newInstance(int type) {
		ShouKuanOrderListFragment f = new ShouKuanOrderListFragment();
		Bundle b = new Bundle();
		b.putInt("type", type);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			mFragmentType = args.getInt("type", mFragmentType);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mViewContent = inflater.inflate(R.layout.fragment_shou_kuan_order_list, container, false);
		mDropDownListView = (DropDownListView) mViewContent.findViewById(R.id.railway_order_list_view);
		mDropDownListView.setOnPullDownListener(this);
		mEmptyText = (TextView) mViewContent.findViewById(R.id.tv_empty);
		mErrorLayout = (LinearLayout) mViewContent.findViewById(R.id.network_failed);
		Button btn = (Button) mErrorLayout.findViewById(R.id.net_error_btn_retry);
		btn.setOnClickListener(this);
		mListView = mDropDownListView.getListView();
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mListView.setOnItemClickListener(this);
		mListView.setDividerHeight(1);
		mListView.setScrollbarFadingEnabled(true);
		mAdapter = new ShouKuanOrderListAdapter(getActivity());
		mAdapter.setList(mListDatas);
		mListView.setAdapter(mAdapter);
		// Each new view starts again from page 0; the DATA_INIT success then clears whatever
		// mListDatas still held before adding the first page.
		mPageIndex = 0;
		getDataFromNet(DATA_INIT);// init Data
		return mViewContent;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_error_btn_retry:
			// Puts the list back in place of the error layout before retrying, because a failed
			// DATA_INIT hid it.
			mDropDownListView.setVisibility(View.VISIBLE);
			mErrorLayout.setVisibility(View.GONE);
			getDataFromNet(DATA_INIT);// retry
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the row through the parent rather than straight from mListDatas; the order goes
		// into the Intent as an extra, so ShouKuanOrder has to be Serializable or Parcelable.
		ShouKuanOrder mOrder = (ShouKuanOrder) parent.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), ShouKuanOrderDetailActivity.class);
		intent.putExtra("order", mOrder);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		getDataFromNet(DATA_HEADER);
	}

	@Override
	public void onMore() {
		getDataFromNet(DATA_FOOTER);
	}

	/**
	 * @param type
	 *            1: initial load, 4: pull-down refresh, 8: load more
	 */
	private void getDataFromNet(final int type) {
		LogUtils.e("HY", "type: " + type);
		// Example: the first load asks for page 0 and success sets mPageIndex to 1, so load-more
		// asks for page 1 and then sets it to 2. A refresh asks for page 0 again, which puts it
		// back to 1.
		final int pageIndex = type == DATA_HEADER ? 0 : mPageIndex;
		try {
			JSONObject param = new JSONObject();
			param.put("UserName", ConfigUtils.getUserName(getActivity()));
			param.put("PageIndex", pageIndex);
			param.put("PageSize", PAGE_SIZE);
			param.put("OrderType", mFragmentType);
			StringRequest.start(getActivity(), param.toString(), "SKReceiptOrderList", new ResponseCallback() {

				@Override
				public void onSuccess(String result) {
					try {
						StringRequest.closeLoadingDialog();
						// Counts from the page actually requested, so a refresh resets paging to 1
						// whatever mPageIndex was before.
						mPageIndex = pageIndex + 1;
						mDropDownListView.setVisibility(View.VISIBLE);
						JSONObject obj = new JSONObject(result);
						mDropDownListView.RefreshComplete();
						List<ShouKuanOrder> orderList = JSON.parseArray(obj.optString("OrderList"),
								ShouKuanOrder.class);
						// An empty load-more page ends paging: the footer is hidden and the
						// current rows stay as they are.
						if (type == DATA_FOOTER) {
							if (orderList == null || orderList.size() == 0) {
								ToastUtil.showMessage(getActivity(), "订单加载完成");
								mDropDownListView.setHideFooter();
							} else {
								mListDatas.addAll(orderList);
							}
						} else {
							// Initial load and refresh replace the whole list; a null OrderList
							// leaves it empty.
							mListDatas.clear();
							if (orderList != null) {
								mListDatas.addAll(orderList);
							}
						}
						// With no rows at all, the list and the error layout are hidden and only
						// the empty text shows.
						if (mListDatas != null && mListDatas.size() == 0) {
							mDropDownListView.setVisibility(View.GONE);
							mErrorLayout.setVisibility(View.GONE);
							mEmptyText.setVisibility(View.VISIBLE);
						}
						mAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
						setError(type);
					}
				}

				@Override
				public void onLoading(Dialog view) {
					// Refresh and load-more show no dialog, so the loading dialog closed on
					// success or error is only ever opened here.
					if (type == DATA_INIT) {
						StringRequest.showLoadingDialog(R.string.loading_data);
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
	 * A failed first load leaves nothing to show, so the error layout with its retry button
	 * replaces the list. Refresh and load-more failures only stop the pull indicator and keep the
	 * rows already shown.
	 */
	private void setError(int type) {
		if (type == DATA_INIT) {
			// 请求失败
			mEmptyText.setVisibility(View.GONE);
			mDropDownListView.setVisibility(View.GONE);
			mErrorLayout.setVisibility(View.VISIBLE);
		} else {
			mDropDownListView.RefreshComplete();
		}
	}

}
