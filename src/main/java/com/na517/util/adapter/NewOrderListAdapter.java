/*
 * Binds each OrderBaseInfoParam to a flight order row: getView inflates or recycles a row that
 * keeps its views in an OrderItemView tag. It fills in the creation, takeoff and arrival times,
 * the cities, passengers, flight number, PNR, an official-type badge and a status line. The status
 * comes from the server's OrderStatusDes when OrderstatusType is 2 or 3. Issued orders whose
 * itinerary charge failed get a two-colour HTML string, and every other order uses
 * OrderBaseInfoParam's status text and colour lookups through the Activity kept in mContext.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.lorberia.bean.response.MQueryOrderResult;

@SuppressLint("InflateParams")
public class NewOrderListAdapter extends ArrayListAdapter<OrderBaseInfoParam> {

    /** 默认显示的人数 */
    public static final int PERSON_SHOW_SUM = 2;
    /**
     * The Activity from the constructor, used to inflate rows and for the status text and colour
     * lookups.
     */
    private Context mContext;
    // 已出票但行程单代扣失败时的显示格式
    private String mHtmlString = "<font color=\"#33CC00\">%s</font>" +"<font color=\"#FF0000\">%s</font>";

    public NewOrderListAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemView mOrderItemView;
        // Views are looked up only when a new row is inflated; recycled rows get them back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.norder_item, null);
            mOrderItemView = new OrderItemView();
            mOrderItemView.mTextOrderTime = (TextView) convertView
                    .findViewById(R.id.order_item_text_datetime);
           
            mOrderItemView.mTextOffPlace = (TextView) convertView
                    .findViewById(R.id.order_item_off_place_tv);
            mOrderItemView.mTextTakeoffTime = (TextView) convertView
                    .findViewById(R.id.order_item_off_time_tv);
            
            
            mOrderItemView.mTextPassNames = (TextView) convertView
                    .findViewById(R.id.order_item_passenger_tv);
            mOrderItemView.mTextFlight = (TextView) convertView
                    .findViewById(R.id.order_item_text_flight);
            mOrderItemView.mTextArrivePlace = (TextView) convertView
                    .findViewById(R.id.order_arrive_place_tv);
            mOrderItemView.mTextArriveTime = (TextView) convertView
                    .findViewById(R.id.order_item_arrive_time_tv);
            
            
            mOrderItemView.mTextPNR = (TextView) convertView
                    .findViewById(R.id.order_item_text_pnr);
            mOrderItemView.mTextOrderStatus = (TextView) convertView
                    .findViewById(R.id.order_item_status_tv);
            mOrderItemView.mOfficialTypeIv = (ImageView) convertView
                    .findViewById(R.id.offcial_type_iv);
            
            convertView.setTag(mOrderItemView);
        } else {
            mOrderItemView = (OrderItemView) convertView.getTag();
        }

        OrderBaseInfoParam orderInfo = mList.get(position);
        // An empty createTime clears the text, so a recycled row shows no previous order's time.
        // Replacing "T" turns "yyyy-MM-ddTHH:mm:ss" into a space-separated form before formatting.
        if (!StringUtils.isEmpty(orderInfo.createTime)) {
            mOrderItemView.mTextOrderTime.setText("下单时间："
                    + TimeUtil.formatDateTimeToString(orderInfo.createTime.replace(
                    		"T", " ")));
        } else {
            mOrderItemView.mTextOrderTime.setText("");
        }
        //起飞地点
        mOrderItemView.mTextOffPlace.setText(orderInfo.takeofftCity);
        //起飞时间
        mOrderItemView.mTextTakeoffTime.setText(TimeUtil
                .formatDateTimeToString(
                		orderInfo.takeoffTime.replaceAll("T", " ")));
        //乘机人
        mOrderItemView.mTextPassNames.setText("乘机人:");
        // 添加乘机人
        if (!StringUtils.isEmpty(orderInfo.passagerNames)) {
            String passNames;
            // Example: "A,B,C" splits into three names and shows "A等3人", while a single name shows
            // the whole string; either way the result replaces the "乘机人:" label set just above.
            String[] passNamelist = orderInfo.passagerNames.split(",");
            if (passNamelist != null) {
            	int passengerSize = passNamelist.length;
            	if(passengerSize == 1){
            		passNames = orderInfo.passagerNames;
            	}else{
            		passNames = passNamelist[0] + "等" + passengerSize + "人";
            	}
            	mOrderItemView.mTextPassNames.setText(passNames);
            }
        }
       // ----------官方指定类型-----
        if(orderInfo.mProductType == 4){
        	// Product type 4 shows the official badge; any other type hides it with INVISIBLE,
        	// which still keeps its space in the layout.
        	mOrderItemView.mOfficialTypeIv.setVisibility(View.VISIBLE);
        }else{
        	mOrderItemView.mOfficialTypeIv.setVisibility(View.INVISIBLE);
        }
      //航班号
        mOrderItemView.mTextFlight.setText(orderInfo.flightNum + "(单程)");
      //编号
        if (!StringUtils.isEmpty(orderInfo.pnrCode)
                && orderInfo.orderStatus != 1
                && orderInfo.orderStatus != 108
                && orderInfo.orderStatus != 107
                && orderInfo.orderStatus != 6) {
            // The PNR is shown only when it is present and the status is none of 1, 108, 107 or 6;
            // otherwise the text is cleared.
            mOrderItemView.mTextPNR.setText("PNR编码:" + orderInfo.pnrCode);
        } else {
        	mOrderItemView.mTextPNR.setText("");
        }
      //到达地址
        mOrderItemView.mTextArrivePlace.setText(orderInfo.arrCity);
      //到达时间
        mOrderItemView.mTextArriveTime.setText(TimeUtil
                .formatDateTimeToString(orderInfo.arrTime.replaceAll("T", " "))); 
        // 订单状态 需要处理一下
        int orderStatus = orderInfo.orderStatus;
        // OrderstatusType 3 or 2 means the server supplied the status wording, so OrderStatusDes
        // is shown and MQueryOrderResult picks the colour for that status and type.
        if (orderInfo.OrderstatusType == 3) {
        	mOrderItemView.mTextOrderStatus.setText(orderInfo.OrderStatusDes);
        	mOrderItemView.mTextOrderStatus.setTextColor(MQueryOrderResult.getOrderStatusColor(orderStatus, 3));
        } else if (orderInfo.OrderstatusType == 2) {
        	mOrderItemView.mTextOrderStatus.setText(orderInfo.OrderStatusDes);
        	mOrderItemView.mTextOrderStatus.setTextColor(MQueryOrderResult.getOrderStatusColor(orderStatus, 2));
        }else if (orderStatus == 3) {// 已出票
            // OrderFlag marks an issued order whose itinerary charge failed. The text then mixes a
            // green span and a red span from mHtmlString, and the TextView's own colour is not set
            // in this branch.
            if (orderInfo.OrderFlag) {
            	mOrderItemView.mTextOrderStatus.setText(Html.fromHtml(String.format(
                        mHtmlString, "已经出票  ", "行程单代扣失败，余额不足")));
            } else {
            	mOrderItemView.mTextOrderStatus.setTextColor(OrderBaseInfoParam
                        .getOrderStatusColor(mContext, orderStatus));
            	mOrderItemView.mTextOrderStatus.setText(OrderBaseInfoParam
                        .getOrderStatusString(mContext, orderStatus));
            }
        } else {
        	// Any other status takes both its text and its colour from OrderBaseInfoParam's
        	// lookups.
        	mOrderItemView.mTextOrderStatus.setTextColor(OrderBaseInfoParam
                    .getOrderStatusColor(mContext, orderStatus));
        	mOrderItemView.mTextOrderStatus.setText(OrderBaseInfoParam
                    .getOrderStatusString(mContext, orderStatus));
        }
        LogUtils.e("HY", "............");
        return convertView;
    }

    /**
     * Holds a row's views, filled once at inflation and stored as the row's tag.
     */
    class OrderItemView {
    	TextView mTextOrderTime; // 下单时间
        TextView mTextContactName; // 联系人
    	TextView mTextOffPlace; // 起飞地点
    	TextView mTextTakeoffTime; // 起飞时间
        TextView mTextPassNames; // 乘机人
        TextView mTextFlight; // 航班
        TextView mTextArrivePlace; // 到达地址
        TextView mTextArriveTime; // 到达时间
        TextView mTextPNR; // 编号
        TextView mTextOrderStatus; // 订单状态
        ImageView mOfficialTypeIv;//官方指定
    }
}
