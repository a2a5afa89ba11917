/*
 * Lets the user set up an airport car order: a city, an airport, drop-off (SEND) or pick-up
 * (RECEIVE), a time, an address and a car type. It then asks the server for a confirm-order quote
 * and opens the order screen. Startup either restores a saved city from ConfigUtils or starts
 * location with a 5-second fallback to 北京. Both paths reach setCarAirport, which selects the
 * city's first airport through onCarAirPortItemClickListener, and that calls initCarInfoFromNet to
 * load car types. The arrows, the ViewPager listener and the name list all share mListCarTypes,
 * mCarTypePosition and mNowChoicedCarType, and must keep them in step. startBook sends the values
 * gathered by the dialogs and onActivityResult, after checkOrderData has accepted them.
 */
package com.na517.car;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.flight.FlightOrderListActivity;
import com.na517.hotel.CarCity;
import com.na517.model.CarAirport;
import com.na517.model.param.CarComfirmOrder;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.response.CarCreateOrderResult;
import com.na517.model.response.CarTypeInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LocationUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.CarTypeNameListAdapter;
import com.na517.util.adapter.CarTypePictureListAdapter;
import com.na517.util.city.CarAirportDao2;
import com.na517.util.city.CarAirportDao;
import com.na517.util.city.CityCodeResolver;
import com.na517.util.reddot.RedDotOperation;
import com.na517.view.CarSelectAirportDialog;
import com.na517.view.CarSelectTimeDialog;
import com.na517.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择车型界面
 * 
 */
