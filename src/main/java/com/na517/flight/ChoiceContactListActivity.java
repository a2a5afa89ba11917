/*
 * Lets the user choose a contact for an order from the saved contact list, a new contact entered
 * in AddContactsActivity, or one picked from the phone's address book. onCreate builds the views
 * and then runs loadContacts. For a logged-in user, loadContacts first uploads any locally saved
 * contacts that have not been uploaded, and otherwise asks the server to sync; a logged-out user
 * sees only contacts stored on the device. Request code 1 links the add button to
 * AddContactsActivity's result, and request code 2 links pickSystemContact to the address-book
 * result; onActivityResult handles both.
 */
package com.na517.flight;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.api.ApiClient;
import com.na517.model.Contacts;
import com.na517.railway.RailwayCreateOrderActivity;
import com.na517.uas.AnalyticsTracker;
import com.na517.util.DebugLog;
import com.na517.util.ToastUtil;
import com.na517.util.UserInfoUtil;
import com.na517.util.adapter.ContactListAdapter;

import java.util.ArrayList;

public class ChoiceContactListActivity extends BaseActivity implements View.OnClickListener{
    private	 LinearLayout addContactLayout;
    ListView contactListView;
    ContactListAdapter contactAdapter;
    private LinearLayout mailListAddLayout;
    /**
     * Backing list for the adapter; onActivityResult creates it if it is still null and inserts
     * new entries at index 0.
     */
    ArrayList<Contacts> contactList;
    /**
     * Contacts stored on the device for a logged-in user; loadContacts scans them for entries
     * whose upload flag is 0.
     */
    ArrayList<Contacts> serverContacts;

