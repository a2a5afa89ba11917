/*
 * Adds a frequent contact made of a name and a mobile number. On save the name goes through
 * StringUtils.nameVerification and the number through PhoneUtils.isMobileNo. A logged-in user's
 * contact is then posted to the AddContact service; a guest's contact goes straight into the local
 * contact list. checkRepeat compares phone numbers against that local list and guards every local
 * insert, so a number is stored locally at most once by this screen. Each finished save returns
 * the contact under the extra key "contancts" with RESULT_OK.
 */
package com.na517.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.Contacts;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

import java.util.ArrayList;

public class AddContactsActivity extends BaseActivity implements OnClickListener
{

	public final static String TAG = "AddContactsActivity";

	/**
	 * Holder for the three form views; it is only filled in by initView, so it is null before
	 * onCreate runs.
	 */
	private AddContactsView mContactsView = null;

	class AddContactsView
	{
		Button		mBtnSave;
		EditText	mEditName;
		EditText	mEditTel;
	}

	/**
	 * One Contacts object is reused, so a save retried after a rejected reply overwrites the same
	 * instance.
	 */
	private Contacts mContacts = new Contacts();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contacts);
		initView();
	}

	/**
	 * 初始化界面控件并设置响应事件
	 */
	private void initView()
	{
		mContactsView = new AddContactsView();

		setTitleBarTitle(R.string.book_choice_contances_add);
		mContactsView.mBtnSave = (Button) findViewById(R.id.addcontacts_btn_save);
		mContactsView.mEditName = (EditText) findViewById(R.id.addcontacts_edit_name);
		mContactsView.mEditTel = (EditText) findViewById(R.id.addcontacts_edit_tel);

		mContactsView.mBtnSave.setOnClickListener(this);
	}

	/**
	 * @param userName
	 * @return 名字是否有效
	 */
	private boolean checkUserName(String userName)
	{
		// An empty name shows a toast and falls through to return false.
		if (StringUtils.isEmpty(userName))
        {
            ToastUtil.showMessage(mContext, R.string.book_add_contacts_name_null);
        }
        else
        {
            // Only the value being checked is trimmed; onClick later saves the untrimmed field
            // text.
            userName = userName.trim();
            int state = StringUtils.nameVerification(mContext, userName);
            // Only state 0 counts as valid; any other value returns false.
            if (state == 0)
            {
                return true;
            }
        }
        return false;
	}

	@Override
	public void onClick(View v)
	{
		// Any exception inside the handler is reported to TotalUsaAgent and printed, so it does
		// not end the activity.
		try
		{
			String strName;
			String strTel;
			switch (v.getId())
			{
				case R.id.addcontacts_btn_save:
					if (checkUserName(mContactsView.mEditName.getText().toString()))
					{
					    strName = mContactsView.mEditName.getText().toString();
						strTel = mContactsView.mEditTel.getText().toString();
						
                        if (StringUtils.isEmpty(strTel))
                        {
                            ToastUtil.showMessage(mContext, R.string.book_add_contacts_tel_null);
                        }
                        else
                        {
                            // The number is trimmed for the check, but the untrimmed strTel is
                            // what gets stored.
                            if (!PhoneUtils.isMobileNo(strTel.trim()))
                            {
                                ToastUtil.showMessage(mContext, R.string.book_add_contacts_tel_error);
                            }
                            else
                            {
                                mContacts.setTel(strTel);
                                mContacts.setName(strName);
                                if (ConfigUtils.isUserLogin(mContext))
                                {
                                    saveContactInfo();
                                }
                                else
                                {
                                    if (!checkRepeat())
                                    {
                                        ConfigUtils.addLocalContactList(mContext, mContacts);
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("contancts", mContacts);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                                // Logged on both branches, including the logged-in one, where the
                                // request has only just started.
                                TotalUsaAgent.onClick(mContext, "88", null);//常用联系人：联系人添加保存
                            }
                        }  
					}
					break;
				default:
					break;
			}

		}
		catch (Exception e)
		{
			TotalUsaAgent.onException(mContext, e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true as soon as a local contact has a phone string equal to the new one; a null or
	 * empty list gives false. The match is exact, so "13800138000" and " 13800138000" count as
	 * different.
	 */
	private boolean checkRepeat()
	{
	    boolean isRepeat = false;
	    ArrayList<Contacts> mTempList = ConfigUtils.getLocalContactList(mContext);
	    if(mTempList!=null)
	    {
	        int size = mTempList.size();
	        for(int i=0;i<size;i++)
	        {
	            if(mContacts.getTel().equals(mTempList.get(i).getTel()))
	            {
	                isRepeat = true;
	                break;
	            }
	        }
	    }
	    return isRepeat;
	}
	

	private void saveContactInfo()
	{
		
		
		JSONObject requestJson = new JSONObject();
		ArrayList<Contacts> contacts = new ArrayList<Contacts>();
		contacts.add(mContacts);
		// Request body has the shape {"ContactList":[contact],"UserName":name}.
		requestJson.put("ContactList", contacts);
		requestJson.put("UserName", ConfigUtils.getUserName(mContext));
		StringRequest.start(
				mContext,
				JSON.toJSONString(requestJson),
				"AddContact", new ResponseCallback() {

					@Override
					public void onSuccess(final String result) {
						Intent intent = new Intent();
						StringRequest.closeLoadingDialog();
						
						// A reply that cannot be parsed or read lands in the catch and leaves the
						// screen open with no message.
						try{
							int nRst =  JSON.parseObject(result).getInteger("Result");
							// Results 0 and 1 both keep the contact locally with isupload set to
							// that value and close the screen; 2 shows a toast and keeps the form
							// open; any other value only closes the loading dialog.
							switch (nRst) {
							case 0:
							case 1:
							    if(!checkRepeat())
								{
								    mContacts.setIsUpload(nRst);
	                                ConfigUtils.addLocalContactList(mContext, mContacts);
								}
								intent.putExtra("contancts", mContacts);
								setResult(RESULT_OK, intent);
								finish();
								break;
							case 2:
								ToastUtil.showMessage(mContext, "联系人信息相同");
								break;
							}
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}

					@Override
					public void onLoading(final Dialog dialog) {
						StringRequest.showLoadingDialog(R.string.loading);
					}

					@Override
					public void onError(final NAError error) {
						// A network failure keeps the contact locally, flagged 0 (not uploaded),
						// and still returns it as saved.
						StringRequest.closeLoadingDialog();
						if(!checkRepeat())
                        {
                            mContacts.setIsUpload(0);
                            ConfigUtils.addLocalContactList(mContext, mContacts);
                        }
						Intent intent = new Intent();
						intent.putExtra("contancts", mContacts);
						setResult(RESULT_OK, intent);
						finish();
					}
				});

	}

}
