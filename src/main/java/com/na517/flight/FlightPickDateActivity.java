/*
 * Shows a scrolling list of months, starting with the current one, and returns the chosen day to
 * the caller. The title comes from the string resource id in the required "dateType" extra.
 * TimeUtil builds each month's days before the adapter is created, and day clicks reach onDayClick
 * through CalendarListAdapter.
 */
package com.na517.flight;

import android.os.Bundle;
import android.widget.ListView;

import com.na517.R;
import com.na517.model.Day;
import com.na517.util.TimeUtil;
import com.na517.util.adapter.CalendarListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class FlightPickDateActivity extends BaseActivity implements CalendarListAdapter.OnDayListener {
    
    private ListView mDateListView;
    private ArrayList<ArrayList<Day>> mDateLists;
    
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.flight_date_picker);
        Bundle bundle = getIntent().getExtras();
        mTitleBar.setTitle(getResources().getString(bundle.getInt("dateType")));
        initData();
        initView();
    }
    
    private void initData() {
        mDateLists = new ArrayList<ArrayList<Day>>();
        int months = TimeUtil.calculateCountMonth();
        // A fresh Calendar for each month makes every offset count from the current month. So i =
        // 2 is two months ahead, not a cumulative shift.
        for(int i = 0; i < months; i++) {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.add(Calendar.MONTH, i);

            ArrayList<Day> days = TimeUtil.getDaysInfo(calendar,this);
            mDateLists.add(days);
        }
    }
    
    private void initView() {
        mDateListView = (ListView) findViewById(R.id.date_list);
        CalendarListAdapter mAdapter = new CalendarListAdapter(this, mDateLists);
        mAdapter.setOnDayListener(this);
        mDateListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDayClick(Day day) {
        // Only days whose flag is 2 return a result. Clicks on any other day are ignored, and the
        // screen stays open.
        if(day.flag == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("year", day.year);
            bundle.putInt("month", day.month);
            bundle.putInt("day", day.day);
            qSetResult(bundle);
        }
    }

}
