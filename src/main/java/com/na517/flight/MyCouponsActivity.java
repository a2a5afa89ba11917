/*
 * Shows the user's coupons. On creation it sends the stored user name and phone number as a
 * "ReferCoupons" request, and the success callback parses the reply into a CouponsResult. initData
 * then fills in the total amount, a rank percentage and the coupon list from that result. The
 * loading dialog opens in onLoading and is closed on the success, error and exception paths of the
 * callback. The share button opens the red-package sharing screen.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.CouponsResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.CouponsAdapter;
import com.na517.util.reddot.RedDotOperation;

import org.json.JSONObject;

public class MyCouponsActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "MyCouponsActivity";
    /**
     * 分享红包按钮
     */
    private Button mBtnShare;
    private TextView mTextMoney;
    private TextView mTextRank;
    private ListView mListview;
    private CouponsAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_mycoupons);
        setTitleBarTitle(R.string.mycoupons_title);
        initView();
        requestCouponsList();
        RedDotOperation.clearRedDot(mContext, "020-023-025");
    }

    /**
     * 方法：
     * 功能：初始化控件信息
     * 参数：
     * 返回值：
     */
    private void initView() {
        mTextMoney = (TextView) findViewById(R.id.mycoupons_text_money);
        mTextRank = (TextView) findViewById(R.id.mycoupons_text_rank);
        mBtnShare = (Button) findViewById(R.id.mycoupons_btn_share_readpackage);
        mListview = (ListView) findViewById(R.id.mycoupons_listview);
        mBtnShare.setOnClickListener(this);
    }

    /**
     * 方法：
     * 功能：请求我的优惠券数据
     * 参数：
     * 返回值：
     */
    private void requestCouponsList() {
        // The outer catch covers JSONObject.put, which declares the checked JSONException. If it
        // fails, the trace is printed and no request is sent.
        try {
            String name = ConfigUtils.getUserName(mContext);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UName", name);
            jsonObject.put("UTel", ConfigUtils.getUserPhoneNum(mContext));
            StringRequest.start(mContext, jsonObject.toString(), "ReferCoupons", new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        StringRequest.closeLoadingDialog();
                        // An empty reply and a reply that fastjson parses to null both show the
                        // same no-coupons toast. Only a parsed object reaches initData.
                        if (StringUtils.isEmpty(result)) {
                            ToastUtil.showMessage(mContext, "您暂无没有优惠劵");
                        } else {
                            CouponsResult couponsResult = JSON.parseObject(result, CouponsResult.class);
                            if (couponsResult == null) {
                                ToastUtil.showMessage(mContext, "您暂无没有优惠劵");
                            } else {
                                initData(couponsResult);
                            }
                        }
                    } catch (Exception e) {
                        StringRequest.closeLoadingDialog();
                        TotalUsaAgent.onException(mContext, e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoading(Dialog view) {
                    StringRequest.showLoadingDialog(R.string.loading);
                }

                @Override
                public void onError(NAError error) {
                    try {
                        StringRequest.closeLoadingDialog();
                        // Turns the error code into a message. When none is found, the toast falls
                        // back to the plain failure text.
                        String string = ErrorMessages.getErrorMessage(mContext, error.code);
                        if (!StringUtils.isEmpty(string)) {
                            ToastUtil.showMessage(mContext, "查看优惠劵失败:" + string);
                        } else {
                            ToastUtil.showMessage(mContext, "查看优惠劵失败.");
                        }
                    } catch (Exception e) {
                        StringRequest.closeLoadingDialog();
                        TotalUsaAgent.onException(mContext, e);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法：
     * 功能：处理解析优惠劵数据
     * 参数：@param couponsResult
     * 返回值：
     */
    private void initData(CouponsResult couponsResult) {
        // money and temp differ only by the trailing currency character. The spans therefore run
        // from the prefix length to temp's length and cover just the number. E.g. for
        // couponMoneySum 20, only "20" is enlarged 1.5 times and colored red.
        String money = "目前获得优惠劵总额:" + couponsResult.couponMoneySum + "元";
        String temp = "目前获得优惠劵总额:" + couponsResult.couponMoneySum;
        SpannableString ss1 = new SpannableString(money);
        ss1.setSpan(new RelativeSizeSpan(1.5f), "目前获得优惠劵总额:".length(), temp.length(), 0);
        int color = getResources().getColor(R.color.font_red_color);
        ss1.setSpan(new ForegroundColorSpan(color), "目前获得优惠劵总额:".length(), temp.length(), 0);
        mTextMoney.setText(ss1);
        // rank is used as a fraction, and the int cast truncates it, e.g. 0.456 becomes 45. The
        // font tag makes the percentage red through Html.fromHtml.
        String rank = "只超过了<font size=18 color=\"#FF0000\"> " + (int) (couponsResult.rank * 100.0) + "%</font>的用户，还要继续努力哦！";
        LogUtils.e("kzm", "MyCouponsActivity initData rank=" + rank);
        mTextRank.setText(Html.fromHtml(rank));
        // An adapter is made only for a non-empty list. A null or empty list hides the ListView
        // instead.
        if (couponsResult.coupons != null && couponsResult.coupons.size() > 0) {
            mAdapter = new CouponsAdapter(mContext);
            mAdapter.setList(couponsResult.coupons);
            mListview.setAdapter(mAdapter);
        } else {
            mListview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mycoupons_btn_share_readpackage:
                /* 分享红包界面 */
                qStartActivity(ShareRedPackageActivity.class);
                break;
            default:
                break;
        }
    }
}
