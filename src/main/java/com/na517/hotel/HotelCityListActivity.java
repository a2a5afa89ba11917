/*
 * Shows a hotel city picker built from one list: history cities, then hot cities, then every
 * database city sorted by the first letter of its qyp, with searchKey holding each row's section
 * label. initData must run before initView, because initView wraps mList in the adapter. Location
 * runs in the background, and a successful fix fills the tappable position row. Choosing the
 * located city or a list row follows the same path: the city is written to the "hotel_search"
 * preferences, recorded as a history city, and returned under "city" through qSetResult. Typing
 * swaps in a prefix-filtered adapter over mAllCitys, and clearing the box restores the full list.
 */
package com.na517.hotel;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.HotelCity;
import com.na517.util.LocationUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.SPUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.HotelCityAdapter;
import com.na517.util.db.HotelCityDatabaseImpl;
import com.na517.view.SideBarView;
import com.na517.view.TextCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class HotelCityListActivity extends BaseActivity implements LocationUtils.LocationSuccessListener {

	private ListView mListView;
	private SideBarView mSideBar;
	private TextView mTitle;// 字母浮动条
	private EditText mClearEditText;
	private ImageButton mClearBtn;
	private TextView mPosition;// 当前定位位置
	private RelativeLayout mPositionLayout;// 定位位置布局
	private Button mRetryBtn;// 重试按钮
	private TextView mCatalog;// 字母

	private LocationUtils mLocationUtils;// 定位工具类
	/**
	 * City matched to the last location fix; it stays null until a lookup succeeds, and the
	 * position row ignores clicks while it is null.
	 */
	private HotelCity mCity;
	private HotelCity mParam;
	private HotelCityDatabaseImpl mDatabaseImpl;
	/**
	 * Backs the unfiltered adapter in the order history, hot, then alphabetical; the side bar and
	 * floating title need equal searchKey values to sit in adjacent rows.
	 */
	private ArrayList<HotelCity> mList;
	/**
	 * The search filter reads only this list, so a history or hot city never shows twice in the
	 * results.
	 */
	private ArrayList<HotelCity> mAllCitys;
	private HotelCityAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_city_list);
		initData();
		initView();
	}

	private void initData() {
		mDatabaseImpl = new HotelCityDatabaseImpl(mContext);
		mList = new ArrayList<HotelCity>();
		mAllCitys = new ArrayList<HotelCity>();

		ArrayList<HotelCity> historyCitys = mDatabaseImpl.getHistoryCities();
		if (historyCitys != null && !historyCitys.isEmpty()) {
			for (int i = 0; i < historyCitys.size(); i++) {
				historyCitys.get(i).searchKey = "历史";
			}
			mList.addAll(historyCitys);
		}

		ArrayList<HotelCity> hotCitys = mDatabaseImpl.getHotCities();
		if (hotCitys != null) {
			for (int i = 0; i < hotCitys.size(); i++) {
				hotCitys.get(i).searchKey = "热门";
			}
			mList.addAll(hotCitys);
		}

		// This replaces the empty list created above with the database result.
		mAllCitys = mDatabaseImpl.getAllCities();
		if (mAllCitys != null) {
			for (int i = 0; i < mAllCitys.size(); i++) {
				String pinyin = mAllCitys.get(i).qyp;
				// The section key is the first letter of qyp in upper case, so "beijing" gives
				// "B"; qyp must be non-empty.
				String sortString = pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);
				mAllCitys.get(i).searchKey = sortString.toUpperCase(Locale.ENGLISH);
			}
			// Collections.sort is stable, so cities with the same letter keep their database
			// order.
			Collections.sort(mAllCitys, new PinyinComparator());
			mList.addAll(mAllCitys);
		}
	}

	@SuppressLint("CutPasteId")
	private void initView() {
		// 实例化各种控件ID
		mListView = (ListView) findViewById(R.id.flight_city_list);
		mSideBar = (SideBarView) findViewById(R.id.flight_city_sidebar);
		mTitle = (TextView) findViewById(R.id.flight_city_catalog);
		mClearEditText = (EditText) findViewById(R.id.flight_city_new_edit_text);
		mPosition = (TextView) findViewById(R.id.flight_city_position_text);
		mPositionLayout = (RelativeLayout) findViewById(R.id.flight_city_position_layout);
		mRetryBtn = (Button) findViewById(R.id.flight_city_again_btn);
		mClearBtn = (ImageButton) findViewById(R.id.flight_city_new_delete);
		// Uses the same id as mTitle, so both fields point to one floating letter view; hiding
		// mCatalog while searching hides the scroll title too.
		mCatalog = (TextView) findViewById(R.id.flight_city_catalog);
		// 设置标题栏
		mTitleBar.setTitle("国内酒店");
		mPosition.bringToFront();

		// 设置右侧触摸监听
		mSideBar.setOnTouchingLetterChangedListener(new TextCallback() {
			@Override
			public void onResult(String s) {
				// 该字母首次出现的位置
				int position = mAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mListView.setSelection(position);
				}
			}
		});

		// 实例化适配器
		mAdapter = new HotelCityAdapter(mContext, mList, true);
		// startView registers listeners on views found above and sets the adapter created above,
		// so it has to run last.
		startView();
	}

	private void startView() {
		try {
			mLocationUtils = new LocationUtils();
			mLocationUtils.setOnLocationSuccess(this);
			// Location starts only when the network or GPS is available; otherwise the failure
			// state and retry button show at once.
			if (PhoneUtils.isNetworkConnected(mContext) || PhoneUtils.isGPSOPen()) {
				mLocationUtils.startLocation();
			} else {
				onLocationFail();
			}
		} catch (Exception e) {
			ToastUtil.showMessage(mContext, "定位失败");
		}

		// 定位城市 点击已定位城市选择该城市为入住城市
		mPositionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCity != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("city", mCity);

					// Saves the preferences and history before qSetResult returns the same city in
					// the bundle.
					saveCity(mCity);
					mDatabaseImpl.insertHistoryCity(mCity);
					// 返回搜索Activity 并将城市信息存入到SP缓存中
					qSetResult(bundle);
				}
			}
		});

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 隐藏输入键盘
				hideSoftInput(view.getWindowToken());
				// Reads from the list's current adapter, because filtering replaces it with a
				// separate HotelCityAdapter.
				mParam = (HotelCity) parent.getAdapter().getItem(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("city", mParam);

				saveCity(mParam);
				mDatabaseImpl.insertHistoryCity(mParam);
				// 返回搜索Activity 并将城市信息存入到SP缓存中
				qSetResult(bundle);
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Keeps the floating title in step with the top visible row and finds where the
				// next section begins.
				HotelCity city = (HotelCity) mAdapter.getItem(firstVisibleItem);
				mTitle.setText(city.searchKey);
				// 下一个不同section的position
				int nextSecPosition = -1;
				for (int i = firstVisibleItem + 1; i < mAdapter.getCount(); ++i) {
					HotelCity nextCity = (HotelCity) mAdapter.getItem(i);
					if (!nextCity.searchKey.equals(city.searchKey)) {
						nextSecPosition = i;
						break;
					}
				}
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mTitle.getLayoutParams();
				// The margin is reset on every scroll so the title drops back once a push ends.
				mlp.topMargin = 0;
				mTitle.setLayoutParams(mlp);
				// When the second visible row starts a new section, the title is pushed up by the
				// overlap. With a title height of 40 and a first-row bottom of 25, topMargin
				// becomes -15.
				if (nextSecPosition == firstVisibleItem + 1) {
					View childView = view.getChildAt(0);
					if (childView != null) {
						int titleHeight = mTitle.getHeight();
						int bottom = childView.getBottom();
						ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams) mTitle.getLayoutParams();
						if (bottom < titleHeight) {
							float pushedDistance = bottom - titleHeight;
							mlp2.topMargin = (int) pushedDistance;
							mTitle.setLayoutParams(mlp2);
						}
					}
				}
			}
		});

		// 清空输入框
		mClearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mClearEditText.setText("");
			}
		});

		// 按钮 重试重新定位
		mRetryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Puts a loading icon on the right of the position text; onLocationSuccess or
				// onLocationFail replaces it later.
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.base_loading_small_icon);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				mPosition.setCompoundDrawables(null, null, drawable, null);
				mPosition.setText("正在获取当前城市");

				mRetryBtn.setVisibility(View.GONE);
				try {
					if (PhoneUtils.isNetworkConnected(mContext) || PhoneUtils.isGPSOPen()) {
						mLocationUtils.startLocation();
					} else {
						onLocationFail();
					}
				} catch (Exception e) {
					ToastUtil.showMessage(mContext, "定位失败");
					onLocationFail();
				}
			}
		});

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Non-empty input hides the side bar, location row and letter title, which only
				// fit the sectioned full list.
				if (!TextUtils.isEmpty(s)) {// 当编辑框里面有内容的时候
					mSideBar.setVisibility(View.GONE);
					mPosition.setVisibility(View.GONE);
					mRetryBtn.setVisibility(View.GONE);
					mClearBtn.setVisibility(View.VISIBLE);
					mCatalog.setVisibility(View.GONE);
					// 过滤数据
					ArrayList<HotelCity> citys = new ArrayList<HotelCity>();
					for (HotelCity city : mAllCitys) {
						// Matches a prefix of qyp or jpy without regard to case, or a prefix of
						// cname with case kept; typing "be" matches qyp "beijing" after both are
						// upper-cased.
						if (city.qyp.toString().toUpperCase(Locale.ENGLISH).startsWith(s.toString().toUpperCase(Locale.ENGLISH))
								|| city.jpy.toString().toUpperCase(Locale.ENGLISH).startsWith(s.toString().toUpperCase(Locale.ENGLISH))
								|| city.cname.toString().startsWith(s.toString())) {
							citys.add(city);
						}
					}
					HotelCityAdapter adapter = new HotelCityAdapter(mContext, citys, false);
					mListView.setAdapter(adapter);
				} else {
					mSideBar.setVisibility(View.VISIBLE);
					mPosition.setVisibility(View.VISIBLE);
					mClearBtn.setVisibility(View.GONE);
					mCatalog.setVisibility(View.VISIBLE);
					// 当编辑框里面没有内容的时候就显示全部列表
					HotelCityAdapter adapter = new HotelCityAdapter(mContext, mList, true);
					mListView.setAdapter(adapter);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 定位成功返回坐标
	 * @param location 坐标经纬度
	 */
	@Override
	public void onLocationSuccess(BDLocation location) {
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_location);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mPosition.setCompoundDrawables(drawable, null, null, null);

		String name = location.getCity();
		// Drops a trailing city suffix from the located name so it can match the stored city name
		// in getCity.
		if (name.endsWith("市")) {
			name = name.substring(0, name.length() - 1);
		}
		mCity = mDatabaseImpl.getCity(name);
		// If no stored city matches, the position text keeps whatever it showed before.
		if (mCity != null && !StringUtils.isEmpty(mCity.cname)) {
			mPosition.setText(mCity.cname);
		}
	}

	@Override
	public void onLocationFail() {
		// Removes any loading or location icon before showing the failure text.
		mPosition.setCompoundDrawables(null, null, null, null);
		mPosition.setText("定位失败，请检查你的网络！");
		mRetryBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates so the listener is not called after the activity is gone.
		if (mLocationUtils != null) {
			mLocationUtils.stopLocation();
		}
	}

	/**
	 * 保存到SP缓存中
	 */
	private void saveCity(HotelCity city) {
		// Every selection overwrites the same keys in the "hotel_search" preferences file.
		SPUtils sp = new SPUtils(this, "hotel_search");
		sp.setValue("city_provinceID", city.provinceID);
		sp.setValue("city_cityID", city.cityID);
		sp.setValue("city_cname", city.cname);
		sp.setValue("city_shorthand", city.shorthand);
		sp.setValue("city_jpy", city.jpy);
		sp.setValue("city_qyp", city.qyp);

	}

	/**
	 * 隐藏输入键盘
	 * @param token 键盘token
	 */
	private void hideSoftInput(IBinder token) {
		// A null window token skips hiding the keyboard.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 比较类 用来排序
	 */
	public class PinyinComparator implements Comparator<HotelCity> {
		public int compare(HotelCity o1, HotelCity o2) {
			return o1.searchKey.compareTo(o2.searchKey);
		}
	}

}
