/*
 * Groups the hotel's images by imageType and shows one grid cell per type. Tapping a cell opens
 * HotelDetailPictureActivity with that type's URLs. initView must run before initData because the
 * grouping reads the list that initView loads from the intent.
 */
package com.na517.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.response.HotelDetailImageInfo;
import com.na517.util.adapter.PictureGroupAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HotelDetailPictureGroupActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ArrayList<HotelDetailImageInfo> mHotelImageInfoList;
	/**
	 * Distinct image types in order of first appearance; grid position indexes this list.
	 */
	private ArrayList<String> mImageType = new ArrayList<String>();
	/**
	 * Maps each type in mImageType to its image URLs, kept in their order in the source list.
	 */
	Map<String, ArrayList<String>> mImgMap = new HashMap<String, ArrayList<String>>();//key:图片类型

	private GridView mGridView;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_hotel_detail_picture_group);
		initView();
		initData();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		mGridView = (GridView) findViewById(R.id.grid_view);
		mGridView.setOnItemClickListener(this);
		mHotelImageInfoList = getIntent().getExtras().getParcelableArrayList(
				"imageList");
		mTitleBar.setTitle("共" + mHotelImageInfoList.size() + "张");
	}

	/**
	 * 对图片进行分组
	 */
	private void initData() {
		int size = mHotelImageInfoList.size();
		for (int i = 0; i < size; i++) {
			String imageType = mHotelImageInfoList.get(i).imageType;
			// Example: types A, B, A give mImageType [A, B], with A holding the first and third
			// URLs and B the second.
			if (mImgMap.containsKey(imageType)) {
				mImgMap.get(imageType).add(mHotelImageInfoList.get(i).imageUrl);
			} else {
				mImageType.add(imageType);
				ArrayList<String> imageList = new ArrayList<String>();
				imageList.add(mHotelImageInfoList.get(i).imageUrl);
				mImgMap.put(imageType, imageList);
			}
		}

		PictureGroupAdapter adapter = new PictureGroupAdapter(
				mContext, mImageType, mImgMap);
		mGridView.setAdapter(adapter);
	}

	/**
	 * 选择GridView表格的子项监听事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The pager reads this list back as a string list under the same "imageList" key.
		bundle.putStringArrayList("imageList",
				mImgMap.get(mImageType.get(position)));
		qStartActivity(HotelDetailPictureActivity.class, bundle);
	}

}
