/*
 * Collects a delivery address for the caller. Tapping the city row opens SelectAddressActivity,
 * and its result supplies both the shown area text and the ContactInfo object that saving later
 * fills in, so a city must be picked before a save can pass. Saving checks the form, then either
 * returns the address at once for a guest or, for a logged-in user, sends it to the AddDelivery
 * service and stores it locally first. Every path that completes a save ends in setReturnValue,
 * which hands the address back under "address" with RESULT_OK and finishes.
 */
package com.na517.common;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.ContactInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

import java.util.ArrayList;

/**
 * Title ：添加配送地址
 */
public class AddAddressActivity extends BaseActivity implements OnClickListener
{  

	private Button 	mAddInfoBtn;
	private EditText mNameEt;
	private EditText mPhoneEt;
	private EditText mCodeEt;
	private EditText mStreetEt;
	private TextView mSelectCityTv;
	/**
	 * Starts as "", so the required-fields check on save fails until a city has been picked.
	 */
	private String mCityInfo="";
	private RelativeLayout mAddCityLayout;
	
	/**
	 * Stays null until onActivityResult delivers the picker's object; save refuses to go on while
	 * it is null.
	 */
	private ContactInfo  mContactInfo;
	
	
	
	@Override
	protected void onCreate(Bundle icicle) 	
	{
		super.onCreate(icicle);
		setContentView(R.layout.activity_add_address);		
		
		mTitleBar.setTitle("添加配送地址");
		
		mAddCityLayout= (RelativeLayout) findViewById(R.id.add_city_layout);
		mAddCityLayout.setOnClickListener(this);
		
		mAddInfoBtn= (Button) findViewById(R.id.address_btn_save);
		mAddInfoBtn.setOnClickListener(this);
		
		mNameEt= (EditText) findViewById(R.id.add_address_name);
		mPhoneEt= (EditText) findViewById(R.id.add_address_phone);
		mStreetEt= (EditText) findViewById(R.id.add_address_street);
		mCodeEt= (EditText) findViewById(R.id.add_address_zip_code);
		
		mSelectCityTv= (TextView) findViewById(R.id.add_address_select_city);
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.add_city_layout:
				// Request code 3 is passed, but onActivityResult never checks it, so any RESULT_OK
				// coming back here is treated as a city pick.
				qStartActivityForResult(SelectAddressActivity.class, null, 3);
				break;
			case R.id.address_btn_save:
				TotalUsaAgent.onClick(mContext, "141", null);//常用配送地址：配送地址添加保存
				// The zip code field is not part of this check, so an empty zip code is saved as
				// "".
				if(!"".equals(mNameEt.getText().toString())&&!"".equals(mPhoneEt.getText().toString())
						   		&&!"".equals(mStreetEt.getText().toString())&&!"".equals(mCityInfo))
				{
					// A one-character name is rejected; a two-character name such as "张三" passes.
					if(mNameEt.getText().toString().length()<2)
					{
						ToastUtil.showMessage(mContext, "姓名过短");
						return;
					}
					// Exactly eleven digits: "13800138000" passes, while "+8613800138000" or a
					// number with spaces fails.
					if(!mPhoneEt.getText().toString().matches("[0-9]{11}"))
					{
						ToastUtil.showMessage(mContext, "请输入正确的电话号码");
						return;
					}
					// At least five characters are needed, so "abcd" fails and "abcde" passes.
					if(mStreetEt.getText().toString().length()<5)
					{
						ToastUtil.showMessage(mContext, "街道名称必须超过4位");
						return;
					}
					if(mContactInfo ==null )
					{
						ToastUtil.showMessage(mContext, "城市信息不可为空");
						return;
					}
					mContactInfo.name=mNameEt.getText().toString();
					mContactInfo.phone=mPhoneEt.getText().toString();
					mContactInfo.street=mStreetEt.getText().toString();
					mContactInfo.zipcode=mCodeEt.getText().toString();
					// A guest gets the address back without any network call or local database
					// row.
					if(!ConfigUtils.isUserLogin(mContext))
					{
						setReturnValue();
					}
					else
					{
						saveContactInfo();
					}
		
				}
				else
				{
					ToastUtil.showMessage(mContext, "必填信息不可为空");
				}
				break;

		}
	}
	
	private void setReturnValue()
	{
		Intent intent = new Intent();
		intent.putExtra("address", mContactInfo);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	
	
	private void saveContactInfo()
	{
		ArrayList<ContactInfo> contactList = new ArrayList<ContactInfo>();

		JSONObject requestJson = new JSONObject();
		requestJson.put("UserName",ConfigUtils.getUserName(mContext));
		contactList.add(mContactInfo);
		requestJson.put("DeliveryList", contactList);
		
		StringRequest.start(mContext, JSON.toJSONString(requestJson), "AddDelivery", new ResponseCallback() {

			@Override
			public void onSuccess(String result) {
				StringRequest.closeLoadingDialog();

				// Result 1 stores the row with isupload 1 and Result 0 stores it with isupload 0;
				// any other value stores nothing, yet the address is still returned.
				int value=JSON.parseObject(result).getInteger("Result");
				if(value==1)
				{
					AddressUtils.getInstance(mContext).insertContactInfo(mContactInfo, mContext,1);
				}
				else if(value==0)
				{
					AddressUtils.getInstance(mContext).insertContactInfo(mContactInfo, mContext,0);
				}
				
				setReturnValue();
				
			}
			
			@Override
			public void onLoading(Dialog dialog) {
				StringRequest.showLoadingDialog(R.string.loading);
			}
			
			@Override
			public void onError(NAError error) {
				// A network failure still keeps the address locally, flagged 0 (not uploaded), and
				// returns it as if saved.
				AddressUtils.getInstance(mContext).insertContactInfo(mContactInfo, mContext,0);
				StringRequest.closeLoadingDialog();
				setReturnValue();
			}
		});		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled pick leaves the earlier city text and contact object as they were.
		if (resultCode == RESULT_OK) 
		{
				mCityInfo=intent.getStringExtra("area");
				mSelectCityTv.setTextColor(Color.BLACK);
				mSelectCityTv.setText(mCityInfo);
				// Replaces mContactInfo with the picker's object, so any earlier pick is dropped.
				mContactInfo = (ContactInfo) intent.getExtras().getSerializable("Contact");
		}
	}
	


}
