/*
 * Shows the user's frequent travellers as a list grouped by first letter, with a pinned header, a
 * side letter index and a separate filtered search list. Depending on mActionType, the user either
 * picks passengers for a booking or (value 4) edits, adds and deletes them. When ConfigUtils
 * reports server data available, pages of 250 from the Passengers request are stored in
 * PassengerDatabase. Otherwise the database is read directly, then deduplicated, sorted and
 * grouped through mPassengerHandler before the views refresh and the cleaned list is written back.
 * Edits go to AddOrUpdatePassengers and are mirrored into mTravellers, the search adapter and the
 * database.
 */
package com.na517.common;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.R;
import com.na517.car.CarAddUpdatePassengerActivity;
import com.na517.car.CarChoicePassengersActivity;
import com.na517.flight.BaseActivity;
import com.na517.flight.ChoicePassengersActivity;
import com.na517.insurance.InsuranceChoiceRecognizeeActivity;
import com.na517.model.Passenger;
import com.na517.model.response.FrequentTravellers;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.railway.RailwayChoicePassengersActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.PassengerComparator;
import com.na517.util.PassengerUtils;
import com.na517.util.PassengersService;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.SearchPassengerListAdapter;
import com.na517.util.config.Constants;
import com.na517.util.reddot.RedDotOperation;
import com.na517.view.BladeView;
import com.na517.view.LoadingDialog;
import com.na517.view.OnSelectedListener;
import com.na517.view.LoadingTravelerProgress;
import com.na517.view.LoadingTravlerDialog;
import com.na517.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the search box's TextWatcher and as the click handler for the retry, clear-search and
 * submit views, so those callbacks switch on view id.
 */
public class PassengerListActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener {

	/**
	 * The values only need to be distinct: handleMessage treats any value other than 0 and 2 as a
	 * view refresh.
	 */
	private static final int DO_SORT_PASSENGERS = 0;
	private static final int DO_REFRESH_UI = 1;
	private static final int DO_REMOVE_REPETITION = 2;
	/**
	 * 页面动作类型
	 */
	private int mActionType;

	private Button mNetRetryBtn;
	/** 没数据提示 */
	private TextView mNoDataTip;
	/** 网络异常显示区域 */
	private LinearLayout mNetErrorLayout;
	/** 错误提示 */
	private TextView mErrorTip;

	private EditText mSearchEditText;
	private ImageButton mClearSearchBtn;

	/***** 悬浮列表 */
	private PinnedHeaderListView mHeaderListView;
	private PassengerListAdapter mPassengerListAdapter;
	private PassengerRecevier mReceiver;
	/** 显示字母索引 */
	private BladeView mLetter;

	/***** 搜索列表 */
	private ListView mSearchListView;
	private SearchPassengerListAdapter mSearchPassengerListAdapter;
	/**
	 * Row of the search list being edited or deleted, read again when the request code 2 response
	 * arrives.
	 */
	private int mSearchSelectedPosition;

	private List<String> mSections = new ArrayList<String>(); // 存放存在的汉语拼音首字母
	private Map<String, List<Passenger>> mMap = new HashMap<String, List<Passenger>>(); // 存放首字母和旅客列表的键值对
	private List<Integer> mPositions = new ArrayList<Integer>(); // 存放存在的汉语拼音首字母在旅客列表中出现的位置
	/**
	 * Maps a section letter to the row where that section starts; sortPassengers fills it and the
	 * letter index reads it.
	 */
	private Map<String, Integer> mIndexer = new HashMap<String, Integer>();

	/**
	 * Passenger opened in the editor; onActivityResult compares the returned passenger with it to
	 * skip sending an unchanged edit.
	 */
	private Passenger mUpdatePassenger;

	/**
	 * Null when the launching intent carried no passengerLists extra; every use below checks for
	 * null.
	 */
	private ArrayList<Passenger> mSelectPassengers = new ArrayList<Passenger>();// 标识每个item是否被选中,展示ui使用
	private ArrayList<Passenger> mSelectedPassengerList = new ArrayList<Passenger>();// 确认按钮点击使用

	private LinearLayout mSubmitBtn;
	private ImageView mIcSubmitBtn;
	private TextView mSubmitBtnTip;
	/** 总数量提示 */
	private TextView mTotalTextView;

	private PassengerDatabase mPassengerDatabase;
	/**
	 * Reassigned, not refilled, by LocalPassengerThread and removeSameKeyId on worker threads, so
	 * code that needs the list of a given moment must capture the reference.
	 */
	private ArrayList<Passenger> mTravellers = new ArrayList<Passenger>();

	/** 数据是否加载完成 */
	private boolean mIsDataOk = false;
	/** 刷新内容 */
	private boolean mRefresh = false;
	/**
	 * Read from the loinInt extra; the long-press guide is shown only when it equals 6.
	 */
	public int logEntren = 0;
	/**
	 * Set once a request code 112 result returns OK, so the network success path can show the
	 * guide if data arrives later.
	 */
	private boolean mIsActivityResultOk = false;

	/**
	 * The visibility of these two containers decides which list is active; the refresh step,
	 * submit and onTextChanged all branch on it.
	 */
	private View mPassengersContainer;
	private View mSearchContainer;

	// 汽车订单 用于判断从哪个页面跳转过来的flage
	private static int CAR_PAGE_FLAGE = 1;
	/**
	 * Timestamps used only to log how long the read, dedup and sort steps take.
	 */
	private long mAfterReadingList = 0;
	private long mBefourReadingList = 0;
	private long mAfterRomoveDul = 0;

