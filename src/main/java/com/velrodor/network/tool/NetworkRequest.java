/*
 * Static entry point for backend calls: start checks connectivity, lazily builds one shared
 * RequestQueue backed by a disk cache and an HttpClient-based network, wraps a ResponseCallback
 * into the listener pair BaseRequest expects, and enqueues the request. The cache size and thread
 * count are static settings read only when that queue is first built. The loading dialog helpers
 * cast the context to FragmentActivity and share one fragment tag.
 */
package com.velrodor.network.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.velrodor.activity.business.IAlipay;
import com.velrodor.network.core.BasicNetwork;
import com.velrodor.network.core.DefaultRetryPolicy;
import com.velrodor.network.core.DiskBasedCache;
import com.velrodor.network.core.Error;
import com.velrodor.network.core.HttpClientStack;
import com.velrodor.network.core.HttpStack;
import com.velrodor.network.core.Network;
import com.velrodor.network.core.RequestQueue;
import com.velrodor.network.core.Response;
import com.velrodor.network.core.ResponseCallback;
import com.velrodor.util.dialog.Na517DialogExchangeModel;
import com.velrodor.util.dialog.Na517DialogManager;
import com.velrodor.util.dialog.Na517DialogType;

import java.io.File;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 外部调用网络请求时，设置 网络线程数、缓存大小
 */
public class NetworkRequest {

	/**
	 * Default disk cache limit: 5 * 1024 * 1024 = 5,242,880 bytes.
	 */
	private static int mMaxDisCacheBytes = 5 * 1024 * 1024;
	private static int mMaxNetworkThreadPoolSize = 4;
	private static final String DEFAULT_CACHE_DIR = "517Na";

	/**
	 * Shared by all start calls; newRequestQueue creates it once and reuses it afterwards.
	 */
	private static RequestQueue mNetworkQueue = null;

