/*
 * Renders insurance invoice orders as list rows through BaseListAdapter, which supplies the list
 * that getView reads. Each row shows the order time, the consignee name and phone, and a status
 * whose text and color come from the order status code. It also shows one inflated sub-view per
 * invoice in the order, giving the insurance name with its face value and the invoice count.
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
import com.na517.util.DateUtil;

/**
 * 保险发票订单
 * 
 */
public class InsuranceInvoiceAdapter2 extends BaseListAdapter<InsuranceInvoiceOrder> {

	/**
	 * Sets the inherited activity field, which getView uses for inflation and passes on to
	 * createInvoiceTopView.
	 */
	public InsuranceInvoiceAdapter2(Activity context) {
		super(context);
		this.activity = context;
	}

	/**
	 * Builds one invoice line and inflates a new view on every call; for example name X, price 30
	 * and totalNum 2 give X(面额30元) and 2张.
	 */
	@SuppressLint("InflateParams")
	private RelativeLayout createInvoiceTopView(Context context, InsuranceInvoice invoice) {
		RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.insurance_invoice_create_order_top, null);
		TextView insuraName = (TextView) itemView.findViewById(R.id.tv_create_insurance_invoice_top_name);
		insuraName.setText(invoice.insuranceName + "(面额" + invoice.insurancePrice
				+ "元)");
		TextView insuraCount = (TextView) itemView.findViewById(R.id.tv_create_insurance_invoice_top_count);
		insuraCount.setText(invoice.totalNum + "张");
		return itemView;
	}

	@SuppressLint({ "InflateParams", "RtlHardcoded" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvoiceOrderViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.insurance_invoice_order_list_item, null);
			holder = new InvoiceOrderViewHolder(this);
			holder.dateText = (TextView) convertView.findViewById(R.id.invoice_order_item_text_datetime);
			holder.contactNameText = (TextView) convertView
					.findViewById(R.id.invoice_order_item_text_contacName);
			holder.contactTelText = (TextView) convertView
					.findViewById(R.id.invoice_order_item_text_contactTel);
			holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.invoice_order_item_ll_info);
			holder.statusText = (TextView) convertView.findViewById(R.id.invoice_order_item_text_orderstatus);
			convertView.setTag(holder);
		} else {
			holder = (InvoiceOrderViewHolder) convertView.getTag();
		}
		InsuranceInvoiceOrder order = list.get(position);
		// 时间
		holder.dateText.setText("下单时间：" + DateUtil.formatDate(order.createTime));
		holder.contactNameText.setText("姓名:" + order.consignee);
		holder.contactTelText.setText("联系方式:" + order.phone);
		// Clearing first is required because a recycled row still holds the previous order's
		// invoice views; without it, lines would pile up across binds.
		holder.infoLayout.removeAllViews();
		// An empty InsuranceInvoiceList leaves the info area blank.
		for (int i = 0; i < order.InsuranceInvoiceList.size(); i++) {
			InsuranceInvoice needInvoiceInfo = order.InsuranceInvoiceList.get(i);
			holder.infoLayout.addView(createInvoiceTopView(activity, needInvoiceInfo));
		}
		holder.statusText.setTextColor(InsuranceInvoiceOrder.getOrderStatusColor(activity, order.orderStatusCode));
		holder.statusText.setText(InsuranceInvoiceOrder.getOrderStatus(order.orderStatusCode));
		return convertView;
	}

}
