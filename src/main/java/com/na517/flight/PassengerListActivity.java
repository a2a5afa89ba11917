/*
 * Shows the user's frequent travellers as an alphabetical pinned-header list with a letter index
 * and a text filter, and lets the user either pick travellers for an order or add and edit them.
 * Passengers load either on a local PassengerLoadThread or as a paged "Passengers" server request.
 * groupPassengersByLetter rebuilds, in place, the section letters, per-letter lists and offsets
 * that initViews handed to PassengerListAdapter, then posts message 1 to uiHandler. Add and edit
 * forms return through onActivityResult, which sends the passenger to the server through
 * addOrUpdatePassenger. The submit button either confirms the selection and forwards it to the
 * choice screen, or opens the add form.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.na517.api.ApiClient;
import com.na517.model.Passenger;
import com.na517.railway.RailwayChoicePassengersActivity;
import com.na517.uas.AnalyticsTracker;
import com.na517.util.DebugLog;
import com.na517.util.DialogUtil;
import com.na517.util.PassengerPinyinComparator;
import com.na517.util.PassengersService;
import com.na517.util.StringUtil;
import com.na517.util.TimeUtil;
import com.na517.util.UserInfoUtil;
import com.na517.util.adapter.PassengerListAdapter;
import com.na517.util.adapter.PassengerSearchAdapter;
import com.na517.util.constant.LetterIndexList;
import com.na517.util.helper.DataHelper;
import com.na517.view.BladeView;
import com.na517.view.PassengerSelectListener;
import com.na517.view.PinnedHeaderListView;
import com.na517.view.ProgressLoadingDialog;
import com.na517.view.SyncProgressDialog;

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
 * 常旅列表
 */
