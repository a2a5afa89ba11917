/*
 * Shows the red-envelope sharing screen: a banner image stamped with the user's share amount and
 * rank, a notice line, a leaderboard of up to five entries, and a dialog offering six share
 * targets. onCreate builds the views, then initData draws from the static RED_PACKAGE_TOTAL_INFO
 * if an earlier request already filled it; otherwise it shows placeholder text and calls
 * requestTotalInfo. On success the callback stores the parsed server data in that static field,
 * saves the share content locally per user, and calls initData again to redraw. Each share option
 * in DialogLayoutListener needs both the server data and the local share info, and starts a new
 * request when they are missing.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.R;
import com.na517.model.CouponShareInfo;
import com.na517.model.RedpackageInfo;
import com.na517.model.response.RedPackageTotolInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.BaseShareUtils;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.DisplayUtils;
import com.na517.util.IntentUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.Na517Crypt;
import com.na517.util.reddot.RedDotOperation;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements OnClickListener itself to handle the share button and the rules link, while the share
 * dialog's options use the separate DialogLayoutListener.
 */
public class ShareRedPackageActivity extends BaseActivity implements View.OnClickListener{
	public static final String TAG = "NewShareRedPackageActivity";
	/**
	 * Static, so it outlives one instance: if a later launch finds bIsInitSucc true, initData
	 * skips the network request and reuses this data.
	 */
	public static RedPackageTotolInfo RED_PACKAGE_TOTAL_INFO = null;
	private ShareView mShareView = null;
	private CouponShareInfo mShareInfo = null;
	/**
	 * Read by the share options: they only start a new request when this is not 2. Every path that
	 * sets 3 leaves a later option click free to retry.
	 */
	private int mRequesting = 0; //0未请求, 1请求中, 2请求成功, 3请求失败
	
