/*
 * Collects a six-digit payment password on an on-screen keypad inside a dialog, then submits a
 * wallet payment with it. onCreate reads the account ID, balance type, phone number and total
 * amount from the dialog title in the arguments. onCreateView finds the keys and six display boxes
 * by resource name and sends taps to onClick. Each tap goes through parseActionType, which edits
 * mList and calls updateUi to mirror it into the boxes; the sixth digit triggers one encrypted
 * WalletPay request. The fragment is the pay callback, so paySuccess or payFailed closes the
 * loading dialog and dismisses it.
 */
package com.velrodor.util.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidmobelcashiersdk.ForgetPasswordActivity;
import com.example.androidmobelcashiersdk.PaySuccessActivity;
import com.example.androidmobelcashiersdk.R;
import com.lidroid.xutils.ViewUtils;
import com.velrodor.activity.business.AbsPay;
import com.velrodor.activity.business.WalletPay;
import com.velrodor.bean.SignData;
import com.velrodor.bean.request.WalletPayData;
import com.velrodor.network.tool.NetworkRequest;
import com.velrodor.util.EncryptPasswordUtils;
import com.velrodor.util.Na517Resource;
import com.velrodor.widget.KeyboardEnum;

import java.util.ArrayList;

/**
 * 自定义键盘,使用通用Dialog
 **/
public class WritePasswordFragment extends Na517BaseDialogFragment implements View.OnClickListener,AbsPay.PayCallBack{
	/** 0的图片 */
	private ImageView mZero;
	/** 1图片 */
	private ImageView mOne;
	/** 2图片 */
	private ImageView mTwo;
	/** 3 点图片 */
	private ImageView mThree;
	/** 4图片 */
	private ImageView mFour;
	/** 5图片 */
	private ImageView mFive;
	/** 6点图片 */
	private ImageView mSex;
	/** 7图片 */
	private ImageView mSeven;
	/** 8图片 */
	private ImageView mEight;
	/** 9图片 */
	private ImageView mNine;
	/** 删除图片 */
	private ImageView mDel;
	/** 空白图片 */
	private ImageView mNullImg;
	/** 第一格 */
	private TextView mBox1;

	/** 第2格 */
	private TextView mBox2;
	/** 第3格 */
	private TextView mBox3;
	/** 第4格 */
	private TextView mBox4;
	/** 第5格 */
	private TextView mBox5;
	/** 第6格 */
	private TextView mBox6;
	/** 收集密码的字符串 */
	private String mPayValue="";
	/**
	 * Entered digits in tap order, one string per key, kept between 0 and 6 entries by
	 * parseActionType; the box text and mPayValue are both built from it.
	 */
	private ArrayList<String> mList = new ArrayList<String>();
	/**标题*/
	private TextView mPayTitle;
	/**忘记密码*/
	private TextView mForget;
	/**
	 * The next four fields come from the colon-separated dialog title in onCreate; they keep their
	 * defaults (null, or empty for the balance type) when the title does not split into exactly
	 * four parts.
	 */
	private String mAccounId;
	private String mBalanceType="";
	private String mPhoneNum;
	private String mTotalMoney;
	/** 是否已提交支付 */
	private boolean mPaySubmitted = false;
	/**
	 * 获取实例化对象
	 * 
	 * @param bundle
	 *            传递需要参数的Bundle
	 * @return Na517BaseDialogFragment
	 */
	public static Na517BaseDialogFragment getInstance(Bundle bundle) {
		return WritePasswordFragment.newInstance(bundle);
	}

