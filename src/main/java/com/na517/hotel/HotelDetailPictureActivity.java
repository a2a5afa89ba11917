/*
 * Pages through one list of image URL strings passed under "imageList", with left and right arrow
 * buttons besides swiping. mPosition is kept in step with the pager by the page-change listener,
 * so an arrow press after a swipe moves from the page actually shown.
 */
package com.na517.hotel;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.util.LogUtils;
import com.na517.util.adapter.HotelDetailPictureAdapter;

import java.util.ArrayList;

/**
 * @description 酒店图片浏览
 * 
 */
public class HotelDetailPictureActivity extends BaseActivity implements
		View.OnClickListener {

	private ViewPager mViewPager;
	private ImageButton mIbLeft; // 左箭头
	private ImageButton mIbRight; // 右箭头
	private HotelDetailPictureAdapter mAdapter;
	/**
	 * Index of the shown page, from 0 to the list size minus 1; starts at 0, matching the pager's
	 * first page.
	 */
	private int mPosition; // 当前图片位置

	private ArrayList<String> mImageList;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_hotel_detail_picture);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// The title shows the image count, for example "共6张"; the list must be present in the
		// extras.
		mImageList = getIntent().getExtras().getStringArrayList("imageList");
		mTitleBar.setTitle("共" + mImageList.size() + "张");
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mIbLeft = (ImageButton) findViewById(R.id.ib_left);
		mIbRight = (ImageButton) findViewById(R.id.ib_right);

		mViewPager.setOnPageChangeListener(pageChangeListener);
		mIbLeft.setOnClickListener(this);
		mIbRight.setOnClickListener(this);
		mAdapter = new HotelDetailPictureAdapter(mContext);
		mAdapter.setList(mImageList);
		mViewPager.setAdapter(mAdapter);
	}

	/**
	 * ViewPager监听事件
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Updating here keeps swipes and arrow presses on the same index.
			mPosition = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:
			// The arrows stop at either end, so with 6 images the index stays between 0 and 5.
			if (mPosition > 0) {
				mPosition--;
				mViewPager.setCurrentItem(mPosition);
			}
			break;
		case R.id.ib_right:
			if (mPosition < mImageList.size() - 1) {
				mPosition++;
				mViewPager.setCurrentItem(mPosition);
			}
			break;

		default:
			break;
		}
		LogUtils.e("YL","mPosition = " + mPosition);
	}

}
