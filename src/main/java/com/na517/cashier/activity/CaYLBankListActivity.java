/*
 * Lists the user's bank cards and pays with the one tapped, or opens CaInputBankInfoActivity with
 * the same order model to add a card. Each onResume reloads the card list from CaYiLianBankUtil,
 * then sends a signed "get_cardinfo" request. The reply is parsed into more BankCardInfo entries
 * and rebound to the list. Tapping an item copies location and that card's number into the model
 * and runs the same two pay checkers as the input screen.
 */
package com.na517.cashier.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.CaCheckOrderPay;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.model.CaYiLianSdkModel;
import com.na517.cashier.net.CaResponseCallback;
import com.na517.cashier.net.CaStringRequest;
import com.na517.cashier.payment.DesUtil;
import com.na517.cashier.util.CaPostCashierUtil;
import com.na517.cashier.util.CaPrePayUtil;
import com.na517.cashier.util.CaRsaUtil;
import com.na517.cashier.util.CaYiLianBankUtil;
import com.na517.cashier.util.ToolsUtil;
import com.na517.model.BankCardInfo;
import com.na517.pay.crypto.Base64Decoder;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.crypt.Base64Encoder;
import com.na517.util.InsuranceUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.BankCardAdapter;
import com.na517.util.crypt.MD5;

import java.util.ArrayList;

public class CaYLBankListActivity extends CaLocationActivity {
    private Button mAddCardBtn;
    ListView mBankCardListView;
    CaOrderAndPayModel mCaOrderAndPayModel;
    ArrayList<BankCardInfo> mCardLists;

    private TextView mPriceTv;

