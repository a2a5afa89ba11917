/*
 * Lists the user's collectable ticket orders with pull-to-refresh and load-more paging, lets them
 * filter, expand and select orders, and opens a collection screen for the selected total. Nothing
 * is fetched until a chain of callbacks finishes. initView calls getUserName, which requests
 * "SKGetAdminPayAccount" and passes the returned account to CaAccountBindUtil. That helper answers
 * through onBind or failResult, and only onBind(true) triggers the first page load. Both list
 * adapters share mListDatas, which getDataFromNet updates in place. The collect button sums the
 * selected items and forwards the incoming intent extras together with the computed total.
 */
package com.na517.shoukuan;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.cashier.util.CaAccountBindUtil;
import com.na517.cashier.util.CaAccountlBindInterface;
import com.na517.flight.BaseActivity;
import com.na517.flight.FlightSearchActivity;
import com.na517.model.ShouKuanItem;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.pay.activity.NaAccountBalanceActivity;
import com.na517.pay.activity.NaAccountSecurityActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.ShouKuanAdapter;
import com.na517.util.adapter.ShouKuanListAdapter1;
import com.na517.view.DropDownListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收款列表
 */
public class ShouKuanListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextWatcher, DropDownListView.OnPullDownListener ,CaAccountlBindInterface{

    /**
     * Request types passed to getDataFromNet. They decide whether the loading dialog is shown,
     * which page is requested, whether results append or replace, and how errors are displayed.
     */
    private static final int DATA_INIT = 1;
    private static final int DATA_HEADER = 4;
    private static final int DATA_FOOTER = 8;

    private static final int PAGE_SIZE = 10;
    /**
     * Next page to request. It goes up by one after every successful response and is reset on
     * refresh. Example: the initial load asks for page 0 and leaves 1, onMore asks for page 1 and
     * leaves 2, and a refresh asks for page 0 and leaves 1.
     */
    int mPageIndex = 0;

    DropDownListView mDropDownListView;
    private EditText mEditText;
    private ListView mListView;
    TextView mEmptyText;
    TextView mTvTip1;
    Button mBtnShouKuan;

    ShouKuanAdapter mAdapter;
    private ShouKuanListAdapter1 mAdapter1;
    /**
     * Single backing list for both adapters. It is mutated in place rather than reassigned, so
     * notifying an adapter is enough to show changes.
     */
    ArrayList<ShouKuanItem> mListDatas = new ArrayList<ShouKuanItem>();

