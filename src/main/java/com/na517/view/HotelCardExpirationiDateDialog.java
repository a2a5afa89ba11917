/*
 * Lets the user pick a card expiry year and month: a grid of twelve month labels, with left and
 * right buttons that step the shown year. onCreate reads the current year and month from Calendar.
 * The year buttons and month taps both compare against those values, so the year never drops below
 * the current one. In the current year, months before the current month are refused with a toast.
 * A valid tap closes the dialog and reports the year and the 1-based month to the listener, which
 * must be set before any month is tapped.
 */
package com.na517.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.na517.R;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.MonthListAdapter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 
 * 信用卡有期日期选择 dialog
 *
 */
public class HotelCardExpirationiDateDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

	private ArrayList<String> mData;
	private MonthListAdapter mAdapter;
	/**
	 * Each constructor casts the context to Activity, so a context that is not an Activity throws
	 * ClassCastException.
	 */
	private Activity mContext;
	private OnCardDateSelectedListener mSelectedListener;

	private TextView mTvDate;
	private ImageButton mIbLeft, mIbRight;
	private int mCurrentYear;
	/**
	 * The year shown in the title. It starts at the current year and only the arrow buttons change
	 * it.
	 */
	private int mYear;
	/**
	 * This is Calendar.MONTH, which is 0-based like the grid positions; in March it is 2, so
	 * positions 0 and 1 (1月 and 2月) are refused in the current year.
	 */
	private int mCurrentMounth;
	private int mMounth;

	public HotelCardExpirationiDateDialog(Context context) {
		// The one-argument form applies the CustomProgressDialog style through the theme
		// constructor.
		this(context, R.style.CustomProgressDialog);
		
	}

	public HotelCardExpirationiDateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = (Activity) context;
	}

	public HotelCardExpirationiDateDialog(Context context, int theme) {
		super(context, theme);
		mContext = (Activity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_dialog_card_expiration_date_list);

		mTvDate = (TextView) findViewById(R.id.hotel_tv_card_date);
		mIbLeft = (ImageButton) findViewById(R.id.hotel_ib_card_date_left);
		mIbRight = (ImageButton) findViewById(R.id.hotel_ib_card_date_right);
		mIbLeft.setOnClickListener(this);
		mIbRight.setOnClickListener(this);
		Calendar c = Calendar.getInstance();
		// 当前日期
		mCurrentYear = c.get(Calendar.YEAR);
		mYear = c.get(Calendar.YEAR);
		mCurrentMounth = c.get(Calendar.MONTH);

		mTvDate.setText(mYear + "年");

		GridView gv = (GridView) findViewById(R.id.grid_view);
		gv.setOnItemClickListener(this);

		mData = new ArrayList<String>();

		// Positions 0 to 11 hold "1月" to "12月", so position + 1 is the month number.
		for (int i = 1; i <= 12; i++) {
			mData.add(i + "月");
		}

		mAdapter = new MonthListAdapter(mContext);
		mAdapter.setItems(mData);

		gv.setAdapter(mAdapter);
	}

	/**
	 * 设置已经选中的日期位置
	 * 
	 * @param position
	 */
	public void setSelected(int position) {
		// mAdapter is created in onCreate, so call this only after the dialog has been shown.
		mAdapter.setSelectedDay(position);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 验证当年选择当月
		if (mYear == mCurrentYear && position < mCurrentMounth) {
			ToastUtil.showMessage(mContext, "请选择当前月份或者以后");
		} else {
			dismiss();
			// The dialog is dismissed before the callback runs; tapping "12月" at position 11
			// reports month 12.
			mSelectedListener.onCardDateSelected(mYear, position + 1);
		}
	}

	/**
	 * 设置卡有期选择监听
	 * 
	 * @param l
	 */
	public void setOnCardDateSelectedListener(OnCardDateSelectedListener l) {
		mSelectedListener = l;
	}

	/** 卡有期选择监听接口 */
	public interface OnCardDateSelectedListener {
		public void onCardDateSelected(int year, int month);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_ib_card_date_left:
			// 验证当前年份
			if (mYear > mCurrentYear) {
				mTvDate.setText((--mYear) + "年");
			}
			break;
		case R.id.hotel_ib_card_date_right:
			// Going forward has no upper limit.
			mTvDate.setText((++mYear) + "年");
			break;

		default:
			break;
		}

	}

}
