/*
 * Builds one list row per invoice order from the inherited mList: a row view is inflated only when
 * no recycled view is supplied, and its child views are cached in an OrderItemView stored as the
 * view's tag so later binds skip the lookups. Each bind fills the order time, contact name, phone
 * and status. It also rebuilds the nested container with one child per InsuranceInvoice, each made
 * by createInsuranceInfo. Inflation in both methods goes through the mContext assigned in the
 * constructor, so that assignment must happen before any row is drawn.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.InsuranceInvoice;
import com.na517.model.InsuranceInvoiceOrder;
import com.na517.util.TimeUtil;

/**
 * 保险行程单订单列表适配器
 */
public class InsuranceInvoiceOrderListAdapter extends ArrayListAdapter<InsuranceInvoiceOrder> {

    public InsuranceInvoiceOrderListAdapter(Activity context) {
        super(context);
        // mContext is not declared in this class; it is the inherited field that getView and
        // createInsuranceInfo inflate from.
        mContext = context;
    }

    @SuppressLint({"InflateParams", "RtlHardcoded"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemView view = null;
        // The findViewById lookups happen once per row view; a recycled view already carries its
        // OrderItemView in the tag and is rebound as is.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.insurance_invoice_order_list_item,null);
            view = new OrderItemView();
            view.mCreateTime = (TextView) convertView.findViewById(R.id.invoice_order_item_text_datetime);
            view.mContactName=(TextView) convertView.findViewById(R.id.invoice_order_item_text_contacName);
            view.mContactTel=(TextView) convertView.findViewById(R.id.invoice_order_item_text_contactTel);
            view.mInsuranceInvoiceInfo=(LinearLayout) convertView.findViewById(R.id.invoice_order_item_ll_info);
            view.mOrderStatus = (TextView) convertView.findViewById(R.id.invoice_order_item_text_orderstatus);
            convertView.setTag(view);
        } else {
            view = (OrderItemView) convertView.getTag();
        }

        InsuranceInvoiceOrder orderInfo = mList.get(position);

        view.mCreateTime.setText("下单时间："+TimeUtil.formatDateTimeToString(orderInfo.createTime));
        view.mContactName.setText("姓名:"+orderInfo.consignee);
        view.mContactTel.setText("联系方式:"+orderInfo.phone);
        
        //添加行程保险信息(可循环添加)
        view.mInsuranceInvoiceInfo.removeAllViews();
        // An empty InsuranceInvoiceList leaves the container empty, while a null list would throw
        // here.
        for (int i = 0; i < orderInfo.InsuranceInvoiceList.size(); i++) {
            InsuranceInvoice insuranceInvoice = orderInfo.InsuranceInvoiceList.get(i);
            view.mInsuranceInvoiceInfo.addView(createInsuranceInfo(mContext,insuranceInvoice));
		}

        // The colour helper needs the context and the text helper does not, but both are keyed by
        // the same orderStatusCode.
        view.mOrderStatus.setTextColor(InsuranceInvoiceOrder.getOrderStatusColor(mContext, orderInfo.orderStatusCode));
        view.mOrderStatus.setText(InsuranceInvoiceOrder.getOrderStatus(orderInfo.orderStatusCode));
        return convertView;
    }

    private class OrderItemView {
        private TextView mCreateTime;           //下单时间
        private TextView mContactName;			//联系人
        private TextView mContactTel;			//联系电话
        private LinearLayout mInsuranceInvoiceInfo;//可循环添加保险信息栏，包含：险种名称、面额、份（张）数
        private TextView mOrderStatus;			//订单状态
    }

    @SuppressLint("InflateParams") 
    private RelativeLayout createInsuranceInfo(Context context, InsuranceInvoice insuranceInvoice){
		RelativeLayout insuranceInvoiceInfo = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.insurance_invoice_create_order_top, null);
		TextView insuranceInfo = (TextView) insuranceInvoiceInfo.findViewById(R.id.tv_create_insurance_invoice_top_name);
		insuranceInfo.setText(insuranceInvoice.insuranceName+"(面额"+insuranceInvoice.insurancePrice+"元)");
		TextView numInvoice = (TextView) insuranceInvoiceInfo.findViewById(R.id.tv_create_insurance_invoice_top_count);
		numInvoice.setText(insuranceInvoice.totalNum+"张");
		
		return insuranceInvoiceInfo;
    }
}
