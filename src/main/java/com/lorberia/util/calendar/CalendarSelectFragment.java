/*
 * Builds the scrollable date picker. initParam reads the preset date and span from the arguments,
 * and initMonthData lays out eight months from the current system month. initRowData turns those
 * months into title rows and seven-column week rows with a code per cell. initView hands the rows
 * to CalendarListAdapter and scrolls to the preset month. The order in onCreateView matters
 * because each step reads fields set by the one before. Clicks go straight from the adapter to the
 * listener given through setListener.
 */
package com.lorberia.util.calendar;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorberia.util.Na517Resource;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarSelectFragment extends Fragment {

    private ArrayList<CalendarData> mCalendarDataList;//  日历数据   
    private ArrayList<CalendarRowData> mRowDataList;//  可适配数据   

    private ListView mListView;
    /**
     * Index of the preset month's title row. It stays 0 when that month is not among the eight, so
     * the list opens at the top.
     */
    private int mLastPosition;//  被选位置   

    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Counted down while rows are built; initParam resets it on each onCreateView.
     */
    private int mDayLeft;//  剩余天数   

    /**
     * When this is null or empty, every cell shows its day number. Otherwise entries are consumed
     * in date order.
     */
    private ArrayList<Holiday> mHolidayLists;

    public static CalendarSelectFragment getInstance(Bundle pramaBundle) {
        CalendarSelectFragment fragment = new CalendarSelectFragment();
        fragment.setArguments(pramaBundle);
        return fragment;
    }

    /**
     * Read in initView, so it must be set before the view is created.
     */
    public CalendarListAdapter.OnDayListener onDayListener;

    public void setListener(CalendarListAdapter.OnDayListener onDayListener) {
        this.onDayListener = onDayListener;
    }

    //  初始化参数   
    private void initParam() {

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The builder must be stored under "CalendarSelect". Wrapping it in a model gives
            // getters for its four values.
            CalendarModel.CalendarSelectExchangeModelBuilder builder = (CalendarModel.CalendarSelectExchangeModelBuilder) getArguments().getSerializable("CalendarSelect");
            CalendarModel mCalendarSelectExchangeModel = builder.creat();
            if (mCalendarSelectExchangeModel != null) {
                mDay = mCalendarSelectExchangeModel.getCurrentDay();
                mMonth = mCalendarSelectExchangeModel.getCurrentMonth();
                mDayLeft = mCalendarSelectExchangeModel.getMaxSpan();
                mYear = mCalendarSelectExchangeModel.getCurrentYear();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initParam();

        View view = inflater.inflate(Na517Resource.getIdByName(getActivity(), "layout", "calendar_select_fragment"), container, false);
        // Rows must exist before initView, which passes them to the adapter and scrolls to
        // mLastPosition.
        initData();
        initView(view);
        return view;

    }

    /**
     * 初始化日历数据
     */
    private void initData() {
        initMonthData();
        initRowData();
    }

    //  初始化界面  绑定数据到界面上   
    private void initView(View view) {

        mListView = (ListView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "calendar_list"));
        CalendarListAdapter mListAdapter = new CalendarListAdapter(getActivity(), mRowDataList);
        mListAdapter.setOnDayListener(onDayListener);
        mListView.setAdapter(mListAdapter);
        mListView.setSelection(mLastPosition);
    }

    /**
     * 从当前系统日期起初始化可选月份
     */
    private void initMonthData() {
        // Index 0 is the current month, with today set to the system day; indexes 1 to 7 start
        // selection at day 1. Click values use these indexes.
        mCalendarDataList = new ArrayList<CalendarData>();
        //      当前月初始化   
        CalendarData calendarData = new CalendarData();
        Calendar cal = Calendar.getInstance();
        //  系统日期   
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        calendarData.year = cal.get(Calendar.YEAR);
        calendarData.month = cal.get(Calendar.MONTH) + 1;
        calendarData.today = cal.get(Calendar.DAY_OF_MONTH);
        //  设置到每月的第一天就是1；   
        cal.set(Calendar.DAY_OF_MONTH, 1);
        //  每月的开始是周几   
        calendarData.firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        //  每月的截至日期   
        calendarData.maxday = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        //无论如何都显示当前月分，default8个月
        mCalendarDataList.add(calendarData);


        //  后7个月初始化
        for (int i = 1; i < 8; i++) {
            calendarData = new CalendarData();
            // The calendar stays on day 1 after the first month, so DAY_OF_WEEK gives each month's
            // starting weekday, and adding months rolls the year.
            cal.add(Calendar.MONTH, 1);
            calendarData.year = cal.get(Calendar.YEAR);
            calendarData.month = cal.get(Calendar.MONTH) + 1;
            calendarData.today = 1;
            calendarData.firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            calendarData.maxday = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            mCalendarDataList.add(calendarData);
        }
    }

    //  初始化 数据可选；   
    private void initRowData() {
        mRowDataList = new ArrayList<CalendarRowData>();
        // Every month starts at column 0, because this counter is reset when a week fills or when
        // a month ends mid-week.
        int indexOfLine = 0;//  日期的位置    0-6   所有月份
        String tempString;
        //  将日历的月份信息转换成界面的行信息
        int calendarSize = mCalendarDataList.size();
        for (int i = 0; i < calendarSize; i++) {
            CalendarData calendarItem = mCalendarDataList.get(i);
            //      初始化日期   
            CalendarRowData titleRow = new CalendarRowData();
            //  设置月份标题; 
            titleRow.dayValue[0] = CalendarRowData.TITLE_DATA;
            //  年月日
            titleRow.dayText[0].append(String.valueOf(calendarItem.year)).append("年").append(String.valueOf(calendarItem.month)).append("月");
            // Records the preset month's title row index before the title is added.
            if (calendarItem.year == mYear && calendarItem.month == mMonth) {
                //  最近月份在第几个位置；
                mLastPosition = mRowDataList.size();
            }
            mRowDataList.add(titleRow);
            CalendarRowData tempRow = new CalendarRowData();
            //  将日期转换成界面显示 每行7列
            //  月初之前的空白位置
            for (int j = 1; j < calendarItem.firstDayOfWeek; j++) {
                tempRow.dayValue[indexOfLine] = CalendarRowData.INVALID_DATA;
                tempString = "";
                tempRow.dayText[indexOfLine].append(tempString);
                indexOfLine++;
            }
            //  从第一天到最后一天  设置点击时间 日期
            for (int k = 1; k <= calendarItem.maxday; k++) {
                // Starts a fresh row at column 0. When a month starts on Sunday, the row made
                // above is replaced before it is used.
                if (indexOfLine == 0) {
                    tempRow = new CalendarRowData();
                }
                // Builds zero-padded text to compare with Holiday.date; for example, month 7 day 9
                // ends in "-07-09".
                tempString = String.format("%04d", calendarItem.year) + "-" + String.format("%02d", calendarItem.month) + "-" + String.format("%02d", k);
                if (mHolidayLists != null && !mHolidayLists.isEmpty()) {
                    // Only the head of the list is compared, and it is removed on a match, so the
                    // list must be sorted by date for later entries to be reached.
                    if (tempString.equals(mHolidayLists.get(0).date)) {
                        tempString = mHolidayLists.get(0).title;
                        mHolidayLists.remove(0);
                    } else {
                        //  日期设置
                        tempString = String.valueOf(k);
                    }
                } else {
                    tempString = String.valueOf(k);
                }
                tempRow.dayText[indexOfLine].append(tempString);//  e添加数据
                // Days before today in the first month are greyed. Later months have today set to
                // 1, so none are greyed there.
                if (k < calendarItem.today) {
                    tempRow.dayValue[indexOfLine] = CalendarRowData.UNCLICKABLE_DATA;
                } else {
                    // Each selectable day uses one unit of the span, and once it runs out later
                    // days are greyed. For example, a span of 180 leaves 180 selectable days from
                    // today.
                    if (mDayLeft > 0) {
                        mDayLeft--;
                        // Today, tomorrow and the day after are relabelled, also where the last two
                        // fall in the next month.
                        int offset = (i == 0 ? 0 : mCalendarDataList.get(0).maxday) + k - mCalendarDataList.get(0).today;
                        if (i <= 1) {
                            // True when this cell is the preset date. The month gap is year
                            // difference * 12 + month difference, so a preset one month after the
                            // first month gives 1.
                            boolean isPresetDay = ((mYear - mCalendarDataList.get(0).year) * 12 + (mMonth - mCalendarDataList.get(0).month)) == i && mDay == k;
                            // 将今天、明天、后天标记为红色
                            if (offset == 0) {
                                tempRow.dayText[indexOfLine].clear();
                                tempRow.dayText[indexOfLine].append("今天");

                                // The preset cell keeps the label but not the red colour, because
                                // its own styling uses white text on the chosen background.
                                if (!isPresetDay) {
                                    tempRow.dayText[indexOfLine].setSpan(new ForegroundColorSpan(Color.RED), 0, tempRow.dayText[indexOfLine].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } else if (offset == 1) {
                                tempRow.dayText[indexOfLine].clear();
                                tempRow.dayText[indexOfLine].append("明天");

                                if (!isPresetDay) {
                                    tempRow.dayText[indexOfLine].setSpan(new ForegroundColorSpan(Color.RED), 0, tempRow.dayText[indexOfLine].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } else if (offset == 2) {
                                tempRow.dayText[indexOfLine].clear();
                                tempRow.dayText[indexOfLine].append("后天");

                                if (!isPresetDay) {
                                    tempRow.dayText[indexOfLine].setSpan(new ForegroundColorSpan(Color.RED), 0, tempRow.dayText[indexOfLine].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }

                        }
                        if (k < calendarItem.today) {
                            tempRow.dayValue[indexOfLine] = CalendarRowData.UNCLICKABLE_DATA;
                        } else {
                            //  确定日期位置  i 表示月份     k 表示天
                            tempRow.dayValue[indexOfLine] = i * 100 + k;
                        }
                        //  日期对比
                        int temp = (mYear - mCalendarDataList.get(0).year) * 12 + (mMonth - mCalendarDataList.get(0).month);
                        // Example: i = 1 and day 12 give 112, and 112 % 100 = 12 is compared with
                        // mDay.
                        if (temp == i && mDay == tempRow.dayValue[indexOfLine] % 100) {
                            tempRow.dayValue[indexOfLine] = CalendarRowData.PREVIOUS_DATA;
                        }
                    } else {
                        tempRow.dayValue[indexOfLine] = CalendarRowData.UNCLICKABLE_DATA;
                    }
                }
                indexOfLine++;
                // A full week is stored once column 6 is filled.
                if (indexOfLine > 6) {
                    indexOfLine = 0;
                    mRowDataList.add(tempRow);
                }
            }
            // When a month ends mid-week, its remaining columns are marked blank; their text stays
            // empty from the constructor.
            if (indexOfLine != 0) {
                //  日期不足7天情况
                int levelDate = indexOfLine;
                for (; levelDate <= 6; levelDate++) {
                    tempRow.dayValue[levelDate] = CalendarRowData.INVALID_DATA;
                }
                //  重新计算行
                indexOfLine = 0;
                mRowDataList.add(tempRow);
            }
        }
    }
}
