/*
 * Shows the user's flight orders in four tabs: unpaid, paid, PC-unpaid and change. Each tab has
 * its own pull-down list view, adapter, backing ArrayList and request parameters. When logged in,
 * tab switches and pull gestures set mRerfshStatus and start a paged request. For the three plain
 * tabs that request is built by getRequestData and merged by setAdapterListData; the change tab
 * uses sendChangeRequest and setChangeAdapterListData instead. When not logged in, orders stored
 * through ConfigUtils are split into unpaid and paid, their states are refreshed with an
 * OrderStateUp request, and opening one requires a phone number. mOrderType and mRerfshStatus must
 * be set before a request starts, because both the request builders and the response handlers read
 * them.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.na517.Na517App;
import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.insurance.CreateInsuranceOrderActivity;
import com.na517.model.InsuranceFlightOrderBase;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.param.OrderListParam;
import com.na517.model.param.RelateOrderParam;
import com.na517.model.response.OrderInfoData;
import com.na517.model.response.OrderListResult;
import com.na517.model.response.OrderStateInfo;
import com.na517.model.response.OrderStatesResult;
import com.na517.model.response.Result;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.OrderBaseComparator;
import com.na517.util.PhoneUtils;
import com.na517.util.SPUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.NewOrderListAdapter;
import com.na517.util.reddot.RedDotOperation;
import com.na517.view.BadgeView;
import com.na517.view.DropDownListView;
import com.na517.view.TabLayoutActivity;
import com.lorberia.bean.response.MQueryOrderResult;
import com.lorberia.bean.response.OrderListBean;
import com.lorberia.network.tool.BaseRequest;
import com.lorberia.network.tool.NetworkRequest;
import com.lorberia.userinterface.Na517SDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 本地订单和网络订单一起查询，查询本地订单时需要匹配手机号
 * */
