/*
 * Base activity for the app's screens: it registers itself with the application object between
 * onCreate and onDestroy, builds a shared title bar, and wraps every layout passed to
 * setContentView in a vertical stack with that bar above the inflated content. The title bar is
 * created in onCreate, so subclasses must call super.onCreate before setContentView or any title
 * helper, or titleBar is still null. Many navigation methods are aliases that end in openActivity,
 * openActivityForResult or finishWithResult. The activity listens to its own title bar, so the
 * bar's click callbacks drive navigation, and onResume refreshes the bar's login controls each
 * time the screen returns.
 */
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
import com.na517.util.StringUtils;
import com.na517.view.TitleBar;

public class BaseActivity extends FragmentActivity implements TitleBar.OnTitleBarClickListener{
	/**
	 * Holds the title bar and the inflated layout; it is set by setContentView and returned by
	 * genRootView, so it is null until setContentView runs.
	 */
	private ViewGroup contentRoot;
	public Activity activity = this;
	public Activity mContext = this, context = this;
	/**
	 * Both names point to the same TitleBar instance, assigned in onCreate.
	 */
	public TitleBar titleBar, mTitleBar;

	/**
	 * Created while the activity is constructed, so it posts to the main thread's looper; it is
	 * used only to delay the tip guide.
	 */
	Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        Na517App.getInstance().addActivity(this);
        titleBar = mTitleBar = new TitleBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Na517App.getInstance().removeActivity(this);
    }

    private void hideKeyboard(IBinder token){
        // A null token, as when no window is attached, skips the call.
        if(token != null){
            InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its on-screen rectangle;
     * for null or any other view it returns false and the keyboard stays. Example: an EditText at
     * window position (20, 100) sized 200x50 spans x 20..220 and y 100..150, so a touch at (250,
     * 120) is outside and one at (100, 120) is inside. The comparisons are strict, so a touch
     * exactly at x = 20 counts as outside.
     */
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
    protected void hideInput(MotionEvent e){
        // Only the initial press is checked, so drags and lifts do not trigger a second hide.
        if(e.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            // A null focus returns false here, so v.getWindowToken is never reached with a null v.
            if(isOutsideEditText(v, e)){
                hideKeyboard(v.getWindowToken());
            }
        }
    }

	public void setMiddleTitleVisiable(boolean visiable) {
		titleBar.setMiddleTitleVisiable(visiable);
	}

    public void setMiddleTitleListener(View.OnClickListener clickListener) {
        titleBar.setMiddleTitleListener(clickListener);
    }

	public void showTipGuide(View target,int guideResId,int gravity,int x,int y,float slideDistance){
		showTipGuide(target, guideResId, gravity, x, y, slideDistance, null, null);

	}

	protected void showTipGuide(View target,int guideResId,int gravity,int x,int y,float slideDistance,Point border){
		showTipGuide(target, guideResId, gravity, x, y, slideDistance, border, null);

	}

	protected void showTipGuide(View target,int guideResId,int gravity,int x,int y,float slideDistance,Point border,Point offset){
		// Posted with a 10 ms delay instead of run directly, so GuideShowRunnable runs on a later
		// pass of the message queue, after the current call has returned.
		handler.postDelayed(new GuideShowRunnable(this,gravity,slideDistance,target,guideResId,x,y,border,offset), 10);
	}

	public void openActivity(Class<? extends Activity> activityClass) {
		openActivity(activityClass, null);
	}

	public void qStartActivity(Class<? extends Activity> activityClass) {
		openActivity(activityClass, null);
	}

	public void qStartActivity(Class<? extends Activity> activityClass, Bundle extras) {
		openActivity(activityClass, extras);
	}

	public void launchActivity(Class<? extends Activity> activityClass) {
		openActivity(activityClass, null);
	}

	public void launchActivity(Class<? extends Activity> activityClass, Bundle extras) {
		openActivity(activityClass, extras);
	}

	/**
	 * Builds an explicit intent to the given class and copies the extras only when they are
	 * non-null, so a null Bundle opens the screen with no extras.
	 */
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

	public void qStartActivityForResult(Class<? extends Activity> activityClass, Bundle extras, int requestCode) {
		openActivityForResult(activityClass, extras, requestCode);
	}

	public void qSetResult(Bundle extras) {
		finishWithResult(extras);
	}

	public void returnWithBundle(Bundle extras) {
		finishWithResult(extras);
	}

	/**
	 * Always reports RESULT_OK, even when extras is null; in that case the caller gets an empty
	 * intent. finish follows, so the result is delivered when this screen closes.
	 */
	public void finishWithResult(Bundle extras) {
		Intent i = new Intent();
		if (extras != null) {
			i.putExtras(extras);
		}
		setResult(RESULT_OK, i);
		finish();
	}

	public void startTitleRightButtonMnim(int layResId) {
		titleBar.startTitleRightButtonMnim(layResId);
	}

	//	设置标题条所要显示的文字
	public void setTitleRes(int titleResId) {
		titleBar.setTitle(getString(titleResId));
	}

	public void setTitleBarTitle(int titleResId) {
		setTitleRes(titleResId);
	}

	public void setTitleBarTitle(String title) {
		titleBar.setTitle(title);
	}

	public void setTitleText(int titleResId) {
		setTitleRes(titleResId);
	}

	public void setTitleRightButtonDrawable(int res) {
        titleBar.setRightButtonDrawable(res);
	}

    public void setTitleBarRightText(int res) {
        String text = getString(res);
        // An empty resource string leaves the current right-button text unchanged.
        if (!StringUtils.isEmpty(text)) {
            titleBar.setRightBtnTextInfo(text);
        }
    }

    public void setTitleRightButtonVivible(boolean vivible) {
        titleBar.setRightButtonVivible(vivible);
    }

    protected void setLoginButtonText(int res) {
        titleBar.setLoginBtnValue(getString(res));
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden bar gives its height back to the content below it.
	 */
	public void setTitleBarHidden(boolean hidden) {
		if (hidden) {
			titleBar.setVisibility(View.GONE);
		} else {
			titleBar.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleBarVisiable(boolean visible) {
		setTitleBarHidden(!visible);
	}

	public TextView setMiddleTitle(String left) {
		TextView textView = titleBar.setMiddleTitle(left);

		return textView;
	}

	public void setLoginVisible(boolean visible) {
		titleBar.setLoginVisible(visible);
	}

	public void setTitleVisiable(boolean visible) {
		titleBar.setTitleVisiable(visible);
	}

	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(activity);
		// Runs on every resume, so the bar reflects a login or logout made on another screen. A
		// logged-in user sees the image toggle instead of the login button, and the button text is
		// cleared in both branches.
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

	public View genRootView() {
		// Returns the inner content container, not the outer root, and returns null before
		// setContentView.
		return contentRoot;
	}

	/**
	 * Outer vertical container; a subclass can override it to change how the root is built.
	 */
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
	public void rightBtnClick() {

	}

	@Override
	public void homeIvClick() {
		openActivity(HomeActivity.class);
	}

    @Override
    public void orderIvclick() {
        openActivity(MyOrdersActivity.class);
    }

    @Override
	public void leftBtnClick() {
		// hide soft keyboard
		hideKeyboard(titleBar.getLeftButton().getWindowToken());
		finish();
	}
	@Override
	public void loginBtnClick(boolean isLogin) {
		// A logged-in user goes to the orders list; otherwise the login screen opens with "isBack"
		// set to 4.
		if(isLogin){
			openActivity(MyOrdersActivity.class);
		}else {
			Bundle extras = new Bundle();
			extras.putInt("isBack", 4);
			openActivity(LoginActivity.class, extras);
		}
	}

	public TextView getBaojiaTv(){
		return titleBar.getBaojiaTv();
	}

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first closes any loading, cashier and payment progress dialogs;
        // super.onKeyDown still runs afterwards, so the default back handling goes ahead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StringRequest.closeLoadingDialog();
            CashierHelper.dismissProgressAndCancel();
            PayHelper.dismissProgress();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setContentView(int layoutResID) {
		// Forces the bar visible and wires its clicks to this activity on every call, which undoes
		// an earlier setTitleBarHidden(true).
		titleBar.setVisibility(View.VISIBLE);

		titleBar.setOnTitleBarClickListener(this);

		ViewGroup root = createRootLayout();
		contentRoot = createContentLayout();

		// The layout is inflated with a null parent, so its own root layout params are dropped and
		// replaced by the MATCH_PARENT params below.
		View content = getLayoutInflater().inflate(layoutResID, null);

		// The title bar is added first, so it sits above the content in the vertical layout.
		contentRoot.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentRoot.addView(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		root.addView(contentRoot, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		super.setContentView(root);
	}

	public void stopTitleRightButtonMnim() {
        titleBar.stopTitleRightButtonMnim();
	}
}
