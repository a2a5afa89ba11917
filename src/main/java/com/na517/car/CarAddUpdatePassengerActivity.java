/*
 * Screen for adding one car passenger by name and mobile number, typed in or picked from the
 * phone's contacts. The launch extras give the list of passengers already chosen and an entry
 * mode. On save the input is validated, and the passenger is rejected if it equals one already in
 * that list; otherwise it is appended. In mode 0, a passenger the local store lacks is also sent
 * to the server when the user is logged in, and the longer list goes to
 * CarChoicePassengersActivity; in every mode the screen then closes. The contact picker uses
 * request code 0, which onActivityResult reads back to fill both fields.
 */
package com.na517.car;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.common.PassengerDatabase;
import com.na517.common.PassengerDatabaseImpl;
import com.na517.flight.BaseActivity;
import com.na517.model.Passenger;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加乘车人
 */
public class CarAddUpdatePassengerActivity extends BaseActivity {

	public static final String TAG = "AddUpdatePassengerActivity";
	/**
	 * 控件封装类
	 */
	class AddUpdatePassengerView{
		
		/**
		 * 旅客姓名
		 */
		EditText mEditName;
			
		/**
		 * 电话号码旅客
		 */
		EditText mEditPhoneNumber;
		
		
		/**
		 * 保存
		 */
		Button mBtnSave;
		TextView mTextAddNote;
		ImageView mIvAddressBook;
	}
	
