/*
 * Shows a list of payment-method rows, each with a radio-style mark, and reports the user's choice
 * through OnSelectTypeListener as one of the integer type constants. Both constructors call init,
 * which inflates the layout into this view and caches every row, mark and text view in fields, so
 * the other methods depend on it having run. A click first clears all marks with resetImage, marks
 * the tapped row and then notifies the listener. Callers can hide rows with setLayoutVisible,
 * pre-mark a choice with setImageValue and fill the two deduction labels with setDkValue.
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.R;

/**
 * The type constants 1 to 9 are all distinct and are shared by setLayoutVisible, setImageValue and
 * the listener callback. YILIANSOUND is 8 and YILIANJIEJI is 9, so the declaration order does not
 * follow the values.
 */
public class PayTypeSelectView extends LinearLayout implements View.OnClickListener {
	public static final int ALIPY = 1;
	public static final int TENCENT = 2;
	public static final int BANK = 3;
	public static final int ALIPYDK = 4;
	public static final int WEIDK = 5;
	public static final int CREDIT = 6;
	public static final int YILIANCARD = 7;
	public static final int YILIANJIEJI = 9;
	public static final int YILIANSOUND = 8;
	
	private Context mContext;
	
	/**
	 * 支付宝支付布局
	 */
	private RelativeLayout mAlipyLayout;
	
	/**
	 * 微信支付布局
	 */
	private RelativeLayout mTencentLayout;
	
	/**
	 * 信用卡支付
	 */
	private RelativeLayout mCreditLayout;
	
	/**
	 * 网银支付布局
	 */
	private RelativeLayout mBankLayout;
	
	/**
	 * Each row layout is made clickable in init with this view as its listener, and onClick
	 * identifies the row by its resource id.
	 */
	private RelativeLayout mAlipyDkLayout;
	
	private RelativeLayout mTencentDkLayout;
	
	private RelativeLayout mYiLianCardLayout;
	
	private RelativeLayout mYiLianJieJiLayout;
	
	/**
	 * 易联语音选中的对号
	 */
	private ImageView mYiLianSoundIv;
	
	/**
	 * This listener is set only through setOnSelectedListener, and it must be set before any row
	 * is clicked because onClick calls it without a null check.
	 */
	private OnSelectTypeListener onSelectedListener;
	
	private RelativeLayout mYiLianSoundLayout;
	
	/**
	 * mAlipyDkTv and mTencentDkTv are filled by setDkValue. All three text views are hidden by
	 * setImageVisible.
	 */
	private TextView mAlipyDkTv;
	
	private TextView mTencentDkTv;
	
	private TextView mYiLianJieTv;
	
	/**
	 * 支付宝选中的对号
	 */
	private ImageView mAlipyIv;
	
	/**
	 * These ImageViews are the per-row marks: they show radiobutton_off after resetImage and
	 * pay_type_select when their row is chosen.
	 */
	private ImageView mAlipyDkIv;
	
	private ImageView mTencentDkIv;
	
	private ImageView mYiLianSdkIv;
	
	private ImageView mWeiIv;
	
	private ImageView mCardIv;
	
	private ImageView mYinIv;
	
	private ImageView mYinJieIv;
	
	
	public PayTypeSelectView(Context context) {
		super(context);
		this.mContext = context;
		
		init();
	}
	
	public PayTypeSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public void setOnSelectedListener(OnSelectTypeListener onSelectedListener) {
		this.onSelectedListener = onSelectedListener;
	}

	/**
	 * Maps a type constant to its row and sets it to VISIBLE, or to GONE so it takes no space. An
	 * unknown type falls to default and changes nothing.
	 */
	public void setLayoutVisible(int type, boolean isDisplay){
		switch (type) {
		case ALIPY:
			if(isDisplay){
				mAlipyLayout.setVisibility(VISIBLE);
			}else{
				mAlipyLayout.setVisibility(GONE);
			}
			break;
		case TENCENT:
			if(isDisplay){
				mTencentLayout.setVisibility(VISIBLE);
			}else{
				mTencentLayout.setVisibility(GONE);
			}
			break;
		case BANK:
			if(isDisplay){
				mBankLayout.setVisibility(VISIBLE);
			}else{
				mBankLayout.setVisibility(GONE);
			}
			break;
		case ALIPYDK:
			if(isDisplay){
				mAlipyDkLayout.setVisibility(VISIBLE);
			}else{
				mAlipyDkLayout.setVisibility(GONE);
			}
			break;
		case WEIDK:
			if(isDisplay){
				mTencentDkLayout.setVisibility(VISIBLE);
			}else{
				mTencentDkLayout.setVisibility(GONE);
			}
			break;
		case CREDIT:
			if(isDisplay){
				mCreditLayout.setVisibility(VISIBLE);
			}else{
				mCreditLayout.setVisibility(GONE);
			}
			break;
		case YILIANCARD:
			if(isDisplay){
				mYiLianCardLayout.setVisibility(VISIBLE);
			}else{
				mYiLianCardLayout.setVisibility(GONE);
			}
			break;
		case YILIANSOUND:
			if(isDisplay){
				mYiLianSoundLayout.setVisibility(VISIBLE);
			}else{
				mYiLianSoundLayout.setVisibility( GONE);
			}
			break;
		case YILIANJIEJI:
			if (isDisplay) {
				mYiLianJieJiLayout.setVisibility(VISIBLE);
			} else {
				mYiLianJieJiLayout.setVisibility(GONE);
			}
			break;
		default:
			break;
		}
	}
	
