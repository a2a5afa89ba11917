/*
 * Dialog-style screen that lists the delivery options passed in by the caller and returns the one
 * tapped. initData builds Mail objects from three comma-separated extras, read in parallel by
 * index, and flags the one matching the "mailType" extra as selected. onCreate then binds them to
 * MailAdapter. onItemClick records an analytics click and sends the chosen Mail back with
 * RESULT_OK, while the close icon finishes without a result.
 */
package com.na517.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.na517.R;
import com.na517.model.Mail;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.adapter.MailAdapter;

import java.util.ArrayList;

/**
 * 选择快递方式
 *
 */
public class SelectMailTypeActivity extends BaseDialogActivity implements AdapterView.OnItemClickListener{
	private ImageView mCloseIv;
	private ListView mMailList;
	private MailAdapter mAdapter;
	/**
	 * Filled in initData before the adapter is created, so the adapter and the click handler index
	 * the same list.
	 */
	private ArrayList<Mail> mAilList = new ArrayList<Mail>();
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_select_mail);
		mCloseIv = (ImageView)findViewById(R.id.mail_close);
		mMailList = (ListView)findViewById(R.id.mail_list);
		mCloseIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initData();
		mAdapter = new MailAdapter(SelectMailTypeActivity.this, mAilList);
		mMailList.setAdapter(mAdapter);
		mMailList.setOnItemClickListener(SelectMailTypeActivity.this);
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * 获取传递过来的数据
	 */
	private void initData() {
		// Falls back to type 1 when the caller passes no "mailType" extra.
		int mDefaultSelec =  getIntent().getIntExtra("mailType", 1);
		String[] mailTypes = getIntent().getStringExtra("mailTypeValue").split(",");
		String[] prices = getIntent().getStringExtra("mailPrice").split(",");
		String[] mailTip = getIntent().getStringExtra("mailTip").split(",");
		// The type string sets the item count, and the price and tip strings must have entries at
		// the same positions. For example, "1,2", "10,20" and "a,b" give type 1 at price 10 with
		// tip "a", then type 2 at 20 with "b". A non-numeric type or price makes Integer.valueOf
		// throw NumberFormatException.
		int len = mailTypes.length;
		for (int i = 0; i < len; i++) {
			Mail mail = new Mail();
			mail.mailType = mailTip[i];
			mail.mailIntegerType = Integer.valueOf(mailTypes[i]);
			mail.price = Integer.valueOf(prices[i]);
			//设置默认选中的item
			if (mDefaultSelec == mail.mailIntegerType) {
				mail.isSelected = true;
			}
			mAilList.add(mail);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Mail mail = mAilList.get(position);
		//太阳神 配送方式
		TotalUsaAgent.onClick(SelectMailTypeActivity.this, "135", null);
		Intent intent = new Intent();
		intent.putExtra("mail", mail);
		setResult(RESULT_OK, intent);
		finish();

	}
	
}
