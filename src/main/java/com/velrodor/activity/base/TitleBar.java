/*
 * Custom title bar view: it inflates its layout straight into itself and finds the left button,
 * title, right icon, number text and login button by resource name. Left and right clicks go to a
 * single OnTitleBarClickListener. The setters only change visibility, text, images or animation on
 * those child views. A listener must be set before a left or right click arrives, because the
 * click handlers call it without a null check.
 */
package com.velrodor.activity.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodor.util.Na517Resource;

/**
 * 标题栏
 */
public class TitleBar extends LinearLayout {
	/**
	 * 左键
	 */
	private LinearLayout mLeftBtn;

	/**
	 * 标题
	 */
	private TextView mTitleTv;

	/**
	 * 右键
	 */
	private ImageView mRightBtn;

	/**
	 * Kept for the resource-name lookups in init and for loading animations later.
	 */
	private Context mContext;

	/**
	 * 文本数字
	 */
	private TextView mNumberTv;

	/**
	 * 标题栏根布局
	 */
	private View mTitleView;

	/**
	 * 登录按钮
	 */
	private Button mLoginBtn;

	/**
	 * 标题栏按钮点击监听
	 */
	private OnTitleBarClickListener mTitleBarClickListener;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public TitleBar(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Because inflate is given this view as parent, the layout is attached to the TitleBar and
		// the returned mTitleView is the TitleBar itself, so hiding mTitleView hides the whole
		// bar. Ids come from Na517Resource.getIdByName by type and name rather than from
		// compile-time R fields.
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 取布局文件
		mTitleView = inflater.inflate(Na517Resource.getIdByName(mContext, "layout", "view_title_bar_sdk"), this);
		mLeftBtn = (LinearLayout) mTitleView.findViewById(Na517Resource.getIdByName(mContext, "id", "view_left_btn"));
		mTitleTv = (TextView) mTitleView.findViewById(Na517Resource.getIdByName(mContext, "id", "view_title_tv"));
		mRightBtn = (ImageView) mTitleView.findViewById(Na517Resource.getIdByName(mContext, "id", "view_right_btn"));
		mNumberTv = (TextView) mTitleView.findViewById(Na517Resource.getIdByName(mContext, "id", "view_title_num"));
		mLoginBtn = (Button) mTitleView.findViewById(Na517Resource.getIdByName(mContext, "id", "view_login_btn"));
		mLoginBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		mLeftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mTitleBarClickListener.leftBtnClick();
			}
		});
		mRightBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mTitleBarClickListener.rightBtnClick();
			}
		});

	}

	public void setLoginBtnSize(int size) {
		mLoginBtn.setTextScaleX(size);
	}

	/**
	 * 设置右键按钮是否可见
	 * 
	 * @param isShow
	 */
	public void setRightButtonVivible(boolean isShow) {
		// Showing the right icon also hides the login button, so the two never appear together
		// after this call; hiding the icon leaves the login button as it was.
		if (isShow) {
			mRightBtn.setVisibility(View.VISIBLE);
			mLoginBtn.setVisibility(View.GONE);
		} else {
			mRightBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置登录按钮是否可见
	 * 
	 * @param isShow
	 */
	public void setLoginVisible(boolean isShow) {
		if (isShow) {
			mLoginBtn.setVisibility(View.VISIBLE);
		} else {
			mLoginBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置登录按钮的内容
	 * 
	 * @param value
	 */
	public void setLoginBtnValue(String value) {
		mLoginBtn.setText(value);
	}

	/**
	 * 设置右键按钮图标
	 * 
	 * @param nResId
	 */
	public void setRightButtonDrawable(int nResId) {
		mRightBtn.setImageResource(nResId);
	}

	/**
	 * 开始标题栏右键图标(刷新)动画
	 * 
	 * @param id
	 */
	public void startTitleRightButtonMnim(int id) {
		// Pair with stopTitleRightButtonMnim. The linear interpolator keeps the animation at a
		// constant speed. The icon stays disabled and ignores clicks until the stop call clears
		// the animation and enables it again.
		Animation anim = AnimationUtils.loadAnimation(mContext, id);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		mRightBtn.startAnimation(anim);
		mRightBtn.setEnabled(false);
	}

	/**
	 * 停止标题栏右键图标(刷新)动画
	 */
	public void stopTitleRightButtonMnim() {
		mRightBtn.clearAnimation();
		mRightBtn.setEnabled(true);
	}

	/**
	 * 设置文本数字区域内容与是否可见
	 * 
	 * @param isshow
	 * @param text
	 */
	public void setTextNumberVisible(boolean isshow, String text) {
		// Hiding leaves the old text in place; the text is only replaced when isshow is true.
		if (isshow) {
			mNumberTv.setVisibility(View.VISIBLE);
			mNumberTv.setText(text);
		} else {
			mNumberTv.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题栏按钮点击监听
	 * 
	 * @param titleBarClickListener
	 */
	public void setOnTitleBarClickListener(OnTitleBarClickListener titleBarClickListener) {
		this.mTitleBarClickListener = titleBarClickListener;
	}

	/**
	 * 设置标题
	 * 
	 * @param text
	 */
	public void setTitle(String text) {
		mTitleTv.setText(text);
	}

	/**
	 * 设置左键背景
	 * 
	 * @param id
	 */
	public void setLeftBtnBackground(int id) {
		mLeftBtn.setBackgroundResource(id);
	}

	/**
	 * 标题栏按钮点击监听
	 */
	public interface OnTitleBarClickListener {

		/**
		 * 标题栏左键点击
		 */
		void leftBtnClick();

		/**
		 * 标题栏右键点击
		 */
		void rightBtnClick();

		/**
		 * 登录按钮点击
		 * 
		 * @param isLogin
		 *            是否已经登录
		 */
		void loginBtnClick(boolean isLogin);

	}

	/**
	 * 键值：用户是否已经登录
	 */
	public static final String USER_IS_LOGIN = "userIsLogin";

	/**
	 * 键值：用户的手机号
	 */
	public static final String USER_PHONE_NUM = "userPhoneNum";

	/**
	 * 文件名：用户信息
	 */
	public final static String FILE_NAME_USER_INFO = "user_info";

	/**
	 * mTitleView is this TitleBar (see init), so the whole bar collapses and takes no space; no
	 * method in this class shows it again.
	 */
	public void setTitleBarInvisible() {
		this.mTitleView.setVisibility(View.GONE);
	}

	public void setLeftBtnUnVisible() {
		this.mLeftBtn.setVisibility(View.GONE);
	}

}
