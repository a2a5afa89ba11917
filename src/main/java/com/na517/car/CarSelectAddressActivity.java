/*
 * Lets the user pick a pickup or drop-off place for a car booking and returns it with coordinates.
 * Once a location fix arrives, a nearby search around the current district and street fills the
 * list. Typing in the search box requests suggestions, and clearing it also re-runs the nearby
 * search. Both result callbacks rebuild the shared mData list and put a "current position" row at
 * index 0. Tapping a row checks its city against the booking city, then resolves coordinates and
 * hands a Bundle to qSetResult; a 40-second watchdog thread closes the loading dialog if no data
 * ever arrives.
 */
package com.na517.car;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.net.StringRequest;
import com.na517.util.LocationUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.CarSelectAddressAdapter;
import com.na517.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示地址列表，选择用车地点
 */
public class CarSelectAddressActivity extends BaseActivity implements
		LocationUtils.LocationSuccessListener, AdapterView.OnItemClickListener, OnGetPoiSearchResultListener, OnGetSuggestionResultListener, OnGetGeoCoderResultListener {
	
	// 地址编辑框
	private EditText mEtSerach;
	
	// 加载中进度条
	private ProgressBar mProgressBar; 
	
	// 显示结果的文本
	private TextView mTvEmpty; 

	// 列表
	private ListView mListView; 
	
	// 数据
	private List<PoiInfo> mData; 
	// 地图POI检索组件
	private PoiSearch mPoiSearch = null; 
	// 车城市
	private String mCarCity;
	// 本地检索地址的Geo组件
	private GeoCoder mGeoCoder; 
	// Suggestion检索组件
	private SuggestionSearch mSuggestionSearch = null; 
	
	/**
	 * Full-screen loading dialog shown from initView until the first nearby result arrives,
	 * location fails, or the watchdog fires.
	 */
	private LoadingDialog mDialog;

	// 定位功能
	private LocationUtils mLocationUtils;
	// 定位信息
	private BDLocation mLocation;
	// 选择的地址详细信息
	private PoiInfo mPoiInfo;

	// 数据适配器
	private CarSelectAddressAdapter mAdapter;
	// 点击的列表位置，0 为当前位置
	private int mPosition;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_car_select_address);
		// getIntentData must run before any item click, because checkChoicePostionCity compares
		// against mCarCity; a missing extra leaves it null, which makes every city check pass.
		getIntentData();
		initView();
	}

	private void getIntentData() {
		try {
			mCarCity = getIntent().getStringExtra("City");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		mTitleBar.setTitle("选择地点");
		
		mEtSerach = (EditText) findViewById(R.id.search_edit);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		mTvEmpty = (TextView) findViewById(R.id.tv_empty);
		mListView = (ListView) findViewById(R.id.list_view);

		// 添加地址框文本改变监听，用于查询城市中的地址
		mEtSerach.addTextChangedListener(mTextWatcher);
		mListView.setOnItemClickListener(this);
		mListView.setHeaderDividersEnabled(true);
		
		// mData is still null here, so the adapter starts with no list until a search callback
		// supplies one.
		mAdapter = new CarSelectAddressAdapter(mContext);
		mAdapter.setList(mData);
		mListView.setAdapter(mAdapter);
		
		mDialog = new LoadingDialog(mContext, R.style.ProgressDialog);
		mDialog.show();
		
		// 定位
		mLocationUtils = new LocationUtils();
		mLocationUtils.setOnLocationSuccess(this);
		mLocationUtils.startLocation();

		// 初始化搜索组件
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);

		// 初始化change监听组件
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);

		// 初始化地址转换坐标信息组件
		mGeoCoder = GeoCoder.newInstance();
		mGeoCoder.setOnGetGeoCodeResultListener(this);
		
		// Starts the 40-second timeout only after mLocationUtils exists, because the watchdog
		// calls stopLocation on it.
		stoplDialogListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止定位
		mLocationUtils.stopLocation();
		mPoiSearch.destroy();
		mSuggestionSearch.destroy();
		mGeoCoder.destroy();
	}

	@Override
	public void onLocationSuccess(BDLocation location) {
		// 停止定位
		mLocationUtils.stopLocation();
		// mLocation stays null until this first fix; the text watcher ignores input until then,
		// and getMyLocation and the position-0 branch both read it.
		mLocation = location;
		// 在当前城市中检索当前位置附近的相关地址
		mPoiSearch.searchNearby(new PoiNearbySearchOption().pageNum(0)
				.pageCapacity(10).keyword(location.getDistrict() + location.getStreet())
				.location(new LatLng(location.getLatitude(), location.getLongitude())));
	}

	@Override
	public void onLocationFail() {
		cancelDialog();
		Toast.makeText(mContext, "定位失败!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		mPosition = position;
		
		// Index 0 is always the synthetic current-location row added by both search callbacks, so
		// mPosition 0 later means "use the fix coordinates directly".
		if (!checkChoicePostionCity(mData.get(position))) {
			ToastUtil.showMessage(mContext, "用车城市与目的地不一致,请重新选择.");
		} else {
			setReultFromGeoCoder(mData.get(position));
		}
	}
	
	/**
	 * 判断选择的地址所在城市是否是用车城市
	 */
	private boolean checkChoicePostionCity(PoiInfo p) {
		// Missing booking city, missing item or item without a city all count as a match, so
		// incomplete data never blocks a selection.
		if (StringUtils.isEmpty(mCarCity) || p == null || StringUtils.isEmpty(p.city)) {
			return true;
		}
		LogUtils.e("addrLog", "checkChoicePostionCity mCarCity=" + mCarCity + ",p.city="+p.city);
		// Every 市 character is stripped from both names, and the stored fields are overwritten, so
		// "成都市" and "成都" both become "成都" and compare equal.
		mCarCity = mCarCity.replace("市", "");
		p.city = p.city.replace("市", "");
		if (!p.city.equals(mCarCity)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 获取选择地址的坐标并返回结果
	 */
	private void setReultFromGeoCoder(final PoiInfo p) {
		LogUtils.e("addrLog", "setReultFromGeoCoder start");
		LogUtils.e("addrLog", "setReultFromGeoCoder info.name="+p.name);
		LogUtils.e("addrLog", "setReultFromGeoCoder info.address="+p.address);
		LogUtils.e("addrLog", "setReultFromGeoCoder info.address="+p.city);
		LogUtils.e("addrLog", "setReultFromGeoCoder info.address="+p.postCode);
		LogUtils.e("addrLog", "setReultFromGeoCoder info.address="+p.phoneNum);
		LogUtils.e("addrLog", "setReultFromGeoCoder info.address="+p.uid);
		final Bundle bundle = new Bundle();
		mPoiInfo = p;
		// city, name and address go into the result for both branches; latitude and longitude are
		// added as decimal strings once known.
		bundle.putString("city", p.city);
		bundle.putString("name", p.name);
		bundle.putString("address", p.address);
		
		// 如果为当前位置则直接提交
		if (mPosition == 0) {
			
			// The current-location row has no geocoded coordinates of its own, so the fix's
			// latitude and longitude are sent instead.
			bundle.putString("latitude", mLocation.getLatitude() + "");
			bundle.putString("longitude", mLocation.getLongitude() + "");
			qSetResult(bundle);
			
		} else {
		
			StringRequest.setmContext(this);
			StringRequest.showLoadingDialogUserText(R.string.car_logining);
			// 根据地址文本获取坐标信息
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						// The query text joins city, address and name with no separators, for
						// example city "成都" plus address "高新区" plus name "天府广场".
						LatLng latlng = LocationUtils.getGeocoderLocation(p.city + p.address + p.name);
						// Posted through a Handler so the loading dialog closes on the main
						// thread. It is sent before the null check, so it fires on both outcomes,
						// and the catch block sends it too when the lookup throws.
						mHandlerLocation.sendEmptyMessage(1);
						if (latlng == null) {
							ToastUtil.showMessage(mContext, "获取位置信息失败，请重试!");
						} else {
							bundle.putString("latitude",latlng.latitude + "" );
							bundle.putString("longitude", latlng.longitude+ "");
							qSetResult(bundle);
						}
					} catch (Exception e) {
						// When the lookup throws, the dialog closes and a failure toast is shown.
						mHandlerLocation.sendEmptyMessage(1);
						mHandler.sendEmptyMessage(1);
						e.printStackTrace();
					}
					
				}
			}).start();
		}
		
		LogUtils.e("addrLog", "setReultFromGeoCoder end");
		
	}
	
	/**
	 * 返回当前的地址
	 */
	private PoiInfo getMyLocation() {
		// city is left unset here; both callers copy it from mLocation afterwards so the city
		// check can use it.
		PoiInfo p = new PoiInfo();
		p.name = mLocation.getDistrict() + mLocation.getStreet() + mLocation.getStreetNumber();
		p.address = mLocation.getStreet();
		return p;
	}
	
	@Override
	public void onGetPoiResult(PoiResult result) {
		
		mProgressBar.setVisibility(View.GONE);
		
		if (mData != null) {
			// mData may be the list returned by an earlier getAllPoi call or built by
			// onGetSuggestionResult; clearing it empties the adapter's list before any branch
			// runs.
			mData.clear();
		}

		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			// 没有找到检索结果
			mListView.setEmptyView(mTvEmpty);
			return;
		} 
		
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			
			mTvEmpty.setVisibility(View.GONE);
			// 获得搜索的结果
			mData = result.getAllPoi();
			// 为第一行数据，添加根据定位生成的当前位置
			PoiInfo p = getMyLocation();
			p.city = mLocation.getCity();
			mData.add(0, p);
			mAdapter.setList(mData);
			mAdapter.notifyDataSetChanged();
			
			// Only a successful nearby search closes the initial loading dialog; not-found and
			// ambiguous results leave it for the watchdog.
			cancelDialog();
			
		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			mListView.setEmptyView(mTvEmpty);

			// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
			String strInfo = "在";
			// Builds a message like 在北京,上海,找到结果 listing each suggested city followed by a comma.
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(mContext, strInfo, Toast.LENGTH_LONG).show();
			return;
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// Reports the detail lookup only as a toast; it does not change the list or the selection.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext,
					result.getName() + ": " + result.getAddress(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		mProgressBar.setVisibility(View.GONE);
		
		if (mData != null) {
			mData.clear();
		} else {
			// The first suggestion result may come before any nearby result, so the list is
			// created here and bound to the adapter once.
			mData = new ArrayList<PoiInfo>();
			mAdapter.setList(mData);
		}
		
		// With no suggestions the list stays empty, without even the current-location row.
		if (res == null || res.getAllSuggestions() == null) {
			// 没有找到检索结果
			mAdapter.notifyDataSetChanged();
			
			mListView.setEmptyView(mTvEmpty);
			return;
		}

		// 获取在线建议检索结果
		for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
			
			// 筛选掉缺少城市或区县信息的地址
			if (info.key != null && !StringUtils.isEmpty(info.city) && !StringUtils.isEmpty(info.district)) {
				// Suggestions carry no street address, so the district stands in as the address
				// and the key text as the name.
				PoiInfo poiInfo = new PoiInfo();
				poiInfo.name = info.key;
				poiInfo.address = info.district;
				poiInfo.city = info.city;
				mData.add(poiInfo);
			}
		}
		
		// 为第一行数据，添加根据定位生成的当前位置
		PoiInfo p = getMyLocation();
		p.city = mLocation.getCity();
		// Added after filtering so it always lands at index 0, keeping onItemClick's position-0
		// rule valid.
		mData.add(0, p);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// 根据获得的坐标数据返回选择的地址信息
		LogUtils.e("addrLog", "onGetGeoCodeResult start");
		
		// Uses mPoiInfo, the row last passed to setReultFromGeoCoder; unlike that method's bundle,
		// this one carries no city.
		if (result != null && result.getLocation() != null) {
			LogUtils.e("addrLog", "onGetGeoCodeResult if not null");
			
			Bundle bundle = new Bundle();
			// 将获取到的城市信息存入到Bundle中,经度，纬度，名称
			bundle.putString("name", mPoiInfo.name);
			bundle.putString("address", mPoiInfo.address);
			bundle.putString("latitude", result.getLocation().latitude + "");
			bundle.putString("longitude", result.getLocation().longitude + "");
		    StringRequest.closeLoadingDialog();
			qSetResult(bundle);
		}
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
	}
	
	/**
	 * 监听搜索框的值改变时，联想去查询相关的地址
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		// Runs after each edit; the nearby and suggestion callbacks both clear and refill mData,
		// so whichever response arrives last decides the list.
		@Override
		public void afterTextChanged(Editable s) {
			if (mLocation == null) {
				return;
			}
			// 显示加载进度
			mProgressBar.setVisibility(View.VISIBLE);
			
			// An empty box restores the nearby list, and the suggestion request below still runs
			// with an empty keyword.
			if (s.length() <= 0) {
				// 在当前城市中检索当前位置附近的相关地址
				mPoiSearch.searchNearby(new PoiNearbySearchOption().pageNum(0)
						.pageCapacity(10).keyword(mLocation.getDistrict() + mLocation.getStreet())
						.location(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
			}
			// 使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
			mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
					.keyword(mEtSerach.getText().toString())
					.city(mLocation.getCity()).location(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
		}
	};
	
	/**
	 * 定位超时后提示获取位置信息失败
	 */
	Handler mHandler = new Handler() {
		// Message 1 is the shared failure signal, sent by the watchdog and by the geocoding thread
		// when the lookup throws.
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				ToastUtil.showMessage(mContext, "获取位置信息失败，请重试!");
			}
		};
	};
	
	private void cancelDialog() {
		// Guards against a dialog that is absent or already closed, since location failure, the
		// first result and the watchdog can each call this.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.cancel();
		}
	}
	
	Handler mHandlerLocation = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				// Closes the loading dialog opened through StringRequest in setReultFromGeoCoder;
				// any exception is printed and ignored.
				StringRequest.closeLoadingDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * 加载框延时，例如定位获取不到，加载框一直显示，超时后强制关闭
	 */
	public void stoplDialogListener() {
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Waits 40000 ms, that is 40 seconds, before checking whether any list data
					// has arrived.
					Thread.sleep(40000);
					// A list holding only the current-location row counts as loaded, so the
					// timeout acts only when no callback has filled mData.
					if((mData == null || mData.size() == 0) ){
						cancelDialog();
						mLocationUtils.stopLocation();
						Message msg = new Message();
						msg.what = 1;
						mHandler.sendEmptyMessage(msg.what);
						Log.e("dlgLog","成功");
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					Log.e("dlgLog","异常");
				}
			}
		});
		t.start();
	}
	
	
}
