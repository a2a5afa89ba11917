/*
 * Adapts a flat city list, split into lettered groups, to a section-indexed list whose pinned
 * header follows scrolling. sectionPositions holds each group's start position in ascending order,
 * parallel to sectionTitles. A position is turned into a section by binary search, and its city is
 * looked up in cityGroups under that section's title at the offset from the group start. The
 * constructor lists must agree: the size of cities is the row count, and each group's size must
 * match the gap between starts. The flow layout callbacks reuse the same mapping to set group
 * titles and corner styles.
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
import com.na517.model.response.City;
import com.na517.util.StringUtils;
import com.na517.view.FlowLayoutCallback;
import com.na517.view.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 城市列表数据适配器.支持城市组头:ABCD....
 */
public class CityListAdapter extends BaseAdapter
		implements AbsListView.OnScrollListener, SectionIndexer,
		FlowLayoutCallback {
	/** 已选中的城市名称 */
	private String selectedCity = null;
	/** 城市列表数据集 */
	private List<City> cities = null;
	/** 各城市组的索引位置 */
	private List<Integer> sectionPositions = null;
	/** 各城市组的标题 */
	private List<String> sectionTitles = null;
	/** 各城市组对应的城市列表 */
	private Map<String, List<City>> cityGroups = null;
	private LayoutInflater inflater = null;

	public CityListAdapter(Context context, List<City> fruits,
						   Map<String, List<City>> groups,
						   List<String> sections, List<Integer> sectionPositions) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.cities = fruits;
		this.cityGroups = groups;
		this.sectionTitles = sections;
		this.sectionPositions = sectionPositions;
	}

	/**
	 * With starts [0,5,9], position 7 falls in section 1, so the city is the one at index 2 of the
	 * second title's group.
	 */
	public City getCity(int position) {
		int section = getSectionForPosition(position);
		return cityGroups.get(sectionTitles.get(section)).get(
				position - getPositionForSection(section));
	}

	@Override
	public void onItemMeasured(View item, int position, int width) {
		// 显示该位置所在组的标题
		int section = getSectionForPosition(position);
		// getSections builds a new array from the titles on each call.
		String group = (String) getSections()[section];
		TextView froupName = (TextView) item.findViewById(R.id.group_title);
		froupName.setText(group);
	}

	/**
	 * 设置已选中的城市名称.
	 *
	 * @param city
	 */
	public void setSelectedCity(String city) {
		this.selectedCity = city;
	}

	@Override
	public int getItemWidth(int position) {
		// 位置无效时为0，组内最后一项为2，其余为1
		int cornerStyle = 0;
		if (position >= 0 && position < getCount()) {
			// This is the start of the next group, so the last row of a group sits just before it.
			// In the final group there is no next start and the result is -1, so every row there
			// gets 1. With starts [0,5,9] and 12 rows, position 8 gives 2 and position 11 gives 1.
			int i = getPositionForSection(getSectionForPosition(position) + 1);
			if (i == -1) {
				cornerStyle = 1;
			} else {
				if (position == i - 1) {
					cornerStyle = 2;
				} else {
					cornerStyle = 1;
				}
			}
		}

		return cornerStyle;
	}

	public int getCount() {
		return cities.size();
	}

	public Object getItem(int position) {
		return getCity(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {

		if (section < 0 || section >= sectionPositions.size()) {
			return -1;
		}

		return sectionPositions.get(section);
	}

	public int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount()) {
			return -1;
		}

		// The array of boxed starts is rebuilt on each call and must be in ascending order. An
		// exact hit is the start of a group. A miss returns minus the insertion point minus one,
		// so minus index minus two is the group before that point. For example, position 7 against
		// [0,5,9] returns -3, which gives section 1.
		int index = Arrays.binarySearch(sectionPositions.toArray(), position);

		return index >= 0 ? index : -index - 2;
	}

	@Override
	public Object[] getSections() {
		return sectionTitles.toArray();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		int section;
		try {
			// An exception while mapping or inflating skips binding and hands back the recycled
			// view unchanged.
			section = getSectionForPosition(position);
			if (convertView == null) {
				v = inflater.inflate(R.layout.select_city_item, null);
			} else {
				v = convertView;
			}
		} catch (Exception e) {

			return convertView;
		}
		try {
			TextView groupTitle = (TextView) v.findViewById(R.id.group_title);
			TextView title = (TextView) v.findViewById(R.id.column_title);
			ImageView imgview = (ImageView) v.findViewById(R.id.column_title_imgview);
			// The group title shows only on the first row of a group, where the position equals
			// the group start, and is hidden on recycled rows elsewhere.
			if (getPositionForSection(section) == position) {

				groupTitle.setVisibility(View.VISIBLE);
				groupTitle.setText(sectionTitles.get(section));
			} else {
				groupTitle.setVisibility(View.GONE);
			}

			City city = cityGroups.get(sectionTitles.get(section)).get(
					position - getPositionForSection(section));
			title.setText(city.cname);
			// The check mark shows only when the selected name exactly equals the city's cname; a
			// null or empty selection hides it.
			if (!StringUtils.isEmpty(selectedCity)
					&& selectedCity.equals(city.cname)) {
				imgview.setVisibility(View.VISIBLE);
			} else {
				imgview.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// 数据异常时仍返回已有的视图
		}
		return v;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The header is pinned to the first visible row only when the list is a
		// PinnedHeaderListView.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
