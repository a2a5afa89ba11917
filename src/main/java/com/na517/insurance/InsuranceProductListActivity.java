package com.na517.insurance;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.flight.LoginActivity;
import com.na517.insurance.invoice.InsuranceInvoiceListActivity;
import com.na517.model.response.MNewInsuranceProductInfo;
import com.na517.model.response.MProductPremiumLimit;
import com.na517.model.response.NewInsuranceProductInfoListIndependence;
import com.na517.model.response.OrderInfoData;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.InsuranceProductListAdapterIndependence;
import com.na517.util.reddot.RedDotOperation;
import com.na517.view.DropDownListView;

import java.util.ArrayList;

/**
 * 旅游保险独立产品列表
 */
public class InsuranceProductListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,DropDownListView.OnPullDownListener{

	/**
	 * Number of products requested per page. It is sent as PageSize in every list request.
	 */
	private static final int PAGESIZE=10;
	public static final int ENTER_TYPE_ORDER_DETAIL = 1;

	private String mVersionCode;
	public static final String DEF_VERSION = "3.0.15.3";

	/**
	 * Zero-based page to request next. It advances only after a successful response leaves the
	 * list non-empty.
	 */
	int mPageIndex = 0;
	/**当前页*/

	TextView mNoProductTv;
	/**没有产品时*/

	private ArrayList<MNewInsuranceProductInfo> mInsuranceProductInfoListIndependence;
	Context mContext;/**上下文*/

	LinearLayout mErrorView;

