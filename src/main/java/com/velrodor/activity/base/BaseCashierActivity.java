/*
 * Base activity for the cashier screens: every layout passed to setContentView(int) is wrapped
 * under a shared TitleBar, and the activity itself listens to that bar. On creation it registers
 * with AppManager, and on destruction it calls AppManager.finishActivity on itself. The title
 * helpers all forward to the bar made in setContentView(int), so they may only be called after it.
 * The q-prefixed helpers build explicit intents with optional extras for starting screens and
 * returning results.
 */
package com.velrodor.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 基类，重载了 SetContentView 方法
 * 以及返回键，标题点击，用于子类的配置
 * <p/>
 * 集成进来做为通用标题布局
 */
public class BaseCashierActivity extends FragmentActivity implements TitleBar.OnTitleBarClickListener {

    private ViewGroup mRoot;
    private ViewGroup mLocalViewGroup;
    /**
     * Created anew on every setContentView(int) call, so settings made on an earlier bar are lost
     * when the layout is set again; it stays null until the first call.
     */
    private TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }


    @Override
    public void setContentView(int layoutResID) {
        mTitleBar = new TitleBar(this);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setOnTitleBarClickListener(this);
        mLocalViewGroup = new LinearLayout(BaseCashierActivity.this);
        ((LinearLayout) mLocalViewGroup).setOrientation(LinearLayout.VERTICAL);

        mRoot = new LinearLayout(BaseCashierActivity.this);
        ((LinearLayout) mRoot).setOrientation(LinearLayout.VERTICAL);

        // Inflated with no parent, so the root element's own layout_width and layout_height are
        // dropped; the addView call below sets MATCH_PARENT in both directions instead.
        View mChildrenView = getLayoutInflater().inflate(layoutResID, null);//子类布局View
        // The bar goes in first with wrap-content height, so it sits on top and the subclass
        // layout fills the space below it.
        mRoot.addView(mTitleBar, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mRoot.addView(mChildrenView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mLocalViewGroup.addView(mRoot, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        super.setContentView(mLocalViewGroup);
    }

    public void qStartActivity(Class<? extends Activity> cls) {
        qStartActivity(cls, null);
    }

    /**
     * With a null extra the intent carries no extras; otherwise the bundle's entries are copied
     * into it.
     */
    public void qStartActivity(Class<? extends Activity> cls, Bundle extra) {
        Intent intent = new Intent();
        if (extra != null) {
            intent.putExtras(extra);
        }
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public void qStartActivityForResult(Class<? extends Activity> cls, Bundle extra, int requestCode) {
        Intent intent = new Intent();
        if (extra != null) {
            intent.putExtras(extra);
        }
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Always reports RESULT_OK, even with a null extra, and then finishes this activity.
     */
    public void qSetResult(Bundle extra) {
        Intent intent = new Intent();
        if (extra != null) {
            intent.putExtras(extra);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Default behaviour of the bar's left button. A listener set through
     * setOnTitleBarClickListener replaces this activity, and with it this finish call.
     */
    @Override
    public void leftBtnClick() {
        this.finish();
    }

    @Override
    public void rightBtnClick() {
    }

    @Override
    public void loginBtnClick(boolean isLogin) {
    }

    /**
     * 设置右键按钮是否可见
     *
     * @param isShow
     */
    public void setRightButtonVivible(boolean isShow) {
        mTitleBar.setRightButtonVivible(isShow);
    }

    /**
     * 设置登录按钮是否可见
     *
     * @param isShow
     */
    public void setLoginVisible(boolean isShow) {
        mTitleBar.setLoginVisible(isShow);
    }

    /**
     * 设置右键按钮图标
     *
     * @param nResId
     */
    public void setRightButtonDrawable(int nResId) {
        mTitleBar.setRightButtonDrawable(nResId);
    }

    /**
     * 设置标题栏按钮点击监听
     *
     * @param titleBarClickListener
     */
    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener titleBarClickListener) {
        mTitleBar.setOnTitleBarClickListener(titleBarClickListener);
    }

    /**
     * 设置标题
     *
     * @param sTitle
     */
    public void setTitle(String sTitle) {
        // A String argument picks this overload over Activity.setTitle(CharSequence), so the text
        // lands in the bar's TextView rather than the window title.
        mTitleBar.setTitle(sTitle);
    }

    public void setTitleBarInvisible() {
        mTitleBar.setTitleBarInvisible();
    }

    public void setLeftBtnInvisible() {
        mTitleBar.setLeftBtnUnVisible();
    }
}
