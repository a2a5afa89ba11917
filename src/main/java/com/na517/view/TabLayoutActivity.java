package com.na517.view;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.na517.R;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;

/**
 * Tab host screen whose tabs carry an icon, a title, an optional badge and an unread count.
 */
public class TabLayoutActivity extends TabActivity {
	private View mView1;
	TabHost mTabHost;
	View mLastView;
	private TextView mTextviewunread;
	public static BadgeView mBadgeView;
	private static BadgeView[] mBadgeViews;

	public TabHost getmTabHost() {
		return mTabHost;
	}

	public View getView1() {
		return mView1;
	}

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_tabhost);
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost
				.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
					// Hides the content frame shown last, then shows and remembers the current
					// one.
					public void onTabChanged(String tabId) {
						if (mLastView != null
								|| mLastView != null
								&& mLastView
										.getVisibility() == View.VISIBLE) {
							mLastView.setVisibility(View.GONE);
						}
						FrameLayout frameLayout = mTabHost
								.getTabContentView();
						frameLayout.setVisibility(View.VISIBLE);
						mLastView = frameLayout;
					}
				});
	}

	/**
	 * The four arrays are parallel and must each hold at least menu_id.length entries. Nothing
	 * happens before onCreate has set mTabHost.
	 */
	public void setBottomMenuAndIntent(int[] menu_id,
			int[] top_icon_resid, int[] str_resid, Intent[] intent) {
		if (null != mTabHost) {
			// Replaced on every call: one badge per tab, indexed like menu_id.
			mBadgeViews=new BadgeView[menu_id.length];
			for (int j = 0; j < menu_id.length; j++) {
				mView1 = View.inflate(TabLayoutActivity.this,
						R.layout.tab_item, null);
				ImageView imageview = (ImageView) mView1
						.findViewById(R.id.tab_imageview_icon);
				mBadgeViews[j] = new BadgeView(this, imageview);
				// Only the first tab gets the shared static badge. It is shown only when the
				// stored message count is at least 1.
				if (j == 0) {
					imageview.setImageResource(R.drawable.home_tab_order);
					mBadgeView = new BadgeView(TabLayoutActivity.this,
							imageview);
					 int msgSum = ConfigUtils.getNotifyMsgSum(TabLayoutActivity.this);
					 LogUtils.e("ljz","setBottomMenuAndIntent msgSum="+msgSum);
					 mBadgeView.setText(msgSum+"");
					mBadgeView.setBadgePosition(2);
					if(msgSum>=1){
						mBadgeView.show();
					}else{
						mBadgeView.hide();
					}
				}
				// Only indices 0 to 4 get an icon here; further tabs keep the layout's default
				// image.
				if (j == 1) {
					ImageView imageview1 = (ImageView) mView1
							.findViewById(R.id.tab_imageview_icon);
					imageview1.setImageResource(R.drawable.home_tab_book);
				}
				if (j == 2) {
					ImageView imageview2 = (ImageView) mView1
							.findViewById(R.id.tab_imageview_icon);
					imageview2.setImageResource(R.drawable.home_tab_home);
				}

				if (j == 3) {
					ImageView imageview3 = (ImageView) mView1
							.findViewById(R.id.tab_imageview_icon);
					imageview3
							.setImageResource(R.drawable.home_tab_code11);
				}

				if (j == 4) {
					ImageView imageview4 = (ImageView) mView1
							.findViewById(R.id.tab_imageview_icon);
					imageview4
							.setImageResource(R.drawable.home_tab_usercenter);
				}

				TextView textview = (TextView) mView1
						.findViewById(R.id.tab_textview_title);
				textview.setText(str_resid[j]);
				// The tag is menu_id as text, the same string startIabIntent selects by.
				mTabHost.addTab(buildTabSpec(menu_id[j] + "", mView1,
						intent[j]));
			}
		}
	}

	public void hideBottomMenu(boolean isvisibility) {
		if (isvisibility) {
			mTabHost.getTabWidget().setVisibility(View.GONE);
		} else {
			mTabHost.getTabWidget().setVisibility(View.VISIBLE);
		}
	}

	public void setTabBackground(int bg_resid) {
		mTabHost.getTabWidget().setBackgroundResource(bg_resid);
	}

	public void setCurrentTab(int tab_id) {
		// Selects by index in the tab widget, not by the menu_id tag.
		mTabHost.getTabWidget().setCurrentTab(tab_id);
	}

	private TabHost.TabSpec buildTabSpec(String tag,
			View view, Intent content) {
		return this.mTabHost.newTabSpec(tag)
				.setIndicator(view).setContent(content);
	}

	public void startIabIntent(int menu_id) {
		this.mTabHost.setCurrentTabByTag(menu_id + "");
	}

	/**
	 * postion is 1-based and must be at least 1; values above the tab count fall back to the first
	 * tab. With 4 tabs, 2 maps to child 1 and 5 to child 0. bgimgres 0 keeps the current
	 * background.
	 */
	public void setTipStr(int postion, int bgimgres, int num) {
		TabWidget tab = getmTabHost().getTabWidget();
		int count = tab.getChildCount();
		if (count > 0) {
			// 超出范围时使用第一个标签
			mTextviewunread = (TextView) tab.getChildAt(postion > count ? 0 : postion - 1)
					.findViewById(R.id.tab_textview_unread);
			mTextviewunread.setVisibility(View.VISIBLE);
			if (bgimgres != 0 && getResources().getDrawable(bgimgres) instanceof Drawable) {
				mTextviewunread.setBackgroundResource(bgimgres);
			}
			mTextviewunread.setText(num + "");
		}

	}

	/**
	 * Uses the same 1-based position rule as setTipStr.
	 */
	public void hideTipStr(int postion) {
		TabWidget tab = getmTabHost().getTabWidget();
		int count = tab.getChildCount();
		if (count > 0) {
			mTextviewunread = (TextView) tab.getChildAt(postion > count ? 0 : postion - 1)
					.findViewById(R.id.tab_textview_unread);
			mTextviewunread.setVisibility(View.GONE);
		}
	}

	public static BadgeView[] getBadgeViews() {
		return mBadgeViews;
	}
}
