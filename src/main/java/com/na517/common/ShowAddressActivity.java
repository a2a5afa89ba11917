/*
 * Lists saved delivery contacts for the user to pick. It merges records from the server with ones
 * kept locally through AddressUtils, whose integer argument selects a record flag. On each
 * onResume, a logged-in user first has flag-0 records, which the code treats as pending, sent with
 * "AddDelivery", and then the list is fetched with "SyncDelivery". The server records replace the
 * local flag-1 rows, and the user's flag-0 rows are appended after them. When logged out, or when
 * the fetch fails or returns nothing, getLocalContactInfo reads flag-2 rows instead. Picking a
 * row, or getting a successful result from AddAddressActivity, returns the contact to the caller.
 */
package com.na517.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.ContactInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.adapter.ContactAdapter;

import java.util.ArrayList;

public class ShowAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * 自定义控件
	 */
	private ListView mShowAddListView;	//某一区的配送地址
	private TextView mTipText;
	private ContactAdapter mAdapter;
	/**
	 * Cleared and refilled in parseContactInfo but replaced outright on local reads. The adapter
	 * is rebuilt each time so that it always wraps this list.
	 */
	private ArrayList<ContactInfo> mContactInfoList;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_show_address);
		mTitleBar.setTitle("选择配送地址");
		mContactInfoList = new ArrayList<ContactInfo>();
		mShowAddListView = (ListView)findViewById(R.id.show_address_list);
		mTipText = (TextView)findViewById(R.id.address_tip);
		mAdapter = new ContactAdapter(mContext, mContactInfoList);
		mShowAddListView.setAdapter(mAdapter);
		mShowAddListView.setOnItemClickListener(this);
		// The login tip is only set here. Later loads decide whether it is visible, depending on
		// whether any contacts were found.
		if(!ConfigUtils.isUserLogin(mContext)){
			mTipText.setText("需要行程单，请先点击右上角登录");
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so the list is also refreshed after coming back from
		// AddAddressActivity without a result.
		if (ConfigUtils.isUserLogin(mContext)) {
			setTitleRightButtonVivible(true);
			setTitleRightButtonDrawable(R.drawable.add_contact);
			uploadDataToServer();
		}else {
			getContactInfo();
		}
		mTitleBar.setImageOHVisible(false);
	}
	/**
	 *将数据库中的数据同步服务器 
	 */
	private void uploadDataToServer(){
		//获取需要上传的数据
		ArrayList<ContactInfo> mUnuploadDataList = AddressUtils.getInstance(mContext).getContactInfo(null,0);
		// With nothing pending, the upload is skipped and the list is fetched directly.
		if (mUnuploadDataList.size() == 0) {
			getContactInfo();
		}else {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("UserName", ConfigUtils.getUserName(mContext));
			jsonObj.put("DeliveryList", mUnuploadDataList);
			StringRequest.start(mContext,JSON.toJSONString(jsonObj), "AddDelivery",new ResponseCallback() {
				@Override
				public void onSuccess(String result) {
					StringRequest.closeLoadingDialog();
					// Result 1 or 2 counts as accepted and clears the pending rows. Any other code
					// keeps them for the next resume, and the list loads either way.
					if (JSON.parseObject(result).getInteger("Result") == 1 || JSON.parseObject(result).getInteger("Result") == 2) {
						//上传成功后删除数据库中待上传的数据
						AddressUtils.getInstance(mContext).deleteData(null, 0);
					}
					getContactInfo();
				}
				@Override
				public void onLoading(Dialog view) {
					StringRequest.showLoadingDialog(R.string.loading);
				}
				@Override
				public void onError(NAError error) {
					StringRequest.closeLoadingDialog();
					// On failure the pending rows stay in the database, and the list is still
					// loaded.
					getContactInfo();
				}
			});
		}
	}
	/**
	 * 获取客户端的联系人信息:包含有登录或未登录
	 */
	private void getContactInfo() {
		String mName = ConfigUtils.getUserName(this);
		if (ConfigUtils.isUserLogin(this)) {
			getContactFromNet(mName);
		}else {
			// The logged-out path reads only flag-2 rows stored under "default".
			mContactInfoList = AddressUtils.getInstance(this).getContactInfo("default",2);
			if (mContactInfoList.size() == 0) {
				mTipText.setVisibility(View.VISIBLE);
			}else {
				mTipText.setVisibility(View.GONE);
				mAdapter = new ContactAdapter(mContext, mContactInfoList);
				mShowAddListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * 从服务器获取联系人信息
	 * @param mName
	 */
	private void getContactFromNet(String mName) {
		JSONObject json = new JSONObject();
		json.put("UserName", mName);
		StringRequest.start(this, JSON.toJSONString(json), "SyncDelivery", new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				StringRequest.closeLoadingDialog();
				//删除客户端数据库中从服务器上获取的联系人数据
				AddressUtils.getInstance(mContext).deleteData(null, 1);
				parseContactInfo(result);
			}
			
			@Override
			public void onLoading(Dialog view) {
				StringRequest.showLoadingDialog(R.string.loading);
			}
			
			@Override
			public void onError(NAError error) {
				StringRequest.closeLoadingDialog();
				// A failed fetch falls back to the locally stored contacts.
				getLocalContactInfo();
			}
		});
	}
	@Override
	public void rightBtnClick() {
		//太阳神 联系人添加
		TotalUsaAgent.onClick(mContext, "140", null);
		// Request code 2. onActivityResult does not check the request code.
		qStartActivityForResult(AddAddressActivity.class,null,2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any RESULT_OK from the child is forwarded unchanged and this screen closes, so a newly
		// added contact goes straight back to the caller.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK,intent);
			finish();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//太阳神 联系人列表 选一个
		TotalUsaAgent.onClick(mContext, "139", null);
		Intent intent = new Intent();
		// The position indexes mContactInfoList, which matches the rows because the adapter is
		// always built from this list.
		ContactInfo mContactInfo = mContactInfoList.get(position);
		intent.putExtra("address", mContactInfo);
		setResult(RESULT_OK,intent);
		finish();
	}
	
	/**
	 * 将服务器获取的联系人信息显示到界面中
	 * @param result
	 */
	private void parseContactInfo(String result){
		mContactInfoList.clear();//清除本地缓存数据
		JSONArray mArrays = JSON.parseObject(result).getJSONArray("DeliveryList");
		int len = mArrays.size();
    	AddressUtils mAddressUtil = AddressUtils.getInstance(mContext);
		for (int i = 0; i < len; i++) {
			ContactInfo mContactInfo = null;
			// Each array element is turned back into a JSON string and parsed into a ContactInfo.
			mContactInfo = JSON.parseObject(mArrays.get(i).toString(), ContactInfo.class);
			mContactInfoList.add(mContactInfo);
			//默认状态为在服务器获取的联系人信息,插入数据的时候需要
			mAddressUtil.insertContactInfo(mContactInfo, mContext,1);
		}
		// An empty server list falls back to the flag-2 local rows, and the pending flag-0 rows
		// are not merged in that case.
		if (mContactInfoList.size() == 0) {
			getLocalContactInfo();
		} else {
			//加入本地添加的配送信息
			mContactInfoList.addAll(AddressUtils.getInstance(mContext).getContactInfo(ConfigUtils.getUserName(mContext),0));
			//更新显示数据
			mTipText.setVisibility(View.GONE);
			mAdapter = new ContactAdapter(mContext, mContactInfoList);
			mShowAddListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 获取本地的联系人信息:包含(已登录/未登录)
	 */
	private void getLocalContactInfo() {
		// Login state picks the storage key: the user name, or "default" when logged out.
		if (ConfigUtils.isUserLogin(mContext)) {
			mContactInfoList = AddressUtils.getInstance(mContext).getContactInfo(ConfigUtils.getUserName(mContext),2);
		}else {
			mContactInfoList = AddressUtils.getInstance(mContext).getContactInfo("default",2);
		}
		//判断缓存中获取联系人信息个数
		if (mContactInfoList.size() == 0) {
			mTipText.setVisibility(View.VISIBLE);
		}else {
			mTipText.setVisibility(View.GONE);
			mAdapter = new ContactAdapter(mContext, mContactInfoList);
			mShowAddListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}

}