public class SelectCarActivity extends BaseActivity implements LocationUtils.LocationSuccessListener,
		View.OnClickListener, AdapterView.OnItemClickListener,
		CarSelectAirportDialog.OnCarAirportItemClickListener, CarSelectTimeDialog.OnTimeItemClickListener {

	/**
	 * Log tag used by most of the log calls in this class.
	 */
	public final static String TAG = "SelectCarActivity";

	/**
	 * Request codes that onActivityResult uses to tell apart results from the address screen, the
	 * flight list and the city list.
	 */
	private final static int REQUEST_CAR_ADDRESS = 1;
	private final static int REQUEST_CAR_FLIGHT_NUMBER = 2;
	private final static int REQUEST_CAR_CITY = 3;
	/**
	 * Service type values. They are sent as ServiceType in both requests and stored as a string
	 * ("0" or "1") in the confirm order. Only RECEIVE shows the flight number row.
	 */
	private final static int RECEIVE = 0;
	private final static int SEND = 1;
	private ViewPager mViewPager;
	private Button mBtnCarTypeLeft;
	private Button mBtnCarTypeRight;
	private LinearLayout mLayoutCarTypeName;
	private HorizontalListView mListView;
	private View mViewSendLine;
	private View mViewReceiveLine;
	private LinearLayout mLayoutSend;
	private LinearLayout mLayoutReceive;
	private RelativeLayout mLayoutFlight;
	private View mViewFlightTopLine;

	private EditText mEtFlightNum;
	private ImageButton mIbFlight;
	private RelativeLayout mLayoutTime;
	private RelativeLayout mLayoutCity;
	private RelativeLayout mLayoutAirPort;
	private RelativeLayout mLayoutDestination;
	private TextView mTvTime;
	private TextView mTextDestination;
	private TextView mTvCity;
	private TextView mTvAirport;
	private TextView mTvDestination;
	private Button mBtnBook;
	// Dialog 选择
	private CarSelectAirportDialog mAirportDialog;
	private CarSelectTimeDialog mSelectTimeDialog;
	// 数据结构
	private List<String> mListImage = new ArrayList<String>();
	/**
	 * Index into mListCarTypes of the car type on show. -1 means no list is loaded; it disables
	 * the arrows and page handling, and checkOrderData blocks booking.
	 */
	private int mCarTypePosition = -1;
	/**
	 * Current airport. It starts as an empty object, so the first call of
	 * onCarAirPortItemClickListener can read a previous name from it.
	 */
	private CarAirport mAirport = new CarAirport();
	// 用来点击后转到选择用车地址
	private String mSelectCarAddress = "";
	/**
	 * Coordinates of the chosen address, held as strings. onLocationSuccess fills them with the
	 * device position, and an address result replaces them.
	 */
	private String mAddressLatitude = "";
	private String mAddressLongitude = "";
	/**
	 * City of the chosen address. checkOrderData strips 市 from it and compares it with the
	 * airport's city.
	 */
	private String mAddressCityName = "";
	// 选择的机场
	private int mCarSelectedIndex = -1;
	// 服务类型，默认送机
	private int mServiceType = SEND;
	// 选择城市
	private CarCity mCarCity = new CarCity();
	// 定位工具类
	private LocationUtils mLocationUtil = null;
	// 车型信息表示
	private ArrayList<CarTypeInfo> mListCarTypes = new ArrayList<CarTypeInfo>();
	// 车型图片Adapter
	private CarTypePictureListAdapter mAdapterCarTypePictures;
	// 车型名称 Adapter
	private CarTypeNameListAdapter mAdapterCarTypeName;
	private TopCarInfoView mTopCarInfoView;
	// 城市简写
	private String mCityCHShort;

	/**
	 * Lock shared by the location-success callback and the 5-second timeout runnable, so that only
	 * one of them applies a city for a given start.
	 */
	private Object mKeyObject = new Object();
	/**
	 * Becomes true once a city has been applied, either from a location fix or from the fallback.
	 * onCreate and onNewIntent reset it before starting again.
	 */
	private boolean mIsLocated = false;
	// 是否是ONnew Intent过程中
	private boolean mIsOnNewIntent = false;
	// 当前选中的车型
	private String mNowChoicedCarType = "";

	/**
	 * Both adapters are created before initLocationData, because the restored-city path can reach
	 * showCarInfoData, which uses them.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_select_car);
		LogUtils.e("ljz", "onCreate start");
		mIsOnNewIntent = false;
		mIsLocated = false;
		mAdapterCarTypePictures = new CarTypePictureListAdapter(mContext);
		mAdapterCarTypeName = new CarTypeNameListAdapter(mContext);
		initView();
		initLocationData();
		RedDotOperation.clearRedDot(mContext, "002");// 清除红点
	}

	/**
	 * Binds the views, sends every click to onClick and item clicks to onItemClick, and registers
	 * this activity with the location helper before initLocationData starts it.
	 */
	private void initView() {
		mTitleBar.setTitle("选择车型");
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mBtnCarTypeLeft = (Button) findViewById(R.id.car_btn_left);
		mBtnCarTypeRight = (Button) findViewById(R.id.car_btn_right);
		mLayoutCarTypeName = (LinearLayout) findViewById(R.id.car_ll_type_name);
		mListView = (HorizontalListView) findViewById(R.id.car_horizontal_list_view);
		// Send or Receive
		mTextDestination = (TextView) findViewById(R.id.car_tv_destination_tip);
		mViewSendLine = findViewById(R.id.car_send_line);
		mViewReceiveLine = findViewById(R.id.car_receive_line);
		mLayoutSend = (LinearLayout) findViewById(R.id.car_ll_send);
		mLayoutReceive = (LinearLayout) findViewById(R.id.car_ll_receive);
		mViewFlightTopLine = findViewById(R.id.car_flight_top_line);
		mLayoutFlight = (RelativeLayout) findViewById(R.id.car_select_flight);
		mLayoutTime = (RelativeLayout) findViewById(R.id.car_select_time);
		mLayoutCity = (RelativeLayout) findViewById(R.id.car_select_city);
		mLayoutAirPort = (RelativeLayout) findViewById(R.id.car_select_airport);
		mLayoutDestination = (RelativeLayout) findViewById(R.id.car_select_destination);

		// top Car INfo
		mTopCarInfoView = new TopCarInfoView();
		// The holder's fields are filled here; only showItemCarInfo writes to them.
		mTopCarInfoView.mTextCarType = (TextView) findViewById(R.id.car_tv_car_type);
		mTopCarInfoView.mTextCarTypeDesc = (TextView) findViewById(R.id.car_tv_car_type_desc);
		mTopCarInfoView.mTextCarStartPrice = (TextView) findViewById(R.id.car_tv_car_price);
		mTopCarInfoView.mTextCarPriceInlude = (TextView) findViewById(R.id.car_tv_car_time_mileage);
		mTopCarInfoView.mTextCarPriceDistance = (TextView) findViewById(R.id.car_tv_car_mileage);
		mTopCarInfoView.mTextCarPriceTime = (TextView) findViewById(R.id.car_tv_car_time);

		mEtFlightNum = (EditText) findViewById(R.id.car_et_flight_num);
		mIbFlight = (ImageButton) findViewById(R.id.car_iv_flight);
		mTvTime = (TextView) findViewById(R.id.car_tv_time);
		mTvCity = (TextView) findViewById(R.id.car_tv_city);
		mTvAirport = (TextView) findViewById(R.id.car_tv_airport);
		mTvDestination = (TextView) findViewById(R.id.car_tv_destination);
		mBtnBook = (Button) findViewById(R.id.car_btn_book);

		// Event
		mViewPager.setOnPageChangeListener(mPageChangeListener);
		mBtnCarTypeLeft.setOnClickListener(this);
		mBtnCarTypeRight.setOnClickListener(this);
		mLayoutSend.setOnClickListener(this);
		mLayoutReceive.setOnClickListener(this);
		mLayoutTime.setOnClickListener(this);
		mLayoutCity.setOnClickListener(this);
		mIbFlight.setOnClickListener(this);
		mLayoutAirPort.setOnClickListener(this);
		mLayoutDestination.setOnClickListener(this);
		mBtnBook.setOnClickListener(this);
		// list view 监听
		mListView.setOnItemClickListener(this);

		// 初始化定位信息
		mLocationUtil = new LocationUtils();
		// onStop clears this listener again. Only initView sets it.
		mLocationUtil.setOnLocationSuccess(this);
	}

	/**
	 * The activity is reused, so the form input is cleared and the tab goes back to SEND before
	 * the city is loaded again. mNowChoicedCarType is left unchanged.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtils.e("ljz", "onNewIntent start");
		// Forces onCarAirPortItemClickListener to reload car types even though the restored city
		// usually yields the same first airport name.
		mIsOnNewIntent = true;
		mIsLocated = false;
		mEtFlightNum.setText("");
		mTvTime.setText("");
		mTvDestination.setText("");
		// With the position at -1, the next successful load starts at the first car type instead
		// of calling choicePreviousCarTypePostion.
		mCarTypePosition = -1;
		mCarSelectedIndex = -1;
		mUseCarTime = "";
		mAddressLatitude = "";
		mAddressLongitude = "";
		mSelectCarAddress = "";
		mServiceType = SEND;
		// mAirport默认选择了第一个机场，不需要重置
		mTextDestination.setText("上车地点");
		mViewSendLine.setVisibility(View.VISIBLE);
		mViewReceiveLine.setVisibility(View.INVISIBLE);
		mLayoutFlight.setVisibility(View.GONE);
		mViewFlightTopLine.setVisibility(View.GONE);

		initLocationData();

	}

	/**
	 * With no saved city, it shows the loading dialog, starts location and posts a 5-second
	 * timeout that falls back to onLocationFail unless a city was already applied. With a saved
	 * city, it parses the saved JSON into mCarCity and selects its first airport. The loading
	 * dialog is closed later by initCarInfoFromNet or by the no-airport path of setCarAirport.
	 */
	private void initLocationData() {
		LogUtils.e(TAG, "initLocationData start");
		// 获取定位

		LogUtils.e(TAG, "initLocationData ConfigUtils.getCarChoiceCity(mContext))="
				+ ConfigUtils.getCarChoiceCity(mContext));
		if (StringUtils.isEmpty(ConfigUtils.getCarChoiceCity(mContext))) {
			StringRequest.setmContext(mContext);
			StringRequest.showLoadingDialogUserText(R.string.car_logining);
			// The Handler is created on the thread running this method, so the timeout runs there
			// as well and can touch the views.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					// The flag is checked under the same lock that onLocationSuccess uses, so the
					// timeout does nothing once a fix has been applied.
					synchronized (mKeyObject) {
						if (mIsLocated) {
							return;
						}
						onLocationFail();
					}
				}
			}, 5000);// 5秒后还没定位成功，则使用北京
			mLocationUtil.startLocation();
		} else {
			String sCity = ConfigUtils.getCarChoiceCity(mContext);
			// The saved value is the JSON written by setCarChoiceCity in onActivityResult or in
			// onLocationSuccess.
			mCarCity = JSON.parseObject(sCity, CarCity.class);
			mTvCity.setText(mCarCity.cname);
			setCarAirport(mCarCity.cname);
		}
	}

	/**
	 * Sends the city short name, the airport code and the service type to SelectCarType. On
	 * success it stores the time limits, chooses a position and refreshes the pager, the name list
	 * and the info card. An empty result, an exception or onError sets the position to -1 and
	 * hides both arrows, so checkOrderData blocks booking.
	 */
	private void initCarInfoFromNet() {
		try {
			StringRequest.closeLoadingDialog();
			CityCodeResolver carCityDB = new CityCodeResolver(mContext);
			final JSONObject obj = new JSONObject();
			// The short name is looked up from the airport's city name and kept in mCityCHShort
			// for startBook. If this throws, the outer catch ends the method and no request is
			// sent.
			mCityCHShort = carCityDB.getCityByName(mAirport.cityName).shortName;
			obj.put("CityShort", mCityCHShort);
			obj.put("AirportCode", mAirport.airportCode);
			obj.put("ServiceType", mServiceType);

			StringRequest.setmContext(SelectCarActivity.this);
			StringRequest.start(mContext, obj.toString(), "SelectCarType", new ResponseCallback() {

				@Override
				public void onSuccess(String result) {
					try {
						StringRequest.closeLoadingDialog();
						if (StringUtils.isEmpty(result)) {
							// 获取车型数据失败 , 提示
							ToastUtil.showMessage(mContext, "获取车型数据失败.");
						} else {
							// 车型信息
							mListCarTypes = (ArrayList<CarTypeInfo>) JSON.parseArray(result,
									CarTypeInfo.class);
							// carTimeSelectLimit // 预定限制时间（分钟）
							if (mListCarTypes.get(0).carTimeSelectLimit != 0) {
								ConfigUtils.setCarTimeSlectLimit(mContext, mListCarTypes.get(0).carTimeSelectLimit);
								ConfigUtils.setCarTimePayLimit(mContext, mListCarTypes.get(0).carPayTimeLimit);
							} else {
								ConfigUtils.setCarTimeSlectLimit(mContext, 60);
								ConfigUtils.setCarTimePayLimit(mContext, 30);
							}
							if (mListCarTypes != null && mListCarTypes.size() > 0) {
								// The old position is kept only if a list was already shown and
								// the index still fits the new list. For example, position 3 with
								// a new list of 5 goes to a lookup by name, while a new list of 3
								// resets to 0.
								if (mCarTypePosition != -1 && mCarTypePosition < mListCarTypes.size()) {
									choicePreviousCarTypePostion();
								} else {
									mCarTypePosition = 0;
									// Starting at index 0 means there is no earlier type, so the
									// left arrow is hidden.
									mBtnCarTypeLeft.setVisibility(View.GONE);
									mBtnCarTypeRight.setVisibility(View.VISIBLE);
								}

								showCarInfoData();
							} else {
								mCarTypePosition = -1;
								mBtnCarTypeLeft.setVisibility(View.GONE);
								mBtnCarTypeRight.setVisibility(View.GONE);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						mCarTypePosition = -1;
						mBtnCarTypeLeft.setVisibility(View.GONE);
						mBtnCarTypeRight.setVisibility(View.GONE);
					}
				}

				// Binds the loading dialog to this activity again before showing it while the
				// request runs.
				@Override
				public void onLoading(Dialog view) {
					StringRequest.setmContext(SelectCarActivity.this);
					StringRequest.showLoadingDialogUserText(R.string.car_logining);
				}

				@Override
				public void onError(NAError error) {
					StringRequest.closeLoadingDialog();
					// 获取车型数据失败 , 提示
					ToastUtil.showMessage(mContext, "获取车型数据失败.");
					if (!StringUtils.isEmpty(error.message)) {
						ToastUtil.showMessage(mContext, error.message);
					}
					mCarTypePosition = -1;
					mBtnCarTypeLeft.setVisibility(View.GONE);
					mBtnCarTypeRight.setVisibility(View.GONE);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 选择上一次选择的车型,如果没有上一次选择的车型,选择车型列表第一项
	 */
	private void choicePreviousCarTypePostion() {
		if (StringUtils.isEmpty(mNowChoicedCarType)) {
			mCarTypePosition = 0;
			mBtnCarTypeLeft.setVisibility(View.GONE);
			mBtnCarTypeRight.setVisibility(View.VISIBLE);
		} else {
			// Linear search by name, where the first match wins. With the list [A, B, C] and "C"
			// remembered, the position becomes 2. On a match the arrows are left as they were;
			// with no match it falls back to index 0, as the first branch does.
			int i = 0;
			for (CarTypeInfo c : mListCarTypes) {
				if (mNowChoicedCarType.equals(c.carTypeName)) {
					mCarTypePosition = i;
					return;
				} else {
					i++;
				}
			}
			mCarTypePosition = 0;
			mBtnCarTypeLeft.setVisibility(View.GONE);
			mBtnCarTypeRight.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the image list and the name list from mListCarTypes in the same order, so index i
	 * means the same car in the pager, the name strip and the data list. It then installs the
	 * adapters, resizes the strip, and moves the pager, the highlight and the info card to
	 * mCarTypePosition. The callers have already set a valid position.
	 */
	private void showCarInfoData() {
		if (mListCarTypes != null && mListCarTypes.size() > 0) {
			List<String> data = new ArrayList<String>();
			mListImage.clear();
			data.clear();
			for (CarTypeInfo c : mListCarTypes) {

				mListImage.add(c.imageUrl);
				data.add(c.carTypeName);
			}
			
			mAdapterCarTypePictures.setList(mListImage);
			mAdapterCarTypePictures.notifyDataSetChanged();
			mViewPager.setAdapter(mAdapterCarTypePictures);
			mAdapterCarTypeName.setList(data);
			mAdapterCarTypeName.notifyDataSetChanged();
			mListView.setAdapter(mAdapterCarTypeName);
			mListView.invalidate();
			setListViewWidthBasedOnChildren(mListView);
			// Recorded so that a later reload, such as a tab switch, can restore this type through
			// choicePreviousCarTypePostion.
			mNowChoicedCarType = mListCarTypes.get(mCarTypePosition).carTypeName;

			mViewPager.setCurrentItem(mCarTypePosition);
			mAdapterCarTypeName.setSelected(mCarTypePosition);
			showItemCarInfo(mCarTypePosition);
		}
	}

	/**
	 * Fills the info card for one entry and ignores any index outside the list, including -1.
	 */
	private void showItemCarInfo(int postion) {
		if (mListCarTypes == null || postion < 0 || postion >= mListCarTypes.size())
			return;
		CarTypeInfo c = mListCarTypes.get(postion);
		mTopCarInfoView.mTextCarType.setText(c.carTypeName);
		mTopCarInfoView.mTextCarTypeDesc.setText(c.carTypeDetail + " 等同级车型");
		// The text is the prefix 起步价¥ followed by the price, so the spans run from index 4, the
		// prefix length, to the end. With startPrice 50, the text 起步价¥50 has only "50" doubled in
		// size and coloured red.
		String price = "起步价" + "¥" + c.startPrice;

		SpannableString sps = new SpannableString(price);
		int color = getResources().getColor(R.color.font_red_color);

		sps.setSpan(new RelativeSizeSpan(2f), "起步价¥".length(), price.length(), 0);
		sps.setSpan(new ForegroundColorSpan(color), "起步价¥".length(), price.length(), 0);
		mTopCarInfoView.mTextCarStartPrice.setText(sps);
		mTopCarInfoView.mTextCarPriceInlude.setText("含" + c.containTime + "小时" + c.containDistance + "公里");
		mTopCarInfoView.mTextCarPriceDistance.setText(c.pricePerKm + "元/公里");
		mTopCarInfoView.mTextCarPriceTime.setText(c.pricePerMinute + "元/分钟");
	}

	/**
	 * 设置car airport
	 * 
	 * @param cityName
	 * @return 找到该城市的机场返回true
	 */
	private boolean setCarAirport(String cityName) {
		// Picks the city's first airport through the same listener the airport dialog uses, which
		// may reload car types. When no airport is found, no load will close the loading dialog,
		// so it is closed here; the false result lets onLocationSuccess retry with 北京.
		LogUtils.e("SelectCarActivity", "setCarAirport cityName=" + cityName);
		if (!StringUtils.isEmpty(cityName)) {
			CarAirportDao2 db = new CarAirportDao(mContext);
			List<CarAirport> airports = db.getAirportsByCity(cityName);
			if (airports != null && airports.size() > 0) {
				LogUtils.e("SelectCarActivity", "setCarAirport airports != null");
				onCarAirPortItemClickListener(airports.get(0), 0);
				return true;
			}
		}
		StringRequest.closeLoadingDialog();
		return false;
	}

	/**
	 * 检测所需要的参数是否填充好
	 * 
	 * @return 填充好返回true ,填充没有好返回false
	 */
	private boolean checkOrderData() {
		boolean b = false;
		if (StringUtils.isEmpty(mUseCarTime)) {
			ToastUtil.showMessage(mContext, "请选择用车时间");
			return b;
		}

		if (mCarTypePosition == -1) {
			ToastUtil.showMessage(mContext, "未获取到车型数据,请重试.");
			return b;
		}

		if (StringUtils.isEmpty(mSelectCarAddress)) {
			ToastUtil.showMessage(mContext, "请选择目的地.");
			return b;
		}

		String string = mEtFlightNum.getText().toString();
		if (!StringUtils.isEmpty(string) && mServiceType == RECEIVE) {
			// Two letters or digits followed by 2 to 4 digits. MU5137 passes; CA12345 (five
			// digits) and M5 fail. An empty flight number is accepted, and the format is checked
			// only for RECEIVE.
			if (!string.matches("^[A-Za-z0-9]{2}[0-9]{2,4}$")) {
				ToastUtil.showMessage(mContext, "航班号不正确.");
				return b;
			}
		}
		// Stripping 市 lets an address city such as 北京市 match the airport city 北京. The field itself
		// is changed, not a copy.
		mAddressCityName = mAddressCityName.replace("市", "");
		if (!mAddressCityName.equals(mAirport.cityName)) {
			if (SEND == mServiceType) {
				ToastUtil.showMessage(mContext, "用车城市和上车地点不一致.");
			} else {
				ToastUtil.showMessage(mContext, "用车城市和下车地点不一致.");
			}

			return b;
		}
		b = true;
		return b;
	}

	/**
	 * Time string sent to the server as UseTime. Only onTimeClickListener sets it, and onNewIntent
	 * clears it.
	 */
	private String mUseCarTime;

	/*
	 * 根据选择的车型和填写的参数点击订车按钮获取确认订单信息
	 */
	private void startBook() {
		// Runs only after checkOrderData passes, and then maps the two ends by service type. SEND
		// goes from the chosen address to the airport terminal; RECEIVE goes from the terminal to
		// the address and also sends the flight number. The quote from GetComfirmOrderInfo is
		// parsed, and if it is not null, CarCreateOrderActivity opens with the quote, a
		// CarComfirmOrder built with the same mapping, the car type and the airport.
		try {
			if (checkOrderData()) {
				// Final so the callback can read it. The index is valid here because
				// checkOrderData rejects -1.
				final CarTypeInfo carInfo = mListCarTypes.get(mCarTypePosition);
				JSONObject obj = new JSONObject();
				obj.put("CityShort", mCityCHShort);
				obj.put("AirCode", mAirport.airportCode);
				obj.put("ServiceType", mServiceType);
				obj.put("CarType", carInfo.carTypeCode);
				if (mServiceType == SEND) {
					obj.put("DeptLongitude", mAddressLongitude);
					obj.put("DeptLatitude", mAddressLatitude);
					obj.put("ArrLongitude", mAirport.terminalLng);
					obj.put("ArrLatitude", mAirport.terminalLat);
				} else {
					obj.put("DeptLongitude", mAirport.terminalLng);
					obj.put("DeptLatitude", mAirport.terminalLat);
					obj.put("ArrLongitude", mAddressLongitude);
					obj.put("ArrLatitude", mAddressLatitude);
					// The flight number is sent exactly as typed; the regex in checkOrderData has
					// already screened a non-empty value.
					obj.put("FlightNo", mEtFlightNum.getText().toString());
				}
				obj.put("UseTime", mUseCarTime);

				StringRequest.start(mContext, obj.toString(), "GetComfirmOrderInfo", new ResponseCallback() {

					@Override
					public void onSuccess(String result) {
						try {
							if (!StringUtils.isEmpty(result)) {
								CarCreateOrderResult cOrderResult = JSON.parseObject(result,
										CarCreateOrderResult.class);
								if(cOrderResult != null){
									Intent intent = new Intent(SelectCarActivity.this, CarCreateOrderActivity.class);
									CarComfirmOrder carComfirmOrder = new CarComfirmOrder();
									carComfirmOrder.airCode = mAirport.airportCode;
									if (mServiceType == SEND) {
										carComfirmOrder.arrLatitude = mAirport.terminalLat;
										carComfirmOrder.arrLongitude = mAirport.terminalLng;
										carComfirmOrder.deptLatitude = mAddressLatitude;
										carComfirmOrder.deptLongitude = mAddressLongitude;
									} else {
										carComfirmOrder.arrLatitude = mAddressLatitude;
										carComfirmOrder.arrLongitude = mAddressLongitude;
										carComfirmOrder.deptLatitude = mAirport.terminalLat;
										carComfirmOrder.deptLongitude = mAirport.terminalLng;
									}
									carComfirmOrder.carType = carInfo.carTypeCode;
									carComfirmOrder.cityShort = mCityCHShort;
									if (mServiceType == SEND) {
										// The airport end is labelled with the airport name
										// directly followed by the terminal code, the same text
										// shown in mTvAirport.
										carComfirmOrder.arrPosition = mAirport.airportName + mAirport.terminalCode;
										carComfirmOrder.deptPosition = mSelectCarAddress;
									} else {
										carComfirmOrder.flightNo = mEtFlightNum.getText().toString();
										carComfirmOrder.arrPosition = mSelectCarAddress;
										carComfirmOrder.deptPosition = mAirport.airportName + mAirport.terminalCode;
									}
									// SEND gives "1" and RECEIVE gives "0".
									carComfirmOrder.serviceType = mServiceType + "";
									carComfirmOrder.useTime = mUseCarTime;
									intent.putExtra("CarCreateOrderResult", cOrderResult);
									intent.putExtra("CarComfirmOrder", carComfirmOrder);
									intent.putExtra("CarTypeInfo", carInfo);
									intent.putExtra("AirPort", mAirport);
									startActivity(intent);
								}
				
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Closes the dialog on every success path, including an empty result,
							// a null parse or an exception; those cases show no message.
							StringRequest.closeLoadingDialog();
						}
					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest.showLoadingDialogUserText(R.string.car_logining);
					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();
						try {
							if (!StringUtils.isEmpty(error.message)) {
								ToastUtil.showMessage(mContext, error.message);
							} else {
								ToastUtil.showMessage(mContext, "订车失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// Sends each bound view's click to its action; any other id does nothing.
		switch (v.getId()) {
		// 点击左箭头上一个车型
		case R.id.car_btn_left:
			// Steps back one type. Nothing checks index 0 here; the left arrow is hidden at index
			// 0, so it cannot be clicked there.
			if (mCarTypePosition != -1) {
				mBtnCarTypeRight.setVisibility(View.VISIBLE);
				mViewPager.setCurrentItem(--mCarTypePosition);
				mAdapterCarTypeName.setSelected(mCarTypePosition);
				mNowChoicedCarType = mListCarTypes.get(mCarTypePosition).carTypeName;
				LogUtils.e("ljz", "car_btn_left mNowChoicedCarType=" + mNowChoicedCarType + ",mPosition="
						+ mCarTypePosition + ",mListCarTypes.size=" + mListCarTypes.size());
				if (mCarTypePosition == 0) {
					mBtnCarTypeLeft.setVisibility(View.GONE);
				} else {
					mBtnCarTypeLeft.setVisibility(View.VISIBLE);
				}
				showItemCarInfo(mCarTypePosition);
			}
			break;
		// 点击右箭头下一个车型
		case R.id.car_btn_right:
			if (mCarTypePosition != -1) {
				mBtnCarTypeLeft.setVisibility(View.VISIBLE);
				mViewPager.setCurrentItem(++mCarTypePosition);
				mAdapterCarTypeName.setSelected(mCarTypePosition);
				mNowChoicedCarType = mListCarTypes.get(mCarTypePosition).carTypeName;
				LogUtils.e("ljz", "car_btn_right mNowChoicedCarType=" + mNowChoicedCarType + ",mPosition="
						+ mCarTypePosition + ",mListCarTypes.size=" + mListCarTypes.size());
				// The last index is taken from mListImage, which showCarInfoData fills with one
				// entry per car type, so the right arrow disappears on the last type.
				if (mCarTypePosition == mListImage.size() - 1) {
					mBtnCarTypeRight.setVisibility(View.GONE);
				} else {
					mBtnCarTypeRight.setVisibility(View.VISIBLE);
				}
				showItemCarInfo(mCarTypePosition);
			}
			break;
		// 送机
		case R.id.car_ll_send:
			// Switching the tab reloads car types for the new service type. mCarTypePosition is
			// kept, so the same type name is restored if the new list still contains it.
			mServiceType = SEND;
			mViewSendLine.setVisibility(View.VISIBLE);
			mViewReceiveLine.setVisibility(View.INVISIBLE);
			mLayoutFlight.setVisibility(View.GONE);
			mViewFlightTopLine.setVisibility(View.GONE);
			mTextDestination.setText("上车地点");
			LogUtils.e(TAG, "onClick car_ll_send");
			initCarInfoFromNet();
			TotalUsaAgent.onClick(mContext, "344", null);// 送机Tab点击
			break;
		// 接机
		case R.id.car_ll_receive:
			mServiceType = RECEIVE;
			mViewSendLine.setVisibility(View.INVISIBLE);
			mViewReceiveLine.setVisibility(View.VISIBLE);
			mLayoutFlight.setVisibility(View.VISIBLE);// 接机时才显示航班
			mViewFlightTopLine.setVisibility(View.VISIBLE);
			mTextDestination.setText("下车地点");
			LogUtils.e(TAG, "onClick car_ll_receive");
			initCarInfoFromNet();
			break;
		// 用车时间
		case R.id.car_select_time:
			// The time dialog is built on the first click and the same instance is shown on later
			// clicks.
			if (mSelectTimeDialog == null) {
				mSelectTimeDialog = new CarSelectTimeDialog(mContext, R.style.ProgressDialog, this);
			}
			mSelectTimeDialog.show();
			break;
		// 航班
		case R.id.car_iv_flight:
			// 打开航班号选择界面
			Bundle bundle = new Bundle();
			// The chosen flight comes back under REQUEST_CAR_FLIGHT_NUMBER and fills the flight
			// number field.
			bundle.putInt("entryType", 1);
			qStartActivityForResult(FlightOrderListActivity.class, bundle, REQUEST_CAR_FLIGHT_NUMBER);
			break;
		// 用车城市
		case R.id.car_select_city:
			qStartActivityForResult(CarCityListActivity.class, null, REQUEST_CAR_CITY);
			break;
		// 选择机场
		case R.id.car_select_airport:
			// Airports are read again for the current city each time, and the dialog is given
			// mCarSelectedIndex to mark the earlier choice. Picking one calls
			// onCarAirPortItemClickListener.
			if (mCarCity != null && !StringUtils.isEmpty(mCarCity.cname)) {
				CarAirportDao2 db = new CarAirportDao(mContext);
				List<CarAirport> airports = db.getAirportsByCity(mCarCity.cname);
				mAirportDialog = new CarSelectAirportDialog(mContext, R.style.ProgressDialog, this, mCarSelectedIndex,
						airports);
				mAirportDialog.show();
				mAirportDialog.setSelected(mCarSelectedIndex);
			} else {
				ToastUtil.showMessage(mContext, "请先选择用车城市");
			}

			break;
		// 选择目的地
		case R.id.car_select_destination:
			// The address screen gets the city name, and its result is read under
			// REQUEST_CAR_ADDRESS.
			Intent intent = new Intent(this, CarSelectAddressActivity.class);
			intent.putExtra("City", mCarCity.cname);
			startActivityForResult(intent, REQUEST_CAR_ADDRESS);
			TotalUsaAgent.onClick(mContext, "345", null);// 选择目的地点击
			break;
		// 订车
		case R.id.car_btn_book:
			startBook();
			TotalUsaAgent.onClick(mContext, "328", null);// 下一步点击
			break;
		default:
			break;
		}
	}

	/**
	 * 根据子项宽度设置车型名称列表的宽度
	 * 
	 * @param listView
	 */
	private void setListViewWidthBasedOnChildren(final HorizontalListView listView) {
		// Posting defers the work until the strip has been laid out, so its measured height is
		// available. Each item is measured with measure(0, 0), which is UNSPECIFIED in both
		// directions, and the widths are summed; items of 80, 96 and 80 px give a strip 256 px
		// wide. The new LayoutParams replaces the old ones entirely.
		final ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		mLayoutCarTypeName.post(new Runnable() {
			public void run() {
				int totalWidth = 0;
				View listItem;
				for (int i = 0; i < listAdapter.getCount(); i++) {
					listItem = listAdapter.getView(i, null, listView);
					listItem.measure(0, 0); // calculate child view width or
											// height
					totalWidth += listItem.getMeasuredWidth();
				}

				int height = mLayoutCarTypeName.getMeasuredHeight();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, height);
				mLayoutCarTypeName.setLayoutParams(params);
			}
		});
	}

	/**
	 * listview点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Moving the pager to a different page fires onPageSelected, which updates the name, the
		// arrows and the info card; this method itself sets only the position and the highlight.
		mCarTypePosition = position;
		mViewPager.setCurrentItem(mCarTypePosition);
		mAdapterCarTypeName.setSelected(mCarTypePosition);
	}

	/**
	 * 选择用车时间
	 */
	@Override
	public void onTimeClickListener(String year, String day, String hour, String minute) {
		// mTvTime shows the day label as chosen. For the server, 月 becomes "-", 日 is removed, the
		// relative-day words and weekday names are removed, and the year and "-" are put in front,
		// giving year-month-day hour:minute.
		String times = day + " " + hour + ":" + minute;
		mTvTime.setText(times);
		String s = day.replace("月", "-").replace("日", "").replace("今天", "").replace("明天", "").replace("后天", "");
		// The patterns contain no regex metacharacters, so replaceAll acts as a plain replace. The
		// bare 星期 is removed last, after the full weekday names.
		s = s.replaceAll("星期日", "").replaceAll("星期一", "").replaceAll("星期二", "").replaceAll("星期三", "")
				.replaceAll("星期四", "").replaceAll("星期五", "").replaceAll("星期六", "").replaceAll("星期", "");
		mUseCarTime = year + "-" + s + " " + hour + ":" + minute;
		LogUtils.e("ljz", "onTimeClickListener mUseCarTime=" + mUseCarTime);
		LogUtils.e("xb", "onTimeClickListener mUseCarTime=" + mUseCarTime);
	}

	/*
	 * 选择机场
	 */
	@Override
	public void onCarAirPortItemClickListener(CarAirport airport, int selected) {
		// Stores the airport and its dialog index and updates the label. Car types reload only
		// when the airport name differs from the previous one or a new intent is pending, so
		// choosing another terminal with the same airport name does not reload.
		LogUtils.e(TAG, "onCarAirPortItemClickListener start");
		String oldAirportName = "";
		if (mAirport != null) {
			oldAirportName = mAirport.airportName;
		}
		mAirport = airport;
		mCarSelectedIndex = selected;
		mTvAirport.setText(mAirport.airportName + mAirport.terminalCode);
		if (!airport.airportName.equals(oldAirportName) || mIsOnNewIntent) {
			// The flag is cleared so that later picks of the same airport after a new intent do
			// not reload again.
			mIsOnNewIntent = false;
			// 更换了机场才重新获取车型信息
			LogUtils.e(TAG, "onCarAirPortItemClickListener initCarInfoFromNet");
			initCarInfoFromNet();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.na517.flight.BaseActivity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Only RESULT_OK is handled; a cancelled screen leaves every field as it was.
		if (responseCode == RESULT_OK) {
			switch (requestCode) {
			// 选择地址返回
			case REQUEST_CAR_ADDRESS:
				// The address screen returns the name, the coordinates and the city;
				// checkOrderData and startBook read all four.
				mSelectCarAddress = intent.getExtras().getString("name");
				mAddressLatitude = intent.getExtras().getString("latitude");
				mAddressLongitude = intent.getExtras().getString("longitude");
				mAddressCityName = intent.getExtras().getString("city");
				mTvDestination.setText(mSelectCarAddress);
				break;
			// 选择航班返回
			case REQUEST_CAR_FLIGHT_NUMBER:
				OrderBaseInfoParam flight = (OrderBaseInfoParam) intent.getExtras().getSerializable("flight");
				mEtFlightNum.setText(flight.flightNum);
				break;
			// 选择城市返回
			case REQUEST_CAR_CITY:
				// 城市列表返回 HotelLocation, 与 CarCity 同一 JSON 结构
				mCarCity = JSON.parseObject(JSON.toJSONString(intent.getExtras().getSerializable("city")), CarCity.class);
				mTvCity.setText(mCarCity.cname);
				setCarAirport(mCarCity.cname);
				// Saving the city lets the next onCreate restore it without starting location.
				ConfigUtils.setCarChoiceCity(mContext, JSON.toJSONString(mCarCity));
				LogUtils.e(TAG, "onActivityResult REQUEST_CAR_CITY");
				initCarInfoFromNet();
				break;

			default:
				break;
			}
		}
	}

	/*
	 * 定位成功回调
	 * 
	 * @see
	 * com.na517.util.LocationUtils.LocationSuccessListener#onLocationSuccess
	 * (com.baidu.location.BDLocation)
	 */
	@Override
	public void onLocationSuccess(BDLocation location) {
		// Applies the first fix only. The city comes from the location with 市 removed and is saved
		// and shown, and the device coordinates become the address coordinates until the user
		// picks an address. If the located city has no airport, it retries with 北京.
		LogUtils.e(TAG, "onLocationSuccess start");
		LogUtils.e(TAG, "onLocationSuccess thread=" + Thread.currentThread().getId() + ",name="
				+ Thread.currentThread().getName());
		LogUtils.e(TAG, "onLocationSuccess mIsLocated=" + mIsLocated);
		// Location stops on the first callback. The mIsLocated check makes later callbacks, and
		// the timeout, skip the update.
		mLocationUtil.stopLocation();
		if (!mIsLocated) {
			mIsLocated = true;
			synchronized (mKeyObject) {
				String city;
				if (location != null) {
					try {
						city = location.getCity();
						if (!StringUtils.isEmpty(city)) {
							mCarCity.cname = city.replace("市", "");
						}
					} catch (Exception e) {
						mCarCity.cname = "北京";
						mAddressLatitude = "000000000";
						mAddressLongitude = "000000000";
						e.printStackTrace();
					}
				}
				ConfigUtils.setCarChoiceCity(mContext, JSON.toJSONString(mCarCity));
				mTvCity.setText(mCarCity.cname);
				if (location != null) {
					mAddressLatitude = location.getLatitude() + "";
					mAddressLongitude = location.getLongitude() + "";
				}
				// When no airport is found for the located city, cname is set to "北京" and its
				// airport is loaded. The saved choice and the label written above keep the
				// located name.
				if (!setCarAirport(mCarCity.cname)) {
					mCarCity.cname = "北京";
					setCarAirport(mCarCity.cname);// 再次尝试设置机场
				}
			}
		}
		LogUtils.e(TAG, "onLocationSuccess mCarCity.cname=" + mCarCity.cname);
	}

	/*
	 * 定位失败回调
	 * 
	 * @see
	 * com.na517.util.LocationUtils.LocationSuccessListener#onLocationFail()
	 */
	@Override
	public void onLocationFail() {
		// Reached from the location helper or from the 5-second timeout. It applies 北京 once, but
		// unlike onLocationSuccess it does not save the city, so the next start with no saved city
		// tries location again.
		LogUtils.e(TAG, "onLocationFail start");
		LogUtils.e(TAG, "onLocationFail thread=" + Thread.currentThread().getId() + ",name="
				+ Thread.currentThread().getName());
		if (!mIsLocated) {
			synchronized (mKeyObject) {
				mIsLocated = true;
				try {
					LogUtils.e(TAG, "onLocationFail if into");
					mCarCity.cname = "北京";
					mTvCity.setText(mCarCity.cname);
					setCarAirport(mCarCity.cname);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onStop() {
		// Detaches this activity as the location listener when it stops.
		super.onStop();
		if (mLocationUtil != null) {
			mLocationUtil.setOnLocationSuccess(null);
		}
	}

	/**
	 * Keeps the position, the remembered name, both arrows, the name highlight and the info card
	 * in step with swipes. It is skipped while the position is -1, which means no list is loaded.
	 */
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			if (mCarTypePosition != -1) {
				mCarTypePosition = position;
				mNowChoicedCarType = mListCarTypes.get(mCarTypePosition).carTypeName;
				mBtnCarTypeLeft.setVisibility(View.VISIBLE);
				// The pager is already on this page, so this call leaves the page unchanged.
				mViewPager.setCurrentItem(mCarTypePosition);
				mAdapterCarTypeName.setSelected(mCarTypePosition);

				if (mCarTypePosition == 0) {
					mBtnCarTypeLeft.setVisibility(View.GONE);
				} else {
					mBtnCarTypeLeft.setVisibility(View.VISIBLE);
				}
				if (mCarTypePosition == mListImage.size() - 1) {
					mBtnCarTypeRight.setVisibility(View.GONE);
				} else {
					mBtnCarTypeRight.setVisibility(View.VISIBLE);
				}
				showItemCarInfo(mCarTypePosition);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * Holder for the info card's text views. initView binds them and showItemCarInfo fills them.
	 */
	class TopCarInfoView {
		TextView mTextCarType;
		TextView mTextCarTypeDesc;
		TextView mTextCarStartPrice;
		TextView mTextCarPriceInlude;
		TextView mTextCarPriceDistance;
		TextView mTextCarPriceTime;
	}
}
