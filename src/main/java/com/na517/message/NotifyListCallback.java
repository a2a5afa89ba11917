package com.na517.message;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.NotifyMyMsg;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;
import com.na517.util.db.NotifyStore;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** HTTP请求回调。 */
class NotifyListCallback implements RequestCallback {
	/**
	 * The fragment's fields are written directly, so the callback must run on the main thread
	 * while the fragment's views exist.
	 */
	final NotifyListFragment fragment;

	final int requestType;

	NotifyListCallback(NotifyListFragment fragment, int requestType) {
		this.fragment = fragment;
		this.requestType = requestType;
	}

	@Override
	public void onStart(Dialog dialog) {
		if (requestType == NotifyListFragment.REQUEST_TYPE_FRIST_LOAD) {
			StringRequest.showLoading(R.string.loading);
		}
	}

	@Override
	public void onSuccess(String result) {
		try {
			Log.i("MsgDebug", "我的消息 result = " + result);
			// Any success, even an empty one, makes the back key stop showing the network-failed
			// layout.
			fragment.requestIdle = false;
			if (requestType == NotifyListFragment.REQUEST_TYPE_REFRESH) {
				fragment.pageIndex = 1;
			}
			JSONObject json = new JSONObject(result);
			ArrayList<NotifyMyMsg> notifyMessageList;
			notifyMessageList = (ArrayList<NotifyMyMsg>) JSON.parseArray(json.optString("NotifyList"),
					NotifyMyMsg.class);
			if (notifyMessageList == null) {
				notifyMessageList = new ArrayList<NotifyMyMsg>();
			}
			fragment.listView.RefreshComplete();
			// Runs for a non-empty page or for any first load or refresh. A missing list is
			// treated as an empty one.
			if (notifyMessageList != null && notifyMessageList.size() != 0
					|| requestType != NotifyListFragment.REQUEST_TYPE_LOAD_MORE) {
				ArrayList<NotifyMyMsg> msgContentList = new ArrayList<NotifyMyMsg>();
				for (int i = 0; i < notifyMessageList.size(); i++) {
					// Keeps only notices whose content starts with '{', which openMessage can
					// parse as JSON. Empty or missing content is skipped.
					String msgContent = notifyMessageList.get(i).MsgContent;
					if (msgContent != null && msgContent.startsWith("{")) {
						msgContentList.add(notifyMessageList.get(i));
					}
				}
				// Merges the page with local storage; the list it returns replaces the server
				// list, so locally stored read flags apply.
				notifyMessageList = NotifyStore.getInstance(fragment.getActivity()).syncMessages(msgContentList);
			} else {
				fragment.listView.hideFooter();
				ToastUtil.show(fragment.getActivity(), "没有数据了");
			}
			if (requestType != NotifyListFragment.REQUEST_TYPE_LOAD_MORE) {
				fragment.messages.clear();
				fragment.messages.addAll(notifyMessageList);
			} else {
				fragment.messages.addAll(notifyMessageList);
			}
			// The page advances whenever the whole list is non-empty, so an empty load-more still
			// moves pageIndex forward.
			if (fragment.messages != null && fragment.messages.size() != 0) {
				fragment.emptyView.setVisibility(View.GONE);
				fragment.networkFailedLayout.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.allReadView.setVisibility(View.VISIBLE);
				fragment.adapter.notifyDataSetChanged();
				fragment.refreshUnreadState();
				// 页数下一页
				fragment.pageIndex++;
			} else {
				fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.networkFailedLayout.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.GONE);
				fragment.allReadView.setVisibility(View.GONE);
				fragment.refreshUnreadState();
			}
			if (MessageCenterActivity.LeftRedPoint != null && fragment.hasUnread) {
				MessageCenterActivity.LeftRedPoint.setVisibility(View.VISIBLE);
			} else if (MessageCenterActivity.LeftRedPoint != null) {
				MessageCenterActivity.LeftRedPoint.setVisibility(View.GONE);
			}
			StringRequest.dismissLoading();
		} catch (JSONException e) {
			e.printStackTrace();
			onError(null);
		}
	}

	@Override
	public void onError(RequestError error) {
		StringRequest.dismissLoading();
		// Only the first load replaces the screen with the retry layout; a failed refresh or
		// load-more leaves the current list visible.
		if (requestType == NotifyListFragment.REQUEST_TYPE_FRIST_LOAD) {
			fragment.networkFailedLayout.setVisibility(View.VISIBLE);
			fragment.emptyView.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.GONE);
			fragment.allReadView.setVisibility(View.GONE);
		}
		// Ends the pull or load-more animation on failure as well as on success.
		fragment.listView.RefreshComplete();
	}
}
