/*
 * Shows passengers grouped into titled sections in a list with a pinned header. A flat list
 * position is mapped to a section through mPositions, which holds each section's starting position
 * in ascending order, and to a passenger through mMap, keyed by the section titles in mSections;
 * getItem, getView and the header callbacks all use this mapping. The caller supplies these three
 * collections, and they must agree with each other and with getCount. Scroll events are forwarded
 * to the list so it can redraw the header for the first visible row.
 */
package com.na517.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckedTextView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Passenger;
import com.na517.util.adapter.ArrayListAdapter;
import com.na517.view.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 乘机人列表 - 适配器
 */
public class PassengerListAdapter extends ArrayListAdapter<Passenger> implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

	/**
	 * Compared only against 4, which swaps the row's check mark drawable and background.
	 */
	private int mActionType;
	private List<String> mSections;
	private List<Integer> mPositions;
	private Map<String, List<Passenger>> mMap;

	public PassengerListAdapter(Activity context) {
		super(context);
	}

	public PassengerListAdapter(Activity context, int actionType, Map<String, List<Passenger>> map, List<String> sections,
			List<Integer> positions) {
		this(context);
		this.mMap = map;
		this.mSections = sections;
		this.mPositions = positions;
		this.mActionType = actionType;
	}

	@Override
	public Passenger getItem(int position) {
		int section = getSectionForPosition(position);
		// The index inside a section is the position minus that section's start: with starts
		// [0,3,7], position 5 is section 1, item 2.
		return mMap.get(mSections.get(section)).get(position - getPositionForSection(section));
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Any exception while binding is printed, and the view is still returned, possibly only
		// partly filled.
		try {
			final int section = getSectionForPosition(position);

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.passenger_list_item, null);
				holder = new ViewHolder();
				holder.mItemBg = convertView.findViewById(R.id.item_bg);
				holder.mGroup = (TextView) convertView.findViewById(R.id.group_title);
				holder.mNameTV = (TextView) convertView.findViewById(R.id.tv_name);// 姓名
				holder.mPTypeTV = (TextView) convertView.findViewById(R.id.tv_p_type);// 成人婴儿儿童
				holder.mIdTypeTV = (TextView) convertView.findViewById(R.id.tv_id_type);
				holder.mIdNumTV = (TextView) convertView.findViewById(R.id.tv_id_num);
				holder.mPhoneNumTitle = (TextView) convertView.findViewById(R.id.tv_phone_title);
				holder.mPhoneNumTV = (TextView) convertView.findViewById(R.id.tv_phone_num);
				holder.mItemLine = convertView.findViewById(R.id.item_line);
				holder.mCheckedTextView = (CheckedTextView) convertView.findViewById(R.id.checked_text_view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (mActionType == 4) {
				holder.mCheckedTextView.setCheckMarkDrawable(R.drawable.ic_menu_more_normal);
				holder.mItemBg.setBackgroundResource(R.drawable.flight_list_selector);
			}

			// Only the first row of a section shows the group title and divider; other rows hide
			// them, which also resets recycled views.
			if (getPositionForSection(section) == position) {
				holder.mGroup.setVisibility(View.VISIBLE);
				holder.mGroup.setText(mSections.get(section));
				holder.mItemLine.setVisibility(View.VISIBLE);
			} else {
				holder.mGroup.setVisibility(View.GONE);
				holder.mItemLine.setVisibility(View.GONE);
			}

			Passenger item = mMap.get(mSections.get(section)).get(position - getPositionForSection(section));
			// The phone title and number are hidden together when the number is null or empty and
			// shown again otherwise, since a recycled row keeps its last visibility.
			if (item.phoneNo == null || item.phoneNo.length() == 0) {
				holder.mPhoneNumTitle.setVisibility(View.GONE);
				holder.mPhoneNumTV.setVisibility(View.GONE);

			} else {
				holder.mPhoneNumTitle.setVisibility(View.VISIBLE);
				holder.mPhoneNumTV.setVisibility(View.VISIBLE);
				holder.mPhoneNumTV.setText(item.phoneNo);
			}

			holder.mNameTV.setText(item.name);// 姓名
			holder.mPTypeTV.setText(Passenger.getPTypeResId(item.pType));// 成人婴儿儿童
			holder.mIdTypeTV.setText(Passenger.getIdTypeResId(item.idType));// 证件类型
																			// 身份证
																			// 护照
			holder.mIdNumTV.setText(item.idNumber);// 证件号码
			holder.mCheckedTextView.setChecked(item.selected);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView gets the first visible item to reposition its header.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// Returns 0 outside the item range, 2 for the last row of a section that has a following
		// section, and 1 otherwise. With starts [0,3,7], position 6 gives 2 because the next
		// section starts at 7, while rows of the last section give 1, since its next start is -1.
		if (position < 0 || position >= getCount())
			return 0;

		final int section = getSectionForPosition(position);
		final int nextSectionPosition = getPositionForSection(section + 1);
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return 2;
		}

		return 1;
	}

	/**
	 * The alpha argument is ignored; only the header title is set, to the section that contains
	 * position.
	 */
	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		try {
			int section = getSectionForPosition(position);
			String title = (String) getSections()[section];
			TextView mGroup = (TextView) header.findViewById(R.id.group_title);
			mGroup.setText(title);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object[] getSections() {
		return mSections.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// Returns -1 for a section index outside mPositions, which getPinnedHeaderState relies on
		// to recognise the last section.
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
		// The binary search needs mPositions sorted ascending. A hit returns that section; a miss
		// returns the insertion point minus one, the section whose start comes before the
		// position. For starts [0,3,7] and position 5 the search returns -3, and -(-3)-2 gives
		// section 1.
		int index = Arrays.binarySearch(mPositions.toArray(), position);
		return index >= 0 ? index : -index - 2;
	}

	static class ViewHolder {
		View mItemBg;
		TextView mGroup;
		TextView mNameTV;
		TextView mPTypeTV;
		TextView mIdTypeTV;
		TextView mIdNumTV;
		TextView mPhoneNumTitle;
		TextView mPhoneNumTV;
		View mItemLine;
		CheckedTextView mCheckedTextView;
	}

}
