/*
 * Builds a share screen that sends a title, a text and a referral URL to WeChat chat, WeChat
 * moments, Weibo, QQ or SMS, or opens a QR-code page. onCreate first wires the views, registers
 * the WeChat API and starts a three-image pager that rotates on its own. It then builds the URL
 * from the configured base path, the Base64 of the user name and an Intro digit chosen by the
 * intent's "flag" extra. Finally it joins title and text into mShareText for the text-only
 * channels. A background thread and the main-thread handler share mWhat, mIsContinue and
 * mIsDestroyed: the thread posts the current page index, advances it and sleeps, touches pause it,
 * and onDestroy ends it.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.na517.Na517App;
import com.na517.R;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.BaseShareUtils;
import com.na517.util.ConfigUtils;
import com.na517.util.IntentUtils;
import com.na517.util.LogUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.Base64Encoder;
import com.na517.util.crypt.Na517Crypt;
import com.na517.util.reddot.RedDotOperation;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 分享朋友界面
 */
public class ShareToFriendsActivity extends BaseActivity implements
		View.OnClickListener
{
	//微信
	private RelativeLayout mWechatLay;
	//微信朋友圈
	private RelativeLayout mWechatCircleLay;
	//微博
	private RelativeLayout mWeiboLay;

	/**
	 * Weibo package names, probed in onClick in the order standard, 4G, HD, VIP; the first
	 * installed one receives the share.
	 */
	public static final String WEIBO_PACKAGEUSUAL = "com.sina.weibo";
	public static final String WEIBO_PACKAGEVIP = "com.sina.weibopro";
	public static final String WEIBO_PACKAGEHD = "com.sina.weibotab";
	public static final String WEIBO_PACKAGE4G = "com.sina.weibog3";
	/**
	 * Rebuilt in onClick as mShareText followed by the URL just before a Weibo or SMS share.
	 */
	public String mContent;
	//QQ
	private RelativeLayout mQqLay;
	//短信
	private RelativeLayout mSmsLay;
	//二维码
	private RelativeLayout mCodeLay;
	private List<View> mAdvPics = null;//广告图片
	private ImageView[] mImageViews = null;//小圆点图片的集合
	private ImageView mImageView = null;//放置在ViewPager中的ImageView
	ViewPager mPagerImage = null;//Viewpage控件
	/**
	 * Next page index for the rotation thread; whatOption keeps it within 0..mImageViews.length-1.
	 */
	private AtomicInteger mWhat = new AtomicInteger(0);//原子整数
	/**
	 * volatile because the touch listener writes it on the main thread while the rotation thread
	 * reads it.
	 */
	private volatile boolean mIsContinue = true;// 是否播放切换视图
	/**
	 * Written only by onDestroy; it ends the rotation thread's loop.
	 */
	private volatile boolean mIsDestroyed = false;// 界面是否已销毁
	private ImageView mDefaultImage=null;
	/**
	 * Decrypted from config when the activity object is constructed; initData decrypts the same
	 * value again for registerApp.
	 */
	private final String mAPP_ID = Na517Crypt.decrypt(Na517App.mConfigInfo.tencentAppId);
	final IWXAPI mApi = WXAPIFactory.createWXAPI(mContext, mAPP_ID, true);
	/**
	 * Defaults, kept unless flag 1 or 2 arrives with both "title" and "text" extras.
	 */
	private String mWechatTitle="全国最大在线机票批发市场";
	private String mWechatText="先领红包，再买机票。高额返现后还能红包抵现，一张机票赚两次钱，就在517旅行！";
	public  String mShareText;
	private StringBuilder mUrl;
	@SuppressLint("HandlerLeak")
	private final Handler mViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the page index to show, not a message kind.
			mPagerImage.setCurrentItem(msg.what);// 切换当前显示的图片
			super.handleMessage(msg);
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		// Order matters: initView fills mPagerImage and mDefaultImage, and initData creates
		// mAdvPics; initViewPager needs all three.
		initView();
		initData();
		initViewPager();
		String id=ConfigUtils.getUserName(mContext);
		// A null or empty user name becomes "default", so the Base64 step never runs on null.
		if(id==null||"".equals(id)){
			id="default";
		}
		mUrl=new StringBuilder();
		// The URL ends with "&Intro=" so the switch below can append one digit.
		mUrl.append(Na517App.mConfigInfo.hbUrlPath +"?"
				+ "RelevanceID="
				+ Base64Encoder.encode(id.getBytes())
				+ "&EventName=JOFgD/ZMyxY6OJllpiBJHA@@"+"&Intro=");
		Bundle bundle=getIntent().getExtras();
		// No extras at all gives Intro=2; extras without "flag" read as flag 0. For flag 1 or 2
		// without both title and text, no digit is appended and the URL ends at "Intro=".
		if(bundle!=null){
			switch (bundle.getInt("flag", 0)) {
			case 0://默认  邀请好友界面入口
				mUrl.append("0");
				break;
			case 1://红包界面入口
				if(bundle.getString("title")!=null && bundle.getString("text")!=null){
					mWechatTitle =bundle.getString("title");
					mWechatText =bundle.getString("text");
					// The QR-code entry is hidden only on the flag-1 path.
					mCodeLay.setVisibility(View.GONE);
					mUrl.append("0");
				}
				break;
			case 2://满减红包页面
				if(bundle.getString("title")!=null && bundle.getString("text")!=null){
					mUrl.append("1");
					mWechatTitle =bundle.getString("title");
					mWechatText =bundle.getString("text");
				}
				break;

			default:
				mUrl.append("0");
				break;
			}
		}else{
			mUrl.append("2");
		}

		//拼接分享内容标题
		if(mWechatTitle.endsWith("，") || mWechatTitle.endsWith("！")){
			mShareText = mWechatTitle + mWechatText;
		}else{
			if("".equals(mWechatTitle)){
				mShareText = mWechatText;
			}else{
				mShareText = mWechatTitle + "，" + mWechatText;
			}
		}
		//清除分享有礼红点标签
		RedDotOperation.clearRedDot(mContext, "020-029");
	}
	private void initData(){
		mAdvPics=new ArrayList<View>();
		// Registration must come before any share through mApi.
		mApi.registerApp(Na517Crypt.decrypt(Na517App.mConfigInfo.tencentAppId));
	}
	private void initView()
	{
		mTitleBar.setTitle("分享");
		mPagerImage=(ViewPager) findViewById(R.id.adv_pager);
		mDefaultImage=(ImageView) findViewById(R.id.home_default_image);
		mWechatLay = (RelativeLayout) findViewById(R.id.share_layout_wechat);
		mWechatCircleLay = (RelativeLayout) findViewById(R.id.share_layout_wechatcircle);
		mWeiboLay = (RelativeLayout) findViewById(R.id.share_layout_weibo);
		mQqLay = (RelativeLayout) findViewById(R.id.share_layout_qq);
		mSmsLay = (RelativeLayout) findViewById(R.id.share_layout_sms);
		mCodeLay = (RelativeLayout) findViewById(R.id.share_layout_code);
		mWechatLay.setOnClickListener(this);
		mWechatCircleLay.setOnClickListener(this);
		mWeiboLay.setOnClickListener(this);
		mQqLay.setOnClickListener(this);
		mSmsLay.setOnClickListener(this);
		mCodeLay.setOnClickListener(this);
	}
	/**
	 * 轮播初始化
	 */
	private void initViewPager(){
		// Swaps the placeholder image for the pager before it is filled.
		mDefaultImage.setVisibility(View.GONE);
		mPagerImage.setVisibility(View.VISIBLE);
		ImageView iv = new ImageView(this);
		iv.setBackgroundResource(R.drawable.home_log2);
		mAdvPics.add(iv); //添加图片

		// Only the first image is clickable; it opens registration.
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				qStartActivity(RegisterActivity.class);
			}
		});

		iv = new ImageView(this);
		iv.setBackgroundResource(R.drawable.home_log1);
		mAdvPics.add(iv); //添加图片

		iv = new ImageView(this);
		iv.setBackgroundResource(R.drawable.home_log3);
		mAdvPics.add(iv); //添加图片

		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		// One indicator dot per image, so three here; dot 0 starts focused to match the pager's
		// first page.
		mImageViews = new ImageView[mAdvPics.size()];
		// Sizes and margins are raw pixels: 13x13 dots, 5 px on each side, 1 px below.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				13, 13);
		layoutParams.setMargins(5, 0, 5, 1);
		for (int i = 0; i < mAdvPics.size(); i++) {
			mImageView = new ImageView(this);
			mImageView.setLayoutParams(layoutParams);
			mImageViews[i] = mImageView;
			if (i == 0) {
				mImageViews[i]
						.setBackgroundResource(R.drawable.item_focus);
			} else {
				mImageViews[i]
						.setBackgroundResource(R.drawable.item_unfocus);
			}
			group.addView(mImageViews[i]);
		}
		mPagerImage.setAdapter(new AdvAdapter(mAdvPics));// 设置Adapter
		mPagerImage.setOnPageChangeListener(new GuidePageChangeListener());
		// Returning false lets the pager still handle swipes; the listener only pauses
		// auto-rotation while a finger is down or moving.
		mPagerImage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:// 当触屏时停止视图跳转
				case MotionEvent.ACTION_MOVE:
					mIsContinue = false;
					break;
				case MotionEvent.ACTION_UP: // 当离开触屏区，视图继续跳转
					mIsContinue = true;
					break;
				default:
					mIsContinue = true;
					break;
				}
				return false;
			}
		});
		// Sends the current index to the handler, then advances it and sleeps inside whatOption,
		// so each page stays about six seconds.
		new Thread(new Runnable() { // 开始图片滚动
					@Override
					public void run() {
						while (!mIsDestroyed) {
							if (mIsContinue) {
								mViewHandler.sendEmptyMessage(mWhat.get());
								whatOption();
							}
						}
					}
				}).start();
	}

	/**
	 * Example with three dots: mWhat 2 becomes 3, which exceeds 2, and subtracting 3 wraps it to
	 * 0.
	 */
	private void whatOption() {
		mWhat.incrementAndGet(); // 获取并加1
		if (mWhat.get() > mImageViews.length - 1) { // 如果索引值超出圆点个数
			mWhat.getAndAdd(-mImageViews.length); // 索引值从0开始
		}
		try {
			Thread.sleep(6000); // 休眠6秒
		} catch (InterruptedException e) {
			LogUtils.d("");
		}
	}

	@Override
	protected void onDestroy() {
		mIsDestroyed = true;
		// Drops queued page-change messages so none reach the pager after destruction.
		mViewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.share_layout_wechat :
			//判断手机上是否安装微信
			if(!BaseShareUtils.isInstallNotifyAPP(mContext,"com.tencent.mm")){
				ToastUtil.showMessage(this, R.string.order_details_notify_no_have_wx);
			}else{
				//点击微信按钮
				TotalUsaAgent.onClick(mContext,"96", null);
				// Passes 1 here and 0 for the moments button; both send the same title, text and
				// URL through mApi.
				BaseShareUtils.sendImgToCircle(mContext,1,mApi,mWechatTitle,
						mWechatText,mUrl.toString());
			}

			break;
		case R.id.share_layout_wechatcircle :
			//判断手机上是否安装微信
			if(!BaseShareUtils.isInstallNotifyAPP(mContext,"com.tencent.mm")){
				ToastUtil.showMessage(this, R.string.order_details_notify_no_have_wx);

			}else{
				//点击微信朋友圈
				TotalUsaAgent.onClick(mContext,"97", null);
				BaseShareUtils.sendImgToCircle(mContext,0,mApi,mWechatTitle,
						mWechatText,mUrl.toString());
			}

			break;
		case R.id.share_layout_weibo :
			// Weibo gets the joined text plus URL and the file path 517.png at the root of
			// external storage.
			mContent=mShareText+mUrl.toString();
			// Packages are checked in order and only the first installed one is used; every branch
			// logs the same click id.
			if(BaseShareUtils.isInstallNotifyAPP(mContext,WEIBO_PACKAGEUSUAL)){
				//点击微博
				TotalUsaAgent.onClick(mContext,"98", null);
				BaseShareUtils.sharePhotoWeibo(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/517.png",mContext,mContent,WEIBO_PACKAGEUSUAL);
			}else if(BaseShareUtils.isInstallNotifyAPP(mContext,WEIBO_PACKAGE4G)){
				//点击微博
				TotalUsaAgent.onClick(mContext,"98", null);
				BaseShareUtils.sharePhotoWeibo(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/517.png",mContext,mContent,WEIBO_PACKAGE4G);
			}else if(BaseShareUtils.isInstallNotifyAPP(mContext,WEIBO_PACKAGEHD)){
				//点击微博
				TotalUsaAgent.onClick(mContext,"98", null);
				BaseShareUtils.sharePhotoWeibo(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/517.png",mContext,mContent,WEIBO_PACKAGEHD);
				BaseShareUtils.sharePhotoWeibo(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/517.png",mContext,mContent,WEIBO_PACKAGEHD);
			}else if(BaseShareUtils.isInstallNotifyAPP(mContext,WEIBO_PACKAGEVIP)){
				//点击微博
				TotalUsaAgent.onClick(mContext,"98", null);
				BaseShareUtils.sharePhotoWeibo(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/517.png",mContext,mContent,WEIBO_PACKAGEVIP);
			}else{
				ToastUtil.showMessage(this, R.string.share_weibo_have_no_weibo);
			}


			break;
		case R.id.share_layout_qq :
			//判断手机上是否安装QQ
			if(!BaseShareUtils.isInstallNotifyAPP(mContext,"com.tencent.mobileqq")){
				ToastUtil.showMessage(this, R.string.order_details_notify_no_have_qq);
			}else{
				//点击qq
				TotalUsaAgent.onClick(mContext,"99", null);
				BaseShareUtils.onShareToQQ(mContext,mWechatTitle,mWechatText,mUrl.toString());
			}
			break;
		case R.id.share_layout_sms :
			// Any exception from building or sending the SMS becomes a toast instead of a crash.
			mContent=mShareText+mUrl;
			try
			{
				//点击短信
				TotalUsaAgent.onClick(mContext,"100", null);
				IntentUtils.sendSMS(mContext,mContent);
			}
			catch (Exception e)
			{
				ToastUtil.showMessage(mContext, "很抱歉，短信发送失败");
			}

			break;
		// Opens the QR-code page; no URL is passed from here.
		case R.id.share_layout_code :
			//点击二维码
			TotalUsaAgent.onClick(mContext,"101", null);
			qStartActivity(PersonallyInviteActivity.class);
			break;
		default :
			break;
		}

	}

	private final class GuidePageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) { // position是当前滑动的图片标号
			// Positions above 2 are reduced modulo the image count; then the selected dot is drawn
			// focused and every other dot unfocused.
			if (position > 2) {
				position %= mAdvPics.size();
			}
			for (int i = 0; i < mImageViews.length; i++) {
				mImageViews[position].setBackgroundResource(R.drawable.item_focus);
				if (position != i) {
					mImageViews[i].setBackgroundResource(R.drawable.item_unfocus);
				}
			}
		}
	}
	/**
	 * Adapter over a fixed list of views; each view is its own page key, so isViewFromObject is an
	 * identity check.
	 */
	private final class AdvAdapter extends PagerAdapter {
		private List<View> mViewsList = null;

		public AdvAdapter(List<View> viewsList) {
			super();
			this.mViewsList = viewsList;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViewsList.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mViewsList.size(); //返回图片的个数
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViewsList.get(position), 0);
			return mViewsList.get(position); //返回该图片
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, and restoreState ignores what it gets.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}
}
