/*
 * Creates a receipt order from the intent extras, gets a payment link for it and lets the user
 * send that link by QQ, SMS, QR code dialog, WeChat or the browser. Control runs onCreate →
 * getIntentData → shouKuan, which posts SKReceiptCreateOrder. Its success fills a CaGatherModel
 * and passes it to CaGatheringUtil, which answers through this activity's onGetPayUrlSuccess or
 * onGetPayUrlFail. On success the link is stored in mUrl, reported with SKSavePayUrl and drawn as
 * a QR image. mIsBack marks that a share action left this screen, so that onResume can open
 * ShoukuanSuccessActivity.
 */
package com.na517.shoukuan;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.na517.R;
import com.na517.cashier.model.CaGatherModel;
import com.na517.cashier.util.CaGatheringInterface;
import com.na517.cashier.util.CaGatheringUtil;
import com.na517.flight.BaseActivity;
import com.na517.model.FeiLv;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.IntentUtils;
import com.na517.util.LogUtils;
import com.na517.util.ShareUilts;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.view.ShouKuanCodeDialog;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouKuanShareActivity extends BaseActivity implements View.OnClickListener ,CaGatheringInterface{

	private LinearLayout mLayoutWX, mLayoutQQ, mLayoutMessage, mLayoutTwoCode;
	ImageView mIvTwoCode;
	String mBankType;
	private List<FeiLv> mFeiLvs;
	FeiLv mFeiLv;
	private String mPayPrice;
	String mOrderId;
	private TextView mTvBrowse;
	String mUrl;
	/**
	 * QR bitmap size in pixels; onGetPayUrlSuccess changes both to 200 before drawing.
	 */
	int mWidth = 150;
	int mHeight = 150;
	private Bundle mBundle;
	/**
	 * Set by each share action that starts; the next onResume clears it and moves on to the
	 * success screen.
	 */
	private boolean mIsBack = false;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.actitity_shoukuan_share);
		getIntentData();
		initView();

	}

	/**
	 * Runs before initView, so the order request has already started when the views are bound.
	 */
	private void getIntentData() {
		if (getIntent().getExtras() != null) {
			mBundle = getIntent().getExtras();
			mBankType = mBundle.getString("mBankType");
			mFeiLvs = JSON.parseArray(getIntent().getExtras().getString("feilv"), FeiLv.class);
			mPayPrice = mBundle.getString("pay_price");
			LogUtils.d("NQ", getIntent().getExtras().getString("feilv"));
			// Takes the first FeiLv whose PayTypeId equals the intent's bank type; shouKuan later
			// reads its PayTypeName and Commission.
			for (FeiLv item : mFeiLvs) {
				if (mBankType.equals(item.PayTypeId)) {
					mFeiLv = item;
					break;
				}
			}
			shouKuan();
		} else {
			// Without extras there is no price or pay type to build an order from, so the screen
			// closes.
			ToastUtil.showMessage(mContext, "出错了，请重试");
			this.finish();
		}
	}

	private void initView() {
		mLayoutQQ = (LinearLayout) findViewById(R.id.ll_shoukuan_qq);
		mLayoutMessage = (LinearLayout) findViewById(R.id.ll_shoukuan_message);
		mLayoutTwoCode = (LinearLayout) findViewById(R.id.ll_shoukuan_twocode);
		mLayoutWX = (LinearLayout) findViewById(R.id.ll_shoukuan_wx);
		mIvTwoCode = (ImageView) findViewById(R.id.iv_shoukuan_twocode);
		mTvBrowse = (TextView) findViewById(R.id.tv_shoukuan_browse);
		mLayoutMessage.setOnClickListener(this);
		mLayoutQQ.setOnClickListener(this);
		mLayoutTwoCode.setOnClickListener(this);
		mLayoutWX.setOnClickListener(this);
		mTvBrowse.setOnClickListener(this);
		mTvBrowse.setText(Html.fromHtml("<u>使用浏览器打开</u>"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTitleBar.setTitle("发送方式");
		// True only after the user came back from a share action; the flag is cleared first so the
		// success screen opens once.
		if (mIsBack) {
			mIsBack = false;
			if (mBundle != null) {
				qStartActivity(ShoukuanSuccessActivity.class, mBundle);
			} else {
				qStartActivity(ShoukuanSuccessActivity.class);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// mUrl is still empty until the pay link arrives, or stays empty when the response had no
		// link, so every button just shows a message then.
		if (StringUtils.isEmpty(mUrl)) {
			ToastUtil.showMessage(this, "无效的订单，请重新生成");
			return;
		}
		switch (v.getId()) {
		case R.id.ll_shoukuan_qq:
			TotalUsaAgent.onClick(mContext, "462",null);
			// The share Intent names QQ's own activity class, so it is started only after the
			// package is found.
			if (isInstallNotifyAPP("com.tencent.mobileqq")) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
				intent.putExtra(Intent.EXTRA_TEXT,
						"亲，我为你预定了一张机票订单，价格为￥" + mPayPrice + "元，动动手指就可完成付款啦！"+mUrl);
				Intent.createChooser(intent, "收款");
				mContext.startActivity(intent);
				mIsBack = true;
			} else {
				ToastUtil.showMessage(mContext, R.string.order_details_notify_no_have_qq);
			}
			break;
		case R.id.ll_shoukuan_message:
			TotalUsaAgent.onClick(mContext, "464",null);
			try {
				String smsBody = "亲，我为你预定了一张机票订单，价格为￥" + mPayPrice + "元，动动手指就可完成付款啦！"+mUrl;
				// If sending throws, the failure message is shown and mIsBack stays false, so
				// coming back does not open the success screen.
				IntentUtils.sendSMS(mContext, smsBody);
				mIsBack = true;
			} catch (Exception e) {
				ToastUtil.showMessage(mContext, "很抱歉，短信发送失败");
			}
			break;
		case R.id.ll_shoukuan_twocode:
			TotalUsaAgent.onClick(mContext, "463",null);
			// The dialog gets the same link text that createQRImage draws on the page.
			ShouKuanCodeDialog dialog = new ShouKuanCodeDialog(mContext, R.style.naProgressDialog, mUrl);
			dialog.show();
			mIsBack = true;
			break;
		case R.id.ll_shoukuan_wx:
			TotalUsaAgent.onClick(mContext, "465",null);
			if (isInstallNotifyAPP("com.tencent.mm")) {
				mIsBack = true;
				ShareUilts.sendImgToCircleForShoukuan(mContext, mUrl, mPayPrice);
			} else {
				ToastUtil.showMessage(mContext, R.string.order_details_notify_no_have_wx);
			}
			break;
		case R.id.tv_shoukuan_browse:
			TotalUsaAgent.onClick(mContext, "508",null);
			Intent intent=new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(mUrl);
			intent.setData(content_url);
			startActivity(intent);
			mIsBack = true;
			break;
		}
	}

	/**
	 * Returns null for an empty url or when encoding fails; otherwise builds a mWidth by mHeight
	 * ARGB_8888 bitmap from the QR matrix.
	 */
	Bitmap createQRImage(String url) {

		try {
			if (StringUtils.isEmpty(url)) {
				return null;
			}
			// 设置二维码的参数
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, mWidth, mHeight, hst);
			// Row-major pixel buffer: at 200 by 200 it holds 40,000 ints, and pixel (3, 2) is at
			// index 2 × 200 + 3 = 403.
			int[] pixels = new int[mWidth * mHeight];
			for (int y = 0; y < mHeight; y++) {
				for (int x = 0; x < mWidth; x++) {
					if (matrix.get(x, y)) {
						// Set modules become opaque black and all others opaque white.
						pixels[y * mWidth + x] = 0xff000000;
					} else {
						pixels[y * mWidth + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}

	private boolean isInstallNotifyAPP(String packageName) {
		PackageManager pm = mContext.getPackageManager();
		PackageInfo info = null;
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, so
			// that case returns false.
			info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			if (info != null) {
				return true;
			} else {
				return false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onGetPayUrlSuccess(String strObj) {
		try {
			StringRequest.closeLoadingDialog();
			JSONObject result=new JSONObject(strObj);
			// optString gives an empty string when the key is missing. The buttons then keep
			// showing the invalid-order message and no QR image is set.
			mUrl = result.optString("receivables_url");
			// Reports the link against mOrderId, which the SKReceiptCreateOrder success set before
			// the pay-link request was made.
			sendUrl(mUrl);
			// Posted to the ImageView's queue, so the size change and drawing run on the UI thread
			// after the current callback.
			mIvTwoCode.post(new Runnable() {
				@Override
				public void run() {
					mWidth = 200;
					mHeight = 200;
					Bitmap bitmap = createQRImage(mUrl);
					if (bitmap != null) {
						mIvTwoCode.setImageBitmap(bitmap);
					}
				}
			});
			Log.d("URL", "URL:"+mUrl);
		} catch (JSONException e) {
            e.printStackTrace();
            StringRequest.closeLoadingDialog();
            ToastUtil.showMessage(mContext, "获取支付链接出错，请重试！");
            mContext.finish();
        }
	}

	@Override
	public void onGetPayUrlFail(String errMsg) {
		StringRequest.closeLoadingDialog();
		ToastUtil.showMessage(mContext, "获取支付链接出错，请重试！");
		mContext.finish();
	}
	
	/**
	 * The response, success or error, is not used; nothing on this screen waits for it.
	 */
	private void sendUrl(String url){
		JSONObject param = new JSONObject();
		try {
			param.put("OrderID", mOrderId);
			param.put("PayUrl", url);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		StringRequest.start(mContext, param.toString(), "SKSavePayUrl", new ResponseCallback() {
			
			@Override
			public void onSuccess(String result) {
				
			}
			@Override
			public void onLoading(Dialog view) {
				
			}
			
			@Override
			public void onError(NAError error) {
				
			}
		});
	}
	
	/**
	 * Builds the create-order request from the intent Bundle and the FeiLv chosen in
	 * getIntentData, so that choice must come first.
	 */
	private void shouKuan() {
		final String payPrice = mBundle.getString("pay_price");
		final String realPrice = mBundle.getString("real_price");
		JSONObject param = new JSONObject();
		try {
			param.put("UserName", ConfigUtils.getRootUserName(mContext));
			param.put("Money", payPrice);
			param.put("RealMoney", realPrice);
			param.put("PayTypeId", mBankType);
			param.put("PayTypeName", mFeiLv.PayTypeName);
			param.put("Commission", mFeiLv.Commission);
			// FlightOrderId is sent only when the Bundle holds a non-empty value.
			if(!StringUtils.isEmpty(mBundle.getString("FlightOrderId"))){
				param.put("FlightOrderId", mBundle.getString("FlightOrderId", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringRequest.start(mContext, param.toString(), "SKReceiptCreateOrder", new ResponseCallback() {

			@Override
			public void onSuccess(String result) {
				// On success the response supplies the order id, business id, notify URL and
				// security code for the pay-link request.
				try {
					JSONObject obj = new JSONObject(result);
					CaGatheringUtil util = new CaGatheringUtil(mContext, ShouKuanShareActivity.this);
					CaGatherModel model = new CaGatherModel();
					// Kept so that sendUrl can tie the pay link to this order.
					mOrderId=obj.optString("OrderID");
					model.BuinessId = obj.optString("BusinessId");
					model.OrderNo = obj.optString("OrderID");
					model.OrderProductType = mBankType;
					model.OrderProductName = mFeiLv.PayTypeName;
					model.PayTypeId = mBankType;
					model.NotifyUrl = obj.optString("NotifyUrl");
					// The price strings from the Bundle are sent as text in the create request and
					// converted to doubles here.
					model.PayPrice = Double.valueOf(payPrice);
					model.TradePrice = Double.valueOf(realPrice);
					model.Subject = "收款";
					model.PayOrRecharge = 0;
					model.Remark = "";
					model.TradeAccount = ConfigUtils.getRootUserName(mContext);
					model.Description = "";
					model.SecuirtyCode = obj.optString("SecurityCode");
					
					// The result comes back through onGetPayUrlSuccess or onGetPayUrlFail, because
					// this activity was passed to CaGatheringUtil as the callback.
					util.getGatheringInfo(model);
				} catch (JSONException e) {
					e.printStackTrace();
		            StringRequest.closeLoadingDialog();
		            ToastUtil.showMessage(mContext, "获取支付链接出错，请重试！");
		            mContext.finish();
				}
			}

			@Override
			public void onLoading(Dialog view) {
				// Shown here and closed only in the error branches or the pay-link callbacks, so
				// it covers both requests.
				StringRequest.showLoadingDialog(R.string.loading);
			}

			@Override
			public void onError(NAError error) {
				// A failed create request leaves no order to share, so the screen closes after the
				// message.
				StringRequest.closeLoadingDialog();
	            ToastUtil.showMessage(mContext, "获取支付链接出错，请重试！");
	            mContext.finish();
			}
		});
	}
	

}