    LinearLayout mErrorLayout;
    String mUserName;
    /**
     * Incoming intent extras. They are reused and extended with money and FlightOrderId when the
     * detail screen is opened, so the original extras travel along with them.
     */
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_shou_kuan_list);
        if (getIntent().getExtras()!=null ){
            mBundle = getIntent().getExtras();
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title bar is configured on every resume. Its right-hand button opens the balance
        // screen after logging a tracking click.
        mTitleBar.setTitle("收款详情");
        mTitleBar.setImageOHVisible(false);
        mTitleBar.setLoginVisible(true);
        mTitleBar.setLoginBtnValue("查看余额");
        mTitleBar.setLoginBtnListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	 TotalUsaAgent.onClick(mContext, "458", null);
                 qStartActivity(NaAccountBalanceActivity.class);
            }
        } );

    }

    private void initView() {
        mEmptyText = (TextView) findViewById(R.id.tv_empty);
        mEditText = (EditText) findViewById(R.id.edit_text);
        // Each keystroke goes to onTextChanged, which switches between the plain adapter and a
        // filtering adapter.
        mEditText.addTextChangedListener(this);

        mTvTip1=(TextView) findViewById(R.id.tv_shoukuan_tip);
        mBtnShouKuan=(Button)findViewById(R.id.hotel_btn_search);
        mBtnShouKuan.setOnClickListener(this);

        mEmptyText = (TextView) findViewById(R.id.tv_empty);


        mErrorLayout = (LinearLayout) findViewById(R.id.network_failed);
        Button btn = (Button) findViewById(R.id.net_error_btn_retry);
        btn.setOnClickListener(this);

        mDropDownListView = (DropDownListView) findViewById(R.id.list_view);
        // Pull-down calls onRefresh and load-more calls onMore on this activity.
        mDropDownListView.setOnPullDownListener(this);

        mListView = mDropDownListView.getListView();
        mListView.setSelector(R.drawable.base_list_selector);
        mListView.setDivider(getResources().getDrawable(R.color.white));
        mListView.setDividerHeight(20);
        mListView.setOnItemClickListener(this);

        mAdapter = new ShouKuanAdapter(mContext);
        mAdapter.setList(mListDatas);
        mListView.setAdapter(mAdapter);

        // Starts the account lookup. The order list is requested later, from onBind(true), not
        // from here.
        getUserName();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_search:
                if (StringUtils.isEmpty(mEditText.getText().toString())) {
                    ToastUtil.showMessage(mContext, "请输入查询关键字");
                }else {
                    ToastUtil.showMessage(mContext, "请-----");
                }
                break;
            // Retry restores the list view and repeats the initial load, so the loading dialog
            // appears again.
            case R.id.net_error_btn_retry:
                mDropDownListView.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.GONE);
                getDataFromNet(DATA_INIT);
                break;
            case R.id.hotel_btn_search:
            	
            	  TotalUsaAgent.onClick(mContext, "459", null);
                // The tracking click is logged before the empty check, so it is recorded even when
                // nothing is loaded.
                if (mListDatas == null || mListDatas.size() <= 0) {
                    return;
                }

                // Sums payMoney over selected items and joins their non-empty flightOrderIds with
                // "|". Example: selected items worth 100 ("X1") and 50.5 ("X2") plus one
                // unselected item give money 150.5 and orderId "X1|X2|".
                double money = 0;
                String orderId = "";
                int size = mListDatas.size();
                for (int i = 0; i < size; i++) {
                    ShouKuanItem item = mListDatas.get(i);
                    if (!item.selected)
                        continue;

                    money += item.payMoney;
                    if (!StringUtils.isEmpty(item.flightOrderId)) {
                        orderId += mListDatas.get(i).flightOrderId + "|";
                    }
                }
                // Only a positive total proceeds. A selection whose payMoney values sum to 0 or
                // less gets the toast instead.
                if (money > 0) {
                	if(mBundle==null){
                		 mBundle = new Bundle();
                    }
                   
                	// Drops the trailing separator, so "X1|X2|" becomes "X1|X2". An empty orderId
                	// is left unchanged.
                	if(!StringUtils.isEmpty(orderId)&&orderId.length()>=1){
                		 orderId =  orderId.substring(0, orderId.length()-1);
                	}
                	
                	LogUtils.d("TL", "机票订单号："+orderId);
                	
                    mBundle.putDouble("money", money);
                    mBundle.putString("FlightOrderId", orderId);

                    qStartActivity(ShouKuanDetailActivity.class, mBundle);
                } else {
                    ToastUtil.showMessage(mContext, "请选择需要收款的订单");
                }

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text restores the unfiltered adapter. Otherwise every keystroke builds a new
        // filtering adapter over the same list and applies the text as its filter.
        if (TextUtils.isEmpty(s)) {
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter1 = new ShouKuanListAdapter1(mContext, mListDatas);
            mListView.setAdapter(mAdapter1);
            mListView.setTextFilterEnabled(true);
            mAdapter1.getFilter().filter(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The item comes from whichever adapter is attached. Expansion is a flag on the shared
        // item, so it survives switching adapters.
        ShouKuanItem item = (ShouKuanItem) arg0.getItemAtPosition(arg2);
        item.expand = !item.expand;

        // Picks the adapter to notify with the same empty-text test that onTextChanged uses to
        // attach it.
        if (mEditText.getText().length() > 0) {
            mAdapter1.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Requests page 0, and a successful response replaces the whole list.
        getDataFromNet(DATA_HEADER);
    }

    @Override
    public void onMore() {
        // Requests page mPageIndex. A successful response appends to the list.
        getDataFromNet(DATA_FOOTER);
    }

    private void getDataFromNet(final int type) {
        LogUtils.e("HY", "type: " + type);
        try {
            JSONObject param = new JSONObject();
            param.put("UserName", ConfigUtils.getUserName(mContext));
            // Refresh always asks for page 0. The initial load and load-more use the current
            // mPageIndex.
            param.put("PageIndex", type == DATA_HEADER ? 0 : mPageIndex);
            param.put("PageSize", PAGE_SIZE);
            StringRequest.start(mContext, param.toString(),
                    "SKTicketReceiptOrderList", new ResponseCallback() {
                        @Override
                        public void onSuccess(String result) {

                            try {
                            	ConfigUtils.setIsShowShouKuanList(mContext, false);
                                JSONObject obj = new JSONObject(result);
                                // The index is reset before the increment, so a refresh leaves it
                                // at 1, ready for the next onMore.
                                if (type == DATA_HEADER) {
                                    mPageIndex = 0;
                                }
                                mPageIndex++;

                                mDropDownListView.setVisibility(View.VISIBLE);
                                // Ends the pull animation as soon as the response arrives, before
                                // the list is updated.
                                mDropDownListView.RefreshComplete();

                                List<ShouKuanItem> orders = JSON.parseArray(
                                        obj.optString("OrderList"),
                                        ShouKuanItem.class);
                                // Load-more appends. An empty or null page hides the footer to
                                // stop further paging. The initial load and refresh replace the
                                // whole list.
                                if (type == DATA_FOOTER) {
                                    if (orders != null && orders.size() != 0) {
                                        mListDatas.addAll(orders);
                                    } else {
                                        mDropDownListView.setHideFooter();
                                    }
                                } else {
                                    mListDatas.clear();
                                    if (orders != null) {
                                        mListDatas.addAll(orders);
                                    }
                                }
                                // An empty list after any response switches to the empty state. It
                                // also rebinds the bottom button to open flight search, replacing
                                // the collect handler set in initView.
                                if(mListDatas != null &&mListDatas.size() == 0){
                                	// 显示没有收款订单，点我马上预订
                                	mDropDownListView.setVisibility(View.GONE);
                                	mErrorLayout.setVisibility(View.GONE);
                                	mTvTip1.setVisibility(View.GONE);
                                	
                                	mEmptyText.setVisibility(View.VISIBLE);
                                	mBtnShouKuan.setText("马上预订");
                                	mBtnShouKuan.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											TotalUsaAgent.onClick(mContext, "514", null);
											qStartActivity(FlightSearchActivity.class);
										}
									});
                                }
                                // The first order is marked selected after every successful
                                // response, including appends, so the collect button has a default
                                // selection.
                                if(mListDatas != null && mListDatas.size() != 0){
                                    mListDatas.get(0).selected = true;
                                }
                                mAdapter.notifyDataSetChanged();
                                StringRequest.closeLoadingDialog();
                            } catch (Exception e) {
                                StringRequest.closeLoadingDialog();
                                e.printStackTrace();
                                setError(type);
                            }
                        }

                        @Override
                        public void onLoading(Dialog view) {
                            // Only the initial load shows the blocking dialog, because pull
                            // gestures have their own indicator.
                            if (type == DATA_INIT) {

                              	StringRequest.showLoadingDialog(R.string.loading_data);
                            }
                        }

                        @Override
                        public void onError(NAError error) {
                            StringRequest.closeLoadingDialog();
                            setError(type);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            setError(type);
        }
    }

    /**
     * A failed initial load replaces the list with the retry layout. A failed refresh or load-more
     * only stops the pull animation and keeps the current list.
     */
    void setError(int type) {
        if (type == DATA_INIT) {
            mEmptyText.setVisibility(View.GONE);
            mDropDownListView.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
        } else {
            mDropDownListView.RefreshComplete();
        }
    }

	/**
	 * Fetches the admin pay account for the logged-in user and stores it as the root user name. It
	 * then asks CaAccountBindUtil for binding info, which reports back to this activity through
	 * onBind or failResult.
	 */
	private void getUserName() {
	     JSONObject paramObj = null;
	     
        try {
			paramObj = new JSONObject();
			paramObj.put("UserName", ConfigUtils.getUserName(mContext));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
        	
        StringRequest.start(mContext, paramObj.toString(), "SKGetAdminPayAccount", new ResponseCallback()
        {
			@Override
			public void onSuccess(String result) {

		   try 
		   {
             JSONObject object = new JSONObject(result);
             // optString yields an empty string when PayAccount is absent, so getBindInfo then
             // receives "".
             mUserName = object.optString("PayAccount");
             ConfigUtils.setRootUserName(mContext, mUserName);
             
                  CaAccountBindUtil caAccountBindUtil = new CaAccountBindUtil(mContext,ShouKuanListActivity.this);
             caAccountBindUtil.getBindInfo(mUserName);
         } 
		   catch (JSONException e) 
         {
             e.printStackTrace();
             StringRequest.closeLoadingDialog();
             ToastUtil.showMessage(mContext, "获取信息错误，请稍后再试");
             // On failure both the header and footer are hidden, which disables paging since no
             // list was loaded.
             mDropDownListView.setHideFooter();
             mDropDownListView.setHideHeader();
           }
           }

          @Override
          public void onLoading(Dialog view) {
        	  // This dialog stays open through the bind check. It is closed in onBind(false) or
        	  // failResult, or by the order-list request that onBind(true) starts.
        	  StringRequest.showLoadingDialog(R.string.na_dialog_str);
          }

          @Override
          public void onError(NAError error) {
        	  StringRequest.closeLoadingDialog();
        	  ToastUtil.showMessage(mContext, "获取信息错误，请稍后再试");
	          mDropDownListView.setHideFooter();
	          mDropDownListView.setHideHeader();
          }
		});
		
	}
	
    @Override
    public void onBind(boolean isBind) {
    	// Bound accounts go on to load the order list. When unbound, a pay account equal to the
    	// logged-in user opens the security screen with is_exist "F" and closes this one; any
    	// other account gets a no-permission toast and paging is disabled.
    	if(isBind){
        	getDataFromNet(DATA_INIT);
        }else{
        	StringRequest.closeLoadingDialog();
        	if(mUserName.equals(ConfigUtils.getUserName(mContext))){
        		Bundle bundle = new Bundle();
        		bundle.putString("is_exist", "F");
        		qStartActivity(NaAccountSecurityActivity.class,bundle);
        		finish();
        	}
        	else{
        		ToastUtil.showMessage(mContext, "此账号暂无权限收款");
        		mDropDownListView.setHideFooter();
        		mDropDownListView.setHideHeader();
        	}
        }
    }
    
    /**
     * Fails the same way as a failed account lookup: closes the dialog, shows a toast and disables
     * pull paging.
     */
    @Override
    public void failResult(String errorString) {
    	StringRequest.closeLoadingDialog();
		ToastUtil.showMessage(mContext, "获取信息错误，请稍后再试");
        mDropDownListView.setHideFooter();
        mDropDownListView.setHideHeader();
    }

	
}