	public interface OnSelectTypeListener{
		void onSelected(int type);
	}
	
	/**
	 * Inflating with this view as the root attaches the layout's children directly to this
	 * LinearLayout, so the findViewById calls below search the attached tree.
	 */
	private void init(){
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mPayTipView = mInflater.inflate(R.layout.pay_type_select, this);
		
		mAlipyDkTv = (TextView) mPayTipView.findViewById(R.id.pay_zhi_dk_tv);
		mTencentDkTv = (TextView) mPayTipView.findViewById(R.id.pay_wei_dk_tv);
		mYiLianJieTv = (TextView) mPayTipView.findViewById(R.id.credit_iv_tv);
		
		mAlipyDkLayout = (RelativeLayout) mPayTipView.findViewById(R.id.pay_zhi_dk_layout);
		mAlipyDkLayout.setOnClickListener(this);

		mTencentDkLayout = (RelativeLayout) mPayTipView.findViewById(R.id.pay_wei_dk_layout);
		mTencentDkLayout.setOnClickListener(this);
		
		mAlipyLayout = (RelativeLayout) mPayTipView.findViewById(R.id.pay_zhi_layout);
		mAlipyLayout.setOnClickListener(this);
		
		mTencentLayout = (RelativeLayout) mPayTipView.findViewById(R.id.pay_wei_layout);
		mTencentLayout.setOnClickListener(this);
		
		mCreditLayout = (RelativeLayout) mPayTipView.findViewById(R.id.pay_credit_layout);
		mCreditLayout.setOnClickListener(this);
		
		mBankLayout = (RelativeLayout) mPayTipView.findViewById(R.id.pay_yin_layout);
		mBankLayout.setOnClickListener(this);
		
		mYiLianCardLayout = (RelativeLayout) mPayTipView.findViewById(R.id.yin_lian_bank_layout);
		mYiLianCardLayout.setOnClickListener(this);
		
		mYiLianSoundLayout = (RelativeLayout) mPayTipView.findViewById(R.id.pay_yi_lian_sound_layout);
		mYiLianSoundLayout.setOnClickListener(this);
		
		mYiLianJieJiLayout = (RelativeLayout) mPayTipView.findViewById(R.id.yin_lian_jieji_layout);
		mYiLianJieJiLayout.setOnClickListener(this);
		
		mAlipyDkIv = (ImageView) mPayTipView.findViewById(R.id.alipy_dk_select_img);
		
		mTencentDkIv = (ImageView) mPayTipView.findViewById(R.id.tencent_dk_select_img);
		
		mYiLianSdkIv = (ImageView) mPayTipView.findViewById(R.id.yi_lian_sdk_select_img);
		
		mYiLianSoundIv = (ImageView) mPayTipView.findViewById(R.id.yi_lian_sound_select_img);
		
		mAlipyIv = (ImageView) mPayTipView.findViewById(R.id.alipy_select_img);
		
		mWeiIv = (ImageView) mPayTipView.findViewById(R.id.wei_select_img);
		
		mCardIv = (ImageView) mPayTipView.findViewById(R.id.card_select_img);
		
		mYinIv = (ImageView) mPayTipView.findViewById(R.id.yin_select_img);
		mYinJieIv = (ImageView) mPayTipView.findViewById(R.id.yi_lian_jie_ji_select_img);
	}
	
	/**
	 * Despite its name, this method hides all nine selection marks and the three extra text views,
	 * and does not touch the row layouts themselves.
	 */
	public void setImageVisible() {
		mAlipyDkIv.setVisibility(GONE);
		mTencentDkIv.setVisibility(GONE);
		mYiLianSdkIv.setVisibility(GONE);
		mYinJieIv.setVisibility(GONE);
		mYiLianSoundIv.setVisibility(GONE);
		mAlipyIv.setVisibility(GONE);
		mWeiIv.setVisibility(GONE);
		mCardIv.setVisibility(GONE);
		mYinIv.setVisibility(GONE);
		
		mAlipyDkTv.setVisibility(GONE);
		mTencentDkTv.setVisibility(GONE);
		mYiLianJieTv.setVisibility(GONE);
	}