	/**
	 * Loading is a chain across threads. LocalPassengerThread reads the database and sends
	 * DO_REMOVE_REPETITION. removeSameKeyId then dedups off the main thread and sends
	 * DO_SORT_PASSENGERS. sortPassengersThread groups the list on the handler's thread, where the
	 * adapter reads the groups, and sends DO_REFRESH_UI, which updates the views there.
	 */
	private Handler mPassengerHandler = new Handler(new Handler.Callback() {
		// Runs on the thread that created the activity. DO_REMOVE_REPETITION starts deduplication,
		// DO_SORT_PASSENGERS starts regrouping, and any other value refreshes the views from
		// mTravellers and the grouping collections.
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == DO_SORT_PASSENGERS) {
				// 数据库去除重复---耗时
				mAfterRomoveDul = System.currentTimeMillis();
				LogUtils.e(
						"TM",
						"去重所需时间："
								+ (mAfterRomoveDul - mAfterReadingList));
				// Regrouping is posted back to this handler rather than run inline, so it runs
				// after messages already queued.
				sortPassengersThread();
			} else if (msg.what == DO_REMOVE_REPETITION) {
				// Passes the list reference LocalPassengerThread just assigned; removeSameKeyId
				// replaces mTravellers with its deduplicated result.
				removeSameKeyId(mTravellers);
			} else {
				LogUtils.e("TM", "排序所需时间：" + (System.currentTimeMillis() - mAfterRomoveDul));
				// Closes whichever loading dialog firstLoadDataFromNet last created, now that the
				// list is ready.
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				// Stops the spinning refresh icon started in rightBtnClick, whether or not any
				// passengers were found.
				stopTitleRightButtonMnim();
				mSubmitBtn.setVisibility(View.VISIBLE);
				// Empty result: the add-prompt text depends on whether the page is in selection
				// mode (0), the index and count are hidden, and the method returns before the
				// adapters or database are touched.
				if (mTravellers == null || mTravellers.size() < 1) {
					if (mActionType == 0)
						mSubmitBtnTip.setText(R.string.usercenter_commpassger_add);
					else
						mSubmitBtnTip.setText(R.string.usercenter_traveller_add);

					mLetter.setVisibility(View.GONE);
					mNoDataTip.setVisibility(View.VISIBLE);
					mTotalTextView.setVisibility(View.GONE);
					StringRequest.closeLoadingDialog();
					return true;
				}

				LogUtils.d("TAG", "TotalSize===" + mTravellers.size());
				// The button label doubles as its mode: onClick compares it with the confirm text
				// to choose between returning the selection and opening the add screen.
				if (mActionType == 0) {
					mSubmitBtnTip.setText("确认选择");
					mIcSubmitBtn.setVisibility(View.GONE);
				} else {
					mSubmitBtnTip.setText("添加常旅客");
					mIcSubmitBtn.setVisibility(View.VISIBLE);
				}

				mLetter.setVisibility(View.VISIBLE);
				mNoDataTip.setVisibility(View.GONE);
				// Hands the adapter the current list reference, since a worker thread may have
				// replaced mTravellers since the last refresh.
				mPassengerListAdapter.setList(mTravellers);
				mPassengerListAdapter.notifyDataSetChanged();
				// 刷新
				if (mRefresh && mSearchPassengerListAdapter != null) {
					mRefresh = false;
					mTotalTextView.setVisibility(View.VISIBLE);
					// 如果处于搜索界面
					if (mSearchContainer.getVisibility() == View.VISIBLE) {
						// Re-reads each shown search result from the database by keyId, so values
						// pulled in by the refresh replace the old copies.
						mSearchPassengerListAdapter.mResultTravellers = mPassengerDatabase
								.getPassengersForKeyId(mSearchPassengerListAdapter.mResultTravellers);
						// If none of the old results remain, a new adapter over the full database
						// list is built and the current search text is applied again.
						if (mSearchPassengerListAdapter.mResultTravellers == null
								|| mSearchPassengerListAdapter.mResultTravellers
										.size() <= 0) {
							mSearchPassengerListAdapter = new SearchPassengerListAdapter(
									mContext, mTotalTextView, mActionType,
									mPassengerDatabase.get());
							mSearchListView
									.setAdapter(mSearchPassengerListAdapter);
							mSearchListView.setTextFilterEnabled(true);
							mSearchPassengerListAdapter
									.getFilter()
									.filter(mSearchEditText.getText().toString());
						} else {
							mTotalTextView
									.setText("共"
											+ mSearchPassengerListAdapter.mResultTravellers
													.size() + "条");
							mSearchPassengerListAdapter
							.notifyDataSetChanged();
							
						}
					} else if (mPassengersContainer.getVisibility() == View.VISIBLE) {
						if (mTravellers != null && mTravellers.size() > 0) {
							mTotalTextView.setVisibility(View.VISIBLE);
							mTotalTextView.setText("共" + mTravellers.size() + "条");
						}
					}
				}

				// The count follows the visible list: search results when the search container
				// shows and has items, else the full list, else hidden. With the box empty and 12
				// travellers it shows a total of 12.
				if (mSearchContainer.getVisibility() == View.VISIBLE && mSearchPassengerListAdapter.getList() != null
						&& mSearchPassengerListAdapter.getList().size() > 0) {
					mTotalTextView.setVisibility(View.VISIBLE);
					mTotalTextView.setText("共" + mSearchPassengerListAdapter.getList().size() + "条");
				} else if (mPassengersContainer.getVisibility() == View.VISIBLE
						&& mTravellers != null && mTravellers.size() > 0) {
					mTotalTextView.setVisibility(View.VISIBLE);
					mTotalTextView.setText("共" + mTravellers.size() + "条");
				} else {
					mTotalTextView.setVisibility(View.GONE);
				}

				// Writes the list just shown back to the database on its own thread, so the next
				// local load starts from the deduplicated data.
				changelocalPassengers(mTravellers);

			}

			// Reached after the dedup and sort messages too, so the StringRequest loading dialog
			// is closed on every message.
			StringRequest.closeLoadingDialog();
			LogUtils.d("LOGTIME",
					"界面展示时间时间： " + System.currentTimeMillis());
			return true;
		}
	});
	private Dialog mDialog;

	/**
	 * initView must run before initData: loading posts work that uses the adapter, views and
	 * dialog listeners created there.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_passenger_list);
		initView();
		initData();
		showTipGuide(mTitleBar, R.drawable.guide_passenger_refresh, 80, 10, -2, 0.7f);
		RedDotOperation.clearRedDot(mContext, "020-022");
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTitleBar.setImageOHVisible(false);
	}

	/**
	 * Pairs with the registerReceiver call in initView.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	/**
	 * mActionType is read from the extras first, because the adapter, title and list listeners set
	 * up below all depend on it.
	 */
	private void initView() {
		mReceiver = new PassengerRecevier();
		registerReceiver(mReceiver, new IntentFilter("UPDATE_PASSENGER"));

		// Null when the caller passed no selection.
		mSelectPassengers = (ArrayList<Passenger>) getIntent()
				.getSerializableExtra("passengerLists");
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// A missing key yields 0, which puts the page in selection mode.
				mActionType = bundle.getInt("actionType");
				logEntren = bundle
						.getInt("loinInt");
			}

			mNetRetryBtn = (Button) findViewById(R.id.net_error_btn_retry);
			mNetErrorLayout = (LinearLayout) findViewById(R.id.network_failed);
			mErrorTip = (TextView) findViewById(R.id.error_net_tip);
			mErrorTip.setText("获取数据失败，请重试！");

			mNetRetryBtn.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

		mLetter = (BladeView) findViewById(R.id.travellers_bladeview);
		mLetter.setVisibility(View.GONE);
		mLetter.setTypeList(Constants.Passenger.TYPE_LIST);
		mNoDataTip = (TextView) findViewById(R.id.no_data_tip_tv);
		mTotalTextView = (TextView) findViewById(R.id.total_size_tv);

		mPassengersContainer = findViewById(R.id.travellers_content_container);
		mSearchContainer = findViewById(R.id.search_content_container);

		mSearchEditText = (EditText) findViewById(R.id.search_edit);
		mSearchEditText.setHint("输入姓名或拼音首字母进行筛选");
		mSearchEditText.addTextChangedListener(this);

		mClearSearchBtn = (ImageButton) findViewById(R.id.ib_clear_text);
		mClearSearchBtn.setOnClickListener(this);

		// 悬浮列表
		mHeaderListView = (PinnedHeaderListView) findViewById(R.id.travellers_list);
		// The adapter keeps these same mMap, mSections and mPositions objects, so sortPassengers
		// must clear and refill them in place; assigning new collections would leave the adapter
		// reading stale ones.
		mPassengerListAdapter = new PassengerListAdapter(mContext, mActionType,
				mMap, mSections, mPositions);
		mPassengerListAdapter.setList(mTravellers);
		mHeaderListView.setAdapter(mPassengerListAdapter);
		mHeaderListView.setOnScrollListener(mPassengerListAdapter);
		mHeaderListView.setPinnedHeaderView(LayoutInflater.from(mContext)
				.inflate(R.layout.search_traveller_list_group_item,
						mHeaderListView, false));

		// 搜索结果列表
		mSearchListView = (ListView) findViewById(R.id.search_list);
		mSearchListView.setItemsCanFocus(false);
		// Several search rows may be ticked; submit reads the selected flag on each Passenger, not
		// the list's checked state.
		mSearchListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		mIcSubmitBtn = (ImageView) findViewById(R.id.ic_add_contant);
		mSubmitBtnTip = (TextView) findViewById(R.id.submit_btn_tip);
		mSubmitBtn = (LinearLayout) findViewById(R.id.submit_btn);
		mSubmitBtn.setVisibility(View.GONE);
		mSubmitBtn.setOnClickListener(this);

		// 监听点击事件
		mLetter.setOnItemClickListener(new OnSelectedListener() {
			@Override
			public void onSelected(String s) {
				// Letters with no section are absent from mIndexer and are ignored.
				if (mIndexer.get(s) != null) {
					mHeaderListView.setSelection(mIndexer.get(s));
				}
			}
		});

		// 从我的界面进入的长按删除，单击进入修改界面来编辑数据
		if (mActionType == 4) {
			// Edit mode: a long press marks the passenger with dataType 1 and asks before
			// deleting. Request code 5 is the grouped list and 6 the search list.
			setTitleBarTitle(R.string.frequent_travellers);
			mSubmitBtnTip.setText(R.string.usercenter_traveller_add);

			// 悬浮列表
			mHeaderListView
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {
							Passenger p = ((Passenger) parent.getAdapter()
									.getItem(position));
							p.dataType = 1;
							showDeletePassengerDialog(p, 5);
							return true;
						}
					});

			// 搜索列表
			mSearchListView
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {
							// 删除
							Passenger p = (Passenger) parent.getAdapter()
									.getItem(position);
							// Kept so the delete response knows which search row was pressed.
							mSearchSelectedPosition = position;
							p.dataType = 1;
							showDeletePassengerDialog(p, 6);
							return true;
						}
					});
		
			
			
		} else {
			setTitleBarTitle(R.string.addfrequnttravler);
			mHeaderListView.setItemsCanFocus(false);
			mHeaderListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		}

		// 悬浮列表
		mHeaderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Edit mode opens the editor with request code 1 and keeps the passenger for
				// comparison in onActivityResult. In selection mode a tap flips the selected flag
				// and sets InsurNum to 1.
				if (mActionType == 4) {
					mUpdatePassenger = (Passenger) parent.getAdapter().getItem(
							position);
					Intent intent = new Intent(mContext,
							AddUpdatePassengerActivity.class);
					// 修改旅客
					intent.putExtra("EntrTye", 5);
					ConfigUtils.setRailwayPassengerEntr(mContext, 1);
					intent.putExtra("index", mUpdatePassenger);
					startActivityForResult(intent, 1);
				} else {
					((Passenger) parent.getAdapter().getItem(position)).selected = !((Passenger) parent
							.getAdapter().getItem(position)).selected;
					mPassengerListAdapter.notifyDataSetChanged();
					
					((Passenger) parent.getAdapter().getItem(
							position)).InsurNum = 1; 
				}
			}
		});

		// 搜索列表
		mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same as the grouped list, but with request code 2, and the row position kept so
				// the edited entry can replace it later.
				if (mActionType == 4) {
					mUpdatePassenger = (Passenger) parent.getAdapter().getItem(
							position);
					mSearchSelectedPosition = position;
					 
					mUpdatePassenger.InsurNum = 1;
					
					Intent intent = new Intent(mContext,
							AddUpdatePassengerActivity.class);
					// 修改旅客
					intent.putExtra("EntrTye", 5);
					ConfigUtils.setRailwayPassengerEntr(mContext, 1);
					intent.putExtra("index", mUpdatePassenger);
					startActivityForResult(intent, 2);
				} else {
					((Passenger) parent.getAdapter().getItem(position)).selected = !((Passenger) parent
							.getAdapter().getItem(position)).selected;
					mSearchPassengerListAdapter.notifyDataSetChanged();
					
					((Passenger) parent.getAdapter().getItem(
							position)).InsurNum = 1; 
				}
			}
		});
	}

	/**
	 * Sets the refresh icon on the title bar and starts the first load.
	 */
	private void initData() {
		setTitleRightButtonDrawable(R.drawable.btn_refresh_passengers_selector);// 标题设置刷新
		firstLoadDataFromNet();

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * A fresh search adapter over the current mTravellers is built on every change, so filtering
	 * uses the latest list reference.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		mSearchPassengerListAdapter = new SearchPassengerListAdapter(mContext,
				mTotalTextView, mActionType, mTravellers);
		mSearchListView.setAdapter(mSearchPassengerListAdapter);
		mSearchListView.setTextFilterEnabled(true);

		// Empty text returns to the grouped list and shows its full total.
		if (TextUtils.isEmpty(s)) {
			// 处于正常状态列表
			mPassengersContainer.setVisibility(View.VISIBLE);
			mSearchContainer.setVisibility(View.INVISIBLE);
			mClearSearchBtn.setVisibility(View.GONE);// 搜索框--x
			mTotalTextView.setVisibility(View.VISIBLE);
			mTotalTextView.setText("共" + mTravellers.size() + "条");
		} else {
			// 处于搜索状态列表
			mClearSearchBtn.setVisibility(View.VISIBLE); // 搜索框--x
			mPassengersContainer.setVisibility(View.INVISIBLE);
			mSearchContainer.setVisibility(View.VISIBLE);
			// Android's Filter runs asynchronously; the adapter was given mTotalTextView to show
			// the count for its results.
			mSearchPassengerListAdapter.getFilter().filter(s);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.net_error_btn_retry:
				firstLoadDataFromNet();
				break;

			case R.id.ib_clear_text:
				// 清空搜索内容 ， 界面恢复正常状态
				if (!TextUtils.isEmpty(mSearchEditText.getText().toString())) {
					mSearchEditText.setText("");
				}
				break;

			case R.id.submit_btn:
				Intent intent = new Intent();
				// The label set in the refresh step selects the branch: the confirm text returns
				// the selection, and any other text opens the add screen.
				String showTitle = mSubmitBtnTip.getText().toString();
				if ("确认选择".equalsIgnoreCase(showTitle)) {
					// 搜索结果选中的联系人/旅客
					if (mSearchPassengerListAdapter != null
							&& mSearchPassengerListAdapter.getList() != null) {
						
						// Ticked search results are added first.
						ArrayList<Passenger> mTempPassengerList = PassengerUtils.getSelectedTravellersList(mSearchPassengerListAdapter.getList());
						mSelectedPassengerList.addAll(mTempPassengerList);
					}
					
					// 头列表选中的联系人/旅客 
					if (mTravellers != null) {
						// The passengers passed in at launch are added whole, followed by
						// grouped-list picks not already among them.
						ArrayList<Passenger> mTempPassengerList = PassengerUtils.getSelectedTravellersList(mTravellers);
						
						if (mSelectPassengers != null) {
							mTempPassengerList.removeAll(mSelectPassengers);
						}
						if (mSelectPassengers != null) { 
							mSelectedPassengerList.addAll(mSelectPassengers);
						}
						if (mTempPassengerList != null) {
							mSelectedPassengerList.addAll(mTempPassengerList);
						}
					}
					// removeDuplicate collapses passengers picked in both lists before the result
					// goes back as the passengerLists extra.
					ArrayList<Passenger> solvedlistPassenger = PassengerUtils.removeDuplicate(mSelectedPassengerList);
					intent.putExtra("passengerLists", solvedlistPassenger);
		
					
					// 判断是否来自汽车订单
					if (ConfigUtils.getCarContactFlage(mContext) == CAR_PAGE_FLAGE) {
						// The car flag is reset before leaving, so a later visit from another flow
						// is not routed to the car picker.
						ConfigUtils.setCarContactFlage(0);
						intent.setClass(mContext, CarChoicePassengersActivity.class);
					} else {
						
						// 判断是否来自铁路订单
						if (ConfigUtils.getRailwayPassengerEntr(mContext) == 2) {
							// Railway entry 2 returns to the railway picker, 3 to the insurance
							// picker, and any other value to the flight picker.
							intent.setClass(mContext, RailwayChoicePassengersActivity.class);
							
						} else if (ConfigUtils.getRailwayPassengerEntr(mContext) == 3) {
							intent.setClass(mContext, InsuranceChoiceRecognizeeActivity.class);
							
						} else {
							intent.setClass(mContext, ChoicePassengersActivity.class);
						}
					} 
					// The picker is started as a new activity and this page finishes, rather than
					// returning a result.
					startActivity(intent);
					finish();
					
				} else {
						// Edit mode opens the add screen for a result: request code 4 while
						// searching, 3 otherwise, so the response knows which list to update.
						if (mActionType == 4) {
							if (mSearchContainer.getVisibility() == View.VISIBLE) {
								intent.putExtra("EntrTye", 6);
								intent.setClass(mContext,
										AddUpdatePassengerActivity.class);
								ConfigUtils.setRailwayPassengerEntr(mContext, 1);
								startActivityForResult(intent, 4);
							} else {
								intent.putExtra("EntrTye", 4);
								intent.setClass(mContext,
										AddUpdatePassengerActivity.class);
								ConfigUtils.setRailwayPassengerEntr(mContext, 1);
								startActivityForResult(intent, 3);
							}
						} else {
							// In selection mode the add screen is opened without a result and this
							// page finishes.
							if (ConfigUtils.getCarContactFlage(mContext) == CAR_PAGE_FLAGE) {
								ConfigUtils.setCarContactFlage(0);
								intent.setClass(mContext,
										CarAddUpdatePassengerActivity.class);
								startActivity(intent);
								finish();
							} else {
								intent.putExtra("EntrTye", 0);
								intent.setClass(mContext,
										AddUpdatePassengerActivity.class);
								startActivity(intent);
								finish();
							}
						}
					}
				break;

			default:
				break;
		}

	}

	/**
	 * 网络加载旅客数据
	 */
	private void firstLoadDataFromNet() {
		// Available data 0 means only the local database is read. Otherwise one page of 250 is
		// requested, and onSuccess calls this method again until the server reports no more pages.
		if (ConfigUtils.getAvailableData(mContext) == 0) {
				// A new LoadingDialog is created on each local load, while the network branch
				// reuses mDialog if it exists.
				mDialog = new LoadingDialog(mContext,
						R.style.ProgressDialog, mContext.getResources()
								.getString(R.string.loading_passenger_data));
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
			mDialog.setOnKeyListener(new DialogOnKeyListener());
			mDialog.setOnCancelListener(new DialogOnCancelListener());
			// 加载本地化数据
			LocalPassengerThread thread = new LocalPassengerThread();
			thread.start();
			setTitleRightButtonVivible(true);
		} else {
			LogUtils.d("LOGTIME", "第一次同步组装参数时间： " + System.currentTimeMillis());
			if (mDialog == null) {
				mDialog = new LoadingTravlerDialog(mContext,
						R.style.ProgressDialog);
			}
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
			mDialog.setOnKeyListener(new DialogOnKeyListener());
			mDialog.setOnCancelListener(new DialogOnCancelListener());
			mNetErrorLayout.setVisibility(View.GONE);
			// LastModiTime is the value saved by setLastModiTime after the last add or update, and
			// CurrentPage is the page stored in ConfigUtils.
			JSONObject param = new JSONObject();
			try {

				param.put("LastModiTime",
						ConfigUtils.getLastModiTime(mContext));
				param.put("CurrentPage", ConfigUtils.getCurrentPage(mContext));
				param.put("PageSize", 250);
				param.put("UserName", ConfigUtils.getUserName(mContext));

				StringRequest.start(mContext, param.toString(), "Passengers",
						new ResponseCallback() {
							@Override
							public void onSuccess(String result) {
								// Each page is stored in the database as it arrives; the list
								// itself is rebuilt only after paging ends and
								// LocalPassengerThread reads everything back.
								FrequentTravellers travellers = JSON.parseObject(result,
										FrequentTravellers.class);
								LogUtils.d("LOGTIME",
										"常旅客数据结束解析时间： " + System.currentTimeMillis());
								LogUtils.e("TAG", "isAvaliable==requestDataFromNet=="
										+ travellers.isAvailable);
								LogUtils.e("TAG", "page==requestDataFromNet=="
										+ ConfigUtils
												.getCurrentPage(mContext));
								LogUtils.e("TAG", "size==requestDataFromNet=="
										+ travellers.frequentTravellerList.size());

								if (mPassengerDatabase == null) {
									mPassengerDatabase = new PassengerDatabaseImpl(
											mContext);
								}
								mPassengerDatabase
										.insert(travellers.frequentTravellerList);

								// The stored page advances before isAvailable is checked, so the
								// recursive call asks for the next page.
								int currentPage = ConfigUtils
										.getCurrentPage(mContext);
								ConfigUtils.setCurrentPage(mContext,
										++currentPage);// page++ 新数据从后台拿
								// The server total is saved only while getPassengerTotalFirst is
								// true, then the flag is cleared so later pages keep the first
								// value.
								if (ConfigUtils.getPassengerTotalFirst(mContext)) {
									// 第一次，保存总条数
									ConfigUtils.setPassengerTotal(mContext
											, travellers.totalCount);
									ConfigUtils.setPassengerTotalFirst(mContext, false);
								}
								// isAvailable 1 means more pages. Progress counts full pages
								// fetched: after page 3 currentPage is 4, giving (4 - 1) * 250 =
								// 750.
								if (1 == travellers.isAvailable) {
									if (mLoadingTravelerProgress != null) {
										mLoadingTravelerProgress
												.onProgress((currentPage - 1)
														* 250);
									}
									// 从服务器获取数据
									firstLoadDataFromNet();
								} else {
									// Last page: progress adds its real size. A final page 4
									// holding 100 items leaves currentPage at 5, giving (5 - 2) *
									// 250 + 100 = 850.
									if (currentPage > 1
											&& mLoadingTravelerProgress != null) {
										mLoadingTravelerProgress
												.onProgress((currentPage - 2)
														* 250
														+ travellers.frequentTravellerList
																.size());
									}
									// Paging state resets and available data is set to 0, so the
									// next firstLoadDataFromNet reads locally instead of
									// requesting again.
									currentPage = 1;// 从第一页开始存入
									ConfigUtils.setCurrentPage(mContext,
											currentPage);
									ConfigUtils.setAvailableData(mContext, 0);
									// 加载本地化数据
									LocalPassengerThread thread = new LocalPassengerThread();
									thread.start();
									setTitleRightButtonVivible(true);
								}

								// Shows the long-press delete guide when the request code 112
								// result came back first; onActivityResult covers the reverse
								// order through mIsDataOk.
								if (mIsActivityResultOk
										&& !travellers.frequentTravellerList
												.isEmpty() && logEntren == 6) {
									LogUtils.e("HY", "logEntren" + logEntren);
									showTipGuide(
											findViewById(R.id.search_container),
											R.drawable.guide_passenger_longpress_delete,
											Gravity.TOP,
											0, 15, 0.8f);
								}
								mIsDataOk = true;
							}

							@Override
							public void onLoading(Dialog dialog) {
							}

							@Override
							public void onError(NAError error) {
								// The retry button calls firstLoadDataFromNet again; the stored
								// page only advances on success, so the failed page is requested
								// again.
								mNetErrorLayout.setVisibility(View.VISIBLE);
								if (mDialog != null && mDialog.isShowing()) {
									mDialog.dismiss();
								}
							}
						});
			} catch (JSONException e) {
				e.printStackTrace();
				TotalUsaAgent.onException(mContext, e);
			}
		}
	}

	/**
	 * 逻辑处理
	 */
	private void sortPassengersThread() {
		// 分组数据由适配器在界面线程读取，所以也在界面线程重建
		mPassengerHandler.post(new Runnable() {
			// Runs sortPassengers on the handler's thread.
			public void run() {
				sortPassengers();
			}
		});
	}

	/**
	 * 初始化列表数据
	 */
	private synchronized void sortPassengers() {
		// All four collections are cleared first, three of them being held by the adapter.
		mSections.clear();
		mMap.clear();
		mPositions.clear();

		mIndexer.clear();
		// 把选中的旅客数据放到顶部
		if (mSelectPassengers != null && mSelectPassengers.size() > 0) {
			mTravellers.removeAll(mSelectPassengers);
			mTravellers.addAll(0, mSelectPassengers);
		}
		// sort the person values list by name namePinyin
		Collections.sort(mTravellers, new PassengerComparator());
		// 循环人名
		int i = 0;
		// Each passenger goes to the section named by the upper-cased first letter of qpy, or "#"
		// when qpy is empty. A first character that is neither a letter nor # stays in mTravellers
		// but joins no section.
		for (Passenger p : mTravellers) {
			// A null entry ends the method here, so this pass sends no DO_REFRESH_UI.
			if (p == null) {
				return;
			}
			// 把汉字中每个拼音的首字母提出来
			String firstNamePinyin = "#";
			if (!StringUtils.isEmpty(p.qpy)) {
				firstNamePinyin = p.qpy.substring(0, 1).toUpperCase(Locale.getDefault());
			}
			// 判断首字母是不是英文字母或#
			if (firstNamePinyin.matches("^[a-zA-Z#].*$")) {
				// 如果存在的话
				if (mSections.contains(firstNamePinyin)) {
					// mSections and mMap keys are added together, so mMap always has a list for
					// every section found.
					mMap.get(firstNamePinyin).add(p);
				} else { // 如果不存在的话，要重新创建一个以该首字母为key的list
					mSections.add(firstNamePinyin);
					List<Passenger> nameList = new ArrayList<Passenger>();
					nameList.add(p);
					mMap.put(firstNamePinyin, nameList);
				}
			}
			i++;
		}

		// sort the name section list
		Collections.sort(mSections);

		// Sections are sorted, then each records the row where it starts, counting only grouped
		// passengers. For example, A with 2 and C with 3 give mIndexer A=0, C=2 and mPositions [0,
		// 2].
		i = 0;
		for (int j = 0; j < mSections.size(); j++) {
			mIndexer.put(mSections.get(j), i);
			mPositions.add(i);
			i += mMap.get(mSections.get(j)).size();
		}
		// Asks the handler to refresh the views once grouping is complete.
		mPassengerHandler.sendEmptyMessage(DO_REFRESH_UI);
	}

	/**
	 * 删除旅客Dialog
	 * 
	 * @param p
	 * @param requestCode
	 */
	private void showDeletePassengerDialog(final Passenger p,
			final int requestCode) {
		// Confirming sends the passenger, already marked dataType 1 by the caller, through
		// updatePassengerFromNet with the given request code.
		DialogUtils.showTextDialog(mContext, getResources().getString(
				R.string.hint), String.format(
				getResources().getString(R.string.delete_passenger), p.name),
				getResources().getString(R.string.dialog_ok), getResources()
						.getString(R.string.dialog_cancel),
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						updatePassengerFromNet(p, requestCode);
					}
				}, new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Request code 112 only records an OK result and may show the guide if data has loaded;
		// the other codes bring a passenger back from the add or edit screen.
		if (resultCode == RESULT_OK
				&& requestCode == 112) {
			if (mIsDataOk && !mTravellers.isEmpty() && logEntren == 6) {
				showTipGuide(findViewById(R.id.search_container),
						R.drawable.guide_passenger_longpress_delete,
						Gravity.TOP, 0, 15, 0.8f);
			}
			mIsActivityResultOk = true;
			return;
		}

		// Without data there is no passenger to send.
		if (data == null) {
			return;
		}
		Passenger p = (Passenger) data
				.getSerializableExtra("passengers");
		// A returned passenger equal to the one opened for editing is not sent.
		if (PassengerUtils.equal(p, mUpdatePassenger)) {
			return;
		}
		// dataType 3 marks an edit (codes 1 and 2) and 2 an add (codes 3 and 4); deletes already
		// carry 1 from the long-press handlers.
		if (requestCode == 1) {
			p.dataType = 3;
		} else if (requestCode == 2) {
			p.dataType = 3;
		} else if (requestCode == 3) {
			p.dataType = 2;
		} else if (requestCode == 4) {
			p.dataType = 2;
		}
		updatePassengerFromNet(p, requestCode);
	}

	/**
	 * 更新旅客
	 * 
	 * @param p
	 * @param requestCode
	 */
	private void updatePassengerFromNet(final Passenger p, final int requestCode) {
		// Sends one passenger in FrequentTravellerList with the current time and user name. The
		// request code decides how the response is merged into mTravellers, the search adapter and
		// the database.
		try {
			JSONObject obj = new JSONObject();
			JSONArray array = new JSONArray();
			obj.put("FrequentTravellerList", array);
			obj.put("LastModifyTime", TimeUtil.getTime());
			obj.put("UserName", ConfigUtils.getUserName(mContext));
			// The passenger is written with fastjson and parsed again so it can be placed in the
			// org.json array.
			array.put(new JSONObject(JSON
					.toJSONString(p)));

			StringRequest.start(mContext, obj.toString(),
					"AddOrUpdatePassengers", new ResponseCallback() {
						@Override
						public void onSuccess(String result) {
							FrequentTravellers travellers = JSON.parseObject(result,
									FrequentTravellers.class);
							// Grouped-list edit: each entry whose keyId matches is replaced in
							// place by the server's first returned passenger, then the list is
							// regrouped and the database row updated. An exception is reported and
							// skips the success toast.
							if (requestCode == 1) {

								try {
									int size = mTravellers.size();
									for (int i = 0; i < size; i++) {
										if (mTravellers.get(i).keyId
												.equalsIgnoreCase(p.keyId)) {
											mTravellers.remove(i);
											mTravellers.add(i,
													travellers.frequentTravellerList.get(0));
										}
									}
									sortPassengersThread();

									// 本地化数据
									mPassengerDatabase
											.update(travellers.frequentTravellerList.get(0));
									ToastUtil.showMessage(mContext, "修改常旅客成功");
								} catch (Exception e) {
									TotalUsaAgent.onError(mContext,
											"常旅客列表修改时报错异常"
													+ e.getMessage());
								}

							} else if (requestCode == 2) {
								// Search edit: the row at mSearchSelectedPosition is swapped for
								// the server copy. The first mTravellers entry with the same keyId
								// is then replaced and regrouped, and the loop stops at that
								// match.
								mSearchPassengerListAdapter
										.getList()
										.remove(mSearchSelectedPosition);
								mSearchPassengerListAdapter
										.getList()
										.add(mSearchSelectedPosition,
												travellers.frequentTravellerList.get(0));
								mSearchPassengerListAdapter
										.notifyDataSetChanged();
								// 本地化数据
								mPassengerDatabase
										.update(travellers.frequentTravellerList.get(0));

								StringRequest.closeLoadingDialog();
								ToastUtil.showMessage(mContext, "修改常旅客成功");

								try {
									int size = mTravellers.size();
									for (int i = 0; i < size; i++) {
										if (mTravellers.get(i).keyId
												.equalsIgnoreCase(travellers.frequentTravellerList.get(0).keyId)) {
											mTravellers.remove(i);
											mTravellers.add(
													i,
													travellers.frequentTravellerList
															.get(0));
											sortPassengersThread();
											break;
										}
									}
								} catch (Exception e) {
									TotalUsaAgent.onError(mContext,
											"常旅客搜索修改时报异常"
													+ e.getMessage());
								}
							} else if (requestCode == 3) {

								// 更新二级列表ui
								mTravellers
										.add(travellers.frequentTravellerList
												.get(0));
								// Grouped-list add: the new passenger is appended, and the regroup
								// sorts it into its section.
								sortPassengersThread();

								// 本地化数据
								mPassengerDatabase
										.insert(travellers.frequentTravellerList.get(0));

								ToastUtil.showMessage(mContext, "新增常旅客成功");

							} else if (requestCode == 4) {

								// 本地化数据
								mPassengerDatabase.insert(travellers.frequentTravellerList.get(0));
								// 更新ui
								mSearchPassengerListAdapter = new SearchPassengerListAdapter(
										mContext, mTotalTextView, mActionType,
										mPassengerDatabase.get());
								// Search add: the adapter is rebuilt from the database, which
								// already holds the new passenger, and the current text is applied
								// again so the entry shows if it matches.
								mSearchListView
										.setAdapter(mSearchPassengerListAdapter);
								mSearchListView.setTextFilterEnabled(true);
								mSearchPassengerListAdapter
										.getFilter()
										.filter(mSearchEditText.getText()
												.toString());

								mTravellers.add(travellers.frequentTravellerList.get(0));
								sortPassengersThread();
								ToastUtil.showMessage(mContext, "新增常旅客成功");

							} else if (requestCode == 5) {
								// Delete removes the passenger from mTravellers by equals,
								// regroups, and deletes it from the database.
								mTravellers.remove(p);
								sortPassengersThread();
								// 本地化数据
								mPassengerDatabase.delete(p);

								ToastUtil.showMessage(mContext, "删除成功");

							} else if (requestCode == 6) {
								// Search delete also removes it from the search list and updates
								// that count before the same steps as code 5.
								mSearchPassengerListAdapter.getList().remove(p);
								mTotalTextView.setText("共"
										+ mSearchPassengerListAdapter.getList()
												.size() + "条");
								mSearchPassengerListAdapter.notifyDataSetChanged();
								// 本地化数据
								mPassengerDatabase.delete(p);
								
								mTravellers.remove(p);
								sortPassengersThread();
								
								ToastUtil.showMessage(mContext, "删除成功");
							}

							// The server's lastModifyTime is saved and sent as LastModiTime by the
							// next page request.
							ConfigUtils.setLastModiTime(mContext, travellers.lastModifyTime);
						}

						@Override
						public void onLoading(Dialog dialog) {
							// Loading text: update for codes 1 and 2, add for 3 and 4, delete for
							// 5 and 6.
							if (requestCode == 1) {
								StringRequest
										.showLoadingDialog(R.string.update_travellering);
							} else if (requestCode == 2) {
								StringRequest
										.showLoadingDialog(R.string.update_travellering);
							} else if (requestCode == 3) {
								StringRequest
										.showLoadingDialog(R.string.add_travellering);
							} else if (requestCode == 4) {
								StringRequest
										.showLoadingDialog(R.string.add_travellering);
							} else if (requestCode == 5) {
								StringRequest
										.showLoadingDialog(R.string.delete_travellering);
							} else if (requestCode == 6) {
								StringRequest
										.showLoadingDialog(R.string.delete_travellering);
							}
						}

						@Override
						public void onError(NAError error) {
							// On failure nothing local changes: the dialog closes and a message
							// matching the request type is shown.
							StringRequest.closeLoadingDialog();
							if (requestCode == 1) {
								ToastUtil.showMessage(mContext,
										"更新常旅客失败，请重试");
							} else if (requestCode == 2) {
								ToastUtil.showMessage(mContext,
										"更新常旅客失败，请重试");
							} else if (requestCode == 3) {
								ToastUtil.showMessage(mContext,
										"新增常旅客失败，请重试");
							} else if (requestCode == 4) {
								ToastUtil.showMessage(mContext,
										"新增常旅客失败，请重试");
							} else if (requestCode == 5) {
								ToastUtil.showMessage(mContext,
										"删除常旅客失败，请重试");
							} else if (requestCode == 6) {
								ToastUtil.showMessage(mContext,
										"删除常旅客失败，请重试");
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
			TotalUsaAgent.onException(mContext, e);
		}
	}

	/**
	 * 更新常旅客
	 */
	@Override
	public void rightBtnClick() {
		// mRefresh makes the next DO_REFRESH_UI pass re-sync the search results. The service
		// started below does the refresh work, and the receiver stops the icon.
		mRefresh = true;
		ConfigUtils.setPassengersRefresh(mContext, true);
		startTitleRightButtonMnim(R.anim.rotate_passengers_refresh);
		Intent intent = new Intent(mContext, PassengersService.class);
		startService(intent);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch passes through hideInput before normal dispatch.
		hideInput(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Optional paging progress listener; it stays null unless setLoadingTravelerProgress is
	 * called, and onSuccess checks for null.
	 */
	private LoadingTravelerProgress mLoadingTravelerProgress;

	public void setLoadingTravelerProgress(LoadingTravelerProgress progress) {
		this.mLoadingTravelerProgress = progress;
	}

	/**
	 * 本地数据加载
	 */
	private class LocalPassengerThread extends Thread {
		@Override
		public void run() {
			// Created here if no network page created it first.
			if (mPassengerDatabase == null) {
				mPassengerDatabase = new PassengerDatabaseImpl(mContext);
			}

			// 先清空数据：列表所显示的数据在界面线程清空并通知适配器
			final ArrayList<Passenger> shown = mTravellers;
			mPassengerHandler.post(new Runnable() {
				@Override
				public void run() {
					shown.clear();
					mPassengerListAdapter.notifyDataSetChanged();
				}
			});

			mBefourReadingList = System.currentTimeMillis();

			// The field now points to the freshly read list, which the DO_REMOVE_REPETITION step
			// hands to removeSameKeyId.
			mTravellers = mPassengerDatabase.get();

			mAfterReadingList = System.currentTimeMillis();
			LogUtils.e("TM",
					"读取完数据库所需时间：" + (mAfterReadingList - mBefourReadingList));

			Message message = mPassengerHandler.obtainMessage();
			message.what = DO_REMOVE_REPETITION;

			mPassengerHandler.sendMessage(message);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 完全退出

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back ends the app's service and resets the car flag, like leftBtnClick, before the
			// default handling closes the page.
			Na517App.getInstance().finishService();
			// 判断是否来自汽车订单
			if (ConfigUtils.getCarContactFlage(mContext) == CAR_PAGE_FLAGE) {
				ConfigUtils.setCarContactFlage(0);
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void leftBtnClick() {
		// 判断是否来自汽车订单
		if (ConfigUtils.getCarContactFlage(mContext) == CAR_PAGE_FLAGE) {
			ConfigUtils.setCarContactFlage(0);
		}
		finish();
	}

	/**
	 * 去除重复的旅客
	 * 
	 * @param mTravellers1
	 */
	private void removeSameKeyId(final ArrayList<Passenger> mTravellers1) {
		new Thread() {
			public void run() {
				LogUtils.d("TAG", "正在去除重复..activity..");
				// The deduplicated list replaces mTravellers from this worker thread, and the
				// DO_SORT_PASSENGERS message is sent only after that assignment.
				mTravellers = PassengerUtils.removeDuplicate1(mTravellers1);
				LogUtils.e("TM", "daxiao " + mTravellers.size());
				Message message = mPassengerHandler.obtainMessage();
				message.what = DO_SORT_PASSENGERS;
				mPassengerHandler.sendMessage(message);
			}
		}.start();
	}

	// 改写本地数据库
	private void changelocalPassengers(final ArrayList<Passenger> mTravellers2) {
		new Thread() {
			// The table is emptied, then refilled from the list passed in, which the refresh step
			// has just displayed.
			public void run() {
				LogUtils.d("TAG", "正在去除重复..activity..");
				// 先删除数据库数据
				mPassengerDatabase.delete();
				// 插入数据库操作
				mPassengerDatabase.insert(mTravellers2);

			}
		}.start();
	}

	/**
	 * 退出，中断请求
	 */
	class DialogOnCancelListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			// Available data 1 means a network page load was running, so the retry layout is
			// shown. The pending request is cancelled in either case.
			if (ConfigUtils.getAvailableData(mContext) == 1) {
				mNetErrorLayout.setVisibility(View.VISIBLE);
			}
			StringRequest.cancel();
			dialog.cancel();
		}
	}

	/**
	 * back事件
	 * 
	 */
	class DialogOnKeyListener implements DialogInterface.OnKeyListener {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Back cancels the request and the dialog and consumes the key; other keys pass
			// through unhandled.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				StringRequest.cancel();
				dialog.cancel();
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Receives the UPDATE_PASSENGER broadcast registered in initView.
	 */
	class PassengerRecevier extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			int updateSize = intent.getIntExtra("updatePassengerSize", 0);
			boolean isSuccess = intent.getBooleanExtra("success", false);

			// A failed update only shows an error and stops the icon. A successful one reloads
			// from the database only when updatePassengerSize is non-zero.
			if (!isSuccess) {
				ToastUtil.showMessage(mContext, "更新常旅客失败，请重试");
				stopTitleRightButtonMnim();
				return;
			}

			if (updateSize != 0) {
				LocalPassengerThread thread = new LocalPassengerThread();
				thread.start();
			}
			stopTitleRightButtonMnim();
			ToastUtil.showMessage(mContext, "更新常旅客成功");
		}
	}

}
