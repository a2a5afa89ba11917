/*
 * Shows the phone's current city for railway searches, together with a location icon, a progress
 * bar and a retry button. startLocation creates a LocationUtils, registers this view as its
 * callback and starts locating if network or GPS is available. onLocationSuccess shows the city
 * and looks it up in the railway city database. It then passes the matching RailwayCity to the
 * OnSuccessLocation listener. onLocationFail switches the view to its retry state, and the retry
 * button's onClick restarts locating with the same LocationUtils.
 */
package com.na517.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.na517.R;
import com.na517.model.RailwayCity;
import com.na517.util.DialogUtils;
import com.na517.util.IntentUtils;
import com.na517.util.LocationUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.ToastUtil;
import com.na517.util.db.RailwayCityDatabases;
import com.na517.util.db.RailwayCityDatabasesImpl;

public class RailwayCityLocationView extends LinearLayout implements LocationUtils.LocationSuccessListener, View.OnClickListener {
	private ImageView mLocationIV;
	private TextView mTextView;
	private ProgressBar mProgressBar;
	private Button mButton;
	Context mContext;
	private LocationUtils mLocationUtil;
	private OnSuccessLocation mOnSuccessLocation;
	
	/**
	 * Used as the positive button of the "open GPS" alert in onClick; confirming it calls
	 * IntentUtils.openGPS with this view's context.
	 */
	private DialogInterface.OnClickListener mPositiveListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			IntentUtils.openGPS(mContext);
		}
	};

	public RailwayCityLocationView(Context context) {
		this(context ,null);
	}	
	
	public RailwayCityLocationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * The layout is inflated without a parent and then added with MATCH_PARENT width and
	 * WRAP_CONTENT height, so these params replace any root params in the XML.
	 */
	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.city_location, null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mLocationIV = (ImageView) findViewById(R.id.ic_location);
		mTextView = (TextView) findViewById(R.id.text_view);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		mButton = (Button) findViewById(R.id.again_btn);
		mButton.setOnClickListener(this);
	}

	/**
	 * 获取当前城市的名称
	 */
	public void startLocation() {	
		try {
			// Each call builds a new LocationUtils, which replaces the one that stopLocation and
			// the retry button use.
			mLocationUtil = new LocationUtils();
			mLocationUtil.setOnLocationSuccess(this);

			// Locating starts only if either the network or GPS is available; otherwise the view
			// goes straight to the failure state without starting locating.
			if (PhoneUtils.isNetworkConnected(mContext)
					|| PhoneUtils.isGPSOPen()) {
				mTextView.setText("正在获取您的当前城市");
				mLocationIV.setVisibility(GONE);
				mButton.setVisibility(GONE);
				mProgressBar.setVisibility(VISIBLE);
				mLocationUtil.startLocation();
			} else {
				onLocationFail();
			}
		} catch (Exception e) {
			ToastUtil.showMessage(mContext, "定位失败");
		}
	}
	
	public void stopLocation(){
		// The null check covers the case where startLocation never ran and no LocationUtils exists
		// yet.
		if(mLocationUtil != null){
			mLocationUtil.stopLocation();
		}
	}
	
	/**
	 * 定位成功
	 */
	@Override
	public void onLocationSuccess(BDLocation location) {
		try {
			if (location != null) {
				String cityName = location.getCity();
				// A trailing "市" is stripped so that the name matches the database entry, for
				// example "成都市" becomes "成都".
				if (cityName.endsWith("市")) {
					cityName = cityName.substring(0, cityName.length() - 1);
				}

				// The UI is updated before the database lookup. If the lookup or the callback
				// throws, the city name stays on screen, no listener is told, and only the toast
				// appears.
				mButton.setVisibility(GONE);
				mProgressBar.setVisibility(GONE);
				mLocationIV.setVisibility(VISIBLE);
				mTextView.setText(cityName);
				
				RailwayCityDatabases db  = new RailwayCityDatabasesImpl(mContext);
				RailwayCity city = db.getRailwayCityByCityName(cityName);
				// The stripped name overwrites the record's cityName, so the listener always
				// receives the name shown in the view.
				city.cityName = cityName;
				mOnSuccessLocation.successLocation(city);
			}
		} catch (Exception e) {
			ToastUtil.showMessage(mContext, "定位失败");
		}
	}

	/**
	 * 定位失败
	 */
	@Override
	public void onLocationFail() {
		mButton.setVisibility(VISIBLE);
		mProgressBar.setVisibility(GONE);
		mLocationIV.setVisibility(GONE);
		mTextView.setText("定位失败，请检查网络");
	}
	
	@Override
	public void onClick(View v) {
		try {
			// This path reuses mLocationUtil, so startLocation must have run first. Without it the
			// exception handler shows the toast and the failure state.
			if (PhoneUtils.isNetworkConnected() || PhoneUtils.isGPSOPen()) {
				mTextView.setText("正在获取您的当前城市");
				mLocationIV.setVisibility(GONE);
				mButton.setVisibility(GONE);
				mProgressBar.setVisibility(VISIBLE);
				mLocationUtil.startLocation();
			} else {
				onLocationFail();
				// With no network and no GPS, the retry also shows an alert whose positive button
				// leads to the GPS settings through mPositiveListener.
				DialogUtils.showAlert(mContext, R.string.hint, R.string.please_open_gps, mPositiveListener, null);
			}
		} catch (Exception e) {
			ToastUtil.showMessage(mContext, "定位失败");
			onLocationFail();
		}
	}

	
	public interface OnSuccessLocation{
		void successLocation(RailwayCity city);
	}
	
	public OnSuccessLocation getOnSuccessLocation() {
		return mOnSuccessLocation;
	}

	public void setOnSuccessLocation(OnSuccessLocation onSuccessLocation) {
		this.mOnSuccessLocation = onSuccessLocation;
	}

}
