package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.R;

public class PayTipView extends RelativeLayout {
    private Context mContext;
    private TextView mPayPriceTv;
    private TextView mTotalPriceTv;
    private Button mPayBtn;
    PayClickListener mPayClickListener;
    public interface PayClickListener{
        void onBtnClick(View view,boolean status);
    }

    ImageView mShowPayInfoBtn;
    boolean mIsShowPayInfo = false;

    public PayTipView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PayTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public void setmPayClickListener(PayClickListener mPayClickListener) {
        this.mPayClickListener = mPayClickListener;
    }

    private void init() {
        // Inflating with this as root attaches the layout and returns this view.
        View mPayTipView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_pay_tip, this);
        mPayPriceTv = (TextView) mPayTipView.findViewById(R.id.view_pay_price);
        mTotalPriceTv = (TextView) mPayTipView.findViewById(R.id.view_total_price);
        mPayBtn = (Button) mPayTipView.findViewById(R.id.view_pay_btn);
        mShowPayInfoBtn = (ImageView) mPayTipView.findViewById(R.id.view_pay_all_info);

        mShowPayInfoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the listener runs, so it receives the new expanded state.
                mIsShowPayInfo = !mIsShowPayInfo;
                if (mIsShowPayInfo) {
                    mShowPayInfoBtn.setImageResource(R.drawable.pay_show_up);
                } else {
                    mShowPayInfoBtn.setImageResource(R.drawable.pay_hide_down);
                }
                if (mPayClickListener != null) {
                    mPayClickListener.onBtnClick(v,mIsShowPayInfo);
                }
            }
        });

        mPayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClickListener != null) {
                    // The pay button always reports false, whatever the detail panel's state.
                    mPayClickListener.onBtnClick(v,false);
                }
            }
        });
    }

    /**
     * Only false has an effect: it collapses the state and resets the icon. true leaves both
     * unchanged.
     */
    public void setImageStatus(boolean flag) {
        if (!flag) {
            mIsShowPayInfo = false;
            mShowPayInfoBtn.setImageResource(R.drawable.pay_hide_down);
        }
    }

    public void setTotalPrice(Object price) {
        // String.valueOf shows a null price as the text "null".
        mTotalPriceTv.setText(String.valueOf(price));
    }

    public void setPayPrice(Object price) {
        mPayPriceTv.setText(String.valueOf(price));
    }

    public ImageView getmShowPayInfoBtn() {
        return mShowPayInfoBtn;
    }

    /**
     * The replacement gets no click listener. Clicks on the inflated icon still toggle, but their
     * icon changes go to this replacement.
     */
    public void setmShowPayInfoBtn(ImageView mShowPayInfoBtn) {
        this.mShowPayInfoBtn = mShowPayInfoBtn;
    }
}
