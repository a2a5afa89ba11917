/*
 * Turns pasted booking SMS text into editable passenger entries and saves them for the passenger
 * choice flow. Each text change reparses the whole box through SmsUtils.parseSmsInfo and rebuilds
 * one SmsInfoView per passenger, which resetLayout then shows. On save, doSave checks the terms
 * agreement and every view's passenger, and skips those already in the "passengerLists" extra.
 * After the user confirms, it forwards the merged list to a choice screen picked from ConfigUtils,
 * and when logged in posts passengers missing from the local database to the server. The intent
 * must carry extras, and save and import read its "passengerLists" entry.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.R;
import com.na517.common.CommonDialog;
import com.na517.common.PassengerDatabase;
import com.na517.common.PassengerDatabaseImpl;
import com.na517.insurance.InsuranceChoiceRecognizeeActivity;
import com.na517.model.Insurance;
import com.na517.model.Passenger;
import com.na517.model.SmsInfo;
import com.na517.model.response.FrequentTravellers;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.railway.RailwayChoicePassengersActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.IntentUtils;
import com.na517.util.PassengerUtils;
import com.na517.util.SmsUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.view.SmsInfoView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 短信解析界面
 * 
 * 1. 先检查用户是否已同意服务条款，未同意时显示同意勾选框; 
 * 2.读取文本框内容，解析出乘机人显示到解析视图中 
 * 3.点击保存按钮，执行保存操作，需要检查服务条款是否已被同意;
 * 4.确认保存后跳转到乘机人选择页面，登录时把新乘机人同步到服务器和本地数据库;
 */
