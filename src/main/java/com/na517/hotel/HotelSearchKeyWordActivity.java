/*
 * Lets the user type a hotel search keyword or pick one from history, and returns it to the screen
 * that opened this one. initData loads the history from the hotel_keyword_history preferences
 * before initView hands that list to the adapter, so the list is filled in first. The ensure
 * button and a history row both end in qsetResult. qsetResult moves the keyword to the end of the
 * history, rewrites every stored entry, saves the keyword under hotel_search, and finishes with an
 * intent holding the keyword and type 2.
 */
package com.na517.hotel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.SPUtils;
import com.na517.util.StringUtils;
import com.na517.util.adapter.KeywordHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotelSearchKeyWordActivity extends Activity implements View.OnClickListener{	

	//[FIELD]BACK BUTTON
	private LinearLayout mBackBtn;	
	//[FIELD]EDIT TEXT
	private EditText mEditText;
	//[FIELD]DELETE EDIT BUTTON
	private ImageButton mDeleteBtn;
	//[FIELD]ENTER BUTTON
	private TextView mEnsureBtn;
	//[FIELD]LISTVIEW
	private ListView mListView;
	//[FIELD]HISTORY PREFERENCES AND LIST
	private SPUtils mPutils;
	/**
	 * Keywords in stored order, oldest first; this same list instance goes to the adapter, and
	 * qsetResult writes it back to preferences.
	 */
	private List<String> mHistory;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with removeActivity in onDestroy.
		Na517App.getInstance().addActivity(this);
		setContentView(R.layout.activity_hotel_keyword);

		//SET DATA SOURCE
		initData();
		//FIND ALL VIEW/ADD LISTENER OR ADAPTER
		initView();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Na517App.getInstance().removeActivity(this);
	}
	
	  protected void onResume()
	  {
	    super.onResume();
	    TotalUsaAgent.onResume(this);
	  }

	  protected void onPause() {
	    super.onPause();
	    TotalUsaAgent.onPause(this);
	  }
	
	//[FUNCTION]
	private void initData()
	{
		mPutils = new SPUtils(this, "hotel_keyword_history");		
		mHistory = new ArrayList<String>();		
		// History is stored as a count under total plus entries text0 to text(total-1); with no
		// saved count the loop runs zero times and the list stays empty.
		int his_count = mPutils.getValue("total", 0);		
		String keyword;		
		for (int i = 0; i < his_count; i++) {
			keyword = mPutils.getValue("text" + String.valueOf(i), "");
			// Blank entries are skipped, so the list can hold fewer items than total says.
			if (!StringUtils.isEmpty(keyword)) {
				mHistory.add(keyword);
			}
		}

	}

	private void initView()
	{
		mBackBtn = (LinearLayout)findViewById(R.id.keyword_left_btn);
		mEditText = (EditText)findViewById(R.id.keyword_edit_text);
		mDeleteBtn = (ImageButton)findViewById(R.id.keyword_edit_delete);
		mEnsureBtn = (TextView)findViewById(R.id.keyword_ensure);
		mListView = (ListView)findViewById(R.id.keyword_history_list);
		
		mBackBtn.setOnClickListener(this);
		mEditText.setOnClickListener(this);
		mDeleteBtn.setOnClickListener(this);
		mEnsureBtn.setOnClickListener(this);
		// The adapter receives mHistory itself, which is why initData must run before this.
		mListView.setAdapter(new KeywordHistoryAdapter(this,mHistory));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Takes the adapter's item rather than the row's view text, so qsetResult gets the
				// keyword exactly as stored.
				String key = (String)parent.getAdapter().getItem(position);
				 qsetResult(key);
			}
		});
	}

	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
		case R.id.keyword_left_btn:
			// Hides the keyboard before leaving; no result is set on this path.
			hideSoftInput(v.getWindowToken());	
			finish();
			break;
			
		case R.id.keyword_ensure:		
			qsetResult(mEditText.getText().toString());			
			break;

		case R.id.keyword_edit_delete:	
			mEditText.setText("");
			break;

		default:
			break;
		}
	}
	
	private void hideSoftInput(IBinder token){
		if(token != null) {
			InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Example: with history [a, b, c] and key b, b is removed and appended, giving [a, c, b], then
	 * total=3, text0=a, text1=c, text2=b are written. The break after the first match is enough
	 * because this method never adds a key that is already in the list.
	 */
	public void qsetResult(String key) {				
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("keyword", key);
		bundle.putInt("type", 2);
		if (bundle != null)
			intent.putExtras(bundle);
		// 处理历史记录,并把搜索关键字保存在首选项
		if (!StringUtils.isEmpty(key)) {
			int count = mHistory.size();			
			for(int i=0;i<count;i++){
				if(mHistory.get(i).equals(key)){
					mHistory.remove(i);
					break;
				}
			}
			mHistory.add(key);
			count = mHistory.size();			
			// Every slot is rewritten because removing an entry shifts the later ones down by one
			// index.
			mPutils.setValue("total", count);
			for (int i = 0; i < count; i++) {
				mPutils.setValue("text" + String.valueOf(i), mHistory.get(i));
			}
			saveKeyword(key);			
		} else {
			// An empty key still overwrites the keyword saved under hotel_search.
			saveKeyword("");						
		}
		//跳回到酒店搜索界面
		Na517App.getInstance().go2HotelSearchActivity();
		// The result intent carries the keyword and type 2 back to the screen that started this
		// one.
		setResult(RESULT_OK, intent);
		HotelSearchKeyWordActivity.this.finish();
	}
	
	/**
	 * Writes to a separate hotel_search preference file, not the history file held by mPutils.
	 */
	private void saveKeyword(String keyword) {
		SPUtils putils = new SPUtils(this, "hotel_search");		
		putils.setValue("keyword", keyword);		
	}
}
