/*
 * Lets the user choose which passengers go on a train ticket order. The passenger list arrives in
 * the intent and is shown through RailwayChoicePassengerAdapter, where tapping a row toggles it.
 * After each change the selected subset is recomputed from the full list and shown as adult and
 * child counts. Other buttons open screens to add passengers, pick saved travellers or read them
 * from SMS, passing the full list along, and a new intent reloads everything through initData. The
 * submit button runs a chain of checks and, if all pass, sends the selected passengers on to order
 * creation and closes this screen.
 */
package com.na517.railway;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.na517.uas.TotalUsaAgent;
import com.na517.util.CheckCetiType;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.PassengerUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.RailwayChoicePassengerAdapter;
import com.na517.util.adapter.RailwayChoicePassengerAdapter.OnReSelectInsurance;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票选择乘机人
 */
public class RailwayChoicePassengersActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, OnReSelectInsurance {
	private ListView mCommpassgerLv;
	private Button mFinishBt;
	// 选择常旅客的按条
	private LinearLayout mAddcommpassgerLay;
	// 已选择的乘机人列表
	private LinearLayout mChoisedPassgerListLay = null;
	// 添加乘机人的按条
	private LinearLayout mAddpassgerLay;
	// 从短信添加乘机人
	private LinearLayout mAddSmsPassgerLay;
	/**
	 * Full list as received in the intent; it is passed to the add-passenger screens, and the
	 * selected subset is derived from it.
	 */
	public ArrayList<Passenger> mTravellersList = new ArrayList<Passenger>();// 乘机人列表
	private ArrayList<Passenger> mSelectedTravellersList = new ArrayList<Passenger>();// 选择的乘机人列表