    // 批量上传本地常用联系人信息
    private void uploadContacts(ArrayList<Contacts> newContacts){

        // The body is one JSON object holding the contacts under ContactList and the current user
        // name, sent as the AddContact call; the reply goes to UploadContactsHandler with this
        // activity.
        JSONObject contactMap = new JSONObject();
        contactMap.put("ContactList",newContacts);
        contactMap.put("UserName", UserInfoUtil.getUserName(context));
        String contactString = JSON.toJSONString(contactMap);
        ApiClient.request(context, contactString, "AddContact", new UploadContactsHandler(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_contacts);
        // initView must run first because the logged-out branch of loadContacts uses the
        // contactAdapter and contactListView created there.
        initView();
        loadContacts();

    }

    private void initView(){
        // 设置标题
        setPageTitle(R.string.book_choice_contants);

        addContactLayout = (LinearLayout)findViewById(R.id.chocie_contacts_add);
        addContactLayout.setOnClickListener(this);

        contactListView = (ListView)findViewById(R.id.list_view);

        mailListAddLayout = (LinearLayout)findViewById(R.id.chocie_Maillist_add);
        mailListAddLayout.setOnClickListener(this);


        contactAdapter =new ContactListAdapter(this);
        // contactList has not been assigned yet at this point, since onCreate calls loadContacts
        // only after initView returns.
        contactAdapter.setList(contactList);
        contactListView.setAdapter(contactAdapter);
        contactListView.setOnItemClickListener(new ContactItemClickListener(this));
    }

    /*
     * 已登录用户：如果本地有未上传的联系人则上传，否则从服务器同步；
     * 未登录用户：从本地读取。
     */
    private void loadContacts(){
        // Both lists are reset on every call; on the logged-in path this method itself puts
        // nothing into contactList.
        contactList = new ArrayList<Contacts>();
        serverContacts = new ArrayList<Contacts>();
        if(UserInfoUtil.isLogin(context)){
            serverContacts  = UserInfoUtil.getContacts(context);
            if(null != serverContacts){
                ArrayList<Contacts> uploadContacts = new ArrayList<Contacts>();
                for (int i = 0, length = serverContacts.size(); i < length; i++) {
                    // A flag of 0 marks a contact saved locally but not uploaded. For example,
                    // stored flags 1, 0, 0 give an upload batch of two, and no sync request is
                    // made in this call.
                    if(serverContacts.get(i).getIsUpload()==0){
                        uploadContacts.add(serverContacts.get(i));
                    }
                }
                if(uploadContacts.size()>0){
                    //上传本地新增但是未上传的联系人
                    uploadContacts(uploadContacts);
                }else{
                    syncContacts();
                }
            }else{
                // When nothing is stored at all, the method goes straight to a server sync.
                syncContacts();
            }
        }else{
            // The adapter is set again so that the list view picks up the new list object read
            // from local storage.
            contactList = UserInfoUtil.getContacts(context);
            contactAdapter.setList(contactList);
            contactListView.setAdapter(contactAdapter);
            contactAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 同步联系人信息
     */
    final void syncContacts(){
        // The sync request carries only the user name; the SyncContact response goes to
        // SyncContactsHandler.
        JSONObject contactMap = new JSONObject();
        contactMap.put("UserName", UserInfoUtil.getUserName(context));
        String contactString = JSON.toJSONString(contactMap);

        ApiClient.request(context, contactString, "SyncContact", new SyncContactsHandler(this));
    }

    protected void pickSystemContact() {
        Intent intent ;
        try {
            intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Request code 2 routes the chosen contact to the address-book branch of
            // onActivityResult.
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            // Runs when starting the picker throws, for example when no app handles ACTION_PICK
            // for contacts.
            ToastUtil.show(context, "请设置通讯录读取权限或选择其他方式添加");
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            if (requestCode == 1) {
                if (null != data && resultCode == RESULT_OK) {//添加常用联系人成功
                    // The extra key "contancts" must match the key AddContactsActivity puts into
                    // its result.
                    Contacts serializableExtra = (Contacts) data
                            .getSerializableExtra("contancts");
                    if (null != serializableExtra) {
                        if (null == contactList) {
                            contactList = new ArrayList<Contacts>();
                        }
                        contactList.add(0, serializableExtra);
                        contactAdapter.setList(contactList);
                        contactListView.setAdapter(contactAdapter);
                        contactAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 2) {//通讯录选择联系人
                if(resultCode == RESULT_OK) {
                    DebugLog.debug("xb", "123456 :");
                    ContentResolver cr = getContentResolver();
                    // Any failure in this lookup throws into the outer catch and shows the
                    // permission toast. Examples are a missing result intent, an empty cursor, or
                    // a denied contacts permission.
                    Uri contactData = data.getData();
                    Cursor cursor = cr.query(contactData, null, null, null,null);
                    cursor.moveToFirst();
                    String name = cursor.getString(cursor
                            .getColumnIndex(PhoneLookup.DISPLAY_NAME));
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String phone = null;
                    // Phone rows are matched by CONTACT_ID and the loop keeps the last number. A
                    // contact with numbers A then B yields B, and a contact with no number leaves
                    // phone null.
                    Cursor phones = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + id,null, null);
                    while (phones.moveToNext()) {
                        phone = phones.getString(phones.getColumnIndex(Phone.NUMBER));
                    }
                    phones.close();
                    cursor.close();
                    Contacts contacts = new Contacts();
                    contacts.setName(name);
                    contacts.setTel(phone);
                    // For business type 2, the contact goes straight to RailwayCreateOrderActivity
                    // with EntrTye 2, without being saved or uploaded, and this screen closes.
                    if(UserInfoUtil.getBusinessType(context) == 2){
                        Intent intent = new Intent(this, RailwayCreateOrderActivity.class);
                        DebugLog.debug("xb", "dinhua :" + name);
                        DebugLog.debug("xb", "xiangming :" + phone);
                        intent.putExtra("EntrTye" ,2);
                        intent.putExtra("contacts", contacts);
                        context.startActivity(intent);
                        finish();
                        return;
                    }
                    if(!UserInfoUtil.isLogin(context)){
                        //未登陆
                        contacts.setIsUpload(0);//设置未上传标志
                        UserInfoUtil.saveContact(context, contacts);//只保存到常用联系人
                        Intent intent = new Intent(this, CreateOrderActivity.class);
                        intent.putExtra("EntrTye" ,2);
                        intent.putExtra("contacts", contacts);
                        context.startActivity(intent);
                        finish();
                        return;
                    }else{
                        //已登陆
                        JSONObject contactMap = new JSONObject();
                        // The single picked contact is sent as a one-element AddContact batch, the
                        // same body shape that uploadContacts uses. AddPickedContactHandler also
                        // receives the contact itself.
                        ArrayList<Contacts> cList = new ArrayList<Contacts>();
                        cList.add(contacts);
                        contactMap.put("ContactList",cList);
                        contactMap.put("UserName", UserInfoUtil.getUserName(context));
                        String contactString = JSON.toJSONString(contactMap);
                        ApiClient.request(context, contactString, "AddContact", new AddPickedContactHandler(this, contacts));

                    }
                }
            }
        }catch (Exception e){
            ToastUtil.show(context, "请设置通讯录读取权限或选择其他方式添加");
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chocie_contacts_add:
                Intent intent = new Intent(this, AddContactsActivity.class);
                // Request code 1 brings the new contact back to the first branch of
                // onActivityResult.
                startActivityForResult(intent, 1);
                AnalyticsTracker.onEvent(context, "86", null);
                break;
            case R.id.chocie_Maillist_add:
                pickSystemContact();
                AnalyticsTracker.onEvent(context, "203", null);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown empties the adapter's list and drops the adapter and context references.
        if (null != contactAdapter.getList()) {
            contactAdapter.getList().clear();
        }
        contactAdapter = null;
        context = null;
    }
}