    BankCardAdapter mAdapter;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_bank_card_list);
        mTitleBar.setTitleTvDrawable(R.drawable.yi_lian_da_img);
        mTitleBar.setTitle("银联安全支付");
        mBankCardListView = (ListView) findViewById(R.id.bank_list);
        mAddCardBtn = (Button) findViewById(R.id.bank_new_card_btn);
        mCardLists = new ArrayList<BankCardInfo>();
        mPriceTv = (TextView) findViewById(R.id.bank_pay_price_tv);
        // Requires the "Model" extra, as in CaInputBankInfoActivity; the price line reads it right
        // after.
        mCaOrderAndPayModel = (CaOrderAndPayModel) getIntent().getExtras().getSerializable("Model");
        mPriceTv.setText("￥"
                + InsuranceUtils
                .handlePrice(mCaOrderAndPayModel.BTCUMode.CashierTotalPayPrice + ""));

        mBankCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 统计点击选定的银行卡
                TotalUsaAgent.onClick(mContext, "445", null);
                // The position indexes mCardLists, the list bound by the latest adapter.
                sendPayRequest(position);
            }
        });

        // 点击添加新卡
        mAddCardBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 统计点击添加新卡按钮
                TotalUsaAgent.onClick(mContext, "446", null);
                Bundle bundle = new Bundle();
                // The same model object is passed on, so the input screen fills its card fields on
                // it.
                bundle.putSerializable("Model", mCaOrderAndPayModel);
                qStartActivity(CaInputBankInfoActivity.class, bundle);
            }
        });
        // Bound first to an empty list; onResume, which follows onCreate, loads the cards.
        mAdapter = new BankCardAdapter(mContext, mCardLists);
        mBankCardListView.setAdapter(mAdapter);
        mCardLists.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 异步请求银行卡信息
     *
     * @throws Exception
     */
    private void getBankCardInfo() throws Exception {
        JSONObject obj = new JSONObject();
        // business_id is sent plain, while depart_id is DES-encrypted with a literal key and then
        // run through Base64Decoder.encodeBase64.
        obj.put("business_id", mCaOrderAndPayModel.BTCModel.BuinessId);
        obj.put("depart_id", Base64Decoder.encodeBase64(DesUtil.encrypt(
                mCaOrderAndPayModel.BTCModel.DeptId, "CHANGEME")));

        // 参数排序后的串
        String sortResult = ToolsUtil.sortParam(obj);
        // Base64解码安全码
        byte[] secretPrivatekeyByte = Base64Encoder.decode(mCaOrderAndPayModel.BTCModel.SecurityCode);
        // 私钥解密后的安全码
        String securityCode = new String(CaRsaUtil.decryptByPrivateKey(secretPrivatekeyByte),
                "UTF-8");
        // MD5签名结果
        String signContent = MD5.GetMD5Code(sortResult + securityCode);
        // 添加签名参数
        obj.put("signContent", signContent);
        CaStringRequest.startRequest(mContext, obj.toJSONString(), "get_cardinfo",
                new CaResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        CaStringRequest.closeLoadingDialog();
                        JSONObject obj = JSON.parseObject(result);
                        // card_list splits on "|" into cards, and each card on "^" into number,
                        // type, bank name and bank code; e.g. "A^1^B^C|D^2^E^F" gives two cards.
                        String cardArray[] = obj.getString("card_list").split("\\|");
                        // 每张卡的字段用^分割，多张卡用|分割
                        for (int i = 0; i < cardArray.length; i++) {
                            BankCardInfo bankCard = new BankCardInfo();
                            String[] cardDesArray = cardArray[i].split("\\^");
                            // A short or malformed entry is caught per card. For example, "A^x"
                            // keeps number "A" but fails on the type, leaving later fields unset,
                            // and is still added since its number is not empty.
                            try {
                                bankCard.cardNum = cardDesArray[0];
                                bankCard.cardType = Integer.parseInt(cardDesArray[1]);
                                bankCard.bankName = cardDesArray[2];
                                bankCard.bankCode = cardDesArray[3];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // 跳过卡号为空的项
                            if (!StringUtils.isEmpty(bankCard.cardNum)) {
                                // Entries are appended to whatever mCardLists holds, after the
                                // cards loaded in onResume.
                                mCardLists.add(bankCard);
                            }

                        }
                        // A new adapter is built because onResume replaced mCardLists, so the
                        // adapter from onCreate still points at the old list.
                        mAdapter = new BankCardAdapter(mContext, mCardLists);
                        mBankCardListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onLoading(Dialog view) {
                        CaStringRequest.showLoadingDialog(R.string.loading);
                    }

                    @Override
                    public void onError(String error) {
                        CaStringRequest.closeLoadingDialog();
                        ToastUtil.showMessage(mContext, error);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // The old list is emptied before being replaced by the stored list. If loading or
            // signing throws, the catch binds a new adapter to the current list and shows a
            // failure toast.
            mCardLists.clear();
            mCardLists = CaYiLianBankUtil.getBankCardList(mContext);
            getBankCardInfo(); // 异步获取描述信息
        } catch (Exception e) {
            e.printStackTrace();
            mAdapter = new BankCardAdapter(mContext, mCardLists);
            mBankCardListView.setAdapter(mAdapter);
            ToastUtil.showMessage(mContext, "获取银行卡信息失败");
        }
    }

    void sendPayRequest(int position) {
        try {
            mCaOrderAndPayModel.BTCUMode.CurrentCity = getCity();
            mCaOrderAndPayModel.BTCUMode.Latutide = getLatitude();// 纬度
            mCaOrderAndPayModel.BTCUMode.Longitude = getLongitude();// 经度
            mCaOrderAndPayModel.BTCUMode.CaYLSModel = new CaYiLianSdkModel();
            // Only the card number is set; isFirst is 1 here and 0 in CaInputBankInfoActivity.
            mCaOrderAndPayModel.BTCUMode.CaYLSModel.CardNo = mCardLists.get(position).cardNum;
            mCaOrderAndPayModel.BTCUMode.CaYLSModel.isFirst = 1;
            mCaOrderAndPayModel.BTCUMode.CaYLSModel.isUpdatePhone = 0;
            // Created by reflection and run before CaPrePayUtil. Any exception, including an
            // out-of-range position, shows the error toast and closes the screen.
            CaCheckOrderPay checkOrderPay = CaPostCashierUtil.mPayClass.newInstance();
            checkOrderPay.checkOrderResult(mContext, mCaOrderAndPayModel);
            CaCheckOrderPay prePayUtil = new CaPrePayUtil();
            prePayUtil.checkOrderResult(mContext, mCaOrderAndPayModel);
        } catch (Exception e) {
            ToastUtil.showMessage(mContext, "传入的类错误！");
            finish();
        }
    }

}
