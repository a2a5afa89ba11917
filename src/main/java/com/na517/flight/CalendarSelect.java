/*
 * Builds a scrolling month-by-month date picker. It reads the preselected date, the booking window
 * and a query mode from the launching intent and loads holidays. It then turns a range of months
 * into rows of seven day cells, which a list adapter renders. Each cell's dayValue holds its
 * state: -3 month header, -1 empty padding, -2 not selectable, -4 the preselected date, otherwise
 * month index times 100 plus day. buildCalendar uses up both the holiday list and the
 * remainingDays budget as it walks forward through the days.
 */
package com.na517.flight;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;

import com.na517.R;
import com.na517.model.CalendarRowData;
import com.na517.model.FastCalendarData;
import com.na517.model.Holiday;
import com.na517.util.TimeUtil;
import com.na517.util.adapter.FastCalendarListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * 自定义日历选择器
 */
public class CalendarSelect extends BaseActivity {
	
	/** 节假日 **/
	private ArrayList<Holiday> holidays;
	/** 订票可提前天数 **/
	private int remainingDays = 180;
	/** 日历 **/
	ArrayList<FastCalendarData> calendarDays;
	/** 选择日期的年 **/
	int year;
	/** 选择日期的月 **/
	int month;
	/** 选择日期的日 **/
	int day;
	/** 默认指定项 **/
	private int selectedIndex;
	/** 列表 **/
	private ListView lvCalendar;
	/** 日历列表 **/
	private ArrayList<CalendarRowData> rows;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		// Order matters: buildCalendar reads the date, budget and holidays set here, and
		// setupListView needs the rows and selectedIndex that buildCalendar produces.
		loadParams();
		buildCalendar();
		// 初始化列表
		setupListView();
	}
	
	private void setupListView() {
		this.lvCalendar = (ListView) findViewById(R.id.calendar_list);
		FastCalendarListAdapter calendarAdapter = new FastCalendarListAdapter(this, this.rows);
		this.lvCalendar.setAdapter(calendarAdapter);
		calendarAdapter.setOnDayListener(new CalendarDateSelectListener(this));
		// Scrolls so the header row of the preselected month is at the top.
		this.lvCalendar.setSelection(this.selectedIndex);
	}
	
	/**
	 * 加载参数
	 */
	public void loadParams() {
		Bundle extras = getIntent().getExtras();
		// dateType carries a string resource id for the title, not the text itself.
		titleBar.setTitle(this.getResources().getString(extras.getInt("dateType")));
		this.year = extras.getInt("year");
		this.month = extras.getInt("month");
		this.day = extras.getInt("day");
		this.remainingDays = extras.getInt("MaxDay", 180);
		holidays = TimeUtil.getHolidayInfo(this.activity);
		// The later loops only ever look at and remove the head of this list, so they rely on the
		// sort putting the earliest date first.
		Collections.sort(holidays, new HolidayDateComparator(this));
	}
	
	/**
	 * 生成日历日期
	 */
	public void buildCalendar() {
		int type = 0;
		Bundle bundle = this.getIntent().getExtras();
		if(null != bundle && null != bundle.getString("Query")) {
			// A missing Query leaves type 0, which shows the current month plus seven more; 1
			// shows two past months plus the current one; any other value shows two past, the
			// current and seven future months.
			type = Integer.parseInt(bundle.getString("Query"));
		}
		int weekLine = 0;
		this.calendarDays = new ArrayList<FastCalendarData>();
		FastCalendarData firstData = new FastCalendarData();
		Calendar monthCalendar = Calendar.getInstance();
		monthCalendar.setFirstDayOfWeek(Calendar.MONDAY);
		if (0 != type) {
			// In past-query mode every listed day is counted against the budget, so it is widened
			// by 60 minus the selected day.
			this.remainingDays = (this.remainingDays + 60) - this.day;
			// 往前推三个月
			monthCalendar.add(Calendar.MONTH, -3);
			for (int i = 1; i < 3; i++) {
				FastCalendarData pastData = new FastCalendarData();
				monthCalendar.add(Calendar.MONTH, 1);
				pastData.year = monthCalendar.get(Calendar.YEAR);
				pastData.month = monthCalendar.get(Calendar.MONTH)+1;
				pastData.today = 1;
				Calendar pastFirst = (Calendar) monthCalendar.clone();
				pastFirst.set(Calendar.DAY_OF_MONTH, 1);
				pastData.firstDayOfWeek = pastFirst.get(Calendar.DAY_OF_WEEK);
				pastData.maxday = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				this.calendarDays.add(pastData);
			}
			monthCalendar.add(Calendar.MONTH, 1);
		}
		// 初始化
		firstData.year = monthCalendar.get(Calendar.YEAR);
		firstData.month = monthCalendar.get(Calendar.MONTH)+1;
		firstData.today = monthCalendar.get(Calendar.DAY_OF_MONTH);
		// Leaves the calendar on day 1, so each later one-month step in the loop below still reads
		// the weekday of the month's first day.
		monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
		firstData.firstDayOfWeek = monthCalendar.get(Calendar.DAY_OF_WEEK);
		firstData.maxday = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		this.calendarDays.add(firstData);
		// 生成日历数据
		if (1 != type) {
			for (int i = 1; i < 8; i++) {
				FastCalendarData data = new FastCalendarData();
				monthCalendar.add(Calendar.MONTH, 1);
				data.year = monthCalendar.get(Calendar.YEAR);
				data.month = monthCalendar.get(Calendar.MONTH)+1;
				data.today = 1;
				data.firstDayOfWeek = monthCalendar.get(Calendar.DAY_OF_WEEK);
				data.maxday = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				this.calendarDays.add(data);
			}
		}
		
		// 先跳过后天及之前的假期
		String todayBuff = String.format("%04d", this.calendarDays.get(0).year) + "-"
				+ String.format("%02d", this.calendarDays.get(0).month) + "-"
				+ String.format("%02d", this.calendarDays.get(0).today+2);
		// Drops holidays up to two days after the first listed month's today value, because those
		// days get no holiday title.
		while (!holidays.isEmpty() && todayBuff.compareTo(holidays.get(0).date) >= 0) {
			holidays.remove(0);
		}
		rows = new ArrayList<CalendarRowData>();

		CalendarRowData calendarRow = null;
		CalendarRowData monthRow = null;

		int calendarDaysCount = calendarDays.size();
		for (int i = 0; i < calendarDaysCount; i++) {
			FastCalendarData data = calendarDays.get(i);
			monthRow = new CalendarRowData();
			// 添加月份信息
			monthRow.dayValue[0] = -3;
			monthRow.dayText[0].append(
					String.valueOf(data.year)).append("年")
					.append(String.valueOf(data.month)).append("月");
			if (data.year == this.year && data.month == this.month) {
				// Remembers the header's row index so setupListView can scroll to it.
				this.selectedIndex = rows.size();
			}
			rows.add(monthRow);
			calendarRow = new CalendarRowData();
			// DAY_OF_WEEK runs from Sunday=1, so column 0 is Sunday; a month starting on Wednesday
			// (4) gets three blank cells.
			for (int j = 1; j < data.firstDayOfWeek; j++) {
				calendarRow.dayValue[weekLine] = -1;
				calendarRow.dayText[weekLine].append("");
				weekLine++;
			}
			for (int day = 1; day <= data.maxday; day++) {
				if (0 == weekLine) {
					calendarRow = new CalendarRowData();
				}
				String currentDay = String.format("%04d", data.year) + "-"
						+ String.format("%02d", data.month) + "-"
						+ String.format("%02d", day);
				// 如果是最近的假期,则显示假期名
				String itemShow;
				if( !holidays.isEmpty() ) {
					// Only the head holiday is compared, so a match shows its title and removes
					// it, which advances to the next holiday.
					if( currentDay.equals(holidays.get(0).date) ) {
						itemShow = holidays.get(0).title;
						holidays.remove(0);
					} else {
						itemShow = String.valueOf(day);
					}
				} else {
					itemShow = String.valueOf(day);
				}
				calendarRow.dayText[weekLine].append(itemShow);
				if (day < data.today) {
					calendarRow.dayValue[weekLine] = -2;
				}
				
				// 如果是往期  ,当月无法订票
				if (type != 0 && i == 0 && day <= this.day) {
					calendarRow.dayValue[weekLine] = -2;
				}
				// 是否还在可订天数内
				else if (this.remainingDays > 0) {
					if (type != 0 || day >= data.today) {
						this.remainingDays--;
					}
					int current = type == 0 ? 0 : 2;
					// offset is the number of days from today. Example: today is the 30th of a
					// 31-day month, so the 1st of next month gives 31 + 1 - 30 = 2, which is
					// labelled 后天.
					int offset = (i == current ? 0 : this.calendarDays.get(current).maxday) + day - this.calendarDays.get(current).today;
					if (i == current || i == current + 1) {
						if (offset == 0) {
							calendarRow.dayText[weekLine].clear();
							calendarRow.dayText[weekLine].append("今天");
							ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
							calendarRow.dayText[weekLine].setSpan(fcs, 0, calendarRow.dayText[weekLine].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else if (offset == 1) {
							calendarRow.dayText[weekLine].clear();
							calendarRow.dayText[weekLine].append("明天");
							ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
							calendarRow.dayText[weekLine].setSpan(fcs, 0, calendarRow.dayText[weekLine].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else if (offset == 2) {
							calendarRow.dayText[weekLine].clear();
							calendarRow.dayText[weekLine].append("后天");
							ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
							calendarRow.dayText[weekLine].setSpan(fcs, 0, calendarRow.dayText[weekLine].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} 
					}
					if (day < data.today && type == 0) {
						calendarRow.dayValue[weekLine] = -2;
					} else {
						// Example: day 15 of month index 1 encodes as 115.
						calendarRow.dayValue[weekLine] = i*100+day;
					}
					// m is the selected month's index counted from the first listed month, so it
					// can be compared with i.
					int m = (this.year - this.calendarDays.get(0).year)*12+(this.month - this.calendarDays.get(0).month);
					if (m == i && this.day == (calendarRow.dayValue[weekLine]%100))  {
						calendarRow.dayValue[weekLine] = -4;
					}
				} else {
					// Once the remaining-days budget hits zero, every later day is unavailable.
					calendarRow.dayValue[weekLine] = -2;
				}
				// 往期查询时,所选日期之后的日期不可选
				if(type == 1 && i == 2 && day > this.day) {
					calendarRow.dayValue[weekLine] = -2;
				}
				weekLine++;
				// Seven cells (columns 0 to 6) make a full week row; weekLine is shared across
				// months and reset only when a row is added.
				if (weekLine > 6) {
					rows.add(calendarRow);
					weekLine = 0;
				}
			}
			// Fills the rest of a partial last week with blank cells so the next month starts on a
			// fresh row.
			if (0 != weekLine) {
				for (; weekLine <= 6; weekLine++) {
					calendarRow.dayValue[weekLine] = -1;
				}
				rows.add(calendarRow);
				weekLine = 0;
			}
		}
	}
}