	/**
	 * 控件封装类
	 */
	private AddUpdatePassengerView mViewList;
	/**
	 * 上一个页面传过来的所有乘机人
	 */
	private ArrayList<Passenger> mListPassgenerDatas = new ArrayList<Passenger>();
	/**
	 * 乘机人对象
	 */
	private Passenger mPassenger = new Passenger();
	/**添加的旅客证件类型 ：默认为1，是身份证 */
	private int mUserIdType = 1;
	/**添加的旅客类型，：默认为0，是成人 */
	private String mPassengerType = "0";
	/**
	 * Created on the first save and then reused for checking the local store.
	 */
	private PassengerDatabase mPassengerDatabase;
	/**
	 * Entry mode from the "EntrTye" extra, 0 when absent; only mode 0 forwards the list to the
	 * choice screen and may sync to the server.
	 */
	private int mActionType;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_add_passenger);
		try {
			// Any exception here is reported through TotalUsaAgent instead of crashing the
			// activity, so the screen can end up only partly set up.
			getIntentData();
			initView();
		} catch (Exception e) {
			TotalUsaAgent.onException(mContext, e);
		}

	}
	
	/**
	 * 获取页面传过来的数据
	 */
	private void getIntentData()
	{
		Intent data = getIntent();
		// Null when the extra is missing; the save path and checkPassgenerIsExist both allow for a
		// null list.
		mListPassgenerDatas = (ArrayList<Passenger>) data
				.getSerializableExtra("passengerLists");
		mActionType = data.getIntExtra("EntrTye", 0);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mViewList = new AddUpdatePassengerView();
		mViewList.mBtnSave = (Button)findViewById(R.id.addpass_btn_save);
		mViewList.mEditName = (EditText)findViewById(R.id.addpass_edit_name);
		mViewList.mTextAddNote = (TextView) findViewById(R.id.addtofrequent_note_tv);
		mViewList.mEditPhoneNumber = (EditText)findViewById(R.id.telno_edit_id_num);
		mViewList.mIvAddressBook = (ImageView) findViewById(R.id.address_book_iv);
		OnclickListenr onclickListenr = new OnclickListenr();
		mViewList.mBtnSave.setOnClickListener(onclickListenr);
		
		mViewList.mIvAddressBook.setOnClickListener(onclickListenr);
		
		setTitleBarTitle(R.string.book_add_passengers_title_add);
		// 未登录时隐藏提示语
		mViewList.mTextAddNote.setVisibility(View.VISIBLE);
		// The add-to-frequent note shows only for logged-in users, which matches
		// updatePassengerForNet syncing only for them.
		if (ConfigUtils.isUserLogin(mContext) == false) {
				mViewList.mTextAddNote.setVisibility(View.GONE);
		}
	}

	/**
	 * 校验输入的姓名和电话
	 * @return 输入有效时为true
	 */
	private boolean checkInputData()
	{
	
		String name = mViewList.mEditName.getText().toString();
		// The second test rejects whitespace-only names, e.g. "   " trims to empty.
		if(TextUtils.isEmpty(name) == true || TextUtils.isEmpty(name.trim()) == true)
		{
			ToastUtil.showMessage(getApplicationContext(),
					getResources().getString(R.string.book_add_passengers_name_not_null));
			return false;
		}

		// Only a result of 0 accepts the name, which is stored trimmed; any other result fails
		// validation with no toast from this method.
		if(StringUtils.nameVerification(mContext, name) == 0)
		{
			mPassenger.name = name.trim();
		}
		else
		{
			return false;
		}
		String phone = mViewList.mEditPhoneNumber.getText().toString();
		// The untrimmed text is checked, so any spaces around the number reach
		// PhoneUtils.isMobileNo as typed.
		if (StringUtils.isEmpty(phone)
				|| PhoneUtils.isMobileNo(phone) == false) {
				ToastUtil.showMessage(mContext, "乘车人电话为空或者电话不正确.");
				return false;
		}
		mPassenger.phoneNo = phone.trim();

		return true;
	}
	

	/**
	 * 判断乘机人是否已经存在
	 * @return true ：乘机人存在
	 *         false：乘机人不存在
	 */
	private boolean checkPassgenerIsExist( )
	{
		// Duplicates are decided by Passenger.equals; a null or empty list never counts as holding
		// one.
		if(mListPassgenerDatas != null && mListPassgenerDatas.size() > 0)
		{
			for(int i=0; i<mListPassgenerDatas.size(); i++)
			{
				if(mListPassgenerDatas.get(i).equals(mPassenger))
				{
					return true;
				}
			}
			
			return false;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * 同步到网上
	 * @param passenger
	 */
	private void updatePassengerForNet(Passenger passenger)
	{
		try
		{
			if(ConfigUtils.isUserLogin(mContext))
			{
				// In entry mode 1, a passenger without a keyId is not synced; in mode 0 this guard
				// never returns.
				if(StringUtils.isEmpty(passenger.keyId) == true && mActionType == 1)
				{
					return;
				}
				// The body holds FrequentTravellerList with this one passenger serialised by
				// fastjson, plus LastModifyTime and the user name. The array can be filled after
				// it is put into the object because the object holds that same array.
				JSONObject requestJSon = new JSONObject();
				JSONArray array = new JSONArray();
				requestJSon.put("FrequentTravellerList", array);
				requestJSon.put("LastModifyTime",TimeUtil.getTime());
				requestJSon.put("UserName", ConfigUtils.getUserName(mContext));
	
				JSONObject object = new JSONObject(JSON.toJSONString(passenger));
				array.put(object);
	
				// The callback below has empty bodies, so the result of this request is never
				// acted on.
				StringRequest.start(mContext,  requestJSon.toString(),"AddOrUpdatePassengers", mResponseCallback);
			}
		}
		catch(JSONException e)
		{
			TotalUsaAgent.onException(mContext, e);
		}
	}

	/**
	 * 响应回调接口
	 */
	private ResponseCallback mResponseCallback = new ResponseCallback() {

		@Override
		public void onSuccess(String str) {

		}

		@Override
		public void onError(NAError error) {

		}

		@Override
		public void onLoading(Dialog pd) {

		}
	};
	
	/**
	 * 按钮监听器
	 */
	class OnclickListenr implements View.OnClickListener{
		


		@Override
		public void onClick(View v) {
			try
			{
				switch(v.getId())
				{
					case R.id.addpass_btn_save:
						
						if(checkInputData()  == true)
						{
							// pType and idType come from fields that keep their defaults (adult,
							// ID type 1) in this class. Every added passenger is marked selected.
							// idNumber is cleared because only name and phone are collected.
							mPassenger.pType = mPassengerType;
							mPassenger.idType = mUserIdType;
							mPassenger.selected = true;
							// Replaces the trimmed number stored by checkInputData with the raw
							// field text.
							mPassenger.phoneNo = mViewList.mEditPhoneNumber.getText().toString();
							mPassenger.idNumber = "";
							
							if(mPassengerDatabase == null)
							{
								mPassengerDatabase = new PassengerDatabaseImpl(mContext);
							}
							
							// On a duplicate the toast shows and the screen stays open with the
							// list unchanged.
							if(checkPassgenerIsExist() == true)
							{
								ToastUtil.showMessage(mContext,R.string.book_passenger_error_repeat);
								break;
							}
							
							// Covers launches without the "passengerLists" extra.
							if(mListPassgenerDatas == null)
							{
								mListPassgenerDatas = new ArrayList<Passenger>();
							}
							// In modes other than 0, the grown list is not passed on anywhere
							// before finish.
							mListPassgenerDatas.add(mPassenger);
							
							Intent data = new Intent();
							if(mActionType == 0)
							{
								// Only passengers the local store does not already hold are marked
								// dataType 2 and synced.
								if(mPassengerDatabase.isPassengerExist(mPassenger) == false)
								{
									mPassenger.dataType = 2;
									updatePassengerForNet(mPassenger);
								}
								data.putExtra("passengerLists", mListPassgenerDatas); 
					            data.setClass(mContext, CarChoicePassengersActivity.class);
					            // If an existing CarChoicePassengersActivity receives this intent,
					            // its onNewIntent reloads the list.
					            startActivity(data);
							}
								
							finish();
						}
						break;
					case R.id.address_book_iv:
						getNameFromePhone();
						break;
						
				
				}
			} catch (Exception e) {
				TotalUsaAgent.onException(mContext, e);
			}

		}
		
		
	
		/**
		 * 打开通讯录选择联系人
		 */
		private void getNameFromePhone()
		{
			try
			{
				// Must match the case 0 handled in onActivityResult.
				int PHONE_PICK_CONTACTS = 0;
				Intent mIntent = new Intent(Intent.ACTION_PICK,Contacts.CONTENT_URI);
				// If the picker cannot be launched, e.g. no app handles ACTION_PICK, the catch
				// below shows the permission toast.
				startActivityForResult(mIntent, PHONE_PICK_CONTACTS);
				return ;
			}
			catch(Exception e)
			{
				ToastUtil.showMessage(mContext, "请设置通讯录读取权限或者手动输入");
				e.printStackTrace();
				return ;
			}

		}
	
	}
/**
* 解析地址本获得联系人姓名和号码
*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		try {
			// Cancelled picks and other result codes are ignored.
			if(resultCode == RESULT_OK){
		    	switch (requestCode) {
				case 0:
					String uerName = "";

			 		String uerNumber = "";

				   	ContentResolver reContentResolverol = getContentResolver();
					Uri contactData = data.getData();
					// 获得联系人的名字
				 	Cursor cursor = managedQuery(contactData, null, null, null,
						null);
					// A null result, empty cursor or denied read throws into the outer catch,
					// which shows the same permission toast.
					cursor.moveToFirst();
					uerName = cursor
								.getString(cursor
										.getColumnIndex(Contacts.DISPLAY_NAME));
					// 条件为联系人ID
					String contactId = cursor.getString(cursor
							.getColumnIndex(Contacts._ID));
					// 按联系人ID查询电话号码，取最后一个
					Cursor phone = reContentResolverol.query(Phone.CONTENT_URI,
								null,
								Phone.CONTACT_ID + " = ?", new String[] { contactId },
								null);
					
					try {
					// Every phone row for the contact is read, so the last number listed wins;
					// with no rows the phone field is set to empty.
					while (phone.moveToNext()) {
						uerNumber = phone
								.getString(phone
										.getColumnIndex(Phone.NUMBER));
						
					}							
					} finally {
						phone.close();
					}
					// Spaces are stripped so formatted names and numbers fit the save-time checks.
					mViewList.mEditName.setText(uerName.replace(" ", ""));
					mViewList.mEditPhoneNumber.setText(uerNumber.replace(" ", ""));
					
					break;
					
			
					
	
				default:
					break;
				}
			}
		} catch (Exception e) {
			ToastUtil.showMessage(mContext, "请设置通讯录读取权限或者手动输入");
			e.printStackTrace();
		}
	}
}
