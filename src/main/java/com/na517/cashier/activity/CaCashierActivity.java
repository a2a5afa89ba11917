/*
 * Shows a cashier screen where the user picks either an account-balance payment or a YiLian SDK
 * payment, then starts the chosen payment. The order detail view and the payment model come from
 * static fields of CaPostCashierUtil, which must be set before this screen opens. onCreate embeds
 * the detail view, creates any missing sub-models and calls showPayTypeView to reveal the options
 * found in BTCModel.CashierPayTypeList. Each option tap copies that entry's prices into BTCUMode
 * and redraws the pay and total prices in PayTipView: in insurance launch mode they are cut to one
 * decimal, otherwise they go through InsuranceUtils.handlePrice. The pay button leads to prePay,
 * which fills CTBModel and passes the shared model to the check-order classes or to the bank-list
 * screen.
 */
package com.na517.cashier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.cashier.CaCheckOrderPay;
import com.na517.cashier.model.CaBTCModel;
import com.na517.cashier.model.CaBTCUModel;
import com.na517.cashier.model.CaCTBModel;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.util.CaExitCashierUtil;
import com.na517.cashier.util.CaPostCashierUtil;
import com.na517.cashier.util.CaPrePayUtil;
import com.na517.cashier.util.ToolsUtil;
import com.na517.pay.model.NaInnerPayInfo;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.InsuranceUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.view.PayTipView;

import java.util.ArrayList;

/**
 * 收银台页面
 */
public class CaCashierActivity extends CaLocationActivity implements View.OnClickListener, PayTipView.PayClickListener {
    //余额
    private RelativeLayout mBalanceLayout;
    /**
     * Discount label on the balance row; showPayTypeView fills it from the YiLian SDK entry's
     * PayFeePrice, not from the balance entry.
     */
    private TextView mBalancePreferPrice;
    /**
     * Selection marker for the balance row; it and mYiLianSdkSelectImg swap between
     * pay_type_select and radiobutton_off so that only one row looks chosen.
     */
    private ImageView mBalanceSelectImg;
    //银联Sdk
    private RelativeLayout mYiLianSdkLayout;
    private ImageView mYiLianSdkSelectImg;
    /**
     * Container that receives the externally built order detail view in onCreate.
     */
    private LinearLayout mOrderDetailLayout;
    //支付布局
    PayTipView mPayTipView;
    /**
     * Same reference as CaPostCashierUtil.mOrderAndPayMode, so writes to CTBModel and BTCUMode
     * here are seen by any other holder of that static.
     */
    private CaOrderAndPayModel mCaOrderAndPayModel;
    /**
     * Currently selected pay type id. It stays null until a balance entry is found or a row is
     * tapped. While it is null or empty, prePay and the price-detail popup stop and show a
     * message.
     */
    private String mPayType;
    private PopupWindow mPriceDetailPopup;

