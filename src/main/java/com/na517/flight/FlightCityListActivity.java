/*
 * Lets the user pick a departure city and then an arrival city for a flight search. Picks can come
 * from an indexed list built from the local city database, from a live search over the same data,
 * or from the located current city. onCreate reads the intent extras in initView and then builds
 * the sections and adapter in initData. The field mCityType holds the shared mode: a pick in start
 * mode stores mResulteStartCity and switches to end mode. A pick in end mode rejects a city whose
 * name equals the start city, then returns "city" and, when a start was picked here, "cityEnd"
 * through qSetResult.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import com.na517.R;
import com.na517.model.response.City;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.CopyUtils;
import com.na517.util.adapter.CityListAdapter;
import com.na517.util.adapter.CitySearchAdapter;
import com.na517.util.db.Database;
import com.na517.util.db.DatabaseImpl;
import com.na517.view.BladeView;
import com.na517.view.LocationView;
import com.na517.view.OnSelectedListener;
import com.na517.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Activity:机票城市选择页面
 *
 */
@SuppressLint({"NewApi", "ShowToast"})
public class FlightCityListActivity extends BaseActivity implements TextWatcher, View.OnClickListener, LocationView.OnSuccessLocation {
	// A section title is kept only when it matches this pattern, meaning its first character is in
	// the class a-z, A-Z or comma; other initials, such as digits, get no section and their cities
	// appear under no letter.
	private static  final String FORMAT="^[a-z,A-Z].*$";

	/** 出发城市 */
	public static final int TYPE_START_CITY = 1;
	/** 到达城市 */
	public static final int TYPE_END_CITY = 2;

	/** 搜索框  */
	EditText mSearchEditText;
	/** 输入法管理器 */
	InputMethodManager mInputMethodManager;
	/** 按钮:清除搜索框中的文字 */
	private ImageButton mClearSearchBtn;
	/** View:城市界面 */
	private View mCityContainer;
	/** View:搜索界面 */
	private View mSearchContainer;
	/** City列表 */
	PinnedHeaderListView mCityListView;
	/** 城市适配器 */
	private CityListAdapter mCityAdapter;
	/** 位置:(当前城市) */
	private LocationView mLocationView;
	/** 位置城市  */
	private City mLocationCity;

	/** 搜索城市ListView */
	private ListView mSearchListView;
	/** 所有城市list */
	private List<City> mCityList;
	/** 热门城市list */
	private List<City> mHotCityList;
	/** 历史城市 */
	private List<City> mHistoryCityList;
	/** 本地数据库查询出来的数据 */
	private List<City> mSearchCityList;
	// Section titles in display order: "历史" when there is history, then "热门", then the sorted
	// initials.
	private List<String> mSections;
	// Starting offset of each section, kept parallel to mSections.
	private List<Integer> mPositions;

	// Maps a section title to the same offset as mPositions; the BladeView handler uses it to jump
	// the list.
	Map<String, Integer> mIndexer;
	// Maps a section title to the cities in that section; the history and hot lists are stored
	// exactly as the database returns them.
	private Map<String, List<City>> mMap;
	/** Indexer */
	private BladeView mLetter;

	/** 已选中的出发城市 */
	private City mResulteStartCity;

	/** 出发城市名字 */
	private String mStartCityName;
	/** 到达城市名字 */
	private String mEndCityName;
	
	// These start and end text, layout and icon views form two tabs; the active tab gets the sel
	// background and white text.
	private TextView mTextStartCity;
	
	private TextView mTextEndCity;
	
	private RelativeLayout mLayoutStartCity;
	
	private RelativeLayout mLayoutEndCity;
	
	private ImageView mImgStartCity;
	
	private ImageView mImgEndCity;
	
	/** 1:出发城市 2:到达城市 */
	private int mCityType = TYPE_START_CITY ;

	/** 搜索适配器 */
	CitySearchAdapter mSearchCityAdapter;
	/** 本地存放城市的数据库 */
	private Database mDb;