	/**
	 * The bundle must hold a builder under the key "CtripHDBaseDialogFragment", because onCreate
	 * reads it back from the arguments.
	 */
	public static WritePasswordFragment newInstance(Bundle bundle) {
		WritePasswordFragment dialog = new WritePasswordFragment();
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Copies the shared dialog settings (tag, title, button texts, content, gravity) from the
		// builder into the base dialog's fields.
		if (getArguments() != null) {
			// 提取数据来建造对象
			Bundle buildBundle = getArguments();
			Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = (Na517DialogExchangeModel.CtripDialogExchangeModelBuilder) buildBundle
					.getSerializable("CtripHDBaseDialogFragment");
			Na517DialogExchangeModel baseDialog = builder.creat();
			if (null != baseDialog) {
				mDialogTag = baseDialog.getTag();
				mTitleTxt = baseDialog.getDialogTitle();
				mPositiveBtnTxt = baseDialog.getPostiveText();
				mNegativeBtnTxt = baseDialog.getNegativeText();
				mContentTxt = baseDialog.getDialogContext();
				gravity = baseDialog.getGravity();
			}
		}
		Bundle buildBundle = getArguments();
		Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = (Na517DialogExchangeModel.CtripDialogExchangeModelBuilder) buildBundle
				.getSerializable("CtripHDBaseDialogFragment");
		Na517DialogExchangeModel baseDialog = builder.creat();		
		// 标题格式: 账户ID:余额类型:手机号:总金额
		String mBundleValue = baseDialog.getDialogTitle().toString();
		if(null != mBundleValue){
			// For example "acct:type:phone:100" yields four parts and fills all four fields.
			// String.split drops trailing empty parts, so "acct:type:phone:" gives three and none
			// are set.
			String[] mBundleSplit = mBundleValue.split(":");
			if(mBundleSplit.length == 4){
				mAccounId = mBundleSplit[0];
				mBalanceType = mBundleSplit[1];
				mPhoneNum = mBundleSplit[2];
				mTotalMoney = mBundleSplit[3];
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Layout and view IDs are resolved by name at run time through Na517Resource, so the host
		// resources must define item_paypassword and every pay_keyboard_* and pay_box* ID.
		View rootView = inflater.inflate(Na517Resource.getIdByName(getActivity(), "layout", "item_paypassword"), container,false);
		// Clicks on the dialog background go to the base class's mSpaceClickListener.
		rootView.setOnClickListener(mSpaceClickListener);
		mDel = (ImageView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_del"));
		mZero = (ImageView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_zero"));
		mOne = (ImageView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_one"));
		mTwo = (ImageView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_two"));
		mThree = (ImageView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_three"));
		mFour = (ImageView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_four"));
		mFive = (ImageView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_five"));
		mSex = (ImageView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_sex"));
		mSeven = (ImageView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_seven"));
		mEight = (ImageView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_eight"));
		mNine = (ImageView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_nine"));
		mBox1 = (TextView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box1"));
		mBox2 = (TextView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box2"));
		mBox3 = (TextView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box3"));
		mBox4 = (TextView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box4"));
		mBox5 = (TextView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box5"));
		mBox6 =  (TextView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box6"));
		mNullImg = (ImageView) rootView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_space"));
		mDel.setOnClickListener(this);
		mZero.setOnClickListener(this);
		mOne.setOnClickListener(this);
		mTwo.setOnClickListener(this);
		mThree.setOnClickListener(this);
		mFour.setOnClickListener(this);
		mFive.setOnClickListener(this);
		mSex.setOnClickListener(this);
		mSeven.setOnClickListener(this);
		mEight.setOnClickListener(this);
		mNine.setOnClickListener(this);
		// The blank key is wired too, but onClick only logs for it, so it never changes the entry.
		mNullImg.setOnClickListener(this);
		ViewUtils.inject(this, rootView);
		mPayTitle = (TextView) rootView.findViewById(R.id.pay_title);
		mPayTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissSelf();
			}
			});
		mForget = (TextView) rootView.findViewById(R.id.wangji);
		mForget.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the account ID and phone number parsed in onCreate to the reset screen,
				// then closes this dialog.
				Intent intent = new Intent(getActivity(),ForgetPasswordActivity.class);
				intent.putExtra("accountId", mAccounId);
				intent.putExtra("phoneNum", mPhoneNum);
				startActivity(intent);
				dismissSelf();
			}
		});
		return  rootView;
	}
	
	/** 
	 *
	 *更新界面UI 
	 */
	private void updateUi(){
		// Shows the first mList.size() digits in the leading boxes and blanks the rest; with 3
		// digits, boxes 1 to 3 show them and boxes 4 to 6 are cleared.
		if(mList.size() == 0){	
			mBox1.setText("");
			mBox2.setText("");
			mBox3.setText("");
			mBox4.setText("");
			mBox5.setText("");
			mBox6.setText("");
		}else if(mList.size() == 1){
			mBox1.setText(mList.get(0));
			mBox2.setText("");
			mBox3.setText("");
			mBox4.setText("");
			mBox5.setText("");
			mBox6.setText("");
		}else if(mList.size() == 2){
			mBox1.setText(mList.get(0));
			mBox2.setText(mList.get(1));
			mBox3.setText("");
			mBox4.setText("");
			mBox5.setText("");
			mBox6.setText("");
		}else if(mList.size() == 3){
			mBox1.setText(mList.get(0));
			mBox2.setText(mList.get(1));
			mBox3.setText(mList.get(2));
			mBox4.setText("");
			mBox5.setText("");
			mBox6.setText("");
		}else if(mList.size() == 4){
			mBox1.setText(mList.get(0));
			mBox2.setText(mList.get(1));
			mBox3.setText(mList.get(2));
			mBox4.setText(mList.get(3));
			mBox5.setText("");
			mBox6.setText("");
		}else if(mList.size() == 5){
			mBox1.setText(mList.get(0));
			mBox2.setText(mList.get(1));
			mBox3.setText(mList.get(2));
			mBox4.setText(mList.get(3));
			mBox5.setText(mList.get(4));
			mBox6.setText("");
		}else if(mList.size() == 6){
			mBox1.setText(mList.get(0));
			mBox2.setText(mList.get(1));
			mBox3.setText(mList.get(2));
			mBox4.setText(mList.get(3));
			mBox5.setText(mList.get(4));
			mBox6.setText(mList.get(5));
			// Rebuilt from scratch on each full entry so it holds exactly the six current digits;
			// entries 1,2,3,4,5,6 give "123456".
			mPayValue = "";
			for (int i = 0; i < mList.size(); i++) {
				mPayValue = mPayValue+mList.get(i);
			}
		}
		
	}
	
	/**
	 * Applies one key action to mList, then checks whether a full entry is ready to pay, whatever
	 * the action was. Adding past six digits and deleting from an empty list are ignored.
	 */
	private void parseActionType(KeyboardEnum keyboardEnum){
		if(keyboardEnum.getType() == KeyboardEnum.ActionEnum.add){
			if(mList.size()<6){
				mList.add(keyboardEnum.getValue());
				updateUi();
			}
			
		}else if(keyboardEnum.getType() == KeyboardEnum.ActionEnum.delete){
			if(mList.size()>0){
				mList.remove(mList.size()-1);
				updateUi();
			}
			
		}else if(keyboardEnum.getType() == KeyboardEnum.ActionEnum.sure){
			// The confirm action warns when fewer than six digits are entered.
			if(mList.size()<6){
				Toast.makeText(getActivity(), "支付密码必须6位", Toast.LENGTH_SHORT).show();
			}else{
				for (int i = 0; i < mList.size(); i++) {
					mPayValue = mPayValue+mList.get(i);
				}
			}
		}else if(keyboardEnum.getType() == KeyboardEnum.ActionEnum.longClick){
			// Clears all digits at once.
			mList.clear();
			updateUi();
		}
		// Runs after updateUi has filled mPayValue for the sixth digit, so the password is ready
		// here. mPaySubmitted is set first and never reset in this class. As a result at most one
		// payment is sent per fragment, even if digits are deleted and re-entered before the
		// result arrives.
		if(mList.size() == 6 && !mPaySubmitted){
			mPaySubmitted = true;
			Context context = getActivity();
			AbsPay<WalletPayData> walletPay = new WalletPay(context,this);
			WalletPayData walletPayData = new WalletPayData();
			walletPayData.totalMoney = mTotalMoney;
			walletPayData.balanceType=mBalanceType;
			// The request carries only the form returned by EncryptPasswordUtils, not the plain
			// digits.
			walletPayData.payPassword = EncryptPasswordUtils.getEncryptPassword(getActivity(), mPayValue);
			// This fragment is the WalletPay callback, so the result returns through paySuccess or
			// payFailed, which close the loading dialog shown on the next line.
			walletPay.pay(walletPayData,SignData.getPreInfoObject(context));
			NetworkRequest.showLoadingDialog(getActivity());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers the dialog with DialogDismisManager each time it resumes; both dismiss paths
		// below remove it again.
		DialogDismisManager.getInstance().addShowDialog(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		DialogDismisManager.getInstance().removeShowDialog(this);
	}

	@Override
	public void dismissSelf() {
		super.dismissSelf();
		DialogDismisManager.getInstance().removeShowDialog(this);
	}

	/**
	 * Maps each keypad view to its KeyboardEnum constant; the length check and the payment all
	 * happen in parseActionType.
	 */
	@Override
	public void onClick(View v) {
		if(v == mZero){
			parseActionType(KeyboardEnum.zero);
		}
		if(v == mOne){
			parseActionType(KeyboardEnum.one);
		}
		if(v == mTwo){
			parseActionType(KeyboardEnum.two);
		}
		if(v == mThree){
			parseActionType(KeyboardEnum.three);
		}
		if(v == mFour){
			parseActionType(KeyboardEnum.four);
		}
		if(v == mFive){
			parseActionType(KeyboardEnum.five);
		}
		if(v == mSex){
			parseActionType(KeyboardEnum.sex);
		}
		if(v == mSeven){
			parseActionType(KeyboardEnum.seven);
		}
		if(v == mEight){
			parseActionType(KeyboardEnum.eight);
		}
		if(v == mNine){
			parseActionType(KeyboardEnum.nine);
		}
		if(v == mDel){
			parseActionType(KeyboardEnum.del);
		}
		// The blank key only writes an empty debug log entry.
		if(v == mNullImg){
			Log.d("", "");
		}
		
	}

	@Override
	public void paySuccess() {
		// Closes the loading dialog, dismisses this dialog and opens PaySuccessActivity.
		Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
		NetworkRequest.dismissDialog(getActivity());
		dismissSelf();
		startActivity(new Intent(getActivity(),PaySuccessActivity.class));			
	}

	@Override
	public void payFailed() {
		// On failure both the loading dialog and this dialog close with no message shown here. A
		// new payment needs a new dialog, since mPaySubmitted stays set.
		NetworkRequest.dismissDialog(getActivity());
		dismissSelf();
	}
	
}
