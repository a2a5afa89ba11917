/*
 * Screen where a payment link is prepared from an order total: the amount charged and the amount
 * received after the fee are kept in step in both directions, checked against two caps, and passed
 * on to ShouKuanShareActivity. onCreate reads the cap multiplier and the intent total, and the
 * first onResume requests the fee list, whose callback takes mFee and the channel cap mMoreMoney
 * from the entry matching mBankType. The two TextWatchers share mShouKuanMoney and mShiJiMoney,
 * which beforeTextChanged fills so a rejected edit can be rolled back. The confirm button
 * validates through initShouKuanParams before bundling the amounts, fee list and channel.
 */
package com.na517.shoukuan;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.cashier.util.CaGatheringInterface;
import com.na517.flight.BaseActivity;
import com.na517.model.FeiLv;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.pay.activity.NaAccountBalanceActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.UMengParamUtils;
import com.na517.view.ShouKuanDialog;
import com.na517.view.SwichSlideView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送收款链接页
 */
public class ShouKuanDetailActivity extends BaseActivity implements View.OnClickListener,
                                                        CaGatheringInterface {
    EditText mEtPrice;
    EditText mTvRealPrice;
    private TextView mTvMostNum, mTvFee, mTvNote1, mTvNote2;
    private Button mBtnShouKuan;

    private ImageView mIvGongHang;
    private ImageView mIvYinLian;
    private RelativeLayout mRlGongHang;
    private RelativeLayout mRlYinLian;
    private SwichSlideView mSSViewAuto;

    /**
     * Truncated to whole yuan in initView, e.g. a total of 199.9 becomes 199.
     */
    int mMoney; // 明细界面过来的真实消费总金额
    /**
     * Replaced by the remote value in initMoneyLimit when one parses; a parse failure puts 1.5
     * back.
     */
    double mMoneyLimit = 1.5;//额度上限倍数

    /**
     * Together with mShiJiMoney, holds the value its field had before the latest edit, so a
     * rejected edit can restore both fields.
     */
    double mShouKuanMoney;//收款金额
    double mShiJiMoney;//真实支付金额

    /**
     * A fraction, not a percent: 0.01 means 1%. Stays 0 until the fee list returns an entry
     * matching mBankType.
     */
    double mFee; //手续费比例

    /**
     * Limits the automatic fee request to the first onResume; switching channels in onClick
     * requests it again.
     */
    private boolean mFirstGetFeiLv = true; //第一次获取费率

    List<FeiLv> mFeiLv;
    private String mOrderId;

    private Bundle mBundle;
    /**
     * Must equal a PayTypeId in the fee list for mFee and mMoreMoney to be set; this default
     * agrees with mIsGonghangChecked starting true.
     */
    String mBankType = "ICBC_Direct_Wap";

    @Override
    protected void onCreate( Bundle icicle ){
        super.onCreate( icicle );
        setContentView( R.layout.activity_shou_kuan_detail );

        // Must run before initView, which derives mLocalMoney from mMoneyLimit.
        initMoneyLimit();
        getIntentData();
        initView();
        mEtPrice.setHint("(不超过金额的"+mMoneyLimit+"倍或者支付的限额)");
        TotalUsaAgent.onClick( mContext, "469", null );
    }

    private void getIntentData(){
        if( getIntent().getExtras() != null ){
            mBundle = getIntent().getExtras();
        }
    }

    /**
     * 初始化额度倍数
     */

    private void initMoneyLimit(){
        String limitString = UMengParamUtils.getShouKuanMoneyLimit( mContext );
        // An empty remote value keeps the 1.5 default.
        if( !StringUtils.isEmpty( limitString ) ){
            try{
                mMoneyLimit = Double.parseDouble( limitString );
            }catch( Exception e ){
                e.printStackTrace();
                TotalUsaAgent.onException( mContext, e );
                mMoneyLimit = 1.5;
            }
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Clearing the flag right after the request keeps returns from pages such as the balance
        // screen from refetching.
        if( mFirstGetFeiLv ){
            getFeiLv(); //请求费率
            mFirstGetFeiLv = false;
        }
        setTitleBarTitle( R.string.shoukuan );
        mTitleBar.setImageOHVisible( false );
        mTitleBar.setLoginVisible( true );
        mTitleBar.setLoginBtnValue( "查看余额" );
        mTitleBar.setLoginBtnListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ){
                TotalUsaAgent.onClick( mContext, "460", null );
                qStartActivity( NaAccountBalanceActivity.class );
            }
        } );
    }

    private void initView(){
        mMoney = (int) getIntent().getExtras().getDouble( "money" );

        // Cap from the order total, e.g. 199 × 1.5 = 298.5, stored as 298.
        mLocalMoney = (int) (mMoney * mMoneyLimit);
        mTvMostNum = (TextView) findViewById( R.id.shou_kuan_most );
        mTvMostNum.setText( "合计金额：" + mMoney + "元" );

        mTvFee = (TextView) findViewById( R.id.shou_kuan_fee );

        mTvNote1 = (TextView) findViewById( R.id.tv_note1 );
        mTvNote2 = (TextView) findViewById( R.id.tv_note2 );
        mTvNote1.setText( StringUtils.toDBC( "1、点击确认后，系统将通过您选择的方式发送一条html页面的链接地址给您的客户，你的客户可以通过此网页链接完成支付" ) );
        mTvNote2.setText( StringUtils.toDBC( "2、您的收款金额将直接进入您在示例平台的余额账户，请放心使用" ) );

        mEtPrice = (EditText) findViewById( R.id.et_price );
        // Puts the cursor after any existing text.
        mEtPrice.setSelection( mEtPrice.getText().length() );
        mEtPrice.setFocusable( true );
        mTvRealPrice = (EditText) findViewById( R.id.et_real_price );

        mEtPrice.addTextChangedListener( mPriceWatcher ); //监听收款金额输入事件
        mTvRealPrice.addTextChangedListener( mRealPriceWatcher ); //监听实际支付金额输入事件

        mEtPrice.setOnClickListener( this );
        mTvRealPrice.setOnClickListener( this );

        mBtnShouKuan = (Button) findViewById( R.id.hotel_btn_search );
        mBtnShouKuan.setOnClickListener( this );

        mRlGongHang = (RelativeLayout) findViewById( R.id.layout_gonghang );
        mRlYinLian = (RelativeLayout) findViewById( R.id.ca_yin_lian_sdk_layout );
        mIvGongHang = (ImageView) findViewById( R.id.iv_gonghang_checked );
        mIvYinLian = (ImageView) findViewById( R.id.ca_yi_lian_sdk_select_img );
        mRlGongHang.setOnClickListener( this );
        mRlYinLian.setOnClickListener( this );

        mSSViewAuto = (SwichSlideView) findViewById( R.id.ssview_shoukuan_auto );
        boolean shoukuanAuto = ConfigUtils.getShoukuanAuto( mContext );
        // Auto-fill is remembered through ConfigUtils, so the amount is prefilled with the order
        // total on entry.
        if( shoukuanAuto ){
            mSSViewAuto.setCheck( true );
            mEtPrice.setText( "" + mMoney );
            // Called explicitly because the price watcher only acts while mEtPrice has focus; with
            // mFee still 0 the net amount equals the total until the fee list arrives and
            // setRealPrice runs again.
            setRealPrice();
        }
        mSSViewAuto.setOnChangedListener( new SwichSlideView.OnChangedListener() {
            @Override
            public void onChanged( boolean checkState ){
                TotalUsaAgent.onClick( mContext, "503", null );
                if( checkState ){
                    mEtPrice.setText( "" + mMoney );
                    setRealPrice();
                }
                // Only the saved setting changes when switched off; the amounts already shown are
                // left as they are.
                ConfigUtils.setShoukuanAuto( mContext, checkState );
            }
        } );
    }

    private TextWatcher mPriceWatcher = new TextWatcher() {
        @Override
        public void onTextChanged( CharSequence s, int start, int before, int count ){
        }

        @Override
        public void beforeTextChanged( CharSequence s, int start,
                int count, int after ){
            // Snapshots the pre-edit amount; empty text or a lone dot keeps the previous snapshot.
            if( !StringUtils.isEmpty( mEtPrice.getText().toString() )
                    && !".".equals( mEtPrice.getText().toString() ) )
                mShouKuanMoney = Double.parseDouble( mEtPrice.getText().toString() );
        }

        @Override
        public void afterTextChanged( Editable s ){
            // Only edits made in this field are handled: when the other watcher writes here this
            // field is not focused, so the two watchers do not feed each other.
            if( mEtPrice.isFocused() ){
                if( StringUtils.isEmpty( mEtPrice.getText().toString() )
                        || ".".equals( mEtPrice.getText().toString() ) ){
                    mTvRealPrice.setText( "" );
                }else{
                    // mMoreMoney is 0 until getFeiLv finds a matching entry, so before then any
                    // positive amount takes this branch.
                    if( Double.parseDouble( mEtPrice.getText().toString() ) > mMoreMoney
                            || Double.parseDouble( mEtPrice.getText().toString() ) > mLocalMoney ){
                        ToastUtil.showMessage( mContext, "收款金额不能大于可收款金额的"+mMoneyLimit+"倍或者支付限额" );
                        // Rolls both fields back to the pre-edit snapshot; this setText re-enters
                        // the watcher with the old value.
                        mEtPrice.setText( String.valueOf( mShouKuanMoney ) );
                        mTvRealPrice.setText( String.valueOf( mShiJiMoney ) );
                        mEtPrice.setSelection( mEtPrice.getText().length() );
                    }else{
                        String text = s.toString();
                        if( text.contains( "." ) ){
                            int toIndex = text.indexOf( "." );
                            // Counts digits after the dot, e.g. "12.34" gives 5 - 1 - 2 = 2, more
                            // than one decimal, so the previous amount is restored.
                            int substring = s.length() - 1 - toIndex;
                            if( substring > 1 ){
                                mEtPrice.setText( String.valueOf( mShouKuanMoney ) );
                                mEtPrice.setSelection( mEtPrice.getText().length() );
                            }
                        }
                        // The fee is rounded up to one decimal, e.g. 100 at 0.0055 gives 0.55,
                        // shown fee 0.6 and a net amount of 99.4.
                        double shouxufei = handlePrice( Double.parseDouble( mEtPrice
                                .getText().toString() ) * mFee );
                        mTvRealPrice.setText( InsuranceUtils
                                .handlePrice( ""
                                        + (Double.parseDouble( mEtPrice.getText().toString()) - shouxufei) ) );
                    }
                }
            }
        }
    };

    private TextWatcher mRealPriceWatcher = new TextWatcher() {
        @Override
        public void onTextChanged( CharSequence s, int start, int before, int count ){
            String string = mTvRealPrice.getText().toString();
            Log.d( "TTT", "onTextChanged: " + string );
        }

        @Override
        public void beforeTextChanged( CharSequence s, int start,
                                       int count, int after ){
            String string = mTvRealPrice.getText().toString();
            Log.d( "TTT", "beforeTextChanged: " + string );

            // Prefixing "0" lets a leading dot parse: ".5" reads as 0.5 and "." as 0.0.
            if( !StringUtils.isEmpty( mTvRealPrice.getText().toString() ) )
                mShiJiMoney = Double.parseDouble( "0" + mTvRealPrice.getText().toString() );
        }

        @Override
        public void afterTextChanged( Editable s ){
            String string = mTvRealPrice.getText().toString();
            Log.d( "TTT", "afterTextChanged: " + string );

            // Same focus guard as the price watcher, so writing into mEtPrice below does not
            // trigger that watcher.
            if( mTvRealPrice.isFocused() ){
                if( StringUtils.isEmpty( mTvRealPrice.getText().toString() ) ){
                    mEtPrice.setText( "" );
                }else{
                    // Inverts the fee: gross = net / (1 - mFee), rounded up, e.g. 50 at 0.01 gives
                    // 50.505… and becomes 50.6.
                    double price = handlePrice( Double.parseDouble( "0" + mTvRealPrice.getText().toString())
                            / (1 - mFee) );
                    if(price > mMoreMoney || price > mLocalMoney ){
                        ToastUtil.showMessage( mContext, "收款金额不能大于可收款金额的"+mMoneyLimit+"倍或者支付限额" );
                        mEtPrice.setText( String.valueOf( mShouKuanMoney ) );
                        mTvRealPrice.setText( String.valueOf( mShiJiMoney ) );
                        mTvRealPrice.setSelection( mTvRealPrice.getText().length() );
                    }else{
                        String text = s.toString();
                        if( text.contains( "." ) ){
                            int toIndex = text.indexOf( "." );
                            int substring = s.length() - 1 - toIndex;
                            // After restoring the one-decimal snapshot, the gross amount is
                            // recomputed from the restored text so it matches what is shown.
                            if( substring > 1 ){
                                mTvRealPrice.setText( String.valueOf( mShiJiMoney ) );
                                mTvRealPrice.setSelection( mTvRealPrice.getText().length() );
                                price = handlePrice( Double.parseDouble( "0" + mTvRealPrice.getText().toString())
                                        / (1 - mFee) );
                            }
                        }
                        Log.d( "Price", "price: " + price );
                        // Writes the unformatted double, e.g. "50.6" or "100.0".
                        mEtPrice.setText( String.valueOf( price ) );
                    }
                }
            }
        }
    };

    /**
     * 点击事件
     */
    @Override
    public void onClick( View v ){
        switch( v.getId() ){
            case R.id.hotel_btn_search: // 点击确定发送收款链接
                TotalUsaAgent.onClick( mContext, "461", null );
                // Nothing is sent or started unless every check in initShouKuanParams passes.
                if( initShouKuanParams() ){
                    // When the intent had extras, that same bundle is reused, so the share screen
                    // receives the original extras plus these four keys.
                    if( mBundle == null ){
                        mBundle = new Bundle();
                    }
                    mBundle.putString( "pay_price", mEtPrice.getText().toString() );
                    mBundle.putString( "real_price", mTvRealPrice.getText().toString() );
                    mBundle.putString( "feilv", JSON.toJSONString( mFeiLv ) );
                    // The bundle key is "mBankType", the field's own name.
                    mBundle.putString( "mBankType", mBankType );
                    qStartActivity( ShouKuanShareActivity.class, mBundle );
                }
                break;
            case R.id.et_price:
                TotalUsaAgent.onClick( mContext, "506", null );
                break;
            case R.id.layout_gonghang:
                // Re-tapping the already selected channel does nothing, which avoids a needless
                // fee request.
                if( !mIsGonghangChecked ){
                    TotalUsaAgent.onClick( mContext, "504", null );
                    mIsGonghangChecked = true;
                    mIsYinlianChecked = false;
                    mIvGongHang.setImageResource( R.drawable.radiobutton_on );
                    mIvYinLian.setImageResource( R.drawable.radiobutton_off );
                    mBankType = "ICBC_Direct_Wap";
                    // The reply sets mFee and mMoreMoney for the new channel and recomputes the
                    // net amount.
                    getFeiLv();
                }
                break;
            case R.id.ca_yin_lian_sdk_layout:
                if( !mIsYinlianChecked ){
                    TotalUsaAgent.onClick( mContext, "505", null );
                    mIsYinlianChecked = true;
                    mIsGonghangChecked = false;
                    mIvYinLian.setImageResource( R.drawable.radiobutton_on );
                    mIvGongHang.setImageResource( R.drawable.radiobutton_off );
                    mBankType = "YiLianPay_Voice";
                    getFeiLv();
                }
                break;
            case R.id.et_real_price:
                TotalUsaAgent.onClick( mContext, "507", null );
                break;
            default:
                break;
        }
    }



    void setRealPrice(){
        // Shows the rate as a percent rounded up to one decimal, e.g. 0.0055 becomes 0.6.
        mTvFee.setText( String.format( "(%s%%手续费)", InsuranceUtils.handlePrice( "" + handlePrice( mFee * 100 ) ) ) );
        // Empty text or a lone dot shows a net amount of 0 rather than parsing.
        if( mEtPrice.getText().toString().length() > 0 && !".".equals( mEtPrice.getText().toString() ) ){
            double shouxufei = handlePrice( Double
                    .parseDouble( mEtPrice.getText().toString() ) * mFee );
            mTvRealPrice.setText( InsuranceUtils
                    .handlePrice( ""
                            + (Double
                            .parseDouble( mEtPrice.getText().toString() ) - shouxufei) ) );
        }else{
            mTvRealPrice.setText( 0 + "" );
        }
    }

    private void getFeiLv(){
        JSONObject object = new JSONObject();
        try{
            // The request body holds only the user name; on failure to build it, an empty object
            // is sent.
            object.put( "UserName", ConfigUtils.getUserName( mContext ) );
        }catch( JSONException e1 ){
            e1.printStackTrace();
        }
        StringRequest.start( mContext,
                object.toString(),
                "SKReceiptFactorageList",
                new ResponseCallback() {
                    @Override
                    public void onSuccess( String result ){
                        try{
                            JSONObject object = new JSONObject( result );
                            // PayTypeList is read as a string and parsed by fastjson into FeiLv
                            // entries.
                            String feiLv = object.optString( "PayTypeList" );
                            mFeiLv = JSON.parseArray( feiLv, FeiLv.class );
                            // The first entry whose PayTypeId equals mBankType wins; when none
                            // matches, mFee and mMoreMoney keep their earlier values.
                            if( mFeiLv != null && mFeiLv.size() > 0 )
                                for( int i = 0; i < mFeiLv.size(); i++ ){
                                    if( mBankType.equals( mFeiLv.get( i ).PayTypeId ) ){
                                        mFee = mFeiLv.get( i ).Commission;
                                        setRealPrice();
                                        //更新限额
                                        mMoreMoney = (int) Double.parseDouble( mFeiLv.get( i ).PayMostMoney );
                                        return;
                                    }
                                }
                        }catch( JSONException e ){
                            // A malformed reply closes the loading dialog here; onError is left
                            // empty.
                            StringRequest.closeLoadingDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoading( Dialog dialog ){
                    }

                    @Override
                    public void onError( NAError error ){
                    }
                } );
    }

    /**
     * 校验信息并生成数据
     */
    private boolean initShouKuanParams(){
        // Needs at least two fee entries; a list with one entry is rejected like an empty one.
        if( mFeiLv == null || mFeiLv.size() <= 1 ){
            ToastUtil.showMessage( mContext, "未获取到费率信息，请重新创单" );
            return false;
        }
        String money = mEtPrice.getText().toString();
        if( StringUtils.isEmpty( money ) || ".".equals( money ) ){
            ToastUtil.showMessage( mContext, "请输入收款金额" );
            return false;
        }
        // Double.valueOf also accepts forms like "1e3", but the amount must be strictly positive.
        if( Double.valueOf( money ) <= 0 ){
            ToastUtil.showMessage( mContext, "收款金额必须大于0" );
            return false;
        }
        // Same two caps as the watchers, rechecked here because the fee reply can lower mMoreMoney
        // after the amount was typed.
        if( mMoreMoney < Double.parseDouble( mEtPrice.getText().toString() ) || mLocalMoney < Double.parseDouble( mEtPrice.getText().toString())) {
            ToastUtil.showMessage( mContext, "收款金额不能大于可收款金额的" + mMoneyLimit +"倍" + "或者支付限额" );
            return false;
        }
        return true;
    }

    @Override
    public void onGetPayUrlSuccess( String payString ){
        try{
            StringRequest.closeLoadingDialog();
            JSONObject object = new JSONObject( payString );
            // The URL is reported to the server before the dialog shows it with the amount
            // currently entered.
            sendUrl( object.optString( "receivables_url" ) );
            Log.d( "URL", "URL:" + object.optString( "receivables_url" ) );
            ShouKuanDialog dialog = new ShouKuanDialog( mContext, R.style.naProgressDialog, object.optString( "receivables_url" ), mEtPrice.getText().toString() );
            dialog.show();
        }catch( JSONException e ){
            e.printStackTrace();
        }
    }

    @Override
    public void onGetPayUrlFail( String errMsg ){
        StringRequest.closeLoadingDialog();
        ToastUtil.showMessage( mContext, errMsg );
    }

    private void sendUrl( String url ){
        // Posts the order id and URL to SKSavePayUrl; all callbacks are empty, so the result is
        // not reported.
        JSONObject object = new JSONObject();
        try{
            object.put( "OrderID", mOrderId );
            object.put( "PayUrl", url );
        }catch( JSONException e ){
            e.printStackTrace();
        }
        StringRequest.start( mContext, object.toString(),
                "SKSavePayUrl", new ResponseCallback() {

                    @Override
                    public void onSuccess( String result ){
                    }

                    @Override
                    public void onLoading( Dialog dialog ){
                    }

                    @Override
                    public void onError( NAError error ){
                    }
                } );

    }

    /**
     * 将金额向上取整到一位小数
     */
    double handlePrice( double price ){
        // Converts to float, takes whole tenths, and adds one tenth when anything remains, e.g.
        // 2.31 gives 23.1 > 23, so 2.4; an exact 2.5 stays 2.5. Precision is that of float, not
        // double.
        float pFee = Double.valueOf( price ).floatValue();
        int tenths = (int) (pFee * 10);
        double result;
        if( (pFee * 10) > tenths ){
            result = (tenths + 1) / 10.0;
        }else{
            result = tenths / 10.0;
        }
        return result;
    }

    /**
     * Mirror each other; onClick always sets one true and the other false, and mBankType follows
     * the selected one.
     */
    private boolean mIsGonghangChecked = true;
    private boolean mIsYinlianChecked = false;

    /**
     * mLocalMoney is the order-total cap set once in initView; mMoreMoney is the per-channel cap
     * from the fee list, 0 until a match is found.
     */
    int mLocalMoney;
    int mMoreMoney;
}