public class ParseSmsActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	/**
	 * Container whose children resetLayout rebuilds from mPassengerInfoView.
	 */
	private LinearLayout mPassengerInfoLayout;
	private EditText mContentEdit;
	private Button mSaveBtn;

	private TextView mTextView; // 编辑提示

	// 服务条款
	private CheckBox mChkTerms = null;// 阅读 单选
	private TextView mTvServiceTerms = null;// 阅读 点击查看服务条款
	private TextView mTvTips = null;
	private Button mBtnImport4Sms = null; // 从短信导入

	/**
	 * One editable view per passenger; doSave reads passengers back from these views, so edits
	 * made in the views are what get saved.
	 */
	private ArrayList<SmsInfoView> mPassengerInfoView;
	/**
	 * Parser output filled by initData and used only to seed the views.
	 */
	private ArrayList<Passenger> mPassengersList;

	/**
	 * Set only when the page is not opened directly; rightBtnClick dials its phone.
	 */
	private SmsInfo mSmsInfo;

	/**
	 * Intent extra key; when the extra is absent the page counts as direct.
	 */
	public static String FLAG_PARSE_SMS_DIRECT = "parse_sms_direct";// 直接进入设置成true

	private boolean mIsDirect = true;// 是否直接进入该页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parse_sms);

		mPassengerInfoView = new ArrayList<SmsInfoView>();
		mPassengersList = new ArrayList<Passenger>();

		// getExtras() must not be null here, and the flag defaults to true.
		mIsDirect = getIntent().getExtras().getBoolean(FLAG_PARSE_SMS_DIRECT, true);

		initView();
		initData();

		if (mIsDirect) {
			setTitleBarTitle(R.string.parse_sms);
			mTvTips.setText(getString(R.string.parse_sms_tip_first));
			mTvTips.setTextColor(getResources().getColor(R.color.light_blue));
			mContentEdit.setHint(getString(R.string.parse_sms_sample_sms));
			// Tapping the still-empty box clears the sample hint and the placeholder view so the
			// list starts empty.
			mContentEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (StringUtils.isEmpty(mContentEdit.getText().toString().trim())) {
						mContentEdit.setHint("");
						mPassengerInfoView.clear();
						resetLayout();
					}
				}
			});

			// Placeholder entry shown until the user types or taps the empty box; the next
			// initData clears it.
			SmsInfoView temp = new SmsInfoView(mContext);
			temp.setNameValue("张三");
			temp.setIdValue("511321123456789012");
			mPassengerInfoView.add(temp);
		} else {
			mTvTips.setText(getString(R.string.parse_sms_tip));
			mTvTips.setTextColor(getResources().getColor(R.color.black));
			
			// The SMS arrives as the "content" extra, and the title uses the sender name, falling
			// back to the phone when the name is null or empty.
			mSmsInfo = (SmsInfo) getIntent().getExtras().getSerializable("content");
			if (mSmsInfo != null) {
				if (mSmsInfo.name != null) {
					if (!mSmsInfo.name.equals("")) {
						mTitleBar.setTitle(mSmsInfo.name);
					} else {
						mTitleBar.setTitle(mSmsInfo.phone);
					}
				} else {
					mTitleBar.setTitle(mSmsInfo.phone);
				}
				// The text watcher is already attached in initView, so this setText fires
				// afterTextChanged and the SMS is parsed and listed at once.
				mContentEdit.setText(mSmsInfo.content);
			}

			// Right button shows a phone icon, handled by rightBtnClick.
			setTitleRightButtonVivible(true);
			setTitleRightButtonDrawable(R.drawable.order_details_tel);
		}

		// 页面显示在列表中
		resetLayout();

		showTipGuide(mTextView, R.drawable.guide_parsesms, Gravity.BOTTOM, 0, -12, 0.8f);

		handleServiceTerms();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		mTitleBar.setImageOHVisible(false);
	}

	/**
	 * 显示服务条款
	 */
	private void handleServiceTerms() {
		// With earlier agreement the checkbox is hidden; otherwise it is shown pre-checked, and
		// doSave blocks only when it is unchecked.
		boolean bLabel = ConfigUtils.isUserAgreeServiceTerms();
		if (bLabel == true) {
			mChkTerms.setVisibility(View.GONE);
			mTvServiceTerms.setText(getString(R.string.service_terms));
		} else {
			mChkTerms.setVisibility(View.VISIBLE);
			mChkTerms.setChecked(true);
			mTvServiceTerms.setText(getString(R.string.service_terms_first));
		}
	}

	/**
	 * 主要用于解析短信源文本
	 */
	private void initData() {
		// Clearing both lists makes every call a full reparse of the current text rather than an
		// addition to the old result.
		mPassengersList.clear();
		mPassengerInfoView.clear();
		SmsUtils.parseSmsInfo(mPassengersList, mContentEdit.getText().toString(), mContext);

		int size = mPassengersList.size();
		for (int i = 0; i < size; i++) {
			SmsInfoView tempView = new SmsInfoView(this);
			// Top padding of 10 pixels separates consecutive entries.
			tempView.setPadding(0, 10, 0, 0);// 设置布局视图的边距
			tempView.setIdValue(mPassengersList.get(i).idNumber);
			tempView.setNameValue(mPassengersList.get(i).name);
			mPassengerInfoView.add(tempView);
			mPassengerInfoLayout.addView(tempView);
		}
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		setTitleRightButtonVivible(false);// 设置标题栏右边不显示按钮
		setLoginVisible(false);
		mTextView = (TextView) findViewById(R.id.tv_edit_no);
		// The tip is built as plain text, a highlighted span, then plain text again.
		mTextView.append("若下方"); // 部分文本变色提示

		SpannableString spannableString = new SpannableString("姓名、证件号");
		// 重点文字放大并高亮
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(40);
		// End index 6 equals the length of the six-character string, so the 40-pixel size and the
		// colour cover all of it.
		spannableString.setSpan(sizeSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.btn_bg_clicked));
		spannableString.setSpan(colorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTextView.append(spannableString);

		mTextView.append("信息有误，请点击修改");

		/** 保存按钮 */
		mSaveBtn = (Button) findViewById(R.id.parse_sms_save_btn);
		mContentEdit = (EditText) findViewById(R.id.parse_sms_content);
		/** 乘机人信息视图 */
		mPassengerInfoLayout = (LinearLayout) findViewById(R.id.parse_sms_list);

		mChkTerms = (CheckBox) findViewById(R.id.parse_sms_read_terms_chk);

		mTvServiceTerms = (TextView) findViewById(R.id.parse_sms_service_terms_tv);

		mTvTips = (TextView) findViewById(R.id.parse_sms_tips);

		mBtnImport4Sms = (Button) findViewById(R.id.parse_sms_import_btn);
		mBtnImport4Sms.setOnClickListener(this);

		mTvServiceTerms.setOnClickListener(this);
		mSaveBtn.setOnClickListener(this);
		mContentEdit.addTextChangedListener(this);
	}

	/**
	 * 列表刷新数据，主要列表显示状态改变
	 */
	private void resetLayout() {
		// Removing all views first means views added by initData or an earlier call appear once,
		// and each view is detached before addView, which rejects a view that still has a parent.
		mPassengerInfoLayout.removeAllViews();
		int size = mPassengerInfoView.size();
		for (int i = 0; i < size; i++) {
			mPassengerInfoLayout.addView(mPassengerInfoView.get(i));
		}
	}

	/**
	 * 点击事件：查看服务条款、保存、从短信导入
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.parse_sms_service_terms_tv: {
			Intent intent = new Intent(this, WebViewDisplayInfoActivity.class);
			intent.putExtra("url", "http://app.terms.example/mzsm.html");
			intent.putExtra("open_type", WebViewDisplayInfoActivity.OPEN_TYPE_PARSESMS_TERMS);
			startActivity(intent);
			break;
		}
		case R.id.parse_sms_save_btn: {
			doSave();
			break;
		}
		case R.id.parse_sms_import_btn: {
			// Passes the "passengerLists" extra through unchanged to ShowSmsActivity.
			@SuppressWarnings("unchecked")
			ArrayList<Passenger> mTempList = (ArrayList<Passenger>) getIntent().getExtras().getSerializable(
					"passengerLists");
			Intent mIntent = new Intent(mContext, ShowSmsActivity.class);
			mIntent.putExtra("passengerLists", mTempList);
			startActivity(mIntent);
			 break;
		}
		default:
			break;
		}
	}

	/**
	 * 检查服务条款是否同意，解析短信内容比较是否为空，再把旅客保存到数据当中
	 */
	private void doSave() {
		try{
		// Saving is blocked only when the terms were never agreed and the box is unchecked.
		boolean bLabel = ConfigUtils.isUserAgreeServiceTerms();
		if (bLabel == false && !mChkTerms.isChecked()) {
			DialogUtils.showPostiveAlert(mContext, R.string.hint, R.string.save_message_error,
					R.string.sure, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

		} else if (StringUtils.isEmpty(mContentEdit.getText().toString())) {
			ToastUtil.showMessage(this, "请将预定信息粘贴至文本框");
		} else {
			int size = mPassengerInfoView.size();
			if (size == 0) {

				ToastUtil.showMessage(this, "乘客信息不可为空");
			} else {
				final ArrayList<Passenger> passengers = new ArrayList<Passenger>();
				final JSONArray array = new JSONArray();
				Insurance ins = null;
				// When InsuranceUtils asks for a choice and the global list has more than one
				// entry, the entry at index 1 is used; otherwise ins stays null.
				if (InsuranceUtils.isNeedChoiceInsurance(mContext) && Na517App.mInsList.size() > 1) {
					ins = Na517App.mInsList.get(1);
				}

				final PassengerDatabase mDb = new PassengerDatabaseImpl(mContext); // 乘客信息SQLite数据库操作
				// 判断每个乘机人的姓名，证件号码等

				for (int i = 0; i < size; i++) {
					Passenger passenger = mPassengerInfoView.get(i).getPassenger();

					// A name needs at least 2 characters and the id 5 to 18 letters or digits; for
					// example "AB12" fails with only 4. The first bad passenger ends the save
					// before any dialog is shown.
					if (passenger.name.length() < 2 || !passenger.idNumber.matches("[0-9a-zA-Z]{5,18}")) {
						ToastUtil.showMessage(mContext, "请输入正确的姓名与证件号");
						return;
					} else if (passenger.idNumber.matches("[0-9xX]{18}")) {
						if (passenger.idType == 6) {
							ToastUtil.showMessage(mContext, passenger.name + "的身份证不符合规定，请重新输入");
							return;
						} else if (PassengerUtils.isAChild(passenger.idNumber, 0, 12)) {
							// 判断是否为儿童,改变成人和儿童标志
							passenger.pType = "1";
						}
					}

					// Only passengers missing from the local database go into the upload array,
					// serialized by fastjson and wrapped as an org.json object.
					if (!mDb.isPassengerExist(passenger)) {
						array.put(new JSONObject(JSON.toJSONString(passenger)));
					}

					// isRepeat returns true only when no entry in the extra list matches both id
					// and name, so only new passengers are selected and forwarded.
					if (isRepeat(passenger)) {
						// 选中标志置位
						passenger.selected = true;

						// 证件类型为身份证时帮其选择保险，否则不选择保险
						if (passenger.idType == 1) {
							// Insurance is attached only for idType 1.
							passenger.Insurance = ins;
						} else {
							passenger.Insurance = null;
						}

						passenger.InsurNum = 1;

						// 列表保存乘机人信息
						passengers.add(passenger);
					}
				}
				// 确认后根据乘机人入口跳转到对应的选择页面
				CommonDialog mCommnDialog = new CommonDialog(mContext, getResources().getString(R.string.hint),
						getResources().getString(R.string.savetip), 0, new CommonDialog.OnCustomDialogListener() {
							@Override
							public void clickOk() {

								Intent mIntent = new Intent();
								// Entry value 2 opens railway passenger choice, 3 opens insurance
								// recognizee choice, and any other value opens flight passenger
								// choice.
								if (ConfigUtils.getRailwayPassengerEntr(mContext) == 2) {
									mIntent.setClass(mContext, RailwayChoicePassengersActivity.class);
								} else if (ConfigUtils.getRailwayPassengerEntr(mContext) == 3) {
									mIntent.setClass(mContext, InsuranceChoiceRecognizeeActivity.class);
								} else {
									mIntent.setClass(mContext, ChoicePassengersActivity.class);
								}

								@SuppressWarnings("unchecked")
								ArrayList<Passenger> mTempList = (ArrayList<Passenger>) getIntent().getExtras()
										.getSerializable("passengerLists");
								mTempList.addAll(passengers);

								if (mTempList != null) {
									mIntent.putExtra("passengerLists", mTempList);
									startActivity(mIntent);
								}

								// Uploads only when logged in and at least one passenger was new
								// to the local database.
								if (ConfigUtils.isUserLogin(mContext) && array.length() > 0) {
									JSONObject obj = new JSONObject();
									try {
										obj.put("FrequentTravellerList", array);
										obj.put("LastModifyTime", TimeUtil.getTime());
										obj.put("UserName", ConfigUtils.getUserName(mContext));
									} catch (JSONException e) {
										e.printStackTrace();
									}

									// On success the reply is parsed as FrequentTravellers, each
									// traveller is inserted into the local database, and terms
									// agreement is stored as true.
									StringRequest.start(mContext, obj.toString(),
											"AddOrUpdatePassengers", new ResponseCallback() {
												@Override
												public void onSuccess(String result) {
													ToastUtil.showMessage(mContext, "已保存为常旅客");
													FrequentTravellers travellers = JSON.parseObject(result,
															FrequentTravellers.class);
													// 同步服务器数据到本地数据库
													PassengerDatabase db = new PassengerDatabaseImpl(
															mContext);
													int size = travellers.frequentTravellerList.size();
													for (int i = 0; i < size; i++) {
														Passenger p = travellers.frequentTravellerList.get(i);
														db.insert(p);
													}
													//同意服务条款标志
													ConfigUtils.setUserAgreeServiceTerms(true);
												}

												@Override
												public void onLoading(Dialog view) {

												}

												@Override
												public void onError(NAError error) {
												}
											});
								}

							}

							@Override
							public void clickCancel() {

							}
						});
				mCommnDialog.show();

				
			}
		}
		}
		catch(Exception e)
		{
			// Exceptions from validation, JSON conversion or dialog setup are reported to
			// TotalUsaAgent instead of propagating; code inside the dialog callbacks runs later,
			// outside this try.
			TotalUsaAgent.onException(mContext, e);
		}
	}

	@Override
	public void rightBtnClick() {
		// The right button is made visible only in the non-direct branch, where mSmsInfo is read
		// from the extras.
		IntentUtils.call(mContext, mSmsInfo.phone);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any edit removes the sample hint.
		mContentEdit.setHint("");
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each edit reparses the full text, then resetLayout shows exactly the new views.
		initData();
		resetLayout();
	}

	private boolean isRepeat(Passenger passenger) {
		boolean yesOrNo = true;
		// 获取姓名与证件号码用于比较
		@SuppressWarnings("unchecked")
		ArrayList<Passenger> mTempList = (ArrayList<Passenger>) getIntent().getExtras().getSerializable(
				"passengerLists");
		// For example, a passenger whose id matches an entry but whose name differs still counts
		// as new, because both fields must match.
		for (int i = 0; i < mTempList.size(); i++) {
			if (passenger.idNumber.equals(mTempList.get(i).idNumber) && passenger.name.equals(mTempList.get(i).name)) {
				yesOrNo = false;
				break;
			}
		}
		return yesOrNo;
	}
}
