/*
 * Lets the user pick a card expiry year and month: arrow buttons step the year and a twelve-cell
 * grid picks the month. onCreate reads today's date, starts at the current year and fills the
 * grid. onClick moves selectedYear but never below currentYear, and onItemClick rejects months
 * already past in the current year before reporting the year and 1-based month to the
 * DateSelectListener.
 */
package com.na517.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.na517.R;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.MonthListAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class CardExpirationDialog extends Dialog implements OnClickListener, OnItemClickListener {

	private TextView expirationText;
	private ImageButton prevButton ;
	private ImageButton nextButton; 
	private DateSelectListener listener;
	
	/**
	 * Year and zero-based month captured once in onCreate; they bound which selections are
	 * accepted.
	 */
	private int currentYear;
	private int selectedYear;
	private int currentMonth;
	private ArrayList<String> months;
	private MonthListAdapter monthAdapter;
	
	private Activity activity;
	
	public CardExpirationDialog(Context context) {
		this(context, R.style.CustomProgressDialog);
	}
	
	public CardExpirationDialog(Context context, int theme) {
		super(context, theme);		
		activity = (Activity)context;
	}
	
	/**
	 * Sets the selected year and shows it. It throws NullPointerException before onCreate has
	 * run.
	 */
	public void setYear(int year) {
		selectedYear = year;
		expirationText.setText(selectedYear+"年");
	}
	
	public void setListener(DateSelectListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.hotel_ib_card_date_left:
				// Going back stops at the current year; going forward has no upper limit.
				if (selectedYear>currentYear) {
					selectedYear--;
					expirationText.setText(selectedYear+"年");
				}
				break;
			case R.id.hotel_ib_card_date_right:
				selectedYear++;
				expirationText.setText(selectedYear+"年");
				break;
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_dialog_card_expiration_date_list);
        expirationText = (TextView)findViewById(R.id.hotel_tv_card_date);
        prevButton = (ImageButton)findViewById(R.id.hotel_ib_card_date_left);
        nextButton = (ImageButton)findViewById(R.id.hotel_ib_card_date_right);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        Calendar cal = Calendar.getInstance();
        currentYear = cal.get(Calendar.YEAR);
        selectedYear  = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, matching the zero-based grid position used in onItemClick.
        currentMonth = cal.get(Calendar.MONTH);
        expirationText.setText(selectedYear+"年");
        
        GridView gridView = (GridView)findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        months = new ArrayList<String>();
        // Labels 1 through 12, so grid position p shows month p+1.
        for(int i =1; i<=12; i++) {
        	months.add(i+"月");
        }
        
        monthAdapter = new MonthListAdapter(activity);
        monthAdapter.setList(months);        
        gridView.setAdapter(monthAdapter);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The past-month check applies only in the current year: with currentMonth 4 (May),
		// tapping position 3 shows a toast and keeps the dialog open, while position 4 reports
		// month 5.
		if (selectedYear==currentYear) {
			if (position<currentMonth) {
				ToastUtil.show(activity, "请选择当前月份或者以后");
				return;
			}
		}
		dismiss();
		// The listener must be set before a tap, since it is called without a null check.
		listener.onDateSelected(selectedYear, position+1);
	}
	
}
