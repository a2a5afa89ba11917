/*
 * Shows a payment-method picker for an amount and two balances carried in one slash-separated
 * title string, and opens a password dialog for the chosen method. onCreate parses the title into
 * mMoneys and the total, and initView fills the labels from it. initView then feeds both balances
 * to onUserBalance, which picks which radio buttons are enabled and checked, enables the pay
 * button, and sets the label colours. A pay tap passes a debounce check and rewrites the payment
 * parameter with the selected method. The dialog registers with DialogDismisManager on resume and
 * unregisters on either dismiss path.
 */
package com.velrodor.util.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.androidmobelcashiersdk.PayListActivity;
import com.example.androidmobelcashiersdk.R;
import com.velrodor.activity.business.GetBalanceInfo;
import com.velrodor.bean.request.BalanceRequestData;
import com.velrodor.bean.response.UserBalanceInfo;
import com.velrodor.util.Na517Resource;

import java.text.DecimalFormat;

public class Na517PayDialogFragment extends Na517BaseDialogFragment implements GetBalanceInfo.UserBalance {

    /**
     * Minimum gap in milliseconds between two accepted pay-button taps, compared against
     * System.currentTimeMillis differences.
     */
    public static final long FAST_CLICK_TIME = 1000;

    private BalanceRequestData mBalanceRequestData = new BalanceRequestData();

    private RadioButton mCrashBtn;// 现金
    private RadioButton mNoCrashBtn;// 赊销
    private TextView mCrashText;// 用币
    private TextView mNoCrashText;// 赊销额度

    private ImageView mImgCha;
    private TextView mCrashStateText;// 好币状态
    private TextView mNoCrashStateText;// 赊销状态
    private Button mPayBtn;// 立即支付
    private TextView mTotalPayText;// 总价
    private String[] mMoneys;

    /**
     * Amount due, parsed from the first title segment; every balance check compares against it.
     */
    private double mTotalPayMoney;

    private DecimalFormat mDf = new DecimalFormat("######0.00");// 强制保留两位小数位

    private Context mContext;

    /**
     * Time of the latest pay tap, accepted or not; it starts at 0, so the first tap always passes
     * the debounce.
     */
    private long mPayBtnClickTime;

    /**
     * Same as newInstance, but typed as the base class for callers that only need that type.
     */
    public static Na517BaseDialogFragment getInstance(Bundle bundle) {
        return newInstance(bundle);
    }

