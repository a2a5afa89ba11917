/*
 * Entry point for sending a BaseRequest from an activity. start checks connectivity and shows a
 * no-network dialog when offline. Otherwise it reuses one static RequestQueue, adapts the caller's
 * ResponseCallback into the queue's listeners and enqueues the request. The queue is created
 * lazily on the first online start and then kept, so the cache and pool sizes only matter before
 * that call. Helpers show and dismiss a loading dialog by tag, and the context is cast to
 * FragmentActivity throughout.
 */
package com.lorberia.network.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorberia.network.core.BasicNetwork;
import com.lorberia.network.core.DefaultRetryPolicy;
import com.lorberia.network.core.DiskBasedCache;
import com.lorberia.network.core.HttpClientStack;
import com.lorberia.network.core.HttpStack;
import com.lorberia.network.core.Network;
import com.lorberia.network.core.RequestQueue;
import com.lorberia.network.core.Response;
import com.lorberia.network.core.ResponseCallback;
import com.lorberia.util.dialog.Na517DialogExchangeModel;
import com.lorberia.util.dialog.Na517DialogManager;
import com.lorberia.util.dialog.Na517DialogType;

import java.io.File;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetworkRequest {

    /**
     * Subfolder of the app's cache directory that holds the disk cache.
     */
    private static final String DEFAULT_CACHE_DIR = "517Na";

    private static RequestQueue mNetworkQueue = null;

    private static int mMaxDisCacheBytes = 5 * 1024 * 1024; // 5M默认磁盘缓存
    private static int mMaxNetworkThreadPoolSize = 4;

    public static void start(Context context, String action, String param, boolean isCache, final ResponseCallback callback) {
        if (!isNetworkConnected(context)) {
            Na517DialogManager.showNoNetworkDialogFragment(null, (FragmentActivity) context, false, false);
        } else {
            // After the first creation this returns the existing queue; the size arguments are
            // read only when none exists yet.
            mNetworkQueue = newRequestQueue(context, mMaxDisCacheBytes, mMaxNetworkThreadPoolSize);
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    callback.onSuccess(response);
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(com.lorberia.network.core.Error error) {
                    callback.onError(error);
                }
            };

            BaseRequest request = new BaseRequest(param, action, listener, errorListener);
            request.setShouldCache(isCache);
            if (isCache) {
                // The key is the action length, a colon, then action and param joined: action
                // order_query with param {} gives 11:order_query{}. The length prefix keeps splits
                // such as ab+c and a+bc apart (2:abc vs 1:abc).
                request.setCacheKey(action.length() + ":" + action + param);
            }
            // onLoading runs before the request is added, so it precedes onSuccess or onError.
            callback.onLoading();
            // The first argument is 5*10*1000 = 50,000 ms; the other two are zero.
            DefaultRetryPolicy policy=new DefaultRetryPolicy(5*10*1000,0,0);
            request.setRetryPolicy(policy);
            mNetworkQueue.add(request);
        }
    }

    public static void setMaxDisCacheBytes(int bytes) {
        // Zero is accepted; only negative sizes are rejected.
        if(bytes<0)
            throw new IllegalArgumentException("DisCacheBytes must not be less than 0");
        mMaxDisCacheBytes = bytes;
    }

    public static void setMaxNetworkThreadPoolSize(int size) {
        if(mMaxDisCacheBytes<0)
            throw new IllegalArgumentException("NetworkThreadPoolSize must not be less than 0");
        mMaxNetworkThreadPoolSize = size;
    }

    public static RequestQueue newRequestQueue(Context context, int maxDiskCacheBytes, int maxNetworkThreadPoolSize) {
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);

        // A fresh client, stack and network are built on every call but are used only when the
        // queue is first created.
        HttpClient client = new DefaultHttpClient();
        HttpStack stack = new HttpClientStack(client);

        Network network = new BasicNetwork(stack);

        //只有新构造的对象才生效
        if (mNetworkQueue == null) {
            mNetworkQueue = new RequestQueue(new DiskBasedCache(cacheDir, maxDiskCacheBytes), network, maxNetworkThreadPoolSize);
            mNetworkQueue.start();
        }

        return mNetworkQueue;
    }

    public static void showLoadingDialog(Context context) {
        showLoadingDialog(null, context);
    }

    public static void dismissDialog(Context context) {
        dismissDialog("Na517", context);
    }

    public static void dismissDialog(String fragmentTag, Context context) {
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        Fragment fragment = null;

        // Pops the back stack up to and including the tagged entry, then removes the fragment
        // itself; when no fragment has the tag, nothing changes.
        if (fragmentManager.findFragmentByTag(fragmentTag) != null) {
            fragment = fragmentManager.findFragmentByTag(fragmentTag);
            fragmentManager.popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        FragmentTransaction transaction = fragmentManager
                .beginTransaction();

        if (fragment != null) {
            transaction.remove(fragment);
            // Allowing state loss lets the dismissal run after onSaveInstanceState, and
            // executePendingTransactions applies the removal at once.
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Builds a LOADING dialog model under the same tag that dismissDialog(Context) removes; the
     * title is null from the one-argument overload.
     */
    public static void showLoadingDialog(String title, Context context) {
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder(Na517DialogType.LOADING, "Na517")
                .setDialogTitle(title);
        Na517DialogManager
                .showDialogFragment(fragmentActivity.getSupportFragmentManager(),
                        builder.creat(), null, fragmentActivity);
    }


    /**
     * 判断网络是否可用
     *
     * @param mContext
     * @return true可用，false不可用
     */
    private static boolean isNetworkConnected(Context mContext) {

        // Returns false for a null context or when there is no active network, otherwise the
        // active network's isAvailable value.
        boolean flag = false;

        if (null != mContext) {

            ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();

            if (null != mNetworkInfo) {

                flag = mNetworkInfo.isAvailable();
            }
        }

        return flag;
    }


}
