/*
 * Lets the user pick a car booking time on three wheels: a day up to about two months ahead, an
 * hour, and a ten-minute mark, none earlier than now plus a configured number of minutes. onCreate
 * binds views, attaches this object as listener, fills the lists in the order dates, hours,
 * minutes, and then installs the wheel adapters. fillHours and fillMinutes read the day and hour
 * wheel positions, and fillMinutes writes the earliest bookable time into startTimeText. Turning
 * the day or hour wheel refills the later lists, and confirm hands year, day label, hour and
 * minute strings to OnTimeSelectedListener.
 */
package com.na517.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.na517.R;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtil;
import com.na517.view.wheel.OnWheelChangedListener;
import com.na517.view.wheel.WheelView;
import com.na517.view.wheel.adapter.WheelArrayAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CarTimeSelectDialog extends Dialog implements
        android.view.View.OnClickListener, OnWheelChangedListener {

    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * dateLabels and yearItems are filled in step, one entry per day, so a single day-wheel index
     * picks both a label and its year.
     */
    protected List<String> dateLabels = new ArrayList<String>();
    /**
     * Two-digit strings; onWheelChanged clears and refills these in place rather than replacing
     * the lists.
     */
    protected List<String> hourItems = new ArrayList<String>();
    protected List<String> minuteItems = new ArrayList<String>();
    protected List<String> yearItems = new ArrayList<String>();

    private Button confirmButton;
    private android.widget.ImageView closeButton;

    private Activity activity;
    private OnTimeSelectedListener listener;

    // 用来记时多久后能用车
    private TextView startTimeText;

    /**
     * The listener is called without a null check when confirm is tapped, so it must be non-null.
     */
    public CarTimeSelectDialog(Activity activity, int theme, OnTimeSelectedListener listener) {
        super(activity, theme);
        this.activity = activity;
        this.listener = listener;
    }

    private void bindViews() {
        dayWheel = (WheelView) findViewById(R.id.wheel_view_day);
        hourWheel = (WheelView) findViewById(R.id.wheel_view_hour);
        minuteWheel = (WheelView) findViewById(R.id.wheel_view_minute);
        confirmButton = (Button) findViewById(R.id.car_btn_comfirm);
        closeButton = (android.widget.ImageView) findViewById(R.id.iv_close);
        startTimeText = (TextView) findViewById(R.id.wheel_start_time);
    }

    private void setListeners() {
        dayWheel.addChangingListener(this);
        hourWheel.addChangingListener(this);
        minuteWheel.addChangingListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * The order matters: fillMinutes reads dateLabels and hourItems at index 0 for the start-time
     * text and may rebuild hourItems itself, so dates and hours must exist before minutes and
     * before the adapters are installed.
     */
    private void initWheels() {
        fillDates();
        fillHours();
        fillMinutes();
        initDayWheel();
        initHourWheel();
        initMinuteWheel();
        dayWheel.setVisibleItems(5);
        hourWheel.setVisibleItems(5);
        minuteWheel.setVisibleItems(5);
    }

    /**
     * Each init method installs a fresh adapter over the current list and moves its wheel back to
     * the first item.
     */
    private void initDayWheel() {
        WheelArrayAdapter<String> daysAdapter = new WheelArrayAdapter<String>(activity,
                dateLabels);
        dayWheel.setViewAdapter(daysAdapter);
        dayWheel.setCurrentItem(0);

    }

    private void initHourWheel() {
        WheelArrayAdapter<String> hoursAdapter = new WheelArrayAdapter<String>(activity,
                hourItems);
        hourWheel.setViewAdapter(hoursAdapter);
        hourWheel.setCurrentItem(0);

    }

    private void initMinuteWheel() {
        WheelArrayAdapter<String> minuteAdapter = new WheelArrayAdapter<String>(activity,
                minuteItems);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(0);

    }

    /**
     * The dialog is dismissed before the callback. The day index is read twice to take the year
     * and the label from the parallel lists.
     */
    private void confirmSelection() {
        dismiss();
        listener.onTimeSelected(yearItems.get(dayWheel.getCurrentItem()), dateLabels.get(dayWheel.getCurrentItem()), hourItems.get(hourWheel.getCurrentItem()), minuteItems.get(minuteWheel.getCurrentItem()));
    }

    /**
     * Counts whole days from now to the same moment two months later. Example: from the 15th of a
     * 31-day month followed by a 30-day month, this gives 31 + 30 = 61 days.
     */
    private int getDayRange() {
        Calendar currCalendar = Calendar.getInstance();
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.MONTH, 2);
        // The millisecond difference is divided by one day's length with integer division, so any
        // partial day is dropped.
        return Long.valueOf((maxCalendar.getTimeInMillis() - currCalendar.getTimeInMillis()) / (24 * 60 * 60 * 1000)).intValue();
    }

    /**
     * The first entry is today, or tomorrow when the earliest bookable hour falls on it. The next
     * two get tomorrow and the day after as tags, and later days get the weekday.
     */
    void fillDates() {
        // calendar is the running day pointer: it starts at today and is advanced one day for each
        // new entry.
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        LogUtil.error("xb", "date=" + calendar.get(Calendar.DAY_OF_MONTH));
        LogUtil.error("xb", "date=" + calendar.get(Calendar.MINUTE));
        LogUtil.error("xb", "date=" + calendar.get(Calendar.HOUR_OF_DAY));
        LogUtil.error("xb", "date=" + (calendar.get(Calendar.MONTH) + 1));


        int today = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        // 最早可约的小时（当前时间加间隔，过50分再加两小时）在明天时，第一项显示的是明天
        boolean isTomorrow = false;
        // With isTomorrow set, the first entry is already tomorrow, so the second label is "后天"
        // and the third has no tag.
        Calendar first = Calendar.getInstance();
        // The configured limit is added as minutes. Example: 22:25 plus a 30-minute limit gives
        // 22:55.
        first.add(Calendar.MINUTE, ConfigUtils.getCarTimeSlectLimit(getContext()));
        // Continuing the example, minute 55 is past 50, so the earliest time jumps to 00:55 the
        // next day and the first entry becomes tomorrow. At 21:25 it only moves to 23:55 and stays
        // today.
        first.add(Calendar.HOUR_OF_DAY, first.get(Calendar.MINUTE) > 50 ? 2 : 0);
        // Comparing day of year also catches a shift across the year boundary, because the last
        // day of one year and the first day of the next have different values.
        if (first.get(Calendar.DAY_OF_YEAR) != calendar.get(Calendar.DAY_OF_YEAR)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dateLabels.add((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日" + " 明天");
            isTomorrow = true;
        } else {
            // Only this first label is added here; yearItems gets its year below, after the
            // branch, so a first day of 明天 on Dec 31 takes the next year.
            dateLabels.add((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日" + " 今天");
        }
        yearItems.add(calendar.get(Calendar.YEAR) + "");

        // Adds up to getDayRange() further days after the first, re-evaluating the range on each
        // pass, unless the month-end check below stops the loop earlier.
        for (int i = 1; i <= getDayRange(); i++) {

            calendar.add(Calendar.DAY_OF_MONTH, 1);
            if (i == 1) {
                if (!isTomorrow) {
                    dateLabels.add((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日" + " 明天");
                    yearItems.add(calendar.get(Calendar.YEAR) + "");
                } else {
                    dateLabels.add((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日" + " 后天");
                    yearItems.add(calendar.get(Calendar.YEAR) + "");
                }


            } else if (i == 2) {
                if (!isTomorrow) {
                    dateLabels.add((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日" + " 后天");
                    yearItems.add(calendar.get(Calendar.YEAR) + "");
                } else {
                    dateLabels.add((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                    yearItems.add(calendar.get(Calendar.YEAR) + "");
                }

            } else {

                // From the fourth entry on, the label is month, day and the Chinese weekday name
                // taken from DAY_OF_WEEK.
                String weekday = "";
                switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.MONDAY:
                        weekday = "星期一";
                        break;
                    case Calendar.TUESDAY:
                        weekday = "星期二";
                        break;
                    case Calendar.WEDNESDAY:
                        weekday = "星期三";
                        break;
                    case Calendar.THURSDAY:
                        weekday = "星期四";
                        break;
                    case Calendar.FRIDAY:
                        weekday = "星期五";
                        break;
                    case Calendar.SATURDAY:
                        weekday = "星期六";
                        break;
                    case Calendar.SUNDAY:
                        weekday = "星期日";
                    default:
                        break;
                }
                dateLabels.add((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日" + " " + weekday);
                yearItems.add(calendar.get(Calendar.YEAR) + "");
            }
            LogUtil.error("xb", "date=" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");


            // Past the 31st step, and only when today is the 31st or a December day after the
            // 27th, the list is cut at the last day of February (the 29th in a leap year, via
            // isLeapYear), April, June, September or November. Example: on the 31st of December,
            // with the first entry moved to the 1st of January and a common year following, step
            // 58 lands on the 28th of February and stops, so the 1st of March is never added.
            if (((i > 31) && (today == 31)) || ((i > 31) && (today > 27) && (month == 12))) {
                if ((calendar.get(Calendar.MONTH) + 1)== 2) {
                    if(isLeapYear(calendar.get(Calendar.YEAR))){
                        if ((calendar.get(Calendar.DAY_OF_MONTH) == 29)) {
                            break;
                        }
                    }else {
                        if ((calendar.get(Calendar.DAY_OF_MONTH) == 28)) {
                            break;
                        }
                    }
                } else if ((calendar.get(Calendar.MONTH) + 1) == 4) {
                    if ((calendar.get(Calendar.DAY_OF_MONTH) == 30)) {
                        break;
                    }
                } else if ((calendar.get(Calendar.MONTH) + 1) == 6) {
                    if ((calendar.get(Calendar.DAY_OF_MONTH) == 30)) {
                        break;
                    }
                } else if ((calendar.get(Calendar.MONTH) + 1) == 9) {
                    if ((calendar.get(Calendar.DAY_OF_MONTH) == 30)) {
                        break;
                    }
                } else if ((calendar.get(Calendar.MONTH) + 1) == 11) {
                    if ((calendar.get(Calendar.DAY_OF_MONTH) == 30)) {
                        break;
                    }
                }
            }

        }

        dayWheel.setVisibleItems(5);
    }

    /**
     * Only the day and hour wheels rebuild anything; a minute-wheel change does nothing here.
     * Lists are cleared first because the fill methods only append.
     */
    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == dayWheel) {
            // 判断日，时，分的选择状态
            if (dayWheel.getCurrentItem() == 0) {
                //如果是今天
                hourItems.clear();
                // Back on the first day, the hour and minute lists depend on the current time, so
                // fresh adapters are installed and both wheels return to their first item.
                fillHours();
                initHourWheel();
                hourWheel.setVisibleItems(5);
                minuteItems.clear();
                fillMinutes();
                initMinuteWheel();
                minuteWheel.setVisibleItems(5);
            } else {
                //如果是明天及以后
                hourItems.clear();
                // For later days the lists become the full 00 to 23 and 00 to 50. No new adapter
                // is installed here, and the wheel positions are not reset.
                fillHours();
                hourWheel.setVisibleItems(5);
                minuteItems.clear();
                fillMinutes();
                minuteWheel.setVisibleItems(5);
            }

        } else if (wheel == hourWheel) {
            //如果是今天且选中第一个小时
            if (hourWheel.getCurrentItem() == 0 && dayWheel.getCurrentItem() == 0) {
                // With the first day and first hour chosen, the minute list holds only marks from
                // the earliest time on, so a fresh adapter resets the minute wheel to its first
                // item.
                minuteItems.clear();
                fillMinutes();
                initMinuteWheel();
                minuteWheel.setVisibleItems(5);
            } else {
                minuteItems.clear();
                fillMinutes();
                minuteWheel.setVisibleItems(5);
            }

        }

    }

    /**
     * A century year is a leap year only when it is divisible by 400; the else branch handles
     * every other year.
     */
    public boolean isLeapYear(int year) {
        if (year % 100 == 0)
            if (year % 400 == 0) {
                return true;
            } else
                return false;
        else {
            // 非整百年，能被4整除的为闰年
            if (year % 4 == 0) {
                return true;
            } else {
                return false;
            }
        }
    }


    //如果是今天，按当前时间和用车时间间隔计算
    void fillHours() {
        // Appends two-digit hours to hourItems without clearing it; callers start from an empty or
        // just-cleared list.
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        LogUtil.error("xb", "date=" + calendar.get(Calendar.DAY_OF_MONTH));
        LogUtil.error("xb", "date=" + calendar.get(Calendar.MINUTE));
        LogUtil.error("xb", "date=" + calendar.get(Calendar.HOUR_OF_DAY));
        LogUtil.error("xb", "date=" + (calendar.get(Calendar.MONTH) + 1));
        // Pads to two digits, so 7 becomes 07.
        DecimalFormat decimalFormat = new DecimalFormat("00");


        // On the first day the hours start at the hour of now plus the limit. Example: 23:40 with
        // a 30-minute limit gives 00:10, so the loop starts at 0 and all 24 hours are listed,
        // matching a first entry that fillDates has already moved to tomorrow.
        calendar.add(Calendar.MINUTE, ConfigUtils.getCarTimeSlectLimit(getContext()));

        if (dayWheel.getCurrentItem() == 0) {
            //如果是今天
            for (int i = calendar.get(Calendar.HOUR_OF_DAY); i < 24; i++) {
                hourItems.add(decimalFormat.format(i));
            }
        } else {
            //如果是明天及以后
            for (int i = 0; i < 24; i++) {
                hourItems.add(decimalFormat.format(i));
            }
        }
        hourWheel.setVisibleItems(5);
    }

    /**
     * Appends ten-minute marks to minuteItems. For the first day and first hour it keeps only the
     * marks at or after the shifted minute, and at minutes 51 to 59 it also rebuilds hourItems. It
     * ends by writing the earliest bookable day, hour and minute into startTimeText from index 0
     * of the lists.
     */
    void fillMinutes() {
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        LogUtil.error("xb", "date=" + calendar.get(Calendar.DAY_OF_MONTH));
        LogUtil.error("xb", "date=" + calendar.get(Calendar.MINUTE));
        LogUtil.error("xb", "date=" + calendar.get(Calendar.HOUR_OF_DAY));
        LogUtil.error("xb", "date=" + (calendar.get(Calendar.MONTH) + 1));

        calendar.add(Calendar.MINUTE, ConfigUtils.getCarTimeSlectLimit(getContext()));
        DecimalFormat decimalFormat = new DecimalFormat("00");

        if (dayWheel.getCurrentItem() == 0 && (hourWheel.getCurrentItem() == 0)) {
            //如果是今天   00 10 20 30 40 50
            if (calendar.get(Calendar.MINUTE) > 0 && calendar.get(Calendar.MINUTE) < 10) {
                for (int i = 0; i < 5; i++) {
                    minuteItems.add(decimalFormat.format((i * 10) + 10));
                }
            }
            if (calendar.get(Calendar.MINUTE) > 10 && calendar.get(Calendar.MINUTE) < 20) {
                for (int i = 0; i < 4; i++) {
                    minuteItems.add(decimalFormat.format((i * 10) + 20));
                }
            }
            if (calendar.get(Calendar.MINUTE) > 20 && calendar.get(Calendar.MINUTE) < 30) {
                for (int i = 0; i < 3; i++) {
                    minuteItems.add(decimalFormat.format((i * 10) + 30));
                }
            }
            if (calendar.get(Calendar.MINUTE) > 30 && calendar.get(Calendar.MINUTE) < 40) {
                minuteItems.add(decimalFormat.format(40));
                minuteItems.add(decimalFormat.format(50));
            }
            if (calendar.get(Calendar.MINUTE) > 40 && calendar.get(Calendar.MINUTE) < 50) {
                minuteItems.add(decimalFormat.format(50));
            }
            // For minutes 51 to 59 the hours are rebuilt from two hours later, with all six minute
            // marks. Example: 14:55 gives hours from 16, and 22:55 tomorrow's from 0.
            if (calendar.get(Calendar.MINUTE) > 50 && calendar.get(Calendar.MINUTE) < 60) {

                //分钟超过50时，小时从两小时后开始
                minuteItems.clear();
                for (int i = 0; i < 6; i++) {
                    minuteItems.add(decimalFormat.format((i * 10)));
                }

                hourItems.clear();
                for (int i = (calendar.get(Calendar.HOUR_OF_DAY) + 2) % 24; i < 24; i++) {
                    Log.e("xb", "xs" + i);
                    hourItems.add(decimalFormat.format(i));
                }
                // Fresh adapters are installed because both lists were rebuilt, and both wheels go
                // back to their first item.
                initHourWheel();
                initMinuteWheel();
                hourWheel.setVisibleItems(5);
                minuteWheel.setVisibleItems(5);
            }


            // On an exact mark that mark is bookable: :00 gives 00 to 50, :10 gives 10 to 50.
            if (calendar.get(Calendar.MINUTE) == 0) {
                for (int i = 0; i < 6; i++) {
                    minuteItems.add(decimalFormat.format((i * 10) + 0));
                }
            }
            if (calendar.get(Calendar.MINUTE) == 10) {
                for (int i = 0; i < 5; i++) {
                    minuteItems.add(decimalFormat.format((i * 10) + 10));
                }
            }

            if (calendar.get(Calendar.MINUTE) == 20) {
                for (int i = 0; i < 4; i++) {
                    minuteItems.add(decimalFormat.format((i * 10) + 20));
                }
            }
            if (calendar.get(Calendar.MINUTE) == 30) {
                for (int i = 0; i < 3; i++) {
                    minuteItems.add(decimalFormat.format((i * 10) + 30));
                }
            }
            if (calendar.get(Calendar.MINUTE) == 40) {
                minuteItems.add(decimalFormat.format(40));
                minuteItems.add(decimalFormat.format(50));
            }
            if (calendar.get(Calendar.MINUTE) == 50) {
                minuteItems.add(decimalFormat.format(50));
            }


        } else {
            //如果是明天及以后
            for (int i = 0; i < 6; i++) {
                minuteItems.add(decimalFormat.format((i * 10)));
            }
        }
        minuteWheel.setVisibleItems(5);

        // Only 今天 and 明天 are stripped because the first label never carries another tag; the
        // result is month and day alone.
        String date = dateLabels.get(0);
        date = date.replaceAll(" 今天", "");
        date = date.replaceAll(" 明天", "");


        // Neither list is empty here: when no hour remains today after the shift, the first day is
        // tomorrow and its hours start from the wrapped hour.
        startTimeText.setText("现在可以预定" + date + hourItems.get(0) + ":" + minuteItems.get(0) + "后的用车");
    }

    /**
     * Only the confirm button and the close icon register this listener, so any view other than
     * the close icon means confirm.
     */
    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else {
            confirmSelection();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_car_select_time);
        // Views must be bound before listeners are set and before the fill methods run, because
        // those read the wheels and startTimeText.
        bindViews();
        setListeners();
        initWheels();
    }
}
