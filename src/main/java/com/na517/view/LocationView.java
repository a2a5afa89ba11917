/*
 * A location strip that switches between three states: locating (spinner), located (pin icon and
 * city name) and failed (retry button). startLocation creates the LocationUtils, registers this
 * view as its listener and starts it, and LocationUtils later calls onLocationSuccess or
 * onLocationFail. A successful fix is looked up in the local city database, and a city that has a
 * code goes to the OnSuccessLocation listener. The retry button reuses the LocationUtils made by
 * startLocation, and stopLocation halts it.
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
import com.na517.model.response.City;
import com.na517.util.DialogUtils;
import com.na517.util.IntentUtils;
import com.na517.util.LocationUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.db.Database;
import com.na517.util.db.DatabaseImpl;

public class LocationView extends LinearLayout implements LocationUtils.LocationSuccessListener, View.OnClickListener {

    private ImageView mLocationIV;
    private TextView mTextView;
    private ProgressBar mProgressBar;
    private Button mButton;
    private Context mContext;
    private LocationUtils mLocationUtil;

    /**
     * Receives the matched database city, with cname replaced by the located name.
     */
    public interface OnSuccessLocation {
        void successLocation(City city);
    }

    private OnSuccessLocation mOnSuccessLocation;

    public LocationView(Context context) {
        this(context, null);
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();

    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.city_location, null);
        this.addView(view, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLocationIV = (ImageView) findViewById(R.id.ic_location);
        mTextView = (TextView) findViewById(R.id.text_view);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mButton = (Button) findViewById(R.id.again_btn);
        mButton.setOnClickListener(this);
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        try {
            mLocationUtil = new LocationUtils();
            mLocationUtil.setOnLocationSuccess(this);
            // Locating starts when either the network or GPS is available; only when both are
            // missing does it go straight to the failure state.
            if (!PhoneUtils.isNetworkConnected(mContext) && !PhoneUtils.isGPSOPen()) {
                onLocationFail();
            } else {
                mTextView.setText("正在获取您的当前城市");
                mLocationIV.setVisibility(View.GONE);
                mButton.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                mLocationUtil.startLocation();
            }
        } catch (Exception e) {
            // The failure toast is shown, but the views stay in whatever state they had reached.
            ToastUtil.showMessage(mContext, "定位失败");
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Does nothing when startLocation has not yet been called.
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
        }
    }

    @Override
    public void onLocationSuccess(BDLocation location) {
        // A null location is ignored, leaving the spinner showing.
        if (location != null) {
            try {
                String cityName = location.getCity();
                // A trailing 市 is cut, so "北京市" becomes "北京"; the shortened name is both displayed
                // and used for the lookup.
                if (cityName.endsWith("市")) {
                    cityName = cityName.substring(0, cityName.length() - 1);
                }
                mButton.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mLocationIV.setVisibility(View.VISIBLE);
                mTextView.setText(cityName);
                Database db = new DatabaseImpl(mContext);
                City city = db.getCity(cityName);
                // A city that is missing or has an empty code only gets a toast; the located name
                // stays on screen.
                if (city != null && !StringUtils.isEmpty(city.code)) {
                    city.cname = cityName;
                    mOnSuccessLocation.successLocation(city);
                } else {
                    ToastUtil.showMessage(mContext, "该城市暂不支持预定！");
                }
            } catch (Exception e) {
                // An exception here, including one from a listener that was never set, gives the
                // toast after the views may already show the located state.
                ToastUtil.showMessage(mContext, "定位失败");
            }
        }
    }

    @Override
    public void onLocationFail() {
        mButton.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mLocationIV.setVisibility(View.GONE);
        mTextView.setText("定位失败，请检查网络");
    }

    /**
     * The positive button of the GPS prompt opens the GPS settings.
     */
    private DialogInterface.OnClickListener mPositiveListener =new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog,int which) {

            IntentUtils.openGPS(mContext);

        }
    };

    @Override
    public void onClick(View v) {
        try {
            // Unlike startLocation, a retry with no network and no GPS also shows a prompt to turn
            // GPS on.
            if (!PhoneUtils.isNetworkConnected()&&!PhoneUtils.isGPSOPen()) {
                onLocationFail();
                DialogUtils.showAlert(mContext, R.string.hint,
						R.string.please_open_gps, mPositiveListener, null);
            } else {
                mTextView.setText("正在获取您的当前城市");
                mLocationIV.setVisibility(View.GONE);
                mButton.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                // Relies on startLocation having created mLocationUtil. Before that, this throws
                // and the toast and the failure state appear.
                mLocationUtil.startLocation();
            }
        } catch (Exception e) {
            ToastUtil.showMessage(mContext, "定位失败");
            // Here the failure state is also restored, so the retry button reappears.
            onLocationFail();
        }
    }

    public OnSuccessLocation getOnSuccessLocation() {
        return mOnSuccessLocation;
    }

    public void setOnSuccessLocation(OnSuccessLocation mOnSuccessLocation) {
        this.mOnSuccessLocation = mOnSuccessLocation;
    }
}
