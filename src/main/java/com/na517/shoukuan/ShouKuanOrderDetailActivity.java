/*
 * Shows one collection order, passed as the Serializable extra "order", with its amounts, order
 * number, status, payment type, note, fee rate and any failure reason. The collect button appears
 * only for two specific status values. Tapping it opens a ShouKuanDialog built from the order's
 * payUrl and formatted amount.
 */
package com.na517.shoukuan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.ShouKuanOrder;
import com.na517.util.InsuranceUtils;
import com.na517.util.StringUtils;
import com.na517.util.adapter.ShouKuanOrderListAdapter;
import com.na517.view.ShouKuanDialog;

public class ShouKuanOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private ShouKuanOrder mOrder;
    private TextView mTvMoney;
    private TextView mTvRealMoney;
    private Button mBtnShouKuan;
    private TextView mTvPayTypeName,mTvOrderNumber,mTvNotes;
    private TextView mTvOrderStatus;
    private TextView mTvFail;
    private LinearLayout mLayoutFail;
    private TextView mTvFee;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_shou_kuan_order_detail);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("订单详情");

        Bundle extras = getIntent().getExtras();
        // The "order" extra is required. initView dereferences extras and mOrder without a null
        // check.
        mOrder = (ShouKuanOrder) extras.getSerializable("order");

        mLayoutFail = (LinearLayout) findViewById(R.id.ll_fail_reason);
        mTvFail = (TextView) findViewById(R.id.tv_fail_reason);
        mTvMoney = (TextView) findViewById(R.id.car_tv_invoice_title);
        mTvRealMoney = (TextView) findViewById(R.id.car_tv_invoice_type);
        mTvOrderNumber = (TextView)findViewById(R.id.order_number);
        mTvOrderStatus = (TextView)findViewById(R.id.order_type);
        mTvNotes = (TextView)findViewById(R.id.note);
        mTvPayTypeName = (TextView)findViewById(R.id.pay_type);
        mTvFee = (TextView) findViewById(R.id.tv_fee);

        // Both amounts are formatted through ShouKuanOrderListAdapter.subZeroAndDot and prefixed
        // with a yuan sign.
        mTvMoney.setText("¥" + ShouKuanOrderListAdapter.subZeroAndDot(mOrder.money));
        mTvRealMoney.setText("¥" + ShouKuanOrderListAdapter.subZeroAndDot(mOrder.realMoney));
        mTvOrderNumber.setText(mOrder.orderId);
        mTvNotes.setText(mOrder.remark);
        mTvOrderStatus.setText(mOrder.orderStatus);
        mTvPayTypeName.setText(mOrder.payType);
        // The commission string is parsed as a double, multiplied by 100 and passed through
        // handlePrice. "%%" prints a literal percent sign. Example: commission "0.25" becomes
        // 25.0, so handlePrice receives "25.0". A null or non-numeric commission throws here.
        mTvFee.setText(String.format("(%s%%手续费率)",InsuranceUtils.handlePrice(""+Double.valueOf(mOrder.commission).doubleValue()*100)));
        mBtnShouKuan = (Button)findViewById(R.id.hotel_btn_search);

        // The button is shown only when orderStatus exactly matches one of these two strings. Any
        // other status hides it.
        if("新订单,等待付款".equals(mOrder.orderStatus)||"付款中,等待处理".equals(mOrder.orderStatus)) {
            mBtnShouKuan.setVisibility(View.VISIBLE);
        }
        else {
            mBtnShouKuan.setVisibility(View.GONE);
        }
        // When there is a failure reason, the reason row keeps its layout-defined visibility and
        // only its text is set.
        if(StringUtils.isEmpty(mOrder.failReason)) {
        	mLayoutFail.setVisibility(View.GONE);
        } else {
        	mTvFail.setText(mOrder.failReason);
        }

        mBtnShouKuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hotel_btn_search:
                ShouKuanDialog dailog = new ShouKuanDialog(mContext,R.style.naProgressDialog,mOrder.payUrl,ShouKuanOrderListAdapter.subZeroAndDot(mOrder.money));
                dailog.show();
                break;
        }
    }
  
}
