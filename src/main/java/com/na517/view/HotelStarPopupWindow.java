package com.na517.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.na517.R;

/**
 * Full-screen popup with five grade toggles, a no-limit toggle at index 5 and a WiperSwitch;
 * confirm reports all of them, then closes.
 */
public class HotelStarPopupWindow extends PopupWindow {
	/**
	 * Shared static labels keyed 0 to 5.
	 */
	public static SparseArray<String> mStarMap = new SparseArray<String>();

	static {
		mStarMap.put(0, "星级不限");
		mStarMap.put(1, "经济型");
		mStarMap.put(2, "二星级");
		mStarMap.put(3, "三星级");
		mStarMap.put(4, "四星级");
		mStarMap.put(5, "五星级");
	}

	private View mContentView;
	CheckText mCheckText[];
	WiperSwitch mWiperSwitch;
	OnChoiceListener mOnChoiceListener;
	private TextView mEnsureBtn;
	boolean mIsNoneChecked = true;
	boolean mIsAllChecked = false;

	public HotelStarPopupWindow(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mContentView = inflater.inflate(R.layout.hotel_star_popup_window, null);
		mContentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		int h = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		setContentView(mContentView);
		setWidth(h);
		setHeight(((Activity) context).getWindowManager().getDefaultDisplay().getHeight());
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(0x1000000);
		setBackgroundDrawable(dw);

		mCheckText = new CheckText[6];
		for (int i = 0; i < 6; i++) {
			// Assumes the six toggle ids are consecutive in R, starting at hotel_popup_one1, so
			// index i finds the i-th toggle.
			mCheckText[i] = (CheckText) mContentView.findViewById(R.id.hotel_popup_one1 + i);
			mCheckText[i].setCheckText(R.color.light_blue, R.color.font_major_color, R.color.activity_bg_color, R.color.gray);
			// The id is replaced by the array index so the click listener can tell the no-limit
			// toggle by getId() == 5.
			mCheckText[i].setId(i);
			mCheckText[i].setOnIsClickedListener(mOnIsClickedListener);
		}
		// The window starts with only the no-limit option checked.
		mCheckText[5].setChecked(true);

		mEnsureBtn = (TextView) mContentView.findViewById(R.id.hotel_popupwindow_ensure);
		mEnsureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener gets both switch states and all six flags, index 5 included.
				int[] wiperCheck = { mWiperSwitch.getCheckState(), mWiperSwitch.getCheckState2() };
				boolean[] starCheck = new boolean[6];
				for (int i = 0; i < 6; i++) {
					starCheck[i] = mCheckText[i].isChecked();
				}
				if (mOnChoiceListener != null)
					mOnChoiceListener.onChoice(wiperCheck, starCheck);
				dismiss();
			}
		});

		mWiperSwitch = (WiperSwitch) mContentView.findViewById(R.id.hotel_popup_wiperswitch);
		mWiperSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener() {

			@Override
			public void onChanged(WiperSwitch wiperSwitch, int checkState, int checkState2) {
			}
		});

		initCheckedStyle();
		setAnimationStyle(R.style.AnimationBottomInAndRight);
	}

	private CheckText.OnIsClickedListener mOnIsClickedListener = new CheckText.OnIsClickedListener() {

		@Override
		public void isClicked(View v) {
			// Index 5 excludes the grades: five checked grades collapse to index 5 alone, none
			// checked turns index 5 on, clicking index 5 clears the grades, clicking a grade
			// clears index 5.
			mIsNoneChecked = true;
			mIsAllChecked = true;
			int i = 0;
			for (i = 0; i < 5; i++) {
				if (mCheckText[i].isChecked()) {
					mIsNoneChecked = false;
				} else {
					mIsAllChecked = false;
				}
			}
			if (mIsAllChecked) {
				for (i = 0; i < 5; i++) {
					mCheckText[i].setChecked(false);
				}
				mCheckText[5].setChecked(true);
				initCheckedStyle();
				return;
			}
			if (!mIsNoneChecked) {
				if (v.getId() == 5) {
					for (i = 0; i < 5; i++) {
						mCheckText[i].setChecked(false);
					}
				} else {
					mCheckText[5].setChecked(false);
				}
			} else {
				mCheckText[5].setChecked(true);
			}
			initCheckedStyle();
		}
	};

	// 初始化选中项样式
	private void initCheckedStyle() {
		// Only the two end toggles have rounded backgrounds, so only indexes 0 and 5 are restyled.
		if (mCheckText[0].isChecked()) {
			mCheckText[0].setBackgroundResource(R.drawable.rounded_shap_left);
		} else {
			mCheckText[0].setBackgroundResource(R.drawable.rounded_shap_left_normal);
		}
		if (mCheckText[5].isChecked()) {
			mCheckText[5].setBackgroundResource(R.drawable.rounded_shap_right);
		} else {
			mCheckText[5].setBackgroundResource(R.drawable.rounded_shap_right_normal);
		}
	}

	public void showPopupWindow(View parent) {

		// Acts as a toggle: calling again while showing closes the window.
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();
		}
	}

	public void setOnChoiceListener(OnChoiceListener onChoiceListener) {
		mOnChoiceListener = onChoiceListener;
	}

	/**
	 * Keys 0 to 6, with 6 as the no-limit entry.
	 */
	public static SparseArray<String> mPriceMap = new SparseArray<String>();
	static {
		mPriceMap.put(0, "0");
		mPriceMap.put(1, "150");
		mPriceMap.put(2, "300");
		mPriceMap.put(3, "500");
		mPriceMap.put(4, "800");
		mPriceMap.put(5, "1000");
		mPriceMap.put(6, "不限");
	}

	public interface OnChoiceListener {
		/**
		 * 确定按钮被点击
		 */
		public void onChoice(int[] wiperStates, boolean[] starStates);
	}
}
