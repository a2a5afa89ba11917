/*
 * Shows the user's contacts so one can be picked and carried into an order screen. For a logged-in
 * user, initData first sends locally stored contacts flagged as not uploaded in an AddContact
 * request, then fetches the server list with SyncContact. It merges that list with the local
 * entries still not uploaded and rewrites local storage. A logged-out user sees only the stored
 * list, with no network call. Tapping a row or picking from the phone's address book opens an
 * order screen chosen by ConfigUtils.getRailwayPassengerEntr: 2 for railway, 3 for insurance,
 * otherwise the flight CreateOrderActivity. Adding through AddContactsActivity only puts the new
 * contact at the top of the list.
 */
package com.na517.common;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.flight.CreateOrderActivity;
import com.na517.insurance.CreateInsuranceOrderActivity;
import com.na517.model.Contacts;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.railway.RailwayCreateOrderActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.ContactListAdapter;

import java.util.ArrayList;

public class ChoiceContactListActivity extends BaseActivity implements View.OnClickListener {

    private ListView          mListView;
    /**
     * The list the adapter shows; it is replaced by sync results or the stored list, and a newly
     * added contact is inserted at index 0.
     */
    private ArrayList<Contacts> mContantsList;
    /**
     * Stored contacts loaded at start for a logged-in user; an isUpload value of 0 marks an entry
     * the server has not yet accepted.
     */
    private ArrayList<Contacts> mLocalContantsList;
    private ContactListAdapter mAdapter;
    private LinearLayout      mAddContantLL;
    private LinearLayout      mAddMaliLL;
    /**
     * Intent extra key under which AddContactsActivity hands back the new contact.
     */
    public static final String ACTIVITY_REQUEST_CONTACTS_FLAG = "contancts";
    /**
     * Request codes that tell the two kinds of result apart in onActivityResult.
     */
    public static final int    ACTIVITY_REQUEST_ADD_CONTACTS  = 1;
    public static final int    ACTIVITY_REQUEST_PHONE_CONTACTS  = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_contacts);
        initView();
        initData();
    }

    /**
     * Runs before initData, so the list given to the adapter here is not loaded yet; each load
     * path calls setList again once it has data.
     */
    private void initView() {
        setTitleBarTitle(R.string.book_choice_contants);
        mAddContantLL = (LinearLayout) findViewById(R.id.chocie_contacts_add);
        mAddContantLL.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.list_view);
        mAddMaliLL = (LinearLayout) findViewById(R.id.chocie_Maillist_add);
        mAddMaliLL.setOnClickListener(this);
        mAdapter = new ContactListAdapter(this);
        mAdapter.setList(mContantsList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The target is chosen again on every tap from the entry value (2 railway, 3
                // insurance, else flight order), so the first empty Intent is always replaced.
                Intent data = new Intent();
                if(ConfigUtils.getRailwayPassengerEntr(mContext) ==2){
                    data = new Intent(ChoiceContactListActivity.this,RailwayCreateOrderActivity.class);
                }else if(ConfigUtils.getRailwayPassengerEntr(mContext) == 3){
                    data = new Intent(ChoiceContactListActivity.this,CreateInsuranceOrderActivity.class);
                }else{
                    data = new Intent(ChoiceContactListActivity.this, CreateOrderActivity.class);
                }
                // A tap whose position falls outside the adapter's current list does nothing at
                // all, not even the click report.
                if (mAdapter != null && mAdapter.getList() != null &&
                        position < mAdapter.getList().size()) {
                    Contacts contacts = mAdapter.getList().get(position);
                    data.putExtra("contacts", contacts);
                    data.putExtra("EntrTye", 2);
                    // The picked contact is persisted under "order_info" before the order screen
                    // opens; unlike the address-book path, this screen is not finished.
                    Contacts.saveDefalutContactsSharedPrefs(mContext, contacts, "order_info");
                    mContext.startActivity(data);
                    // The click event with its fixed code is reported only after a valid pick.
                    TotalUsaAgent.onClick(mContext, "87", null);
                }
            }

        });

    }

    /**
     * Both lists start empty so later code has an object to work on. Example: stored flags 1, 0, 0
     * give two unuploaded entries, which are sent first and then synced; with no unuploaded
     * entries, or no stored list at all, the sync runs straight away.
     */
    private void initData() {
        mContantsList = new ArrayList<Contacts>();
        mLocalContantsList = new ArrayList<Contacts>();
        if (ConfigUtils.isUserLogin(mContext)) {

            // getLocalContactList can return null here, replacing the empty list; the null check
            // below and the merge in initContactData both allow for that.
            mLocalContantsList = ConfigUtils.getLocalContactList(mContext);
            if (mLocalContantsList != null) {
                ArrayList<Contacts> unUploadLocalContacts = new ArrayList<Contacts>();
                int size = mLocalContantsList.size();
                for (int i = 0; i < size; i++) {
                    if (mLocalContantsList.get(i).getIsUpload() == 0) {
                        unUploadLocalContacts.add(mLocalContantsList.get(i));
                    }
                }

                if (unUploadLocalContacts.size() > 0) {
                    uploadContactData(unUploadLocalContacts);
                } else {
                    initContactData();
                }
            } else {
                initContactData();
            }

        } else {
            // Logged out, the stored contacts are shown exactly as stored and nothing is sent to
            // the server.
            mContantsList = ConfigUtils.getLocalContactList(mContext);
            mAdapter.setList(mContantsList);
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Sends the given contacts with the user name in one AddContact request. The list passed in
     * was filtered from mLocalContantsList, so flagging that list's 0 entries on success flags
     * exactly what was sent.
     */
    private void uploadContactData(ArrayList<Contacts> listContacts) {
        JSONObject requestJson = new JSONObject();
        requestJson.put("ContactList", listContacts);
        requestJson.put("UserName", ConfigUtils.getUserName(mContext));
        StringRequest.start(mContext, JSON.toJSONString(requestJson), "AddContact",
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        StringRequest.closeLoadingDialog();
                        int nRst = 0;
                        try {
                            // If the body cannot be parsed or Result is missing, the exception
                            // lands in the catch below and initContactData is skipped, so no sync
                            // runs.
                            nRst = JSON.parseObject(result).getInteger("Result");
                            // Only Result 1 or 2 marks the local entries as uploaded; any other
                            // value leaves them at 0, and the sync still runs.
                            if (nRst == 1 || nRst == 2) {
                                int len = mLocalContantsList.size();
                                for (int i = 0; i < len; i++) {
                                    if (mLocalContantsList.get(i).getIsUpload() == 0) {
                                        mLocalContantsList.get(i).setIsUpload(1);
                                    }
                                }
                                // Clearing the store and then adding the whole list makes storage
                                // match mLocalContantsList with its new flags.
                                ConfigUtils.deleteLocalContactList(mContext);
                                ConfigUtils.addLocalContactLists(mContext, mLocalContantsList);
                            }
                            initContactData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onLoading(Dialog view) {
                        StringRequest.showLoadingDialog(R.string.loading);
                    }

                    @Override
                    public void onError(NAError error) {
                        StringRequest.closeLoadingDialog();
                        try {
                            initContactData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Fetches the server list for this user with SyncContact. Example: server returns A, B and
     * local C is flagged 0; the store is rewritten with C, then A, B, C are added to it, and the
     * screen shows A, B, C with A and B flagged 1.
     */
    private void initContactData() {
        JSONObject requestJson = new JSONObject();
        requestJson.put("UserName", ConfigUtils.getUserName(mContext));
        StringRequest.start(mContext, JSON.toJSONString(requestJson),
                "SyncContact", new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        StringRequest.closeLoadingDialog();
                        // onDestroy nulls both fields, so a response arriving after the screen is
                        // gone returns here without touching views or storage.
                        if (mAdapter == null || mContext == null) return;
                        String arrays = JSON.parseObject(result).getString("ContactList");
                        // This empties the list object the adapter currently holds before the
                        // field is pointed at the parsed list.
                        mContantsList.clear();
                        mContantsList = (ArrayList<Contacts>) JSON
                                .parseArray(arrays, Contacts.class);
                        // A missing ContactList leaves null here; an empty list keeps the merge
                        // and adapter calls below working.
                        if (mContantsList == null) {
                            mContantsList = new ArrayList<Contacts>();
                        }
                        // Local entries not yet uploaded are set aside so they survive the rewrite
                        // of the store and still appear on screen.
                        ArrayList<Contacts> tempContactList = new ArrayList<Contacts>();
                        if (mLocalContantsList != null) {
                            int len = mLocalContantsList.size();
                            for (int i = 0; i < len; i++) {
                                if (mLocalContantsList.get(i).getIsUpload() == 0) {
                                    tempContactList.add(mLocalContantsList.get(i));
                                }
                            }
                        }
                        ConfigUtils.deleteLocalContactList(mContext);
                        ConfigUtils.addLocalContactLists(mContext, tempContactList);
                        // With an empty server list, the store and the screen hold only the
                        // unuploaded local entries. Otherwise server entries are flagged 1, local
                        // ones are appended after them, and the merged list is also added to the
                        // store.
                        if (mContantsList.size() == 0) {

                            mContantsList.addAll(tempContactList);
                        } else {
                            for (int i = 0; i < mContantsList.size(); i++) {
                                mContantsList.get(i).setIsUpload(1);
                            }
                            mContantsList.addAll(tempContactList);
                            ConfigUtils.addLocalContactLists(mContext, mContantsList);

                        }
                        // The list object has changed, so the adapter is given the new list and
                        // rebound to the view.
                        mAdapter.setList(mContantsList);
                        mListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onLoading(Dialog view) {
                        StringRequest.showLoadingDialog(R.string.loading);
                    }

                    @Override
                    public void onError(NAError error) {
                        // After a failed sync the error text is shown and the stored list is
                        // displayed instead, so contacts can still be chosen.
                        StringRequest.closeLoadingDialog();
                        if (mAdapter == null || mContext == null) return;
                        ToastUtil.showMessage(mContext, error.message);
                        mContantsList.clear();
                        mContantsList = ConfigUtils.getLocalContactList(mContext);
                        mAdapter.setList(mContantsList);
                        mListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's list is cleared, and the fields are nulled afterward; the early-return
        // checks in the network callbacks rely on mAdapter and mContext being null.
        if (mAdapter.getList() != null) {
            mAdapter.getList().clear();
        }
        mAdapter = null;
        mContext = null;

    }

    /**
     * The add row waits for a result from AddContactsActivity; the address-book row opens the
     * system contact picker. Each reports its own fixed click code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chocie_contacts_add:
                startActivityForResult(new Intent(this, AddContactsActivity.class),
                        ACTIVITY_REQUEST_ADD_CONTACTS);
                TotalUsaAgent.onClick(mContext, "86", null);
                break;
            case R.id.chocie_Maillist_add:
                getMailMessege();
                TotalUsaAgent.onClick(mContext, "203", null);
                break;
            default:
                break;
        }

    }

    /**
     * The whole body is wrapped so that any exception, such as a failed contact query, ends in the
     * toast asking for contact read permission instead of a crash.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
        // An added contact is only shown at the top of the list; it is not uploaded or stored
        // here.
        if (requestCode == ACTIVITY_REQUEST_ADD_CONTACTS && data != null) {
            if (resultCode == RESULT_OK) {
                Contacts contacts = (Contacts) data.getSerializableExtra(ACTIVITY_REQUEST_CONTACTS_FLAG);
                if (contacts != null) {
                    // The list can be null, for example when a logged-out user had no stored
                    // contacts.
                    if (mContantsList == null) {
                        mContantsList = new ArrayList<Contacts>();
                    }
                    mContantsList.add(0,contacts);
                    mAdapter.setList(mContantsList);
                    mListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == ACTIVITY_REQUEST_PHONE_CONTACTS) {
            if (resultCode == RESULT_OK) {
                LogUtils.e("xb","123456 :");
                String mUsername = null;
                String mUsernumber = null;
                ContentResolver reContentResolverol = getContentResolver();
                // The name and contact id come from the first row of the picked contact's cursor.
                Uri contactData = data.getData();
                Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);
                cursor.moveToFirst();
                mUsername = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // Selects every phone row whose CONTACT_ID equals the picked id; with no rows the
                // number stays null.
                Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[] { contactId }, null);
                // the last number found for the contact is used
                while (phone.moveToNext()) {
                    mUsernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
                cursor.close();
                final Contacts contact = new Contacts();
                contact.setName(mUsername);
                contact.setTel(mUsernumber);
                Intent mSendDate;
                // The railway (2) and insurance (3) entries pass the contact straight to their
                // order screen and finish, without storing or uploading it; only the flight entry
                // continues below.
                if(ConfigUtils.getRailwayPassengerEntr(mContext) == 2){
                  mSendDate = new Intent(ChoiceContactListActivity.this,RailwayCreateOrderActivity.class);
                    LogUtils.e("xb","dinhua :" + mUsername);
                    LogUtils.e("xb","xiangming :" + mUsernumber);
                    mSendDate.putExtra("EntrTye",2);
                    mSendDate.putExtra("contacts", contact);
                    this.mContext.startActivity(mSendDate);
                    finish();
                    return;
                }else if(ConfigUtils.getRailwayPassengerEntr(mContext) == 3){
                    mSendDate = new Intent(ChoiceContactListActivity.this,CreateInsuranceOrderActivity.class);
                    LogUtils.e("xb","dinhua :" + mUsername);
                    LogUtils.e("xb","xiangming :" + mUsernumber);
                    mSendDate.putExtra("EntrTye",2);
                    mSendDate.putExtra("contacts", contact);
                    this.mContext.startActivity(mSendDate);
                    finish();
                    return;
                }else{
                    // A logged-out user's contact is stored with flag 0, the value initData uses
                    // to choose entries for upload, and the flight order opens with no network
                    // call.
                    if (!ConfigUtils.isUserLogin(mContext)) {
                        contact.setIsUpload(0);
                        ConfigUtils.addLocalContactList(mContext, contact);
                        mSendDate = new Intent(ChoiceContactListActivity.this,CreateOrderActivity.class);
                        mSendDate.putExtra("EntrTye",2);
                        mSendDate.putExtra("contacts", contact);
                        mContext.startActivity(mSendDate);
                        finish();
                        return;
                    }
                }
                // A logged-in flight pick uploads just this one contact before the order screen
                // opens.
                JSONObject requestJson = new JSONObject();
                ArrayList<Contacts> tempContacts = new ArrayList<Contacts>();
                tempContacts.add(contact);
                requestJson.put("ContactList", tempContacts);
                requestJson.put("UserName", ConfigUtils.getUserName(mContext));
                StringRequest.start(mContext, JSON.toJSONString(requestJson),
                        "AddContact", new ResponseCallback() {
                            @Override
                            public void onSuccess(String result) {
                                StringRequest.closeLoadingDialog();
                                int nRst = 0;
                                try {
                                    nRst = JSON.parseObject(result).getInteger("Result");
                                    // Result 0 keeps the contact pending and 1 or 2 marks it
                                    // uploaded; any other value leaves the flag unchanged. In
                                    // every case it is then stored, and the order screen opens
                                    // unless parsing fails.
                                    switch (nRst) {
                                        case 0:
                                            contact.setIsUpload(0);
                                            break;
                                        case 1:
                                        case 2:
                                            contact.setIsUpload(1);
                                            break;
                                    }
                                    ConfigUtils.addLocalContactList(mContext, contact);
                                    Intent i = new Intent(ChoiceContactListActivity.this, CreateOrderActivity.class);
                                    i.putExtra("EntrTye",2);
                                    i.putExtra("contacts", contact);
                                    mContext.startActivity(i);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onLoading(Dialog view) {
                                StringRequest.showLoadingDialog(R.string.loading);
                            }

                            @Override
                            public void onError(NAError error) {
                                StringRequest.closeLoadingDialog();
                                // Returns without storing anything if the screen was destroyed
                                // meanwhile; otherwise the contact is stored as pending and the
                                // order still opens.
                                if (mContext == null) return;
                                contact.setIsUpload(0);
                                ConfigUtils.addLocalContactList(mContext, contact);
                                Intent i = new Intent(ChoiceContactListActivity.this, CreateOrderActivity.class);
                                i.putExtra("EntrTye",2);
                                i.putExtra("contacts", contact);
                                mContext.startActivity(i);
                                finish();
                            }
                        });
            }
        }
        }catch(Exception e){
            ToastUtil.showMessage(mContext,"请设置通讯录读取权限或选择其他方式添加");
            e.printStackTrace();
        }
    }

    /**
     * Starts the system picker with ACTION_PICK on Contacts.CONTENT_URI; its result arrives under
     * ACTIVITY_REQUEST_PHONE_CONTACTS. If the picker cannot start, the permission toast is shown.
     */
    protected void getMailMessege() {
        try{
           Intent mIntent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
           startActivityForResult(mIntent, ACTIVITY_REQUEST_PHONE_CONTACTS);
      }catch(Exception e){
        ToastUtil.showMessage(mContext,"请设置通讯录读取权限或选择其他方式添加");
        e.printStackTrace();
    }
    }
   
}
