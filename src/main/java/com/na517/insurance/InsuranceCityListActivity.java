/*
 * Lets the user pick a city for an insurance order and returns it to the caller. onCreate calls
 * initViews to wire the widgets, then initAdapters, which loads cities from the database, groups
 * them under letter headings plus history and hot groups, and feeds the grouped list to the
 * pinned-header list. Typing in the search box swaps that list for a filtered search list, and
 * clearing the box swaps it back. The location view runs between onResume and onPause, and a tap
 * on it returns the located city through finishWithResult.
 */
package com.na517.insurance;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.response.City;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.CopyUtils;
import com.na517.util.StringUtils;
import com.na517.util.adapter.CityListAdapter;
import com.na517.util.adapter.CitySearchAdapter;
import com.na517.util.db.Database;
import com.na517.util.db.DatabaseImpl;
import com.na517.view.BladeView;
import com.na517.view.LocationView;
import com.na517.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 该页面是保险订单城市搜索页面
 */
public class InsuranceCityListActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        LocationView.OnSuccessLocation {

    private LocationView locationView;
    PinnedHeaderListView cityListView; // 城市列表项
    EditText searchEdit; // 搜索文本
    private ListView searchListView; // 搜索列表

    /**
     * Maps each group title to the position of its first city in the grouped order. It is filled
     * together with groupOffsets in buildCityIndex.
     */
    Map<String, Integer> sectionIndex;

    /**
     * 城市列表和搜索列表容量器
     */
    private View cityContentView, searchContentView;
    /**
     * 城市导航指示条
     */
    private BladeView bladeView;

    /**
     * 出行人的城市搜索列表
     */
    private List<City> allCities; // 所有城市

    CitySearchAdapter searchAdapter;
    CityListAdapter cityAdapter;

    private Database cityDataSource;
    private ImageButton clearButton;
    private List<City> cityList;
    private List<City> historyCities;
    private List<City> hotCities; // 热门城市
    private List<String> groupTitles; // 分组头列表
    private Map<String, List<City>> cityGroups; // 分组城市列表
    /**
     * Holds the same start positions as sectionIndex, in groupTitles order, and is handed to
     * CityListAdapter.
     */
    private List<Integer> groupOffsets; // 组偏移
    private City currentCity;
    City selectedCity;

    InputMethodManager inputMethodManager;

    /**
     * Must run before initAdapters, because it assigns cityListView and bladeView, which
     * initAdapters uses.
     */
    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(this);

        clearButton = (ImageButton) findViewById(R.id.ib_clear_text);
        clearButton.setOnClickListener(this);

        cityContentView = findViewById(R.id.city_content_container);
        searchContentView = findViewById(R.id.search_content_container);

        cityListView = (PinnedHeaderListView) findViewById(R.id.citys_list);
        cityListView.setEmptyView(findViewById(R.id.citys_list_empty));

        locationView = (LocationView) findViewById(R.id.location_current_city);
        locationView.setOnSuccessLocation(this);
        locationView.setOnClickListener(this);

        bladeView = (BladeView) findViewById(R.id.citys_bladeview);
        bladeView.setOnItemClickListener(new CityLetterScroller(this));

        searchListView = (ListView) findViewById(R.id.search_list);
        searchListView.setEmptyView(findViewById(R.id.search_empty));

        // The search container starts GONE so only the grouped list shows; onTextChanged later
        // toggles it between VISIBLE and INVISIBLE.
        searchContentView.setVisibility(View.GONE);
        searchListView.setOnTouchListener(new SoftInputHideTouchListener(this));