public class FlightOrderListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static final String TAG = "OrderListActivity";
	public static final String ORDER_TAG = "orderinfo";
	/**
	 * Tab identifiers held in mOrderType. getRequestData maps them through
	 * OrderListParam.getOrderType into the request, and setAdapterListData compares the
	 * orderStatus echoed in a response against them to pick the target list.
	 */
	public static final int ORDER_TYPE_NO_PAY = 1;
	public static final int ORDER_TYPE_PAYED = 2;
	public static final int ORDER_TYPE_PC_UNPAIED = 3;
	public static final int ORDER_TYPE_CHANGE = 4;		//改签订单
	/**
	 * Rows asked for per page; a footer load moves the page index up by one, so page n covers rows
	 * n*15 to n*15+14.
	 */
	public static final int ORDER_PAGE_SIZE = 15;
	/**
	 * The tab currently selected; it starts on unpaid. The request builders, click handlers and
	 * onItemClick branch on it, and onActivityResult can overwrite it from the filter screen.
	 */
	int mOrderType = ORDER_TYPE_NO_PAY;
	
	/**
	 * INIT and HEAD both reset the page index to 0 and make the response replace the tab's list;
	 * FOOT advances the index, appends to the list and restores the scroll position.
	 */
	public static final int REFERSH_TYPE_INIT = 1;
	public static final int REFERSH_TYPE_HEAD = 2;
	public static final int REFERSH_TYPE_FOOT = 3;
	
	/**
	 * Panel selectors for showLayout, which keeps exactly one of the six panels visible.
	 */
	public static final int SHOW_LAYOUT_LIST_NO_PAY = 1;
	public static final int SHOW_LAYOUT_NO_DATA = 2;
	public static final int SHOW_LAYOUT_NET_ERROR = 3;
	public static final int SHOW_LAYOUT_LIST_PAYED = 4;
	public static final int SHOW_LAYOUT_LIST_PC_UNPAIED = 5;
	public static final int SHOW_LAYOUT_LIST_CHANGE = 6;          //改签订单。

	/**
	 * Value of the "entryType" extra that hides the filter button and turns an order tap into
	 * opening the insurance order screen.
	 */
	public static final int FROM_INSURANCE = 414;
	/**
	 * Read from the launching extras in onCreate and 0 when there are none; 1 makes a tap return
	 * the chosen order as this screen's result.
	 */
	private int mEntryType;

	/**
	 * One adapter per tab, created in initView and bound to the matching ListView.
	 */
	private NewOrderListAdapter mAdapterNoPay;
	private NewOrderListAdapter mAdapterPayed;
	private NewOrderListAdapter mAdapterPcUnpaied;
	private NewOrderListAdapter mAdapterChange;
	private OrderView mOrderView;
	
	/**
	 * Backing lists per tab, handed to the adapters with setList. In local mode only the unpaid
	 * and paid lists are ever filled.
	 */
	private ArrayList<OrderBaseInfoParam> mListOrderNoPayDatas = new ArrayList<OrderBaseInfoParam>();
	private ArrayList<OrderBaseInfoParam> mListOrderPcUnpaiedDatas = new ArrayList<OrderBaseInfoParam>();
	private ArrayList<OrderBaseInfoParam> mListOrderPayedDatas = new ArrayList<OrderBaseInfoParam>();
	private ArrayList<OrderBaseInfoParam> mListOrderChangeDatas = new ArrayList<OrderBaseInfoParam>();
	
	/**
	 * Keeps onResume from stacking a second relate dialog; either dialog button clears it.
	 */
	private boolean mIsRelateDialogShow = false;
	/**
	 * True when the user is not logged in. Tab switches then refresh local order states instead of
	 * fetching pages, and a tap first asks for a phone number.
	 */
	private boolean mIsShowLocalOrder = false;
	public static int PAGE_INDEX = 0;
	/**
	 * Page counter for the change tab. Being static, it is shared by every instance of this
	 * screen; it is reset to 0 on head or initial loads.
	 */
	public static int CHANGE_PAGE_INDEX = 0;
	/**
	 * Sent as lastAddTime with change-tab pages. It is set to the current time on head or initial
	 * loads, then to the addTime of the last order in each non-empty page.
	 */
	public static String mLastAddTime ;
	/**
	 * Each tab keeps its own parameter object so its pageIndex survives between footer loads and
	 * tab switches.
	 */
	private OrderListParam mOrderParamNoPay = new OrderListParam();
	private OrderListParam mOrderParamPayed = new OrderListParam();
	private OrderListParam mOrderPcUnpayedParam = new OrderListParam();
	/**
	 * Reused for each change-tab request; getRequestChangeparam overwrites all four keys every
	 * time.
	 */
	private JSONObject mOrderChangeParam = new JSONObject();
	/**
	 * Set by the pull listeners and changeOrderListByNet before a request. It is read again when
	 * the response arrives, so the response is treated as a replace or an append by its value at
	 * that moment.
	 */
	private int mRerfshStatus = REFERSH_TYPE_INIT;
	private TextView mTvDaTip;
	/**
	 * Last logged-in user name seen by onResume; a different name clears every list and rebinds
	 * the current tab.
	 */
	private String mNowUserName = "";
	/**
	 * Blocks a second OrderStateUp request while one is outstanding; it is cleared on success and
	 * on error.
	 */
	private boolean mIsRequedLcoal = false;
	
	//adshow id
	private String mAdLocNum = "02030000002";
	/**
	 * Container filled with an advert by AdvertiseAgent in initView.
	 */
	private LinearLayout mImgAdshow;
	
	/**
	 * Holder for the views looked up once in initView. Each ListView is the inner list returned by
	 * getListView of its DropDownListView.
	 */
	class OrderView{
		TextView mTextNonPay;
		TextView mTextPcUnpaid;
		TextView mTextPay;
		TextView mTextRefer;
		TextView mTextChange;
		DropDownListView mDropListViewNoPay;
		DropDownListView mDropListViewPayed;
		DropDownListView mDropListViewPcUnpaied;
		DropDownListView mDropDownListViewChange;
		ListView mListViewNoPay;
		ListView mListViewPayed;
		ListView mListViewPcUnpaied;
		ListView mListViewChange;
		Button  mBtnNetRetry;
		LinearLayout mLayoutNetError;
		LinearLayout mLayoutNoData;
		View mFootListView;
	}
	
	
	/**
	 * Builds the views and shows the empty unpaid list right away. Order data is not loaded here
	 * but in onResume, which runs after every return to this screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.i(TAG, "onCreate START");
		setContentView(R.layout.activity_order_list);
		// initView creates mOrderView, so it must run before showLayout, which dereferences its
		// fields.
		initView();
		showLayout(SHOW_LAYOUT_LIST_NO_PAY);
		LogUtils.e(TAG, "onCreate START");
		PushManager.getInstance().initialize(this.getApplicationContext());
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing key yields 0, which matches neither FROM_INSURANCE nor 1, so the screen
			// behaves as a plain order list.
			mEntryType = bundle.getInt("entryType");

		}
		RedDotOperation.clearRedDot(mContext, "007-008");
		
	}
	
	/**
	 * Reloads everything on each resume. All four lists are emptied and the adapters notified,
	 * then initData decides between server and local orders.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.i(TAG, "onResume start");
		mTitleBar.setImageOHVisible(false);
		mTitleBar.setLoginVisible(true);
		// Clearing before initData means no rows from a previous user or a previous visit stay on
		// screen while the new request runs.
		mListOrderNoPayDatas.clear();
		mListOrderPayedDatas.clear();
		mListOrderPcUnpaiedDatas.clear();
		mListOrderChangeDatas.clear();
		mAdapterChange.notifyDataSetChanged();
		mAdapterNoPay.notifyDataSetChanged();
		mAdapterPcUnpaied.notifyDataSetChanged();
		mAdapterPayed.notifyDataSetChanged();
		// When logged in, the login button becomes the order filter button; loginBtnClick then
		// opens the query screen instead of the user centre.
		if(ConfigUtils.isUserLogin(this))
			mTitleBar.setLoginBtnValue("订单筛选");
		
		// On the insurance entry the filter button is hidden entirely, so loginBtnClick cannot be
		// reached from here.
		if (mEntryType == FROM_INSURANCE) {
			mTitleBar.setLoginVisible(false);
		}
		
		LogUtils.e("ljz","OrderListActivity onCreate ");
		// The badge belongs to the tab host and may be null; when present, the stored notification
		// count is reset to 0 and the badge hidden.
		BadgeView badgeView=TabLayoutActivity.mBadgeView;
		
		if(badgeView!=null){
			LogUtils.e("ljz","OrderListActivity onCreate msg into");
			ConfigUtils.setNotifyMsgSum(this,0);
			badgeView.hide();
		}
		String localName=ConfigUtils.getUserName(mContext);
		LogUtils.i(TAG, "onResume localName="+localName+",mNowUserName="+mNowUserName);
		
		//已登录且切换了用户时，清空当前列表
		if(!StringUtils.isEmpty(localName) && ConfigUtils.isUserLogin(mContext) && !localName.equals(mNowUserName)){
			LogUtils.i(TAG, "onResume if into");
			mListOrderNoPayDatas.clear();
			mListOrderPayedDatas.clear();
			mListOrderPcUnpaiedDatas.clear();
			mListOrderChangeDatas.clear();
			if(mOrderType == ORDER_TYPE_NO_PAY){
				mAdapterNoPay.setList(mListOrderNoPayDatas);
				mAdapterNoPay.notifyDataSetChanged();
			}else if(mOrderType == ORDER_TYPE_PAYED){
				mAdapterPayed.setList(mListOrderPayedDatas);
				mAdapterPayed.notifyDataSetChanged();
			}else if(mOrderType == ORDER_TYPE_CHANGE){
				mAdapterChange.setList(mListOrderChangeDatas);
				mAdapterChange.notifyDataSetChanged();
			}else{
				mAdapterPcUnpaied.setList(mListOrderPcUnpaiedDatas);
				mAdapterPcUnpaied.notifyDataSetChanged();
			}
			mNowUserName = localName;
		}
		initData();

		LogUtils.i(TAG, "onResume end");
	}
	
	/**
	 * Hides all six panels first, then shows the one requested, so callers never need to hide the
	 * previous panel. Any unknown value falls back to the unpaid list.
	 */
	private void showLayout(int nShowType){
		mOrderView.mLayoutNetError.setVisibility(View.GONE);
		mOrderView.mLayoutNoData.setVisibility(View.GONE);
		mOrderView.mDropListViewNoPay.setVisibility(View.GONE);
		mOrderView.mDropListViewPayed.setVisibility(View.GONE);
		mOrderView.mDropListViewPcUnpaied.setVisibility(View.GONE);
		mOrderView.mDropDownListViewChange.setVisibility(View.GONE);
		switch(nShowType){
		case SHOW_LAYOUT_LIST_NO_PAY:
			mOrderView.mDropListViewNoPay.setVisibility(View.VISIBLE);
			break;
		case SHOW_LAYOUT_NO_DATA:
			mOrderView.mLayoutNoData.setVisibility(View.VISIBLE);
			break;
		case SHOW_LAYOUT_NET_ERROR:
			mOrderView.mLayoutNetError.setVisibility(View.VISIBLE);
			break;
		case SHOW_LAYOUT_LIST_PAYED:
			mOrderView.mDropListViewPayed.setVisibility(View.VISIBLE);
			break;
		case SHOW_LAYOUT_LIST_PC_UNPAIED:
			mOrderView.mDropListViewPcUnpaied.setVisibility(View.VISIBLE);
			break;
		case SHOW_LAYOUT_LIST_CHANGE:
			mOrderView.mDropDownListViewChange.setVisibility(View.VISIBLE);
			break;
			default:
			mOrderView.mDropListViewNoPay.setVisibility(View.VISIBLE);
			break;
			
		}
	}
	
	/**
	 * When logged in, it empties the lists and asks checkLocalOrderRelate whether local orders
	 * exist. With none, the current tab's header is shown at once; otherwise the dialog buttons
	 * start the load. When not logged in, it shows the stored orders and asks the server for their
	 * newest states.
	 */
	private void initData(){
		boolean bRst = ConfigUtils.isUserLogin(mContext);
		if(bRst){
			mIsShowLocalOrder = false;
			mOrderView.mDropListViewNoPay.setShowHeader();
			mOrderView.mDropListViewPayed.setShowHeader();
			mOrderView.mDropListViewPcUnpaied.setShowHeader();
			mOrderView.mDropDownListViewChange.setShowHeader();
			mListOrderNoPayDatas.clear();
			mListOrderPayedDatas.clear();
			mListOrderPcUnpaiedDatas.clear();
			mListOrderChangeDatas.clear();
			int nRelateOrderSum = checkLocalOrderRelate();
			if(nRelateOrderSum < 1){
				initNoPayOrderByNet();
			}
		}else{
			mIsShowLocalOrder = true;
			initLocalOrders();
			requestLocalOrderStatusByNet();
		}

	}
	/**
	 * Redraws the current tab from the locally stored orders. Header and footer are hidden on
	 * unpaid and paid, since local orders are neither refreshed by pulling nor paged.
	 */
	private void initLocalOrders(){
		mOrderView.mDropListViewNoPay.setHideFooter();
		mOrderView.mDropListViewNoPay.setHideHeader();
		mOrderView.mDropListViewPayed.setHideFooter();
		mOrderView.mDropListViewPayed.setHideHeader();
		if(mOrderType == ORDER_TYPE_NO_PAY){
			showLayout(SHOW_LAYOUT_LIST_NO_PAY);
		}else if(mOrderType == ORDER_TYPE_PAYED){
			showLayout(SHOW_LAYOUT_LIST_PAYED);
		}else if(mOrderType == ORDER_TYPE_CHANGE){
			showLayout(SHOW_LAYOUT_LIST_CHANGE);
		}else{
			showLayout(SHOW_LAYOUT_LIST_PC_UNPAIED);
		}
		mListOrderNoPayDatas.clear();
		mListOrderPayedDatas.clear();
		mListOrderPcUnpaiedDatas.clear();
		mListOrderChangeDatas.clear();
		ArrayList<OrderBaseInfoParam> listLocalOrders = ConfigUtils.getLocalOrderList(mContext);
		if(listLocalOrders != null && listLocalOrders.size() > 0){
			LogUtils.e(TAG, "orderlist.size=" + listLocalOrders.size());
			// Walks the stored list backwards, so the order stored last comes first. Example:
			// stored [A(status 1), B(2), C(6)] gives unpaid [C, A] and paid [B].
			for(int i = listLocalOrders.size() -1 ; i >= 0 ;i--){
				OrderBaseInfoParam param = listLocalOrders.get(i);
				//状态1和6归入未支付，其余归入已支付
				if(param.orderStatus == 1 ||
						param.orderStatus == 6){
					mListOrderNoPayDatas.add(param);
				}else{
					mListOrderPayedDatas.add(param);
				}
			}
			// Only the visible tab's adapter is updated. The PC-unpaid and change lists stay empty
			// in local mode, so those tabs always show the no-data panel.
			if(mOrderType == ORDER_TYPE_NO_PAY){
				mAdapterNoPay.setList(mListOrderNoPayDatas);
				if(mListOrderNoPayDatas.size() <= 0){
					mAdapterNoPay.setList(mListOrderNoPayDatas);
					showLayout(SHOW_LAYOUT_NO_DATA);
				}else{
					mAdapterNoPay.notifyDataSetChanged();
					mOrderView.mListViewNoPay.invalidate();
					showLayout(SHOW_LAYOUT_LIST_NO_PAY);
				}
			}else if(mOrderType == ORDER_TYPE_PAYED){
				mAdapterPayed.setList(mListOrderPayedDatas);
				if(mListOrderPayedDatas.size() <= 0){
					mAdapterPayed.setList(mListOrderPayedDatas);
					showLayout(SHOW_LAYOUT_NO_DATA);
				}else{
					mAdapterPayed.notifyDataSetChanged();
					mOrderView.mListViewPayed.invalidate();
					showLayout(SHOW_LAYOUT_LIST_PAYED);
				}
			}else if(mOrderType == ORDER_TYPE_CHANGE){
				mAdapterChange.setList(mListOrderChangeDatas);
				if(mListOrderChangeDatas.size() <= 0){
					mAdapterChange.setList(mListOrderChangeDatas);
					showLayout(SHOW_LAYOUT_NO_DATA);
				}else{
					mAdapterChange.notifyDataSetChanged();
					mOrderView.mListViewChange.invalidate();
					showLayout(SHOW_LAYOUT_LIST_CHANGE);
				}
			}else{
				mAdapterPcUnpaied.setList(mListOrderPcUnpaiedDatas);
				if(mListOrderPcUnpaiedDatas.size() <= 0){
					mAdapterPcUnpaied.setList(mListOrderPcUnpaiedDatas);
					showLayout(SHOW_LAYOUT_NO_DATA);
				}else{
					mAdapterPcUnpaied.notifyDataSetChanged();
					mOrderView.mListViewPcUnpaied.invalidate();
					showLayout(SHOW_LAYOUT_LIST_PC_UNPAIED);
				}
			}
		}else{
			// A null or empty stored list skips all adapter work and just shows the no-data panel.
			showLayout(SHOW_LAYOUT_NO_DATA);
		}
	}
	
	/***
	 * 检测本地订单的关联，并且弹出对话框提示
	 */
	private int checkLocalOrderRelate(){
	
		ArrayList<OrderBaseInfoParam> listLocalOrderBase = ConfigUtils.getLocalOrderList(mContext);
		if(listLocalOrderBase != null && listLocalOrderBase.size() != 0)
		{
			listLocalOrderBase.size();
		}
		// The count is the number of stored local orders. The relate dialog runs only when there
		// is at least one and it is not already shown.
		int nRelateOrder = (listLocalOrderBase != null) ? listLocalOrderBase.size() : 0;
		// If the dialog is already up, the count is still returned, so initData does not start a
		// second load behind the dialog.
		if(nRelateOrder >= 1 && !mIsRelateDialogShow)
		{
			LogUtils.e(TAG, "checkLocalOrderRelate >1 START");
			mIsRelateDialogShow = true;
			String relateString = getResources().getString(R.string.order_list_relate_tips);
			
			DialogUtils.showAlert(mContext, R.string.hint, 
					String.format(relateString,nRelateOrder) , 
					R.string.order_list_relate, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							mIsRelateDialogShow = false;
							relateLocalOrder();
						}
					}, 
					R.string.dialog_cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							mIsRelateDialogShow = false;
							initNoPayOrderByNet();
						}
					});
			LogUtils.e(TAG, "checkLocalOrderRelate >1 START");
		}
		return nRelateOrder;
	}
	

	/**
	 * Looks up every view, wires the listeners and binds one adapter per list. The "type" extra
	 * equal to 1 hides the title bar's left button.
	 */
	private void initView(){
		setTitleBarTitle(R.string.flight_order_list);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			int type = bundle.getInt("type");
			if (type==1) {
				mTitleBar.setLeftBtnUnVisible();
			}
		}

		mOrderView = new OrderView();
		mOrderView.mTextNonPay = (TextView) findViewById(R.id.order_list_text_non_pay);
		mOrderView.mTextPcUnpaid = (TextView) findViewById(R.id.order_list_pc_text_unpaied);
		mOrderView.mTextPay = (TextView) findViewById(R.id.order_list_text_pay);
		mOrderView.mTextRefer = (TextView) findViewById(R.id.order_list_text_refer);
		mOrderView.mTextChange = (TextView) findViewById(R.id.order_list_change);
		
		// The change tab gets PullDownListenerChange, so its pulls go to sendChangeRequest; the
		// other three share PullDownListener and sendRequest.
		mOrderView.mDropDownListViewChange = (DropDownListView) findViewById(R.id.order_list_listview_change);
		mOrderView.mDropDownListViewChange.setOnPullDownListener(new PullDownListenerChange());
		mOrderView.mDropDownListViewChange.enableAutoFetchMore(false,1);
		mOrderView.mListViewChange = mOrderView.mDropDownListViewChange.getListView();
		mOrderView.mListViewChange.setSelector(getResources().getDrawable(R.drawable.layout_item_selected_selector));
		
		mOrderView.mDropListViewNoPay = (DropDownListView) findViewById(R.id.order_list_listview_no_pay);
		mOrderView.mDropListViewNoPay.setOnPullDownListener(new PullDownListener());
		mOrderView.mDropListViewNoPay.enableAutoFetchMore(false,1);
		mOrderView.mListViewNoPay = mOrderView.mDropListViewNoPay.getListView();
		mOrderView.mListViewNoPay.setSelector(getResources().getDrawable(R.drawable.layout_item_selected_selector)); //可点击背景选择器

		mOrderView.mDropListViewPcUnpaied = (DropDownListView) findViewById(R.id.order_list_pc_listview_unpaied);
		mOrderView.mDropListViewPcUnpaied.setOnPullDownListener(new PullDownListener());
		mOrderView.mDropListViewPcUnpaied.enableAutoFetchMore(false,1);
		mOrderView.mListViewPcUnpaied = mOrderView.mDropListViewPcUnpaied.getListView();
		mOrderView.mListViewPcUnpaied.setSelector(getResources().getDrawable(R.drawable.layout_item_selected_selector));

		mOrderView.mDropListViewPayed = (DropDownListView) findViewById(R.id.order_list_listview_payed);
		mOrderView.mDropListViewPayed.setOnPullDownListener(new PullDownListener());
		mOrderView.mDropListViewPayed.enableAutoFetchMore(false,1);
		mOrderView.mListViewPayed = mOrderView.mDropListViewPayed.getListView();
		mOrderView.mListViewPayed.setSelector(getResources().getDrawable(R.drawable.layout_item_selected_selector));
		
		// Headers start visible and footers hidden; setAdapterListData decides later whether a
		// footer for more pages stays hidden.
		mAdapterNoPay = new NewOrderListAdapter(this);
		mAdapterPayed = new NewOrderListAdapter(this);
		mAdapterPcUnpaied = new NewOrderListAdapter(this);
		mAdapterChange = new NewOrderListAdapter(this);
		mOrderView.mListViewNoPay.setAdapter(mAdapterNoPay);
		mOrderView.mDropListViewNoPay.setShowHeader();
		mOrderView.mDropListViewNoPay.setHideFooter();
		
		mOrderView.mListViewPayed.setAdapter(mAdapterPayed);
		mOrderView.mDropListViewPayed.setShowHeader();
		mOrderView.mDropListViewPayed.setHideFooter();
		
		mOrderView.mListViewPcUnpaied.setAdapter(mAdapterPcUnpaied);
		mOrderView.mDropListViewPcUnpaied.setShowHeader();
		mOrderView.mDropListViewPcUnpaied.setHideFooter();
		
		mOrderView.mListViewChange.setAdapter(mAdapterChange);
		mOrderView.mDropDownListViewChange.setShowHeader();
		mOrderView.mDropDownListViewChange.setHideFooter();
		
		mOrderView.mBtnNetRetry = (Button) findViewById(R.id.net_error_btn_retry);
		mOrderView.mLayoutNetError = (LinearLayout) findViewById(R.id.network_failed);
		mOrderView.mLayoutNoData = (LinearLayout) findViewById(R.id.no_more_data);
		mTvDaTip = (TextView) findViewById(R.id.tv_order_tip);
		

		// Tab labels and the retry button go to onClick; all four lists report taps to
		// onItemClick, which picks the list by mOrderType.
		mOrderView.mTextChange.setOnClickListener(this);
		mOrderView.mTextNonPay.setOnClickListener(this);
		mOrderView.mTextPcUnpaid.setOnClickListener(this);
		mOrderView.mTextPay.setOnClickListener(this);
		mOrderView.mTextRefer.setOnClickListener(this);
		mOrderView.mBtnNetRetry.setOnClickListener(this);
		//监听各列表的所有子项
		mOrderView.mListViewNoPay.setOnItemClickListener(this);
		mOrderView.mListViewPayed.setOnItemClickListener(this);
		mOrderView.mListViewPcUnpaied.setOnItemClickListener(this);
		mOrderView.mListViewChange.setOnItemClickListener(this);
		
		mImgAdshow = (LinearLayout)findViewById(R.id.order_list_adshow);
		// Loads the advert for the location id in mAdLocNum into the container above the lists.
		AdvertiseAgent.getAdvertisement(this, mImgAdshow, mAdLocNum, 0, true);	
		
	}
	
	/**
	 * Sends the user name and the stored local order ids as an "OrderConvert" request. A result of
	 * 1 deletes the local list; any other result shows an error toast. In both cases the current
	 * tab then loads from the server. A network error or a parse exception only shows the toast
	 * and loads nothing.
	 */
	private void relateLocalOrder(){
		RelateOrderParam rParam = new RelateOrderParam();
		rParam.uName = ConfigUtils.getUserName(mContext);
		rParam.listOrderIds = ConfigUtils.getLocalOrderIDList(mContext);
		StringRequest.start(mContext, JSON.toJSONString(rParam), "OrderConvert", new ResponseCallback() {
			
			@Override
			public void onSuccess(String result) {
				try{
					StringRequest.closeLoadingDialog();
					Result r = JSON.parseObject(result, Result.class);
					if(r.result == 1){
						ConfigUtils.clearLocalOrderList(mContext);
					}else{
						ToastUtil.showMessage(mContext, R.string.order_list_relate_error);
					}
					initNoPayOrderByNet();
				}catch(Exception e){
					e.printStackTrace();
					ToastUtil.showMessage(mContext, R.string.order_list_relate_error);
					TotalUsaAgent.onException(mContext, e);
				}
			}
			
			@Override
			public void onLoading(Dialog view) {
				StringRequest.showLoadingDialog(R.string.order_list_relateing);
			}
			
			@Override
			public void onError(NAError error) {
				StringRequest.closeLoadingDialog();
				ToastUtil.showMessage(mContext, R.string.order_list_relate_error);
			}
		});
	}


	/**
	 * Builds the "OrderList" request for the current tab. Any tab other than unpaid or paid uses
	 * mOrderPcUnpayedParam. Example: after an initial load at index 0, two footer loads send
	 * pageIndex 1 and then 2; a head pull sends 0 again.
	 */
	private String getRequestData(){
		OrderListParam pListParam = null;
		if(mOrderType == ORDER_TYPE_NO_PAY){
			pListParam = mOrderParamNoPay;
		}else if(mOrderType == ORDER_TYPE_PAYED){
			pListParam = mOrderParamPayed;
		}else{
			pListParam = mOrderPcUnpayedParam;
		}
		pListParam.orderStatus = OrderListParam.getOrderType(mOrderType);
		pListParam.pageSize = ORDER_PAGE_SIZE;
		switch(mRerfshStatus){
		case REFERSH_TYPE_HEAD:
		case REFERSH_TYPE_INIT:
			pListParam.pageIndex = 0;
			break;
		case REFERSH_TYPE_FOOT:
			// The increment is kept even if the request fails; sendRequest's error path calls
			// rollbackFootPageIndex to undo it.
			pListParam.pageIndex ++;
			break;
		}
		String string = JSON.toJSONString(pListParam);
		LogUtils.e(TAG, "getRequestData=" +string);
		return string;
	}
	/**
	 * 显示当前订单类型列表的下拉刷新头
	 */
	private void initNoPayOrderByNet(){
		if(mOrderType == ORDER_TYPE_NO_PAY){
			mOrderView.mDropListViewNoPay.showHeadView();
		}else if(mOrderType == ORDER_TYPE_PAYED){
			mOrderView.mDropListViewPayed.showHeadView();
		}else if(mOrderType == ORDER_TYPE_PC_UNPAIED){
			mOrderView.mDropListViewPcUnpaied.showHeadView();
		}else if(mOrderType == ORDER_TYPE_CHANGE){
			mOrderView.mDropDownListViewChange.showHeadView();
		}
	}

	/**
	 * Does nothing when that tab is already current. Otherwise it shows the tab's panel with its
	 * footer hidden. In local mode it recolours the tab labels and refreshes local states; when
	 * logged in, changeOrderListByNet resets paging and shows the header.
	 */
	private void changeOrderList(int orderTypeNoPay){
		if(mOrderType != orderTypeNoPay)
		{
			mOrderType = orderTypeNoPay;
			if(mOrderType == ORDER_TYPE_NO_PAY){
				showLayout(SHOW_LAYOUT_LIST_NO_PAY);
				mOrderView.mDropListViewNoPay.setHideFooter();
			}else if(mOrderType == ORDER_TYPE_PC_UNPAIED){
				showLayout(SHOW_LAYOUT_LIST_PC_UNPAIED);
				mOrderView.mDropListViewPcUnpaied.setHideFooter();
			}else if(mOrderType == ORDER_TYPE_CHANGE){
				showLayout(SHOW_LAYOUT_LIST_CHANGE);
				mOrderView.mDropDownListViewChange.setHideFooter();
			}else{
				
				showLayout(SHOW_LAYOUT_LIST_PAYED);
				mOrderView.mDropListViewPayed.setHideFooter();
			}
			if(mIsShowLocalOrder){
				showTopTextTips();
				requestLocalOrderStatusByNet();
			}else{
				changeOrderListByNet();
			}
		}
	}
	
	
	/**
	 * Builds the change-tab page request from mRerfshStatus. Example: a head pull sends pageIndex
	 * 0 with the current time; two footer loads send 1 and 2, each with the addTime of the last
	 * order from the page before.
	 */
	private String getRequestChangeparam(){
		switch(mRerfshStatus){
		case REFERSH_TYPE_HEAD:
		case REFERSH_TYPE_INIT:
			CHANGE_PAGE_INDEX = 0;
			mLastAddTime=getCurrentTime();
			break;
		case REFERSH_TYPE_FOOT:
			CHANGE_PAGE_INDEX ++;					
			break;				
		}
		mOrderChangeParam.put("pageIndex", CHANGE_PAGE_INDEX);
		mOrderChangeParam.put("pageSize", ORDER_PAGE_SIZE);
		mOrderChangeParam.put("lastAddTime", mLastAddTime);
		// The filter value is sent unchanged on every change-tab request.
		mOrderChangeParam.put("queryFilter", "7");
		return mOrderChangeParam.toJSONString();
	}
	
	/**
	 * Unlike the other tabs, there is no check for the tab already being current, so every tap
	 * redoes the switch. When not logged in the tab always shows the no-data panel, because the
	 * change list is filled only from the server.
	 */
	private void changeChangeOrderList(int Ordertype) {
		boolean bRst = ConfigUtils.isUserLogin(mContext);
		if(bRst){
			mOrderType = Ordertype;
			// showTopTextTips may show the no-data panel for an empty list; the showLayout call
			// right after hides it again while the header is shown.
			showTopTextTips();
			showLayout(SHOW_LAYOUT_LIST_CHANGE);
			mOrderView.mDropDownListViewChange.setHideFooter();
			mOrderView.mDropDownListViewChange.showHeadView();
		}else{
			mOrderType = Ordertype;
			showTopTextTips();
			showLayout(SHOW_LAYOUT_NO_DATA);
		}
		
	}

	/**
	 * Recolours the four tab labels so only the current one looks selected, and rebinds that tab's
	 * adapter to its backing list. When the list is empty it shows the no-data panel and hides the
	 * list; it never calls showLayout.
	 */
	private void showTopTextTips(){
		if(mOrderType == ORDER_TYPE_NO_PAY)
		{
			
			mOrderView.mTextNonPay.setBackgroundResource(R.drawable.order_list_type_selected_left);
			mOrderView.mTextPay.setBackgroundResource(R.drawable.order_list_type_norma_right);
			mOrderView.mTextPcUnpaid.setBackgroundResource(R.drawable.order_list_type_norma_right);
			mOrderView.mTextChange.setBackgroundResource(R.drawable.order_list_type_norma_right);
			mAdapterNoPay.setList(mListOrderNoPayDatas);
			mAdapterNoPay.notifyDataSetChanged();
			mOrderView.mListViewNoPay.invalidate();
			if(mAdapterNoPay.getList().size() <= 0){
				mOrderView.mLayoutNoData.setVisibility(View.VISIBLE);
				mOrderView.mDropListViewNoPay.setVisibility(View.GONE);
			}else{
				mOrderView.mLayoutNoData.setVisibility(View.GONE);
			}
		}else if(mOrderType == ORDER_TYPE_PAYED){
			
			mOrderView.mTextNonPay.setBackgroundResource(R.drawable.order_list_type_norma_left);
			mOrderView.mTextPay.setBackgroundResource(R.drawable.order_list_type_selected_right);
			mOrderView.mTextPcUnpaid.setBackgroundResource(R.drawable.order_list_type_norma_right);
			mOrderView.mTextChange.setBackgroundResource(R.drawable.order_list_type_norma_right);
			mAdapterPayed.setList(mListOrderPayedDatas);
			mAdapterPayed.notifyDataSetChanged();
			mOrderView.mListViewPayed.invalidate();
			if(mAdapterPayed.getList().size() <= 0){
				mOrderView.mLayoutNoData.setVisibility(View.VISIBLE);
				mOrderView.mDropListViewPayed.setVisibility(View.GONE);
			}else{
				mOrderView.mLayoutNoData.setVisibility(View.GONE);
			}
		}else if(mOrderType == ORDER_TYPE_CHANGE){
			mOrderView.mTextChange.setBackgroundResource(R.drawable.order_list_type_selected_right);
			mOrderView.mTextPay.setBackgroundResource(R.drawable.order_list_type_norma_right);
			mOrderView.mTextPcUnpaid.setBackgroundResource(R.drawable.order_list_type_norma_right);
			mOrderView.mTextNonPay.setBackgroundResource(R.drawable.order_list_type_norma_left);
			mAdapterChange.setList(mListOrderChangeDatas);
			mAdapterChange.notifyDataSetChanged();
			mOrderView.mListViewChange.invalidate();
			if(mAdapterChange.getList().size() <= 0){
				mOrderView.mLayoutNoData.setVisibility(View.VISIBLE);
				mOrderView.mDropDownListViewChange.setVisibility(View.GONE);
			}else{
				mOrderView.mLayoutNoData.setVisibility(View.GONE);
			}
			
		}
		
		
		else{
			// This branch covers the PC-unpaid tab and any other value of mOrderType.
			mOrderView.mTextNonPay.setBackgroundResource(R.drawable.order_list_type_norma_left);
			mOrderView.mTextPay.setBackgroundResource(R.drawable.order_list_type_norma_left);
			mOrderView.mTextPcUnpaid.setBackgroundResource(R.drawable.order_list_type_selected_right);
			mOrderView.mTextChange.setBackgroundResource(R.drawable.order_list_type_norma_right);
			mAdapterPcUnpaied.setList(mListOrderPcUnpaiedDatas);
			mAdapterPcUnpaied.notifyDataSetChanged();
			mOrderView.mListViewPcUnpaied.invalidate();
			if(mAdapterPcUnpaied.getList().size() <= 0){
				mOrderView.mLayoutNoData.setVisibility(View.VISIBLE);
				mOrderView.mDropListViewPcUnpaied.setVisibility(View.GONE);
			}else{
				mOrderView.mLayoutNoData.setVisibility(View.GONE);
			}

		}
	}
	/**
	 * 重新去网络请求订单列表
	 */
	private void changeOrderListByNet(){
		
		showTopTextTips();
		if(mOrderType == ORDER_TYPE_NO_PAY)
		{
			// showLayout runs after showTopTextTips and hides any no-data panel it just showed,
			// leaving the list visible while the header is up.
			showLayout(SHOW_LAYOUT_LIST_NO_PAY);
			mRerfshStatus = REFERSH_TYPE_HEAD;
			mOrderParamNoPay.pageIndex = 0;
			mOrderParamNoPay.pageSize = ORDER_PAGE_SIZE;
			mOrderParamNoPay.orderStatus = OrderListParam.getOrderType(mOrderType);
			mAdapterNoPay.notifyDataSetChanged();
			mOrderView.mDropListViewNoPay.showHeadView();
		}else if(mOrderType == ORDER_TYPE_PAYED){
			showLayout(SHOW_LAYOUT_LIST_PAYED);
			mRerfshStatus = REFERSH_TYPE_HEAD;
			mOrderParamPayed.pageIndex = 0;
			mOrderParamPayed.pageSize = ORDER_PAGE_SIZE;
			mOrderParamPayed.orderStatus = OrderListParam.getOrderType(mOrderType);
			mAdapterPayed.notifyDataSetChanged();
			mOrderView.mDropListViewPayed.showHeadView();
		}else{
			showLayout(SHOW_LAYOUT_LIST_PC_UNPAIED);	
			mRerfshStatus = REFERSH_TYPE_HEAD;
			mOrderPcUnpayedParam.pageIndex = 0;
			mOrderPcUnpayedParam.pageSize = ORDER_PAGE_SIZE;
			mOrderPcUnpayedParam.orderStatus = OrderListParam.getOrderType(mOrderType);
			mAdapterPcUnpaied.notifyDataSetChanged();
			mOrderView.mDropListViewPcUnpaied.showHeadView();
		}
	}

	/**
	 * Tab taps switch only when the tab differs from the current one. When logged in, that tab's
	 * list is emptied first so stale rows do not show before the reload. Each tap records a usage
	 * event tagged with the login state.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.order_list_text_non_pay:
			if(mOrderType != ORDER_TYPE_NO_PAY){
				mTvDaTip.setVisibility(View.GONE);
				if(!mIsShowLocalOrder){
					mListOrderNoPayDatas.clear();
					mAdapterNoPay.setList(mListOrderNoPayDatas);
					mAdapterNoPay.notifyDataSetChanged();
					TotalUsaAgent.onClick(mContext, "9", "logined");
				}else{
					TotalUsaAgent.onClick(mContext, "9", "no login");
				}
				
				changeOrderList(ORDER_TYPE_NO_PAY);
			}
			break;
		case R.id.order_list_pc_text_unpaied:
			if(mOrderType != ORDER_TYPE_PC_UNPAIED)
			{
				mTvDaTip.setVisibility(View.GONE);
				if(!mIsShowLocalOrder){
					mListOrderPcUnpaiedDatas.clear();
					mAdapterPcUnpaied.setList(mListOrderPcUnpaiedDatas);
					mAdapterPcUnpaied.notifyDataSetChanged();
					TotalUsaAgent.onClick(mContext, "434", "logined");
				}else{
					TotalUsaAgent.onClick(mContext, "434", "no login");
				}
				changeOrderList(ORDER_TYPE_PC_UNPAIED);
			}
			break;
		case R.id.order_list_text_pay:
			if(mOrderType != ORDER_TYPE_PAYED){
				mTvDaTip.setVisibility(View.GONE);
				if(!mIsShowLocalOrder){
					mListOrderPayedDatas.clear();
					mAdapterPayed.setList(mListOrderPayedDatas);
					mAdapterPayed.notifyDataSetChanged();
					TotalUsaAgent.onClick(mContext, "10", "logined");
				}else{
					TotalUsaAgent.onClick(mContext, "10", "no login");
				}
				changeOrderList(ORDER_TYPE_PAYED);
				
			}
			break;
			
		// The change tab is switched without the already-current check used by the other tabs.
		case R.id.order_list_change:
			mOrderType = ORDER_TYPE_CHANGE;
			changeChangeOrderList(ORDER_TYPE_CHANGE);
			break;
		// Retry shows the current tab's panel again and resends with mRerfshStatus unchanged.
		// After a failed footer load the index has already been rolled back, so the retry asks for
		// the same page again.
		case R.id.net_error_btn_retry:
			if(mOrderType == ORDER_TYPE_NO_PAY){
				showLayout(SHOW_LAYOUT_LIST_NO_PAY);
				sendRequest();
			}else if(mOrderType == ORDER_TYPE_PAYED){
				showLayout(SHOW_LAYOUT_LIST_PAYED);
				sendRequest();
			}else if(mOrderType == ORDER_TYPE_CHANGE){
				showLayout(SHOW_LAYOUT_LIST_CHANGE);
				sendChangeRequest();
			}
			else{
				showLayout(SHOW_LAYOUT_LIST_PC_UNPAIED);
				sendRequest();
			}
			break;
			default:
				break;
		}
	}
	

	/**
	 * Configures the request library's static values before each change-tab request: agent name
	 * from the user name, pid, security code and both root URLs from the app configuration. It
	 * then posts "order_query_list" with the current paging. The response is converted order by
	 * order into OrderBaseInfoParam rows in mListOrderChangeDatas.
	 */
	public void sendChangeRequest() {
		new SPUtils(mContext);
		BaseRequest.setAGENTNAME(ConfigUtils.getUserName(mContext));
		BaseRequest.setIDSECURITYCODE(Na517App.mConfigInfo.PidCode);
		BaseRequest.setPID(Na517App.mConfigInfo.Pid);
		BaseRequest.setROOTURL(Na517App.mConfigInfo.FlightSDk);
		com.velrodor.network.tool.BaseRequest.setROOTURL(Na517App.mConfigInfo.NewCashierUrl);
		NetworkRequest.start(mContext, "order_query_list", getRequestChangeparam(), false, new com.lorberia.network.core.ResponseCallback() {
			@Override
			public void onLoading() {
				NetworkRequest.showLoadingDialog(mContext);
				
			}
			
			@Override
			public void onSuccess(String result) {
				NetworkRequest.dismissDialog(mContext);
				OrderListBean mOrderInfobean = JSON.parseObject(result,OrderListBean.class);
				// An empty page ends the refresh, hides both header and footer and leaves the current
				// change list as it is.
				if(mOrderInfobean.orderList.size() != 0){
					// A head pull replaces the change list, while footer and initial loads append
					// to it.
					if(mRerfshStatus == REFERSH_TYPE_HEAD){
						mListOrderChangeDatas.clear();
					}
					mLastAddTime = mOrderInfobean.orderList.get(mOrderInfobean.orderList.size()-1).addTime;
					for (MQueryOrderResult orderResult : mOrderInfobean.orderList) {
						OrderBaseInfoParam baseInfoParam = new OrderBaseInfoParam();
						// The voyage text is cut at its first "|" and split on "-":
						// "AAA-BBB|CCC-DDD" becomes "AAA-BBB", giving a takeoff city of "AAA" and
						// an arrival city of "BBB".
						if(!StringUtils.isEmpty(orderResult.VoyageDes)){
							if(orderResult.VoyageDes.contains("|")){
								orderResult.VoyageDes = orderResult.VoyageDes.substring(0,orderResult.VoyageDes.indexOf("|"));
							}
							String[] votage = orderResult.VoyageDes.split("-");
							baseInfoParam.takeofftCity = votage[0];
							baseInfoParam.arrCity = votage[1];
						}else{
							baseInfoParam.arrCity = null;
							baseInfoParam.takeofftCity = null;
						}
						baseInfoParam.takeoffTime = orderResult.takeOffTime;
						baseInfoParam.arrTime = orderResult.arrivedTime;
						baseInfoParam.passagerNames = orderResult.passengers;
						baseInfoParam.flightNum = orderResult.FlightNos;
						baseInfoParam.pnrCode = "";
						baseInfoParam.orderStatus = orderResult.orderstatus;
						baseInfoParam.OrderStatusDes = orderResult.orderstatusdes;
						baseInfoParam.outerOrderid = orderResult.outorderid;
						baseInfoParam.id = orderResult.orderid;
						baseInfoParam.createTime = orderResult.addTime;
						baseInfoParam.OrderstatusType = orderResult.orderStatusType;
						mListOrderChangeDatas.add(baseInfoParam);
					}
					// Wraps the whole accumulated change list, not just this page, in an
					// OrderListResult so setChangeAdapterListData can rebind it.
					OrderListResult orderListResult = new OrderListResult();
					orderListResult.listOrderBase=mListOrderChangeDatas;
					orderListResult.orderStatus = ORDER_TYPE_CHANGE;
					setChangeAdapterListData(orderListResult);
				}else{
					mOrderView.mDropDownListViewChange.RefreshComplete();
					mOrderView.mDropDownListViewChange.setHideFooter();
					mOrderView.mDropDownListViewChange.setHideHeader();
				}
			}
			
			// A failed change request ends the pull animation and shows the network error panel,
			// whose retry button calls this method again.
			@Override
			public void onError(com.lorberia.network.core.Error error) {
				NetworkRequest.dismissDialog(mContext);
				mOrderView.mDropDownListViewChange.RefreshComplete();
				showLayout(SHOW_LAYOUT_NET_ERROR);
			}
		});
	}
	
	/**
	 * Posts an "OrderDetail" request with the order number and phone number; the phone is empty
	 * for logged-in users. TabType is 0 on the PC-unpaid tab and 1 otherwise. On success the
	 * parsed detail's orderBase is replaced by the tapped row. Navigation happens only when
	 * contact, passengers and voyages are all present; otherwise the tap ends silently.
	 */
	private void getOrderDetailRequest(String tel,final OrderBaseInfoParam pInfoParam){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("OrderNo", pInfoParam.id);
			jsonObject.put("Tel", tel);
			if(mOrderType == ORDER_TYPE_PC_UNPAIED){
				jsonObject.put("TabType", 0);
			}else{
				jsonObject.put("TabType", 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			TotalUsaAgent.onException(mContext, e);
		}
		String jsonString = jsonObject.toString();
		LogUtils.e(TAG, "getOrderDetailRequest jsonString="+jsonString);
		StringRequest.start(mContext, jsonString, "OrderDetail", new ResponseCallback() {
			
			@Override
			public void onSuccess(String result) {
				StringRequest.closeLoadingDialog();
				LogUtils.e(TAG, "getOrderDetailRequest result="+result);
				try{
					OrderInfoData oResult = JSON.parseObject(result, OrderInfoData.class);
					oResult.orderBase = pInfoParam;
					if( oResult != null&&oResult.orderBase != null &&oResult.contact !=null &&oResult.listPassengers!=null &&oResult.listVoyage!=null){
						// From the insurance entry, the flight fields go into an
						// InsuranceFlightOrderBase for the insurance order screen, and this screen
						// finishes so back does not return to the list.
						if (mEntryType == FROM_INSURANCE) {
							InsuranceFlightOrderBase orderBase = new InsuranceFlightOrderBase();
							orderBase.arrCity = oResult.orderBase.arrCity;
							orderBase.contact = oResult.contact;
							orderBase.orderId = oResult.orderBase.id;
							orderBase.takeOffTime = oResult.orderBase.takeoffTime;
							orderBase.flightNo = oResult.orderBase.flightNum;
							orderBase.passenger = oResult.listPassengers;
							Intent intent = new Intent(FlightOrderListActivity.this, CreateInsuranceOrderActivity.class);
							intent.putExtra("EntrTye", mEntryType);
							intent.putExtra("flight", orderBase);
							startActivity(intent);
							finish();
						} else {
							Intent intent = new Intent(FlightOrderListActivity.this,OrderDetailActivity.class);
							intent.putExtra(ORDER_TAG, oResult);
							intent.putExtra("OrderType", mOrderType);
							startActivity(intent);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					TotalUsaAgent.onException(mContext, e);
				}
				
			}
			
			@Override
			public void onLoading(Dialog view) {
				StringRequest.showLoadingDialog(R.string.loading);
			}
			
			@Override
			public void onError(NAError error) {
				LogUtils.e(TAG, error.code+"");
				StringRequest.closeLoadingDialog();
				// Code 57 gets its own contact-error message; other codes are mapped through
				// ErrorMessages.
				if(error.code == 57){
					ToastUtil.showMessage(mContext, R.string.order_list_contacts_error);
				}else{
					String string = ErrorMessages.getErrorMessage(mContext, error.code);
					ToastUtil.showMessage(mContext, string);
				}
				
			}
		});
	}
	
	/**
	 * Joins the stored local order ids with commas, for example ids 11, 12 and 13 give "11,12,13".
	 * It returns null when nothing is stored, which makes requestLocalOrderStatusByNet stop early.
	 */
	private String getLocalOrdersString(){
		StringBuffer sb = new StringBuffer();
		ArrayList<OrderBaseInfoParam> listLocalOrders = ConfigUtils.getLocalOrderList(mContext);
		if(listLocalOrders != null && listLocalOrders.size() > 0){
			for(int i = 0;i<listLocalOrders.size();i++){
				OrderBaseInfoParam ob = listLocalOrders.get(i);
				sb.append(ob.id);
				if(i != listLocalOrders.size() - 1){
					sb.append(",");
				}
			}
			return sb.toString();
		}
		return null;
	}

	/**
	 * Sends the stored order ids to the server to refresh their states. It returns early when
	 * there are no ids or a state request is already running; the flag is set just before sending.
	 */
	private void requestLocalOrderStatusByNet(){
		String sData = getLocalOrdersString();
		if(StringUtils.isEmpty(sData)){
			LogUtils.e(TAG, "requestLocalOrderStatusByNet data=null");
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("OrderIds", sData);
			if(mIsRequedLcoal){
				return;
			}
			mIsRequedLcoal = true;
			sendOrderState(jsonObject.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
			TotalUsaAgent.onException(mContext, e1);
		}
		LogUtils.e(TAG, "OrderIds:"+sData);
		
	}
	
	/**
	 * Sends the "OrderStateUp" request. On a non-empty answer, each stored order takes the oState
	 * of the entry whose oId equals its id, and the stored list is rewritten and redrawn. Example:
	 * stored order "A" in status 1 answered with state 2 moves from the unpaid tab to the paid
	 * tab. Nothing is redrawn for an empty body or empty state list.
	 */
	private void sendOrderState(String string){
		
		StringRequest.start(mContext, string, "OrderStateUp", new ResponseCallback() {
			
			@Override
			public void onSuccess(String result) {
				mIsRequedLcoal = false;
				if(!StringUtils.isEmpty(result)){
					try{
						OrderStatesResult sResult = JSON.parseObject(result, OrderStatesResult.class);
						if(sResult != null && sResult.listOrderState != null && sResult.listOrderState.size() > 0){
							ArrayList<OrderStateInfo> listOrderStates = sResult.listOrderState;
							ArrayList<OrderBaseInfoParam> listOrderTmp = ConfigUtils.getLocalOrderList(mContext);
							for(OrderBaseInfoParam info:listOrderTmp){
								for(int i = 0;i<listOrderStates.size();i++){
									OrderStateInfo stateInfo = listOrderStates.get(i);
									if(info.id.equals(stateInfo.oId)){
										info.orderStatus = stateInfo.oState;
									}
								}
							}
							// The stored list is replaced by clearing and re-adding it, then
							// initLocalOrders re-splits it into the unpaid and paid tabs with the
							// new states.
							ConfigUtils.clearLocalOrderList(mContext);
							ConfigUtils.addLocalOrderList(mContext, listOrderTmp);
							initLocalOrders();
							mIsRequedLcoal = false;
						}
					}catch(Exception e){
						e.printStackTrace();
						mIsRequedLcoal = false;
						TotalUsaAgent.onException(mContext, e);
					}
					
				}
			}
			
			@Override
			public void onLoading(Dialog view) {
				
			}
			
			@Override
			public void onError(NAError error) {
				StringRequest.closeLoadingDialog();
				mIsRequedLcoal = false;
				LogUtils.e(TAG,"sendOrderState error " + error.code);
			}
		});
		
	}

	/**
	 * Maps the tapped row to an order of the current tab. The adapter index is position minus one,
	 * so row 1 is item 0. Any exception here, such as an index out of range, is printed and
	 * ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			LogUtils.e("OrderListActivity", "onItemClick start");
			LogUtils.e(TAG, "position="+position);
			OrderBaseInfoParam tmpInfoParam = null;
			
			if(mOrderType == ORDER_TYPE_NO_PAY){
				tmpInfoParam = mAdapterNoPay.getList().get(position-1);
			}else if(mOrderType == ORDER_TYPE_PAYED){
				tmpInfoParam = mAdapterPayed.getList().get(position -1);
			}
			else if(mOrderType == ORDER_TYPE_CHANGE){
				// Change-tab orders bypass the detail request: the reschedule detail is opened
				// through the SDK with the configured credentials, the order and outer order ids,
				// the status as text and the status type.
				OrderBaseInfoParam tmpInfoParam2;
				tmpInfoParam2 = mAdapterChange.getList().get(position -1);
				new SPUtils(mContext);
				String userName = ConfigUtils.getUserName(mContext);
				Na517SDK.awakeRescheduleOrderdetail(mContext, Na517App.mConfigInfo.FlightSDk, Na517App.mConfigInfo.Pid, Na517App.mConfigInfo.PidCode, userName, tmpInfoParam2.id,
						tmpInfoParam2.outerOrderid, tmpInfoParam2.orderStatus + "", tmpInfoParam2.OrderstatusType);
				return;
			}else{					
				tmpInfoParam = mAdapterPcUnpaied.getList().get(position -1);
			}
			
			if(tmpInfoParam == null){
				return;
			}
			
			final OrderBaseInfoParam pInfoParam = tmpInfoParam;

			//入口类型为1时，直接把选中的订单返回
			if (mEntryType == 1) {
				Bundle bundle = new Bundle();  
				bundle.putSerializable("flight", pInfoParam);  
				qSetResult(bundle);					
			
			} else {
				// Local orders are opened only after the user types a phone number in a dialog;
				// logged-in users go straight to the detail request with an empty phone.
				if (mIsShowLocalOrder) {
					final View editView = LayoutInflater.from(mContext).inflate(R.layout.order_list_verify, null);
					final EditText editTextTel = (EditText)editView.findViewById(R.id.order_list_edit_tips);
					DialogUtils.showEditDialog(mContext, getString(R.string.order_list_verify_tips), editView, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String telString = editTextTel.getText().toString();
							// A local order opens only after a phone number is entered. It must be
							// non-empty, pass isMobileNo and be at least 11 characters long.
							if(StringUtils.isEmpty(telString) || !PhoneUtils.isMobileNo(telString)||telString.length()<11){
								DialogUtils.showAlertTips(mContext, R.string.hint, R.string.book_add_contacts_tel_error);
								return;
							}
							
							getOrderDetailRequest(telString,pInfoParam);
						}
					});
				}else{
					getOrderDetailRequest("",pInfoParam);
				}

			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Shared by the unpaid, paid and PC-unpaid lists. Which parameters and backing list are used
	 * is decided by mOrderType in getRequestData, not by which list was pulled.
	 */
	class PullDownListener implements DropDownListView.OnPullDownListener{

		@Override
		public void onRefresh() {
			mRerfshStatus = REFERSH_TYPE_HEAD;
			sendRequest();
			LogUtils.e(TAG, "PullDownNoPayLisnten onRefresh End");
		}

		@Override
		public void onMore() {
			mRerfshStatus = REFERSH_TYPE_FOOT;
			sendRequest();
			
		}
		
	}

	/**
	 * Used only by the change list; it routes both gestures to sendChangeRequest with the matching
	 * refresh type.
	 */
	class PullDownListenerChange implements DropDownListView.OnPullDownListener{
		
		@Override
		public void onRefresh() {
			mRerfshStatus = REFERSH_TYPE_HEAD;
			sendChangeRequest();
		}
		
		@Override
		public void onMore() {
			mRerfshStatus = REFERSH_TYPE_FOOT;
			sendChangeRequest();
			
		}
		
	}

	/**
	 * Posts "OrderList" with the current tab's paging and passes the parsed result to
	 * setAdapterListData. On error, codes 3 and 7 also show the order_list_error_token message.
	 * Every error rolls back a footer page increment and shows the network error panel.
	 */
	private void sendRequest() {

		StringRequest.start(mContext, getRequestData(), "OrderList", new ResponseCallback() {

			@Override
			public void onSuccess(String result) {
				try {
					StringRequest.closeLoadingDialog();
					LogUtils.e(TAG, "onSuccess ");
					LogUtils.e(TAG, "result=" + result);
					OrderListResult orderListResult = JSON.parseObject(result, OrderListResult.class);
					LogUtils.e(TAG, "onSuccess orderListResult.pageIndex =" + orderListResult.pageIndex);
					LogUtils.e(TAG, "onSuccess orderListResult.pageSize =" + orderListResult.pageSize);
					LogUtils.e(TAG, "onSuccess orderListResult.totalCount =" + orderListResult.totalCount);
					LogUtils.e(TAG, "onSuccess 2");
					setAdapterListData(orderListResult);
				} catch (Exception e) {
					e.printStackTrace();
					TotalUsaAgent.onException(mContext, e);
				}
			}

			@Override
			public void onLoading(Dialog view) {
				
			}
	

			@Override
			public void onError(NAError error) {
				StringRequest.closeLoadingDialog();
				LogUtils.e(TAG, "msg=" + error.message);
				LogUtils.e(TAG, "code=" + error.code);
				try{
					if(error.code == 3 || error.code == 7){
						ToastUtil.showMessage(mContext, R.string.order_list_error_token);
					}
					LogUtils.e("ljz", "onError:"+Thread.currentThread().getName());
					rollbackFootPageIndex();
					showLayout(SHOW_LAYOUT_NET_ERROR);
				}catch(Exception e){
					e.printStackTrace();
					TotalUsaAgent.onException(mContext, e);
				}
			}
		});
	}

	/**
	 * Undoes the increment made by getRequestData for a failed footer load; head and initial loads
	 * are left alone because they always restart at 0. Example: at page 1, a footer request sends
	 * 2, fails, and the index returns to 1.
	 */
	private void rollbackFootPageIndex(){
		if(mRerfshStatus != REFERSH_TYPE_FOOT){
			return;
		}
		if(mOrderType == ORDER_TYPE_NO_PAY){
			mOrderParamNoPay.pageIndex --;
		}else if(mOrderType == ORDER_TYPE_PAYED){
			mOrderParamPayed.pageIndex --;
		}else{
			mOrderPcUnpayedParam.pageIndex --;
		}
	}

	/**
	 *  函数原型：addOrderListDataBySortNoDup
		功能描述：把新数据去重合并到对应列表并排序
		输入参数：orderType 订单类型，listOrderInfo 新订单列表
		输出参数：无
		返回值：无 
	 */
	private void addOrderListDataBySortNoDup(int orderType,List<OrderBaseInfoParam> listOrderInfo){
		ArrayList<OrderBaseInfoParam> listAll;
		if(orderType == ORDER_TYPE_NO_PAY){
			listAll = mListOrderNoPayDatas;
		}else if(orderType == ORDER_TYPE_PC_UNPAIED){
			listAll = mListOrderPcUnpaiedDatas;
		}else if(orderType == ORDER_TYPE_CHANGE){
			listAll = mListOrderChangeDatas;
		} else if(orderType == ORDER_TYPE_CHANGE) {
			listAll = mListOrderChangeDatas; 
		}
		else{
			listAll = mListOrderPayedDatas;
		}
		ArrayList<OrderBaseInfoParam> tmpListOrder = new ArrayList<OrderBaseInfoParam>();
		for(int i = 0;i < listOrderInfo.size();i++){
			OrderBaseInfoParam orderNew = listOrderInfo.get(i);
			boolean bIsAdd = true;
			for(int j = 0;j < listAll.size();j++){
				OrderBaseInfoParam orderOld = listAll.get(j);
				if(orderOld.id.equals(orderNew.id)){
					orderOld.orderStatus = orderNew.orderStatus;
					bIsAdd = false;
					break;
				}
			}
			if(bIsAdd){
				tmpListOrder.add(orderNew);
			}
		}
		listAll.addAll(tmpListOrder);
		//排序
		Collections.sort(listAll, new OrderBaseComparator());
	}
	/**
	 * 刷新列表数据
	 */
	private synchronized void setAdapterListData(OrderListResult orderListResult){
		// An empty result on a head or initial load clears the answer's tab, and shows no data when
		// that tab is on screen. On a footer load it only hides that tab's footer.
		if( orderListResult != null && orderListResult.listOrderBase != null){
			if(orderListResult.listOrderBase.size() == 0){
				if(mRerfshStatus != REFERSH_TYPE_FOOT){
					if(orderListResult.orderStatus == ORDER_TYPE_NO_PAY){
						mListOrderNoPayDatas.clear();
						mOrderView.mDropListViewNoPay.setShowHeader();
						mOrderView.mDropListViewNoPay.RefreshComplete();
					}else if(orderListResult.orderStatus == ORDER_TYPE_PAYED){
						mListOrderPayedDatas.clear();
						mOrderView.mDropListViewPayed.setShowHeader();
						mOrderView.mDropListViewPayed.RefreshComplete();
					}else {
						mListOrderPcUnpaiedDatas.clear();
						mOrderView.mDropListViewPcUnpaied.setShowHeader();
						mOrderView.mDropListViewPcUnpaied.RefreshComplete();
					}
					if(orderListResult.orderStatus == mOrderType){
						showLayout(SHOW_LAYOUT_NO_DATA);
					}
				}else{
					if(orderListResult.orderStatus == ORDER_TYPE_NO_PAY){
						mOrderView.mDropListViewNoPay.setHideFooter();
					}else if(orderListResult.orderStatus == ORDER_TYPE_PAYED){
						mOrderView.mDropListViewPayed.setHideFooter();
					}else{
						mOrderView.mDropListViewPcUnpaied.setHideFooter();
					}
				}
			}else{
				LogUtils.e(TAG, "setAdapterListData orderListResult size="+orderListResult.listOrderBase.size());
				// First visible positions are read before setAdapter resets the lists. They are
				// used only on footer loads, to scroll back one row past where the user was.
				int noPayFristIndex = mOrderView.mDropListViewNoPay.getListView().getFirstVisiblePosition() + 1; //当前ListView第一个可见的item的索引值加1
				int payedFritstIndex = mOrderView.mDropListViewPayed.getListView().getFirstVisiblePosition() + 1;
				int pcUnpaiedFritstIndex = mOrderView.mDropListViewPcUnpaied.getListView().getFirstVisiblePosition() + 1;
				
				// The target list, its footer and refresh are picked by the type in the response,
				// orderListResult.orderStatus, not by the tab now shown; the layout switches only when
				// that tab is on screen.
				if(mRerfshStatus != REFERSH_TYPE_FOOT){
					if(orderListResult.orderStatus == ORDER_TYPE_NO_PAY){
						mListOrderNoPayDatas.clear();
					}else if(orderListResult.orderStatus == ORDER_TYPE_PC_UNPAIED){
						mListOrderPcUnpaiedDatas.clear();
					}else if(orderListResult.orderStatus != ORDER_TYPE_CHANGE){
						mListOrderPayedDatas.clear();
					}
				}
				addOrderListDataBySortNoDup(orderListResult.orderStatus,orderListResult.listOrderBase);
				
				if(orderListResult.orderStatus == ORDER_TYPE_NO_PAY){
					mAdapterNoPay.setList(mListOrderNoPayDatas);
					mOrderView.mListViewNoPay.setAdapter(mAdapterNoPay);
					mOrderView.mDropListViewNoPay.RefreshComplete();
					int nSumIndex = orderListResult.totalCount;
					LogUtils.e(TAG, "orderListResult.pageIndex=" + orderListResult.pageIndex);
					LogUtils.e(TAG, "nSumIndex=" + nSumIndex);
					// The footer is hidden once the returned pageIndex reaches totalCount minus
					// one. Example: with totalCount 3 it hides at page 2, while pages 0 and 1 keep
					// it.
					if(orderListResult.pageIndex >= nSumIndex - 1){
						mOrderView.mDropListViewNoPay.setHideFooter();
					}
					// The panel is switched only when the answered tab is still the one shown, so
					// a late response for another tab updates its data without changing the
					// screen.
					if(orderListResult.orderStatus == mOrderType){
						showLayout(SHOW_LAYOUT_LIST_NO_PAY);
					}
					mAdapterNoPay.notifyDataSetInvalidated();
					mOrderView.mListViewNoPay.invalidate();
					if(mRerfshStatus == REFERSH_TYPE_FOOT){
						LogUtils.e(TAG, "setAdapterListData noPay noPayFristIndex=" + noPayFristIndex);
						mOrderView.mDropListViewNoPay.getListView().setSelection(noPayFristIndex);
					}
					
				}else if(orderListResult.orderStatus == ORDER_TYPE_PAYED){
					
					mAdapterPayed.setList(mListOrderPayedDatas);
					mOrderView.mListViewPayed.setAdapter(mAdapterPayed);
					mOrderView.mDropListViewPayed.RefreshComplete();
					int nSumIndex = orderListResult.totalCount;
					LogUtils.e(TAG, "orderListResult.pageIndex=" + orderListResult.pageIndex);
					LogUtils.e(TAG, "nSumIndex=" + nSumIndex);
					if(orderListResult.pageIndex >= nSumIndex - 1){
						mOrderView.mDropListViewPayed.setHideFooter();
					}
					if(orderListResult.orderStatus == mOrderType){
						showLayout(SHOW_LAYOUT_LIST_PAYED);
					}
					mAdapterPayed.notifyDataSetInvalidated();
					mOrderView.mListViewPayed.invalidate();
					if(mRerfshStatus == REFERSH_TYPE_FOOT){
						LogUtils.e(TAG, "setAdapterListData PayEd payedFritstIndex="+ payedFritstIndex);
						mOrderView.mDropListViewPayed.getListView().setSelection(payedFritstIndex);
					}
				}
				else if(orderListResult.orderStatus == ORDER_TYPE_PC_UNPAIED){
					
					mAdapterPcUnpaied.setList(mListOrderPcUnpaiedDatas);
					mOrderView.mListViewPcUnpaied.setAdapter(mAdapterPcUnpaied);
					mOrderView.mDropListViewPcUnpaied.RefreshComplete();
					int nSumIndex = orderListResult.totalCount;
					if(orderListResult.pageIndex >= nSumIndex - 1){
						mOrderView.mDropListViewPcUnpaied.setHideFooter();
					}
					if(orderListResult.orderStatus == mOrderType){
						showLayout(SHOW_LAYOUT_LIST_PC_UNPAIED);
					}
					mAdapterPcUnpaied.notifyDataSetInvalidated();
					mOrderView.mListViewPcUnpaied.invalidate();
					if(mRerfshStatus == REFERSH_TYPE_FOOT){
						LogUtils.e(TAG, "setAdapterListData PayEd payedFritstIndex="+ payedFritstIndex);
						mOrderView.mDropListViewPcUnpaied.getListView().setSelection(pcUnpaiedFritstIndex);
					}
				}
			}
		}else{
		
			LogUtils.e(TAG, "setAdapterListData orderListResult == null");
		}
	}
	

	
	/**
	 * Rebinds the change list after a non-empty page, but only while the change tab is current. It
	 * ends the pull animation, shows the change panel and, on footer loads, scrolls to one row
	 * past the previous first visible row.
	 */
	private void setChangeAdapterListData(OrderListResult orderListResult){
		if(orderListResult != null && orderListResult.listOrderBase != null){
			if(orderListResult.listOrderBase.size() == 0){
				if(mRerfshStatus != REFERSH_TYPE_FOOT){
					if(mOrderType == ORDER_TYPE_CHANGE){
						mListOrderChangeDatas.clear();
						mOrderView.mDropDownListViewChange.setShowHeader();
						mOrderView.mDropDownListViewChange.RefreshComplete();
						showLayout(SHOW_LAYOUT_NO_DATA);
					}else if(mOrderType == ORDER_TYPE_CHANGE){
						mOrderView.mDropDownListViewChange.setHideFooter();
					}
				}
			}else{
				int ChangeFirstIndex = mOrderView.mDropDownListViewChange.getListView().getFirstVisiblePosition() + 1;
				if(mOrderType == ORDER_TYPE_CHANGE){
					mAdapterChange.setList(mListOrderChangeDatas);
					mOrderView.mListViewChange.setAdapter(mAdapterChange);
					mOrderView.mDropDownListViewChange.RefreshComplete();
					showLayout(SHOW_LAYOUT_LIST_CHANGE);
					mAdapterChange.notifyDataSetInvalidated();
					mOrderView.mListViewChange.invalidate();
					if(mRerfshStatus == REFERSH_TYPE_FOOT){
						mOrderView.mDropDownListViewChange.getListView().setSelection(ChangeFirstIndex);
					}
				}
			}
		}else{
			LogUtils.e(TAG, "setChangeAdapterListData orderListResult == null");
		}
	}
	
	/**
	 * When not logged in, it opens the user centre with isBack 5. When logged in, the same button
	 * opens the order filter screen with the current tab, and its answer comes back through
	 * onActivityResult with REQUEST_CODE_SCREENING.
	 */
	@Override
	public void loginBtnClick(boolean isLogin) {
		if(!isLogin){
			Bundle bundle = new Bundle();
			bundle.putInt("isBack", 5);
			qStartActivity(UserCenterActivity.class, bundle);
		}else{	
			TotalUsaAgent.onClick(mContext, "435", null);
			Bundle bundle1 = new Bundle();
			bundle1.putInt("OrderType", mOrderType);
			qStartActivityForResult(FlightOrderQueryActivity.class,bundle1, REQUEST_CODE_SCREENING);
		}
	}

	/**
	 * Request code that marks results coming back from the order filter screen.
	 */
	private static final int REQUEST_CODE_SCREENING = 2;

	/**
	 * On an OK result from the filter screen, the tab becomes the returned "OrderType", defaulting
	 * to 1. Android calls this before onResume, which reloads the lists through initData for that
	 * tab.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			if(requestCode == REQUEST_CODE_SCREENING){
				mOrderType = data.getIntExtra("OrderType", 1);
			}
		}
	};
	
	/**
	 * Formats the device's local time as "yyyy-MM-dd HH:mm:ss"; it is the starting lastAddTime for
	 * change-tab paging on head and initial loads.
	 */
	public static String getCurrentTime(){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date());
	}
	
}
