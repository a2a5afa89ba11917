/*
 * Builds a ticket-issued notice for the passengers of a railway order, which arrives as the
 * "orderInfo" extra, and sends it by SMS, phone, QQ, WeChat or mail. onCreate runs getIntentData,
 * initView and initData in that order. The order must be loaded before initData builds one check
 * box per passenger and the first text. Four option flags are loaded from ConfigUtils, and the
 * option listener saves them back. They and the per-passenger selection array are the shared state
 * that getTicketNotifyContent and the price sums read. Every check box change rebuilds the edit
 * box text, and each send option uses whatever the box then holds.
 */
package com.na517.railway;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.na517.Na517App;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.Passenger;
import com.na517.model.RailwayOrder;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.IntentUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.view.AutoLineFeedLayout;

/**
 * 
 * 功能详述: 火车票通知乘客
 */
public class RailwayNotifyPassenger extends BaseActivity implements View.OnClickListener{
	/**
	 * Type codes for startNotifySocial, which maps each to a package and activity pair; onClick
	 * only passes NOTIFY_QQ and NOTIFY_WX.
	 */
	public static final int NOTIFY_QQ     = 1;
	public static final int NOTIFY_WX     = 2;
	public static final int NOTIFY_QQZONE = 3;
	public static final String QQ_PACKAGE     = "com.tencent.mobileqq"; 
	public static final String QQ_CLASS       = "com.tencent.mobileqq.activity.JumpActivity";
	public static final String WEIXIN_PACKAGE = "com.tencent.mm";
	public static final String WEIXIN_CLASS   = "com.tencent.mm.ui.tools.ShareImgUI";
	public static final String QQZONE_PACKAGE = "com.qzone";
	public static final String QQZONE_CLASS   = "com.qzone.ui.operation.QZonePublishMoodActivity";
	/**
	 * Receives the passenger check boxes that initData creates.
	 */
	private AutoLineFeedLayout mLayoutPass;
	EditText mEditNotifyContent;    //通知内容
	
