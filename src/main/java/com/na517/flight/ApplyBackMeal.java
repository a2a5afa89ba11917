/*
 * Shows a help screen with one button that dials the customer service number from resources. When
 * started with proType 4, the screen text is replaced with instructions for refunds and changes.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.na517.R;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.IntentUtils;
import com.na517.util.LogUtils;
import com.na517.util.ToastUtil;

public class ApplyBackMeal extends BaseActivity implements OnClickListener {
    private TextView mTv;
    // 产品类型，4 为退改签
    private int mProType;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_applybackmeal);
        initView();
    }

    private void initView() {
        setTitleBarTitle(R.string.backmeal_title);
        findViewById(R.id.backmeal_layout_btn).setOnClickListener(this);

        mTv = (TextView) findViewById(R.id.backmeal_comm_tv);
        // The intent must carry extras, or getExtras() returns null; without the key, 0 keeps the
        // layout's default text.
        mProType = getIntent().getExtras().getInt("proType", 0);

        if (mProType == 4) {
            mTv.setText("如需立即办理退改签，请登陆网站service.example或拨打客服专线  000-00000000");
        }
    }

    @Override
    public void onClick(View v) {
        // A dialing failure, such as a missing permission, shows a toast and is logged instead of
        // crashing.
        try {

            IntentUtils.call(mContext, getResources().getString(R.string.service_tel));
            TotalUsaAgent.onClick(mContext, "205", null);// 拨打客服电话

        } catch (Exception exception) {
            ToastUtil.showMessage(mContext, "拨打电话失败，请设置拨打电话的相关权限");
            exception.printStackTrace();
            LogUtils.e("HY", "异常的原因" + exception.getMessage());

        }
    }

}
