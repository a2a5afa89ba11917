/*
 * Lists insurance invoices the user can still apply for, lets the user tick some of them and
 * passes the ticked ones to the create-order screen. onCreate binds the views, then initData
 * either starts the invoice-list request directly or first loads insurance products and chains
 * into the invoice-list request from that request's success callback. The invoice-list callback
 * keeps only entries whose totalNum is above zero, stores them in mInvoiceListData and passes them
 * to the adapter. onItemClick, hasSelected and the apply handler all index that field by list
 * position. An empty result or a failure switches the screen to a no-data text or a retry panel
 * through showTips.
 */
package com.na517.insurance.invoice;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.InsuranceInvoice;
import com.na517.model.InsuranceProductInfo;
import com.na517.model.response.InsuranceInvoiceListResult;
import com.na517.model.response.InsuranceProductListResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.InsuranceInvoiceAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class InsuranceInvoiceListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	public static final String DEF_VERSION = "3.0.33.3";
	
	/**
	 * Sent as PageSize with the product request; mPageIndex stays 0 in this class, so only the
	 * first page of 15 products is requested.
	 */
	private static final int PAGESIZE = 15;
	
	/**
	 * Argument values for showTips: 1 shows the no-data text, 2 shows the network-error panel with
	 * its retry button.
	 */
	public static final int TIP_NO_DATA = 1;
	public static final int TIP_NET_ERR = 2;
	
	private String mVersionCode;
	
	private ListView mLvInvoice;
	private InsuranceInvoiceAdapter mAdapter;
	private Button mBtnApply;
	private LinearLayout mLayoutNetError;
	private TextView mTvTips;
	private Button mBtnRetry;
	
	/**
	 * Replaced on each successful load by the filtered list, and read by position in onItemClick,
	 * hasSelected and the apply handler.
	 */
	private ArrayList<InsuranceInvoice> mInvoiceListData = new ArrayList<InsuranceInvoice>();
	/**
	 * Cleared before each gathering, so repeated taps on apply don't add the same invoice twice.
	 */
	private ArrayList<InsuranceInvoice> mIntentData = new ArrayList<InsuranceInvoice>();
	/**
	 * Filled by the product request and read only by getCompanyIconUrl, which maps company names
	 * to logo URLs.
	 */
	private ArrayList<InsuranceProductInfo> mInsurProducts;
	private int mPageIndex = 0;
	
	// 标注：getInvoiceList()可以获取到发票和保险产品图标则true，否则调用getInsurProduct()获取图标
	private boolean mGetIconFromInvoice = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_apply);

		initView();
		initData();
	}
	
	private void initView() {
		setTitleBarTitle(R.string.title_activity_invoice_apply);
		
		mLvInvoice = (ListView) findViewById(R.id.lv_insurance_invoice_product);
		mAdapter = new InsuranceInvoiceAdapter(mContext);
		mLvInvoice.setAdapter(mAdapter);
		mBtnApply = (Button) findViewById(R.id.btn_insurance_apply_invoice);
		// INVISIBLE rather than GONE keeps the button's space in the layout; it becomes visible
		// only once a non-empty invoice list arrives.
		mBtnApply.setVisibility(View.INVISIBLE);
		
		mLayoutNetError = (LinearLayout) findViewById(R.id.network_failed);
		mBtnRetry = (Button) mLayoutNetError.findViewById(R.id.net_error_btn_retry);
		
		mTvTips = (TextView) findViewById(R.id.tv_insurance_invoice_no_product);
		
		mLayoutNetError.setVisibility(View.GONE);
		mTvTips.setVisibility(View.GONE);
		
		mLvInvoice.setOnItemClickListener(this);
		mBtnApply.setOnClickListener(this);
		mBtnRetry.setOnClickListener(this);
	}
	
	private void initData() {
		// With the flag at its initial true, the product request is skipped. The retry button also
		// comes back here, so a retry repeats whichever path the flag selects.
		if (mGetIconFromInvoice) {
			getInvoiceList();
		} else {
			getInsurProduct();
		}
	}
	
	private void getInsurProduct(){
		mVersionCode = PackageUtils.getVersionName();
		
		JSONObject jsonObject = new JSONObject();

		jsonObject.put("PageSize", PAGESIZE);
		jsonObject.put("PageIndex", mPageIndex);
		// An empty version name from the package falls back to DEF_VERSION, so AppVersion is never
		// sent blank.
		if (StringUtils.isEmpty(mVersionCode)) {
			mVersionCode = DEF_VERSION;
		}
		jsonObject.put("AppVersion", mVersionCode);
		long startRequestTime = System.currentTimeMillis();
		LogUtils.e("LF", "开始请求:" + startRequestTime);
		StringRequest.start(this, jsonObject.toString(), "InsuranceProductList", new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				try {
					LogUtils.e("LF", "请求结果"+result);
					
					InsuranceProductListResult sResult = JSON.parseObject(result, InsuranceProductListResult.class);
					// Stored before the error check; getCompanyIconUrl reads it later, once the
					// invoice list has arrived.
					mInsurProducts = (ArrayList<InsuranceProductInfo>) sResult.OrderList;
					
					// On a server error message the chain stops here and the dialog is closed. On
					// success the dialog is left open for getInvoiceList, whose onLoading shows no
					// second dialog on this path and whose callbacks close it.
					if (!StringUtils.isEmpty(sResult.errorMsg)) {
						StringRequest.closeLoadingDialog();
						ToastUtil.showMessage(mContext, sResult.errorMsg);
					} else {
						getInvoiceList();
					}
					
				} catch (JSONException e) {
					// A parse failure only logs and closes the dialog; no tip is shown and the
					// list keeps its previous state.
					LogUtils.e("LF", "exception" + e.getMessage());
					StringRequest.closeLoadingDialog();
				}
			}

			@Override
			public void onLoading(Dialog view) {
				StringRequest.showLoadingDialog(R.string.loading);
			}

			@Override
			public void onError(NAError error) {
				StringRequest.closeLoadingDialog();
				ToastUtil.showMessage(mContext, error.message);
			}
		});
		
	}
	
	
	private void getInvoiceList() {
		JSONObject param = new JSONObject();
		
		try {
			// The user name is the only request parameter.
			param.put("UserName", ConfigUtils.getUserName(mContext));
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtils.e("LF", "JSONException: " + e.getMessage());
		}

		StringRequest.start(mContext, param.toString(), "GetInsuranceInvoiceList", new ResponseCallback() {

			@Override
			public void onSuccess(String result) {
				// Closed first, so every outcome below, including the catch, ends with no loading
				// dialog.
				StringRequest.closeLoadingDialog();
				try {
					InsuranceInvoiceListResult jsonResult = JSON.parseObject(result, InsuranceInvoiceListResult.class);
					if (StringUtils.isEmpty(jsonResult.errorMsg)) {
						
						mInvoiceListData = jsonResult.applyInvoiceList;// 发票列表
						
						// 保单数量不为零的订单
						ArrayList<InsuranceInvoice> tmpInvoiceList = new ArrayList<InsuranceInvoice>();
						// Example: totalNum values 3, 0, 2 leave two entries; all zeros leave an
						// empty list and the no-data text.
						for (int i = 0; i < mInvoiceListData.size(); i++) {
							if (mInvoiceListData.get(i).totalNum > 0) {
								tmpInvoiceList.add(mInvoiceListData.get(i));// 发票列表
							}
						}
						mInvoiceListData = new ArrayList<InsuranceInvoice>(tmpInvoiceList);
						if (mInvoiceListData == null || mInvoiceListData.size() == 0) {
							showTips(TIP_NO_DATA);
						} else {
							// Logo URLs are filled in before the list is handed to the adapter.
							if (!mGetIconFromInvoice) {
								getCompanyIconUrl();
							}
							mLayoutNetError.setVisibility(View.GONE);
							mLvInvoice.setVisibility(View.VISIBLE);
							mBtnApply.setVisibility(View.VISIBLE); // 按钮隐藏显示
							mAdapter.setList(mInvoiceListData);
							mAdapter.notifyDataSetChanged();
						}
					} else {
						ToastUtil.showMessage(mContext, jsonResult.errorMsg);
						LogUtils.e("LF", "onSuccess ErrorMsg: " + jsonResult.errorMsg);
						
						showTips(TIP_NO_DATA); // 没有可收取发票的订单
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.e("LF", "onSuccess Exception: " + e.getMessage());
					
					// Any exception in parsing or filtering, such as a response with no
					// applyInvoiceList, ends on the no-data text rather than the retry panel.
					showTips(TIP_NO_DATA);
				}
			}

			@Override
			public void onLoading(Dialog view) {
				// On the product path the dialog opened by the product request is still showing,
				// so no second one is opened.
				if (mGetIconFromInvoice) {
					StringRequest.showLoadingDialog(R.string.loading);
				}
			}

			@Override
			public void onError(NAError error) {
				LogUtils.e("LF", "onError");
				StringRequest.closeLoadingDialog();
				showTips(TIP_NET_ERR);// 显示网络异常错误
				LogUtils.e("LF", "NAError: " + error.message);
				// A null message means there is no server text, so the generic no-network string
				// is shown instead.
				if (error.message == null) {
					ToastUtil.showMessage(mContext, R.string.no_network);
				} else {
					ToastUtil.showMessage(mContext, error.message);
				}
			}

		});
	}

	/**
	 * Sets each invoice's iconUrl to the large logo of the product whose insuranceCompany equals
	 * the invoice's companyName. Example: products (A, urlA) and (B, urlB) with invoices from B
	 * and C give urlB and null. For a duplicate company name the later product wins, since
	 * HashMap.put overwrites. A null product list throws inside the try and is only logged,
	 * leaving the icons unset.
	 */
	private void getCompanyIconUrl() {
		HashMap<String, String> urlMap = new HashMap<>();

		try {
			// 取得保险公司大logo url
			for (int i = 0; i < mInsurProducts.size(); i++) {
				urlMap.put(mInsurProducts.get(i).insuranceCompany, mInsurProducts.get(i).comLargeIconUrl); // 保险公司名称，保险公司url
			}
			
			// 设置订单的保险公司大logo
			for (int i = 0; i < mInvoiceListData.size(); i++) {
				mInvoiceListData.get(i).iconUrl = urlMap.get(mInvoiceListData.get(i).companyName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("LF", "getUrl Exception: " + e.getMessage());
		}
	}
	
	/**
	 * Hides the list and the apply button, then shows one message view; a type other than the two
	 * constants shows neither message view.
	 */
	private void showTips(int type) {
		mLvInvoice.setVisibility(View.GONE);
		if (TIP_NO_DATA == type) {
			mLayoutNetError.setVisibility(View.GONE);
			mTvTips.setVisibility(View.VISIBLE);
		} else if (TIP_NET_ERR == type) {
			mLayoutNetError.setVisibility(View.VISIBLE);
			mTvTips.setVisibility(View.GONE);
		}
		mBtnApply.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's check image is changed in place instead of refreshing the whole adapter;
		// position is used directly as an index into mInvoiceListData.
		ImageView checked = (ImageView) view.findViewById(R.id.iv_insurance_invoice_checked);
		if (mInvoiceListData.get(position).isChecked) {
			mInvoiceListData.get(position).isChecked = false;
			checked.setBackgroundResource(R.drawable.notity_check_nomal);
		} else {
			mInvoiceListData.get(position).isChecked = true;
			checked.setBackgroundResource(R.drawable.notity_check_checked);
		}
		TotalUsaAgent.onClick(mContext, "474", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_insurance_apply_invoice:
			// When nothing is ticked only the toast is shown, and mIntentData keeps its earlier
			// contents.
			if (hasSelected()) {
				mIntentData.clear();
				for (int i = 0; i < mInvoiceListData.size(); i++) {
					if (mInvoiceListData.get(i).isChecked) {
						mIntentData.add(mInvoiceListData.get(i));
					}
				}
				
				Bundle bundle = new Bundle();
				// The whole selection travels as one Serializable extra under the "Invoice" key.
				bundle.putSerializable("Invoice", mIntentData);
				qStartActivity(InsuranceInvoiceCreateOrderActivity.class, bundle);
				TotalUsaAgent.onClick(mContext, "475", null);
			} else {
				ToastUtil.showMessage(mContext, "请至少选择一种发票进行申领！");
			}
			
			break;
		case R.id.net_error_btn_retry:
			initData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Stops at the first ticked invoice; an empty list returns false, so the apply button shows
	 * the toast.
	 */
	private boolean hasSelected(){
		boolean result = false;
		for (int i = 0; i < mInvoiceListData.size(); i++) {
			if (mInvoiceListData.get(i).isChecked) {
				result = true;
				break;
			}
		}
		return result;
	}
}
