package com.brinetec.android.plugin;

import android.app.Activity;

/**
 * 插件的宿主界面：插件弹出的键盘（CreditKeyboard）以它为窗口。
 */
public class BrinetecPluginLoadingActivity extends Activity {
}