    public static Na517PayDialogFragment newInstance(Bundle bundle) {
        Na517PayDialogFragment fragment = new Na517PayDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // With no arguments, mMoneys and mTotalPayMoney stay unset, and initView relies on mMoneys
        // being filled here.
        if (getArguments() != null) {
            // The builder is read from the arguments under this key and turned into a model, whose
            // fields fill the base-class dialog fields.
            Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = (Na517DialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments().
                    getSerializable("CtripHDBaseDialogFragment");
            Na517DialogExchangeModel model = builder.creat();
            if (model != null) {
                mDialogTag = model.getTag();
                mTitleTxt = model.getDialogTitle();
                mPositiveBtnTxt = model.getPostiveText();
                mNegativeBtnTxt = model.getNegativeText();
                mContentTxt = model.getDialogContext();
                gravity = model.getGravity();
                // 标题格式：总额/现金余额/赊销余额/支付参数
                mMoneys = mTitleTxt.toString().split("/");
                Log.v("out", "dialog接受到的值11：" + mTitleTxt);
                // The first title segment must be a plain number, or Double.parseDouble throws
                // NumberFormatException.
                mTotalPayMoney = Double.parseDouble(mMoneys[0]);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is resolved by its resource name, and taps on the root view go to the base
        // class's space-click listener.
        View contentView = inflater.inflate(Na517Resource.getIdByName(getActivity(), "layout", "balance"), container, false);
        contentView.setOnClickListener(mSpaceClickListener);
        initView(contentView);
        return contentView;
    }

    private void initView(View contentView) {
        mImgCha = (ImageView) contentView.findViewById(R.id.cancel_iv);
        mImgCha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });

        mCrashBtn = (RadioButton) contentView.findViewById(R.id.radioButton1);
        mNoCrashBtn = (RadioButton) contentView.findViewById(R.id.radioButton2);

        mPayBtn = (Button) contentView.findViewById(R.id.suretopay);
        mPayBtn.setText("￥" + mMoneys[0] + "  " + "立即支付");
        mCrashText = (TextView) contentView.findViewById(R.id.canusebalance_tv);
        mCrashText.setText("可用余额￥" + mMoneys[1]);
        mNoCrashText = (TextView) contentView.findViewById(R.id.canuseshexiaobalance_tv);
        mCrashStateText = (TextView) contentView.findViewById(R.id.balancestatus_tv);
        mNoCrashText.setText("可用余额￥" + mMoneys[2]);
        mNoCrashStateText = (TextView) contentView.findViewById(R.id.textView2);

        mTotalPayText = (TextView) contentView.findViewById(R.id.totalpay_tv);

        // Balances taken from title segments 1 and 2 go through the same onUserBalance path as a
        // GetBalanceInfo callback, so the initial button states come from the title alone; this
        // must run after the views above are found.
        UserBalanceInfo userInfo = new UserBalanceInfo();
        userInfo.balance = Double.parseDouble(mMoneys[1]);
        userInfo.creditBalance = Double.parseDouble(mMoneys[2]);
        onUserBalance(userInfo);

        mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curClickTime = System.currentTimeMillis();
                try {
                    long lastClickTime = mPayBtnClickTime;
                    // mPayBtnClickTime is updated in finally even for ignored taps, so steady
                    // tapping keeps extending the block: taps at 1000, 1600 and 2300 ms accept
                    // only the first, because 600 and 700 are both under 1000.
                    if (curClickTime - lastClickTime < FAST_CLICK_TIME) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mPayBtnClickTime = curClickTime;
                }

                // With neither option checked, as when both are disabled, a tap does nothing.
                if (mCrashBtn.isChecked() || mNoCrashBtn.isChecked()) {
                    String mTemp = mMoneys[3];
                    String ss = null;
                    if (mCrashBtn.isChecked()) {
                        ss = "0";
                    } else if (mNoCrashBtn.isChecked()) {
                        ss = "1";
                    }
                    // 在支付参数的第一段后插入支付方式
                    ss = mTemp.split(":")[0] + ":" + ss + ":"
                            + mTemp.split(":")[1] + ":" + mTemp.split(":")[2];
                    Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder(Na517DialogType.PASSWORD, "TestTag").
                            setDialogTitle("").setDialogTitle(ss);
                    // The password dialog goes into the activity_paylist_base container through
                    // PayListActivity's fragment manager, so the host activity must be a
                    // PayListActivity.
                    Na517DialogManager.showDialogFragment(((PayListActivity) getActivity()).mFragmentManager,
                            builder.creat(), null, R.id.activity_paylist_base, getActivity());
                }
            }
        });

        // Unchecking the other button makes its listener fire with false, which changes nothing,
        // so the two listeners never loop.
        mCrashBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    mNoCrashBtn.setChecked(false);
                }
            }
        });
        mNoCrashBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    mCrashBtn.setChecked(false);
                }
            }
        });

    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Both dismiss paths unregister, matching the registration done each time the dialog
        // resumes.
        DialogDismisManager.getInstance().removeShowDialog(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        DialogDismisManager.getInstance().addShowDialog(this);
    }

    @Override
    public void dismissSelf() {
        super.dismissSelf();
        DialogDismisManager.getInstance().removeShowDialog(this);
    }

    /**
     * Flag -1 disables both buttons and leaves their checked state alone; 0 allows cash only; 1
     * allows credit only; any other value enables both with cash checked.
     */
    private void setRadioBtnSeletor(int flage) {
        if (flage == -1) {//都不可用与状态
            mCrashBtn.setEnabled(false);
            mNoCrashBtn.setEnabled(false);
        } else if (flage == 0) {//借条不可用，现金状态
            mCrashBtn.setEnabled(true);
            mNoCrashBtn.setEnabled(false);
            mCrashBtn.setChecked(true);
            mNoCrashBtn.setChecked(false);
        } else if (flage == 1) {//现金不可用，借条状态
            mCrashBtn.setEnabled(false);
            mNoCrashBtn.setEnabled(true);
            mCrashBtn.setChecked(false);
            mNoCrashBtn.setChecked(true);
        } else {//两个都可用，默认现金状态
            mCrashBtn.setEnabled(true);
            mNoCrashBtn.setEnabled(true);
            mCrashBtn.setChecked(true);
            mNoCrashBtn.setChecked(false);
        }
    }

    @Override
    public void onUserBalance(UserBalanceInfo netResult) {
        if (netResult == null) {
            Log.e(getClass().getSimpleName(), "没有获取到可用的余额信息");
        } else {
            // An amount equal to a balance counts as enough. Example: total 100, cash 80, credit
            // 150 falls to the last branch; since 100 > 80, flag 1 selects credit and the pay
            // button stays enabled.
            if (mTotalPayMoney <= netResult.balance && mTotalPayMoney <= netResult.creditBalance) {
                setRadioBtnSeletor(2);// 随即，默认选中好币
                mPayBtn.setEnabled(true);
            } else if (mTotalPayMoney > netResult.balance && mTotalPayMoney > netResult.creditBalance) {
                setRadioBtnSeletor(-1);
                mPayBtn.setEnabled(false);
            } else {
                mPayBtn.setEnabled(true);
                if (mTotalPayMoney > netResult.balance) {
                    setRadioBtnSeletor(1);
                } else {//一般默认是采用现金...
                    setRadioBtnSeletor(0);
                }
            }
            setCrashStateText(netResult.balance);
            setNoCrashStateText(netResult.creditBalance);
        }
    }

    /**
     * mContext from onCreate supplies the colour resources.
     */
    private void setCrashStateText(double crashMoney) {
        if (mTotalPayMoney <= crashMoney) {
            // The status text shows, and the labels turn gray, only when the balance is below the
            // total.
            mCrashStateText.setVisibility(View.GONE);
            mCrashText.setTextColor(mContext.getResources().getColor(R.color.black));
            mCrashBtn.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            mCrashStateText.setVisibility(View.VISIBLE);
            mCrashText.setTextColor(mContext.getResources().getColor(R.color.gray));
            mCrashBtn.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
    }

    /**
     * Mirrors setCrashStateText for the credit balance, using the same comparison against the
     * total.
     */
    private void setNoCrashStateText(double noCrashMoney) {
        if (mTotalPayMoney <= noCrashMoney) {
            mNoCrashStateText.setVisibility(View.GONE);
            mNoCrashText.setTextColor(mContext.getResources().getColor(R.color.black));
            mNoCrashBtn.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            mNoCrashStateText.setVisibility(View.VISIBLE);
            mNoCrashText.setTextColor(mContext.getResources().getColor(R.color.gray));
            mNoCrashBtn.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
    }

}
