/*
 * Renders one row per insured order (MInsuredOrder) from the inherited mList, with the same row
 * layout and view-holder reuse as the payment order list. Each record holds a single product and a
 * single passenger, so no name joining or truncation is needed. The flight number and segment
 * views are hidden once at inflation, and status text and colour come from the InsuranceOrderInfo
 * helpers.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.InsuranceOrderInfo;
import com.na517.model.response.MInsuredOrder;
import com.na517.util.LogUtils;
import com.na517.util.TimeUtil;

/**
 * 保险订单列表适配器
 */
public class InsuranceOrderListAdapterForOtherType extends ArrayListAdapter<MInsuredOrder> {
    
    private Context mContext;
    private static final int PERSON_SHOW_SUM = 2;
    
    public InsuranceOrderListAdapterForOtherType(Activity context) {
        super(context);
        mContext = context;
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("unused")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemView view = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.insurance_order_list_item,null);
            view = new OrderItemView();
            view.mCreateTime = (TextView) convertView.findViewById(R.id.insurance_order_item_text_datetime);
            view.mInsurance = (TextView) convertView.findViewById(R.id.insurance_order_item_text_insurance_name);
            view.mFlightNo = (TextView) convertView.findViewById(R.id.insurance_order_item_text_flight_no);
            view.mPassengers = (TextView) convertView.findViewById(R.id.insurance_order_item_text_passengers);
            view.mOrderStatus = (TextView) convertView.findViewById(R.id.insurance_order_item_text_order_status);
        	view.mDestination = (TextView) convertView.findViewById(R.id.insurance_order_item_text_destination);
        	
        	// They are hidden only when a row is first created, and nothing later shows them
        	// again, so recycled rows stay hidden.
        	view.mFlightNo.setVisibility(View.GONE);
        	view.mDestination.setVisibility(View.GONE);
            
            convertView.setTag(view);
        } else {
            view = (OrderItemView) convertView.getTag();
        }

        MInsuredOrder orderInfo = mList.get(position);

        // Here 'T' is replaced in the formatted output rather than in the raw createTime, so
        // formatDateTimeToString receives the original string.
        view.mCreateTime.setText("下单时间："+TimeUtil.formatDateTimeToString(orderInfo.createTime).replace("T", " "));
        LogUtils.i("Yogurt", "NULL"+orderInfo.createTime);
        view.mInsurance.setText(orderInfo.productName);
        // Only the one passengerName of this record is shown, wrapped in black-font HTML.
        String namePeoPle = "被保人：<font color= 'black'>"+orderInfo.passengerName+"</font>";
        view.mPassengers.setText(Html.fromHtml(namePeoPle));
        view.mOrderStatus.setTextColor(InsuranceOrderInfo.getOrderStatusColor(orderInfo.orderStatus));
        view.mOrderStatus.setText(InsuranceOrderInfo.getOrderStatus(orderInfo.orderStatus));
        return convertView;
    }

    private class OrderItemView {
        private TextView mCreateTime;		//创建时间
        private TextView mInsurance;	//险种名
        private TextView mFlightNo;			//航班号
        private TextView mPassengers;		//乘机人
        private TextView mOrderStatus;		//订单状态
        private TextView mDestination;		//航段
    }

}