	/**
	 * @param context
	 *            上下文，需为 FragmentActivity
	 * @param servicename
	 *            服务名称
	 * @param params
	 *            请求参数
	 * @param iscache
	 *            是否需要缓存
	 * @param callBack
	 *            回调
	 * @param iAlipay
	 *            调起sdk的那个IAlipay
	 */
	public static void start(final Context context, final String servicename, final String params, final boolean iscache, final ResponseCallback callBack, IAlipay iAlipay) {
		// Offline calls show a no-network dialog and never reach the callback, so onLoading,
		// onSuccess and onError all stay silent; the cast requires the context to be a
		// FragmentActivity.
		if (!isNetworkConnected(context)) {
			// 处理没有联网的情形
			Na517DialogManager.showNoNetworkDialogFragment(null, (FragmentActivity) context, false, false);
		} else {

			// Returns the existing queue after the first call, so later changes to cache size or
			// thread count do not apply to it.
			mNetworkQueue = NetworkRequest.newRequestQueue(context, mMaxDisCacheBytes, mMaxNetworkThreadPoolSize);
			Response.Listener<String> listener = new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					callBack.onSuccess(response);
				}
			};

			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(Error error) {
					callBack.onError(error);
				}
			};

			// Passing iAlipay lets BaseRequest hand the response signature to it after a
			// successful reply.
			BaseRequest baseRequest = new BaseRequest(params, servicename, listener, errorListener, iAlipay);

			baseRequest.setShouldCache(iscache);
			if(iscache) {
				// Prefixing the service name's length keeps keys apart when name and params split
				// differently: service "ab" with params "c" gives "2:abc", while "a" with "bc"
				// gives "1:abc".
				baseRequest.setCacheKey(servicename.length() + ":" + servicename + params);
			}

			// Called synchronously before the request is queued, so callers can show loading state
			// before any reply arrives.
			callBack.onLoading();

			// Each request gets a fresh retry policy starting from BASE_TIMEOUT_DEFAULT.
			baseRequest.setRetryPolicy(new DefaultRetryPolicy(BaseRequest.BASE_TIMEOUT_DEFAULT, 1, 1));

			mNetworkQueue.add(baseRequest);

		}
	}


	/**
	 * 
	 * @param context			上下文
	 * @param servicename		接口根路径之后的标识符
	 * @param params			请求参数 , json串，请求结构类似getParam()
	 * @param iscache			是否需要缓存
	 * @param callBack			请求回调
	 */
	public static void start(final Context context, final String servicename, final String params, final boolean iscache, final ResponseCallback callBack) {
		// 未联网时不发起请求
		if (isNetworkConnected(context)) {

			// Unlike the overload taking IAlipay, this one does nothing at all when offline: no
			// dialog and no callback.
			mNetworkQueue = NetworkRequest.newRequestQueue(context, mMaxDisCacheBytes, mMaxNetworkThreadPoolSize);

			Response.Listener<String> listener = new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					callBack.onSuccess(response);
				}
			};

			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(Error error) {
					callBack.onError(error);
				}
			};

			// No IAlipay here, so no signature is handed over after parsing.
			BaseRequest baseRequest = new BaseRequest(params, servicename, listener, errorListener);

			baseRequest.setShouldCache(iscache);
			if(iscache) {
				baseRequest.setCacheKey(servicename.length() + ":" + servicename + params);
			}
			
			// 默认第一次发送数据后展示 数据
			callBack.onLoading();

			baseRequest.setRetryPolicy(new DefaultRetryPolicy(BaseRequest.BASE_TIMEOUT_DEFAULT, 1, 1));

			mNetworkQueue.add(baseRequest);
		}
	}

	

	public static void setMaxDisCacheBytes(int mMaxDisCacheBytes) {
		// Zero is accepted and only negative sizes are rejected; the new value takes effect only
		// if the shared queue has not yet been built.
		if (mMaxDisCacheBytes < 0) {
			throw new IllegalArgumentException("DisCacheBytes must not be less than 0");
		}
		NetworkRequest.mMaxDisCacheBytes = mMaxDisCacheBytes;
	}


	public static void setMaxNetworkThreadPoolSize(int mMaxNetworkThreadPoolSize) {
		if (NetworkRequest.mMaxDisCacheBytes < 0) {
			throw new IllegalArgumentException("NetworkThreadPoolSize must not be less than 0");
		}
		// Stored for the next queue creation only; an existing queue keeps its pool size.
		NetworkRequest.mMaxNetworkThreadPoolSize = mMaxNetworkThreadPoolSize;
	}
	
	public static RequestQueue newRequestQueue(Context context, int DisCacheBytes, int NetworkThreadPoolSize) {
		// The cache lives in a fixed subfolder of the app's cache directory.
		File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);

		HttpClient httpClient = new DefaultHttpClient();
		HttpStack stack = new HttpClientStack(httpClient);

		Network network = new BasicNetwork(stack);

		// Only the first call creates and starts the queue with the given sizes and cache; later
		// calls return it unchanged and their arguments have no effect.
		if (mNetworkQueue == null) {
			mNetworkQueue = new RequestQueue(new DiskBasedCache(cacheDir, DisCacheBytes), network, NetworkThreadPoolSize);
			mNetworkQueue.start();
		}

		return mNetworkQueue;
	}
	
	/**
	 * 展示加载的dialog
	 */
	public static void showLoadingDialog(Context context) {
		// Delegates with a null title.
		showLoadingDialog(null, context);
	}
	
	/**
	 * 取消加载的dialog
	 */
	public static void dismissDialog(Context context) {
		// 移除本地的dialog
		dismissDialog("Na517", context);
	}
	
	/**
	 * 取消加载的dialog
	 */
	public static void dismissDialog(String fragmenttag, Context context) {
		// 移除本地的dialog
		FragmentActivity activity = (FragmentActivity) context;
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		Fragment fragment = null;
		// Popping the back stack inclusively removes the tagged entry along with any entries above
		// it.
		if (fragmentManager.findFragmentByTag(fragmenttag) != null) {
			fragment = fragmentManager.findFragmentByTag(fragmenttag);
			fragmentManager.popBackStack(fragmenttag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The explicit remove also covers a dialog shown without a back-stack entry; if no
		// fragment has the tag, nothing happens.
		if (fragment != null) {
			transaction.remove(fragment);
			// State loss is allowed so dismissal still works after the activity has saved its
			// state, and executePendingTransactions then applies the removal immediately.
			transaction.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}
	}
	

	/**
	 * 展示加载的dialog
	 */
	public static void showLoadingDialog(String tip, Context context) {
		FragmentActivity activity = (FragmentActivity) context;
		// Uses the same fragment tag as dismissDialog's default, so the one-argument dismissDialog
		// removes this loading dialog.
		Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder(Na517DialogType.LOADING, "Na517").setDialogTitle(tip);
		Na517DialogManager.showDialogFragment(activity.getSupportFragmentManager(), builder.creat(), null, activity);
	}


	/**
	 * A simple boolean that help to specifiy if the Network is Connected
	 * 
	 * @return boolean
	 */
	private static boolean isNetworkConnected(Context context) {
		// False for a null context or when there is no active network; otherwise the active
		// network's availability decides.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

}
