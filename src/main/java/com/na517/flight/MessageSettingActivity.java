/*
 * Lets the user edit push-notification settings kept through ConfigUtils: whether notifications
 * are received, a start and end time stored as hour:minute text, and which reminder channels are
 * on. onCreate builds the widget holder, then initData copies the stored values into the widgets
 * and into the hour and minute fields. Tapping a time text opens a time picker seeded from those
 * fields. The picker's callback then updates both the fields and the text. Nothing is saved until
 * the submit button writes the switch, both time texts and a channel code back to config.
 */
package com.na517.flight;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.na517.R;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.ToastUtil;
import com.na517.util.reddot.RedDotOperation;
import com.na517.view.SwichSlideView;

public class MessageSettingActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "SettingActivity";
    /* 控件信息 */
    private SettingView mSettingView = null;
    /* 保存时间 */
    private int mStartH = 0;
    /**
     * mStartH, this field and the two below hold the hour and minute of each time. They are parsed
     * in initData and replaced in onTimeSet, and they only seed the picker; submit saves the
     * visible text, not these numbers.
     */
    private int mStartM = 0;
    private int mEndH = 0;
    private int mEndM = 0;
    /* 保存选择的时间是否是开始时间 */
    private boolean mIsStartTime;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_message_setting);
        setTitleBarTitle(R.string.message_setting_title);
        initView();
        // initData must run after initView, since it writes straight into the widget references
        // that initView fills in the holder.
        initData();
        // Clears the red-dot marker stored under this key once the screen is built.
        RedDotOperation.clearRedDot(mContext, "020-030-032");
    }

    /**
     * 方法：
     * 功能：初始化控件信息
     * 参数：
     * 返回值：
     */
    private void initView() {
        mSettingView = new SettingView();
        /* 文本控件 */
        mSettingView.mTextTimeEnd = (TextView) findViewById(R.id.setting_text_time_end);
        mSettingView.mTextTimeStart = (TextView) findViewById(R.id.setting_text_time_start);
        /* 开关控件 */
        mSettingView.mSwitchPush = (SwichSlideView) findViewById(R.id.setting_push_switch);
        /* 按钮控件 */
        mSettingView.mBtnSubmit = (Button) findViewById(R.id.setting_btn_submit);
        /* 接受提醒方式 */
        mSettingView.mCheckTel = (CheckBox) findViewById(R.id.setting_check_tel);
        mSettingView.mCheckPlat = (CheckBox) findViewById(R.id.setting_check_plat);
        /* 时间对话框的父布局控件 */
        mSettingView.mLayoutPushed = (LinearLayout) findViewById(R.id.setting_layout_pushed);
        /* 注册监听事件 */
        mSettingView.mTextTimeEnd.setOnClickListener(this);
        mSettingView.mTextTimeStart.setOnClickListener(this);
        mSettingView.mBtnSubmit.setOnClickListener(this);
        // Keeps the time section in step with the switch. On shows the time layout in the main
        // text color; off hides it and greys the texts. Disabling the time texts stops their
        // clicks from reaching onClick, so no picker opens while the switch is off. The new state
        // is not saved here; submit writes it.
        mSettingView.mSwitchPush.setOnChangedListener(new SwichSlideView.OnChangedListener() {
            /*
             * (非 Javadoc) 方法：onChanged 功能：手动添加的开关监听事件
             *
             * @param checkState ：是否选中
             *
             * @see com.na517.view.SwichSlideView.OnChangedListener#onChanged(boolean)
             */
            @Override
            public void onChanged(boolean checkState) {
                /* 对时间文本控件的动态处理 */
                if (checkState) {
                    /* 打开子布局 */
                    mSettingView.mLayoutPushed.setVisibility(View.VISIBLE);
                    /* 文本颜色变为主色调 */
                    mSettingView.mTextTimeEnd.setTextColor(getResources().getColor(R.color.font_major_color));
                    mSettingView.mTextTimeStart.setTextColor(getResources().getColor(R.color.font_major_color));
                } else {
                    /* 关闭子布局 */
                    mSettingView.mLayoutPushed.setVisibility(View.GONE);
                    /* 文本颜色变为备注色调 */
                    mSettingView.mTextTimeEnd.setTextColor(getResources().getColor(R.color.font_minor_color));
                    mSettingView.mTextTimeStart.setTextColor(getResources().getColor(R.color.font_minor_color));
                }
                LogUtils.e(TAG, "OnChanged checkState=" + checkState);
                /* 刷新控件 */
                mSettingView.mSwitchPush.setChoice(checkState);
                mSettingView.mTextTimeStart.setEnabled(checkState);
                mSettingView.mTextTimeEnd.invalidate();
                mSettingView.mTextTimeStart.invalidate();
                mSettingView.mTextTimeEnd.setEnabled(checkState);
            }
        });
    }

    /**
     * 方法：
     * 功能：初始化本地配置数据
     * 参数：
     * 返回值：
     */
    private void initData() {
        /* 开始时间文本 */
        String startTime = ConfigUtils.getNotifyTimeStart(mContext);
        /* 结束时间文本 */
        String endTime = ConfigUtils.getNotifyTimeEnd(mContext);
        // Expects each stored time as hour:minute, e.g. "08:05" splits into "08" and "05", which
        // parse to 8 and 5. A value without a colon or with non-numeric parts throws here.
        // initData has no catch, so such an exception leaves onCreate.
        String[] item = startTime.split(":");
        mStartH = Integer.parseInt(item[0]);
        mStartM = Integer.parseInt(item[1]);
        item = endTime.split(":");
        mEndH = Integer.parseInt(item[0]);
        mEndM = Integer.parseInt(item[1]);
        /* 是否接受推送 */
        mSettingView.mSwitchPush.setChoice(ConfigUtils.getIsReceiceNotify(mContext));
        /* 如果接受推送 */
        if (ConfigUtils.getIsReceiceNotify(mContext)) {
            /* 文本颜色变为主色调 */
            mSettingView.mTextTimeEnd.setTextColor(getResources().getColor(R.color.font_major_color));
            mSettingView.mTextTimeStart.setTextColor(getResources().getColor(R.color.font_major_color));
            // Applies the same visibility and colors as the switch-on branch of onChanged, once,
            // from the saved flag at start-up.
            mSettingView.mLayoutPushed.setVisibility(View.VISIBLE);
        } else {
            /* 文本颜色变为备注色调 */
            mSettingView.mTextTimeEnd.setTextColor(getResources().getColor(R.color.font_minor_color));
            mSettingView.mTextTimeStart.setTextColor(getResources().getColor(R.color.font_minor_color));
            mSettingView.mLayoutPushed.setVisibility(View.GONE);
        }
        /* 设置时间 */
        mSettingView.mTextTimeStart.setText(startTime);
        // The texts show the stored strings unchanged. They change only in onTimeSet.
        mSettingView.mTextTimeEnd.setText(endTime);
        LogUtils.e(TAG, "initData startTime=" + startTime);
        LogUtils.e(TAG, "initData endTime=" + endTime);
        LogUtils.e(TAG, "initData startH=" + mStartH + ",startM=" + mStartM);
        LogUtils.e(TAG, "initData endH=" + mEndH + ",endM=" + mEndM);
        /* 默认都没有选中 */
        mSettingView.mCheckPlat.setChecked(false);
        mSettingView.mCheckTel.setChecked(false);
        /* 获取选中的选项卡序号 */
        int type = ConfigUtils.getNotifyOrderType(mContext);
        LogUtils.e(TAG, "initData type=" + type);
        // Channel code: 3 checks both boxes, 1 only the phone box, 2 only the platform box. Any
        // other value, including the 0 that submit writes for none, leaves both unchecked after
        // the resets above.
        if (type == 3) {
            /* 全选 */
            mSettingView.mCheckPlat.setChecked(true);
            mSettingView.mCheckTel.setChecked(true);
        } else if (type == 1) {
            /* 只选手机提醒 */
            mSettingView.mCheckTel.setChecked(true);
        } else if (type == 2) {
            /* 只选平台 */
            mSettingView.mCheckPlat.setChecked(true);
        }
    }

    /*
     * (非 Javadoc) 方法：onClick 功能：处理此界面所有的点击事件
     *
     * @param v ：触发此方法的控件
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // An exception in any branch is printed and reported to TotalUsaAgent instead of leaving
        // the click handler.
        try {
            /* 控制使用流程 */
            switch (v.getId()) {
                // mIsStartTime must be set before the dialog opens. The single onTimeSet callback
                // reads it to decide which time the picked value replaces.
                case R.id.setting_text_time_end:
                    /* 设置结束时间 */
                    mIsStartTime = false;
                    // The picker opens at the last picked or stored time for this field.
                    showTimeDialog(mEndH, mEndM);
                    break;
                case R.id.setting_text_time_start:
                    /* 设置开始时间 */
                    mIsStartTime = true;
                    showTimeDialog(mStartH, mStartM);
                    break;
                // Saves the switch state and both time texts exactly as shown, then derives the
                // channel code from the two boxes.
                case R.id.setting_btn_submit:
                    /* 点击提交后响应方法 */
                    /* 保存后修改配置文件 */
                    /* 设置接受消息推送 */
                    ConfigUtils.setReceiceNotify(mContext, mSettingView.mSwitchPush.isNowChoose());
                    /* 设置开始时间 */
                    ConfigUtils.setNotifyTimeStart(mContext, mSettingView.mTextTimeStart.getText().toString());
                    /* 设置结束时间 */
                    ConfigUtils.setNotifyTimeEnd(mContext, mSettingView.mTextTimeEnd.getText().toString());
                    /* 提醒方式类型 */
                    int type = 0;
                    /* 是否选择了平台 */
                    boolean bPlat = mSettingView.mCheckPlat.isChecked();
                    /* 是否选择了手机提醒 */
                    boolean bTel = mSettingView.mCheckTel.isChecked();
                    // Encodes the two boxes as one number, the inverse of initData's mapping: both
                    // give 3, platform only 2, phone only 1, neither 0. E.g. platform ticked and
                    // phone not gives 2.
                    if (bPlat && bTel) {
                        /* 全选 */
                        type = 3;
                    } else if (bPlat) {
                        /* 只选平台 */
                        type = 2;
                    } else if (bTel) {
                        /* 只选手机提醒 */
                        type = 1;
                    }
                    ConfigUtils.setNotifyOrderType(mContext, type);
                    // After the toast, the saved values go to TotalUsaAgent as one label: switch
                    // state, channel code and the time range joined. E.g. platform only from 08:00
                    // to 22:00 ends in ",2,08:00-22:00".
                    ToastUtil.showMessage(mContext, "保存成功");
                    /* 统计代码 */
                    TotalUsaAgent.onClick(mContext, "75", mSettingView.mSwitchPush.isNowChoose() + ","
                            + type + "," + mSettingView.mTextTimeStart.getText().toString() + "-" + mSettingView.mTextTimeEnd.getText().toString());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TotalUsaAgent.onException(mContext, e);
        }
    }

    /**
     * 方法：showTimeDialog 功能：显示时间选择对话框
     *
     * @param startH ：初始小时
     * @param startM ：初始分钟
     */
    private void showTimeDialog(int startH, int startM) {
        // Both time fields share this listener. It reads mIsStartTime when a time is set, not when
        // the dialog is built.
        DialogUtils.showTimeChoiceDialog(mContext, startH, startM, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                LogUtils.e(TAG, "onTimeSet hourOfDay=" + hourOfDay + ",minute=" + minute);
                // Pads hour and minute to two digits so the text always reads HH:mm, the format
                // initData splits. E.g. 9 and 5 give "09:05", 12 and 30 give "12:30".
                String time = ""; // 时间格式: 12:30
                if (hourOfDay < 10) {
                    time += "0";
                }
                time += hourOfDay;
                time += ":";
                if (minute < 10) {
                    time += "0";
                }
                time += minute;
                // Updates the numeric fields and the text together, so the next picker opens at
                // the shown time.
                if (mIsStartTime) {
                    mStartH = hourOfDay;
                    mStartM = minute;
                    mSettingView.mTextTimeStart.setText(time);
                } else {
                    mEndH = hourOfDay;
                    mEndM = minute;
                    mSettingView.mTextTimeEnd.setText(time);
                }
                LogUtils.e(TAG, "onTimeSet time=" + time);
            }
        });
    }

    /* 此界面的各个控件信息，保存控件引用 */
    class SettingView {
        /* 文本控件 */
        TextView mTextTimeEnd;
        TextView mTextTimeStart;
        /* 开关控件 */
        SwichSlideView mSwitchPush;
        /* 按钮控件 */
        Button mBtnSubmit;
        /* 接受提醒方式 */
        CheckBox mCheckTel;
        CheckBox mCheckPlat;
        /* 时间对话框的父布局控件 */
        LinearLayout mLayoutPushed;
    }
}