	/**
	 * The decrypted app id from the global config; onCreate decrypts the same config value again
	 * when it registers the app with mApi.
	 */
	private final String mAPP_ID = Na517Crypt.decrypt(Na517App.mConfigInfo.tencentAppId);
	//微信开发平台应用ID
	final IWXAPI mApi = WXAPIFactory.createWXAPI(mContext, mAPP_ID, true);;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_redpackage);
		setTitleBarTitle(R.string.share_redpackage_top_title);
		
		// Registration happens before any share option can call the share helpers with mApi.
		mApi.registerApp(Na517Crypt.decrypt(Na517App.mConfigInfo.tencentAppId));
		// Loads any share content cached for this user so the share options can work before the
		// network reply arrives.
		mShareInfo = getCouponsShareInfo(ConfigUtils.getUserName(mContext));
		mRequesting = 0; 
		
		
		initView();
		initData();
		
		// Clears the red-dot badge under key "006" once this screen opens.
		RedDotOperation.clearRedDot(mContext, "006");
	}

	private void initView(){
		mShareView = new ShareView();
		mShareView.mBtnShareRedPackage = (Button)findViewById(R.id.share_redpackge_btn_share);
		mShareView.mIvTop = (ImageView)findViewById(R.id.share_redpackage_img);
		mShareView.mTvShareInfo = (TextView)findViewById(R.id.share_redpackage_text_notify);
		mShareView.mTvNetInfo = (TextView)findViewById(R.id.share_redpackage_text_netinfo);
		mShareView.mTvDetail = (TextView)findViewById(R.id.share_redpackage_text_detail);
		mShareView.mLayoutRanks = (LinearLayout)findViewById(R.id.share_redpackage_layout_ranks);
		
		mShareView.mBtnShareRedPackage.setOnClickListener(this);
		mShareView.mTvDetail.setOnClickListener(this);
	}
	
	/**
	 * Called from onCreate and again from the success callback. By the second call bIsInitSucc is
	 * true, so it takes the display branch and does not request again.
	 */
	private void initData(){
		// Uses the cached data only if a request finished and set bIsInitSucc. A non-null object
		// without that flag still leads to a new request.
		if(RED_PACKAGE_TOTAL_INFO != null && RED_PACKAGE_TOTAL_INFO.bIsInitSucc){
			this.showNotifyContent();
		}else{
			//默认显示的内容
			mShareView.mTvShareInfo.setText("131******98抢到了一个650元大红包!");
			// The network-notice view stays visible until a successful reply hides it.
			mShareView.mTvNetInfo.setVisibility(View.VISIBLE);
			//请求获取信息
			this.requestTotalInfo();
		}
		//显示
		this.updateAdviceImage();
		//排行榜
		this.initRanks();
	}
	
	/**
	 * Called only when RED_PACKAGE_TOTAL_INFO is non-null, so the field is dereferenced without a
	 * null check.
	 */
	private void showNotifyContent(){
		// Falls back to the placeholder text when either the rank list or the notice text is
		// missing, even if the other is present.
		if(RED_PACKAGE_TOTAL_INFO.Ranks == null || StringUtils.isEmpty(RED_PACKAGE_TOTAL_INFO.NotifyContent)){
			//默认显示的内容
			mShareView.mTvShareInfo.setText("131******98抢到了一个650元大红包!");
			mShareView.mTvNetInfo.setVisibility(View.VISIBLE);
			mShareView.mTvNetInfo.invalidate();
			return ;	
		}
		mShareView.mTvShareInfo.setText(RED_PACKAGE_TOTAL_INFO.NotifyContent);
		mShareView.mTvShareInfo.invalidate();
	}
	
	/**
	 * Rebuilds the leaderboard rows inside mLayoutRanks. Running it again, as initData does after
	 * a reply, replaces the old rows instead of adding more.
	 */
	private void initRanks(){
		// Walks from the last child to the first so that removing a child does not shift the
		// indexes still to be visited. Only views tagged with TAG are removed, which keeps the
		// layout's static children.
		for(int j = mShareView.mLayoutRanks.getChildCount() - 1; j >= 0; j--){
			if(TAG.equals(mShareView.mLayoutRanks.getChildAt(j).getTag())){
				mShareView.mLayoutRanks.removeViewAt(j);
			}
		}
		if(RED_PACKAGE_TOTAL_INFO != null 
				&& RED_PACKAGE_TOTAL_INFO.Ranks != null 
				&& RED_PACKAGE_TOTAL_INFO.Ranks.size() > 0){
			
			// Caps the list at its first five entries. An entry skipped below still uses up its
			// index, so ranks follow list position and a skipped second entry leaves no row
			// labelled second.
			for(int i=0; i< RED_PACKAGE_TOTAL_INFO.Ranks.size() && i < 5; i++){
				RedpackageInfo item = RED_PACKAGE_TOTAL_INFO.Ranks.get(i);
				// Each value must hold at least three comma-separated fields: name, count of
				// envelopes sent, and amount won. For example "A,3,12.5" gives a row with name A,
				// 3 envelopes, and 12.5 shown in red by the font tag; "A,3" is skipped.
				String[] content = item.value.split(",");
				if(content == null || content.length < 3){
					continue;
				}
				StringBuffer sb = new StringBuffer();
				TextView textView = new TextView(this);
				textView.setTag(TAG);
				// i + 1 runs from 1 to 5, which is the range getNumberString handles.
				sb.append("   第" + getNumberString(i+1) + "名   ");
				sb.append(content[0] + "  ");
				sb.append("发放" + content[1] + " 个红包  ");
				sb.append("抢得<font size=28 color=\"#FF0000\">" + content[2] + " </font>元红包  ");
				textView.setTextColor(getResources().getColor(R.color.font_minor_color));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				textView.setText(Html.fromHtml(sb.toString()));
				textView.setSingleLine(false);
				LinearLayout.LayoutParams  param = new LinearLayout.LayoutParams
		                (LinearLayout.LayoutParams.MATCH_PARENT ,LinearLayout.LayoutParams.WRAP_CONTENT);
				param.setMargins(DisplayUtils.px2dp(mContext,10), 10, 0, 0);
				textView.setPadding(0, 10, 0, 0);
				mShareView.mLayoutRanks.addView(textView, param);
			}
		}else{
			mShareView.mTvNetInfo.setVisibility(View.VISIBLE);
			mShareView.mTvNetInfo.invalidate();
		}
	}
	
	/**
	 * Maps 1 to 5 to the matching numeral character. Any other value falls through to the default
	 * and returns the numeral for one.
	 */
	private String getNumberString(int vaule){
		String string = "一";
		switch (vaule) {
		case 1:
			string = "一";
			break;
		case 2:
			string = "二";
			break;
		case 3:
			string = "三";
			break;
		case 4:
			string = "四";
			break;
		case 5:
			string = "五";
			break;
		default:
			break;
		}
		return string;
	}
	
	/**
	 * Redraws the banner with the user's rank and share amount. Both stay 0 when no data has
	 * loaded or no user is logged in.
	 */
	public void updateAdviceImage() {
		double rank = 0;
		double money = 0;
		// Both conditions are needed; data loaded for one user is not shown once the session is
		// logged out.
		if (RED_PACKAGE_TOTAL_INFO != null
				&& ConfigUtils.isUserLogin(mContext)) { // 登入了
			rank = RED_PACKAGE_TOTAL_INFO.dRank;
			money = RED_PACKAGE_TOTAL_INFO.UserShareMoney;
		} 
		// The numbers are drawn into the bitmap itself, so the image is rebuilt each time this
		// runs rather than overlaying text views.
		mShareView.mIvTop.setBackgroundDrawable(createDrawable(rank,money));
		mShareView.mIvTop.setVisibility(View.VISIBLE);
		mShareView.mIvTop.invalidate();
	}
	/**
	 * 
	 * @param sumPerson 排名
	 * @param sumMoney 用户分享金额
	 */
	private static Drawable createDrawable(double sumPerson,double sumMoney) {
		
		// The source bitmap's original size is recorded first, because the result is scaled back
		// to it at the end.
		Bitmap oldBitmap = BitmapFactory.decodeResource(Na517App.getInstance()
				.getResources(), R.drawable.new_redpackage_top);
		int oldWith = oldBitmap.getWidth();
		int oldHeight = oldBitmap.getHeight();
		// Scaling to a fixed 720x368 lets the text positions below be fixed pixel coordinates,
		// whatever size the resource decodes to on a given screen density.
		oldBitmap = MainActivity.zoomImg(oldBitmap, 720, 368);
		Paint paint = new Paint();
		 // 字体颜色  
        paint.setColor(Color.RED);
        // 抗锯齿  
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);  
		Bitmap newBitmap = oldBitmap;
		float posX = 455;
		float poxY = 248;
		
		// The "#.0" pattern keeps one decimal place. It is only used for amounts of 10000 or more,
		// so the quotient is at least 1 and always has an integer part.
		DecimalFormat   df   =new DecimalFormat("#.0");  
		System.out.println(df.format(sumMoney)); 
        // 字体尺寸  
        paint.setTextSize(40);  
		// Amounts of 10000 or more are shown in units of ten thousand, for example 12345 becomes
		// 1.2345 and is drawn as "￥1.2万". Smaller amounts are cut to an integer, so 650.7 is drawn
		// as "￥650".
		if(sumMoney >= 10000){
			newBitmap = MainActivity.drawNewBitmap(newBitmap, paint,"￥"+df.format(sumMoney/10000)+"万", posX, poxY);
		}else {
			newBitmap = MainActivity.drawNewBitmap(newBitmap, paint,"￥"+(int)sumMoney, posX, poxY);
		}
		
		 // 字体尺寸  
        paint.setTextSize(40);  
		posX = 367;
		poxY = 315;
		// The rank is taken as a fraction and drawn as a whole percentage: 0.853 gives (int)85.3,
		// drawn as "85%". Values above 1 give percentages above 100.
		newBitmap = MainActivity.drawNewBitmap(newBitmap, paint,(int)(sumPerson*100)+"%", posX, poxY);
		// 恢复为原始尺寸
		return new BitmapDrawable(Na517App.getInstance().getResources(),
				MainActivity.zoomImg(newBitmap, oldWith, oldHeight));
	}
	
	
	//获取红包信息接口
	private void requestTotalInfo(){
		// Posts the user name and phone to the "GetGiftInfo" service. Any exception while building
		// the request sets the state to 3 without any message to the user.
		try {
			final String name = ConfigUtils.getUserName(mContext);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("UName", name);
			jsonObject.put("UTel", ConfigUtils.getUserPhoneNum(mContext));
			
			// Refreshes mShareInfo first. The IsNeedShareInfo flag asks the server for share
			// content (1) only when none is cached locally for this name (0 otherwise).
			mShareInfo = getCouponsShareInfo(name);
			if(mShareInfo != null){
				jsonObject.put("IsNeedShareInfo", 0);
			}else{
				jsonObject.put("IsNeedShareInfo", 1);
			}
			
			// Set before StringRequest.start, so a share option clicked while the reply is pending
			// does not see 2 and starts a further request.
			mRequesting = 1; 
			StringRequest.start(mContext, jsonObject.toString(), "GetGiftInfo", new ResponseCallback() {

				@Override
				public void onSuccess(final String result) {
					try {
						if (!StringUtils.isEmpty(result)) {
							// Replaces the static data shared with every instance. An empty result
							// or a null parse leaves mRequesting at 1 and changes nothing on
							// screen.
							RED_PACKAGE_TOTAL_INFO = JSON.parseObject(result, RedPackageTotolInfo.class);
							if(RED_PACKAGE_TOTAL_INFO != null){
								//是否初始化好了
								RED_PACKAGE_TOTAL_INFO.bIsInitSucc = true;
								//服务器返回的红包信息
								CouponShareInfo couponShareInfo = new CouponShareInfo();
								couponShareInfo.shareContent = RED_PACKAGE_TOTAL_INFO.shareContent;
								couponShareInfo.shareLink = RED_PACKAGE_TOTAL_INFO.shareLink;
								couponShareInfo.uName = name;
								//添加到列表
								ConfigUtils.addLocalShareList(mContext, couponShareInfo);
								//给界面赋值
								mShareView.mTvNetInfo.setVisibility(View.GONE);
								mShareView.mTvNetInfo.invalidate();
								//更新UI
								mShareInfo = getCouponsShareInfo(name);
								// mShareInfo is re-read after addLocalShareList so the share
								// options pick up the server's content and link for this name.
								initData();
								
								// Set only after the UI update. An exception thrown during parsing
								// or redrawing is caught below and sets 3 instead.
								mRequesting = 2; 
							}
						}
					} catch (Exception e) {
						mRequesting = 3; 
						e.printStackTrace();
						TotalUsaAgent.onException(mContext, e);
					}
				}

				@Override
				public void onLoading(Dialog dialog) {
				 
				}
				
				@Override
				public void onError(NAError retError) {
					// Closes any loading dialog from the request before showing the toast.
					StringRequest.closeLoadingDialog();
					String msg = ErrorMessages.getErrorMessage(mContext, retError.code);
					if (!StringUtils.isEmpty(msg)) {
						ToastUtil.showMessage(mContext, msg);
					} else {
						ToastUtil.showMessage(mContext, "获取红包信息失败,请稍后再试.");
					}
					
					//提示网络错误
					mShareView.mTvNetInfo.setVisibility(View.VISIBLE);
					mRequesting = 3; 
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			mRequesting = 3; 
		}
	}
	
	
	
	/**
	 * 根据用户名获取本地保存的分享信息，没有则返回null
	 */
	public static CouponShareInfo getCouponsShareInfo(String userName) {	
		// A null or empty name is turned into "" so that it matches cached entries saved without a
		// name.
		if (StringUtils.isEmpty(userName)) {
			userName = "";
		}
		ArrayList<CouponShareInfo> listShareInfos = ConfigUtils.getLocalShareInfoList(Na517App.getInstance());
        if (listShareInfos != null && listShareInfos.size() >= 0) {
            for (CouponShareInfo c : listShareInfos) {
                // Blank stored names are set to "" on the list's own objects before the
                // comparison. The first entry whose name matches is returned.
                if (StringUtils.isEmpty(c.uName)) {
                    c.uName = "";
                }
                if (userName.equals(c.uName)) {
                    return c;
                }
            }    
        }
   
		return null;
	}
	
	//分享形式选择对话框
	private void showShareTypeDialog(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_type, null);
		RelativeLayout layoutShareWX = (RelativeLayout)view.findViewById(R.id.share_layout_wechat);
		RelativeLayout layoutShareWXPY = (RelativeLayout)view.findViewById(R.id.share_layout_wechatcircle);
		RelativeLayout layoutShareQQ = (RelativeLayout)view.findViewById(R.id.share_layout_qq);
		RelativeLayout layoutShareWB = (RelativeLayout)view.findViewById(R.id.share_layout_weibo);
		RelativeLayout layoutShareDX = (RelativeLayout)view.findViewById(R.id.share_layout_sms);
		RelativeLayout layoutShareQQZONE = (RelativeLayout)view.findViewById(R.id.share_layout_qqzone);
		RelativeLayout imageView = (RelativeLayout)view.findViewById(R.id.share_layout_dialog_cloesd);
		
		DialogLayoutListener layoutListener = new DialogLayoutListener();
		layoutShareWXPY.setOnClickListener(layoutListener);
		layoutShareWX.setOnClickListener(layoutListener);
		layoutShareQQ.setOnClickListener(layoutListener);
		layoutShareWB.setOnClickListener(layoutListener);
		layoutShareDX.setOnClickListener(layoutListener);
		layoutShareQQZONE.setOnClickListener(layoutListener);
		imageView.setOnClickListener(layoutListener);
		mShareView.mDialogShareLayout = DialogUtils.showViewDialog(mContext, view);
		mShareView.mDialogShareLayout.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_redpackge_btn_share:    //分享
			TotalUsaAgent.onClick(mContext, "168" , null);
			this.showShareTypeDialog();
			break;
			
		case R.id.share_redpackage_text_detail:	//红包规则
		{
			TotalUsaAgent.onClick(mContext, "115" , null);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri contentUrl = Uri.parse("http://redpacket.example/RedPacket/RedPacketDetail");
			intent.setData(contentUrl);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Dismisses the share dialog on back, but still passes the key to the base class, so the
		// default back handling also runs.
		if (KeyEvent.KEYCODE_BACK == keyCode){
			if(mShareView != null && mShareView.mDialogShareLayout != null){
				mShareView.mDialogShareLayout.dismiss();
				mShareView.mDialogShareLayout = null;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs whenever the activity returns to the foreground, for example after a share app
		// opened from the dialog, so the dialog is gone on return.
		if(mShareView.mDialogShareLayout != null){
			mShareView.mDialogShareLayout.dismiss();
			mShareView.mDialogShareLayout = null;
		}
	}
	
	/**
	 * Handles every option in the share dialog. Each target first checks IsSendGift: when loaded
	 * data has it at 0, a message is shown (the server's ResultMsg, or a fixed string) and nothing
	 * is shared.
	 */
	class DialogLayoutListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The wait message each target shows when no share info is available yet.
			String errorMsg = "正在初始化红包信息中,请稍后再试.";
			switch (v.getId()) {
			case R.id.share_layout_dialog_cloesd: //点击关闭
				if(mShareView.mDialogShareLayout != null){
					mShareView.mDialogShareLayout.dismiss();
					mShareView.mDialogShareLayout = null;
				}
				break;
			case R.id.share_layout_wechatcircle:
				// Null data skips this check and goes to the share branch, where the null
				// mShareInfo test below decides whether to request again.
				if(RED_PACKAGE_TOTAL_INFO != null && RED_PACKAGE_TOTAL_INFO.IsSendGift == 0){
					if(!StringUtils.isEmpty(RED_PACKAGE_TOTAL_INFO.ResultMsg)){
						ToastUtil.showMessage(mContext, RED_PACKAGE_TOTAL_INFO.ResultMsg);
					}else{
						ToastUtil.showMessage(mContext, R.string.share_redpackage_closed);
					}
				}else{
					if(mShareInfo == null){
						// Skips a new request only after a success. States 0, 1 and 3 all start
						// one, including while a request is already pending.
						if(mRequesting != 2){
							requestTotalInfo();
						}
						ToastUtil.showMessage(mContext, errorMsg);
						return ;
					}
					
					// Checks that the app with package com.tencent.mm is installed before using
					// the mApi helper; otherwise it shows a message and returns.
					if(!BaseShareUtils.isInstallNotifyAPP(mContext, "com.tencent.mm")) {
						ToastUtil.showMessage(Na517App.getInstance(),
								R.string.order_details_notify_no_have_wx);
						return;
					}
					//朋友圈
					TotalUsaAgent.onClick(ShareRedPackageActivity.this.mContext, "117" , null);
					// Scene 0 with an empty title; the contact option below uses scene 1 and
					// passes a fixed title. The analytics event is sent before the share.
					BaseShareUtils.sendImgToCircle(mContext , 0 , mApi , "" , mShareInfo.shareContent , mShareInfo.shareLink);	
				}
				break;
			case R.id.share_layout_wechat:
				if(RED_PACKAGE_TOTAL_INFO != null && RED_PACKAGE_TOTAL_INFO.IsSendGift == 0){
					if(!StringUtils.isEmpty(RED_PACKAGE_TOTAL_INFO.ResultMsg)){
						ToastUtil.showMessage(mContext, RED_PACKAGE_TOTAL_INFO.ResultMsg);
					}else{
						ToastUtil.showMessage(mContext, R.string.share_redpackage_closed);
					}
				}else{		
					if(mShareInfo == null){
						if(mRequesting != 2){
							requestTotalInfo();
						}
						ToastUtil.showMessage(mContext, errorMsg);
						return ;
					}				
					if(!BaseShareUtils.isInstallNotifyAPP(mContext, "com.tencent.mm")) {
						ToastUtil.showMessage(Na517App.getInstance(),
								R.string.order_details_notify_no_have_wx);
						return;
					}
					//微信联系人
					TotalUsaAgent.onClick(ShareRedPackageActivity.this.mContext, "116" , null);
					// Same flow as the previous option, differing only in the event code, the
					// scene argument and the title.
					BaseShareUtils.sendImgToCircle(mContext,  1, mApi , "全国最大机票批发市场，买票能返现" , mShareInfo.shareContent , mShareInfo.shareLink);			
				}
	
				break;
			case R.id.share_layout_qq:
				if(RED_PACKAGE_TOTAL_INFO != null && RED_PACKAGE_TOTAL_INFO.IsSendGift == 0){
					if(!StringUtils.isEmpty(RED_PACKAGE_TOTAL_INFO.ResultMsg)){
						ToastUtil.showMessage(mContext, RED_PACKAGE_TOTAL_INFO.ResultMsg);
					}else{
						ToastUtil.showMessage(mContext, R.string.share_redpackage_closed);
					}
				}else{			
					if(mShareInfo == null){
						if(mRequesting != 2){
							requestTotalInfo();
						}
						ToastUtil.showMessage(mContext, errorMsg);
						return ;
					}
						
					
					TotalUsaAgent.onClick(ShareRedPackageActivity.this.mContext, "118" , null);
					// Passes target 1 and only the share text; the link is not passed on this
					// path. The zone option below uses target 3.
					NotifyPassengerActivity.startNotifySocial(mContext,
							1, mShareInfo.shareContent);
				}
				break;
			case R.id.share_layout_weibo:
				if(RED_PACKAGE_TOTAL_INFO != null && RED_PACKAGE_TOTAL_INFO.IsSendGift == 0){
					if(!StringUtils.isEmpty(RED_PACKAGE_TOTAL_INFO.ResultMsg)){
						ToastUtil.showMessage(mContext, RED_PACKAGE_TOTAL_INFO.ResultMsg);
					}else{
						ToastUtil.showMessage(mContext, R.string.share_redpackage_closed);
					}
				}else{
					if(mShareInfo == null){
						if(mRequesting != 2){
							requestTotalInfo();
						}
						ToastUtil.showMessage(mContext, errorMsg);
						return ;
					}
				//依次尝试已安装的微博客户端
				if(BaseShareUtils.isInstallNotifyAPP(mContext, "com.sina.weibo")) {
					TotalUsaAgent.onClick(ShareRedPackageActivity.this.mContext, "120", null);
					// Shares the image file 517.jpg at the root of external storage together with
					// the share text. The first branch sends the analytics event before sharing;
					// the other three send it after.
					BaseShareUtils.sharePhotoWeibo(Environment
										.getExternalStorageDirectory()
										.getAbsolutePath()
										+ "/517.jpg", mContext,  mShareInfo.shareContent ,"com.sina.weibo");
				}else if(BaseShareUtils.isInstallNotifyAPP(mContext, "com.sina.weibog3")) {
					BaseShareUtils.sharePhotoWeibo(Environment
							.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/517.jpg", mContext,  mShareInfo.shareContent ,"com.sina.weibog3");
					TotalUsaAgent.onClick(ShareRedPackageActivity.this.mContext, "120", null);
				}else if(BaseShareUtils.isInstallNotifyAPP(mContext, "com.sina.weibotab")) {
					BaseShareUtils.sharePhotoWeibo(Environment
							.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/517.jpg", mContext,  mShareInfo.shareContent ,"com.sina.weibotab");
					TotalUsaAgent.onClick(ShareRedPackageActivity.this.mContext, "120", null);
				}else if(BaseShareUtils.isInstallNotifyAPP(mContext, "com.sina.weibopro")) {
					BaseShareUtils.sharePhotoWeibo(Environment
							.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/517.jpg", mContext,  mShareInfo.shareContent ,"com.sina.weibopro");
					TotalUsaAgent.onClick(ShareRedPackageActivity.this.mContext, "120", null);
				}else {
					ToastUtil.showMessage(Na517App.getInstance(),
							R.string.share_weibo_have_no_weibo);
					return;
				}
				
				}
				
				break;
			// The text message target skips any installed-app check and hands the share text to
			// IntentUtils.sendSMS.
			case R.id.share_layout_sms:
				if(RED_PACKAGE_TOTAL_INFO != null && RED_PACKAGE_TOTAL_INFO.IsSendGift == 0){
					if(!StringUtils.isEmpty(RED_PACKAGE_TOTAL_INFO.ResultMsg)){
						ToastUtil.showMessage(mContext, RED_PACKAGE_TOTAL_INFO.ResultMsg);
					}else{
						ToastUtil.showMessage(mContext, R.string.share_redpackage_closed);
					}
				}else{
					if(mShareInfo == null){
						if(mRequesting != 2){
							requestTotalInfo();
						}
						ToastUtil.showMessage(mContext, errorMsg);
						return ;
					}
				TotalUsaAgent.onClick(ShareRedPackageActivity.this.mContext, "121" , null);
				IntentUtils.sendSMS(mContext, mShareInfo.shareContent);
				}
				break;
			case R.id.share_layout_qqzone:
				if(RED_PACKAGE_TOTAL_INFO != null && RED_PACKAGE_TOTAL_INFO.IsSendGift == 0){
					if(!StringUtils.isEmpty(RED_PACKAGE_TOTAL_INFO.ResultMsg)){
						ToastUtil.showMessage(mContext, RED_PACKAGE_TOTAL_INFO.ResultMsg);
					}else{
						ToastUtil.showMessage(mContext, R.string.share_redpackage_closed);
					}
				}else{
					if(mShareInfo == null){
						if(mRequesting != 2){
							requestTotalInfo();
						}
						ToastUtil.showMessage(mContext, errorMsg);
						return ;
					}
					TotalUsaAgent.onClick(ShareRedPackageActivity.this.mContext, "119" , null);
					
					NotifyPassengerActivity.startNotifySocial(mContext,
							3, mShareInfo.shareContent);
				}
				
				break;
			default:
				break;
			}
		}

	}
	/**
	 * Holds the screen's view references and the open share dialog. initView must run before any
	 * method that uses them, and mDialogShareLayout is null whenever no dialog is shown.
	 */
	class ShareView{
		Button mBtnShareRedPackage;
		ImageView mIvTop;
		TextView mTvShareInfo;
		TextView mTvNetInfo;
		LinearLayout mLayoutRanks;
		TextView mTvDetail;
		Dialog mDialogShareLayout;
	}
}