        /**
         * 设置点击事件的监听器
         */
        cityListView.setOnItemClickListener(new CityListClickListener(this));
        searchListView.setOnItemClickListener(new HotCityClickListener(this));
    }

    private void initAdapters() {
        View headView;
        // Any exception here, including one thrown inside buildCityIndex, is only reported, and
        // every setup step after the failing one is skipped.
        try {
            // Assigned before initData so it is set even when loading cities throws; onClick needs
            // it to hide the keyboard.
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            initData();
            // 城市支持
            cityAdapter = new CityListAdapter(activity, cityList, cityGroups, groupTitles, groupOffsets);
            cityListView.setAdapter(cityAdapter);
            // The adapter doubles as the scroll listener, so scroll events reach the same object
            // that serves the rows.
            cityListView.setOnScrollListener(cityAdapter);
            // Inflated with the list as parent but not attached, so it gets the list's layout
            // params while the list draws it as the pinned header.
            headView = LayoutInflater.from(activity).inflate(R.layout.search_city_list_group_item, cityListView, false);
            cityListView.setPinnedHeaderView(headView);

            // Reached only when every step above succeeded; after a failure the blade view keeps
            // whatever visibility the layout gives it.
            bladeView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AnalyticsHelper.reportThrowable(activity, e);
        }
    }

    /**
     * Resets every grouping collection before buildCityIndex fills them; cityList is replaced
     * again there by a copy of the database cities.
     */
    private void initData() {
        cityList = new ArrayList<City>();
        groupTitles = new ArrayList<String>();
        cityGroups = new HashMap<String, List<City>>();
        groupOffsets = new ArrayList<Integer>();

        sectionIndex = new HashMap<String, Integer>();

        cityDataSource = new DatabaseImpl(activity);
        buildCityIndex();
    }

    private boolean buildCityIndex() {
        int currentIndex = 0;

        allCities = cityDataSource.getInternalCities();
        // Works on a deep copy so that appending history and hot cities to cityList leaves
        // allCities unchanged, since allCities backs the search adapter.
        cityList = (List<City>) CopyUtils.deepCopy(allCities);

        String immutableQyp;
        // 域内城市索引处理
        for (City each : cityList) {
            // 获取当前城市的区域拼音首字母
            immutableQyp = each.qyp.substring(0, 1).toUpperCase(Locale.getDefault());

            // 只匹配字母开头的数据
            if (!immutableQyp.matches("^[a-z,A-Z].*$")) {
                continue;
            }

            // Letter groups are created in first-seen order here and sorted only afterwards.
            if (groupTitles.contains(immutableQyp)) {
                // 添加到已有分组
                cityGroups.get(immutableQyp).add(each);
            } else {
                // 添加新的索引信息
                groupTitles.add(immutableQyp);
                List<City> tempCities = new ArrayList<City>();
                tempCities.add(each);
                cityGroups.put(immutableQyp, tempCities);
            }
        }
        // Sorting before the fixed groups are inserted keeps history and hot at the top, ahead of
        // the letter groups.
        Collections.sort(groupTitles);
        historyCities = cityDataSource.getHistoryCities();
        // With history present the title order is history, hot, letters; otherwise it is hot,
        // letters. In both branches the extra lists are also appended to the end of cityList.
        if (historyCities.size() != 0) {
            // 添加历史选择城市
            groupTitles.add(0, "历史");
            cityGroups.put("历史", historyCities);
            cityList.addAll(historyCities);
            // 添加热门城市
            groupTitles.add(1, "热门");
            hotCities = cityDataSource.getHotCities();
            cityGroups.put("热门", hotCities);
            cityList.addAll(hotCities);
        } else {
            // 添加热门城市
            groupTitles.add(0, "热门");
            hotCities = cityDataSource.getHotCities();
            cityGroups.put("热门", hotCities);
            cityList.addAll(hotCities);
        }

        // 索引与分组名的初步组装
        for (int i = 0; i < groupTitles.size(); i++) {
            sectionIndex.put(groupTitles.get(i), currentIndex);
            groupOffsets.add(currentIndex);
            currentIndex += cityGroups.get(groupTitles.get(i)).size();
        }

        return true;
    }

    @Override
    public void successLocation(City city) {
        currentCity = city;
    }

    @Override
    public void afterTextChanged(Editable editable) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onClick(View v) {
        Bundle params;

        switch (v.getId()) {
            case R.id.location_current_city:
                // Ignored until successLocation has supplied a city with a non-empty name.
                if (currentCity == null || StringUtils.isEmpty(currentCity.cname)) {
                    return;
                }

                params = new Bundle();
                // The caller reads the chosen city from the "city" key of the result bundle.
                params.putSerializable("city", currentCity);
                this.finishWithResult(params);

                break;
            case R.id.ib_clear_text: // 清空输入框
                // Clearing the text fires onTextChanged with empty text, which switches back to
                // the grouped list and hides this button.
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    searchEdit.setText("");
                    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_city_list);

        this.setTitleRes(R.string.search_city_string);

        this.initViews();
        this.initAdapters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Locating is stopped here as well as in onPause.
        locationView.stopLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationView.stopLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Locating restarts on every resume and is stopped again in onPause.
        locationView.startLocation();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    // 过滤城市, 更新搜索列表内容
    searchAdapter = new CitySearchAdapter(activity, allCities);
    searchListView.setAdapter(searchAdapter);
    searchListView.setTextFilterEnabled(true);
    // 匹配搜索文字
    if (allCities.size() >= 1 && !TextUtils.isEmpty(text)) {
        // 切换到搜索列表
        clearButton.setVisibility(View.VISIBLE);
        cityContentView.setVisibility(View.INVISIBLE);
        searchContentView.setVisibility(View.VISIBLE);

        searchAdapter.getFilter().filter(text);
    } else {
        // 切换到城市列表
        cityContentView.setVisibility(View.VISIBLE);
        searchContentView.setVisibility(View.INVISIBLE);
        clearButton.setVisibility(View.GONE);
    }
    }

}
