/*
 * Collects a new card's number, holder name, phone and ID number, checks them, stores them on the
 * shared order model and hands that model to two pay checkers. initView wires the views and adds a
 * watcher that regroups the card number into blocks of four. onClick routes taps to the address
 * picker, the agreement page, the agreement toggle or submission. Submission strips spaces and
 * runs checkCardInfo. Only when the agreement toggle is on does it call sendPayRequest, which adds
 * the location kept by CaLocationActivity before running the checkers.
 */
package com.na517.cashier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.cashier.CaCheckOrderPay;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.model.CaYiLianSdkModel;
import com.na517.cashier.util.CaPostCashierUtil;
import com.na517.cashier.util.CaPrePayUtil;
import com.na517.flight.ChoiceBankAddrActivity;
import com.na517.flight.WebSecurityActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.CheckCetiType;
import com.na517.util.DialogUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.na517.util.ToastUtil;
import com.na517.util.UMengParamUtils;
import com.na517.view.ClearableEditText;

/**
 * 银联安全支付填写信息界面
 */

public class CaInputBankInfoActivity extends CaLocationActivity implements View.OnClickListener {
    private Button mSubmitPayInfoBtn;
    private ClearableEditText mBankCardEt;
    private ClearableEditText mNameEt;
    private ClearableEditText mPhoneEt;
    private TextView mAgreementTv;
    private ImageView mAgreementIv;
    private ClearableEditText mCardEt;
    private LinearLayout mAgreementLayout;
    private TextView mBankAddressEt;
    private LinearLayout mInfoTipLayout;
    private TextView mInfoPayPriceTv;
    private CaOrderAndPayModel mCaOrderAndPayModel;
    private LinearLayout mChoiceAddressLayout;

