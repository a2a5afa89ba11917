/*
 * A compound sort button with two parts: a label with a check mark, and a sort section with its
 * own label and a direction arrow. init inflates the order_button layout and keeps references to
 * these views, and callers drive everything through the setters. The view keeps no selection or
 * sort state of its own, so the caller must set the check, the visibility and the arrow again
 * whenever they change.
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;

public class OrderButton extends LinearLayout {

    private Context mContext;
    private TextView mTipTV;
    private TextView mOrderTV;
    private ImageView mOrderIV;
    private ImageView mCheckIV;
    private LinearLayout mSortLayout;

    public OrderButton(Context context) {
        this(context, null);
    }

    public OrderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Inflated without a parent, so the root's own layout params are dropped and the explicit
        // MATCH_PARENT/WRAP_CONTENT params below apply.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.order_button, null);
        this.addView(view, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTipTV = (TextView) findViewById(R.id.tip_tv);
        mOrderTV = (TextView) findViewById(R.id.order_tv);
        mOrderIV = (ImageView) findViewById(R.id.order_iv);
        mSortLayout = (LinearLayout) findViewById(R.id.order_btn_sort);
        mCheckIV = (ImageView) findViewById(R.id.imgV_checked);
    }

    /**
     * 设置第一个选择是否可见
     *
     * @param isShow
     */
    public void setCheckVisible(boolean isShow) {
        if (isShow) {
            mCheckIV.setVisibility(View.VISIBLE);
        } else {
            mCheckIV.setVisibility(View.GONE);
        }
    }

    /**
     * 设置第一个选择的文字
     *
     * @param title
     */
    public void setTitle(String title) {
        mTipTV.setText(title);
    }

    /**
     * 设置第二个layout排序是否可见
     *
     * @param isShow
     */
    public void setLayoutVisible(boolean isShow) {
        // INVISIBLE keeps the section's space, so hiding it does not shift the label, unlike the
        // check mark, which uses GONE.
        if (isShow)
            mSortLayout.setVisibility(View.VISIBLE);
        else
            mSortLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置第二个layout土、中间的名称
     *
     * @param title
     */
    public void setSecondTitle(String title) {
        mOrderTV.setText(title);
    }

    /**
     * 0 shows the down arrow, and any other value shows the up arrow.
     */
    public void setIcon(int order) {
        if (order == 0)
            mOrderIV.setImageResource(R.drawable.down);
        else
            mOrderIV.setImageResource(R.drawable.up);
    }
}
