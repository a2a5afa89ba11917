/*
 * Hosts five bottom tabs (orders, booking, home, scan and user center), each backed by its own
 * activity Intent, and opens on the home tab. It registers itself with the app object on create
 * and unregisters on destroy, and turns the back key into a press-twice-within-two-seconds exit.
 */
package com.na517.flight;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.na517.Na517App;
import com.na517.R;
import com.na517.hotel.MyOrdersActivity;
import com.na517.twocode.TwoCodeCaptureActivity;
import com.na517.util.LogUtils;
import com.na517.view.TabLayoutActivity;

public class HomeActivity extends TabLayoutActivity {

	private Intent mOrderIntent, mBookIntent, mHomeIntent, mOpinionIntent,
			mUsercenterIntent;

	/**
	 * Static, so the last back-press time is shared by every instance and survives recreation of
	 * this activity within the process.
	 */
	private static long mFirstTime = 0;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			Na517App.getInstance().addActivity(this);

			setBottomMenuAndIntent(new int[] { 1, 2, 3, 4, 5 }, new int[] {
					R.drawable.orderb, R.drawable.bookb, R.drawable.homeb,
					R.drawable.shoukuan_normal, R.drawable.usercenterb },
					new int[] { R.string.tab_order, R.string.tab_book,
							R.string.tab_home,
							R.string.tab_home_sao_yi_sao,
							R.string.tab_usercenter }, getIntentarr());

			// Index 2 is the third entry in each array above: the home drawable, title and
			// MainActivity intent.
			getmTabHost().setCurrentTab(2);

		} catch (Exception e) {
			// A failure while building the tabs is only logged and not rethrown, so onCreate still
			// completes.
			LogUtils.i("TTTTTTTTTTTT", "在homeActivity中出现异常");

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Na517App.getInstance().removeActivity(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		startIabIntent(3);
	}

	private Intent[] getIntentarr() {
		Bundle mBundle = new Bundle();
		// The same bundle with type=1 is attached to every tab intent except the home one.
		mBundle.putInt("type", 1);

		mOrderIntent = new Intent(this, MyOrdersActivity.class);

		mBookIntent = new Intent(this, FlightSearchActivity.class);

		mHomeIntent = new Intent(this, MainActivity.class);

		mOpinionIntent = new Intent(this, TwoCodeCaptureActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		mUsercenterIntent = new Intent(this, UserCenterActivity.class);

		mOpinionIntent.putExtras(mBundle);

		mUsercenterIntent.putExtras(mBundle);

		mBookIntent.putExtras(mBundle);

		mOrderIntent.putExtras(mBundle);

		return new Intent[] { mOrderIntent, mBookIntent, mHomeIntent,
				mOpinionIntent, mUsercenterIntent };

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			long secondTime = System.currentTimeMillis();

			// A first press, or one more than 2000 ms after the last, shows a toast and records
			// the time; a second press within 2000 ms exits the app.
			if (secondTime - mFirstTime > 2000) { // 如果两次按键时间间隔大于2秒，则不退出
				// 当触发第一次返回键的时候我们记录当前的系统时间
				Toast.makeText(HomeActivity.this, "再按一次退出示例旅行",
						Toast.LENGTH_SHORT).show();
				mFirstTime = secondTime;// 更新firstTime
			} else {// 两次按键小于2秒时，退出应用

				Na517App.getInstance().exitApp();

			}

			// Returning without calling super keeps the back-down event from reaching the tabs.
			return false;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {

			return super.dispatchKeyEvent(event);

		}

		return super.dispatchKeyEvent(event);

	}
}