	/**
	 * Resets every mark to the unselected drawable. onClick relies on this so that only one row
	 * ever shows as selected.
	 */
	public void resetImage() {
		mAlipyDkIv.setImageResource(R.drawable.radiobutton_off);
		mTencentDkIv.setImageResource(R.drawable.radiobutton_off);
		mYiLianSdkIv.setImageResource(R.drawable.radiobutton_off);
		mYiLianSoundIv.setImageResource(R.drawable.radiobutton_off);
		mAlipyIv.setImageResource(R.drawable.radiobutton_off);
		mWeiIv.setImageResource(R.drawable.radiobutton_off);
		mCardIv.setImageResource(R.drawable.radiobutton_off);
		mYinIv.setImageResource(R.drawable.radiobutton_off);
		mYinJieIv.setImageResource(R.drawable.radiobutton_off);
	}

	/**
	 * Each string resource is used as a String.format pattern with dk as its one argument, and the
	 * same dk fills both the Alipay and WeChat deduction labels.
	 */
	public void setDkValue(String dk){
		String temp = mContext.getResources().getString(R.string.pay_more_money);
		mAlipyDkTv.setText(String.format(temp, dk));
		
		temp = mContext.getResources().getString(R.string.pay_tencent_more_money);
		mTencentDkTv.setText(String.format(temp, dk));
	}
	
	
	@Override
	public void onClick(View v) {
		// The reset must run before the switch, otherwise the previous choice would stay marked
		// next to the new one.
		resetImage();
		switch (v.getId()) {
		case R.id.pay_zhi_layout:
			mAlipyIv.setImageResource(R.drawable.pay_type_select);
			onSelectedListener.onSelected(ALIPY);
			break;
			
		case R.id.pay_wei_dk_layout:
			mTencentDkIv.setImageResource(R.drawable.pay_type_select);
			onSelectedListener.onSelected(WEIDK);
			break;
			
		case R.id.pay_wei_layout:
			mWeiIv.setImageResource(R.drawable.pay_type_select);
			onSelectedListener.onSelected(TENCENT);
			break;
		case R.id.pay_credit_layout:
			mCardIv.setImageResource(R.drawable.pay_type_select);
			onSelectedListener.onSelected(CREDIT);
			break;
		case R.id.pay_yin_layout:
			mYinIv.setImageResource(R.drawable.pay_type_select);
			onSelectedListener.onSelected(BANK);
			break;
			
		// Unlike the other cases, this one notifies the listener before it updates the mark, so
		// the listener runs while all marks are still off.
		case R.id.pay_zhi_dk_layout:
			onSelectedListener.onSelected(ALIPYDK);
			mAlipyDkIv.setImageResource(R.drawable.pay_type_select);
			break;
			
		case R.id.yin_lian_bank_layout:
			mYiLianSdkIv.setImageResource(R.drawable.pay_type_select);
			onSelectedListener.onSelected(YILIANCARD);
			break;
			
		case R.id.yin_lian_jieji_layout:
			mYinJieIv.setImageResource(R.drawable.pay_type_select);
			onSelectedListener.onSelected(YILIANJIEJI);
			break;
		case R.id.pay_yi_lian_sound_layout:
			mYiLianSoundIv.setImageResource(R.drawable.pay_type_select);
			onSelectedListener.onSelected(YILIANSOUND);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据提交的支付的类型来显示对应的图片
	 * @param type
	 */
	public void setImageValue(int type) {
		switch (type) {
		case ALIPY:
			mAlipyIv.setImageResource(R.drawable.pay_type_select);
			break;
			
		case TENCENT:
			mWeiIv.setImageResource(R.drawable.pay_type_select);
			break;
			
		case BANK:
			mYinIv.setImageResource(R.drawable.pay_type_select);
			break;
			
		case ALIPYDK:
			mAlipyDkIv.setImageResource(R.drawable.pay_type_select);
			break;
			
		case WEIDK:
			mTencentDkIv.setImageResource(R.drawable.pay_type_select);
			break;
			
		case CREDIT:
			mCardIv.setImageResource(R.drawable.pay_type_select);
			break;
		case YILIANCARD:
			mYiLianSdkIv.setImageResource(R.drawable.pay_type_select);
			break;
		case YILIANSOUND:
			mYiLianSoundIv.setImageResource(R.drawable.pay_type_select);
			break;
		case YILIANJIEJI :
			mYinJieIv.setImageResource(R.drawable.pay_type_select);
			break;
		default:
			break;
		}
	}
}
