/*
 * Lets the user pick check-in guests, one per room, from stored passengers and the phone contacts.
 * The room count "number" and any passengers already chosen ("personList") come from the intent.
 * mSelectedCount tracks the rooms still without a guest: each selection or deselection moves it,
 * and setPersonNumber redraws the prompt. Picking a contact adds that person to the list and to
 * the local store, unless the name is already listed. OK gathers the rows whose selected flag is
 * set and returns them under "personList".
 */
package com.na517.hotel;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.Passenger;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.HotelCommonPersonListAdapter;
import com.na517.util.db.HotelCheckInPerson;
import com.na517.util.db.HotelCheckInPersonImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择常用联系人
 */
public class HotelCommonPersonActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private Button mBtnContact;
	private Button mBtnOk;
	private TextView mTvCheckInPersonNumber;
	private HotelCommonPersonListAdapter mAdapter;
	/**
	 * Rows on display; at OK time their selected flags decide what is returned.
	 */
	private List<Passenger> mData;
	private HotelCheckInPerson mDb;
	/** 总房间数 */
	private int mRoomCount;
	/** 还需要选择的入住人数 */
	private int mSelectedCount;
	/** 外界传进来的已定的入住人 */
	private ArrayList<Passenger> mSelectedPerson = new ArrayList<Passenger>();

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_hotel_common_person);

		initView();
	}

	private void initView() {
		mTitleBar.setTitle("常用入住人");
		mDb = new HotelCheckInPersonImpl(mContext);

		// 获取房间数并根据数量设置还需要选择的入住人数
		mRoomCount = getIntent().getExtras().getInt("number");
		@SuppressWarnings("unchecked")
		ArrayList<Passenger> personList = (ArrayList<Passenger>) getIntent().getSerializableExtra("personList");
		if (personList != null) {
			mSelectedPerson = personList;
			// With 3 rooms and 1 person passed in, 2 guests are still needed.
			mSelectedCount = mRoomCount - mSelectedPerson.size();
		} else {
			mSelectedCount = mRoomCount;
		}

		mBtnContact = (Button) findViewById(R.id.hotel_btn_contact);
		mListView = (ListView) findViewById(R.id.list_view);
		mTvCheckInPersonNumber = (TextView) findViewById(R.id.hotel_check_in_person_number);
		mBtnOk = (Button) findViewById(R.id.btn_ok);

		mListView.setOnItemClickListener(this);
		mBtnContact.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);

		setPersonNumber();

		mData = mDb.get();
		// The stored order is reversed before display.
		Collections.reverse(mData);
		// Marks stored rows whose name matches a passed-in person; the count already excludes
		// these people, so it is not lowered again.
		setSelectedPassengers();

		mAdapter = new HotelCommonPersonListAdapter(mContext);
		mAdapter.setList(mData);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View view) {
		// 点击联系人按钮打开通讯录
		if (view == mBtnContact) {
			Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			// Request code 1 is the case handled in onActivityResult.
			startActivityForResult(i, 1);
		} else {// 点击OK按钮返回联系人
			getSelectedPassengers();
			Bundle bundle = new Bundle();
			bundle.putSerializable("personList", mSelectedPerson);
			qSetResult(bundle);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击联系人选择或反选联系人
		mData.get(position).selected = !mData.get(position).selected;
		if (mData.get(position).selected) {
			// A new selection with no rooms left is undone. With 2 rooms already filled, a third
			// tap shows the toast and changes nothing.
			if (mSelectedCount < 1) {
				mData.get(position).selected = !mData.get(position).selected ? true : false;
				ToastUtil.showMessage(mContext, "每个房间只能指定一个入住人");
				return;
			} else {
				mSelectedCount--;
			}
		} else {
			// A deselection is undone when the count is already at the room count, which keeps
			// mSelectedCount within 0 to mRoomCount.
			if (mRoomCount <= mSelectedCount) {
				ToastUtil.showMessage(mContext, "每个房间只能指定一个入住人");
				mData.get(position).selected = !mData.get(position).selected ? true : false;
				return;
			} else {
				mSelectedCount++;
			}
		}
		setPersonNumber();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置已选择的联系人
	 */
	private void setSelectedPassengers() {
		if (mData == null) {
			return;
		}
		int len = mData.size();
		for (int i = 0; i < len; i++) {
			int num = mSelectedPerson.size();
			for (int j = 0; j < num; j++) {
				// Matching uses the name only, so two stored people with the same name are both
				// marked.
				if (mData.get(i).name.equals(mSelectedPerson.get(j).name)) {
					mData.get(i).selected = true;
				}
			}
		}
	}

	/**
	 * 获取选择的联系人
	 */
	private void getSelectedPassengers() {
		// Rebuilds the result in display order from the selected flags.
		mSelectedPerson.clear();
		int len = mData.size();
		for (int i = 0; i < len; i++) {
			if (mData.get(i).selected) {// 如果该用户被勾选
				mSelectedPerson.add(mData.get(i));
			}
		}
	}

	/**
	 * 设置剩余入住人数以及提示
	 */
	private void setPersonNumber() {
		// Resets the text, then appends the remaining count, drawn 15 pixels larger than the base
		// text and coloured, between the two fixed phrases.
		mTvCheckInPersonNumber.setText("还需要选择");
		SpannableString spannableString = new SpannableString(mSelectedCount + "");
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(Math.round(mTvCheckInPersonNumber.getTextSize()) + 15);
		spannableString.setSpan(sizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_underliner_color)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvCheckInPersonNumber.append(spannableString);
		mTvCheckInPersonNumber.append("个人入住\n每间房指定一个人入住");
	}

	/**
	 * 处理通讯录选择联系人的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				ContentResolver reContentResolverol = getContentResolver();
				Uri contactData = data.getData();
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(contactData, null, null, null, null);
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// 获得联系人姓名
					String name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
					// 获取联系人ID
					String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
					Cursor phone = reContentResolverol.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
					String phoneNumber = "";
					// If a contact has several numbers, the last one read is kept; with none, the
					// number stays an empty string.
					while (phone.moveToNext()) {
						// 获取联系人电话号码
						phoneNumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
					}
					phone.close();

					Passenger p = new Passenger();
					p.name = name;
					p.phoneNo = phoneNumber;

					// 判断用户是否已在页面列表中
					getSelectedPassengers();
					boolean isAdd = true;
					int len = mData.size();
					for (int i = 0; i < len; i++) {
						// A name already in the list is not added again; if it is unselected and a
						// room is free, it is selected instead.
						if (mData.get(i).name.equals(p.name)) {
							isAdd = false;
							if (!mData.get(i).selected && mSelectedCount > 0) {
								mData.get(i).selected = true;
								mSelectedCount--;
								setPersonNumber();
							}
						}
					}

					// 添加到页面列表第一个
					if (mData == null) {
						mData = new ArrayList<Passenger>();
					}
					if (isAdd) {
						// A new contact starts selected only while the selection is below the room
						// count.
						if (mSelectedPerson.size() < mRoomCount) {
							p.selected = true;
						}
						mData.add(0, p);
						// 添加到本地数据库
						ArrayList<Passenger> passengers = new ArrayList<Passenger>();
						passengers.add(p);
						// Stores the new person so they appear in later visits.
						mDb.insert(passengers);
						if (mSelectedCount > 0) {
							mSelectedCount--;
							setPersonNumber();
						}
					}
					// Sets the changed list on the adapter and attaches it to the list view again.
					mAdapter.setList(mData);
					mListView.setAdapter(mAdapter);
				}
			}
			break;
		}
	}

}
