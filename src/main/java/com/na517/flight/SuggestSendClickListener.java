/*
 * Sends the typed feedback. A non-blank message is cleared from the box, added to the conversation
 * as a user reply and synced, and then the keyboard is hidden.
 */
package com.na517.flight;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.na517.util.StringUtil;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送意见的监听类
 */
class SuggestSendClickListener implements View.OnClickListener {
	private final SuggestActivity activity;

	SuggestSendClickListener(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			// 获取意见内容
			String content = activity.contentEdit.getEditableText().toString().trim();
			// Blank or whitespace-only input does nothing.
			if (!TextUtils.isEmpty(content)) {
				activity.contentEdit.getEditableText().clear();
				activity.conversation.addUserReply(content);
				// 获取意见反馈信息
				UserInfo info = activity.feedbackAgent.getUserInfo();
				if (info == null) {
					info = new UserInfo();
				}
				// 获取联系方式信息
				Map<String, String> contact = info.getContact();
				// A missing user info or contact map is replaced with a new one. It is stored back
				// only when contact text was entered, and that text is not trimmed.
				if (contact == null) {
					contact = new HashMap<String, String>();
				}
				String editTaxt = activity.contactEdit.getEditableText().toString();
				if (!StringUtil.isEmpty(editTaxt)) {
					// 设置联系方式
					contact.put("plain", editTaxt);
					info.setContact(contact);
					activity.feedbackAgent.setUserInfo(info);
				}
				activity.syncConversation();
				InputMethodManager m = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (m != null) {
					m.hideSoftInputFromWindow(
							activity.contentEdit.getWindowToken(), 0);
				}
			}
		} catch (Exception e) {
			// Exceptions are printed and not rethrown.
			e.printStackTrace();
		}
	}
}
