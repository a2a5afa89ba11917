/*
 * Lists the car passengers passed in under "passengerLists" and lets the user tick one, whose name
 * and phone go to CarCreateOrderActivity. initData marks only the first entry selected, switches
 * between the empty and list views and updates the count. It runs at creation and again from
 * onNewIntent, e.g. when CarAddUpdatePassengerActivity starts this screen with a longer list. Row
 * taps keep at most one selection. The add links open the frequent-traveller list (only when
 * logged in) or the new-passenger screen, each with the current list.
 */
package com.na517.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.common.PassengerListActivity;
import com.na517.flight.BaseActivity;
import com.na517.flight.LoginActivity;
import com.na517.model.Passenger;
import com.na517.util.ConfigUtils;
import com.na517.util.PassengerUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.CarChoicePassengersAdapter;

import java.util.ArrayList;

/**
 * 选择乘车人页面
 */
public class CarChoicePassengersActivity extends BaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener{
    
	/**
	 * 在汽车票界面(选择常用联系人界面)
	 */
	private static int CAR_PAGE_FLAGE = 1;
    private LinearLayout mChoisedPassgerListLay;
    private Button mFinishBt;
    private TextView mPassengerNo;
    private LinearLayout mAddcommpassgerLay;
    private LinearLayout mAddpassgerLay;
    private ListView mCommpassgerLv;
    private CarChoicePassengersAdapter mChoicedAdapter;
    private TextView mNoPassengerTv;
    private TextView mNoPassengerGuide;
    /**
     * Holds the selected flags this screen edits; the adapter gets it via setList and is refreshed
     * after each change.
     */
    public ArrayList<Passenger> mTravellersList = new ArrayList<Passenger>();
    /**
     * Rebuilt from mTravellersList by PassengerUtils whenever the count updates or the user
     * submits.
     */
    private ArrayList<Passenger> mSelectedTravellersList = new ArrayList<Passenger>() ; 
    @Override
	protected void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		setContentView(R.layout.activity_car_choic_passengers);
		// initView must run first because initData writes to the views it looks up.
		initView();
		initData(getIntent());
	}

    
	/**
	 * init view 
	 */
	@SuppressLint("NewApi")
	private void initView(){
		
		/**
		 * 设置标题
		 */
		setTitleBarTitle(R.string.commtravler);
		
		mChoisedPassgerListLay= (LinearLayout) findViewById(R.id.choised_passgerlist_lay);
		mCommpassgerLv = (ListView) findViewById(R.id.commpassger_lv);
		//设置适配器
		
		mChoicedAdapter= new CarChoicePassengersAdapter(mContext);
		mCommpassgerLv.setAdapter(mChoicedAdapter);
		mNoPassengerTv = (TextView) findViewById(R.id.no_passger_tv);
		mPassengerNo = (TextView) findViewById(R.id.passenger_no);
		mNoPassengerGuide = (TextView) findViewById(R.id.no_passger_guide);
		mAddpassgerLay = (LinearLayout) findViewById(R.id.add_newpassger_lay);
		mAddcommpassgerLay = (LinearLayout)findViewById(R.id.add_commpassger_lay);
		mFinishBt = (Button) findViewById(R.id.commpassger_btn_submit);
		
		mFinishBt.setOnClickListener(this);
		mAddcommpassgerLay.setOnClickListener(this);
		mAddpassgerLay.setOnClickListener(this);
		mCommpassgerLv.setOnItemClickListener(this);
		
	}
	
	/**
	 * 页面初始化加载数据
	 */
	private void initData(Intent intent){
		// Replaces the whole list, discarding any selection made before this intent arrived.
		mTravellersList=(ArrayList<Passenger>) intent.getSerializableExtra("passengerLists");
		// 默认只选中第一位旅客
		if (mTravellersList.size() != 0) {
			for (int i = 0; i < mTravellersList.size(); i++) {
				if(i == 0){
					mTravellersList.get(i).selected = true;
				}
				else {
					mTravellersList.get(i).selected = false;
				}
			}
		}
		
		if(mTravellersList.size()!=0) {
			mNoPassengerTv.setVisibility(View.GONE);
			mNoPassengerGuide.setVisibility(View.GONE);
			mChoisedPassgerListLay.setVisibility(View.VISIBLE);
			mChoicedAdapter.setList(mTravellersList);
			mChoicedAdapter.notifyDataSetChanged();
			updatePassengerNumbers();
		
		} else {
			mNoPassengerTv.setVisibility(View.VISIBLE);
			mChoisedPassgerListLay.setVisibility(View.GONE);
		}
		
		
	}
	/**
	 * 切换本页面
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initData(intent);
	}
	
	/**
	 * 按钮控制
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commpassger_btn_submit:
			
			// 取出选中的乘客
			mSelectedTravellersList = PassengerUtils.getSelectedTravellersList(mTravellersList);
			if ( mSelectedTravellersList == null || mSelectedTravellersList.size() == 0 ) {
				ToastUtil.showMessage(mContext, "您还未选择乘车人!");
			} else {
				 
				// 把选中乘车人的名字和手机号传到CarCreateOrderActivity
				Intent data = new Intent();
				Log.e("xb", "选中数" + mSelectedTravellersList.size());
				// Only these two extras reach CarCreateOrderActivity; the list itself is not
				// passed on.
				data.putExtra("CarPassengername", mSelectedTravellersList.get(0).name);
				data.putExtra("CarPassengerphone",mSelectedTravellersList.get(0).phoneNo);
				
				data.setClass(this, CarCreateOrderActivity.class);
				startActivity(data);
				finish();
			}
			break;
		case R.id.add_commpassger_lay://选择常用联系人
			//已登录
			if ( ConfigUtils.isUserLogin(this) ) {
				Intent addPassengerIntent = new Intent(mContext, PassengerListActivity.class);
				addPassengerIntent.putExtra("passengerLists", mTravellersList);  
				startActivity(addPassengerIntent);
			} else {
				ToastUtil.showMessage(mContext, "您还未登录，登录之后才能选择常旅客");
				Bundle data = new Bundle();
				data.putInt("isBack", 3);
				qStartActivity(LoginActivity.class, data);
			}
			//标记是汽车票页面选择常用旅客
			ConfigUtils.setCarContactFlage(CAR_PAGE_FLAGE);
			break;
		case R.id.add_newpassger_lay:
			
			Intent addPassengerIntent = new Intent(mContext,CarAddUpdatePassengerActivity.class);
		    addPassengerIntent.putExtra("passengerLists", mTravellersList);  
			startActivity(addPassengerIntent);
			break;
		default:
			break;
		}
		
	}
	/**
	 * 选中打勾，只保留一位选中的乘客，并更新已选人数
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Toggle the tapped row, then clear all others. Tapping the one selected row leaves none
		// selected; tapping another row moves the single selection there.
		mTravellersList.get(position).selected = !mTravellersList.get(position).selected;
		for (int i = 0; i < mTravellersList.size(); i++) {
			Passenger p = mTravellersList.get(i);
			if (i != position)
				p.selected=false;			
		}
		mChoicedAdapter.notifyDataSetChanged();
		updatePassengerNumbers();
		
		
	}
	
	/**
	 * 更新已选乘客人数
	 */
	 private void updatePassengerNumbers()
	    {
	        // num counts the entries with selected set among those PassengerUtils returns, so with
	        // the rules above it is 0 or 1 here.
	        mSelectedTravellersList= PassengerUtils.getSelectedTravellersList(mTravellersList);
	        int num = 0;
	        for (Passenger p : mSelectedTravellersList)
	        {
	            if (p.selected )
	                num++;
	        }

	        // The count is bolded through Html.fromHtml, e.g. one selection gives
	        // "已选择乘客<b>1</b>人<b>".
	        String text = "已选择乘客<b>"+num+"</b>人";

	            text += "<b>";
	        mPassengerNo.setText(Html.fromHtml(text));
	        
	    }

}
