/*
 * Shows a pickable list of railway cities for either the start or the destination slot, and
 * returns the chosen city as a serializable "city" entry through qSetResult. initView reads the
 * intent extras and wires the views, and onResume calls initData. initData loads cities from
 * RailwayCityDatabasesImpl, groups them into sections by first pinyin letter with history and hot
 * sections in front, and binds the pinned-header list and the letter bar. Typing in the search box
 * swaps the grouped list for a filtered search list. The location view reports a located city
 * through successLocation and is started and stopped with the activity lifecycle.
 */
package com.na517.railway;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.RailwayCity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.CopyUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.RailwayCityListAdapter;
import com.na517.util.adapter.RailwayCitySearchListAdapter;
import com.na517.util.db.RailwayCityDatabases;
import com.na517.util.db.RailwayCityDatabasesImpl;
import com.na517.view.BladeView;
import com.na517.view.OnSelectedListener;
import com.na517.view.PinnedHeaderListView;
import com.na517.view.RailwayCityLocationView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RailwayCityListActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener, RailwayCityLocationView.OnSuccessLocation {
	/**
	 * Applied to the upper-cased first pinyin character; a city whose character fails it gets no
	 * entry in mMap, so it never appears under a section header or in mIndexer.
	 */
	private static final String FORMAT = "^[a-z,A-Z].*$";
	private List<RailwayCity> mCityList, mHistoryCityList, mHotCityList,
			mSearchCityList;
	EditText mSearchEditText;
	private ImageButton mClearSearchBtn;
	private View mCityContainer;
	private View mSearchContainer;
	private RailwayCityLocationView mLocationView;
	private BladeView mLetter;
	PinnedHeaderListView mCityListView;
	private ListView mSearchListView;
	RailwayCityListAdapter mCityAdapter;
	RailwayCitySearchListAdapter mSearchCityAdapter;
	/**
	 * Section titles in display order: an optional 历史, then 热门, then the sorted first letters;
	 * index-aligned with mPositions.
	 */
	private List<String> mSections;
	/**
	 * Maps each section title to the cities listed under it; the 历史 and 热门 entries are the same
	 * list objects the database calls returned.
	 */
	private Map<String, List<RailwayCity>> mMap;
	/**
	 * Start row of each section, index-aligned with mSections and computed at the end of
	 * prepareCityList.
	 */
	private List<Integer> mPositions;
	/**
	 * Maps a section title to its start row, so the letter bar can jump the list to that section.
	 */
	Map<String, Integer> mIndexer;
	private RailwayCityDatabases mDb;
	/**
	 * Fetched in initData, so it stays null until the first onResume.
	 */
	InputMethodManager mInputMethodManager;
	String mStartCityName; // 起始城市
	private String mEndCityName; // 目的地
	/**
	 * Read from the cityTypeNumber extra; only 1 and 2 change the header styling and the same-city
	 * check, and any other value leaves both untouched.
	 */
	int mCityType = 1;	// 1start; 2end
	private RailwayCity mLocationCity; // 定位的城市
	RailwayCity mResulteStartCity; // 最终允许选择的起始城市

	private RelativeLayout mLayoutStartCity;
	private RelativeLayout mLayoutEndCity;
	private TextView mTextStartCity;
	private TextView mTextEndCity;
	private ImageView mImgStartCity;
	private ImageView mImgEndCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_railway_city_list);
		initView();
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		// The cityType extra is used as a string resource id for the title, while cityTypeNumber
		// below carries the 1 or 2 mode.
		mTitleBar.setTitle(getResources().getString(bundle.getInt("cityType")));
		mStartCityName = bundle.getString("startCity");
		mEndCityName = bundle.getString("endCity");
		mCityType = bundle.getInt("cityTypeNumber");
		mSearchEditText = (EditText) findViewById(R.id.search_edit);
		mSearchEditText.addTextChangedListener(this);
		mClearSearchBtn = (ImageButton) findViewById(R.id.ib_clear_text);
		mClearSearchBtn.setOnClickListener(this);
		mCityContainer = findViewById(R.id.city_content_container);
		mSearchContainer = findViewById(R.id.search_content_container);

		mCityListView = (PinnedHeaderListView) findViewById(R.id.citys_list);
		mCityListView.setVisibility(View.VISIBLE);
		mCityListView.setEmptyView(findViewById(R.id.citys_list_empty));

		mLocationView = (RailwayCityLocationView) findViewById(R.id.location_current_city);
		mLocationView.setOnSuccessLocation(this);
		mLocationView.setOnClickListener(this);

		mLetter = (BladeView) findViewById(R.id.citys_bladeview);
		mLetter.setOnItemClickListener(new OnSelectedListener() {

			@Override
			public void onSelected(String s) {
				// A letter with no section in mIndexer is ignored, so tapping it leaves the list
				// where it is.
				if (mIndexer.get(s) != null) {
					mCityListView.setSelection(mIndexer.get(s));
				}
			}
		});

		mSearchListView = (ListView) findViewById(R.id.search_list);
		mSearchListView.setEmptyView(findViewById(R.id.search_empty));
		mSearchContainer.setVisibility(View.GONE);
		mSearchListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the search results hides the keyboard; returning false lets the
				// list still scroll and handle clicks.
				mInputMethodManager.hideSoftInputFromWindow(
						mSearchEditText.getWindowToken(), 0);
				return false;
			}
		});
		
		mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// 终点
				// mResulteStartCity is set only after this check, so backCityData never returns a
				// city that this toast rejected.
				if (mCityType == 2 && mCityAdapter.getItem(position).cityName.equals(mStartCityName)) {
					ToastUtil.showMessage(mContext, "出发车站和到达车站不能一样，请重新选择");
				} else {
					mResulteStartCity = mCityAdapter.getItem(position);
					bundle.putSerializable("city", mCityAdapter.getItem(position));
					qSetResult(bundle);
				}
			}
		});

		mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// 终点
				if (mCityType == 2 && mSearchCityAdapter.getItem(position).cityName.equals(mStartCityName)) {
					ToastUtil.showMessage(mContext, "出发车站和到达车站不能一样，请重新选择");
				} else {
					bundle.putSerializable("city", mSearchCityAdapter.getItem(position));
					qSetResult(bundle);
				}
			}
		});
		
		mLayoutStartCity = (RelativeLayout) findViewById(R.id.railway_city_layout_start);
		mLayoutEndCity = (RelativeLayout) findViewById(R.id.railway_city_layout_end);
		mTextStartCity = (TextView) findViewById(R.id.railway_city_text_start);
		mTextEndCity = (TextView) findViewById(R.id.railway_city_text_end);
		mImgStartCity = (ImageView) findViewById(R.id.railway_city_img_start);
		mImgEndCity = (ImageView) findViewById(R.id.railway_city_img_end);
		mLayoutStartCity.setOnClickListener(this);
		mLayoutEndCity.setOnClickListener(this);
		// Both slot labels show the names passed in, whatever the mode; which slot looks active is
		// set later in initData.
		mTextStartCity.setText(mStartCityName);
		mTextEndCity.setText(mEndCityName);
	}

	private void initData() {
		// Runs on every onResume, so the lists, sections and adapter are rebuilt from the database
		// each time the screen comes back to the front; any exception is printed and reported
		// instead of being rethrown.
		try {
			mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			initCityList();
			mCityAdapter = new RailwayCityListAdapter(mContext, mCityList, mMap, mSections, mPositions);
			// Mode 1 highlights the start slot and marks the start city in the adapter; mode 2
			// does the same for the destination slot.
			if (mCityType == 1) {
				mLayoutStartCity.setBackgroundResource(R.drawable.city_choice_shape_sel);
				mLayoutEndCity.setBackgroundResource(R.drawable.city_choice_shape_normal);
				mImgStartCity.setImageResource(R.drawable.city_start);
				mImgEndCity.setImageResource(R.drawable.city_end_sel);
				mTextStartCity.setTextColor(getResources().getColor(R.color.white));
				mTextEndCity.setTextColor(getResources().getColor(R.color.font_minor_color));
				mCityAdapter.setmNowChoiceCity(mStartCityName);
			} else if (mCityType == 2) {
				mLayoutStartCity.setBackgroundResource(R.drawable.city_choice_shape_normal);
				mLayoutEndCity.setBackgroundResource(R.drawable.city_choice_shape_sel);
				mTextStartCity.setTextColor(getResources().getColor(R.color.font_minor_color));
				mTextEndCity.setTextColor(getResources().getColor(R.color.white));
				mImgStartCity.setImageResource(R.drawable.city_start_sel);
				mImgEndCity.setImageResource(R.drawable.city_end);
				mCityAdapter.setmNowChoiceCity(mEndCityName);
			}
			mImgStartCity.invalidate();
			mImgEndCity.invalidate();
			mCityListView.setAdapter(mCityAdapter);
			// The adapter also serves as scroll listener for the pinned header view set on the
			// next line.
			mCityListView.setOnScrollListener(mCityAdapter);
			mCityListView.setPinnedHeaderView(LayoutInflater.from(mContext).inflate(
					R.layout.search_city_list_group_item, mCityListView, false));
			mLetter.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			TotalUsaAgent.onException(mContext, e);
		}
	}

	private void initCityList() {
		// Fresh collections on each call, so repeated onResume calls do not add sections,
		// positions or cities a second time.
		mCityList = new ArrayList<RailwayCity>();
		mSections = new ArrayList<String>();
		mMap = new HashMap<String, List<RailwayCity>>();
		mPositions = new ArrayList<Integer>();
		mIndexer = new HashMap<String, Integer>();
		mDb = new RailwayCityDatabasesImpl(mContext);
		prepareCityList();
	}

	private boolean prepareCityList() {
		mSearchCityList = mDb.getAllRailCities();
		// mCityList is built from a CopyUtils.deepCopy of the database list, and the history and
		// hot entries are appended to it later; the search adapter works from mSearchCityList
		// instead.
		mCityList = (List<RailwayCity>) CopyUtils.deepCopy(mSearchCityList);
		for (RailwayCity city : mCityList) {
			// An empty pinyin makes substring throw here, and the catch in initData reports it.
			String firstName = city.pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
			if (firstName.matches(FORMAT)) {
				if (mSections.contains(firstName)) {
					mMap.get(firstName).add(city);
				} else {
					mSections.add(firstName);
					List<RailwayCity> list = new ArrayList<RailwayCity>();
					list.add(city);
					mMap.put(firstName, list);
				}
			}
		}
		// Sorting happens before 历史 and 热门 are inserted at the front, so those two stay first
		// instead of being ordered among the letters.
		Collections.sort(mSections);
		mHistoryCityList = mDb.getHistoryRailWayCities();
		// A null or empty history gives only a 热门 section at index 0; a non-empty history puts 历史
		// at 0 and 热门 at 1.
		if (mHistoryCityList != null) {
			if (mHistoryCityList.size() == 0) {
				mSections.add(0, "热门");
				mHotCityList = mDb.getHotRailwayCities();
				mMap.put("热门", mHotCityList);
				mCityList.addAll(mHotCityList);
			} else {
				mSections.add(0, "历史");
				mMap.put("历史", mHistoryCityList);
				mCityList.addAll(mHistoryCityList);
				mSections.add(1, "热门");
				mHotCityList = mDb.getHotRailwayCities();
				mMap.put("热门", mHotCityList);
				mCityList.addAll(mHotCityList);
			}
		} else {
			mSections.add(0, "热门");
			mHotCityList = mDb.getHotRailwayCities();
			mMap.put("热门", mHotCityList);
			mCityList.addAll(mHotCityList);
		}

		// Example: sections 历史, 热门, A, B whose first three hold 2, 5 and 10 cities get start rows
		// 0, 2, 7 and 17, stored in both mIndexer and mPositions.
		int position = 0;
		for (int i = 0; i < mSections.size(); i++) {
			mIndexer.put(mSections.get(i), position);
			mPositions.add(position);
			position += mMap.get(mSections.get(i)).size();
		}

		return true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A new adapter over the full search list is made on every text change, so each filter
		// starts from all cities and not from the previous result.
		mSearchCityAdapter = new RailwayCitySearchListAdapter(mContext, mSearchCityList);
		mSearchListView.setAdapter(mSearchCityAdapter);
		mSearchListView.setTextFilterEnabled(true);
		// Results show only for a non-empty query with at least one city loaded; an empty query
		// restores the grouped list and hides the clear button.
		if (mSearchCityList.size() >= 1 && !TextUtils.isEmpty(s)) {
			mClearSearchBtn.setVisibility(View.VISIBLE);
			mCityContainer.setVisibility(View.INVISIBLE);
			mSearchContainer.setVisibility(View.VISIBLE);
			mSearchCityAdapter.getFilter().filter(s);
		} else {
			mCityContainer.setVisibility(View.VISIBLE);
			mSearchContainer.setVisibility(View.INVISIBLE);
			mClearSearchBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_current_city:
			// When no city has been located yet, the tap only sends the 281 statistics event.
			if (mLocationCity != null) {
				Bundle bundle = new Bundle();
				// 终点
				if (mCityType == 2 && mLocationCity.cityName.equals(mStartCityName)) {
					ToastUtil.showMessage(mContext, "出发车站和到达车站不能一样，请重新选择");
					break;
				}
				bundle.putSerializable("city", mLocationCity);
				qSetResult(bundle);
			}
			// 添加统计
			TotalUsaAgent.onClick(mContext, "281", null);
			break;
		case R.id.ib_clear_text:
			// Setting empty text fires onTextChanged, which switches back to the grouped list; the
			// 280 event is sent even if the box was already empty.
			if (!TextUtils.isEmpty(mSearchEditText.getText().toString())) {
				mSearchEditText.setText("");
				mInputMethodManager.hideSoftInputFromWindow(
						mSearchEditText.getWindowToken(), 0);
			}
			// 添加统计
			TotalUsaAgent.onClick(mContext, "280", null);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Location starts on every onStart and is stopped again in onStop.
		mLocationView.startLocation();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the location started in onStart; onDestroy calls stopLocation again as well.
		mLocationView.stopLocation();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocationView.stopLocation();
	}

	@Override
	public void successLocation(RailwayCity city) {
		// The city is only stored here; it is returned later, when the location view is clicked.
		mLocationCity = city;
	}
	
	@Override
	public void leftBtnClick() {
		// When backCityData posts a result, the default title-bar back handling is skipped.
		if (!backCityData()) {
			super.leftBtnClick();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumes the back key only when backCityData posted a result; otherwise normal back
			// handling runs.
			if (backCityData()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private boolean backCityData() {
		boolean isBack = false;
		// Only destination mode with a city already picked from the main list replays that city as
		// the result; in start mode this always returns false.
		if (mCityType == 2) {
			if (mResulteStartCity != null) {
				isBack = true;
				Bundle bundle = new Bundle();
				bundle.putSerializable("city", mResulteStartCity);
				qSetResult(bundle);
			}
		}
		return isBack;
	}
}