	private TextView mNoPassengerTv;
	private TextView mPassengerNo;
	private TextView mNoPassengerGuide;
	private RailwayChoicePassengerAdapter mChoicedAdapter;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_railway_choice_passengers);
		initView();
		initData(getIntent());
		// 为“从短信添加”按钮添加提示指导
		showTipGuide(mAddSmsPassgerLay, R.drawable.guide_choicepassenger,//
				Gravity.BOTTOM, 0, LayoutParams.WRAP_CONTENT,//
				0.7f, new Point(50, 60));
	}

	@SuppressLint("NewApi")
	private void initView() {
		// Each time the view is set up, the shared Na517App.mSyncThread runnable is started on a
		// new thread.
		new Thread(Na517App.mSyncThread).start();
		setTitleBarTitle(R.string.commtravler);
		mChoisedPassgerListLay = (LinearLayout) findViewById(R.id.choised_passgerlist_lay);
		mCommpassgerLv = (ListView) findViewById(R.id.commpassger_lv);

		mChoicedAdapter = new RailwayChoicePassengerAdapter(mContext);
		mChoicedAdapter.setmOnReSelectInsurance(this);
		mCommpassgerLv.setAdapter(mChoicedAdapter);
		mNoPassengerTv = (TextView) findViewById(R.id.no_passger_tv);
		mPassengerNo = (TextView) findViewById(R.id.passenger_no);
		mNoPassengerGuide = (TextView) findViewById(R.id.no_passger_guide);
		mAddpassgerLay = (LinearLayout) findViewById(R.id.add_newpassger_lay);
		mAddcommpassgerLay = (LinearLayout) findViewById(R.id.add_commpassger_lay);
		mAddSmsPassgerLay = (LinearLayout) findViewById(R.id.add_from_sms_lay);
		mFinishBt = (Button) findViewById(R.id.commpassger_btn_submit);
		mFinishBt.setOnClickListener(this);
		mAddcommpassgerLay.setOnClickListener(this);
		mAddpassgerLay.setOnClickListener(this);
		mAddSmsPassgerLay.setOnClickListener(this);
		mCommpassgerLv.setOnItemClickListener(this);
	}

	@SuppressWarnings("unchecked")
	private void initData(Intent intent) {
		// The received list replaces whatever was held before, which is how onNewIntent refreshes
		// the screen.
		mTravellersList = (ArrayList<Passenger>) intent
				.getSerializableExtra("passengerLists");
		// value == 2 时不做保险处理
		int mAct = intent.getIntExtra("value", 0);
		mSelectedTravellersList = PassengerUtils
				.getSelectedTravellersList(mTravellersList);
		if (mSelectedTravellersList != null
				&& mSelectedTravellersList.size() > 0) {
			int passengerSize = mSelectedTravellersList.size();
			if (mAct != 2) {
				// Entry 1 of the shared railway insurance list is read below, so at least two
				// entries are required.
				if (Na517App.mRailwayInsuranceList.size() > 1) {
					for (int i = 0; i < passengerSize; i++) {
						// Only passengers with idType 1 (the type whose number is checked as an ID
						// card on submit) get the default. Their insurance must also be missing or
						// have KeyID "0", and passengers whose insertTime is "insert" keep theirs
						// unchanged.
						if (mSelectedTravellersList.get(i).idType == 1) {
							if (mSelectedTravellersList.get(i).Insurance == null//
									|| mSelectedTravellersList.get(i).Insurance.KeyID
											.equalsIgnoreCase("0")) {
								if (!"insert"
										.equalsIgnoreCase(mSelectedTravellersList
												.get(i).insertTime)) {
									mSelectedTravellersList.get(i).Insurance = Na517App.mRailwayInsuranceList
											.get(1);
									mSelectedTravellersList.get(i).insuranceStatus = 1;
								}
							}
						}
					}
				}
			}
			mNoPassengerTv.setVisibility(View.GONE);
			mNoPassengerGuide.setVisibility(View.GONE);
			mChoisedPassgerListLay.setVisibility(View.VISIBLE);

			// The adapter is given the full list, not only the selected subset, so unselected
			// passengers stay visible for toggling.
			mChoicedAdapter.setList(mTravellersList);
			mChoicedAdapter.notifyDataSetChanged();
			updatePassengerNumbers();
		} else {
			// With nothing selected, the empty-state text replaces the list container.
			mNoPassengerTv.setVisibility(View.VISIBLE);
			mChoisedPassgerListLay.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initData(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commpassger_btn_submit:
			// 判断乘机人是否已经被预定了保险
			mSelectedTravellersList = PassengerUtils
					.getSelectedTravellersList(mTravellersList);
			// Checks run in a fixed order and the first failure stops the submit: insurance
			// status, empty selection, any non-adult, more than five passengers, document type,
			// then per-passenger ID card and name checks.
			boolean flag = InsuranceUtils
					.checkInsStatus(mSelectedTravellersList);
			if (!flag) {
				DialogUtils
						.showAlert(mContext, R.string.hint, R.string.insurance_tip);
			} else {
				if (mSelectedTravellersList == null
						|| mSelectedTravellersList.size() == 0) {
					ToastUtil.showMessage(mContext, "您还未选择乘机人!");
					return;
				} else {
					// Non-adults are counted as total minus adults; for example 3 selected with 2
					// adults gives 1, and any child blocks the order.
					int amount = mSelectedTravellersList.size()
							- PassengerUtils
									.getAdultNumber(mSelectedTravellersList);
					if (amount > 0) {
						ToastUtil.showMessage(mContext, "暂时不支持儿童票，请重新选择");
						return;
					} else if (mSelectedTravellersList.size() > 5) {
						ToastUtil.showMessage(mContext, "火车票一次购票最多5人，您多选择了"
								+ (mSelectedTravellersList.size() - 5) + "人");
						return;
					} else {
						for (int i = 0; i < mSelectedTravellersList.size(); i++) {
							// Only idType values 1, 2, 5 and 9 are accepted; one passenger with
							// any other type blocks the whole selection.
							if (mSelectedTravellersList.get(i).idType != 1
									&& mSelectedTravellersList.get(i).idType != 2
									&& mSelectedTravellersList.get(i).idType != 5
									&& mSelectedTravellersList.get(i).idType != 9) {
								DialogUtils.showAlert(
										mContext,
										R.string.hint,
										R.string.railway_ticket_restrictions);
								return;
							}
						}

						// Passengers without insurance get entry 0 of mRailwayInsuranceList as they are
						// checked. A later failed check returns with those assignments kept.
						for (Passenger p : mSelectedTravellersList) {
							if (Na517App.mRailwayInsuranceList.size() != 0
									&& p.Insurance == null) {
								p.Insurance = Na517App.mRailwayInsuranceList.get(0);
							}
							if (p.idType == 1) {
								// Only idType 1 numbers go through ID card validation; the other
								// accepted types skip it.
								if (!CheckCetiType.validateIdCard(p.idNumber)) {
									ToastUtil.showMessage(mContext, "乘机人"
											+ p.name + "身份证号码不正确.");
									return;
								}
							}
							// Any nonzero result from nameVerification stops the submit without a
							// message from this method.
							if (0 != StringUtils.nameVerification(mContext,
									p.name)) {
								return;
							}
						}
						Intent intent = new Intent();
						// Only the selected subset travels to order creation, under the same
						// passengerLists key this screen reads.
						intent.putExtra("passengerLists",
								mSelectedTravellersList);
						intent.setClass(mContext,
								RailwayCreateOrderActivity.class);
						intent.putExtra("EntrTye", 0);
						startActivity(intent);
						finish();
					}
				}
			}
			break;
		case R.id.add_commpassger_lay:/* 选择常旅客 */
			// Choosing saved travellers needs a login; otherwise the user is told so and sent to
			// the login screen with isBack set to 3.
			if (ConfigUtils.isUserLogin(this)) {
				Intent intent = new Intent(mContext, PassengerListActivity.class);
				intent.putExtra("passengerLists", mTravellersList);
				startActivity(intent);
				TotalUsaAgent.onClick(mContext, "36", "logined");
			} else {
				ToastUtil.showMessage(mContext, "您还未登录，登录之后才能选择常旅客");
				Bundle bundle = new Bundle();
				bundle.putInt("isBack", 3);
				qStartActivity(LoginActivity.class, bundle);
				TotalUsaAgent.onClick(mContext, "36", "no login");
			}
			break;
		case R.id.add_newpassger_lay:/* 添加乘机人 */
			// Adding a new passenger passes the full list with EntrTye 2, while submit opens order
			// creation with EntrTye 0.
			Intent nintent = new Intent(mContext,
					RailwayAddUpdatePassengerActivity.class);
			nintent.putExtra("passengerLists", mTravellersList);
			nintent.putExtra("EntrTye", 2);
			startActivity(nintent);
			TotalUsaAgent.onClick(mContext, "34", null);
			break;
		case R.id.add_from_sms_lay:/* 从短信添加 */
			TotalUsaAgent.onClick(mContext, "35", null);
			// The SMS parser is told to parse directly and receives the full list;
			// onActivityResult repeats this same launch.
			Intent sms_intent = new Intent(mContext, ParseSmsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean(ParseSmsActivity.FLAG_PARSE_SMS_DIRECT, true);
			bundle.putSerializable("passengerLists", mTravellersList);
			sms_intent.putExtras(bundle);
			startActivity(sms_intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		((Passenger) ((Adapter) parent.getAdapter()).getItem(position)).selected = !((Passenger) ((Adapter) parent
				.getAdapter()).getItem(position)).selected;
		mSelectedTravellersList = PassengerUtils
				.getSelectedTravellersList(mTravellersList);

		mChoicedAdapter.notifyDataSetChanged();
		updatePassengerNumbers();
	}

	/**
	 * Recomputes the selected subset and shows the counts as HTML with bold numbers; 3 selected of
	 * whom 2 are adults reads as 2 adults and 1 child.
	 */
	private void updatePassengerNumbers() {
		// adult
		mSelectedTravellersList = PassengerUtils
				.getSelectedTravellersList(mTravellersList);
		int mAdultNo = PassengerUtils.getAdultNumber(mSelectedTravellersList);
		String str = "已选择成人<b>" + mAdultNo + "</b>人，儿童<b>"
				+ (mSelectedTravellersList.size() - mAdultNo) + "</b>人";
		mPassengerNo.setText(Html.fromHtml(str));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 112 with RESULT_OK and a true Try extra starts SMS parsing again,
		// using the same bundle as the SMS button.
		if (resultCode == RESULT_OK && requestCode == 112) {
			if (data.getBooleanExtra("Try", false)) {
				TotalUsaAgent.onClick(mContext, "35", null);
				Intent sms_intent = new Intent(mContext,
						ParseSmsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean(ParseSmsActivity.FLAG_PARSE_SMS_DIRECT, true);
				bundle.putSerializable("passengerLists", mTravellersList);
				sms_intent.putExtras(bundle);
				startActivity(sms_intent);
			}
		}
	}

	@Override
	public void onSelectInsurance(List<Passenger> mList, Insurance ins) {

	}

}
