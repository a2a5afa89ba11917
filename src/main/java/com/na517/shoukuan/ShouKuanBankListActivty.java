/*
 * Lets the user pick a bank, either from a sectioned list with a letter index or through a text
 * search, then creates a receipt order and shows the resulting payment link. A tap sets the pay
 * type and its fee record, and shouKuan then posts SKReceiptCreateOrder. The reply goes to
 * CaGatheringUtil, which answers through onGetPayUrlSuccess or onGetPayUrlFail. On success the
 * link is stored with SKSavePayUrl under the saved order ID and shown in a dialog. The loading
 * dialog opened by the first request stays up across these steps and is closed on the error and
 * result paths. The launching intent must carry the "pay_price", "real_price" and "feilv" extras.
 */
package com.na517.shoukuan;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.cashier.model.CaGatherModel;
import com.na517.cashier.util.CaGatheringInterface;
import com.na517.cashier.util.CaGatheringUtil;
import com.na517.flight.BaseActivity;
import com.na517.model.FeiLv;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.BankListAdapter;
import com.na517.util.adapter.BankSearchAdapter;
import com.na517.view.BladeView;
import com.na517.view.OnSelectedListener;
import com.na517.view.PinnedHeaderListView;
import com.na517.view.ShouKuanDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouKuanBankListActivty extends BaseActivity implements
		CaGatheringInterface, TextWatcher, AdapterView.OnItemClickListener {
	/**
	 * Letters for the side index. Many of them have no bank, and onSelected handles those by
	 * jumping to the next section that exists.
	 */
	private String[] mTypeList = { "热", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	/**
	 * Rows of the pinned list in display order. Indexes 0–11 form the hot ("热") section, and those
	 * names appear again in the alphabetical part that starts at index 12.
	 */
	private String[] mBanks = new String[] { "中国工商银行", "中国农业银行", "中国建设银行",
			"中国邮政储蓄银行", "中国银行", "招商银行", "交通银行", "中国光大银行", "兴业银行", "中信银行",
			"浦发银行", "广发银行", "北京银行", "成都市农村信用社", "广发银行", "广州银行", "哈尔滨银行",
			"杭州银行", "河北银行", "华夏银行", "徽商银行", "江苏银行", "交通银行", "南昌银行", "宁夏银行",
			"平安银行", "浦发银行", "上海银行", "上海农商银行", "深圳发展银行", "深圳市商业银行", "兴业银行",
			"招商银行", "中国银行", "中国工商银行", "中国光大银行", "中国建设银行", "中国民生银行",
			"中国农业银行", "中国邮政储蓄银行", "中信银行" };
	/**
	 * Section headers that actually occur, paired by index with mBanksPositions, which holds the
	 * row where each one starts. For example, "G" starts at 14 (广发银行) and "J" at 21 (江苏银行). Both
	 * arrays must keep the same length and stay in step with mBanks.
	 */
	String[] mBanksSections = { "热", "B", "C", "G", "H", "J", "N", "P",
			"S", "X", "Z" };
	int[] mBanksPositions = { 0, 12, 13, 14, 16, 21, 23, 25, 27, 31,
			32 };

	private ImageButton mClearSearchBtn;
	EditText mEdtInput;

	PinnedHeaderListView mPhlBankList;
	private ListView mSearchList;
	private BankListAdapter mBankListAdapter;
	private BladeView mBvBank;
	/**
	 * Maps each section letter to its first row. It is filled by getPositions after initView and
	 * read only when an index letter is tapped.
	 */
	Map<String, Integer> mPositions;

	FeiLv mFeiLv;
	String mBankType;
	/**
	 * Set from the create-order reply and read later by sendUrl, so it always holds the most
	 * recent order.
	 */
	String mOrderId;
	private List<FeiLv> mFeiLvs;
	/**
	 * The list the search adapter currently shows, kept so that a tap on a search row maps its
	 * position to the same name.
	 */
	private List<String> mSearchResults;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shou_kuan_bank_seclect);
		initView();
		getPositions();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTitleBar.setTitle("选择银行");
		mTitleBar.setImageOHVisible(false);
		mTitleBar.setLoginVisible(false);
	}

	private void initView() {
		mEdtInput = (EditText) findViewById(R.id.search_edit);
		mEdtInput.addTextChangedListener(this);
		/** 清除按钮 */
		mClearSearchBtn = (ImageButton) findViewById(R.id.ib_clear_text);
		mClearSearchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(mEdtInput.getText())) {
					mEdtInput.setText("");
				}
			}
		});
		// 搜索后的ListView
		mSearchList = (ListView) findViewById(R.id.bank_search_list);
		/** 字母表listview **/
		mBvBank = (BladeView) findViewById(R.id.banks_bladeview);
		mBvBank.setTypeList(mTypeList);
		mBvBank.setOnItemClickListener(new OnSelectedListener() {

			@Override
			public void onSelected(String letter) {
				Integer position = mPositions.get(letter);
				// 当选择的字母，不在已有的字母范围内，通过比较找出可以替换的字母
				if (null == position) {
					for (int i = 1; i < mBanksSections.length; i++) {
						if (letter.compareTo(mBanksSections[i]) < 0) {
							mPhlBankList.setSelection(mBanksPositions[i]);
							break;
						}
					}
				} else {
					mPhlBankList.setSelection(position);
				}
			}
		});
		/** 银行列表 **/
		mPhlBankList = (PinnedHeaderListView) findViewById(R.id.banks_list);
		mBankListAdapter = new BankListAdapter(mContext, mBanks,
				mBanksSections, mBanksPositions);
		mBankListAdapter.setList(mBanks);
		mPhlBankList.setAdapter(mBankListAdapter);
		mPhlBankList.setOnScrollListener(mBankListAdapter);
		mPhlBankList.setPinnedHeaderView(LayoutInflater.from(mContext).inflate(
				R.layout.search_city_list_group_item, mPhlBankList, false));
		mPhlBankList.setOnItemClickListener(this);
	}

	private void shouKuan() {
		// Both prices come from the launching intent and are sent unchanged as Money and
		// RealMoney.
		final Bundle extras = getIntent().getExtras();
		final String payPrice = extras.getString("pay_price");
		final String realPrice = extras.getString("real_price");
		JSONObject param = new JSONObject();
		try {
			param.put("UserName", ConfigUtils.getRootUserName(mContext));
			param.put("Money", payPrice);
			param.put("RealMoney", realPrice);
			// PayTypeId and the fee fields come from the selection made in onItemClick, which runs
			// before this method.
			param.put("PayTypeId", mBankType);
			param.put("PayTypeName", mFeiLv.PayTypeName);
			param.put("Commission", mFeiLv.Commission);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringRequest.start(mContext, param.toString(), "SKReceiptCreateOrder",
				new ResponseCallback() {

					@Override
					public void onSuccess(String response) {
						try {
							JSONObject jsonObj = new JSONObject(response);
							// This activity is the callback target, so the gathering result
							// arrives in onGetPayUrlSuccess or onGetPayUrlFail.
							CaGatheringUtil caGatheringUtil = new CaGatheringUtil(
									mContext, ShouKuanBankListActivty.this);
							CaGatherModel cagModel = new CaGatherModel();
							mOrderId = jsonObj.optString("OrderID");
							cagModel.BuinessId = jsonObj.optString("BusinessId");
							cagModel.OrderNo = jsonObj.optString("OrderID");
							cagModel.OrderProductType = mBankType;
							cagModel.OrderProductName = mFeiLv.PayTypeName;
							cagModel.PayTypeId = mBankType;
							cagModel.NotifyUrl = jsonObj
									.optString("NotifyUrl");
							// Double.valueOf parses the price extras at this point; a non-numeric
							// string throws NumberFormatException.
							cagModel.PayPrice = Double.valueOf(payPrice);
							cagModel.TradePrice = Double.valueOf(realPrice);
							cagModel.Subject = "收款";
							cagModel.PayOrRecharge = 0;
							cagModel.Remark = "";
							cagModel.TradeAccount = ConfigUtils
									.getRootUserName(mContext);
							cagModel.Description = "";
							cagModel.SecuirtyCode = jsonObj
									.optString("SecurityCode");

							// The loading dialog stays open on this path until one of the pay-URL
							// callbacks closes it.
							caGatheringUtil.getGatheringInfo(cagModel);
						} catch (JSONException e) {
							e.printStackTrace();
							StringRequest.closeLoadingDialog();
						}
					}

					@Override
					public void onLoading(Dialog progressDialog) {
						StringRequest.showLoadingDialog(R.string.loading);
					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();
					}
				});
	}

	@Override
	public void onGetPayUrlSuccess(String payUrl) {
		try {
			StringRequest.closeLoadingDialog();
			// payUrl is a JSON string. Its receivables_url is first saved to the server under
			// mOrderId and then shown in a ShouKuanDialog.
			JSONObject payObj = new JSONObject(payUrl);
			sendUrl(payObj.optString("receivables_url"));
			Log.d("URL", "URL:" + payObj.optString("receivables_url"));
			ShouKuanDialog shouKuanDialog = new ShouKuanDialog(mContext,
					R.style.naProgressDialog,
					payObj.optString("receivables_url"), "XXX");
			shouKuanDialog.show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onGetPayUrlFail(String errorMessage) {
		StringRequest.closeLoadingDialog();
		ToastUtil.showMessage(mContext, errorMessage);
	}

	private void sendUrl(String url) {
		JSONObject param = new JSONObject();
		try {
			param.put("OrderID", mOrderId);
			param.put("PayUrl", url);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// All three callbacks are empty, so saving the link shows no loading state and reports no
		// outcome.
		StringRequest.start(mContext, param.toString(), "SKSavePayUrl",
				new ResponseCallback() {

					@Override
					public void onSuccess(String response) {
					}

					@Override
					public void onLoading(Dialog progressDialog) {
					}

					@Override
					public void onError(NAError error) {
					}
				});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A new list is made on every keystroke, and mSearchResults points to it so that
		// onItemClick reads the same list the adapter shows.
		List<String> list = new ArrayList<String>();
		mSearchResults = list;
		BankSearchAdapter searchAdapter = new BankSearchAdapter(mContext, list);
		if (!TextUtils.isEmpty(s)) {
			// update search ui
			for (int i = 12; i < mBanks.length; i++) {
				if (mBanks[i].contains(s)) {
					list.add(mBanks[i]);
				}
			}
			mSearchList.setVisibility(View.VISIBLE);

			// update bank ui
			mPhlBankList.setVisibility(View.GONE);
			mBvBank.setVisibility(View.GONE);
			mClearSearchBtn.setVisibility(View.VISIBLE);

			searchAdapter.setList(list);
			mSearchList.setAdapter(searchAdapter);
			mSearchList.setOnItemClickListener(this);
			searchAdapter.notifyDataSetChanged();
		} else {
			// Empty text restores the full list and the index. The clear button becomes INVISIBLE,
			// so it still takes up its space in the layout.
			mSearchList.setVisibility(View.GONE);
			mPhlBankList.setVisibility(View.VISIBLE);
			mBvBank.setVisibility(View.VISIBLE);
			mClearSearchBtn.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 银行名称与图标对应关系
	 */
	public static Map<String, Integer> getBankIcons() {
		// Each call builds a new map. Every name in mBanks has a key here, so the hot-section
		// repeats share the icons of their alphabetical entries.
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("北京银行", R.drawable.bank_bj);
		map.put("成都市农村信用社", R.drawable.bank_cdnc);
		map.put("广发银行", R.drawable.bank_gf);
		map.put("广州银行", R.drawable.bank_gz);
		map.put("哈尔滨银行", R.drawable.bank_heb);
		map.put("杭州银行", R.drawable.bank_hz);
		map.put("河北银行", R.drawable.bank_hb);
		map.put("华夏银行", R.drawable.bank_hx);
		map.put("徽商银行", R.drawable.bank_ws);
		map.put("江苏银行", R.drawable.bank_js);
		map.put("交通银行", R.drawable.bcm);
		map.put("南昌银行", R.drawable.bank_nc);
		map.put("宁夏银行", R.drawable.bank_nx);
		map.put("平安银行", R.drawable.bank_pa);
		map.put("浦发银行", R.drawable.bank_pf);
		map.put("上海银行", R.drawable.bank_sh);
		map.put("上海农商银行", R.drawable.bank_shns);
		map.put("深圳发展银行", R.drawable.bank_szfz);
		map.put("深圳市商业银行", R.drawable.bank_szsy);
		map.put("兴业银行", R.drawable.bank_xy);
		map.put("招商银行", R.drawable.cmb);
		map.put("中国银行", R.drawable.boc);
		map.put("中国工商银行", R.drawable.icbc);
		map.put("中国光大银行", R.drawable.bank_gd);
		map.put("中国建设银行", R.drawable.ccb);
		map.put("中国民生银行", R.drawable.bank_ms);
		map.put("中国农业银行", R.drawable.abc);
		map.put("中国邮政储蓄银行", R.drawable.bank_yz);
		map.put("中信银行", R.drawable.bank_zx);
		return map;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	private void getPositions() {
		// Each section letter maps to its first row, for example "热" to 0 and "Z" to 32.
		mPositions = new HashMap<String, Integer>();
		for (int i = 0; i < mBanksSections.length; i++) {
			// 将字母的首次出现的位置与字母，对应起来放在mPositions
			mPositions.put(mBanksSections[i], mBanksPositions[i]);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A pinned-list position indexes mBanks directly, hot rows included; a search-list
		// position indexes the current search results.
		String bankName = parent == mSearchList ? mSearchResults.get(position)
				: mBanks[position];
		// Only 中国工商银行 gets the ICBC_Direct_Wap pay type. Every other bank, including the ones
		// listed twice, gets YiLianPay_Voice.
		if ("中国工商银行".equals(bankName)) {
			mBankType = "ICBC_Direct_Wap";
			TotalUsaAgent.onClick(mContext, "471", null); 
		} else {
			mBankType = "YiLianPay_Voice";
			TotalUsaAgent.onClick(mContext, "472", null); 
		}
		TotalUsaAgent.onClick(mContext, "487", null); 
		// The fee list is parsed from the "feilv" extra on every tap, and mFeiLv becomes the first
		// entry whose PayTypeId equals the chosen type.
		mFeiLvs = JSON.parseArray(getIntent().getExtras().getString("feilv"),
				FeiLv.class);
		LogUtils.d("NQ", getIntent().getExtras().getString("feilv"));
		for (FeiLv feiLv : mFeiLvs) {
			if (mBankType.equals(feiLv.PayTypeId)) {
				mFeiLv = feiLv;
				break;
			}
		}
		shouKuan();
	}
}
