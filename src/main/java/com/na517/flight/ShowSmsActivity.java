/*
 * Shows the app-wide message list Na517App.mSmsList in pages of 20 and opens the conversation the
 * user picks. initView must run before initData, because it computes the page counts, creates the
 * list that backs the adapter and adds the footer that loads more. Each footer click raises mPage
 * and appends that page to mCurrentSmsLists. The list only grows until the last page removes the
 * footer.
 */
package com.na517.flight;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.model.SmsInfo;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.ShowSmsAdapter;

import java.util.ArrayList;

public class ShowSmsActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView mSmsListView;
	private LinearLayout mFooterLayout;
	private ShowSmsAdapter mSmsAdapter;

	private ArrayList<SmsInfo> mCurrentSmsLists;
	private int mPageSize = 20;
	private int mRestSize = 0;
	private int mPage = 0;
	/**
	 * Counts only the full pages, with the leftover in mRestSize. Pages are counted from 0, so
	 * page index mAllPages is the partial last page.
	 */
	private int mAllPages = 0;

	private TextView mMoreText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_sms);
		// finish() does not end onCreate, so it returns right after the toast and finish().
		if (Na517App.mIsCom) { // 判断数据加载是否完成
			new Thread(Na517App.mSyncThread).start();
		} else {
			ToastUtil.showMessage(this, "数据正在加载，请稍候");
			finish();
			return;
		}

		mTitleBar.setTitle("选择联系人");
		mSmsListView = (ListView) findViewById(R.id.show_sms_list);

		if (Na517App.mSmsList.size() == 0) {
			showDialogTip();
		} else {
			initView();
			initData();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (Na517App.mIsCom) { // 判断数据加载是否完成
			new Thread(Na517App.mSyncThread).start();
		} else {
			ToastUtil.showMessage(this, "数据正在加载，请稍候");
			finish();
		}
		// Restarts paging: the items already shown are dropped and page 0 is appended to the
		// emptied list.
		mPage = 0;
		mCurrentSmsLists.clear();
		if (Na517App.mSmsList.size() == 0) {
			showDialogTip();
		} else {
			initData();
		}
		mSmsAdapter.notifyDataSetChanged();
	}

	/**
	 * Non-cancelable notice for an empty message list; its only button closes the activity.
	 */
	private void showDialogTip() {
		Dialog dlg = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.sms_alert_title))
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ShowSmsActivity.this.finish();
						dialog.dismiss();
					}

				})
				.setMessage(getResources().getString(R.string.sms_alert_content))
				.setCancelable(false).create();
		dlg.show();
	}

	private void initView() {
		mAllPages = Na517App.mSmsList.size() / mPageSize;
		mRestSize = Na517App.mSmsList.size() % mPageSize;
		mCurrentSmsLists = new ArrayList<SmsInfo>();

		View footerView = LayoutInflater.from(this).inflate(R.layout.flight_footer_item, null);
		mFooterLayout = (LinearLayout) footerView.findViewById(R.id.footer_item_tv);
		mMoreText = (TextView) footerView.findViewById(R.id.footer_tv);
		mFooterLayout.setOnClickListener(this);
		mFooterLayout.setVisibility(View.VISIBLE);
		mMoreText.setText("查询更多");
		mSmsListView.addFooterView(mFooterLayout);

		// 设置adapter
		mSmsAdapter = new ShowSmsAdapter(this, mCurrentSmsLists);
		mSmsListView.setAdapter(mSmsAdapter);
		mSmsAdapter.notifyDataSetChanged();
		mSmsListView.setOnItemClickListener(this);
	}

	private void initData() {
		int count = mPageSize;
		// On the last page only the remainder is copied, and the footer is removed so no further
		// page can be requested. Example: 45 messages give mAllPages 2 and mRestSize 5, so pages 0
		// and 1 add indexes 0–19 and 20–39 and page 2 adds 40–44. With exactly 40 messages, the
		// third click adds nothing and only removes the footer.
		if (mPage == mAllPages) {
			count = mRestSize;
			mSmsListView.removeFooterView(mFooterLayout);
		}
		for (int i = mPage * mPageSize; i < mPage * mPageSize + count; i++) {
			mCurrentSmsLists.add(Na517App.mSmsList.get(i));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(mContext, SmsInfoActivity.class);
		// position indexes mCurrentSmsLists directly, since the footer comes after every item. The
		// passenger list extra from this activity's own intent is passed on unchanged.
		intent.putExtra("sms", mCurrentSmsLists.get(position));
		intent.putExtra("passengerLists", getIntent().getSerializableExtra("passengerLists"));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		mPage++;
		initData();
		mSmsAdapter.notifyDataSetChanged();
	}

}
