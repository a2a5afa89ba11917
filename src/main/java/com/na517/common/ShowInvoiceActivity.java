/*
 * Dialog-style screen that shows invoice types for the caller to choose from. The caller's current
 * choice comes in as "CurItemString" and is handed to InvoicelAdapter. The list holds one fixed
 * entry, and tapping a row returns its text under the same key, while the close icon finishes
 * without a result.
 */
package com.na517.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.adapter.InvoicelAdapter;

import java.util.ArrayList;

/**
 * 显示可以发票列表
 *
 */
public class ShowInvoiceActivity extends BaseDialogActivity implements AdapterView.OnItemClickListener{
	private ImageView mCloseIv;	//关闭图标
	private ListView mInvoiceListView;	//发票可以显示的类型列表
	private InvoicelAdapter mAdapter;
	private ArrayList<String> mInvoiceList = new ArrayList<String>();
	/**
	 * The caller's current choice, which the adapter receives so it can mark the matching row.
	 */
	private String mCurItem = "";
	private TextView mCarInvoiceType;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_show_invoice);
		mCloseIv = (ImageView)findViewById(R.id.invoice_close);
		mInvoiceListView = (ListView)findViewById(R.id.invoice_list);
		mCarInvoiceType=(TextView)findViewById(R.id.car_invoice_type);
		mCloseIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initData();
	}
	
	/**
	 * 获取用户选中的发票类型
	 */
	private void initData() {
		mCurItem = getIntent().getStringExtra("CurItemString");
		// Only CarpageType 1 changes the header label. Any other value leaves the layout's own
		// text.
		int Carflag = getIntent().getIntExtra("CarpageType", 0);
		if(1 == Carflag)
		{
		   mCarInvoiceType.setText("发票类型");
		}
		LogUtils.e("xyq", "initData mCurItem="+mCurItem);
		// A missing or empty choice falls back to the single list entry, so the adapter always has
		// a row that matches.
		if (StringUtils.isEmpty(mCurItem)) {
			mCurItem = "服务费(代为租车服务)";
		}
		mInvoiceList.add("服务费(代为租车服务)");
		mAdapter = new InvoicelAdapter(this, mInvoiceList,mCurItem);
		mInvoiceListView.setAdapter(mAdapter);
		mInvoiceListView.setOnItemClickListener(this);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		LogUtils.e("xyq","onItemClick  position="+position+",mInvoiceList.get(position)="+mInvoiceList.get(position));
		// Returned under the same key it arrived with, so the caller can pass it straight back on
		// the next open.
		intent.putExtra("CurItemString", mInvoiceList.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}
	
}
