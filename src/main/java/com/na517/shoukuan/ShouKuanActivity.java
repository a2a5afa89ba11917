/*
 * Entry screen for the receipt (收款) feature. Users who are not logged in see a toast and are sent
 * to the login screen, and logged-in users whose note flag is off go straight to
 * ShouKuanListActivity. Anyone who stays sees a list of five ad images. That list is rebuilt on
 * every resume, and the intent's extras are passed to the adapter when there are any.
 */
package com.na517.shoukuan;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.flight.LoginActivity;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.ShouKuanAdAdapter;
import com.na517.util.reddot.RedDotOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * 收款详情界面
 * 
 */
public class ShouKuanActivity extends BaseActivity {
	ImageView mImageView;
	private Bundle mBundle = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shou_kuan);
		// finish() does not end this method, so the red-dot clearing and the extras read below
		// still run on both redirect paths.
		if (ConfigUtils.isUserLogin(mContext)) {
			if (!ConfigUtils.getIsShowShouKuanNote(mContext)) {
				qStartActivity(ShouKuanListActivity.class);
				finish();
			}
		} else {
			ToastUtil.showMessage(mContext, R.string.shoukaun_login_tip);
			Bundle bundle = new Bundle();
			bundle.putInt("isBack", 4);
			qStartActivity(LoginActivity.class, bundle);
			finish();
		}
		/** 清除红点 **/
		RedDotOperation.clearRedDot(mContext, "014");		
		
		if(getIntent().getExtras() != null){
			mBundle = getIntent().getExtras();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initView();
	}

	/**
	 * Runs from onResume, so each return to this screen builds a new adapter and a new scroll
	 * listener.
	 */
	private void initView() {
		mTitleBar.setTitle("收款详情");
		
		ListView lv = (ListView) findViewById(R.id.list_view);
		ShouKuanAdAdapter adapter = null;
		if(mBundle == null){
			adapter = new ShouKuanAdAdapter(mContext);
		}else{
			adapter = new ShouKuanAdAdapter(mContext, mBundle);
		}
		List<Integer> list = new ArrayList<Integer>();
		list.add(R.drawable.ad_01);
		list.add(R.drawable.ad_02);
		list.add(R.drawable.ad_03);
		list.add(R.drawable.ad_04);
		list.add(R.drawable.ad_05);
		adapter.setList(list);
		lv.setAdapter(adapter);

		mImageView = (ImageView) findViewById(R.id.iv_more1);

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// With five ads, firstVisibleItem 4 means the last ad (ad_05) is at the top.
				// mImageView is hidden only in that position and shown in every other one.
				if (firstVisibleItem == 4) {
					mImageView.setVisibility(View.GONE);
				} else {
					mImageView.setVisibility(View.VISIBLE);

				}
			}
		});

	}


}
