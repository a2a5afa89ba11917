package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.cashier.net.CashierHelper;
import com.na517.hotel.MyOrdersActivity;
import com.na517.log.LogAgent;
import com.na517.net.StringRequest;
import com.na517.pay.request.PayHelper;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtil;
import com.na517.view.TitleBar;
import com.na517.view.TitleBarCallback;

public class BaseActivity extends FragmentActivity implements TitleBarCallback{
	private ViewGroup contentRoot;
	public Activity activity = this;
	public TitleBar titleBar;

	Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Na517App.getInstance().addActivity(this);
        titleBar = new TitleBar(this);
    }

    private void hideKeyboard(IBinder token){
        if(token != null){
            InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private boolean isOutsideEditText(View v, MotionEvent event){
        boolean isOutside = false;
        if(v != null && v instanceof EditText){
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                top = l[1],
                bottom = top+v.getHeight(),
                right = left+v.getWidth();
            if(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom){
                isOutside = false;
            }else{
                isOutside = true;
            }
        }
        return isOutside;
    }

    /**
     * 点击Editext以外的区域收起键盘
     * @param e
     */
    protected void hideKeyboardOnTouch(MotionEvent e){
        if(e.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if(isOutsideEditText(v, e)){
                hideKeyboard(v.getWindowToken());
            }
        }
    }

	public void setMiddleTitleVisible(boolean visiable) {
		titleBar.setMiddleTitleVisiable(visiable);
	}

    public void setTitleClickListener(View.OnClickListener clickListener) {
        titleBar.setMiddleTitleListener(clickListener);
    }

	public void animateView(View target,int guideResId,int gravity,int x,int y,float slideDistance){
		animateView(target, guideResId, gravity, x, y, slideDistance, null, null);

	}

	protected void animateView(View target,int guideResId,int gravity,int x,int y,float slideDistance,Point border){
		animateView(target, guideResId, gravity, x, y, slideDistance, border, null);

	}

	protected void animateView(View target,int guideResId,int gravity,int x,int y,float slideDistance,Point border,Point offset){
		handler.postDelayed(new GuideShowRunnable(this,gravity,slideDistance,target,guideResId,x,y,border,offset), 10);
	}

	public void openActivity(Class<? extends Activity> activityClass) {
		openActivity(activityClass, null);
	}

	public void openActivity(Class<? extends Activity> activityClass, Bundle extras) {
		Intent i = new Intent();
		if (extras != null) {
			i.putExtras(extras);
		}
		i.setClass(this, activityClass);
		startActivity(i);
	}

	public void openActivityForResult(Class<? extends Activity> activityClass, Bundle extras, int requestCode) {
		Intent i = new Intent();
		if (extras != null) {
			i.putExtras(extras);
		}
		i.setClass(this, activityClass);
		startActivityForResult(i, requestCode);
	}

	public void finishWithResult(Bundle extras) {
		Intent i = new Intent();
		if (extras != null) {
			i.putExtras(extras);
		}
		setResult(RESULT_OK, i);
		finish();
	}

	public void setTitleBarView(int layResId) {
		titleBar.startRightButtonAnimation(layResId);
	}

	//	设置标题条所要显示的文字
	public void setTitleRes(int titleResId) {
		titleBar.setTitle(getString(titleResId));
	}

	public void setRightButtonIcon(int res) {
        titleBar.setRightButtonDrawable(res);
	}

    public void setRightButtonText(String text) {
        if (!StringUtil.isEmpty(text)) {
            titleBar.setRightBtnTextInfo(text);
        }
    }

    public void setRightButtonVisible(boolean vivible) {
        titleBar.setRightButtonVivible(vivible);
    }

    protected void setLoginButtonText(int res) {
        titleBar.setLoginBtnValue(getString(res));
	}

	public void setTitleBarHidden(boolean hidden) {
		if (hidden) {
			titleBar.setVisibility(View.GONE);
		} else {
			titleBar.setVisibility(View.VISIBLE);
		}
	}

	public TextView findTitleTextView(String left) {
		TextView textView = titleBar.setMiddleTitle(left);

		return textView;
	}

	public void setLoginVisible(boolean visible) {
		titleBar.setLoginVisible(visible);
	}

	public void setTitleVisible(boolean visible) {
		titleBar.setTitleVisiable(visible);
	}

	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(activity);
		if(ConfigUtils.isUserLogin(this)) {
			titleBar.setLoginBtnValue("");
			titleBar.setImageOHVisible(true);
            titleBar.setLoginVisible(false);
		}else{
			titleBar.setLoginBtnValue("");
			titleBar.setLoginVisible(true);
            titleBar.setImageOHVisible(false);
		}
	}

	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(activity);
	}

	protected void onStop() {
		super.onStop();
		LogAgent.stopHomeReceiver(activity);
	}

	public ViewGroup createRootLayout() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		return root;
	}

	public ViewGroup createContentLayout() {
		LinearLayout body = new LinearLayout(this);
		body.setOrientation(LinearLayout.VERTICAL);
		return body;
	}

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onCenterClick() {
		openActivity(HomeActivity.class);
	}

    @Override
    public void onActionClick() {
        openActivity(MyOrdersActivity.class);
    }

    @Override
	public void onRightClick() {
		// hide soft keyboard
		hideKeyboard(titleBar.getLeftButton().getWindowToken());
		finish();
	}
	@Override
	public void onSwitchChanged(boolean isSwitchOn) {
		if(isSwitchOn){
			openActivity(MyOrdersActivity.class);
		}else {
			Bundle extras = new Bundle();
			extras.putInt("isBack", 4);
			openActivity(LoginActivity.class, extras);
		}
	}

	public TextView getBaojiaTextView(){
		return titleBar.getBaojiaTv();
	}

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StringRequest.cancelAllTasks();
            CashierHelper.dismissProgressAndCancel();
            PayHelper.dismissProgress();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setContentView(int layoutResID) {
		titleBar.setVisibility(View.VISIBLE);

		titleBar.setOnTitleBarClickListener(this);

		ViewGroup root = createRootLayout();
		contentRoot = createContentLayout();

		View content = getLayoutInflater().inflate(layoutResID, null);

		contentRoot.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentRoot.addView(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		root.addView(contentRoot, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		super.setContentView(root);
	}

	public void resetTitleBar() {
        titleBar.stopRightButtonAnimation();
	}
}