	// initView must run before initData, because initData styles the tab views and fills the list
	// view that initView looks up.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_city_list);
		initView();
		initData();
	}
	/**
	 * 初始化VIEW
	 */
	@SuppressLint("CutPasteId")
	private void initView() {
		// The extras must be present, since a null bundle throws on the next line; "cityType" is
		// read as a string resource id for the title.
		Bundle mBundle = getIntent().getExtras();

		mTitleBar.setTitle(getResources().getString(
				mBundle.getInt("cityType")));

		mStartCityName = mBundle.getString("startCity");
		mEndCityName = mBundle.getString("endCity");
		// "cityTypeNumber" sets the initial mode, which is expected to be TYPE_START_CITY or
		// TYPE_END_CITY.
		mCityType = mBundle.getInt("cityTypeNumber");

		// 搜索输入框事件
		mSearchEditText = (EditText) findViewById(R.id.search_edit);
		// Every edit reaches onTextChanged, which rebuilds and filters the search adapter.
		mSearchEditText.addTextChangedListener(FlightCityListActivity.this);
		// 清除搜索框字符
		mClearSearchBtn = (ImageButton) findViewById(R.id.ib_clear_text);
		mClearSearchBtn.setOnClickListener(this);
		// 城市和搜索的容器
		mCityContainer = findViewById(R.id.city_content_container);
		mSearchContainer = findViewById(R.id.search_content_container);
		// 城市列表
		mCityListView = (PinnedHeaderListView) findViewById(R.id.citys_list);
		mCityListView.setEmptyView(findViewById(R.id.citys_list_empty));
		// 定位城市
		mLocationView = (LocationView) findViewById(R.id.location_current_city);
		// successLocation only stores the city; a click on this view is then handled in onClick as
		// a pick.
		mLocationView.setOnSuccessLocation(this);
		mLocationView.setOnClickListener(this);

		// 字母索引
		mLetter = (BladeView) findViewById(R.id.citys_bladeview);
		mLetter.setOnItemClickListener(new OnSelectedListener() {
			@Override
			public void onSelected(String letter) {
				// Letters with no cities have no mIndexer entry and are ignored.
				if (mIndexer.get(letter) != null) {
					mCityListView.setSelection(mIndexer.get(letter));
				}
			}
		});

		// 搜索的城市列表
		mSearchListView = (ListView) findViewById(R.id.search_list);
		mSearchListView.setEmptyView(findViewById(R.id.search_empty));
		// The search container stays hidden until onTextChanged sees non-empty text.
		mSearchContainer.setVisibility(View.GONE);
		// 触摸搜索列表时隐藏输入法
		mSearchListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mInputMethodManager.hideSoftInputFromWindow(
						mSearchEditText.getWindowToken(), 0);
				// Returning false lets the list still scroll and receive item clicks after the
				// keyboard is hidden.
				return false;
			}
		});

		mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			@SuppressLint("InlinedApi")@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle mBundle = new Bundle();
				// A start pick is remembered, the tabs flip to end mode, and the adapter
				// highlights the arrival name passed in.
				if(mCityType == TYPE_START_CITY){
					mResulteStartCity = mCityAdapter.getCity(position);
					Toast.makeText(mContext, "请您选择到达城市", 2500).show();
					
					setTitleBarTitle(R.string.flight_end_city_string);
					mTextStartCity.setText(mResulteStartCity.cname);
					
					mLayoutStartCity.setBackgroundResource(R.drawable.city_choice_shape_normal);
					mLayoutEndCity.setBackgroundResource(R.drawable.city_choice_shape_sel);
					mTextStartCity.setTextColor(getResources().getColor(R.color.font_minor_color));
					mTextEndCity.setTextColor(getResources().getColor(R.color.white));
					mImgStartCity.setImageResource(R.drawable.city_start_sel);
					mImgEndCity.setImageResource(R.drawable.city_end);
					
					mCityAdapter.setSelectedCity(mEndCityName);
					mCityAdapter.notifyDataSetChanged();
					// The mode switches last, so the next tap is treated as an arrival pick.
					mCityType = TYPE_END_CITY;
				}else if(mCityType == TYPE_END_CITY){
					// The end tab shows the tapped name even when the check below rejects it.
					mTextEndCity.setText(mCityAdapter.getCity(position).cname);
					// Example: with start A picked here, tapping a city named A only shows the
					// toast; tapping B returns "city"=A and "cityEnd"=B.
					if(mResulteStartCity != null){
						City endCity = mCityAdapter.getCity(position);
						if(endCity.cname.equals(mResulteStartCity.cname)){
							Toast.makeText(mContext, "出发城市不能和到达城市一致", 2000).show();
							return;
						}
						mBundle.putSerializable("city", mResulteStartCity);
						mBundle.putSerializable("cityEnd", endCity);
					}else{
						// With no start picked on this screen, the check uses the intent's start
						// name, and only the arrival is returned, under "city"; a caller tells the
						// two cases apart by whether "cityEnd" exists.
						if(mStartCityName.equals(mCityAdapter.getCity(position).cname)){
							Toast.makeText(mContext, "出发城市不能和到达城市一致", 2000).show();
							return;
						}
						mBundle.putSerializable("city", mCityAdapter.getCity(position));
					}
					qSetResult(mBundle);
				}
			}
		});
		// In start mode a search pick is returned at once as "city", without switching to end mode
		// as a list tap does.
		mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle mBundle = new Bundle();
				City city = mSearchCityAdapter.getCity(position);
				// In end mode a search result is checked and returned as a list tap is: with a start
				// city picked here, "city" is that start city and "cityEnd" the result.
				if(mCityType == TYPE_END_CITY){
					// Falls back to the start name from the intent when no start city was picked
					// on this screen.
					String startName = mResulteStartCity != null ? mResulteStartCity.cname : mStartCityName;
					if(city.cname.equals(startName)){
						Toast.makeText(mContext, "出发城市不能和到达城市一致", 2000).show();
						return;
					}
					if(mResulteStartCity != null){
						mBundle.putSerializable("cityEnd", city);
						city = mResulteStartCity;
					}
				}
				mBundle.putSerializable("city", city);
				qSetResult(mBundle);
			}
		});

		// These tab views are looked up here, and initData then applies the initial styling to
		// them.
		mLayoutStartCity = (RelativeLayout) findViewById(R.id.flight_city_layout_start);
		mLayoutEndCity = (RelativeLayout) findViewById(R.id.flight_city_layout_end);
		mTextStartCity = (TextView) findViewById(R.id.flight_city_text_start);
		mTextEndCity = (TextView) findViewById(R.id.flight_city_text_end);
		mImgStartCity = (ImageView) findViewById(R.id.flight_city_img_start);
		mImgEndCity = (ImageView) findViewById(R.id.flight_city_img_end);
	}



	/**
	 * Init
	 */
	@SuppressLint("NewApi")
	private void initData() {
		// Any exception during data setup goes to TotalUsaAgent.onException, and the screen keeps
		// whatever was set up before the failure.
		try {
			mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			// Builds mCityList, mMap, mSections and mPositions, which the adapter below needs.
			initCityList();
			// 载入展示的城市列表
			mCityAdapter = new CityListAdapter(mContext, mCityList, mMap,
					mSections, mPositions);

			mTextStartCity.setText(mStartCityName);
			mTextEndCity.setText(mEndCityName);
			// The tab styling follows the mode; any mode value other than 1 or 2 leaves the layout
			// defaults and no selected city.
			if(mCityType == TYPE_START_CITY ){
				mLayoutStartCity.setBackgroundResource(R.drawable.city_choice_shape_sel);
				mLayoutEndCity.setBackgroundResource(R.drawable.city_choice_shape_normal);
				mImgStartCity.setImageResource(R.drawable.city_start);
				mImgEndCity.setImageResource(R.drawable.city_end_sel);
				mTextStartCity.setTextColor(getResources().getColor(R.color.white));
				mTextEndCity.setTextColor(getResources().getColor(R.color.font_minor_color));
				mCityAdapter.setSelectedCity(mStartCityName);
			}else if(mCityType == TYPE_END_CITY){
				mLayoutStartCity.setBackgroundResource(R.drawable.city_choice_shape_normal);
				mLayoutEndCity.setBackgroundResource(R.drawable.city_choice_shape_sel);
				mTextStartCity.setTextColor(getResources().getColor(R.color.font_minor_color));
				mTextEndCity.setTextColor(getResources().getColor(R.color.white));
				mImgStartCity.setImageResource(R.drawable.city_start_sel);
				mImgEndCity.setImageResource(R.drawable.city_end);
				mCityAdapter.setSelectedCity(mEndCityName);
			}
			mImgStartCity.invalidate();
			mImgEndCity.invalidate();
			mCityListView.setAdapter(mCityAdapter);
			// The adapter also receives the list's scroll events.
			mCityListView.setOnScrollListener(mCityAdapter);
			// The pinned header is inflated from the group item layout with the list as parent,
			// but it is not attached to it.
			mCityListView.setPinnedHeaderView(LayoutInflater.from(mContext)
					.inflate(R.layout.search_city_list_group_item,
							mCityListView, false));

			mLetter.setVisibility(View.VISIBLE);
		} catch (Exception e) {
            TotalUsaAgent.onException(mContext, e);
		}

	}

	/**
	 * 获取cityList
	 */
	private void initCityList(){
		// All index collections are recreated, so the sections are rebuilt from empty on each
		// call.
		mCityList = new ArrayList<City>();
		mSections = new ArrayList<String>();
		mMap = new HashMap<String, List<City>>();
		mPositions = new ArrayList<Integer>();
		mIndexer = new HashMap<String, Integer>();

		mDb = new DatabaseImpl(mContext);
		prepareCityList();
	}

	/**
	 * 初始化CityList //query all city
	 */
	private boolean prepareCityList() {
	    // 取得 城市数据
        mSearchCityList = mDb.getInternalCities();
	    // 深拷贝
	    mCityList = (List<City>) CopyUtils.deepCopy(mSearchCityList);
	    //对mCityList set title
        for ( City city : mCityList ){
			//取第一个拼音字符
        	String  title = city.qyp.substring(0, 1).toUpperCase(Locale.getDefault());
        	// Example: qyp values "beijing", "baoding" and "shanghai" give titles B, B and S, so
        	// mSections becomes [B, S], with B holding two cities and S one.
        	if(title.matches(FORMAT)){
        		if (mSections.contains(title)){
        			// get cannot return null here, because a title is always added to mSections
        			// and mMap together.
        			mMap.get(title).add(city);
        			continue;
        		}
        		mSections.add(title);
        		List<City> list = new ArrayList<City>();
        		list.add(city);
        		mMap.put(title, list);
        	}
		}
		// The letters are sorted before the history and hot titles are inserted at index 0 and 1,
		// so those two stay on top.
		Collections.sort(mSections);
		// 取得 历史 数据，添加到列表顶部
		mHistoryCityList = mDb.getHistoryCities();
		if (! (0 == mHistoryCityList.size())) {
			mSections.add(0, "历史");
			mMap.put("历史", mHistoryCityList);
			// The history and hot cities are appended after the letter cities in mCityList.
			mCityList.addAll(mHistoryCityList);

			mSections.add(1, "热门");
			// 获取 热门 数据
			mHotCityList = mDb.getHotCities();
			mMap.put("热门", mHotCityList);
			// 热门 添加到 历史之后
			mCityList.addAll(mHotCityList);
		} else {
			// 无历史时 第 0 位为 热门
			mSections.add(0, "热门");
			// 取得 热门数据列表
			mHotCityList = mDb.getHotCities();
			mMap.put("热门", mHotCityList);
			// 热门 加入 城市列表
			mCityList.addAll(mHotCityList);

		}
		// Example: with 2 history, 8 hot, 2 B and 1 S cities, the sections [历史, 热门, B, S] get
		// offsets [0, 2, 10, 12], which go into both mPositions and mIndexer.
		int position = 0;
		for (int i = 0; i < mSections.size(); i++){
			 mIndexer.put(mSections.get(i), position);// 存入map中，key为首字母字符串
			 mPositions.add(position);// 首字母在list中位置
			 position += mMap.get(mSections.get(i)).size();// 这个首字母下面一共有多少item
		}
		return true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * 输入框内容有改变
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		//搜索适配
		mSearchCityAdapter = new CitySearchAdapter(mContext, mSearchCityList);
		// A new adapter over the full database list is made on every keystroke, and the filter
		// below narrows it to the current text.
		mSearchListView.setAdapter(mSearchCityAdapter);
		mSearchListView.setTextFilterEnabled(true);

		// The search view shows only when there is data and the text is non-empty; clearing the
		// text returns to the city list.
		if (mSearchCityList.size() >= 1 && !TextUtils.isEmpty(s) ) {
			mClearSearchBtn.setVisibility(View.VISIBLE);
			// INVISIBLE, unlike GONE, keeps the container's space in the layout.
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

	/**
	 * 界面事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_current_city:
				// Nothing happens until successLocation has delivered a city; after that, a click
				// follows the same start and end flow as a list tap.
				if (mLocationCity != null) {
					Bundle mBundle = new Bundle();
					if(mCityType == TYPE_START_CITY){
						mResulteStartCity = mLocationCity;
						Toast.makeText(mContext, "请您选择到达城市", 2500).show();
						
						setTitleBarTitle(R.string.flight_end_city_string);
						mTextStartCity.setText(mResulteStartCity.cname);
						
						mLayoutStartCity.setBackgroundResource(R.drawable.city_choice_shape_normal);
						mLayoutEndCity.setBackgroundResource(R.drawable.city_choice_shape_sel);
						mTextStartCity.setTextColor(getResources().getColor(R.color.font_minor_color));
						mTextEndCity.setTextColor(getResources().getColor(R.color.white));
						mImgStartCity.setImageResource(R.drawable.city_start_sel);
						mImgEndCity.setImageResource(R.drawable.city_end);
						
						mCityAdapter.setSelectedCity(mEndCityName);
						mCityAdapter.notifyDataSetChanged();
						mCityType = TYPE_END_CITY;
					}else if(mCityType == TYPE_END_CITY){
						mTextEndCity.setText(mLocationCity.cname);
						if(mResulteStartCity != null){

							City endCity = mLocationCity;
							if(endCity.cname.equals(mResulteStartCity.cname)){
								Toast.makeText(mContext, "出发城市不能和到达城市一致", 2000).show();
								return;
							}
							mBundle.putSerializable("city", mResulteStartCity);
							mBundle.putSerializable("cityEnd", endCity);
						}else{
							if(mStartCityName.equals(mLocationCity.cname)){
								Toast.makeText(mContext, "出发城市不能和到达城市一致", 2000).show();
								return;
							}
							mBundle.putSerializable("city", mLocationCity);
						}
						qSetResult(mBundle);
					}
				}
			break;
		case R.id.flight_city_layout_start:
				// Switching back to start mode keeps mResulteStartCity; a later start pick
				// overwrites it.
				if(mCityType == TYPE_END_CITY){
					mLayoutStartCity.setBackgroundResource(R.drawable.city_choice_shape_sel);
					mLayoutEndCity.setBackgroundResource(R.drawable.city_choice_shape_normal);
					mImgStartCity.setImageResource(R.drawable.city_start);
					mImgEndCity.setImageResource(R.drawable.city_end_sel);
					mTextStartCity.setTextColor(getResources().getColor(R.color.white));
					mTextEndCity.setTextColor(getResources().getColor(R.color.font_minor_color));
					mCityAdapter.setSelectedCity(mStartCityName);
					mCityAdapter.notifyDataSetChanged();
					
					setTitleBarTitle(R.string.flight_start_city_string);
					
					mCityType = TYPE_START_CITY;
				}
			break;
		case R.id.flight_city_layout_end:
				if(mCityType == TYPE_START_CITY ){
					setTitleBarTitle(R.string.flight_end_city_string);
					// The start tab text returns to the intent's name, even if a start city was
					// picked here, and mResulteStartCity is kept.
					mTextStartCity.setText(mStartCityName);
					mLayoutStartCity.setBackgroundResource(R.drawable.city_choice_shape_normal);
					mLayoutEndCity.setBackgroundResource(R.drawable.city_choice_shape_sel);
					mTextStartCity.setTextColor(getResources().getColor(R.color.font_minor_color));
					mTextEndCity.setTextColor(getResources().getColor(R.color.white));
					mImgStartCity.setImageResource(R.drawable.city_start_sel);
					mImgEndCity.setImageResource(R.drawable.city_end);
					mCityAdapter.setSelectedCity(mEndCityName);
					mCityAdapter.notifyDataSetChanged();
					mCityType = TYPE_END_CITY;
				}
			break;
		case R.id.ib_clear_text:
			// Setting empty text triggers onTextChanged, which hides the search view and the clear
			// button.
			if (!TextUtils.isEmpty(mSearchEditText.getText().toString())) {
				mSearchEditText.setText("");
				mInputMethodManager.hideSoftInputFromWindow(
						mSearchEditText.getWindowToken(), 0);
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Location runs only while the screen is in the foreground and is started again by
		// onResume.
		mLocationView.stopLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Location restarts on every resume and is stopped again in onPause.
		mLocationView.startLocation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Location is stopped again on destroy, in addition to onPause.
		mLocationView.stopLocation();
	}
	@Override
	public void successLocation(City city) {
		// Each new location replaces the previous one and is used on the next click of the
		// location view.
		mLocationCity = city;
	}

	@Override
	public void leftBtnClick() {
		// When backCityData has already returned the picked start city, the default back handling
		// is skipped.
		if (!backCityData()) {
			super.leftBtnClick();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the same rule as the title bar's left button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backCityData()) {
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 选择到达城市时返回已选的出发城市
	 */
	private boolean backCityData(){
		// A result is returned only in end mode after a start city has been picked here, and then
		// it carries just "city"; in every other case, the caller's default back handling runs.
		boolean flag = false;
		//只有为到达城市才回掉值
		if (mCityType == TYPE_END_CITY && mResulteStartCity != null) {
			Bundle mbBundle = new Bundle();
			mbBundle.putSerializable("city", mResulteStartCity);
			qSetResult(mbBundle);
			flag = true;
		}
		return flag;
	}
}
