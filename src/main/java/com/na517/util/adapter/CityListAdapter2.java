/*
 * Backs a city list grouped by initial letter. A flat position maps to a section through
 * sectionPositions, which holds each section's ascending start position. It then maps to an entry
 * in that section's list in sectionCities, keyed by the matching title in sectionTitles. getView,
 * getCityAt and onItemMeasured all go through getSectionForPosition and getPositionForSection, so
 * the three lists must stay aligned index by index, and the section lists must add up to getCount.
 * Scrolling forwards the first visible row to a PinnedHeaderListView, and setFilterText marks the
 * row whose city name equals that text.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.RailwayCity;
import com.na517.util.StringUtils;
import com.na517.view.FlowLayoutCallback;
import com.na517.view.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * @desc 切换城市列表，按首字母分组并带索引
 */
public class CityListAdapter2 extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener, FlowLayoutCallback {
    /**
     * City name whose row shows the check image in getView.
     */
    private String filterText = null;
    private LayoutInflater inflater;
    private List<RailwayCity> cities;
    private Map<String, List<RailwayCity>> sectionCities;
    private List<String> sectionTitles;
    private List<Integer> sectionPositions;

    public CityListAdapter2(Context context, List<RailwayCity> cities, Map<String, List<RailwayCity>> sectionCities, List<String> sectionTitles, List<Integer> sectionPositions) {
        inflater = LayoutInflater.from(context);
        this.cities = cities;
        this.sectionCities = sectionCities;
        this.sectionTitles = sectionTitles;
        this.sectionPositions = sectionPositions;
    }

    /**
     * Finds the section that holds position, then indexes that section's list by the offset from
     * the section's start. With starts [0,3,7], position 5 falls in section 1 and returns that
     * section's entry at index 2.
     */
    public RailwayCity getCityAt(int position) {
        int sectionIndex = getSectionForPosition(position);
        String sectionTitle = sectionTitles.get(sectionIndex);
        List<RailwayCity> cities = sectionCities.get(sectionTitle);
        return cities.get(position - getPositionForSection(sectionIndex));
    }

    /**
     * Writes the section title for position into the group_title view of the given row; defIndex
     * is not used here.
     */
    @Override
    public void onItemMeasured(View view, int position, int defIndex) {
        int sectionIndex = getSectionForPosition(position);
        String title = (String) getSections()[sectionIndex];
        TextView groupTitle = (TextView) view.findViewById(R.id.group_title);
        groupTitle.setText(title);
    }


    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }


    /**
     * Returns a row state rather than a width: 0 outside the list, 2 for the last row of a section
     * and 1 otherwise. With starts [0,3,7], position 6 gives 2 because the next section starts at
     * 7. Rows of the final section give 1, since the start after it is -1.
     */
    @Override
    public int getItemWidth(int position) {
        int state = 0;
        if (0 <= position && position < getCount()) {
            int sectionIndex = getSectionForPosition(position);
            int sectionPosition = getPositionForSection(sectionIndex + 1);
            state = 1;
            // 分组的最后一项
            if (sectionPosition != -1 && position == sectionPosition - 1) {
                state = 2;
            }
        }
        return state;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCityAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Returns the start position of a section, or -1 for an index outside sectionPositions;
     * getItemWidth relies on that -1 past the last section.
     */
    @Override
    public int getPositionForSection(int section) {
        return ((0 <= section && section < sectionPositions.size()) ? sectionPositions.get(section).intValue() : -1);
    }

    /**
     * Binary-searches the ascending section starts. An exact hit is itself a section start;
     * otherwise the insertion point minus one is the containing section. With starts [0,3,7],
     * position 5 makes the search return -3, and -(-3)-2 gives section 1. Out-of-range positions
     * give -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        int section = -1;
        if (0 <= position && position < getCount()) {
            section = Arrays.binarySearch(sectionPositions.toArray(),
                    Integer.valueOf(position));
            if (section < 0) {
                section = -section - 2;
            }
        }
        return section;
    }

    @Override
    public Object[] getSections() {
        return this.sectionTitles.toArray();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception thrown while binding is caught, and the row is returned as bound so far.
        try {
            int sectionIndex = getSectionForPosition(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.select_city_item, null);
            }


            TextView titleText = ((TextView) convertView.findViewById(R.id.group_title));
            TextView contentText = ((TextView) convertView.findViewById(R.id.column_title));
            ImageView choiceImage = ((ImageView) convertView.findViewById(R.id.column_title_imgview));

            // Only the first row of a section shows the letter header, so the rows of one section
            // read as a group under it.
            if (getPositionForSection(sectionIndex) == position) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(sectionTitles.get(sectionIndex));
            } else {
                titleText.setVisibility(View.GONE);
            }

            String sectionTitle = sectionTitles.get(sectionIndex);
            List<RailwayCity> cities = sectionCities.get(sectionTitle);
            RailwayCity city = cities.get(position - getPositionForSection(sectionIndex));

            contentText.setText(city.cityName);
            // Only the row whose city name equals the filter text shows the check image; every
            // other row hides it, which also resets recycled views.
            if (!StringUtils.isEmpty(filterText) && (filterText.equals(city.cityName))) {
                choiceImage.setVisibility(View.VISIBLE);
            } else {
                choiceImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        return convertView;
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView has its pinned header updated from the first visible row.
        if (listView instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) listView)
                    .configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
