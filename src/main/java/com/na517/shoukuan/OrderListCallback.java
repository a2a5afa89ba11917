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

/**
 * type 1 is the first load and shows the dialog, type 8 adds a page, and any other type replaces
 * the list.
 */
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
        activity.showLoadState(type);
    }

    @Override
    public void onSuccess(String response) {
        try {
            // The flag is cleared as soon as a reply arrives, before parsing, so it stays cleared
            // even if parsing fails.
            ConfigUtils.setShowShouKuanList(activity.activity, false);

            JSONObject json = new JSONObject(response);
            // pageIndex moves on with every reply, even an empty load-more page.
            activity.pageIndex++;
            activity.pullListView.setVisibility(View.VISIBLE);
            activity.pullListView.startRefresh();
            List<ShouKuanItem> items = JSON.parseArray(json.optString("OrderList"), ShouKuanItem.class);
            if (type == 8) {
                // An empty or missing page during load more hides the footer to mark the end.
                if (items == null || items.size() == 0) {
                    activity.pullListView.hideFooter();
                } else {
                    activity.items.addAll(items);
                }
            } else {
                // A replacing load drops the old items first. A null list throws in addAll, and
                // the catch below handles it.
                activity.items.clear();
                activity.items.addAll(items);
            }

            // With no orders the list shows the empty state, and the search button becomes a
            // booking shortcut.
            if (activity.items != null && activity.items.size() == 0) {
                activity.pullListView.setVisibility(View.GONE);
                activity.networkFailedLayout.setVisibility(View.GONE);
                activity.tipText.setVisibility(View.GONE);
                activity.emptyText.setVisibility(View.VISIBLE);
                activity.searchButton.setText("马上预订");
                activity.searchButton.setOnClickListener(new EmptyOrderClickListener(this));
            }

            if (activity.items != null && activity.items.size() != 0) {
                // After every load the first item is marked selected.
                activity.items.get(0).selected = true;
            }

            activity.adapter.notifyDataSetChanged();
            StringRequest.cancel();
        } catch (Exception e) {
            StringRequest.cancel();
            e.printStackTrace();
            activity.showLoadState(type);
        }
    }
}