    /**
     * Pipe-joined balance pay type ids. Matching calls indexOf on this whole string, so an id
     * counts as balance if it occurs anywhere inside it. For example, "QsPay_NoPswSingle" matches
     * and "YiLianPay_SDK" does not.
     */
    public static final String BAL_PAY ="QsPay_DirectInnerPay|QSPay_DirectMerage|QsPay_NoPswSingle|QsPay_DirectExternal|QsPay_NoPswInnerPay|QsPay_NoPswExternal";
    /**
     * Pay type id of the YiLian SDK entry; it is compared with equals, so only an exact id selects
     * it.
     */
    public static final String YI_LIAN_SDK_PAY = "YiLianPay_SDK";


    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.ca_cashier_activity);

        mTitleBar.setTitle("收银台");
        // The detail view is built outside this activity and kept in a static field; without it
        // the screen shows a message and finishes. finish() does not return from onCreate, so the
        // setup below still runs.
        if (CaPostCashierUtil.mCaView != null) {
            mOrderDetailLayout = (LinearLayout) findViewById(R.id.ca_cashier_add_layout);
            mOrderDetailLayout.addView(CaPostCashierUtil.mCaView);
        } else {
            ToastUtil.showMessage(mContext, "订单详细信息界面不可为空");
            finish();
        }
        mBalanceLayout = (RelativeLayout) findViewById(R.id.ca_pay_type_rest_layout);
        mBalancePreferPrice = (TextView) findViewById(R.id.ca_rest_prefer_tv);
        mBalanceLayout.setOnClickListener(this);
        mYiLianSdkLayout = (RelativeLayout) findViewById(R.id.ca_yin_lian_sdk_layout);
        mYiLianSdkLayout.setOnClickListener(this);
        mBalanceSelectImg = (ImageView) findViewById(R.id.ca_rest_img_status);
        mYiLianSdkSelectImg = (ImageView) findViewById(R.id.ca_yi_lian_sdk_select_img);
        mPayTipView = (PayTipView) findViewById(R.id.ca_pay_tip_view);
        mPayTipView.setmPayClickListener(this);
        // This model is dereferenced right away, so it must be set before launch. The null checks
        // below create empty sub-models so later code can write into CTBModel, BTCModel and
        // BTCUMode without checking them.
        mCaOrderAndPayModel = CaPostCashierUtil.mOrderAndPayMode;
        if (mCaOrderAndPayModel.CTBModel == null) {
            mCaOrderAndPayModel.CTBModel = new CaCTBModel();
        }
        if (mCaOrderAndPayModel.BTCModel == null) {
            mCaOrderAndPayModel.BTCModel = new CaBTCModel();
        }
        if (mCaOrderAndPayModel.BTCUMode == null) {
            mCaOrderAndPayModel.BTCUMode = new CaBTCUModel();
        }
        //启动模式为1时，价格截取到一位小数显示
        if (mCaOrderAndPayModel.BTCModel.mLuanchMode == CaOrderAndPayModel.LUANCH_INSURANCE_MODE) {
            // Insurance mode cuts the price text to one decimal without rounding. With no dot,
            // ".0" is appended. With more than one digit after the dot, the text is cut after the
            // first digit: 12.345 becomes "12.3", while 12.0 stays "12.0".
            String totalPrice = String.valueOf(mCaOrderAndPayModel.BTCModel.TotalPrice);
            if (totalPrice.indexOf(".") == -1) {
                totalPrice = totalPrice + "." + "0";
            } else {
                if (totalPrice.length() - 1 - totalPrice.lastIndexOf(".") != 1) {
                    int index = totalPrice.indexOf(".");
                    totalPrice = totalPrice.substring(0, index + 2);
                }
            }
            // Same one-decimal cut, applied to the pay price.
            String payPrice = String.valueOf(mCaOrderAndPayModel.BTCModel.PayPrice);
            if (payPrice.indexOf(".") == -1) {
                payPrice = payPrice + "." + "0";
            } else {
                if (payPrice.length() - 1 - payPrice.lastIndexOf(".") != 1) {
                    int index = payPrice.indexOf(".");
                    payPrice = payPrice.substring(0, index + 2);
                }
            }
            mPayTipView.setPayPrice(payPrice + "元");
            mPayTipView.setTotalPrice(totalPrice + "元");
        } else {
            // In other modes, each price passes through InsuranceUtils.handlePrice twice (the
            // inner result is turned back into a string) before the unit is appended.
            mPayTipView.setPayPrice(InsuranceUtils.handlePrice(String.valueOf(InsuranceUtils.handlePrice(mCaOrderAndPayModel.BTCModel.PayPrice + ""))) + "元");
            mPayTipView.setTotalPrice(InsuranceUtils.handlePrice(String.valueOf(InsuranceUtils.handlePrice(mCaOrderAndPayModel.BTCModel.TotalPrice + ""))) + "元");
        }
        // Runs last because it may overwrite the pay price shown above with the balance entry's
        // own price.
        showPayTypeView();
    }

    /**
     * Scans CashierPayTypeList once. A balance entry makes the balance row visible and
     * preselected, stores its id in mPayType and copies PayPrice, TradePrice and PayOrRecharge
     * into BTCUMode. A YiLian SDK entry only shows its row and records its PayFeePrice. The loop
     * never stops early, so with several balance entries the last one wins. A null list ends the
     * screen.
     */
    private void showPayTypeView() {
        ArrayList<NaInnerPayInfo> mPayTypeList = mCaOrderAndPayModel.BTCModel.CashierPayTypeList;
        if (mPayTypeList != null) {
            double preferValue = 0.0d;
            int count = mPayTypeList.size();
            for (int i = 0; i < count; i++) {
                String curPayTypeId = mPayTypeList.get(i).PayTypeId;
                // Substring test against BAL_PAY, as described on that constant.
                if (BAL_PAY.indexOf(curPayTypeId) != -1) {
                    mPayType = curPayTypeId;
                    mCaOrderAndPayModel.BTCUMode.CashierTotalPayPrice = mPayTypeList.get(i).PayPrice;
                    mCaOrderAndPayModel.BTCUMode.TradePrice = mPayTypeList.get(i).TradePrice;
                    mCaOrderAndPayModel.BTCUMode.PayOrRecharge = mPayTypeList.get(i).PayOrRecharge;
                    // Copies the insurance launch mode into BTCUMode; later price formatting in
                    // onClick reads it from there.
                    if (mCaOrderAndPayModel.BTCModel.mLuanchMode == CaOrderAndPayModel.LUANCH_INSURANCE_MODE) {
                        mCaOrderAndPayModel.BTCUMode.mLuanchMode = CaOrderAndPayModel.LUANCH_INSURANCE_MODE;
                    }
                    mBalanceLayout.setVisibility(View.VISIBLE);
                    mBalanceSelectImg.setImageResource(R.drawable.pay_type_select);
                } else if (YI_LIAN_SDK_PAY.equals(curPayTypeId)) {
                    mYiLianSdkLayout.setVisibility(View.VISIBLE);
                    preferValue = mPayTypeList.get(i).PayFeePrice;
                }
            }
            // Branches on BTCUMode's mode, not BTCModel's, and in insurance mode shows the price
            // unformatted. If no balance entry was found, CashierTotalPayPrice keeps whatever
            // value BTCUMode already held.
            if (mCaOrderAndPayModel.BTCUMode.mLuanchMode == CaOrderAndPayModel.LUANCH_INSURANCE_MODE) {
                mPayTipView.setPayPrice(mCaOrderAndPayModel.BTCUMode.CashierTotalPayPrice + "元");
            } else {
                mPayTipView.setPayPrice(InsuranceUtils.handlePrice(String.valueOf(InsuranceUtils.handlePrice(mCaOrderAndPayModel.BTCUMode.CashierTotalPayPrice + ""))) + "元");
            }
            // A zero fee hides the label. For example, a PayFeePrice of 2.5 shows "立减" followed by
            // handlePrice("2.5") and "元".
            if (preferValue != 0.0d) {
                mBalancePreferPrice.setText("立减" + InsuranceUtils.handlePrice(preferValue + "") + "元");
                mBalancePreferPrice.setVisibility(View.VISIBLE);
            } else {
                mBalancePreferPrice.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showMessage(mContext, "支付列表不可为空！");
            finish();
        }
    }

    @Override
    public void leftBtnClick() {
        // The title-bar back button asks for confirmation through the shared exit helper and
        // passes the business receiver name.
        CaExitCashierUtil.getInstance().exitCashierShowDialog(mContext, "确定退出收银台？", mCaOrderAndPayModel.BTCModel.BuinessReceiveName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Balance row: swaps the markers, then reloads every balance entry into BTCUMode and
            // pushes its fee into the popup view's discount value. The last matching entry decides
            // the result.
            case R.id.ca_pay_type_rest_layout:
                mBalanceSelectImg.setImageResource(R.drawable.pay_type_select);
                mYiLianSdkSelectImg.setImageResource(R.drawable.radiobutton_off);
                double showPrice = 0;
                ArrayList<NaInnerPayInfo> cashierPayTypeListPostPack = mCaOrderAndPayModel.BTCModel.CashierPayTypeList;
                int count = cashierPayTypeListPostPack.size();
                for (int i = 0; i < count; i++) {
                    String curPayTypeId = cashierPayTypeListPostPack.get(i).PayTypeId;
                    if (BAL_PAY.indexOf(curPayTypeId) != -1) {
                        mPayType = curPayTypeId;
                        showPrice = cashierPayTypeListPostPack.get(i).PayPrice;
                        mCaOrderAndPayModel.BTCUMode.CashierTotalPayPrice = showPrice;
                        mCaOrderAndPayModel.BTCUMode.TradePrice = cashierPayTypeListPostPack.get(i).TradePrice;
                        mCaOrderAndPayModel.BTCUMode.PayOrRecharge = cashierPayTypeListPostPack.get(i).PayOrRecharge;
                        CaPostCashierUtil.mCaPopupView.setPreferValue(InsuranceUtils.handlePrice(cashierPayTypeListPostPack.get(i).PayFeePrice + ""));
                    }
                }
                // For business type 3, the order's PayPrice replaces the balance entry's price as
                // CashierTotalPayPrice.
                if (mCaOrderAndPayModel.BTCModel.BuinessType == 3) {
                    mPayTipView.setPayPrice(String.valueOf(InsuranceUtils.handlePrice(mCaOrderAndPayModel.BTCModel.PayPrice + "")) + "元");
                    mCaOrderAndPayModel.BTCUMode.CashierTotalPayPrice = mCaOrderAndPayModel.BTCModel.PayPrice;
                } else {
                    if (mCaOrderAndPayModel.BTCModel.mLuanchMode == CaOrderAndPayModel.LUANCH_INSURANCE_MODE) {
                        mPayTipView.setPayPrice(showPrice + "元");
                    } else {
                        mPayTipView.setPayPrice(String.valueOf(InsuranceUtils.handlePrice(showPrice + "")) + "元");
                    }
                    mCaOrderAndPayModel.BTCUMode.CashierTotalPayPrice = showPrice;
                }
                // This re-renders the pay price from the CashierTotalPayPrice just assigned and
                // replaces the text set above. In insurance mode it is cut to one decimal, so
                // 99.99 shows "99.9元".
                if (mCaOrderAndPayModel.BTCUMode.mLuanchMode == CaOrderAndPayModel.LUANCH_INSURANCE_MODE) {
                    String payPrice = String.valueOf(mCaOrderAndPayModel.BTCUMode.CashierTotalPayPrice);
                    if (payPrice.indexOf(".") == -1) {
                        payPrice = payPrice + "." + "0";
                    } else {
                        if (payPrice.length() - 1 - payPrice.lastIndexOf(".") != 1) {
                            int index = payPrice.indexOf(".");
                            payPrice = payPrice.substring(0, index + 2);
                        }
                    }
                    mPayTipView.setPayPrice(payPrice + "元");
                } else {
                    mPayTipView.setPayPrice(InsuranceUtils.handlePrice(String.valueOf(InsuranceUtils.handlePrice(mCaOrderAndPayModel.BTCUMode.CashierTotalPayPrice + ""))) + "元");
                }
                // In this branch the total is always BTCModel.TotalPrice, but the mode check reads
                // BTCUMode.
                if (mCaOrderAndPayModel.BTCUMode.mLuanchMode == CaOrderAndPayModel.LUANCH_INSURANCE_MODE) {
                    String totalPrice = String.valueOf(mCaOrderAndPayModel.BTCModel.TotalPrice);
                    if (totalPrice.indexOf(".") == -1) {
                        totalPrice = totalPrice + "." + "0";
                    } else {
                        if (totalPrice.length() - 1 - totalPrice.lastIndexOf(".") != 1) {
                            int index = totalPrice.indexOf(".");
                            totalPrice = totalPrice.substring(0, index + 2);
                        }
                    }
                    mPayTipView.setTotalPrice(totalPrice + "元");
                } else {
                    mPayTipView.setTotalPrice(InsuranceUtils.handlePrice(String.valueOf(InsuranceUtils.handlePrice(mCaOrderAndPayModel.BTCModel.TotalPrice + ""))) + "元");
                }
                break;
            // YiLian row: the loop stops at the first entry whose id equals YI_LIAN_SDK_PAY. If
            // none matches, BTCUMode keeps the prices of the previous selection while mPayType
            // already names YiLian.
            case R.id.ca_yin_lian_sdk_layout:
                mPayType = YI_LIAN_SDK_PAY;
                mYiLianSdkSelectImg.setImageResource(R.drawable.pay_type_select);
                mBalanceSelectImg.setImageResource(R.drawable.radiobutton_off);
                ArrayList<NaInnerPayInfo> cashierPayTypeList = mCaOrderAndPayModel.BTCModel.CashierPayTypeList;
                int mCount = cashierPayTypeList.size();
                for (int i = 0; i < mCount; i++) {
                    String curPayTypeId = cashierPayTypeList.get(i).PayTypeId;
                    if (mPayType.equals(curPayTypeId)) {
                        mCaOrderAndPayModel.BTCUMode.CashierTotalPayPrice = cashierPayTypeList.get(i).PayPrice;
                        mCaOrderAndPayModel.BTCUMode.TradePrice = cashierPayTypeList.get(i).TradePrice;
                        mCaOrderAndPayModel.BTCUMode.PayOrRecharge = cashierPayTypeList.get(i).PayOrRecharge;
                        CaPostCashierUtil.mCaPopupView.setPreferValue(InsuranceUtils.handlePrice(cashierPayTypeList.get(i).PayFeePrice + ""));
                        break;
                    }
                }
                // The pay price is formatted the same way as in the balance branch: one decimal
                // when BTCUMode is in insurance mode, otherwise two passes through handlePrice.
                if (mCaOrderAndPayModel.BTCUMode.mLuanchMode == CaOrderAndPayModel.LUANCH_INSURANCE_MODE) {
                    String payPrice = String.valueOf(mCaOrderAndPayModel.BTCUMode.CashierTotalPayPrice);
                    if (payPrice.indexOf(".") == -1) {
                        payPrice = payPrice + "." + "0";
                    } else {
                        if (payPrice.length() - 1 - payPrice.lastIndexOf(".") != 1) {
                            int index = payPrice.indexOf(".");
                            payPrice = payPrice.substring(0, index + 2);
                        }
                    }
                    mPayTipView.setPayPrice(payPrice + "元");
                } else {
                    mPayTipView.setPayPrice(InsuranceUtils.handlePrice(String.valueOf(InsuranceUtils.handlePrice(mCaOrderAndPayModel.BTCUMode.CashierTotalPayPrice + ""))) + "元");
                }

                // Unlike the balance branch, this total-price check reads BTCModel's launch mode.
                if (mCaOrderAndPayModel.BTCModel.mLuanchMode == CaOrderAndPayModel.LUANCH_INSURANCE_MODE) {
                    String totalPrice = String.valueOf(mCaOrderAndPayModel.BTCModel.TotalPrice);
                    if (totalPrice.indexOf(".") == -1) {
                        totalPrice = totalPrice + "." + "0";
                    } else {
                        if (totalPrice.length() - 1 - totalPrice.lastIndexOf(".") != 1) {
                            int index = totalPrice.indexOf(".");
                            totalPrice = totalPrice.substring(0, index + 2);
                        }
                    }
                    mPayTipView.setTotalPrice(totalPrice + "元");
                } else {
                    mPayTipView.setTotalPrice(InsuranceUtils.handlePrice(String.valueOf(InsuranceUtils.handlePrice(mCaOrderAndPayModel.BTCModel.TotalPrice + ""))) + "元");
                }
                break;
        }
    }

    @Override
    public void onBtnClick(View view, boolean isShowAllInfo) {
        switch (view.getId()) {
            // Opens the price detail popup only when the tip view asks to show all information and
            // a pay type is chosen. The fee of the entry matching mPayType is set on the popup
            // view first, so the popup shows it.
            case R.id.view_pay_all_info:
                if (isShowAllInfo) {
                    String selPayType = mPayType;
                    if (!"".equals(selPayType) && selPayType != null) {
                        int count = mCaOrderAndPayModel.BTCModel.CashierPayTypeList.size();
                        for (int i = 0; i < count; i++) {
                            String curPayTypeId = mCaOrderAndPayModel.BTCModel.CashierPayTypeList.get(i).PayTypeId;
                            if (selPayType.equals(curPayTypeId)) {
                                CaPostCashierUtil.mCaPopupView.setPreferValue(InsuranceUtils.handlePrice(mCaOrderAndPayModel.BTCModel.CashierPayTypeList.get(i).PayFeePrice + ""));
                            }
                        }
                        mPriceDetailPopup = ToolsUtil.showPriceDetailPopup(mContext, CaPostCashierUtil.mCaPopupView, mPayTipView);
                        // Resets the tip view's expand image however the popup is closed.
                        mPriceDetailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                mPayTipView.setImageStatus(false);
                            }
                        });
                    } else {
                        ToastUtil.showMessage(mContext, "请选择支付类型");
                    }
                }
                break;
            case R.id.view_pay_btn:
                // The pay button does nothing further here; all checks happen in prePay.
                prePay();
                break;
            default:
                System.out.println("do nothing");
                break;
        }
    }

    /**
     * Fills CTBModel from the current selection, then dispatches on the pay type. OrderNo takes
     * the last order whose IsPrimaryTrade is 1; if none is flagged, it keeps its old value.
     */
    private void prePay() {
        String curPayType = mPayType;
        if (!"".equals(curPayType) && curPayType != null) {
            // The analytics click code depends on the business type; other business types report
            // nothing at this point.
            if (mCaOrderAndPayModel.BTCModel.BuinessType == 2) {
                TotalUsaAgent.onClick(mContext, "452", null);
            } else if (mCaOrderAndPayModel.BTCModel.BuinessType == 5) {
                TotalUsaAgent.onClick(mContext, "486", null);
            }
            mCaOrderAndPayModel.CTBModel.PayType = mPayType;
            int count = mCaOrderAndPayModel.BTCModel.OrderInfoList.size();
            for (int i = 0; i < count; i++) {
                if (mCaOrderAndPayModel.BTCModel.OrderInfoList.get(i).IsPrimaryTrade == 1) {
                    mCaOrderAndPayModel.CTBModel.OrderNo = mCaOrderAndPayModel.BTCModel.OrderInfoList.get(i).OrderNo;
                }
            }
            // A non-empty type that is neither balance nor the exact YiLian id falls through both
            // branches, and nothing happens.
            if (BAL_PAY.indexOf(mPayType) != -1) {
                // Balance payment needs a user name that is not empty and not "default"; otherwise
                // the user is asked to log in.
                if (!StringUtils.isEmpty(mCaOrderAndPayModel.BTCModel.UName) && !"default".equals(mCaOrderAndPayModel.BTCModel.UName)) {
                    mCaOrderAndPayModel.CTBModel.TicketPayType = 0;
                    TotalUsaAgent.onClick(mContext, "443", null);
                    try {
                        // The location from CaLocationActivity is stored in BTCUMode so the
                        // check-order classes receive it with the model.
                        mCaOrderAndPayModel.BTCUMode.CurrentCity = getCity();
                        mCaOrderAndPayModel.BTCUMode.Latutide = getLatitude();
                        mCaOrderAndPayModel.BTCUMode.Longitude = getLongitude();
                        // mPayClass is instantiated by reflection, so it needs an accessible
                        // no-argument constructor. The caller-supplied checker runs first, then
                        // CaPrePayUtil, both with the same model. Any exception, including an
                        // instantiation failure, shows an error and closes the screen.
                        CaCheckOrderPay postCashierMethod = CaPostCashierUtil.mPayClass.newInstance();
                        postCashierMethod.checkOrderResult(mContext, mCaOrderAndPayModel);
                        CaCheckOrderPay checkOrderPay = new CaPrePayUtil();
                        checkOrderPay.checkOrderResult(mContext, mCaOrderAndPayModel);
                    } catch (Exception e) {
                        ToastUtil.showMessage(mContext, "传入的类错误！");
                        finish();
                    }
                } else {
                    ToastUtil.showMessage(mContext, "请先登录再使用此功能 ");
                }
            } else if (YI_LIAN_SDK_PAY.equals(mPayType)) {
                TotalUsaAgent.onClick(mContext, "444", null);
                // YiLian payment passes the whole model to CaYLBankListActivity under the "Model"
                // extra. This putExtra overload requires the model to be Serializable or
                // Parcelable.
                mCaOrderAndPayModel.CTBModel.TicketPayType = 11;
                Intent intent = new Intent();
                intent.putExtra("Model", mCaOrderAndPayModel);
                intent.setClass(mContext, CaYLBankListActivity.class);
                startActivity(intent);
            }
        } else {
            ToastUtil.showMessage(mContext, "请选择支付类型");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key shows the same exit confirmation as the title bar, and the key is
        // still passed on to the superclass afterward.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            leftBtnClick();
        }
        return super.onKeyDown(keyCode, event);
    }
}