	private RailwayOrder mDetailInfo = null;
	/**
	 * Parallel to passengerList by index: true means the passenger is included in the text and in
	 * every price sum. initData sets every entry to true.
	 */
	boolean[] mIsAddPassengrs = null;
	String mNotifyContent = null;
	boolean mIsShowId = true;//判断是否显示证件号
	boolean mIsShowTicket = true;//判断是否显示座位信息
	boolean mIsShowPrice = true;//判断是否显示价格信息
	boolean mIsNeedReply = false;//是否需要回复你
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.activity_railway_notify_passenger); 
		this.setTitleBarTitle(R.string.notify_passenger);
		this.getIntentData(); 
		this.initView();
		this.initData();
	}
	String[] mPassengers = null;
	private void getIntentData()
	{
		Bundle bundle = getIntent().getExtras();
		// finish() only schedules the close, so onCreate still goes on to initView and initData.
		// With a null order, initData's first size() call throws inside its try block.
		mDetailInfo = (RailwayOrder)bundle.getSerializable("orderInfo");
		if(mDetailInfo == null){
			ToastUtil.showMessage(mContext, "进入通知乘客失败界面");
			this.finish();
		}
	}

	private void initView(){
		RelativeLayout layoutMsg =(RelativeLayout)this.findViewById(R.id.notify_send_layout_msg);
		RelativeLayout layoutTel =(RelativeLayout)this.findViewById(R.id.notify_send_layout_tel);
		RelativeLayout layoutWx =(RelativeLayout)this.findViewById(R.id.notify_send_layout_wx);
		RelativeLayout layoutQQ =(RelativeLayout)this.findViewById(R.id.notify_send_layout_qq);
		RelativeLayout layoutMail =(RelativeLayout)this.findViewById(R.id.notify_send_layout_mail);
		mEditNotifyContent = (EditText)this.findViewById(R.id.notify_edit_send_content);
		mLayoutPass = (AutoLineFeedLayout)this.findViewById(R.id.notify_edit_send_layout_pass);
		CheckBox checkShowId = (CheckBox)this.findViewById(R.id.notify_edit_send_check_id);
		CheckBox checkShowTicket = (CheckBox)this.findViewById(R.id.notify_edit_send_check_t);
		CheckBox checkShowPrices = (CheckBox)this.findViewById(R.id.notify_edit_send_check_show_price);
		CheckBox checkIsReply = (CheckBox)this.findViewById(R.id.notify_edit_send_check_is_reply);
		// The saved flags are applied with setChecked before any listener is attached. Restoring
		// them therefore neither writes them back nor rebuilds the text before mIsAddPassengrs
		// exists.
		mIsShowId = ConfigUtils.isShowNotifyId(mContext);
		mIsShowTicket = ConfigUtils.isShowNotifyTicket(mContext);
		mIsShowPrice = ConfigUtils.isShowNotifyPrice(mContext);
		mIsNeedReply = ConfigUtils.isShowNotifyReply(mContext);
		checkShowId.setChecked(mIsShowId);
		checkShowTicket.setChecked(mIsShowTicket);
		checkShowPrices.setChecked(mIsShowPrice);
		checkIsReply.setChecked(mIsNeedReply);
		layoutMsg.setOnClickListener(this);
		layoutTel.setOnClickListener(this);
		layoutWx.setOnClickListener(this);
		layoutQQ.setOnClickListener(this);
		layoutMail.setOnClickListener(this);
		// One listener serves all four option boxes and dispatches by view id.
		CheckChangeLisnter checkLisnter = new CheckChangeLisnter();
		checkShowId.setOnCheckedChangeListener(checkLisnter);
		checkShowTicket.setOnCheckedChangeListener(checkLisnter);
		checkShowPrices.setOnCheckedChangeListener(checkLisnter);
		checkIsReply.setOnCheckedChangeListener(checkLisnter);
	}
	
	/**
	 * 
	 * 功能描述：初始化数据
	 */
	private void initData(){
		try{
			// Both arrays follow passengerList order. getTicketNotifyContent and the price sums
			// rely on this, because they match list position i to mIsAddPassengrs[i].
			CheckBox[] mCheckNotifyName = new CheckBox[mDetailInfo.passengerList.size()];
			mIsAddPassengrs = new boolean[mDetailInfo.passengerList.size()];
			int i = 0;
			for(Passenger p : mDetailInfo.passengerList){
				// Final copy of the counter, so each listener updates its own passenger's slot.
				final int index = i;
				mIsAddPassengrs[index] = true;
				mCheckNotifyName[index] = new CheckBox(this.mContext);
				mCheckNotifyName[index].setButtonDrawable(R.drawable.check_state);
				mCheckNotifyName[index].setText(p.name);
				mCheckNotifyName[index].setTextSize(18);
				mCheckNotifyName[index].setTextColor(getResources().getColor(R.color.font_major_color));
				// Checked before the listener is set, so this initial state fires no callback.
				mCheckNotifyName[index].setChecked(true);
				mCheckNotifyName[index].setGravity(Gravity.CENTER);
				// Toggling a passenger rebuilds the whole text and replaces anything the user
				// typed in the box.
				mCheckNotifyName[index].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
						mIsAddPassengrs[index] = isChecked;
						mNotifyContent = getNotifyContent();
						mEditNotifyContent.setText(mNotifyContent);
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(10,5,0,0);// 设置控件间隔
				mCheckNotifyName[index].setLayoutParams(params);
				mLayoutPass.addView(mCheckNotifyName[index]);
				i++;
			}
			
			// The text is empty only when the order or its list is null, since otherwise it starts
			// with the greeting. In that case the toast shows and the box stays blank.
			mNotifyContent = getNotifyContent();
			if(StringUtils.isEmpty(mNotifyContent)){
				ToastUtil.showMessage(mContext, "通知内容不能为空.");
				return;
			}
			mEditNotifyContent.setText(mNotifyContent);
			mEditNotifyContent.invalidate();
		}catch(Exception e){
			e.printStackTrace();
		} 
	}
	
	
	/**
	 * 
	 * 获取通知乘客的内容
	 * @return
	 */
	String getNotifyContent(){
		return getTicketNotifyContent();
	}
	
	
	/**
	 * 
	 * 功能描述：回去车票通知内容
	 * @return
	 */
	private String getTicketNotifyContent(){
		// Any exception is caught below, and the text built up to that point is returned.
		StringBuffer sb = new StringBuffer();
		try{
			if(mDetailInfo == null || mDetailInfo.passengerList == null){
				return sb.toString();
			}
			sb.append("尊敬的");
			int index = 0;
			for(Passenger p : mDetailInfo.passengerList){
				// Each selected passenger adds name, optional "(id)" and a comma. For A with id 1
				// and B with id 2, the text becomes "尊敬的A(1),B(2)," before the next line trims the
				// comma.
				if(mIsAddPassengrs[index]){
					sb.append(p.name);     
					if(mIsShowId && !StringUtils.isEmpty(p.idNumber)){
						sb.append("("+p.idNumber+")");
					}
					sb.append(","); 
				}
				index ++;
			}
			// Drops the comma after the last selected name, because the next append supplies its
			// own leading comma.
			sb.delete(sb.length()-1, sb.length());
			sb.append(",您预订的"+mDetailInfo.depDate + " " + mDetailInfo.depTime); 
			sb.append("发车,"+mDetailInfo.ArriveDate + " " + mDetailInfo.arrTime+"到达,"); 
			sb.append("由"+mDetailInfo.startStation+"开往"+mDetailInfo.stopStation+"的"+mDetailInfo.tripNumber+"次列车已经出票");
			if(mIsShowTicket){
				sb.append(",座位号为");
				index = 0;
				for(Passenger p : mDetailInfo.passengerList){
					if(mIsAddPassengrs[index]){
						// Each selected seat adds "box车seat/". With box 5, seats 12 and 13, the
						// text reads "5车12/5车13/", and the trailing slash is removed below.
						sb.append(p.trainBoxNo+"车"+p.seatNo +  "/");
					}
					index ++;
				}
				sb.delete(sb.length()-1, sb.length());
			}
			sb.append(",取票号为："+mDetailInfo.ticketNumber);
			sb.append(",请在火车开车之前凭有效证件和取票号获取纸质车票，祝您旅途愉快!");
			// All three amounts are summed over selected passengers only. Refund and insurance are
			// appended only when their sum is positive, and each helper is called afresh for its
			// check and its value.
			if(mIsShowPrice){
				sb.append("车票价格:"+getTotalTicketPrice()+"元,");
				if(getRefundPrice()>0){
					sb.append("其中差额退款:"+getRefundPrice()+"元,");
				}
				if(getInsuancePrice() > 0){
					sb.append("保险价格:"+getInsuancePrice()+"元,");
				}
			}
			if(mIsNeedReply){
				sb.append("收到请回复,谢谢!");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	/**
	 * 
	 * 获取保险的总价
	 * @return
	 */
	private double getInsuancePrice(){
		double mTotalInsuancePrice = 0;
		int size = mDetailInfo.passengerList.size();
		for(int i = 0;i < size; i++){
			// A premium counts only when Insurance exists and KeyID is neither empty nor "0". For
			// KeyIDs "abc", "0" and null, only the first passenger's BuyerPrice is added.
			if( mIsAddPassengrs[i] && mDetailInfo.passengerList.get(i).Insurance != null && !StringUtils.isEmpty(mDetailInfo.passengerList.get(i).Insurance.KeyID) && !"0".equalsIgnoreCase(mDetailInfo.passengerList.get(i).Insurance.KeyID)){
				mTotalInsuancePrice += mDetailInfo.passengerList.get(i).Insurance.BuyerPrice;
			}
		}
		return mTotalInsuancePrice;
	}
	
	/**
	 * 
	 * 获取车票的总价
	 * @return
	 */
	private double getTotalTicketPrice(){
		double mTotalTicketsPrice = 0;
		int size = mDetailInfo.passengerList.size();
		for(int i = 0;i < size; i++){
			if(mIsAddPassengrs[i]){
				// The sum is a double and is printed as such. Selected fares of 100 and 50 give
				// "150.0", while 100.5 and 50 give "150.5".
				mTotalTicketsPrice += mDetailInfo.passengerList.get(i).ticketPrice;
			}
		}
		return mTotalTicketsPrice;
	}
	
	/**
	 * 
	 * 获取车票的差额退款
	 * @return
	 */
	private double getRefundPrice(){
		double mTotalRefundPrice = 0;
		int size = mDetailInfo.passengerList.size();
		for(int i = 0;i < size; i++){
			if(mIsAddPassengrs[i]){
				// Adds each selected passenger's DifferenceRefund; the caller prints the line only
				// when the total is above zero.
				mTotalRefundPrice += mDetailInfo.passengerList.get(i).DifferenceRefund;
			}
		}
		return mTotalRefundPrice;
	}
	
	@Override
	public void onClick(View v) {
		try{
			String sData = mEditNotifyContent.getText().toString();
			// Blank or whitespace-only text is rejected before the switch. This means even the
			// phone option, which sends no text, is refused while the box is blank.
			if(StringUtils.isEmpty(sData) || StringUtils.isEmpty(sData.trim())){
				ToastUtil.showMessage(mContext, "通知内容不能为空.");
				return;
			}
			switch(v.getId()){
				case R.id.notify_send_layout_msg:
					TotalUsaAgent.onClick(mContext, "287", null);
					// SMS, QQ, WeChat and mail all send the edit box text, as the user left it.
					IntentUtils.sendSMS(mContext, sData);
					break;
				case R.id.notify_send_layout_tel: 
					IntentUtils.call(mContext, "");
					TotalUsaAgent.onClick(mContext, "288", null);
					break;
				case R.id.notify_send_layout_qq: 
					startNotifySocial(mContext,NOTIFY_QQ,sData);
					TotalUsaAgent.onClick(mContext, "289", null);
					break;
				case R.id.notify_send_layout_wx: 
					startNotifySocial(mContext,NOTIFY_WX,sData);
					TotalUsaAgent.onClick(mContext, "290", null);
					break;
				case R.id.notify_send_layout_mail: 
					startMail(sData);
					TotalUsaAgent.onClick(mContext, "291", null);
					break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * 描述：发送邮件
	 * @param content 发送的邮件内容
	 */
	private void startMail(String content){
		try{
			// ACTION_SENDTO with a bare "mailto:" URI limits handlers to mail apps. If none is
			// installed, startActivity throws ActivityNotFoundException, and the catch shows a
			// toast and reports the error.
			Intent data=new Intent(Intent.ACTION_SENDTO);
			data.setData(Uri.parse("mailto:"));
			data.putExtra(Intent.EXTRA_SUBJECT, "票务通知");
			data.putExtra(Intent.EXTRA_TEXT, content);
			startActivity(data);
		}catch(Exception e){
			e.printStackTrace();
			ToastUtil.showMessage(mContext, "抱歉，邮件发送失败，请选择其他的通知方式");
			TotalUsaAgent.onException(mContext, e);
		}
	}
	
	/***************************发送电子邮件内容结束************************************************/
	
	
	
	
	
	/**
	 * 功能描述 ：判断是否安装指定APP
	 * @param packageName
	 * @return
	 */
	public static boolean isInstallNotifyAPP(String packageName){
		// Starts as true and is cleared only when getPackageInfo throws NameNotFoundException, the
		// platform's signal that the package is absent. It uses the application instance, so it
		// needs no activity context.
		boolean installed = true;
		try  
		{  
			Na517App.getInstance().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);  
		}  
		catch(PackageManager.NameNotFoundException e)  
		{ 
			TotalUsaAgent.onException(Na517App.getInstance(), e);
			installed = false;  
		}
		return installed;
	}

	/**
	 * 描述：通知乘客的社会化 1、QQ 2、微信  3、QQ空间
	 * @param context
	 * @param type
	 * @param content
	 */
	public static void startNotifySocial(Context context,int type,String content){
		String packageName = null;
		String className = null;
		// Chooses the target app for the type; any other value leaves packageName and className
		// null.
		if(type == NOTIFY_QQ){
			packageName = QQ_PACKAGE;
			className = QQ_CLASS;
	    }else if (type == NOTIFY_WX){
	    	packageName = WEIXIN_PACKAGE;
	    	className = WEIXIN_CLASS;
	    }else if (type == NOTIFY_QQZONE){
	    	packageName = QQZONE_PACKAGE;
	    	className = QQZONE_CLASS;
	    }
		// A toast names the missing app; nothing is sent in that case.
		if(!isInstallNotifyAPP(packageName)){
			if(type == NOTIFY_QQ){
				ToastUtil.showMessage(context, R.string.order_details_notify_no_have_qq);
			}else if(type == NOTIFY_WX){
				ToastUtil.showMessage(context, R.string.order_details_notify_no_have_wx);
			}else if (type == NOTIFY_QQZONE){
				ToastUtil.showMessage(context, R.string.order_details_notify_no_have_qqzone);
			}
		}else{
			// An explicit component intent opens that app's share activity directly, with the text
			// as plain EXTRA_TEXT.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");//设置分享内容的类型
			intent.setClassName(packageName, className);
			intent.putExtra(Intent.EXTRA_TEXT,content);
			Intent.createChooser(intent, "Share");
			context.startActivity(intent);
		}
	}
	
	/**
	 * Saves each option to ConfigUtils so the next visit restores it, and mirrors it into the
	 * matching field before the text is rebuilt.
	 */
	class CheckChangeLisnter implements CompoundButton.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch(buttonView.getId()){
				case R.id.notify_edit_send_check_id:
					ConfigUtils.setShowNotifyId(mContext,isChecked);
					RailwayNotifyPassenger.this.mIsShowId = isChecked;
					break;
				case R.id.notify_edit_send_check_t:
					ConfigUtils.setShowNotifyTicket(mContext,isChecked);
					RailwayNotifyPassenger.this.mIsShowTicket = isChecked;
					break;
				case R.id.notify_edit_send_check_show_price:
					ConfigUtils.setShowNotifyPrice(mContext,isChecked);
					RailwayNotifyPassenger.this.mIsShowPrice = isChecked;
					break;
				case R.id.notify_edit_send_check_is_reply:
					ConfigUtils.setShowNotifyReply(mContext,isChecked);
					RailwayNotifyPassenger.this.mIsNeedReply = isChecked;
					break;
			}
			// Rebuilds from the current flags and selection, replacing any manual edits in the
			// box.
			mNotifyContent = getNotifyContent();
			mEditNotifyContent.setText(mNotifyContent);
		}
		
	}
}
