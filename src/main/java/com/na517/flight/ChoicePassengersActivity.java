/*
 * Lets the user pick which passengers go on a flight order, starting from the list passed in the
 * "passengerLists" extra. mTravellersList holds every passenger and backs the list view.
 * mSelectedTravellersList is rebuilt from it with PassengerUtils each time the selection may have
 * changed. Insurance defaults for ID-card passengers (idType 1) come from the shared
 * Na517App.mInsList. The submit button validates the selection and forwards it to
 * CreateOrderActivity. The add, common-traveller and SMS buttons open other screens and pass them
 * the full list. onNewIntent runs initData again with the incoming intent.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.common.AddUpdatePassengerActivity;
import com.na517.common.PassengerListActivity;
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
import com.na517.util.UMengParamUtils;
import com.na517.util.adapter.ChoicePassengersAdapter;

import java.util.ArrayList;

/**
 * 选择机票乘机人
 */
public class ChoicePassengersActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Full passenger list, selected or not, taken from the intent extra. initData hands this same
	 * list object to the adapter.
	 */
	public ArrayList<Passenger> mTravellersList=new ArrayList<Passenger>();//机票乘机人
	/**
	 * Subset of mTravellersList derived by PassengerUtils.getSelectedTravellersList. It is
	 * reassigned after every toggle and before submit, so any edit made only here is lost at the
	 * next rebuild.
	 */
	private ArrayList<Passenger> mSelectedTravellersList=new ArrayList<Passenger>();//选中乘机人
	private ListView mCommpassgerLv;
	private ChoicePassengersAdapter mChoicedAdapter;
	private TextView mNoPassengerTv;
	private TextView mPassengerNo;
	private TextView mNoPassengerGuide;
	private TextView mAddSmsPassgerTv;
	private Button mFinishBt;
	private LinearLayout mAddpassgerLay;
	private LinearLayout mAddcommpassgerLay;
	private LinearLayout mAddSmsPassgerLay;
	private LinearLayout mChoisedPassgerListLay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_passengers);
		// initView must run before initData, because initData writes to the adapter and to view
		// visibility that initView sets up.
		initView();
		initData(getIntent());
		// Fills the guide text and the SMS button label with styled text; see
		// noPassengerGuideShow.
		noPassengerGuideShow();
		//乘机人视频引导
		showTipGuide(mAddSmsPassgerLay , R.drawable.guide_choicepassenger , Gravity.BOTTOM , 0 ,
				LinearLayout.LayoutParams.WRAP_CONTENT , 0.7f , new Point(50,60));
	}

	@SuppressLint("NewApi") private void initView() {
		// Starts the Runnable held in Na517App.mSyncThread on a new Thread each time the view is
		// built.
		new Thread(Na517App.mSyncThread).start();

		setTitleBarTitle(R.string.commtravler);//选择乘机人
		mChoisedPassgerListLay = (LinearLayout) findViewById(R.id.choised_passgerlist_lay);
		mCommpassgerLv = (ListView) findViewById(R.id.commpassger_lv);

		// The adapter starts with no list; initData gives it mTravellersList only when at least
		// one passenger is selected.
		mChoicedAdapter=new ChoicePassengersAdapter(mContext);
		
		mCommpassgerLv.setAdapter(mChoicedAdapter);
		mNoPassengerTv = (TextView) findViewById(R.id.no_passger_tv);
		mPassengerNo=(TextView) findViewById(R.id.passenger_no);
		mNoPassengerGuide=(TextView) findViewById(R.id.no_passger_guide);
		mAddSmsPassgerTv=(TextView) findViewById(R.id.add_from_sms_tv);
		
		mAddpassgerLay=(LinearLayout) findViewById(R.id.add_newpassger_lay);
		mAddcommpassgerLay=(LinearLayout) findViewById(R.id.add_commpassger_lay);
		mAddSmsPassgerLay=(LinearLayout) findViewById(R.id.add_from_sms_lay);
		mFinishBt=(Button) findViewById(R.id.commpassger_btn_submit);
		// Every button and layout below, and the list items, are routed to this class's onClick
		// and onItemClick.
		mFinishBt.setOnClickListener(this);
		mAddcommpassgerLay.setOnClickListener(this);
		mAddpassgerLay.setOnClickListener(this);
		mAddSmsPassgerLay.setOnClickListener(this);
		mCommpassgerLv.setOnItemClickListener(this);
	}

	/**
	 * 初始化数据、intent返回结果处理
	 * @param intent
	 */
	private void initData(Intent intent) {
		// The extra is required: size() is called on it directly, so a missing "passengerLists"
		// extra fails here.
		mTravellersList = (ArrayList<Passenger>) intent.getSerializableExtra("passengerLists");
		int size = mTravellersList.size();
		// Runs only when insurance choice is needed and the global list has at least two entries.
		// Every ID-card passenger then gets entry index 1, replacing any insurance already set.
		// Example: 3 passengers with idTypes 1, 2, 1 → the first and third get mInsList.get(1).
		if(InsuranceUtils.isNeedChoiceInsurance(mContext) && Na517App.mInsList.size() > 1){
			for (int i = 0; i < size; i++) {
				if(mTravellersList.get(i).idType == 1){
					mTravellersList.get(i).Insurance = Na517App.mInsList.get(1);
				}
			}
		}
		
		mSelectedTravellersList = PassengerUtils.getSelectedTravellersList(mTravellersList);
		
		if (mSelectedTravellersList != null
				&& mSelectedTravellersList.size() > 0) {
			
			//去掉第一个保险，默认新选中的乘机人免费保险（target）
			for (int i = 0; i < mSelectedTravellersList.size(); i++) {
				Passenger passenger = mSelectedTravellersList.get(i);
				// Selected ID-card passengers with no insurance, or with KeyID "0", get a fresh
				// Insurance whose KeyID is "0". After the loop above, this only applies when that
				// loop was skipped or entry 1 itself has KeyID "0".
				if(passenger.idType == 1 && (passenger.Insurance == null || "0".equals(passenger.Insurance.KeyID))){
					passenger.Insurance = new Insurance();
					passenger.Insurance.KeyID = "0";
				}
			}
			calculateInsurance();
			mNoPassengerTv.setVisibility(View.GONE);
			mNoPassengerGuide.setVisibility(View.GONE);
			mChoisedPassgerListLay.setVisibility(View.VISIBLE);
			// The adapter gets the full list, not just the selected one, so unselected passengers
			// stay visible and can be toggled.
			mChoicedAdapter.setList(mTravellersList);
			mChoicedAdapter.notifyDataSetChanged();
			updatePassengerNumbers();
		} else {
			// With no selected passengers, only the empty-state text is shown. The guide's
			// visibility is left as it was and the adapter list is not set.
			mNoPassengerTv.setVisibility(View.VISIBLE);
			mChoisedPassgerListLay.setVisibility(View.GONE);
		} 
		
	}
	/**
	 * 计算免费增值保险、购买更多保险
	 */
	private void calculateInsurance() {
		// p1 sums, for each selected ID-card passenger with KeyID "0", RealPrice - BuyerPrice of
		// mInsList entry 1. p2 sums the same difference from each passenger's own non-"0"
		// insurance. Both need at least two entries in mInsList. Example: entry 1 has Real 30 and
		// Buyer 20, and one such passenger → p1 = 10. Another passenger's own cover is Real 20,
		// Buyer 5 → p2 = 15.
		double p1 = 0.0;
		double p2 = 0.0;
		for (int i = 0; i < mSelectedTravellersList.size(); i++) {
			if(mSelectedTravellersList.get(i).Insurance != null && mSelectedTravellersList.get(i).selected ){
				if("0".equals(mSelectedTravellersList.get(i).Insurance.KeyID) && mSelectedTravellersList.get(i).idType == 1){
					if(Na517App.mInsList.size() >= 2){
						Insurance ins = Na517App.mInsList.get(1);
						p1 += ins.RealPrice - ins.BuyerPrice;
					}
				}
				if(!"0".equals(mSelectedTravellersList.get(i).Insurance.KeyID) && mSelectedTravellersList.get(i).idType == 1){
					if(Na517App.mInsList.size() >= 2){
						p2 += mSelectedTravellersList.get(i).Insurance.RealPrice - mSelectedTravellersList.get(i).Insurance.BuyerPrice;
					}
				}
			}
		}
	}
	/**
	 * onNewIntent
	 * @param intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Re-reads "passengerLists" from the new intent. This replaces both lists and reapplies
		// the insurance defaults from initData.
		initData(intent);
	}
	/**
	 * 如果是特惠优选为设置最新保险（购买保险）
	 */
	private void obtainInsurance(){
		// For each selected ID-card passenger whose insurance KeyID is "0", assigns mInsList entry
		// 1. It needs at least two entries, and null insurance is skipped.
		for (int i = 0; i < mSelectedTravellersList.size(); i++) {
			if(mSelectedTravellersList.get(i).Insurance != null 
					&& "0".equals(mSelectedTravellersList.get(i).Insurance.KeyID) 
					&& mSelectedTravellersList.get(i).idType == 1){
				if(Na517App.mInsList.size() >= 2){
					Insurance ins = Na517App.mInsList.get(1);
					mSelectedTravellersList.get(i).Insurance = ins;
					
					// Copies the same insurance onto every entry in the full list with a matching
					// keyId, so both lists agree. Entries whose keyId is null are never matched.
					for (int j = 0; j < mTravellersList.size(); j++) {
						if(mTravellersList.get(j).keyId != null && mTravellersList.get(j).keyId.equals(mSelectedTravellersList.get(i).keyId)){
							mTravellersList.get(j).Insurance = ins;
						}
					}
				}
			}
		}
		calculateInsurance();
		mChoicedAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 单击事件:提交乘机人、添加乘机人、调新增乘机人界面、调新增乘机人界面
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 提交乘机人
		case R.id.commpassger_btn_submit:
			// Rebuilds the selection from the full list so validation sees the current toggle
			// state.
			mSelectedTravellersList=PassengerUtils.getSelectedTravellersList(mTravellersList);
			// If InsuranceUtils rejects the insurance state, an alert is shown and submission
			// stops here.
			if(!InsuranceUtils.checkInsStatus(mSelectedTravellersList)){
				DialogUtils.showAlert(mContext, R.string.hint, R.string.insurance_tip);
				break;
			}
			int num = mSelectedTravellersList.size();
			// Only the first selected passenger with a non-"0" insurance KeyID is stored as the
			// remembered insurance type.
			for (int i = 0; i < num; i++) {
				if(mSelectedTravellersList.get(i).Insurance != null
						&& !"0".equals(mSelectedTravellersList.get(i).Insurance.KeyID)){
					ConfigUtils.setInsuranceSelectedType(mContext, mSelectedTravellersList.get(i).Insurance.KeyID);
					break;
				}
			}
			// Checks run in order: nothing selected, any non-adult, then more than nine. Example:
			// 11 adults selected → the message reports 2 extra.
			if (mSelectedTravellersList == null
					|| mSelectedTravellersList.size() == 0) {
				ToastUtil.showMessage(mContext, "您还未选择乘机人!");
			}else if(mSelectedTravellersList.size() - PassengerUtils.getAdultNumber(mSelectedTravellersList) > 0){
				ToastUtil.showMessage(mContext, "暂时不支持儿童票，请重新选择");
			} else if (mSelectedTravellersList.size() > 9) {
				ToastUtil.showMessage(mContext,
						"乘机人最多选择9人，您多选择了"+(mSelectedTravellersList.size()-9)+"人");
			} else {
				// Enforced insurance applies only when CreateOrderActivity.isOfficialProduct is
				// true and the UMeng parameter reads "1".
				boolean isEnforce = false;
				if(CreateOrderActivity.isOfficialProduct && "1".equals(UMengParamUtils.getUMengISEnforceBuyInsurance(mContext))){
					isEnforce = true;
				}else{
					isEnforce = false;
				}
				boolean triger = true;
				// Each passenger without insurance gets mInsList entry 0 when that list is
				// non-empty. This assignment happens before the checks below, so it stays on the
				// passenger even if a later passenger fails validation. The loop stops at the
				// first failure.
				for (Passenger passenger : mSelectedTravellersList) {
					if(Na517App.mInsList.size() != 0 && passenger.Insurance == null){
						passenger.Insurance = Na517App.mInsList.get(0);
					}
					// In enforced mode every passenger must use an ID card (idType 1).
					if(isEnforce && passenger.idType != 1){
						ToastUtil.showMessage(mContext, "购买特惠优选产品时，乘机人必须使用身份证号码");
						triger = false;
						break;
					}
					if(passenger.idType == 1){
						// ID-card numbers are checked with CheckCetiType.validateIdCard; the first
						// invalid one names the passenger in the toast.
						if(!CheckCetiType.validateIdCard(passenger.idNumber)){
							ToastUtil.showMessage(mContext, "乘机人"+passenger.name+"身份证号码不正确.");
							triger = false;
							break;
						}
					}
					// 姓名校验不通过时返回非0
					if(StringUtils.nameVerification(mContext, passenger.name) != 0){
						triger = false;
						break;
					}
				}
				// In enforced mode, insurance with KeyID "0" is upgraded to entry 1 before the
				// selected list is packed into the intent. The order screen is opened with
				// "EntrTye" 0, and this screen then finishes.
				if(triger){
					if(isEnforce){
						obtainInsurance();
					}
					Intent i = new Intent();
					i.putExtra("passengerLists",
							mSelectedTravellersList);
					i.setClass(mContext, CreateOrderActivity.class);
					i.putExtra("EntrTye", 0);
					startActivity(i);
					TotalUsaAgent.onClick(mContext, "37" , null);//确认乘机人信息
					finish();
				}
			}	
			break;
		// 调用添加常旅客界面
		case R.id.add_commpassger_lay:
			// Choosing saved travellers requires login. Otherwise LoginActivity is opened with
			// "isBack" set to 3.
			if(ConfigUtils.isUserLogin(this)){
				Intent i = new Intent(mContext,PassengerListActivity.class);
				i.putExtra("passengerLists", mTravellersList);
				startActivity(i);
				TotalUsaAgent.onClick(mContext, "36" , "logined");//选择常旅客
			}else{
				ToastUtil.showMessage(mContext, "您还未登录，登录之后才能选择常旅客");
				Bundle bundle = new Bundle();
				bundle.putInt("isBack", 3);
				qStartActivity(LoginActivity.class, bundle);
				TotalUsaAgent.onClick(mContext, "36" , "no login");//选择常旅客
			}
			break;
		// 调用添加乘机人界面
		case R.id.add_newpassger_lay:
			// Opens the add-passenger screen with the full current list.
			Intent addPassengerIntent = new Intent(mContext,AddUpdatePassengerActivity.class);
			addPassengerIntent.putExtra("passengerLists", mTravellersList);
			startActivity(addPassengerIntent);
			TotalUsaAgent.onClick(mContext, "34", null);
			break;
			
		// 短信导入乘机人
		case R.id.add_from_sms_lay:
			TotalUsaAgent.onClick(mContext , "35", null);// 点击短信导入
			
			// Opens SMS import with the direct-parse flag set and the full list attached.
			// onActivityResult uses the same launch.
			Intent addSmsIntent = new Intent(mContext,ParseSmsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean(ParseSmsActivity.FLAG_PARSE_SMS_DIRECT, true);
			bundle.putSerializable("passengerLists", mTravellersList);
			addSmsIntent.putExtras(bundle);
			startActivity(addSmsIntent);
			
			break;
		default:
			// Ids not handled above only print a log line.
			System.out.println("do nothing");
			break;
		}
	}
	/**
	 * 列表：切换乘机人选中状态
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
			((Passenger)parent.getAdapter().getItem(position)).selected=!((Passenger)parent.getAdapter().getItem(position)).selected;
			// After flipping the tapped item's flag, the selection is rebuilt. Insurance is
			// recalculated only when something is still selected, then the list and the counts are
			// refreshed.
			mSelectedTravellersList=PassengerUtils.getSelectedTravellersList(mTravellersList);
			if(mSelectedTravellersList != null && mSelectedTravellersList.size() > 0){
				calculateInsurance();
			}
			mChoicedAdapter.notifyDataSetChanged();
			updatePassengerNumbers();
	}
	/**
	 * 更新乘机人成人、儿童数量
	 */
	private void updatePassengerNumbers() {
		// The child count is the selected size minus adults. Example: 3 selected, 2 adults → bold
		// 2 adults and bold 1 child, rendered through Html.fromHtml.
		mSelectedTravellersList=PassengerUtils.getSelectedTravellersList(mTravellersList);
		int adrultNum = PassengerUtils.getAdultNumber(mSelectedTravellersList);
		StringBuilder sb = new StringBuilder();
		sb.append("已选择成人<b>").append(adrultNum).append("</b>人，儿童")
		.append("<b>").append(mSelectedTravellersList.size()-adrultNum).append("</b>人");
		mPassengerNo.setText(Html.fromHtml(sb.toString()));
	}
	/**
	 * activity返回取短信
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 112 with RESULT_OK is handled. A true "Try" extra launches SMS import
		// exactly as the button does.
		if(resultCode == RESULT_OK && requestCode == 112){
			 boolean isTry = data.getBooleanExtra("Try", false);
			 if(isTry){
				 TotalUsaAgent.onClick(mContext, "35", null);
				 Intent addSmsIntent = new Intent(mContext,ParseSmsActivity.class);
				 Bundle bundle = new Bundle();
				 bundle.putBoolean(ParseSmsActivity.FLAG_PARSE_SMS_DIRECT, true);
				 bundle.putSerializable("passengerLists", mTravellersList);
				 addSmsIntent.putExtras(bundle);
				 startActivity(addSmsIntent);
			 }
		}
	}
	

	/***
	 * 无乘机人引导内容	
	 */	
	private void noPassengerGuideShow() {
		// The three figures come from UMeng parameters. A thrown exception is printed and
		// reported, and any value that is null or empty falls back to the literal set below.
		String  PassengerShortMessage_RetrieveIncome=null;    //抢回收益
		String  PassengerShortMessage_RetrieveLoss=null;      //挽回损失
		String  Passenger_SmsPraseUserPercent=null;    //百分比
		try {
			PassengerShortMessage_RetrieveIncome=UMengParamUtils.getUMengRetrieveIncome(mContext); 
			PassengerShortMessage_RetrieveLoss=UMengParamUtils.getUMengRetrieveLoss(mContext); 
			Passenger_SmsPraseUserPercent=UMengParamUtils.getUMengSmsPraseUserPercent(mContext); 
			  
		} catch (Exception e) {
			e.printStackTrace();
			TotalUsaAgent.onException(mContext, e);
		}  		
			
		if(PassengerShortMessage_RetrieveIncome ==null ||"".equals(PassengerShortMessage_RetrieveIncome))
		{//默认
			PassengerShortMessage_RetrieveIncome="42";   //抢回收益
		}
		if(PassengerShortMessage_RetrieveLoss ==null || "".equals(PassengerShortMessage_RetrieveLoss))
		{//默认
			PassengerShortMessage_RetrieveLoss="53";    //挽回损失
		}
		if(Passenger_SmsPraseUserPercent ==null || "".equals(Passenger_SmsPraseUserPercent))
		{//默认
			Passenger_SmsPraseUserPercent="81.51";    //百分比
		}
		// The text is built segment by segment. Each append is followed by spans over [start, end)
		// of just that segment: gray at 13dp for plain text and red at 14dp for highlights. start
		// is then moved to end.
		SpannableStringBuilder applyStrBuilder=new SpannableStringBuilder("数据表明：“短信导入”功能"+"\n");
		applyStrBuilder.append("1.");
		int start=0;
		int end=applyStrBuilder.length();
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends at either edge from inheriting this
		// segment's colour or size.
		applyStrBuilder.setSpan(new ForegroundColorSpan(Color.GRAY), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		applyStrBuilder.setSpan(new AbsoluteSizeSpan(13, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		start=end;
		applyStrBuilder.append("出票等待缩短2分钟");
		end=applyStrBuilder.length();
		applyStrBuilder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		applyStrBuilder.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		start=end;
		applyStrBuilder.append("，避免订单流失，"+"累计");
		end=applyStrBuilder.length();
		applyStrBuilder.setSpan(new ForegroundColorSpan(Color.GRAY), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		applyStrBuilder.setSpan(new AbsoluteSizeSpan(13, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		start=end;
		applyStrBuilder.append("挽回收益已超"+PassengerShortMessage_RetrieveIncome+"万"+"\n");
		end=applyStrBuilder.length();
		applyStrBuilder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		applyStrBuilder.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		start=end;
		applyStrBuilder.append("2.无需手敲，避免出错导致“退废”，"+"累计");
		end=applyStrBuilder.length();
		applyStrBuilder.setSpan(new ForegroundColorSpan(Color.GRAY), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		applyStrBuilder.setSpan(new AbsoluteSizeSpan(13, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		start=end;
		applyStrBuilder.append("挽回损失已超"+PassengerShortMessage_RetrieveLoss+"万"+"\n");
		end=applyStrBuilder.length();
		applyStrBuilder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		applyStrBuilder.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		start=end;
		applyStrBuilder.append("3.");
		end=applyStrBuilder.length();
		applyStrBuilder.setSpan(new ForegroundColorSpan(Color.GRAY), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		applyStrBuilder.setSpan(new AbsoluteSizeSpan(13, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		start=end;
		applyStrBuilder.append(Passenger_SmsPraseUserPercent+"%"+"用户");
		end=applyStrBuilder.length();
		applyStrBuilder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		applyStrBuilder.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		start=end;
		applyStrBuilder.append("已抢先使用，安全快捷，再不用就out了");
		end=applyStrBuilder.length();
		applyStrBuilder.setSpan(new ForegroundColorSpan(Color.GRAY), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		applyStrBuilder.setSpan(new AbsoluteSizeSpan(13, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mNoPassengerGuide.setText(applyStrBuilder);
		
		// In the button label only the appended suffix is styled, red at 11dp; the base label
		// keeps the view's default style.
		SpannableStringBuilder applyStrBuilderButton=new SpannableStringBuilder("添加新乘客(短信导入)");
		start=applyStrBuilderButton.length();
		applyStrBuilderButton.append(" 升级:省50%用时！");
		end=applyStrBuilderButton.length();
		applyStrBuilderButton.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		applyStrBuilderButton.setSpan(new AbsoluteSizeSpan(11, true), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mAddSmsPassgerTv.setText(applyStrBuilderButton);
	} 
}
