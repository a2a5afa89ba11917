/*
 * Shows the details of one flight order: its amount, status, flights, passengers and contact, with
 * actions that depend on the order status. onCreate reads the order id, status and product type
 * from the launching Intent. It then passes itself to OrderDetailPresent and starts
 * getOrderDetail. Through the IBusinessGetOrderDetail methods the activity supplies the request
 * body and receives the loaded OrderInfo, which initview binds to the layout. The rule buttons
 * open or close a refund/change rules panel, filled from fixed text or from a "query_changerule"
 * request. The refund and reschedule rows open other screens and pass the whole order to them.
 */
package com.lorberia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorberia.activity.base.BaseActivity;
import com.lorberia.activity.business.IBusinessGetOrderDetail;
import com.lorberia.activity.business.OrderDetailPresent;
import com.lorberia.bean.response.MMatchTiketRuleInfo;
import com.lorberia.bean.response.OrderInfo;
import com.lorberia.bean.response.Voyageinfo;
import com.lorberia.db.finaldb.AirLineFinalUtil;
import com.lorberia.db.finaldb.AirportFinalUtil;
import com.lorberia.network.core.ResponseCallback;
import com.lorberia.network.tool.NetworkRequest;
import com.lorberia.util.Na517Resource;
import com.lorberia.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener,IBusinessGetOrderDetail {

	/**
	 * The activity itself, set in onCreate; used as the context for every by-name resource lookup,
	 * inflation and network call.
	 */
	private Activity mContext;
	private TextView mPay;
	private TextView mOrderSum;
	private LinearLayout mLyFlightVoyageinfoContainer;
	private TextView  mRules;
	private LinearLayout mPassengerInfoLinearLayout;
	private TextView mOrderStatue;
	/**
	 * Order status codes compared with OrderInfo.orderstatus: "3" enables the refund and
	 * reschedule rows, and to_pay ("1") shows the pay view.
	 */
	private static final String Been_book="3";
	
	//待支付
	private static final  String to_pay="1";
	
	/**退票，改签**/
	private RelativeLayout mApplyRefund;
	private RelativeLayout mApplyReschedule;
	/**
	 * Styled header texts built in initview: the total, with its amount enlarged and coloured, and
	 * the status line, with its description coloured.
	 */
	private SpannableString  mSpanOrdersum,mSpanOrderStatue;
	private TextView  mOrderNum,mOrderTime;
	private Button mBtnRule1,mBtnRule2;
	private LinearLayout mLinearLayoutRule;
	/**
	 * Read from the "ProductType" extra; the value 4 makes the rules button show fixed text
	 * instead of querying the server.
	 */
	private int mProductType;
	
	/**
	 * Scratch fields written by matchTiketRuleInfo on each split call; they only hold the halves
	 * of the most recent rule string.
	 */
	private String mBeforeLaunchStr,mAferLaunchStr;
	private LinearLayout mContactersLinearLayout;
	/**
	 * mTicketStatus starts as the "OrderStatus" extra but is replaced by the server's orderstatus
	 * in initview; mOrderId is the only value sent in the detail request.
	 */
	private String mTicketStatus,mOrderId;
	/**
	 * Null until initview runs; the click handlers read it, and they are only attached inside
	 * initview, so it is set whenever they fire.
	 */
	private OrderInfo mOrderInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		// Layouts and ids are resolved by name at runtime through Na517Resource rather than
		// through R constants; the whole class follows this pattern.
		setContentView(Na517Resource.getIdByName(this, "layout", "activity_order_detail"));
		setTitle("订单详情");
		Intent myItent=getIntent();
		mTicketStatus=myItent.getStringExtra("OrderStatus");
		mOrderId = myItent.getStringExtra("OrderId");
		// The default passed here is the field's own value, which is still 0, so a missing extra
		// gives product type 0.
		mProductType =  myItent.getIntExtra("ProductType", mProductType);
		OrderDetailPresent orderDetailPresent=new OrderDetailPresent(this,mContext);
		// Only the static layout exists after this call; every data-bound view is looked up and
		// filled later, in initview.
		orderDetailPresent.getOrderDetail();
	}

	private void initview(OrderInfo mOrderInfo){ 
			this.mOrderInfo=mOrderInfo;
			mTicketStatus=mOrderInfo.orderstatus;
			// Rows for the other status branch are never looked up, so mApplyRefund,
			// mApplyReschedule and mPay stay null unless their branch ran. Statuses other than "3"
			// and "1" show none of these actions.
			if(mTicketStatus.equals(Been_book)){//已出票
				mApplyRefund=(RelativeLayout)findViewById(Na517Resource.getIdByName(mContext, "id", "apply_refund"));
				mApplyReschedule=(RelativeLayout)findViewById(Na517Resource.getIdByName(mContext, "id", "apply_reschedule"));
				mApplyRefund.setVisibility(View.VISIBLE);
				mApplyReschedule.setVisibility(View.VISIBLE);
				mApplyRefund.setOnClickListener(this);
				mApplyReschedule.setOnClickListener(this);
			}else if(mTicketStatus.equals(to_pay)) { //待支付
					mPay=(TextView)findViewById(Na517Resource.getIdByName(mContext, "id", "atonce_pay"));
					mPay.setVisibility(View.VISIBLE);
			}
			mOrderSum=(TextView)findViewById(Na517Resource.getIdByName(mContext, "id", "ordersum"));
			mOrderStatue=(TextView)findViewById(Na517Resource.getIdByName(mContext,"id", "orderstatue"));
			mOrderNum=(TextView)findViewById(Na517Resource.getIdByName(mContext, "id", "ordernum"));
			mOrderTime=(TextView)findViewById(Na517Resource.getIdByName(mContext, "id", "ordertime"));
			mBtnRule1=(Button)findViewById(Na517Resource.getIdByName(mContext, "id", "btn_rule1"));
			mBtnRule2=(Button)findViewById(Na517Resource.getIdByName(mContext, "id", "btn_rule2"));
			mRules=(TextView)findViewById(Na517Resource.getIdByName(mContext, "id", "rule"));
			mBtnRule1.setOnClickListener(this);
			mBtnRule2.setOnClickListener(this);
			
			mPassengerInfoLinearLayout=(LinearLayout)findViewById(Na517Resource.getIdByName(mContext, "id", "passenger"));
			mLinearLayoutRule=(LinearLayout)findViewById(Na517Resource.getIdByName(mContext, "id", "linearlayout_rule"));
			
	        mContactersLinearLayout=(LinearLayout)findViewById(Na517Resource.getIdByName(mContext, "id", "contacter"));
			// The prefix "支付总价  ￥" is 7 characters long (four characters, two spaces and the yen
			// sign), so the amount starts at index 7. For paymoney "1280", indices 7–11 get the
			// 18dp size span, and the colour span runs from 6 so that the yen sign is also orange.
			mSpanOrdersum = new SpannableString("支付总价  ￥"+mOrderInfo.paymoney);
			mSpanOrdersum.setSpan(new AbsoluteSizeSpan(18,true), 7, 7+mOrderInfo.paymoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    mSpanOrdersum.setSpan(new ForegroundColorSpan(0xFFFF9903), 6, 7+mOrderInfo.paymoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// "订单状态  " is 6 characters, so the green span covers exactly the status description up
			// to the end.
			mSpanOrderStatue = new SpannableString("订单状态  "+mOrderInfo.orderstatusdes);
			mSpanOrderStatue.setSpan(new ForegroundColorSpan(0xFF4FAE36), 6, mSpanOrderStatue.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			String txtNum = "订单编号  "+mOrderInfo.orderid;
			// Turns an ISO-style timestamp such as "yyyy-MM-ddTHH:mm:ss" into "yyyy-MM-dd
			// HH:mm:ss" for display.
			String outtime = mOrderInfo.outtickettime.replace("T", "  ");
			String txtTime = "出票时间  "+outtime;
			mOrderSum.setText(mSpanOrdersum);
			mOrderStatue.setText(mSpanOrderStatue);
			mOrderNum.setText(txtNum);
			mOrderTime.setText(txtTime);
		
		// The three loaders append views without clearing their containers first, so binding a
		// second OrderInfo would add the rows a second time.
		mLyFlightVoyageinfoContainer =(LinearLayout) findViewById(Na517Resource.getIdByName(mContext, "id", "orderdetail_flight_data"));
		//填充航班信息
		loadVoyageInfo(mOrderInfo);
        //填充旅客信息
		loadTicketInfo(mOrderInfo);
        //填充联系人信息
		loadContacter(mOrderInfo);
	}
	
	/**
	 * Adds one passager_layout_item per ticket in list order; an empty list adds nothing. Ticket
	 * type and id type are shown through string resources named "na517_passager_"+type and
	 * "na517_"+idtype. When either value is null, that view keeps its layout text.
	 */
	private void loadTicketInfo(OrderInfo mOrderInfo) {
		for(int i=0;i<mOrderInfo.ticket.size();i++){
			
			View passagerView=LayoutInflater.from(mContext).inflate(Na517Resource.getIdByName(mContext, "layout", "passager_layout_item"),null);
			TextView txtName =(TextView)passagerView.findViewById(Na517Resource.getIdByName(mContext, "id", "passager_name"));
			TextView txtTicketType =(TextView)passagerView.findViewById(Na517Resource.getIdByName(mContext, "id", "passager_ticket_type"));
			TextView txtIdcard =(TextView)passagerView.findViewById(Na517Resource.getIdByName(mContext, "id", "passager_idcard"));
			TextView txtTicketId=(TextView)passagerView.findViewById(Na517Resource.getIdByName(mContext, "id", "passager_ticket_id"));
			TextView txtId=(TextView)passagerView.findViewById(Na517Resource.getIdByName(mContext, "id", "txt_idcard"));
			
			View line=passagerView.findViewById(Na517Resource.getIdByName(mContext, "id", "passager_line"));
			
			txtName.setText(mOrderInfo.ticket.get(i).name);
			if(mOrderInfo.ticket.get(i).type!=null){
				txtTicketType.setText(getResources().getString(Na517Resource.getIdByName(mContext,"string", "na517_passager_"+mOrderInfo.ticket.get(i).type)));
			}
			if(mOrderInfo.ticket.get(i).idtype!=null){
				txtId.setText(getResources().getString(Na517Resource.getIdByName(mContext, "string", "na517_"+mOrderInfo.ticket.get(i).idtype)));
			}
			
			String str=mOrderInfo.ticket.get(i).idcard;
			txtIdcard.setText(str);
			txtTicketId.setText(mOrderInfo.ticket.get(i).Ticketno);
			// The divider is hidden on the last passenger only, so dividers appear just between
			// rows.
			if(i==mOrderInfo.ticket.size()-1){
				line.setVisibility(View.GONE);
			}
			mPassengerInfoLinearLayout.addView(passagerView);
			
		}
		
	}
	
	/**
	 * Reuses the passenger item layout for the contact, hiding its "ll" section. The remaining
	 * views are repurposed as label/value pairs: "姓名" with the contact name, and "联系电话" with the
	 * phone.
	 */
	private void loadContacter(OrderInfo mOrderInfo){
		
			
			View passagerView=LayoutInflater.from(mContext).inflate(Na517Resource.getIdByName(mContext, "layout", "passager_layout_item"),null);
			
			LinearLayout ll=(LinearLayout)passagerView.findViewById(Na517Resource.getIdByName(mContext, "id", "ll"));
			ll.setVisibility(View.GONE);
			TextView txtName =(TextView)passagerView.findViewById(Na517Resource.getIdByName(mContext, "id", "passager_name"));
			TextView txtTicketType =(TextView)passagerView.findViewById(Na517Resource.getIdByName(mContext, "id", "passager_ticket_type"));
			TextView txtIdcard =(TextView)passagerView.findViewById(Na517Resource.getIdByName(mContext, "id", "passager_idcard"));
			TextView txtId=(TextView)passagerView.findViewById(Na517Resource.getIdByName(mContext, "id", "txt_idcard"));
			
			View line=passagerView.findViewById(Na517Resource.getIdByName(mContext, "id", "passager_line"));
			
			txtName.setText("姓名");
			txtTicketType.setText(mOrderInfo.contacter.name);	
			txtId.setText("联系电话");
			txtIdcard.setText(mOrderInfo.contacter.phone);
			line.setVisibility(View.GONE);
			mContactersLinearLayout.addView(passagerView);
		
	}
	@SuppressLint("SimpleDateFormat")
	private void loadVoyageInfo(OrderInfo mOrderInfo) {
		
		// Inflates one voyage_layout_item per voyage and appends it in list order.
		for(Voyageinfo voyageinfo:mOrderInfo.voyages){
			
			View flightView=LayoutInflater.from(mContext).inflate(Na517Resource.getIdByName(mContext, "layout", "voyage_layout_item"),null);
			TextView flightDate=(TextView)flightView.findViewById(Na517Resource.getIdByName(mContext, "id", "tv_flight_date"));
			TextView flightDetail=(TextView)flightView.findViewById(Na517Resource.getIdByName(mContext, "id", "tv_flight_detail"));
			
			TextView flightStartAirport=(TextView)flightView.findViewById(Na517Resource.getIdByName(mContext, "id", "tv_depairport"));
			TextView flightEndAirport=(TextView)flightView.findViewById(Na517Resource.getIdByName(mContext, "id", "tv_arrairport"));
			
			TextView flightStartTime=(TextView)flightView.findViewById(Na517Resource.getIdByName(mContext, "id", "tv_deptime"));
			TextView flightEndTime=(TextView)flightView.findViewById(Na517Resource.getIdByName(mContext, "id", "tv_arrtime"));
			
			// DateFormat.parse(String) ignores text after the matched pattern, so a departure like
			// "yyyy-MM-dd HH:mm" parses to midnight of that day, which is enough to find the
			// weekday.
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			
			
			// Date and times are filled only when both departure and arrival strings are
			// non-empty; otherwise those views keep their layout text.
			if(!StringUtils.isEmpty(voyageinfo.Depttime)&&!StringUtils.isEmpty(voyageinfo.Arrtime)) {
				
				// Splitting on the space separates date and time. For the same date, departure "…
				// 08:30" and arrival "… 10:45" show only "08:30" and "10:45". When the dates
				// differ, the full strings are shown so that the arrival day stays visible.
				String[] fromTime=voyageinfo.Depttime.split(" ");
				String toTime[]=voyageinfo.Arrtime.split(" ");
				
				Date dateDep=null;
				try {
					dateDep=sdf1.parse(voyageinfo.Depttime);
				} catch (ParseException e) {

					e.printStackTrace();
				}
				
				String s= fromTime[0];
				String[] temp = getResources().getStringArray(Na517Resource.getIdByName(mContext, "array", "week"));
				// Date.getDay() returns 0 for Sunday through 6 for Saturday, so the "week" string
				// array is indexed in that order and needs seven entries.
				flightDate.setText(s+" "+temp[dateDep.getDay()]);
		         if(fromTime[0].equalsIgnoreCase(toTime[0])){
		        	flightStartTime.setText(fromTime[1]);
		        	flightEndTime.setText(toTime[1]);
		          }else{
		        	flightStartTime.setText(voyageinfo.Depttime);
		        	flightEndTime.setText(voyageinfo.Arrtime);
		          }
			}
                  
	          // The detail line joins the airline name looked up from aircode, the flight number
	          // and a space, the cabin property if non-empty, and the discount followed by "折".
	          // With flight number 1234, cabin "经济舱" and discount 8.5, that gives "<airline>1234
	          // 经济舱8.5折".
	          StringBuilder builderDetail=new StringBuilder();
	          builderDetail.append(AirLineFinalUtil.getInstance(mContext).getAirNameFromCode(voyageinfo.aircode));
	          builderDetail.append(voyageinfo.flightno+" ");
	          
	          if(voyageinfo.CabinProperty!=null&&!voyageinfo.CabinProperty.isEmpty()){
	        	  builderDetail.append(voyageinfo.CabinProperty);
	          }
	          
	          builderDetail.append(voyageinfo.Discount+"折");
	          flightDetail.setText(builderDetail.toString());
	       
		     StringBuilder start=new StringBuilder();
			 // The terminal, when present, is appended directly after the airport name, with no
			 // separator.
			 start.append(AirportFinalUtil.getInstance(mContext).getAirportByCode(voyageinfo.depcode).airportName);
			 try {
				 if (voyageinfo.DepTerminal != null) {
					 start.append(voyageinfo.DepTerminal);
				 }
			     flightStartAirport.setText(start);
			}catch (Exception e){
				e.printStackTrace();
			}

			 StringBuilder end=new StringBuilder();
			 end.append(AirportFinalUtil.getInstance(mContext).getAirportByCode(voyageinfo.arrcode).airportName);
			 if(voyageinfo.ArrTerminal!=null){
				 end.append(voyageinfo.ArrTerminal);
			 }
			 flightEndAirport.setText(end);
             mLyFlightVoyageinfoContainer.addView(flightView);
	      }
	}
	
	 @Override
	    public void onClick(View v) {
	    	if(v.getId()==Na517Resource.getIdByName(mContext, "id", "btn_rule1")){
	    		// Product type 4 shows a fixed notice and sends no request; any other type queries
	    		// the server again on every expand.
	    		if(mProductType==4){
		    		mBtnRule1.setVisibility(View.GONE);
		    		mBtnRule2.setVisibility(View.VISIBLE);
		    		mRules.setText("·退票:该退票规则，请以航空公司最新规定为准\n·改签:该改签规则，请以航空公司最新规定为准");
		    		mLinearLayoutRule.setVisibility(View.VISIBLE);
	    		  }
	    		else{
	    			mBtnRule1.setVisibility(View.GONE);
		    		mBtnRule2.setVisibility(View.VISIBLE);

		    		// The rule query uses only the first voyage and the first ticket's price,
		    		// together with order-level fields. The key names, including "FormCity", are
		    		// the ones this request sends.
		    		JSONObject obj =new JSONObject();
					obj.put("OrderId",mOrderInfo.orderid);
					obj.put("Carrier",mOrderInfo.voyages.get(0).aircode);
					obj.put("FlightNo",mOrderInfo.voyages.get(0).flightno);
					obj.put("SeatClass",mOrderInfo.voyages.get(0).cabin);
					obj.put("FormCity",mOrderInfo.voyages.get(0).depcode);
					obj.put("ToCity",mOrderInfo.voyages.get(0).arrcode);
					obj.put("OutTicketTime",mOrderInfo.outtickettime);
					obj.put("TakeOffTime",mOrderInfo.voyages.get(0).Depttime);
					obj.put("TicketParPrice",mOrderInfo.ticket.get(0).ticketprice);
					obj.put("SourceType",mOrderInfo.OrderSource);

					NetworkRequest.start(mContext, "query_changerule", obj.toJSONString(), false, new ResponseCallback() {

						@Override
						public void onLoading() {
							// The loading dialog shown here is dismissed in both onSuccess and
							// onError.
							NetworkRequest.showLoadingDialog(mContext);
						}


						@Override
						public void onSuccess(String result) {

							NetworkRequest.dismissDialog("Na517", mContext);

							Log.v("out", "客规结果："+result);

							MMatchTiketRuleInfo mMatchTiketRuleInfo=new MMatchTiketRuleInfo();
							// The rules text is replaced only if at least one of the two rule
							// strings is non-empty. Otherwise the panel opens with whatever mRules
							// already holds.
							MMatchTiketRuleInfo mRule= JSON.parseObject(result, MMatchTiketRuleInfo.class);
							if(!mRule.RefundTicketRuleInfo.equals("")||!mRule.ChangeTicketRuleInfo.equals("")){

								mRules.setText("·退票:"+matchTiketRuleInfo(mRule.RefundTicketRuleInfo)+"\n·改签:"+matchTiketRuleInfo(mRule.ChangeTicketRuleInfo));
							}
							mLinearLayoutRule.setVisibility(View.VISIBLE);

						}


						@Override
						public void onError(com.lorberia.network.core.Error error) {
							NetworkRequest.dismissDialog("Na517", mContext);
							Log.v("out", "客规错误结果："+error.toString());

				    		// On failure a generic notice replaces the rules text, and the panel
				    		// is still opened.
				    		mRules.setText("退改签规则以航司标准为准！");
				    		mLinearLayoutRule.setVisibility(View.VISIBLE);
						}
					});

	    		}
	    		
	    	}else if(v.getId()==Na517Resource.getIdByName(mContext, "id", "btn_rule2")){
	    		// Collapsing only swaps the buttons back and hides the panel; the fetched text
	    		// stays in mRules until the next expand overwrites it.
	    		mBtnRule1.setVisibility(View.VISIBLE);
	    		mBtnRule2.setVisibility(View.GONE);
	    		mLinearLayoutRule.setVisibility(View.GONE);
	    	}else if(v.getId()==Na517Resource.getIdByName(mContext, "id", "apply_refund")){//点击申请退票
	    		 Intent mItent=new Intent();
	    		Log.v("out", "点击事件"+mOrderInfo.orderid);
	    		 // The whole OrderInfo is passed under "orderinfo", so OrderInfo must be
	    		 // Serializable or Parcelable for putExtra to accept it.
	    		 mItent.putExtra("orderinfo", mOrderInfo);
	    		 mItent.setClass(this, ApplyRefundActivity.class);
	    		 startActivity(mItent);
	    	}else if(v.getId()==Na517Resource.getIdByName(mContext, "id", "apply_reschedule")){//点击申请改签
	    		 Intent mItent=new Intent();
	    		 mItent.putExtra("orderinfo", mOrderInfo);
	    		 Log.v("out", "点击事件2"+mOrderInfo.orderid);
	    		 mItent.setClass(this, RescheduleFlightActivity.class);
	    		 startActivity(mItent);
	    	}
	}

		/**
		 * A rule string starting with "F:" is fixed text and is shown with the prefix removed. Any
		 * other non-empty value must contain '^', splitting "before^after"; an empty value stays
		 * empty. The caret is escaped because
		 * split takes a regex. "|" is dropped from both parts and "S:" only from the first. The
		 * second part goes on a new line indented by nine spaces.
		 */
		private String matchTiketRuleInfo(String mMatchTiketRuleInfo){
	    	String Str;
	    	if(mMatchTiketRuleInfo.equals("")){

	    		Str="";

	    	}else if(mMatchTiketRuleInfo.startsWith("F:")){

	    		// replace removes every "F:" in the string, not only the leading one.
	    		Str=mMatchTiketRuleInfo.replace("F:", "");

	    	}else{
		    	// For "S:a|b^c|d", the first part "S:a|b" becomes "ab" and the second part "c|d"
		    	// becomes "cd", giving "ab", a newline, nine spaces and "cd". Text after a second
		    	// '^' is not used.
		    	String[] a=mMatchTiketRuleInfo.split("\\^");
		    	mBeforeLaunchStr=a[0];
		    	mAferLaunchStr=a[1];
		    	mBeforeLaunchStr=mBeforeLaunchStr.replace("|", "").replaceAll("S:", "");
			    mAferLaunchStr=mAferLaunchStr.replace("|", "");
			    Str=mBeforeLaunchStr+"\n"+"         "+""+mAferLaunchStr;
	    	}
	    	return Str;
		}

		@Override
		public String getOrderDetailParamas() {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("orderid", mOrderId);
			return jsonObject.toJSONString();
		}
		@Override
		public void refreshOrderDetailView(OrderInfo orderInfo) {
			// A null order is ignored, leaving the screen with only its static layout.
			if(orderInfo != null){

				initview(orderInfo);
			}
		}
}
