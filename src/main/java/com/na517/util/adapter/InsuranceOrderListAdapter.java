/*
 * Renders one row per payment order (MInsuredPayOrder) from the inherited mList, reusing row views
 * through an OrderItemView cached in the view tag. Each bind shows the creation time, the first
 * insured item's product name, up to PERSON_SHOW_SUM passenger names with a "等N人" suffix when
 * there are more, and a coloured status. The flight number and segment views exist in the layout
 * but are hidden when the row is created.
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
import com.na517.model.response.MInsuredPayOrder;
import com.na517.util.TimeUtil;

/**
 * 保险订单列表适配器
 */
public class InsuranceOrderListAdapter extends ArrayListAdapter<MInsuredPayOrder> {
    
    private Context mContext;
    /**
     * The loop shows at most this many passenger names, and a count suffix is added only when the
     * list is longer than this.
     */
    private static final int PERSON_SHOW_SUM = 2;
    
    public InsuranceOrderListAdapter(Activity context) {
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
        	
        	// These views are hidden only at inflation and never made visible again, so recycled
        	// rows keep them hidden.
        	view.mFlightNo.setVisibility(View.GONE);
        	view.mDestination.setVisibility(View.GONE);
            
            convertView.setTag(view);
        } else {
            view = (OrderItemView) convertView.getTag();
        }

        MInsuredPayOrder orderInfo = mList.get(position);

        // The 'T' between date and time is replaced with a space before formatting; a null
        // createTime would throw here.
        view.mCreateTime.setText("下单时间："+TimeUtil.formatDateTimeToString(orderInfo.createTime.replace("T", " ")));
       
        
        // With no insured items both fields are cleared explicitly so that a recycled row does not
        // keep another order's product and names.
        if (orderInfo.mInsuredOrer.size()>0) {
            view.mInsurance.setText(orderInfo.mInsuredOrer.get(0).productName);
        	String passengers = "";
            // A comma follows a name unless it is at index 1 or is the last one; for A, B, C this
            // gives "A," then "A,B", and the size check below turns it into "A,B等3人", while a
            // single passenger gives just "A".
            for (int i = 0; i < PERSON_SHOW_SUM; i++) {
                if (i < orderInfo.mInsuredOrer.size()) {
                    passengers = passengers + orderInfo.mInsuredOrer.get(i).passengerName;
                    if(i == 1 || i == orderInfo.mInsuredOrer.size()-1){
                        
                    }else{
                        passengers+=",";
                    }
                }
            }
            if (orderInfo.mInsuredOrer.size() > PERSON_SHOW_SUM) {
                passengers += "等" + orderInfo.mInsuredOrer.size() + "人";
            }
            // The names are placed inside HTML markup without escaping, so a name containing
            // markup characters would be interpreted by Html.fromHtml.
            String namePeoPle = "被保人：<font color= 'black'>"+passengers+"</font>";
            
            view.mPassengers.setText(Html.fromHtml(namePeoPle));
        } else {
            view.mInsurance.setText("");
            view.mPassengers.setText("");
        }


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
