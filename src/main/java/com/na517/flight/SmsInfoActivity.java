/*
 * Lists the individual messages of one SMS conversation picked in ShowSmsActivity and hands the
 * chosen one to ParseSmsActivity. The "sms" extra supplies the SmsInfo whose threadId selects the
 * messages through SmsUtils.getSmsFromPhone.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.na517.R;
import com.na517.model.SmsInfo;
import com.na517.util.SmsUtils;
import com.na517.util.adapter.ShowSmsInfoAdapter;

import java.util.ArrayList;

public class SmsInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView mSmsListView;
	private ShowSmsInfoAdapter mSmsAdapter;
	private SmsInfo mSmsInfo;

	private ArrayList<String> mCurrentSmsInfoLists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_info_sms);

		mSmsInfo = (SmsInfo) getIntent().getExtras().getSerializable("sms");
		// The title uses the contact name and falls back to the phone number when the name is null
		// or empty.
		if (mSmsInfo.name != null) {
			if (!mSmsInfo.name.equals("")) {
				mTitleBar.setTitle(mSmsInfo.name);
			} else {
				mTitleBar.setTitle(mSmsInfo.phone);
			}
		} else {
			mTitleBar.setTitle(mSmsInfo.phone);
		}
		mSmsListView = (ListView) findViewById(R.id.show_sms_info_list);
		mCurrentSmsInfoLists = SmsUtils.getSmsFromPhone(this,mSmsInfo.threadId);
		initView();
	}

	private void initView() {
		mSmsAdapter = new ShowSmsInfoAdapter(this,mCurrentSmsInfoLists);
		mSmsListView.setAdapter(mSmsAdapter);
		mSmsAdapter.notifyDataSetChanged();
		mSmsListView.setOnItemClickListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mCurrentSmsInfoLists = SmsUtils.getSmsFromPhone(this,mSmsInfo.threadId);
		mSmsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 跳转解析按钮。将手机号码及选择内容放入SmsInfo对象，传递给解析界面
		Bundle bundle = getIntent().getExtras();
		// The selected text is written into the shared mSmsInfo. The incoming extras bundle is
		// reused, so the original "sms" extra travels along with "content", and
		// FLAG_PARSE_SMS_DIRECT is set to false for the parse screen.
		mSmsInfo.content = mCurrentSmsInfoLists.get(position);
		bundle.putBoolean(ParseSmsActivity.FLAG_PARSE_SMS_DIRECT, false);
		bundle.putSerializable("content", mSmsInfo);
		bundle.putSerializable("passengerLists", getIntent().getSerializableExtra("passengerLists"));
		qStartActivity(ParseSmsActivity.class, bundle);
	}

}