public class PassengerListActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * 主列表
     */
    PinnedHeaderListView travellersListView;

    /**
     * Side letter index; initViews starts it hidden and sends its taps to
     * LetterIndexItemClickListener.
     */
    BladeView letterIndexView;

    /**
     * 常旅总人数
     */
    TextView totalSizeText;

    /**
     * 没有数据的谈出提示
     */
    TextView noDataTipText;

    /**
     * 搜索Adapter
     */
    PassengerSearchAdapter searchAdapter;

    /**
     * 主列表Adapter
     */
    PassengerListAdapter travellersAdapter;

    /**
     * 搜索输入框
     */
    EditText searchEditText;
    /**
     * 清除输入框中的内容按钮
     */
    private ImageButton clearTextButton;

    /**
     * 主列表布局
     */
    View travellersContentView;

    /**
     * 搜索列表布局
     */
    View searchContentView;

    /**
     * 搜索结果列表
     */
    ListView searchListView;

    ImageView addContactIcon;

    /**
     * 底部导航文本
     */
    TextView submitTipText;

    LinearLayout submitButtonLayout;

    /**
     * Set to true by onRefresh together with the refreshing flag stored in UserInfoUtil.
     */
    boolean refreshing = false;

    /**
     * These four structures are passed to the PassengerListAdapter constructor, so
     * groupPassengersByLetter clears and refills them rather than assigning new objects.
     * sectionOffsets runs parallel to sectionLetters, and letterPositions holds the same offsets
     * keyed by letter.
     */
    private List<String> sectionLetters = new ArrayList<String>();
    private Map<String, List<Passenger>> passengersByLetter = new HashMap<String, List<Passenger>>();
    private List<Integer> sectionOffsets = new ArrayList<Integer>();
    Map<String, Integer> letterPositions = new HashMap<String, Integer>();

    /**
     * Filled from the "passengerLists" intent extra and therefore null when the extra is absent;
     * every use checks for null.
     */
    private ArrayList<Passenger> passengerLists = new ArrayList<Passenger>();
    /**
     * 重试加载常用联系人布局
     */
    LinearLayout networkFailedLayout;
    private Button retryButton;
    private TextView networkErrorTip;

    /**
     * onActivityResult compares the returned passenger with this one and skips saving when they
     * match.
     */
    Passenger currentPassenger;

    int pendingSelectCount;

    /**
     * 选择常旅客通知接口
     */
    PassengerSelectListener passengerSelectListener;

    /**
     * 操作类型
     */
    int actionType;

    private PassengerUpdateReceiver passengerUpdateReceiver;

    DataHelper passengerSyncTask;

    /**
     * In sync mode 0, each load replaces this with a new ProgressLoadingDialog. Otherwise a
     * SyncProgressDialog is created only when none exists, so an existing dialog of either kind is
     * reused.
     */
    Dialog progressDialog;

    /**
     * Built by the confirm branch of onClick and sent on as the passengerLists extra.
     */
    private ArrayList<Passenger> resultPassengers = new ArrayList<Passenger>();

    /**
     * 常旅信息
     */
    ArrayList<Passenger> travellers = new ArrayList<Passenger>();

    private void showDeleteConfirm(final Passenger p, final int position) {
        // The message formats the passenger's name into the delete_passenger string; the confirm
        // listener receives the passenger and its list position.
        DialogUtil.showConfirmDialog(context, getResources().getString(R.string.hint),
                String.format(getResources().getString(R.string.delete_passenger), p.name),
                getResources().getString(R.string.dialog_ok),
                getResources().getString(R.string.dialog_cancel),
                new DeleteConfirmListener(this, p, position),
                new DeleteCancelListener(this));
    }

    /**
     * Sends one passenger as a one-element FrequentTravellerList with the current time and user
     * name. The passenger is serialised with fastjson and reparsed into org.json so that it nests
     * as an object, not a string. The index, which is the request code from onActivityResult, and
     * the passenger go to AddOrUpdatePassengerHandler.
     */
    final void addOrUpdatePassenger(final Passenger passenger, final int index) {
        try {
            JSONObject obj = new JSONObject();
            JSONArray arr = new JSONArray();
            obj.put("FrequentTravellerList", arr);
            obj.put("LastModifyTime", TimeUtil.getCurrentTime());
            obj.put("UserName", UserInfoUtil.getUserName(context));
            arr.put(new JSONObject(JSON.toJSONString(passenger)));

            ApiClient.request(context, obj.toString(), "AddOrUpdatePassengers",
                    new AddOrUpdatePassengerHandler(this, index, passenger));
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the body fails, the error is logged and reported and no request is sent.
            AnalyticsTracker.reportError(context, e);
        }
    }

    boolean showGuide = false;
    boolean guideDismissed = false;

    /**
     * 为6时弹出常旅列表长按删除引导
     */
    public int loginType = 0;

    /**
     * Built on the main thread during construction, so messages such as the 1 sent by
     * groupPassengersByLetter are handled there by PassengerListHandlerCallback.
     */
    Handler uiHandler = new Handler(new PassengerListHandlerCallback(this));

    private void initViews() {
        passengerUpdateReceiver = new PassengerUpdateReceiver(this);
        // This registration is paired with the unregisterReceiver call in onDestroy; both must
        // stay.
        registerReceiver(passengerUpdateReceiver, new IntentFilter(
                "UPDATE_PASSENGER"));
        passengerLists = (ArrayList<Passenger>) getIntent().getSerializableExtra("passengerLists");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            actionType = extras.getInt("actionType");
            // The key "loinInt" feeds loginType, whose value 6 enables the long-press delete
            // guide.
            loginType = extras.getInt("loinInt");
        }

        retryButton = (Button) findViewById(R.id.net_error_btn_retry);
        networkFailedLayout = (LinearLayout) findViewById(R.id.network_failed);
        networkErrorTip = (TextView) findViewById(R.id.error_net_tip);
        networkErrorTip.setText("获取数据失败，请重试！");
        retryButton.setOnClickListener(this);

        letterIndexView = (BladeView) findViewById(R.id.travellers_bladeview);
        letterIndexView.setVisibility(View.GONE);
        letterIndexView.setTypeList(LetterIndexList.letters);
        noDataTipText = (TextView) findViewById(R.id.no_data_tip_tv);
        totalSizeText = (TextView) findViewById(R.id.total_size_tv);

        travellersContentView = findViewById(R.id.travellers_content_container);
        searchContentView = findViewById(R.id.search_content_container);
        searchEditText = (EditText) findViewById(R.id.search_edit);
        searchEditText.setHint("输入姓名或拼音首字母进行筛选");
        searchEditText.addTextChangedListener(this);

        clearTextButton = (ImageButton) findViewById(R.id.ib_clear_text);
        clearTextButton.setOnClickListener(this);

        travellersListView = (PinnedHeaderListView) findViewById(R.id.travellers_list);
        // The adapter receives the travellers list plus the section structures that
        // groupPassengersByLetter fills.
        travellersAdapter = new PassengerListAdapter(context, actionType, passengersByLetter, sectionLetters, sectionOffsets);
        travellersAdapter.setList(travellers);
        travellersListView.setAdapter(travellersAdapter);
        travellersListView.setOnScrollListener(travellersAdapter);
        travellersListView.setPinnedHeaderView(LayoutInflater.from(
                context).inflate(R.layout.search_traveller_list_group_item, travellersListView, false));
        searchListView = (ListView) findViewById(R.id.search_list);
        searchListView.setItemsCanFocus(false);
        searchListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        addContactIcon = (ImageView) findViewById(R.id.ic_add_contant);

        submitTipText = (TextView) findViewById(R.id.submit_btn_tip);
        submitButtonLayout = (LinearLayout) findViewById(R.id.submit_btn);
        submitButtonLayout.setVisibility(View.GONE);
        submitButtonLayout.setOnClickListener(this);

        letterIndexView.setOnItemClickListener(new LetterIndexItemClickListener(this));

        // actionType 4 is the manage mode: both lists accept long presses and the bottom button
        // adds a traveller. Any other type is selection mode, with multiple choice on the main
        // list.
        if (actionType == 4) {
            setPageTitle(R.string.frequent_travellers);

            submitTipText.setText(R.string.usercenter_traveller_add);
            travellersListView.setOnItemLongClickListener(new TravellerItemLongClickListener(this));
            searchListView.setOnItemLongClickListener(new SearchItemLongClickListener(this));
        } else {
            setPageTitle(R.string.addfrequnttravler);
            travellersListView.setItemsCanFocus(false);
            travellersListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        travellersListView.setOnItemClickListener(new TravellerItemClickListener(this));
        searchListView.setOnItemClickListener(new SearchItemClickListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to handleTouchEvent first, then is dispatched normally; only the normal
        // dispatch decides the return value.
        handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void initRefreshButton() {
        setRightButtonImage(R.drawable.btn_refresh_passengers_selector);
        loadPassengers();
    }

    /**
     * 获取常旅信息
     */
    final void loadPassengers() {
        // Sync mode 0 loads on a local PassengerLoadThread. Any other mode fetches one page of up
        // to 250 passengers from the server, starting from the stored last-modified time and page
        // number.
        if (UserInfoUtil.getPassengerSyncMode(context) == 0) {
            progressDialog = new ProgressLoadingDialog(context,
                    R.style.ProgressDialog, context.getResources().getString(
                            R.string.loading_passenger_data));
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            progressDialog.setOnKeyListener(new ProgressKeyListener(this));
            progressDialog.setOnCancelListener(new ProgressCancelListener(this));

            Thread loadPassengerThread = new PassengerLoadThread(this);
            loadPassengerThread.start();
            setLoading(true);
        } else {
            DebugLog.info("LOGTIME", "第一次同步组装参数时间： " + System.currentTimeMillis());
            if (progressDialog == null) {
                progressDialog = new SyncProgressDialog(context, R.style.ProgressDialog);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            progressDialog.setOnKeyListener(new ProgressKeyListener(this));
            progressDialog.setOnCancelListener(new ProgressCancelListener(this));

            // The failure layout is hidden before the request so a retry does not leave an earlier
            // error showing.
            networkFailedLayout.setVisibility(View.GONE);
            JSONObject obj = new JSONObject();
            try {
                obj.put("LastModiTime", UserInfoUtil.getPassengerLastModiTime(context));
                obj.put("CurrentPage", UserInfoUtil.getPassengerCurrentPage(context));
                obj.put("PageSize", 250);
                obj.put("UserName", UserInfoUtil.getUserName(context));
                ApiClient.request(context, obj.toString(), "Passengers",
                        new PassengersResponseHandler(this));
            } catch (JSONException e) {
                e.printStackTrace();
                AnalyticsTracker.reportError(context, e);
            }
        }
    }

    /**
     * 排序常旅信息
     */
    final void sortPassengersInBackground() {
        new PassengerSortThread(this).start();
    }

    /**
     * 分组常旅信息
     */
    final synchronized void groupPassengersByLetter() {

        // Clearing in place keeps the references held by the adapter valid.
        sectionLetters.clear();
        passengersByLetter.clear();
        sectionOffsets.clear();
        letterPositions.clear();

        if(null!=passengerLists && passengerLists.size() >0) {
            // Passed-in passengers are removed and then re-added, so each appears exactly once by
            // equals. For example, travellers [A, B, C] with passed-in [B] become [B, A, C]; the
            // sort that follows decides the final order.
            travellers.removeAll(passengerLists);
            travellers.addAll(0, passengerLists);
        }

        Collections.sort(travellers, new PassengerPinyinComparator());

        int n = travellers.size();
        String letter;
        for (int i = 0; i < n; i++){
            Passenger p = travellers.get(i);
            // A null entry ends grouping early: sections built so far remain, offsets are not
            // computed, and no message reaches uiHandler.
            if(null == p) {
                return;
            }
            // The section key is the first pinyin character upper-cased, so "zhangsan" gives "Z"
            // and empty pinyin gives "#". Any other first character, such as a digit, fails the
            // pattern below and leaves that passenger out of every section, though it stays in
            // travellers.
            if(StringUtil.isEmpty(p.qpy)) {
                letter = "#";
            } else {
                letter = p.qpy.substring(0, 1).toUpperCase(Locale.getDefault());
            }
            if (!letter.matches("^[a-zA-Z#].*$")){
                continue;
            }
            if (sectionLetters.contains(letter)){
                passengersByLetter.get(letter).add(p);
            }
            else {
                sectionLetters.add(letter);
                List<Passenger> tmp = new ArrayList<Passenger>();
                tmp.add(p);
                passengersByLetter.put(letter, tmp);
            }
        }

        // A plain string sort places "#" before "A".
        Collections.sort(sectionLetters);

        // Offsets are running counts of the earlier sections. For example, A with 3, B with 2 and
        // D with 1 passenger give offsets 0, 3 and 5.
        for (int i = 0, offset = 0; i < sectionLetters.size(); i++){
            letterPositions.put(sectionLetters.get(i), offset);
            sectionOffsets.add(offset);
            offset += passengersByLetter.get(sectionLetters.get(i)).size();
        }

        // Posted only after the sections and offsets are complete.
        uiHandler.sendEmptyMessage(1);
    }

    /**
     * 设置选择乘机人通知事件
     */
    public void setPassengerSelectListener(
            PassengerSelectListener passengerSelectListener) {
        this.passengerSelectListener = passengerSelectListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A fresh search adapter over the full travellers list is built on every text change, so
        // each filter starts from the whole list.
        searchAdapter = new PassengerSearchAdapter(
                context, totalSizeText, actionType, travellers);
        searchListView.setAdapter(searchAdapter);
        searchListView.setTextFilterEnabled(true);
        // Empty text restores the main list and its count, for example "共12条" for twelve
        // travellers.
        if (TextUtils.isEmpty(s)) {
            travellersContentView.setVisibility(View.VISIBLE);
            searchContentView.setVisibility(View.INVISIBLE);
            clearTextButton.setVisibility(View.GONE);
            totalSizeText.setVisibility(View.VISIBLE);
            totalSizeText.setText("共" + travellers.size() + "条");
        } else {
            clearTextButton.setVisibility(View.VISIBLE);
            travellersContentView.setVisibility(View.INVISIBLE);
            searchContentView.setVisibility(View.VISIBLE);
            searchAdapter.getFilter().filter(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onRefresh() {
        // Refreshing is marked both in the field and in the stored flag before PassengersService
        // starts.
        refreshing = true;
        UserInfoUtil.setPassengerRefreshing(context, true);
        startRightButtonAnimation(R.anim.rotate_passengers_refresh);
        startService(new Intent(context, PassengersService.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** 处理引导返回 */
        if (resultCode == RESULT_OK && requestCode == 112) {
            if (showGuide) {
                if (!travellers.isEmpty() && loginType == 6) {
                    showGuideImage(
                            R.drawable.guide_passenger_longpress_delete,
                            109, 890,
                            554, 680,
                            890, 554,
                            642);
                }
            }
            guideDismissed = true;
            return;
        }

        // Any other result without data, such as a cancelled form, is ignored.
        if (data == null) {
            return;
        }
        final Passenger passenger = (Passenger) data.getSerializableExtra("passengers");
        // 表单未改动不用重新保存
        if (com.na517.util.BirthdayUtils.isSamePassenger(passenger, currentPassenger)) {
            return;
        }
        // Request codes 1 and 2 set dataType 3, and codes 3 and 4, which come from the add button
        // in onClick, set dataType 2. Any other code keeps the dataType that came back.
        if (requestCode == 1) {
            passenger.dataType = 3;
        } else if (requestCode == 2) {
            passenger.dataType = 3;
        } else if (requestCode == 3) {
            passenger.dataType = 2;
        } else if (requestCode == 4) {
            passenger.dataType = 2;
        }
        addOrUpdatePassenger(passenger, requestCode);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.submit_btn:
                Intent intent = new Intent();
                // The same button confirms a selection when its text is "确认选择"; any other text
                // makes it an add button.
                if (submitTipText.getText().toString().equalsIgnoreCase("确认选择")) {

                    // 添加已选择常旅
                    if (null != searchAdapter && null != searchAdapter.getList()) {
                        // searchAdapter exists only after onTextChanged has run, so search results
                        // are copied only once the user has typed.
                        ArrayList<Passenger> all = com.na517.util.BirthdayUtils.copyPassengerList(searchAdapter.getList());
                        resultPassengers.addAll(all);
                    }
                    if (null != travellers) {
                        ArrayList<Passenger> accountPs = com.na517.util.BirthdayUtils.copyPassengerList(travellers);
                        // 去除重复的
                        if (null != passengerLists) {
                            // Removing the passed-in passengers from the copy before adding both
                            // lists prevents duplicates. Search results already in the result are
                            // not added again from either list.
                            accountPs.removeAll(passengerLists);
                        }
                        // The passed-in passengers are removed and then re-added, so they appear
                        // once, after the search results.
                        if (null != passengerLists) {
                            resultPassengers.removeAll(passengerLists);
                            resultPassengers.addAll(passengerLists);
                        }
                        // Worked case: search [A], passed-in [B], travellers [A, B, C]. accountPs
                        // becomes [A, C], the result becomes [A, B], and accountPs minus the
                        // result is [C], giving [A, B, C].
                        if (null != accountPs) {
                            accountPs.removeAll(resultPassengers);
                            resultPassengers.addAll(accountPs);
                        }
                    }
                    intent.putExtra("passengerLists",
                            com.na517.util.BirthdayUtils.convertPassengerList(resultPassengers));
                    // Business type 2 forwards to the railway passenger screen; every other type
                    // goes to the flight one.
                    if (UserInfoUtil.getBusinessType(context) == 2) {
                        intent.setClass(context,
                                RailwayChoicePassengersActivity.class);
                    } else {
                        intent.setClass(context, ChoicePassengersActivity.class);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    if (actionType == 4) {
                        // With search showing, the form opens with EntrTye 6 and request 4;
                        // otherwise it opens with EntrTye 4 and request 3. Both set the add flag
                        // to 1 and return through onActivityResult.
                        if (searchContentView.getVisibility() == View.VISIBLE) {
                            intent.putExtra("EntrTye", 6);
                            intent.setClass(context, AddUpdatePassengerActivity.class);
                            UserInfoUtil.setAddPassengerFlag(context, 1);
                            startActivityForResult(intent, 4);
                        } else {
                            intent.putExtra("EntrTye", 4);
                            intent.setClass(context, AddUpdatePassengerActivity.class);
                            UserInfoUtil.setAddPassengerFlag(context, 1);
                            startActivityForResult(intent, 3);
                        }
                    } else {
                        // In selection mode, the form opens with EntrTye 0 and no result is
                        // awaited, and this list closes.
                        intent.putExtra("EntrTye", 0);
                        intent.setClass(context, AddUpdatePassengerActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case R.id.ib_clear_text:
                if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                    // Setting empty text fires onTextChanged, which switches back to the main
                    // list.
                    searchEditText.setText("");
                }
                break;
            case R.id.net_error_btn_retry:
                loadPassengers();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_list);
        initViews();
        // initRefreshButton also starts the first load.
        initRefreshButton();

        showGuideImage(R.drawable.guide_passenger_refresh, 145, 971, 68, 754, 971, 95, 186);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(passengerUpdateReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The app is notified first; the default back handling still runs afterwards.
            Na517App.getInstance().onPassengerListBack();
        }
        return super.onKeyDown(keyCode, event);
    }


}
