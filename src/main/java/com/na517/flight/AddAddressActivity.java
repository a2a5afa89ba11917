/*
 * Collects a delivery address whose city and base ContactInfo come back from
 * SelectAddressActivity; saving writes the typed name, phone, street and zip code into that same
 * ContactInfo. Logged-out users get it back through the activity result, while logged-in users
 * have it sent as an "AddDelivery" request handled by AddDeliveryCallback.
 */
package com.na517.flight;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.api.ApiClient;
import com.na517.model.ContactInfo;
import com.na517.util.DialogUtil;
import com.na517.util.UserInfoUtil;

import java.util.ArrayList;

public class AddAddressActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText nameEdit, phoneEdit, streetEdit, zipEdit;
	private TextView cityText;
	private RelativeLayout cityLayout;
	private Button saveButton;

	ContactInfo contact;
	/**
	 * Starts empty so the required-field check fails until the city picker returns an "area"
	 * extra.
	 */
	private String area =  "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		titleBar.setTitle("添加配送地址");

		cityLayout = (RelativeLayout) this.findViewById(R.id.add_city_layout);
		cityLayout.setOnClickListener(this);
		saveButton = (Button) this.findViewById(R.id.address_btn_save);
		saveButton.setOnClickListener(this);
		nameEdit = (EditText) this.findViewById(R.id.add_address_name);
		phoneEdit = (EditText) this.findViewById(R.id.add_address_phone);
		streetEdit = (EditText) this.findViewById(R.id.add_address_street);
		zipEdit = (EditText) this.findViewById(R.id.add_address_zip_code);
		cityText = (TextView) this.findViewById(R.id.add_address_select_city);
	}

	/** 用于接受调用select address的数据 **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result is taken without checking requestCode; code 3 from the city row is the
		// only request this class starts.
		if (resultCode == RESULT_OK) {
			area = data.getStringExtra("area");
			cityText.setTextColor(Color.BLACK);
			cityText.setText(area);
			// This ContactInfo is the object that save fills in and then returns or uploads.
			contact = (ContactInfo)data.getExtras().getSerializable("Contact");
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 跳转到切城市界面
		case R.id.add_city_layout:
			openActivityForResult(SelectAddressActivity.class, null, 3);
			break;
		// 保存配送地址
		case R.id.address_btn_save:
			com.na517.uas.AnalyticsTracker.onEvent(context, "141", null);//添加配送地址界面 - 保存
			// Checks run in order and stop at the first failure: required fields (zip code is
			// optional), a name of at least 2 characters, exactly 11 digits for the phone (so 10
			// digits or a leading plus fails), and a street of at least 5 characters.
			if (nameEdit.getText().toString().equals("") || phoneEdit.getText().toString().equals("") || streetEdit.getText().toString().equals("") || area.equals(""))  {
				DialogUtil.showMessage(context,
						"必填信息不可为空");
			} else if (nameEdit.getText().toString().length() < 2) {
				DialogUtil.showMessage(context, "姓名过短");
			} else if (!phoneEdit.getText().toString().matches("[0-9]{11}")) {
				DialogUtil.showMessage(context, "请输入正确的电话号码");
			} else if (streetEdit.getText().toString().length() < 5) {
				DialogUtil.showMessage(context, "街道名称必须超过4位");
			} else if (null == contact) {
				DialogUtil.showMessage(context, "城市信息不可为空");
			} else {
				contact.name = nameEdit.getText().toString();
				contact.phone = phoneEdit.getText().toString();
				contact.street = streetEdit.getText().toString();
				contact.zipcode = zipEdit.getText().toString();
				// Without a login nothing is sent; break leaves the switch right after the contact
				// is returned.
				if (!UserInfoUtil.isLoggedIn(context)) {
					finishWithContact();
					break;
				}
				submitDelivery();
			}
			break;
		}
	}
	
	/**
	 * Package-visible and final; puts the contact under the "address" extra, marks the result OK
	 * and closes the screen.
	 */
	final void finishWithContact() {
		Intent it = new Intent();
		it.putExtra("address", contact);
		setResult(RESULT_OK, it);
		finish();
	}
	
	/**
	 * The body is {"UserName":..., "DeliveryList":[contact]}, the list holding only this contact,
	 * and the callback receives this activity to handle the reply.
	 */
	private void submitDelivery() {
		ArrayList<ContactInfo> list = new ArrayList<ContactInfo>();
		JSONObject request = new JSONObject();
		request.put("UserName", UserInfoUtil.getUserName(context));
		list.add(contact);
		request.put("DeliveryList", list);
		ApiClient.request(context, JSON.toJSONString(request),
				"AddDelivery", new AddDeliveryCallback(this));
		
	}
}
