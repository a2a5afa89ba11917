/*
 * Applies one page of the receipt-order reply to ShouKuanListActivity. The type value picks the
 * behaviour: 1 also shows a loading dialog, 8 appends a page and hides the footer when the page is
 * empty, and any other value replaces the list. Each parsed reply advances mPageIndex, selects the
 * first item and refreshes the adapter. An empty result swaps the list for the empty text and
 * rebinds the action button to EmptyOrderClickListener. Network errors and any exception during
 * handling go to setError(type).
 */
package com.na517.shoukuan;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.ShouKuanItem;
import com.na517.net.ResponseCallback;
import com.na517.net.NAError;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;

import java.util.List;

import org.json.JSONObject;

class OrderListCallback implements ResponseCallback {
    final ShouKuanListActivity activity;
    final int type;

    OrderListCallback(ShouKuanListActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }


    @Override
    public void onLoading(Dialog dialog) {
        if (type == 1)
            StringRequest.showLoadingDialog(R.string.loading_data);
    }

    @Override
    public void onError(NAError error) {
        StringRequest.cancel();
        activity.setError(type);
    }

    @Override
    public void onSuccess(String response) {
        try {
            // The flag is cleared before parsing, so it ends up false even if the reply then fails
            // to parse.
            ConfigUtils.setIsShowShouKuanList(activity.activity, false);

            JSONObject json = new JSONObject(response);
            // Advances for every reply that parses, whatever the type, before the items are
            // applied.
            activity.mPageIndex++;
            activity.mDropDownListView.setVisibility(View.VISIBLE);
            activity.mDropDownListView.RefreshComplete();
            List<ShouKuanItem> items = JSON.parseArray(json.optString("OrderList"), ShouKuanItem.class);
            if (type == 8) {
                if (items == null || items.size() == 0) {
                    activity.mDropDownListView.setHideFooter();
                } else {
                    activity.mListDatas.addAll(items);
                }
            } else {
                // A replacing load drops the old items first. A null list leaves the list empty.
                activity.mListDatas.clear();
                if (items != null)
                    activity.mListDatas.addAll(items);
            }

            // The empty state applies after either branch, e.g. a replacing load whose OrderList
            // is missing or null.
            if (activity.mListDatas != null && activity.mListDatas.size() == 0) {
                activity.mDropDownListView.setVisibility(View.GONE);
                activity.mErrorLayout.setVisibility(View.GONE);
                activity.mTvTip1.setVisibility(View.GONE);
                activity.mEmptyText.setVisibility(View.VISIBLE);
                activity.mBtnShouKuan.setText("马上预订");
                activity.mBtnShouKuan.setOnClickListener(new EmptyOrderClickListener(this));
            }

            if (activity.mListDatas != null && activity.mListDatas.size() != 0) {
                // Only item 0 is marked selected; flags on other items keep their parsed values.
                activity.mListDatas.get(0).selected = true;
            }

            activity.mAdapter.notifyDataSetChanged();
            StringRequest.cancel();
        } catch (Exception e) {
            StringRequest.cancel();
            e.printStackTrace();
            activity.setError(type);
        }
    }
}
