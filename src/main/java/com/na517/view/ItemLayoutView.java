/*
 * Row with a left label and a TextSwitcher whose text can slide vertically when it changes.
 * setCenterTvValue chooses between an animated and an immediate change. The first
 * setAnimationDirection call fixes the slide direction for the view's lifetime. The last centre
 * text is cached so getCenterTvValue can return it.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.na517.R;

public class ItemLayoutView extends LinearLayout  {
	private Context mContext;
	private TextSwitcher mCenterSwitcher;
	private TextView mLeftTv;

	public static final int ANIMATION_BOTTOM_TO_TOP = -1;
	public static final int ANIMATION_TOP_TO_BOTTOM = 1;
	public static final int ANIMATION_NO_NEED = 0;

	private String mCenterContent = null;
	private int mCurAnimation = ANIMATION_NO_NEED;
	private Animation mInAnimation = null;
	private Animation mOutAnimation = null;
	/**
	 * Set on the first setAnimationDirection call and never cleared, so later directions are
	 * ignored.
	 */
	private boolean mSetAnimFlag = false;

	public ItemLayoutView(Context context, AttributeSet attrs) {

		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.layout_item, this);
		mLeftTv = (TextView) findViewById(R.id.item_right_tv);
		mCenterSwitcher = (TextSwitcher) findViewById(R.id.item_center_iv);

		// The switcher calls this factory for each of the two views it swaps between, so both get
		// right alignment, colour RGB(1,165,173) and 18 sp text.
		mCenterSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

			@Override
			public View makeView() {
				TextView mTextView = new TextView(mContext);
				mTextView.setGravity(Gravity.RIGHT);
				mTextView.setTextColor(Color.rgb(1, 165, 173));
				mTextView.setTextSize(18);
				return mTextView;
			}
		});

	}

	/** set left textview value */
	public void setLeftTvValue(String leftText) {
		mLeftTv.setText(leftText);
	}



	/** if the text has changed,the switcher will do animation */
	public void setCenterTvValue(String centerText, int... animationDirction) {
		// Cached even when nothing below runs.
		mCenterContent = centerText;
		// With one direction argument, fixes the animation (first call only) and animates the
		// change. With no argument, switches instantly. With two or more, the switcher is left
		// unchanged.
		if (animationDirction.length == 1) {
			setAnimationDirection(animationDirction[0]);
			mCenterSwitcher.setText(centerText);
		} else if (animationDirction.length == 0) {
			mCenterSwitcher.setCurrentText(centerText);
		}
	}

	/** set the animation, two direction to choose */
	public void setAnimationDirection(int animDirection) {
		if (!mSetAnimFlag) {
			mSetAnimFlag = true;
			mCurAnimation = animDirection;
			// Offsets are fractions of the parent's height, each run over 500 ms. Bottom-to-top:
			// new text enters from -1.0 (one height above) and old text leaves to -1.0.
			// Top-to-bottom: new text enters from 1.0 and old text leaves to 1.0. Any other value
			// sets no animation but still locks the choice.
			switch (mCurAnimation) {
			case ANIMATION_BOTTOM_TO_TOP:
				mInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f);
				mInAnimation.setDuration(500);
				mCenterSwitcher.setInAnimation(mInAnimation);
				mOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, -1.0f);
				mOutAnimation.setDuration(500);
				mCenterSwitcher.setOutAnimation(mOutAnimation);
				break;
			case ANIMATION_TOP_TO_BOTTOM:
				mInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f);
				mInAnimation.setDuration(500);
				mCenterSwitcher.setInAnimation(mInAnimation);
				mOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 1.0f);
				mOutAnimation.setDuration(500);
				mCenterSwitcher.setOutAnimation(mOutAnimation);
				break;
			case ANIMATION_NO_NEED:
				break;
			default:
				break;
			}
		}

	}

	/** get current showing value of the itemview */
	public String getCenterTvValue() {
		// Returns an empty string before any centre text is set.
		return mCenterContent == null ? "" : mCenterContent;
	}

}
