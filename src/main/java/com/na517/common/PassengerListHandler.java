/*
 * Drives the passenger list through its stages by message code. Code 0 logs a timing and starts
 * the sync thread, and code 2 rebuilds groups from the list PassengerDbLoadThread loaded. Any
 * other code finishes the screen: it closes dialogs and the refresh state, switches between the
 * empty-state tip and the indexed list, re-reads search results after a refresh and sets the count
 * label. Timestamps kept on the activity link the stages for the timing logs.
 */
package com.na517.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.na517.R;
import com.na517.net.StringRequest;
import com.na517.util.LogUtil;
import com.na517.util.adapter.PassengerAdapter;

class PassengerListHandler implements Handler.Callback {
    final PassengerListActivity activity;

    PassengerListHandler(PassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            // elapsedTime saved here is the start point for the timing logged by the final stage.
            activity.elapsedTime = System.currentTimeMillis();
            LogUtil.error("TM", "去重所需时间：" + (activity.elapsedTime - activity.startTime));
            activity.startSyncThread();
        } else if (msg.what == 2) {
            activity.rebuildGroups(activity.passengers);
        } else {
            LogUtil.error("TM", "排序所需时间：" + (System.currentTimeMillis() - activity.elapsedTime));
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.finishRefresh();
            activity.submitButton.setVisibility(View.VISIBLE);
            // A null or empty list shows the add prompt (text chosen by whether actionType is 0),
            // hides the index bar and the count, and returns early, so the refresh, count and
            // guide steps below are skipped.
            if (activity.passengers == null || activity.passengers.size() < 1)
            {
                if (activity.actionType == 0) {
                    activity.submitTipView.setText(R.string.usercenter_commpassger_add);
                } else {
                    activity.submitTipView.setText(R.string.usercenter_traveller_add);
                }
                activity.bladeView.setVisibility(View.GONE);
                activity.noDataTipView.setVisibility(View.VISIBLE);
                activity.totalSizeView.setVisibility(View.GONE);

                StringRequest.dismissLoadingDialog();
                return true;
            } else {
                LogUtil.debug("TAG", "TotalSize===" + activity.passengers.size());
                // actionType 0 gets the confirm-selection text and no add-contact icon; other
                // types get the add-traveller text with the icon shown.
                if (activity.actionType == 0) {
                    activity.submitTipView.setText("确认选择");
                    activity.addContactIcon.setVisibility(View.GONE);
                } else {
                    activity.submitTipView.setText("添加常旅客");
                    activity.addContactIcon.setVisibility(View.VISIBLE);
                }
                activity.bladeView.setVisibility(View.VISIBLE);
                activity.noDataTipView.setVisibility(View.GONE);
                activity.travellersAdapter.setData(activity.passengers);
                activity.travellersAdapter.notifyDataSetChanged();
            }
            // After a refresh, the search adapter's results are re-read from the store, and the
            // flag is cleared so this runs once per refresh.
            if (activity.refreshing && activity.searchAdapter != null) {
                activity.refreshing = false;
                activity.totalSizeView.setVisibility(View.VISIBLE);
                if (activity.searchContent.getVisibility() == View.VISIBLE) {
                    activity.searchAdapter.passengers = activity.passengerService.loadMatching(activity.searchAdapter.passengers);
                    if (null != activity.searchAdapter.passengers && activity.searchAdapter.passengers.size() > 0) {
                        activity.totalSizeView.setText("共" + activity.searchAdapter.passengers.size() + "条");
                        activity.searchAdapter.notifyDataSetChanged();
                    } else {
                        // If nothing matches any more, a new adapter over every stored passenger
                        // replaces the old one and the current search text is filtered again.
                        activity.searchAdapter = new PassengerAdapter(
                                activity.context,
                                activity.totalSizeView,
                                activity.actionType,
                                activity.passengerService.loadAll());
                        activity.searchList.setAdapter(activity.searchAdapter);
                        activity.searchList.setTextFilterEnabled(true);
                        activity.searchAdapter.getFilter()
                                .filter(activity.searchEdit.getText().toString());
                    }
                } else if (activity.travellersContent.getVisibility() == View.VISIBLE) {
                    if (activity.passengers != null && activity.passengers.size() > 0) {
                        activity.totalSizeView.setVisibility(View.VISIBLE);
                        activity.totalSizeView.setText("共" + activity.passengers.size() + "条");
                    }
                }
            }
            // The count label is set again from whichever pane is visible, overriding what the
            // refresh block wrote; for example, 12 search hits give a label counting 12, and if no
            // visible pane has entries the label is hidden.
            if (activity.searchContent.getVisibility() == View.VISIBLE &&
                    activity.searchAdapter.getPassengers() != null && activity.searchAdapter.getPassengers().size() > 0) {
                activity.totalSizeView.setVisibility(View.VISIBLE);
                activity.totalSizeView.setText("共" + activity.searchAdapter.getPassengers().size()
                        + "条");
            } else if (activity.travellersContent.getVisibility() == View.VISIBLE &&
                    activity.passengers != null && activity.passengers.size() > 0) {
                activity.totalSizeView.setVisibility(View.VISIBLE);
                activity.totalSizeView.setText("共" + activity.passengers.size() + "条");
            } else {
                activity.totalSizeView.setVisibility(View.GONE);
            }
            // The add-passenger guide is reached only on the non-empty path.
            activity.showGuideForAddPassenger(activity.passengers);
        }
        // Both the empty path and this one dismiss the loading dialog and return true, so the
        // message counts as handled.
        StringRequest.dismissLoadingDialog();
        LogUtil.debug("LOGTIME", "界面展示时间时间： " + System.currentTimeMillis());
        return true;
    }
}
