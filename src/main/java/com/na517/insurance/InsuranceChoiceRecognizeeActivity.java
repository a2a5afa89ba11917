/*
 * Lets the user pick who is insured from a passenger list passed in by the caller, then hands the
 * chosen passengers to order creation. Selection lives in each Passenger's selected flag.
 * PassengerUtils.getSelectedTravellersList rebuilds mSelectedTravellersList from that flag, and
 * the adult/child counter is refreshed from it. The add-passenger, frequent-traveller and SMS
 * buttons open other screens with the whole list; the new-passenger and frequent-traveller screens
 * also get the servings limit. onNewIntent reloads the list and the limit from whatever intent
 * brings this screen back. Submitting checks the count, ID numbers and names before starting
 * CreateInsuranceOrderActivity and closing.
 */
package com.na517.insurance;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.common.PassengerListActivity;
import com.na517.flight.BaseActivity;
import com.na517.flight.LoginActivity;
import com.na517.flight.ParseSmsActivity;
import com.na517.model.Insurance;
import com.na517.model.Passenger;
import com.na517.model.response.MNewInsuranceProductInfo;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.CheckCetiType;
import com.na517.util.ConfigUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.PassengerUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.InsuranceChoiceRecongnizeeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择被保人
 */
public class InsuranceChoiceRecognizeeActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener,
		InsuranceChoiceRecongnizeeAdapter.OnReSelectInsurance {

	private ListView mCommpassgerLv;
	private LinearLayout mChoisedPassgerListLay;
	private TextView mNoPassengerTv;
	private LinearLayout mAddcommpassgerLay;
	private LinearLayout mAddpassgerLay;
	private LinearLayout mAddSmsPassgerLay;
	private Button mFinishBt;

	/**
	 * Holds every candidate passenger, selected or not; initData replaces it wholesale from the
	 * passengerLists extra.
	 */
	public ArrayList<Passenger> mTravellersList = new ArrayList<Passenger>();// 常用旅客列表
	// 已选择的常用旅客列表
	private ArrayList<Passenger> mSelectedTravellersList = new ArrayList<Passenger>();
	private InsuranceChoiceRecongnizeeAdapter mChoicedAdapter;

	private TextView mPassengerNo; // 已选择成人和儿童信息
	private MNewInsuranceProductInfo mInsuranceProduct; // 保险信息
	private TextView mCalculateRst; // 计算出来的结果
	private TextView mNoPassengerGuide;
	/**
	 * Servings limit from the caller, default 1, passed unchanged to the screens that add
	 * passengers.
	 */
	private int mMaxServings = 1;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_insurance_choice_recognizee);
		initView();
		mInsuranceProduct = (MNewInsuranceProductInfo) getIntent().getSerializableExtra("Insurance");
		initData(getIntent());
		showTipGuide(mAddSmsPassgerLay, R.drawable.guide_choicepassenger, 80, 0, -2, 0.7f, new Point(50, 60));
	}

	private void initView() {
		// 初始化同步线程
		new Thread(Na517App.mSyncThread).start();

		setTitleBarTitle(R.string.insurance_choice_recongnizee);

		mChoisedPassgerListLay = (LinearLayout) findViewById(R.id.choised_passgerlist_lay); // 已选择的常用旅行人员
		mCommpassgerLv = (ListView) findViewById(R.id.commpassger_lv);// 常用旅行人列表
		mChoicedAdapter = new InsuranceChoiceRecongnizeeAdapter(mContext);
		mChoicedAdapter.setmOnReSelectInsurance(this);
		mCommpassgerLv.setAdapter(mChoicedAdapter);

		mNoPassengerTv = (TextView) findViewById(R.id.no_passger_tv);// 没有旅客提示
		mPassengerNo = (TextView) findViewById(R.id.passenger_no); // 已选择成人和儿童信息
		mNoPassengerGuide = (TextView) findViewById(R.id.no_passger_guide);
		mAddpassgerLay = (LinearLayout) findViewById(R.id.add_newpassger_lay);
		mAddcommpassgerLay = (LinearLayout) findViewById(R.id.add_commpassger_lay);
		mAddSmsPassgerLay = (LinearLayout) findViewById(R.id.add_from_sms_lay);
		mFinishBt = (Button) findViewById(R.id.commpassger_btn_submit);
		mCalculateRst = (TextView) findViewById(R.id.tv_insurance_cash_back);

		mFinishBt.setOnClickListener(this);
		mAddcommpassgerLay.setOnClickListener(this);
		mAddpassgerLay.setOnClickListener(this);
		mAddSmsPassgerLay.setOnClickListener(this);
		mCommpassgerLv.setOnItemClickListener(this);
	}

	private void initData(Intent intent) {
		try {
			// A failed cast is caught and logged, leaving the previous list in place.
			mTravellersList = (ArrayList<Passenger>) intent.getSerializableExtra("passengerLists");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mSelectedTravellersList = PassengerUtils.getSelectedTravellersList(mTravellersList);
		// The list and counters are shown only when at least one passenger is already selected;
		// otherwise the empty hint is shown.
		if (mSelectedTravellersList != null && mSelectedTravellersList.size() > 0) {
			mNoPassengerTv.setVisibility(View.GONE);
			mNoPassengerGuide.setVisibility(View.GONE);
			mChoisedPassgerListLay.setVisibility(View.VISIBLE);
			// The adapter gets the full list rather than just the selected passengers, so any of
			// them can be toggled.
			mChoicedAdapter.setList(mTravellersList);
			mChoicedAdapter.notifyDataSetChanged();
			updatePassengerNumbers();
			calculateInsurance();
		} else {
			mNoPassengerTv.setVisibility(View.VISIBLE);
			mChoisedPassgerListLay.setVisibility(View.GONE);
		}
		// Read last on every call, so a new intent without Servings resets the limit to 1.
		mMaxServings = intent.getIntExtra("Servings", 1);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 初始化数据
		initData(intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			// 确认
			case R.id.commpassger_btn_submit:
				mSelectedTravellersList = PassengerUtils.getSelectedTravellersList(mTravellersList);
				// The allowed range is 1 to 9 people; with 11 selected, the message reports 2 too
				// many.
				if (mSelectedTravellersList == null || mSelectedTravellersList.size() == 0) {
					ToastUtil.showMessage(mContext, "您还未选择被保人!");
				} else if (mSelectedTravellersList.size() > 9) {
					ToastUtil.showMessage(mContext, "被保人一次最多购买9人，您多选择了" + (mSelectedTravellersList.size() - 9) + "人");
				} else {
					// 校验旅客的信息是否完整正确
					for (Passenger passenger : mSelectedTravellersList) {
						// Only idType 1 numbers go through the ID card check, and the first
						// invalid one stops the submission.
						if (passenger.idType == 1) {
							boolean verIdCardRst = CheckCetiType.validateIdCard(passenger.idNumber);
							if (!verIdCardRst) {
								ToastUtil.showMessage(mContext, "乘机人" + passenger.name + "身份证号码不正确.");
								return;
							}
						}
						// Any nonzero result from nameVerification aborts the submission at that
						// passenger.
						if (StringUtils.nameVerification(mContext, passenger.name) != 0) {
							return;
						}
					}
					TotalUsaAgent.onClick(mContext, "423", null);
					intent = new Intent(this, CreateInsuranceOrderActivity.class);
					intent.putExtra("passengerLists", mSelectedTravellersList);
					// EntrTye is 0 from this submit path and 2 from the new-passenger button.
					intent.putExtra("EntrTye", 0);
					startActivity(intent);
					finish();
				}
				break;
			// 添加常旅
			case R.id.add_commpassger_lay:
				TotalUsaAgent.onClick(mContext, "422", null);
				if (ConfigUtils.isUserLogin(InsuranceChoiceRecognizeeActivity.this)) {
					intent = new Intent(mContext, PassengerListActivity.class);
					intent.putExtra("Servings", mMaxServings);
					intent.putExtra("passengerLists", mTravellersList);
					startActivity(intent);
				} else {
					ToastUtil.showMessage(mContext, "您还未登录，登录之后才能选择常旅客");
					Bundle bundle = new Bundle();
					// When the user is not logged in, the login screen opens with isBack 3 instead
					// of the traveller list.
					bundle.putInt("isBack", 3);
					qStartActivity(LoginActivity.class, bundle);
				}
				break;
			// 新增旅客
			case R.id.add_newpassger_lay:
				TotalUsaAgent.onClick(mContext, "421", null);
				intent = new Intent(mContext, InsuranceAddUpdatePassenger.class);
				intent.putExtra("passengerLists", mTravellersList);
				intent.putExtra("EntrTye", 2);
				intent.putExtra("Insurance", mInsuranceProduct);
				intent.putExtra("Servings", mMaxServings);
				startActivity(intent);
				break;
			// 短信录入
			case R.id.add_from_sms_lay:
				TotalUsaAgent.onClick(mContext, "420", null);
				intent = new Intent(mContext, ParseSmsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean(ParseSmsActivity.FLAG_PARSE_SMS_DIRECT, true);
				bundle.putSerializable("passengerLists", mTravellersList);
				intent.putExtra("Servings", mMaxServings);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	// 常用旅行人列表点击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((Passenger) ((Adapter) parent.getAdapter()).getItem(position)).selected = !((Passenger) ((Adapter) parent.getAdapter()).getItem(position)).selected;
		// The clicked item's selected flag was toggled just above; the selection is then rebuilt
		// from mTravellersList before the list, cashback text and counters are refreshed.
		mSelectedTravellersList = PassengerUtils.getSelectedTravellersList(mTravellersList);
		// 刷新已选择的常用旅客列表
		mChoicedAdapter.notifyDataSetChanged();
		// 刷新保险计算结果
		calculateInsurance();

		updatePassengerNumbers();
	}

	private void updatePassengerNumbers() {
		mSelectedTravellersList = PassengerUtils.getSelectedTravellersList(mTravellersList);
		int adultNum = PassengerUtils.getAdultNumber(mSelectedTravellersList);
		// Children are everyone selected who is not counted as an adult; 3 selected with 2 adults
		// shows 2 and 1, in bold through Html.fromHtml.
		String str = "已选择成人<b>" + adultNum + "</b>人，儿童<b>" + (mSelectedTravellersList.size() - adultNum) + "</b>人";
		mPassengerNo.setText(Html.fromHtml(str));
	}

	private void calculateInsurance() {
		// The amount is fixed at 0, so handlePrice always receives the string "0.0".
		double moneys = 0;
		mCalculateRst.setText("额外返现￥" + InsuranceUtils.handlePrice(moneys + ""));
	}

	@Override
	public void onSelectInsurance(List<Passenger> mList, Insurance ins) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 112 with a true Try extra reopens SMS parsing in direct mode with the current
		// list.
		if (resultCode == RESULT_OK && requestCode == 112) {
			if (data.getBooleanExtra("Try", false)) {
				TotalUsaAgent.onClick(mContext, "420", null);
				Intent intent = new Intent(mContext, ParseSmsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean(ParseSmsActivity.FLAG_PARSE_SMS_DIRECT, true);
				bundle.putSerializable("passengerLists", mTravellersList);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}
}