	private ListView mListView;
	InsuranceProductListAdapterIndependence mAdapterIndependence;
	DropDownListView mDropDownListView;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_insurance_product_list);
		mTitleBar.setTitle(getResources().getString(R.string.insurance_select_title_string));

		mInsuranceProductInfoListIndependence = new ArrayList<MNewInsuranceProductInfo>();
		mContext = this;

		initView();
		getData();

		mVersionCode = PackageUtils.getVersionName();

		LogUtils.i("LF", "mVersionCode = " + mVersionCode);
		LogUtils.i("LF", "url:"+Na517App.mConfigInfo.urlPath);
		//清除红点
		RedDotOperation.clearRedDot(mContext, "004");
	}

	public void initView() {
		mAdapterIndependence = new InsuranceProductListAdapterIndependence(this);

		mDropDownListView = (DropDownListView) findViewById(R.id.insurance_product_lv);
		mDropDownListView.setOnPullDownListener(this);

		mNoProductTv = (TextView)findViewById(R.id.insurance_no_product_tv);
		mErrorView = (LinearLayout)findViewById(R.id.network_failed);
		Button btn = (Button)findViewById(R.id.net_error_btn_retry);
		btn.setOnClickListener(this);

		mListView = mDropDownListView.getListView();
		// The adapter holds the same list instance that getData appends to, so
		// notifyDataSetChanged is enough to show new pages. Assigning a new list object to the
		// field would leave the adapter on the old one.
		mAdapterIndependence.setList(mInsuranceProductInfoListIndependence);
		mListView.setAdapter(mAdapterIndependence);
		mListView.setOnItemClickListener(this);
		// The pull-down header is hidden and only the footer is shown, so more pages load through
		// onMore and onRefresh is left empty.
		mDropDownListView.setHideHeader();
		mDropDownListView.setShowFooter();


	}

	/**
	 * 保险产品列表item点击事件
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mInsuranceProductInfoListIndependence != null && mInsuranceProductInfoListIndependence.size() > 0) {
			Intent i = getIntent();
			Bundle b = new Bundle();
			if (i != null) {
				// With no EnterType extra the order-detail path is assumed, so any attached
				// OrderInfo is passed on as FlightOrder.
				int type = i.getIntExtra("EnterType", ENTER_TYPE_ORDER_DETAIL);
				OrderInfoData orderData = (OrderInfoData) i
						.getSerializableExtra("OrderInfo");
				if (ENTER_TYPE_ORDER_DETAIL == type && orderData != null) {
					b.putSerializable("FlightOrder", orderData);
				}
			}
			// Positions here are one ahead of list indices: position 1 maps to element 0.
			b.putSerializable("Insurance", mInsuranceProductInfoListIndependence.get(position - 1));
			qStartActivity(CreateInsuranceOrderActivity.class, b);
			TotalUsaAgent.onClick(mContext, "432", null);

		}
	}


	/**
	 * Requests page mPageIndex and appends the results to the shared list. Each call adds one page
	 * and never replaces earlier ones.
	 */
	private void getData() {
		JSONObject jsonObject=new JSONObject();
		jsonObject.put("PageSize", PAGESIZE);
		jsonObject.put("PageIndex", mPageIndex);
		jsonObject.put("patnerId", "");
		jsonObject.put("buyDeptId", "");
		// When called from onCreate this runs before the version name is read, so the first
		// request carries DEF_VERSION.
		if (StringUtils.isEmpty(mVersionCode)) {
			 mVersionCode = DEF_VERSION;
		}
		jsonObject.put("AppVersion", mVersionCode);


		String jsonString = jsonObject.toString();
		final long startRequestTime = System.currentTimeMillis();
		LogUtils.e("DW", "开始请求:"+startRequestTime);
		StringRequest.start(mContext, jsonString, "NewInsuranceProductInfoList", new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				try {
					LogUtils.e("DW", "请求结果"+result);
					mDropDownListView.setVisibility(View.VISIBLE);
					NewInsuranceProductInfoListIndependence sResult = JSON.parseObject(result,NewInsuranceProductInfoListIndependence.class);
					ArrayList<MNewInsuranceProductInfo> list= (ArrayList<MNewInsuranceProductInfo>)sResult.mNewInsuranceProductInfo;
					String errorMsg=sResult.errorMsg;
					// A non-empty errorMsg ends handling here. Nothing is appended and mPageIndex
					// stays the same, so the next call requests the same page. The error view
					// replaces the list only when this response carries no products.
					if(!StringUtils.isEmpty(errorMsg)){
						StringRequest.closeLoadingDialog();
						 ToastUtil.showMessage(mContext, errorMsg);

						if(list==null||list.size()==0){
							mErrorView.setVisibility(View.VISIBLE);
							mDropDownListView.setVisibility(View.GONE);
							return;
						}
						return;
					}

					mDropDownListView.RefreshComplete();

					if (list != null) {
						mInsuranceProductInfoListIndependence.addAll(list);
					}

					//测试一下，哪些产品是有保费的
					for(MNewInsuranceProductInfo info:mInsuranceProductInfoListIndependence){

						for(MProductPremiumLimit m: info.mProductPremiumLimits){
							LogUtils.i("Yogurt","保费"+m.insureFee+"售价"+m.settingPrice);
						}

						LogUtils.i("Yogurt","--------------------");
					}

					// An empty list after appending means there are no products at all. In that
					// case the no-product text is shown instead of the error view.
					if(mInsuranceProductInfoListIndependence != null && mInsuranceProductInfoListIndependence.size() !=0){
						mErrorView.setVisibility(View.GONE);
						mDropDownListView.setVisibility(View.VISIBLE);
						mPageIndex++;
					}else {
						mErrorView.setVisibility(View.GONE);
						mDropDownListView.setVisibility(View.GONE);
						mNoProductTv.setVisibility(View.VISIBLE);
					}

					// Saves the whole accumulated list, not only this page.
					saveConfig();
					mAdapterIndependence.notifyDataSetChanged();

					StringRequest.closeLoadingDialog();
					
				} catch (JSONException e) {
					LogUtils.e("DW", "exception"+e.getMessage());
					StringRequest.closeLoadingDialog();
					mErrorView.setVisibility(View.VISIBLE);
					mDropDownListView.setVisibility(View.GONE);
				}
				long endRequestTime = System.currentTimeMillis();
				LogUtils.e("DW", "请求成功:"+endRequestTime);
				
				LogUtils.e("DW", "请求耗时"+(endRequestTime-startRequestTime));
			}
			
			@Override
			public void onLoading(Dialog dialog) {
				StringRequest.showLoadingDialog(R.string.loading);
				
			}
			
			@Override
			public void onError(NAError err) {
				StringRequest.closeLoadingDialog();
				mErrorView.setVisibility(View.VISIBLE);
				mDropDownListView.setVisibility(View.GONE);
			}
		});

	}
	
	void saveConfig() {

		// ConfigUtils writes on a separate thread so the UI thread is not held up.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ConfigUtils.setInsuranceIndependenceConfig(mContext, mInsuranceProductInfoListIndependence);
			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_insurance_apply_invoice:
				if(!ConfigUtils.isUserLogin(mContext)){
					ToastUtil.showMessage(mContext,"您未登录，请登陆后进行申领");
					qStartActivity(LoginActivity.class);
				}else{
					TotalUsaAgent.onClick(mContext, "473", null);

					Bundle bundle = new Bundle();
					bundle.putSerializable("InsurProduct", mInsuranceProductInfoListIndependence);
					qStartActivity(InsuranceInvoiceListActivity.class, bundle);
				}
				break;
			case R.id.net_error_btn_retry:
				// The response callback sets the final visibility. Hiding the error view here only
				// clears it while the request runs.
				getData();
				mErrorView.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onMore() {
		getData();
	}
}