    // 默认为保存信息
    private boolean mIsSaveInfo = true;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_comp_yl_info);
        mTitleBar.setTitle("银联安全支付");
        // The launching intent must carry a CaOrderAndPayModel under the "Model" extra, as
        // CaYLBankListActivity supplies. initView reads its BTCUMode price, so this must run
        // first.
        mCaOrderAndPayModel = (CaOrderAndPayModel) getIntent().getExtras().getSerializable("Model");

        initView();
    }

    private void initView() {
        mSubmitPayInfoBtn = (Button) findViewById(R.id.info_submit_btn);
        mSubmitPayInfoBtn.setOnClickListener(this);
        mBankCardEt = (ClearableEditText) findViewById(R.id.info_bank_card_et);
        mNameEt = (ClearableEditText) findViewById(R.id.info_name_et);
        mPhoneEt = (ClearableEditText) findViewById(R.id.info_phone_et);
        mCardEt = (ClearableEditText) findViewById(R.id.info_card_et);
        mAgreementTv = (TextView) findViewById(R.id.info_agreement_tv);
        mAgreementTv.setOnClickListener(this);
        mAgreementIv = (ImageView) findViewById(R.id.info_agreement_img);
        mAgreementLayout = (LinearLayout) findViewById(R.id.info_agreement_layout);
        mAgreementLayout.setOnClickListener(this);
        mBankAddressEt = (TextView) findViewById(R.id.info_bank_address_et);
        // Attaches the four-digit grouping watcher to the card number field only.
        bankCardNumAddSpace(mBankCardEt);
        mInfoTipLayout = (LinearLayout) findViewById(R.id.info_tip_layout);

        // Inflated with a null parent and then added to the tip layout, so it takes that layout's
        // default params.
        View soundView = LayoutInflater.from(mContext).inflate(R.layout.sound_tip_item, null);
        mInfoTipLayout.addView(soundView);
        mInfoPayPriceTv = (TextView) findViewById(R.id.info_pay_price_tv);
        // The price is the total payable turned into a string, passed through
        // InsuranceUtils.handlePrice and prefixed with the yuan sign.
        mInfoPayPriceTv.setText("￥"
                + InsuranceUtils
                .handlePrice(mCaOrderAndPayModel.BTCUMode.CashierTotalPayPrice + ""));

        mChoiceAddressLayout = (LinearLayout) findViewById(R.id.choice_address_layout);
        mChoiceAddressLayout.setOnClickListener(this);

        String isShowAddr = UMengParamUtils.getUmengCardAddr(mContext);
        // The address row is hidden when the configured value is empty or "0"; any other value,
        // such as "1", shows it.
        if ("".equals(isShowAddr) || "0".equals(isShowAddr)) {
            mChoiceAddressLayout.setVisibility(View.GONE);
        } else {
            mChoiceAddressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choice_address_layout:
                // Request code 111 must match the check in onActivityResult, which copies the
                // picked address back.
                qStartActivityForResult(ChoiceBankAddrActivity.class, null, 111);
                break;
            case R.id.info_agreement_tv:
                qStartActivity(WebSecurityActivity.class);
                break;
            case R.id.info_agreement_layout:
                // The image is set for the new state before the flag flips: when the flag was
                // true, the unchecked image is shown and the flag becomes false.
                if (mIsSaveInfo) {
                    mAgreementIv.setImageResource(R.drawable.btn_traveller_normal);
                } else {
                    mAgreementIv.setImageResource(R.drawable.btn_traveller_check);
                }
                mIsSaveInfo = !mIsSaveInfo;
                break;
            case R.id.info_submit_btn:
                // Spaces are removed here because the watcher inserts them for display; e.g. "1234
                // 5678 9012 3456" becomes 16 digits for the length check.
                String bankcardNum = mBankCardEt.getText().toString().replace(" ", "");// 银行卡号
                String userName = mNameEt.getText().toString().replace(" ", "");// 持卡人姓名
                String phoneNum = mPhoneEt.getText().toString().replace(" ", "");// 手机号
                String cardNum = mCardEt.getText().toString().replace(" ", "");// 身份证号
                String bankAddress = mBankAddressEt.getText().toString().replace(" ", "");// 银行地址
                checkCardInfo(bankcardNum, userName, phoneNum, cardNum, bankAddress);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result from the picker launched with code 111 is used; a cancelled
        // pick leaves the field unchanged.
        if (resultCode == RESULT_OK && requestCode == 111) {
            mBankAddressEt.setText(intent.getStringExtra("address"));
        }
    }

    /**
     * 校验用户填写信息
     *
     * @param bankcardNum
     * @param userName
     * @param phoneNum
     * @param cardNum
     */
    private void checkCardInfo(String bankcardNum, String userName, String phoneNum,
                               String cardNum, String bankAddr) {
        // Checks run in order and stop at the first failure, each showing an alert with its own
        // message. The card length must be exactly 16 or 19, so 18 digits fails here.
        if (bankcardNum.length() != 16 && bankcardNum.length() != 19) {
            DialogUtils.showAlert(mContext, R.string.order_list_verify_tips,
                    R.string.card_number_error);
        } else {
            LogUtils.d("");
            // The name must be 2 to 20 characters after stripping spaces, so "Li" passes and a
            // one-character name fails; the phone checked next must be exactly 11 characters.
            if (userName.length() < 2) {
                DialogUtils.showAlert(mContext, R.string.order_list_verify_tips,
                        R.string.book_add_passengers_name_error2);
            } else if (userName.length() > 20) {
                DialogUtils.showAlert(mContext, R.string.order_list_verify_tips,
                        R.string.book_add_passengers_name_error3);
            } else if (phoneNum.length() != 11) {
                // 手机号码长度验证
                DialogUtils.showAlert(mContext, R.string.order_list_verify_tips,
                        R.string.feedback_phone_num_error);
            } else if (CheckCetiType.checkCertiCode(cardNum) != 0) {
                // Reached when CheckCetiType.checkCertiCode gives any nonzero result for the ID
                // number; zero is the only value let through.
                DialogUtils.showAlert(mContext, R.string.order_list_verify_tips,
                        R.string.id_card_num_error);
            } else {
                // A fresh CaYiLianSdkModel replaces any earlier one and is filled even when the
                // agreement is off. isFirst is 0 here, while the saved-card path in
                // CaYLBankListActivity sets 1.
                mCaOrderAndPayModel.BTCUMode.CaYLSModel = new CaYiLianSdkModel();
                mCaOrderAndPayModel.BTCUMode.CaYLSModel.CardNo = bankcardNum;
                mCaOrderAndPayModel.BTCUMode.CaYLSModel.CardPhone = phoneNum;
                mCaOrderAndPayModel.BTCUMode.CaYLSModel.IdCardNum = cardNum;
                mCaOrderAndPayModel.BTCUMode.CaYLSModel.Name = userName;
                mCaOrderAndPayModel.BTCUMode.CaYLSModel.isFirst = 0;
                mCaOrderAndPayModel.BTCUMode.CaYLSModel.isUpdatePhone = 0;
                // Payment proceeds only with the agreement toggle on; otherwise a toast asks the
                // user to read and accept the agreement, and nothing is sent.
                if (mIsSaveInfo) {
                    sendPayRequest();
                } else {
                    ToastUtil.showMessage(mContext, "请先阅读并同意银联安全支付协议");
                }
            }
        }
    }

    /**
     * 发送支付请求
     */
    private void sendPayRequest() {
        try {
            // Reports a click event with code "447" before the order is prepared.
            TotalUsaAgent.onClick(mContext, "447", null);
            // City and coordinates come from CaLocationActivity's last fix and stay null and 0.0
            // if no fix has arrived yet.
            mCaOrderAndPayModel.BTCUMode.CurrentCity = getCity();
            mCaOrderAndPayModel.BTCUMode.Latutide = getLatitude();// 纬度
            mCaOrderAndPayModel.BTCUMode.Longitude = getLongitude();// 经度
            // The pay checker class is held on CaPostCashierUtil and created by reflection. It
            // runs first, then CaPrePayUtil runs on the same model.
            CaCheckOrderPay checkOrderPay = CaPostCashierUtil.mPayClass.newInstance();
            checkOrderPay.checkOrderResult(mContext, mCaOrderAndPayModel);
            CaCheckOrderPay prePayUtil = new CaPrePayUtil();
            prePayUtil.checkOrderResult(mContext, mCaOrderAndPayModel);
        } catch (Exception e) {
            ToastUtil.showMessage(mContext, "传入的类错误！");
            finish();
        }
    }

    /**
     * 处理银行卡每四位空格
     *
     * @param mEditText
     */
    protected void bankCardNumAddSpace(EditText mEditText) {
        // Rewrites the field into groups of four on each edit. The three callbacks share state
        // through the fields below and run in the order before, on, after.
        mEditText.addTextChangedListener(new TextWatcher() {
            int mBeforeTextLength = 0;
            int mOnTextLength = 0;
            // Set in onTextChanged when a reformat is due. It also stops the nested callbacks
            // fired by setText from reformatting again.
            boolean mIsChanged = false;
            int mCursorLocation = 0; // 光标位置
            private char[] mTempChar;
            private StringBuffer mBuffer = new StringBuffer();
            int mKonggeNumberB = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mOnTextLength = s.length();
                mBuffer.append(s.toString());
                // A reformat is due only when the length changed, exceeds 3, and this is not the
                // re-entry from setText; that re-entry finds the flag still true and clears it
                // instead.
                if (mOnTextLength != mBeforeTextLength && mOnTextLength > 3 && !mIsChanged) {
                    // 文字改变之后为了避免死循环这里必须置为true
                    mIsChanged = true;
                } else {
                    mIsChanged = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 文字改变之前记录下文字的总长度
                mBeforeTextLength = s.length();
                // The buffer and space count are reset from the text before the edit, so
                // mKonggeNumberB holds the old number of spaces.
                if (mBuffer.length() > 0) {
                    mBuffer.delete(0, mBuffer.length());
                }
                mKonggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        mKonggeNumberB++;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (mIsChanged) {
                    // 当前光标的位置
                    mCursorLocation = mEditText.getSelectionEnd();
                    int index = 0;
                    // Removes every space first so that groups are rebuilt from plain digits.
                    while (index < mBuffer.length()) {
                        if (mBuffer.charAt(index) == ' ') {
                            mBuffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < mBuffer.length()) {
                        // Inserting at 4, 9, 14 and 19 yields blocks of four, and after an insert
                        // the index moves past the space. A 19-digit number gets all four spaces,
                        // e.g. "1234 5678 9012 3456 789".
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            mBuffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // Example: typing a fifth digit into "1234" gives "12345". One space is added
                    // against none before, so the cursor moves from 5 to 6, behind "1234 5".
                    if (konggeNumberC > mKonggeNumberB) {
                        // 新增空格时光标相应后移
                        mCursorLocation += (konggeNumberC - mKonggeNumberB);
                    }

                    mTempChar = new char[mBuffer.length()];
                    mBuffer.getChars(0, mBuffer.length(), mTempChar, 0);
                    String str = mBuffer.toString();
                    // Clamped to the new length. Deleting "5" from "1234 5" leaves "1234", and the
                    // cursor end of 5 becomes 4.
                    if (mCursorLocation > str.length()) {
                        mCursorLocation = str.length();
                    } else if (mCursorLocation < 0) {
                        mCursorLocation = 0;
                    }
                    // setText fires the watcher again; that pass sees mIsChanged true and clears
                    // it, so no loop forms.
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    // 定位光标
                    Selection.setSelection(etable, mCursorLocation);
                    mIsChanged = false;
                }

            }
        });
    }

    @Override
    protected void onPause() {
        // Delegates to CaLocationActivity.onPause, which stops location updates.
        super.onPause();
    }

}
