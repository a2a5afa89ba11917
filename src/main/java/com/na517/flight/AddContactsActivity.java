/*
 * Adds a contact made of a name and a mobile number. Save validates the name, then the number. A
 * logged-in user's contact goes to the server as an "AddContact" request handled by
 * AddContactCallback. A logged-out user's contact is cached unless its number already is, then
 * returned to the caller under the "contancts" extra.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.api.ApiClient;
import com.na517.model.Contacts;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;
import com.na517.util.UserInfoUtil;

import java.util.ArrayList;

public class AddContactsActivity extends BaseActivity implements View.OnClickListener {

	private ContactViewHolder viewHolder = null;
	/**
	 * Reused for every save; each successful validation overwrites its name and number.
	 */
	Contacts contacts = new Contacts();

	/**
	 * A nonzero checkName result returns false with no toast from this method. Trimming only
	 * affects the check; the caller keeps its untrimmed string.
	 */
	private boolean validateName(String name) {
		boolean valid = false;
		if (StringUtil.isEmpty(name)) {
			// 联系人姓名不能为空
			ToastUtil.show(context, R.string.book_add_contacts_name_null);
		} else {
			name = name.trim();
			if (StringUtil.checkName(context, name) == 0) {
				valid = true;
			}
		}

		return valid;
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		viewHolder = new ContactViewHolder(this);
		setTitleText(R.string.book_choice_contances_add);

		viewHolder.saveButton = (Button) this
				.findViewById(R.id.addcontacts_btn_save);
		viewHolder.nameEdit = (EditText) this
				.findViewById(R.id.addcontacts_edit_name);
		viewHolder.telEdit = (EditText) this
				.findViewById(R.id.addcontacts_edit_tel);
		viewHolder.saveButton.setOnClickListener(this);
	}

	/**
	 * 用于验证是否有相同的电话号码
	 * 
	 * @return
	 */
	final boolean isDuplicateTel() {
		// Needs the current number already set; compares it with each cached contact by exact
		// string equality, and no cache means no duplicate.
		ArrayList<Contacts> list = UserInfoUtil.getContacts(context);
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				if (contacts.getTel().equals(list.get(i).getTel())) {
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * The body holds a one-element ContactList and the user name.
	 */
	private void uploadContact() {
		JSONObject request = new JSONObject();
		ArrayList<Contacts> list = new ArrayList<Contacts>();
		list.add(contacts);
		request.put("ContactList", list);
		request.put("UserName", UserInfoUtil.getUserName(context));
		ApiClient.request(context, JSON.toJSONString(request),
				"AddContact", new AddContactCallback(this));
	}

	/**
	 * 点击控件的事件监听. {@inheritDoc}
	 */
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.addcontacts_btn_save:
				String name = viewHolder.nameEdit.getText().toString();
				if (validateName(name)) {
					String tel = viewHolder.telEdit.getText().toString();
					if (StringUtil.isEmpty(tel)) {
						// 手机号码不能为空
						ToastUtil
								.show(context, R.string.book_add_contacts_tel_null);
					} else {
						// The number is checked trimmed but stored as typed.
						if (PhoneUtils.isMobileNumber(tel.trim())) {
							contacts.setTel(tel);
							contacts.setName(name);
							if (UserInfoUtil.isLoggedIn(context)) {
								uploadContact();
							} else {
								// The result is returned even for a number already cached; only
								// the cache write is skipped.
								if (!isDuplicateTel()) {
									// 将添加的该联系人存入缓存中
									UserInfoUtil.saveContact(context, contacts);
								}
								Intent it = new Intent();
								it.putExtra("contancts", contacts);
								setResult(RESULT_OK, it);
								finish();
							}
							// 添加联系人成功 的动作统计
							com.na517.uas.AnalyticsTracker.onEvent(context, "88", null);
						} else {
							// 手机号码不符合要求
							ToastUtil
									.show(context, R.string.book_add_contacts_tel_error);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception while saving is reported to analytics and leaves the screen open.
			com.na517.uas.AnalyticsTracker.reportError(context, e);
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews, since its findViewById calls look in it.
		setContentView(R.layout.activity_add_contacts);
		initViews();
	}

}
