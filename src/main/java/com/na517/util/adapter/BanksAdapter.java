/*
 * Shows a bank list grouped under section titles, with each row showing its group title only on
 * the first bank of its group, plus the bank's name and icon. The caller supplies the bank names,
 * the section titles and the ascending start position of each section. Those arrays drive the
 * SectionIndexer lookups, which getView, getItemWidth and onItemMeasured all use. Scroll events
 * are passed on to a PinnedHeaderListView so its pinned header follows the first visible row.
 */
package com.na517.util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.na517.R;
import com.na517.shoukuan.ShouKuanBankListActivty;
import com.na517.view.FlowLayoutCallback;
import com.na517.view.PinnedHeaderListView;

import java.util.Arrays;
import java.util.Map;

/**
 * Icons are looked up by bank name in the map taken from ShouKuanBankListActivty when the adapter
 * is built.
 */
public class BanksAdapter extends BaseListAdapter<String> implements
		AbsListView.OnScrollListener, SectionIndexer, FlowLayoutCallback {

	private String[] bankNames;
	/**
	 * Index of the first row in each section, parallel to sectionTitles; it must be ascending for
	 * the binary search below.
	 */
	private int[] sectionPositions;
	private String[] sectionTitles;
	private Map<String, Integer> bankIcons;
	private Context context3;

	public BanksAdapter(Context context, String[] bankNames,
			String[] sectionTitles, int[] sectionPositions) {
		super(context);
		this.context3 = context;
		this.bankNames = bankNames;
		this.sectionPositions = sectionPositions;
		this.sectionTitles = sectionTitles;
		bankIcons = ShouKuanBankListActivty.getBankIcons();
	}

	@Override
	public void onItemMeasured(View convertView, int position, int width) {
		// Fills the measured header view with the title of the row's section, expanding the title
		// "热" to "热门银行".
		int section = getSectionForPosition(position);
		String sectionTitle = (String) getSections()[section];
		if ("热".equals(sectionTitle)) {
			sectionTitle += "门银行";
		}
		TextView textView = (TextView) convertView
				.findViewById(R.id.group_title);
		textView.setText(sectionTitle);
	}

	@Override
	public int getItemWidth(int position) {
		int width = 0;
		if (0 <= position && position < getCount()) {
			// 当前位置是本分组最后一项时返回2，否则返回1；越界时返回0
			int section = getSectionForPosition(position);
			// The last section has no next section, so this gives -1 and its final row gets width
			// 1, not 2; e.g. with starts {0,3,7}, row 2 gives 2 and row 8 gives 1.
			int nextSectionPosition = getPositionForSection(section + 1);
			if (nextSectionPosition != -1
					&& position == nextSectionPosition - 1) {
				width = 2;
			} else {
				width = 1;
			}
		}
		return width;
	}

	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= sectionTitles.length) {
			return -1;
		}
		return sectionPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Positions are checked against the inherited getCount(), not against bankNames.length.
		if (position < 0 || position >= getCount()) {
			return -1;
		}
		int index = Arrays.binarySearch(sectionPositions, position);
		// A miss returns -(insertion point)-1, and subtracting 2 more yields the section that
		// starts before the position; e.g. starts {0,3,7}, position 5: search gives -3, so 3-2 =
		// 1.
		return index >= 0 ? index : -index - 2;
	}

	@Override
	public Object[] getSections() {
		return sectionTitles;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context3).inflate(
					R.layout.shou_kuan_bank_item, parent, false);
		}
		int section = getSectionForPosition(position);
		ImageView iv = (ImageView) convertView
				.findViewById(R.id.shou_kuan_bank_icon);
		TextView title = (TextView) convertView
				.findViewById(R.id.shou_kuan_bank_title);
		TextView name = (TextView) convertView
				.findViewById(R.id.shou_kuan_bank_name);
		// Only the first row of a section shows the title; that row is an exact hit in
		// sectionPositions, so the search index is the section index.
		if (getPositionForSection(section) == position) {
			title.setVisibility(View.VISIBLE);
			title.setText(sectionTitles[Arrays.binarySearch(sectionPositions,
					position)]);
		} else {
			title.setVisibility(View.GONE);
		}
		name.setText(bankNames[position]);
		Integer bankIcon = bankIcons.get(bankNames[position]);
		// Banks without an icon get a transparent background, which also clears an icon left on a
		// recycled row.
		if(bankIcon!=null){
			iv.setBackgroundResource(bankIcon);
		}else{
			iv.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Other list types are ignored, so the adapter can be attached as a listener to any
		// AbsListView.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
