/*
 * Sectioned station list. The constructor receives the flat list, used only for the count, a map
 * from section title to that section's stations, the titles in display order, and each section's
 * first flat position. Every row lookup goes through getSectionForPosition and
 * getPositionForSection, which assume the positions ascend and match the map's section sizes. It
 * also drives a PinnedHeaderListView: onScroll asks the view to update its header, which then
 * reads getPinnedHeaderState and configurePinnedHeader.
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
import com.na517.view.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 火车站列表适配器, 按组(历史、热门、A、B...)显示, 组头固定在列表顶部
 */
public class RailwayCityListAdapter extends BaseAdapter implements SectionIndexer,
		AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {
	private LayoutInflater mInflater;
	private List<RailwayCity> mCityList;
	private Map<String, List<RailwayCity>> mMap;
	private List<String> mSections;
	/**
	 * Ascending start positions in the same order as mSections: titles [历史, 热门, A] could have
	 * positions [0, 2, 7].
	 */
	private List<Integer> mPositions;
	/** 当前已选的站名 */
	private String mNowChoiceCity;

	public RailwayCityListAdapter(Context context, List<RailwayCity> cityList,
			Map<String, List<RailwayCity>> map, List<String> sections, List<Integer> positions) {
		mInflater = LayoutInflater.from(context);
		mCityList = cityList;
		mMap = map;
		mSections = sections;
		mPositions = positions;
	}

	/**
	 * Does not call notifyDataSetChanged; the check mark changes on the next redraw.
	 */
	public void setmNowChoiceCity(String city) {
		mNowChoiceCity = city;
	}

	@Override
	public int getCount() {
		// This count must equal the total size of the lists in mMap, or getItem goes out of range.
		return mCityList.size();
	}

	@Override
	public RailwayCity getItem(int position) {
		int section = getSectionForPosition(position);
		// With positions [0, 2, 7], position 8 falls in section 2 ("A"), which starts at 7, so
		// this returns item 8 - 7 = 1 of that section.
		return mMap.get(mSections.get(section)).get(position - getPositionForSection(section));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object[] getSections() {
		return mSections.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= mPositions.size()) {
			return -1;
		}
		return mPositions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount()) {
			return -1;
		}
		int index = Arrays.binarySearch(mPositions.toArray(), position);
		// A hit returns the section that starts at that position. A miss returns -(insertion
		// point) - 1, so -index - 2 is the section just before the insertion point. With [0, 2,
		// 7], position 8 gives -4, then 2; position 5 gives -3, then 1.
		return index >= 0 ? index : -index - 2;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.select_city_item, null);
		}
		int section = getSectionForPosition(position);
		TextView groupTitle = (TextView) convertView.findViewById(R.id.group_title);
		// The inline title is shown only on the first row of a section.
		if (getPositionForSection(section) == position) {
			groupTitle.setVisibility(View.VISIBLE);
			groupTitle.setText(mSections.get(section));
		} else {
			groupTitle.setVisibility(View.GONE);
		}
		RailwayCity city = getItem(position);
		((TextView) convertView.findViewById(R.id.column_title)).setText(city.cityName);
		ImageView choice = (ImageView) convertView.findViewById(R.id.column_title_imgview);
		choice.setVisibility(city.cityName != null && city.cityName.equals(mNowChoiceCity)
				? View.VISIBLE : View.GONE);
		return convertView;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		if (position < 0 || position >= getCount()) {
			return PINNED_HEADER_GONE;
		}
		// Finds the next section's start. On the last row of a section the header is pushed up so
		// the next one can replace it: with [0, 2, 7], position 6 qualifies. In the last section
		// the lookup returns -1, so the header stays visible.
		int next = getPositionForSection(getSectionForPosition(position) + 1);
		if (next != -1 && position == next - 1) {
			return PINNED_HEADER_PUSHED_UP;
		}
		return PINNED_HEADER_VISIBLE;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		((TextView) header.findViewById(R.id.group_title)).setText(mSections.get(getSectionForPosition(position)));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView gets the update; other lists are ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
