/*
 * Gets the device's current city through the Baidu location SDK, and separately turns an address
 * into coordinates over HTTP. One static LocationClient is configured once in the static block and
 * shared. Each instance registers its own inner listener on startLocation and removes it on
 * stopLocation. That listener passes every fix to the LocationSuccessListener set on the instance,
 * so set that listener before startLocation or early fixes are dropped.
 */
package com.na517.util;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.na517.Na517App;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtils {

    /**
     * One client is shared by every LocationUtils instance. Na517App.getInstance() must already
     * return the app when this class loads.
     */
    private static final LocationClient mLocationClient = new LocationClient(
            Na517App.getInstance());

    /**
     * Inner non-static class so it can read this instance's mLocationSuccess.
     */
    private cityLocationListener mLocationListener = new cityLocationListener();

    /**
     * Null until setOnLocationSuccess is called; while it is null, received locations are ignored.
     */
    private LocationSuccessListener mLocationSuccess;

    static {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(500);
        mLocationClient.setLocOption(option);
    }

    public void startLocation() {
        mLocationClient.registerLocationListener(mLocationListener);
        mLocationClient.start();
        // start runs the client and requestLocation asks for a fix at once; results arrive on the
        // registered listener, not as a return value.
        mLocationClient.requestLocation();
    }

    public void stopLocation() {
        mLocationClient.unRegisterLocationListener(mLocationListener);
        // The client is static, so stopping it also stops location for every other LocationUtils
        // instance using it.
        mLocationClient.stop();
    }

    public void setOnLocationSuccess(LocationSuccessListener locationSuccess) {
        mLocationSuccess = locationSuccess;
    }

    public interface LocationSuccessListener {
        public void onLocationSuccess(BDLocation location);

        public void onLocationFail();
    }

    public class cityLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (mLocationSuccess != null) {
                // A fix without a city name is reported as a failure, so onLocationSuccess
                // receivers can rely on getCity being non-empty.
                if (location != null
                        && !TextUtils.isEmpty(location.getCity()))
                    mLocationSuccess.onLocationSuccess(location);
                else {
                    mLocationSuccess.onLocationFail();
                }
            }
        }
    }
    
    /**
     * Looks up coordinates for an address with the Baidu geocoder (config.txt's geocoderUrl). It blocks on network I/O, so
     * keep it off the main thread. Returns null for an empty address, a network error or a
     * response without result.location.
     */
    public static LatLng getGeocoderLocation(String location) {
        if (StringUtils.isEmpty(location)) {
            return null;
        }
        
        LogUtils.e("NetworkUtils", "getGeocoderLocation start ");
        LogUtils.e("NetworkUtils", "getGeocoderLocation address=" + location);
        
        LatLng latLng = null;
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        
        params.add(new BasicNameValuePair("address", location));
        params.add(new BasicNameValuePair("output", "json"));
        params.add(new BasicNameValuePair("ak", "YOUR_BAIDU_AK"));
        // The query is URL-encoded as UTF-8, so a Chinese address is sent percent-escaped.
        String param = URLEncodedUtils.format(params, "UTF-8");
        
        String requestUrl = Na517App.mConfigInfo.geocoderUrl;
        LogUtils.i("NetworkUtils", "getGeocoderLocation url = " + requestUrl + "?" + param);
        HttpGet get = new HttpGet(requestUrl + "?" + param);
        HttpParams httpParams = new BasicHttpParams();
        // Allows 10 s to connect, 40 s per socket read and 40 s to get a pooled connection, so a
        // slow server can block the caller for tens of seconds.
        HttpConnectionParams.setConnectionTimeout(httpParams, 10*1000);
        HttpConnectionParams.setSoTimeout(httpParams, 40*1000);
        ConnManagerParams.setTimeout(httpParams, 40*1000);
        HttpClient client = new DefaultHttpClient(httpParams);
        try {
            HttpResponse response = client.execute(get);
            // The status code is only logged and the body is parsed anyway, so an error page that
            // is not JSON ends in JSONException and a null result.
            LogUtils.i("NetworkUtils", "resCode = " + response.getStatusLine().getStatusCode());
            String result = EntityUtils.toString(response.getEntity(), "utf-8");
            LogUtils.i("NetworkUtils", "result = " + result);
            
            JSONObject obj = new JSONObject(result);
            obj = obj.getJSONObject("result").getJSONObject("location");
            latLng = new LatLng(obj.getDouble("lat"), obj.getDouble("lng"));
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Each call builds its own client, and shutting its manager down frees the connection
            // whether the request succeeded or failed.
            client.getConnectionManager().shutdown();
        }
        
        return latLng;
    }
}
