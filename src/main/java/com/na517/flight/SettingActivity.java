/*
 * A settings menu with two entries, change password and message settings, each with a red-dot
 * badge. The badges are built once in onCreate and refreshed in onResume from the red-dot keys
 * 020-030-031 and 020-030-032. Tapping an entry opens its screen and clears that entry's key, and
 * opening the menu clears the parent key 020-030. The password entry is hidden when the
 * getShowSPwdLay setting is true.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.reddot.RedDotOperation;
import com.na517.view.BadgeView;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mLayoutUpdatePwd;
	private RelativeLayout mLayoutMessageSet;
	private TextView mRedUpdatePwd;
	private TextView mRedMsg;
	/**
	 * Index 0 is the password entry's badge and index 1 the message entry's; initRedDotShow pairs
	 * each index with its key string by this order.
	 */
	private BadgeView mBadgeView[] = new BadgeView[2];

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_setting);

		setTitleBarTitle(R.string.setting_title);
		
		initRedDotView();

		mLayoutUpdatePwd = (RelativeLayout) findViewById(R.id.setting_layout_updatepwd);
		mLayoutUpdatePwd.setOnClickListener(this);
		mLayoutMessageSet = (RelativeLayout) findViewById(R.id.setting_layout_message_setting);
		mLayoutMessageSet.setOnClickListener(this);

		// 根据配置隐藏修改密码入口
		boolean isUserPwd = ConfigUtils.getShowSPwdLay(mContext);
		if (isUserPwd) {
			mLayoutUpdatePwd.setVisibility(View.GONE);
		}
		
		RedDotOperation.clearRedDot(mContext, "020-030");
	}
	

	private void initRedDotView() {
		mRedUpdatePwd =(TextView)findViewById(R.id.red_dot_setting_pwd);
		mRedMsg =(TextView)findViewById(R.id.red_dot_setting_msg);
		
		mBadgeView[0] = new BadgeView(this, mRedUpdatePwd);
		mBadgeView[1] = new BadgeView(this, mRedMsg);
	}
	
	private void initRedDotShow() {
		for(BadgeView b : mBadgeView) {
			// Every badge is hidden first, so a badge whose key is no longer shown stays hidden
			// after a refresh.
			b.setBadgePosition(2);
			b.hide();
		}
		
		if (RedDotOperation.isShowRedDot("020-030-031")) {
			mBadgeView[0].show();
		}
		if (RedDotOperation.isShowRedDot("020-030-032")) {
			mBadgeView[1].show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so badge state is re-read after coming back from
		// an opened screen.
		initRedDotShow();
	}

	@Override
	public void onClick(View v) {
		String redDotPostionString = null;
		switch (v.getId()) {
		case R.id.setting_layout_updatepwd:
			TotalUsaAgent.onClick(mContext, "60", null);
			qStartActivity(UpdatePwdActivity.class);
			redDotPostionString = "020-030-031";
			break;

		case R.id.setting_layout_message_setting:
			TotalUsaAgent.onClick(mContext, "142", null);
			qStartActivity(MessageSettingActivity.class);
			redDotPostionString = "020-030-032";
			break;

		default:
			break;
		}
		// Runs after the switch for every click; the key is still null for any view other than the
		// two entries.
		RedDotOperation.clearRedDot(mContext, redDotPostionString);
	}
}
