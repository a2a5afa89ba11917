package com.na517.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.na517.R;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtils;

/**
 * Title bar that inflates its layout into itself and forwards clicks to one
 * OnTitleBarClickListener.
 */
public class TitleBar extends LinearLayout {

	private View mTitleView;
	private Button mLoginBtn;
	private LinearLayout mLeftBtn;
	private ImageView mRightBtn;
	private TextView mTitleTv, mMiddleTitleTv;
	private Context mContext;
	OnTitleBarClickListener mTitleBarClickListener;
	private ImageView mIvHome, mIvOrder;
	private TextView mNumberTv, mTextIconInfo, mTvBaojia;

	public TitleBar(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the children here, so the lookups below search this
		// view.
		mTitleView = inflater.inflate(R.layout.view_title_bar,
				this);
		mMiddleTitleTv = (TextView) findViewById(R.id.middle_title_tv);
		mLeftBtn = (LinearLayout) findViewById(R.id.view_left_btn);
		mTitleTv = (TextView) findViewById(R.id.view_title_tv);
		mRightBtn = (ImageView) findViewById(R.id.view_right_btn);
		mNumberTv = (TextView) findViewById(R.id.view_title_num);
		mTextIconInfo = (TextView) findViewById(R.id.view_title_icon_info);
		mLoginBtn = (Button) findViewById(R.id.view_login_btn);
		mIvHome = (ImageView) findViewById(R.id.iv_title_bar_home);
		mIvOrder = (ImageView) findViewById(R.id.iv_title_bar_order);
		mTvBaojia = (TextView) findViewById(R.id.tv_title_baojia);

		// All of these handlers forward to the listener set by setOnTitleBarClickListener; clicks
		// before it is set are ignored.
		mLoginBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mTitleBarClickListener != null)
					mTitleBarClickListener.loginBtnClick(ConfigUtils.isUserLogin(mContext));
			}
		});

		mLeftBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mTitleBarClickListener != null)
					mTitleBarClickListener.leftBtnClick();
			}
		});

		mRightBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mTitleBarClickListener != null)
					mTitleBarClickListener.rightBtnClick();
			}
		});

		mIvHome.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (mTitleBarClickListener != null)
					mTitleBarClickListener.homeIvClick();
			}
		});
		mIvOrder.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mTitleBarClickListener != null)
					mTitleBarClickListener.orderIvclick();
			}
		});
	}

	/**
	 * 设置登陆按钮大小
	 * @param size
	 */
	public void setLoginBtnSize(int size){
		// The value becomes the horizontal text scale, so 1 keeps normal width and 2 doubles it.
		mLoginBtn.setTextScaleX(size);
	}

	public void setTitleTvDrawable(int size){
		// The argument is a drawable resource id. setCompoundDrawables needs explicit bounds, so
		// the drawable is sized to its minimum size and placed left of the title, 10 px away.
		Drawable drawable = mContext.getResources().getDrawable(size);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		mTitleTv.setCompoundDrawablePadding(10);
		mTitleTv.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * 设置右侧按钮是否显示
	 * 
	 * @param isShow
	 */
	public void setRightButtonVivible(boolean isShow) {
		if (isShow) {
			mRightBtn.setVisibility(View.VISIBLE);
			// Showing the right button also hides the login button; hiding it leaves the login
			// button as it was.
			mLoginBtn.setVisibility(View.GONE);
		} else {
			mRightBtn.setVisibility(View.GONE);
		}
	}

	public void setLoginVisible(boolean isShow) {
		if (isShow) {
			mLoginBtn.setVisibility(View.VISIBLE);
		} else {
			mLoginBtn.setVisibility(View.GONE);
		}
	}

	public void setRightBtnTextInfo(String string) {
		// An empty value leaves the previous text and visibility unchanged.
		if (!StringUtils.isEmpty(string)) {
			mTextIconInfo.setText(string);
			mTextIconInfo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置右侧登陆按钮文本
	 * 
	 * @param value
	 */
	public void setLoginBtnValue(String value) {
		mLoginBtn.setText(value);
	}

	/**
	 * 设置右侧登陆按钮监听
	 * 
	 * @param listenter
	 */
	public void setLoginBtnListener(OnClickListener listenter) {
		// Replaces the default handler, so loginBtnClick is no longer called.
		mLoginBtn.setOnClickListener(listenter);
	}

	/**
	 * 设置右侧按钮图片
	 * 
	 * @param nResId
	 */
	public void setRightButtonDrawable(int nResId) {
		mRightBtn.setImageResource(nResId);
	}

	/**
	 * 设置右侧按钮的样式
	 * 
	 * @param select
	 */
	public void setRightButtonSelector(int select) {
		mRightBtn.setBackgroundResource(select);
	}

	public void startTitleRightButtonMnim(int id) {
		Animation anim = AnimationUtils.loadAnimation(this.mContext, id);
		LinearInterpolator lir = new LinearInterpolator();
		anim.setInterpolator(lir);
		mRightBtn.startAnimation(anim);
		// The button stays disabled until stopTitleRightButtonMnim clears the animation.
		mRightBtn.setEnabled(false);
	}

	public void stopTitleRightButtonMnim() {
		mRightBtn.clearAnimation();
		mRightBtn.setEnabled(true);
	}

	public void setTextNumberVisible(boolean isshow, String text) {
		if (isshow) {
			mNumberTv.setVisibility(View.VISIBLE);
			// The text is only updated while showing.
			mNumberTv.setText(text);
		} else {
			mNumberTv.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置titlebar点击监听
	 * 
	 * @param onTitleBarClickListener
	 */
	public void setOnTitleBarClickListener(
			OnTitleBarClickListener onTitleBarClickListener) {
		this.mTitleBarClickListener = onTitleBarClickListener;
	}

	public void setTitle(String text) {
		mTitleTv.setText(text);
	}

	public void setTitleVisiable(boolean visiable) {
		if (visiable) {
			mTitleTv.setVisibility(View.VISIBLE);
		} else {
			mTitleTv.setVisibility(View.GONE);
		}
	}

	public void setLeftBtnBackground(int id) {
		mLeftBtn.setBackgroundResource(id);
	}

	public void setTitleBarVisible() {
		// Always hides the whole inflated content; no method here makes it visible again.
		mTitleView.setVisibility(View.GONE);
	}

	public void setLeftBtnUnVisible() {
		mLeftBtn.setVisibility(View.GONE);
	}

	/**
	 * Returns the view so callers can style it further.
	 */
	public TextView setMiddleTitle(String title) {
		mMiddleTitleTv.setText(title);
		return mMiddleTitleTv;
	}

	public void setMiddleTitleVisiable(boolean visiable) {
		if (visiable) {
			mMiddleTitleTv.setVisibility(View.VISIBLE);
		} else {
			mMiddleTitleTv.setVisibility(View.GONE);
		}
	}

	public void setMiddleTitleListener(OnClickListener listener) {
		mMiddleTitleTv.setOnClickListener(listener);
	}

	public View getLeftButton() {
		return mLeftBtn;
	}

	public void setImageOHVisible(boolean isShow) {
		if (isShow) {
			mIvHome.setVisibility(View.VISIBLE);
			mIvOrder.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the icons' space in the layout, so neighbouring views do not shift.
			mIvHome.setVisibility(View.INVISIBLE);
			mIvOrder.setVisibility(View.INVISIBLE);
		}
	}

	public void setHideOrder() {
		mIvOrder.setVisibility(View.INVISIBLE);
	}

	public void setHideHome() {
		mIvHome.setVisibility(View.INVISIBLE);
	}

	public TextView getBaojiaTv() {
		return mTvBaojia;
	}

	public interface OnTitleBarClickListener {
		void leftBtnClick();

		void rightBtnClick();

		void loginBtnClick(boolean isLogin);

		void homeIvClick();

		void orderIvclick();
	}
}
