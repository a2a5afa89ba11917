/*
 * Network callback for one frequent-traveller operation, selected by requestType: 1–2 update, 3–4
 * add, 5–6 delete. Odd codes change the activity's passengerList, and even codes also change its
 * search adapter. showRequestDialog picks the progress message, and handleFailure dismisses it and
 * shows the matching error toast. handleResponse parses the reply as FrequentTravellers, applies
 * the change to the in-memory lists and to passengerService, usually starts the activity's sync
 * thread, and finally stores the server's lastModifyTime.
 */
package com.na517.common;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.Passenger;
import com.na517.model.response.FrequentTravellers;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.PassengerAdapter;

class FrequentTravellerCallback2 implements RequestCallback {
	final PassengerListActivity activity;
	/**
	 * Operation code 1–6. For any other value, no dialog or toast is shown and handleResponse only
	 * records lastModifyTime.
	 */
	final int requestType;// 操作类型
	/**
	 * The passenger being updated or deleted; the add branches do not read it.
	 */
	final Passenger passenger;

	FrequentTravellerCallback2(PassengerListActivity activity, int requestType, Passenger p) {
		this.activity = activity;
		this.requestType = requestType;
		this.passenger = p;
	}

	@Override
	public void showRequestDialog(Dialog dialog) {
		if (requestType == 1 || requestType == 2) {
			StringRequest.showDialog(R.string.update_travellering);
		} else if (requestType == 3 || requestType == 4) {
			StringRequest.showDialog(R.string.add_travellering);
		} else if (requestType == 5 || requestType == 6) {
			StringRequest.showDialog(R.string.delete_travellering);
		}
	}

	@Override
	public void handleFailure(RequestError error) {
		StringRequest.dismissDialog();
		if (requestType == 1 || requestType == 2) {
			ToastUtil.show(activity.context, "更新常旅客失败，请重试");
		} else if (requestType == 3 || requestType == 4) {// 新增
			ToastUtil.show(activity.context, "新增常旅客失败，请重试");
		} else if (requestType == 5 || requestType == 6) {
			ToastUtil.show(activity.context, "删除常旅客失败，请重试");
		}
	}

	@Override
	public void handleResponse(String response) {
		// Branches 1–4 take the server's copy from frequentTravellerList.get(0), while branches 5
		// and 6 act on the passenger held by this callback.
		FrequentTravellers travellers = JSON.parseObject(response, FrequentTravellers.class);
		if (requestType == 1) {
			try {
				// 更新常旅客List
				for (int i = 0, size = activity.passengerList.size(); i < size; i++) {
					// Matches by keyId, ignoring case, and replaces the entry at the same index,
					// so the list keeps its order and size and the loop bound stays valid;
					// scanning continues after a match.
					if (((Passenger) activity.passengerList.get(i)).keyId.equalsIgnoreCase(passenger.keyId)) {
						activity.passengerList.remove(i);
						activity.passengerList.add(i, travellers.frequentTravellerList.get(0));
					}
				}
				activity.startSyncThread();
				activity.passengerService.update(travellers.frequentTravellerList.get(0));
				ToastUtil.show(activity.context, "修改常旅客成功");
			} catch (Exception e) {
				AnalyticsHelper.reportError(activity.context, "常旅客列表修改时报错异常" + e.getMessage());
			}
		} else if (requestType == 2) {
			// unusedCount is used as the row's index in the search adapter, and the entry is
			// swapped at that index so the row keeps its place on screen.
			activity.searchAdapter.getPassengers().remove(activity.unusedCount);
			activity.searchAdapter.getPassengers().add(activity.unusedCount, travellers.frequentTravellerList.get(0));
			activity.searchAdapter.notifyDataSetChanged();
			activity.passengerService.update(travellers.frequentTravellerList.get(0));
			StringRequest.dismissDialog();
			ToastUtil.show(activity.context, "修改常旅客成功");
			try {
				// 更新常旅客List
				for (int i = 0, size = activity.passengerList.size(); i < size; i++) {
					// This branch matches against the server copy's keyId, not against the held
					// passenger's keyId.
					if (((Passenger) activity.passengerList.get(i)).keyId.equalsIgnoreCase(travellers.frequentTravellerList.get(0).keyId)) {
						activity.passengerList.remove(i);
						activity.passengerList.add(i, travellers.frequentTravellerList.get(0));
						activity.startSyncThread();
						// Stops scanning once found; setLastModiTime below still runs. The
						// sync thread also starts only when the keyId is found.
						break;
					}
				}
			} catch (Exception e) {
				AnalyticsHelper.reportError(activity.context, "常旅客搜索修改时报异常" + e.getMessage());
			}

		} else if (requestType == 3) {
			// The new passenger is appended to the end of passengerList before it is written to
			// the store.
			activity.passengerList.add(travellers.frequentTravellerList.get(0));
			activity.startSyncThread();
			activity.passengerService.insert(travellers.frequentTravellerList.get(0));
			ToastUtil.show(activity.context, "新增常旅客成功");
		} else if (requestType == 4) {
			// The search adapter is rebuilt from the store after the new passenger is inserted,
			// and the current filter text is reapplied.
			activity.passengerService.insert(travellers.frequentTravellerList.get(0));
			// insert runs first so that loadAll returns a list that already includes the new
			// passenger. The rebuilt adapter is then refiltered with the current search text so
			// the visible rows match what the user typed.
			activity.searchAdapter = new PassengerAdapter(activity.context, activity.totalSizeView, activity.actionType, activity.passengerService.loadAll());
			activity.searchList.setAdapter(activity.searchAdapter);
			activity.searchList.setTextFilterEnabled(true);
			activity.searchAdapter.getFilter().filter(activity.searchEdit.getText().toString());
			activity.passengerList.add(travellers.frequentTravellerList.get(0));
			activity.startSyncThread();
			ToastUtil.show(activity.context, "新增常旅客成功");
		} else if (requestType == 5) {
			// remove(Object) depends on Passenger.equals to find the entry, whereas the local
			// store deletes by keyId.
			activity.passengerList.remove(passenger);
			activity.startSyncThread();
			activity.passengerService.delete(passenger);
			ToastUtil.show(activity.context, "删除成功");
		} else if (requestType == 6) {
			activity.searchAdapter.getPassengers().remove(passenger);
			// The count label is refreshed from the remaining size; for example, 12 rows before
			// the delete give "共11条".
			activity.totalSizeView.setText("共" + activity.searchAdapter.getPassengers().size() + "条");
			activity.searchAdapter.notifyDataSetChanged();
			activity.passengerService.delete(passenger);
			activity.passengerList.remove(passenger);
			activity.startSyncThread();
			ToastUtil.show(activity.context, "删除成功");
		}
		// Records the server's lastModifyTime; this line is reached on every path.
		ConfigUtils.setLastModiTime(activity.context, travellers.lastModifyTime);
	}

}
