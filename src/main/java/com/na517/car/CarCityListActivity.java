/*
 * A city picker screen lists cities from a HotelCityDao, grouped under sorted first-letter
 * sections, with a pinned section header, a letter index bar and a search box. onCreate must call
 * initViews before initAdapters, because initAdapters calls initData, which fills the section
 * lists that the SectionedHotelAdapter and the list view use. Typing swaps the grouped list for a
 * filtered result list, and clearing the text swaps it back. Location runs only between onResume
 * and onPause and stops after the first fix. Tapping the located city returns a bundle whose
 * "city" entry holds a HotelLocation with only cityName set.
 */
package com.na517.car;

import android.annotation.SuppressLint;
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
import com.na517.hotel.HotelLocation;
import com.na517.model.response.City;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.CopyUtils;
import com.na517.util.adapter.CityFilterAdapter;
import com.na517.util.adapter.SectionedHotelAdapter;
import com.na517.util.city.CityCodeResolver;
import com.na517.util.city.HotelCityDao;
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
 * 选择城市
 */
@SuppressLint({"NewApi", "ShowToast"})
public class CarCityListActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener,
        LocationView.OnSuccessLocation {

    // 历史城市
    private List<HotelLocation> sectionCities;
    private List<String> sectionLetters;
    // Maps each section title to the row where that section starts in the grouped list.
    Map<String, Integer> letterPositions;
    // Runs parallel to sectionLetters and holds the same start rows in section order.
    private List<Integer> sectionPositions;
    private Map<String, List<HotelLocation>> citiesByLetter;

    SectionedHotelAdapter cityAdapter;
    CityFilterAdapter searchAdapter;
    InputMethodManager inputMethodManager;
    HotelCityDao cityProvider;

    private City currentCity;
    private LocationView locationView;
    EditText searchEdit;
    private ImageButton clearButton;
    PinnedHeaderListView cityListView;
    private ListView searchListView;

    // Holds the cities exactly as getAllCities returned them, without the recent cities, and is
    // the only source that search filters.
    private List<HotelLocation> rawCities; // 城市数据源中的城市列表
    // 全部城市（含历史城市）
    private List<HotelLocation> allCities;


    /**
     * 搜索结果容器
     */
    private View searchContentContainer;
    /**
     * 城市列表容器
     */
    private View cityContentContainer;
    private BladeView bladeView;


    private void initViews() {
        titleBar.setTitle("选择城市");
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(this);
        clearButton = (ImageButton) findViewById(R.id.ib_clear_text);
        clearButton.setOnClickListener(this);

        // 除了搜索结果View
        cityContentContainer = findViewById(R.id.city_content_container);
        // 搜索结果View
        searchContentContainer = findViewById(R.id.search_content_container);


        cityListView = (PinnedHeaderListView) findViewById(R.id.citys_list);
        cityListView.setEmptyView(findViewById(R.id.citys_list_empty));
        // 头部定位和历史记录数据显示
        locationView = (LocationView) findViewById(R.id.location_current_city);
        locationView.setOnSuccessLocation(this);
        locationView.setOnClickListener(this);


        bladeView = (BladeView) findViewById(R.id.citys_bladeview);
        bladeView.setOnItemClickListener(new CityIndexSelectListener(this));

        searchListView = (ListView) findViewById(R.id.search_list);
        searchListView.setEmptyView(findViewById(R.id.search_empty));
        //隐藏掉listview
        searchContentContainer.setVisibility(View.GONE);
        searchListView.setOnTouchListener(new CityListTouchListener(this));

        // 初始化点击事件
        cityListView.setOnItemClickListener(new HotCityItemClickListener(this));
        searchListView.setOnItemClickListener(new CityItemClickListener(this));

    }

    private void initAdapters() {
        // Any exception during loading is reported and not rethrown, so the screen stays open with
        // the list's empty view.
        try {
            // 输入法管理，用于隐藏软键盘
            inputMethodManager = (InputMethodManager) getSystemService(CarCityListActivity.INPUT_METHOD_SERVICE);

            initData();
            cityAdapter = new SectionedHotelAdapter(this.context, allCities,
                    citiesByLetter,
                    sectionLetters,
                    sectionPositions);


            cityListView.setAdapter(cityAdapter);

            // The adapter also receives the list's scroll events.
            cityListView.setOnScrollListener(cityAdapter);
            cityListView.setPinnedHeaderView(LayoutInflater.from(context)
                    .inflate(R.layout.search_city_list_group_item,
                            cityListView,
                            false)
            );
            // 显示字母索引View
            bladeView.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            AnalyticsHelper.reportThrowable(context, e);
        }
    }


    private void initData() {
        allCities = new ArrayList<>();
        sectionLetters = new ArrayList<>();
        citiesByLetter = new HashMap<>();
        sectionPositions = new ArrayList<>();
        letterPositions = new HashMap<>();
        cityProvider = new CityCodeResolver(this.context);

        buildLetterIndex();
    }

    /**
     * 建立城市列表按字母的索引区间
     * 将城市列表按照字母分组
     */
    private boolean buildLetterIndex() {
        // A running row offset; after each section it moves forward by that section's size.
        int postion = 0;

        rawCities = cityProvider.getAllCities();

        // allCities is built from the result of CopyUtils.deepCopy, so the recent cities added
        // later go into that list rather than into rawCities.
        allCities = (List<HotelLocation>) CopyUtils.deepCopy(rawCities);

        for (HotelLocation city : allCities) {

            // The section key is the upper-cased first character of shortName. An empty shortName
            // throws here, and initAdapters catches and reports it.
            String letter = city.shortName
                    .substring(0, 1).toUpperCase(Locale.getDefault());

            // 忽略不是字母开头的城市
            if (letter.matches("^[a-z,A-Z].*$")) {
                // The first city seen for a letter creates that section's list, and later cities
                // are added to it in the order they came from the source.
                if (sectionLetters.contains(letter)) {
                    citiesByLetter.get(letter).add(city);
                } else {
                    sectionLetters.add(letter);
                    List<HotelLocation> section = new ArrayList<>();
                    section.add(city);
                    citiesByLetter.put(letter, section);
                }
            }
        }

        // Sorting orders only the section titles; cities keep their source order inside each
        // section.
        Collections.sort(sectionLetters);

        sectionCities = cityProvider.getRecentCities();

        if (sectionCities.size() != 0) {
            // The history section is inserted after sorting, so it always comes first instead of
            // being sorted among the letters.
            sectionLetters.add(0, "历史");
            citiesByLetter.put("历史", sectionCities);
            allCities.addAll(sectionCities); // 城市搜索包含历史城市
        }

        // Start rows are cumulative. With 2 recent cities, 3 under A and 4 under B, the result is
        // 历史→0, A→2 and B→5.
        for (int i = 0; i < sectionLetters.size(); i++) {
            letterPositions.put(sectionLetters.get(i), postion);
            sectionPositions.add(postion);
            postion += citiesByLetter.get(sectionLetters.get(i)).size();
        }
        return true;
    }

    @Override
    public void successLocation(City theCity) {
        // Location stops after the first fix, so currentCity stays as that first result.
        locationView.stopLocation();
        currentCity = theCity;
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_current_city:
                // Tapping before any fix has arrived does nothing.
                if (currentCity != null) {
                    Bundle bundle = new Bundle();
                    HotelLocation city = new HotelLocation();
                    city.cityName = currentCity.cname;
                    bundle.putSerializable("city", city);
                    returnWithBundle(bundle);
                }
                break;
            case R.id.ib_clear_text:
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    // Clearing the text fires onTextChanged with empty text, which brings back the
                    // full list before the keyboard is hidden.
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
        setContentView(R.layout.activity_car_city_list);
        initViews();
        initAdapters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        locationView.stopLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stopping here and starting again in onResume keeps location running only while the
        // screen is in front.
        locationView.stopLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();

        locationView.startLocation();
    }

    // A new CityFilterAdapter over rawCities is created and set on every text change, so recent
    // cities are not searched.
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 过滤器
        searchAdapter = new CityFilterAdapter(this.context,
                rawCities);

        // 设置适配器
        searchListView.setAdapter(searchAdapter);

        // 设置启用过滤文本
        searchListView.setTextFilterEnabled(true);
        // An empty query, or having no cities at all, shows the grouped list again and hides the
        // clear button.
        if ((rawCities.size() >= 1)
                && !TextUtils.isEmpty(s)) {
            // 显示清除按钮
            clearButton.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the grouped list's layout space while the search results are shown
            // over it.
            cityContentContainer.setVisibility(View.INVISIBLE);
            searchContentContainer.setVisibility(View.VISIBLE);
            // 用关键字去过滤
            searchAdapter.getFilter().filter(s);

        } else {
            //名字没有，或者删除，直接因藏搜索框，直接显示全部城市
            cityContentContainer.setVisibility(View.VISIBLE);
            searchContentContainer.setVisibility(View.INVISIBLE);
            clearButton.setVisibility(View.GONE);
        }
    }

}
