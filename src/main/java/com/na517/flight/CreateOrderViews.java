/*
 * Holds references to the widgets of the order form so they can be reached from one object. These
 * cover the flight summary texts, the contact name, phone and email inputs, and the invoice switch
 * with its mailing section. They also cover the insurance and coupon texts, the rules and
 * reimbursement rows, the agreement box and the submit button. It has no logic of its own, and its
 * fields stay null until other code assigns them.
 */
package com.na517.flight;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.view.SwichSlideView;

class CreateOrderViews
{
    // 航班信息
    TextView flightNoText;
    TextView timeText;
    TextView routeText;
    TextView dateText;
    TextView seatText;
    TextView feeText;
    TextView taxText;
    TextView totalText;
    // 乘机人
    LinearLayout contactLayout;
    EditText nameEdit;
    EditText phoneEdit;
    ImageView arrowImage;
    ImageView closeImage;
    ImageView contactIcon;
    ImageView addPassIcon;

    EditText emailEdit;
    EditText remarkEdit;
    // 查看是否需要发票
    SwichSlideView slideSwitch;

    LinearLayout mailLayout;
    // 快递方式
    TextView sendTypeText;
    // 邮寄价格
    TextView mailPriceText;
    // 快递说明
    TextView mailTipText;
    // 保险显示
    TextView insuranceText;
    ImageView mailArrow;
    // 添加保险
    LinearLayout insuranceLayout;
    // 发票备注
    TextView marksText;

    // 送票收件地址
    TextView mailAddText;

    // 优惠券
    TextView couponText;

    RelativeLayout backMealLayout;
    RelativeLayout reimburseLayout;
    CheckBox agreeCheck;

    Button submitButton;
    final CreateOrderActivity activity;

    CreateOrderViews(CreateOrderActivity activity)
    {
        this.activity = activity;
    }
}
