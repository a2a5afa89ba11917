/*
 * Shows the user's delivery contacts and returns the one tapped. When logged in, onCreate first
 * uploads local contacts in an "AddDelivery" request; if there are none, it requests the list with
 * "SyncDelivery". handleDeliveryList saves each server contact locally and merges it with stored
 * ones in the shared contacts field. When not logged in, only contacts stored under "default" are
 * read. The add button opens AddAddressActivity, and an OK result from it is passed straight back
 * to this screen's caller.
 */
package com.na517.flight;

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
import com.na517.api.ApiClient;
import com.na517.model.ContactInfo;
import com.na517.uas.AnalyticsTracker;
import com.na517.util.AddressManager;
import com.na517.util.UserInfoUtil;
import com.na517.util.adapter.ContactAdapter;

import java.util.ArrayList;

public class ShowAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private ListView addressList;
    private TextView tipView;
    private ContactAdapter adapter;
    /**
     * Backs the adapter and is indexed by onItemClick. handleDeliveryList appends to it, so
     * onCreate creates it before any request is sent.
     */
    private ArrayList<ContactInfo> contacts;
    
    //已登录时从服务器同步，否则读取本地默认地址
    final void loadLocalAddresses() {
    	String userinfo = UserInfoUtil.getUserName(this);
		if(UserInfoUtil.isLoggedIn(this)) {
			syncDelivery(userinfo);
		}
		else {
			// "default" is the key used when no user is logged in. For an empty result only the
			// tip is shown and the adapter from onCreate stays in place.
			contacts = AddressManager.getInstance(this).getContacts("default", 2);
			if(contacts.size() == 0) {
				tipView.setVisibility(View.VISIBLE);
			}
			else {
				tipView.setVisibility(View.GONE);
				adapter = new ContactAdapter(context, contacts);
				addressList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
    }
    
    //从本地读取常用联系人
    final void loadAddresses() {
    	// Never contacts the server. It reads contacts stored under the logged-in user's name,
    	// otherwise under "default".
    	if(UserInfoUtil.isLoggedIn(context)) {
    		contacts = AddressManager.getInstance(context).getContacts(UserInfoUtil.getUserName(context), 2);
    	}
    	else {
    		contacts = AddressManager.getInstance(context).getContacts("default", 2);
    	}
    	if(contacts.size() == 0) {
			tipView.setVisibility(View.VISIBLE);
		}
		else {
			tipView.setVisibility(View.GONE);
			adapter = new ContactAdapter(context, contacts);
			addressList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
    }
    
    //跳转至添加地址
    @Override
	public void onAddClick() {
		AnalyticsTracker.onEvent(context, "140", null);
		// Request code 2; onActivityResult does not check it.
		openActivityForResult(AddAddressActivity.class, null, 2);
	}
    
    //新增地址以后直接返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is forwarded unchanged and this screen closes, so the caller receives the
        // new address data directly from AddAddressActivity.
        if(resultCode == RESULT_OK)
        {
        	setResult(RESULT_OK, data); 
			finish(); 
        }
    }
    
    //向服务器同步常用联系人
    private void syncDelivery(String username) {
    	JSONObject json = new JSONObject();
    	json.put("UserName", username);
    	// The reply is handled asynchronously by SyncDeliveryCallback; nothing on screen changes
    	// here.
    	ApiClient.request(this, JSON.toJSONString(json), "SyncDelivery", new SyncDeliveryCallback(this));
    }
    
    //处理服务器传回的常用联系人
    private void handleDeliveryList(String response) {
    	// Expects an object with a "DeliveryList" array; each element becomes a ContactInfo that
    	// is appended to contacts and saved locally with flag 1.
    	JSONObject json = JSON.parseObject(response);
    	JSONArray array = json.getJSONArray("DeliveryList");
    	int length = array.size();
    	AddressManager manager = AddressManager.getInstance(context);
    	for(int i=0; i<length; i++) {
    		ContactInfo address = new ContactInfo();
    		address = JSON.parseObject(array.get(i).toString(), ContactInfo.class);
    		contacts.add(address);
    		manager.saveContact(address, context, 1);
    	}
    	
    	//如果服务器没有联系人，直接加载数据库中的地址
    	if(contacts.size() == 0) {
    		loadAddresses();
    	}
    	else 
    	{
    		// Stored contacts with flag 0 are appended after the server ones. For example, two
    		// from the server plus one stored fill positions 0 and 1 with server entries and
    		// position 2 with the stored one.
    		ArrayList<ContactInfo> local_addresses = AddressManager.getInstance(context).getContacts(UserInfoUtil.getUserName(context), 0);
    		contacts.addAll(local_addresses);
    		tipView.setVisibility(View.GONE);
			adapter = new ContactAdapter(context, contacts);
			addressList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
    	}
    }
    
    //登陆以后把本地地址上报服务器
    private void uploadLocalAddresses() {
    	//从本地读取常用联系人
    	ArrayList<ContactInfo> contacts = AddressManager.getInstance(context).getContacts(null, 0);

    	//本地没有联系人时直接加载地址
    	if(contacts.size() == 0) {
    		loadLocalAddresses();
    	}
    	else {
    		JSONObject json = new JSONObject();
    		json.put("UserName", UserInfoUtil.getUserName(context));
    		// fastjson serialises the contact list as the request's "DeliveryList" array.
    		json.put("DeliveryList", contacts);
    		ApiClient.request(context, JSON.toJSONString(json), "AddDelivery", new AddDeliveryCallback2(this));
    	}
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AnalyticsTracker.onEvent(context, "139", null);
		Intent i = new Intent(); 
		// position maps straight into contacts because each adapter here is built from that list.
		i.putExtra("address", contacts.get(position)); 
		setResult(RESULT_OK, i); 
		finish();
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_address);
        super.titleBar.setTitle("选择配送地址");
        
        contacts = new ArrayList<ContactInfo>();
        
        //初始化组件
        showRightButton(true);
        setRightButtonImage(R.drawable.add_contact);
        addressList = (ListView) findViewById(R.id.show_address_list);
        tipView = (TextView) findViewById(R.id.address_tip);
        // An empty adapter is installed first, so the list works before any load or server reply
        // fills it.
        adapter = new ContactAdapter(context, contacts);
        addressList.setAdapter(adapter);
        addressList.setOnItemClickListener(this);
        
        //如果用户登录上传地址，否则载入本地地址
        if(UserInfoUtil.isLoggedIn(context))
        {
        	uploadLocalAddresses();
        }
        else
        {
        	loadLocalAddresses();
        }
	}
}
