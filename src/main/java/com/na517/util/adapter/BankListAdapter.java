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
import com.na517.view.PinnedHeaderListView;

import java.util.Arrays;
import java.util.Map;

/**
 * Grouped bank list with a header pinned to the top. mBanksPositions must be sorted ascending,
 * hold each group's first index, and line up one-to-one with mBanksSections.
 */
public class BankListAdapter extends ArrayListAdapter<String> implements	SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

	private String[] mBankDatas;

	private int[] mBanksPositions;// 各分组第一项的位置

	private String[] mBanksSections;// 分组标题

	private Map<String, Integer> mBankIcons;

	private Context mContext;

	public BankListAdapter(Context context, String[] banks,
			String[] banksSections, int[] banksPositions) {
		super(context);
		mContext = context;
		mBankDatas = banks;
		mBanksPositions = banksPositions;
		mBanksSections = banksSections;
		mBankIcons = ShouKuanBankListActivty.getBankIcons();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shou_kuan_bank_item, parent, false);
		}
		int section = getSectionForPosition(position);
		ImageView bankIcon = (ImageView) convertView.findViewById(R.id.shou_kuan_bank_icon);
		TextView title = (TextView) convertView.findViewById(R.id.shou_kuan_bank_title);
		TextView bankName = (TextView) convertView.findViewById(R.id.shou_kuan_bank_name);
		// 分组的第一项显示分组标题
		if (getPositionForSection(section) == position) {
			// The title appears only on a group's first row. There binarySearch finds the position
			// exactly, giving that group's index.
			title.setVisibility(View.VISIBLE);
			title.setText(mBanksSections[Arrays.binarySearch(mBanksPositions, position)]);
		} else {
			title.setVisibility(View.GONE);
		}
		bankName.setText(mBankDatas[position]);
		Integer integer = mBankIcons.get(mBankDatas[position]);
		if (integer != null) {
			bankIcon.setBackgroundResource(integer);
		} else {
			// Color 0 is fully transparent, which clears an icon left by a recycled row.
			bankIcon.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Called when the list has been scrolled. This should in turn call
	 * configurePinnedHeader() to ensure that the pinned header is painted
	 * correctly. view The view whose scroll state is being reported
	 * 
	 * @param firstVisibleItem
	 *            the index of the first visible cell (ignore if visibleItemCount == 0)
	 * 
	 * @param visibleItemCount
	 *            the number of visible cells
	 * 
	 * @param totalItemCount
	 *            the number of items in the list adaptor
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView has its header reconfigured; other list views are ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// 0：不显示，1：显示，2：被下一个分组顶起
		if (position < 0 || position >= getCount()) {
			return 0;
		}
		int section = getSectionForPosition(position);
		// Returns 2 on the last row of a group so the next header can push it up. With positions
		// 0, 3, 5, row 4 gives 2. In the last group the next position is -1, so the result stays
		// 1.
		int nextSectionPosition = getPositionForSection(section + 1);
		if (nextSectionPosition != -1
				&& position == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int section = getSectionForPosition(position);
		String title = (String) getSections()[section];
		// Only the pinned header expands "热" to "热门银行"; row titles show the raw section.
		if("热".equals(title)){
			title+="门银行";
		}
		((TextView) header.findViewById(R.id.group_title)).setText(title);
	}

	@Override
	public Object[] getSections() {
		return mBanksSections;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		if (sectionIndex < 0 || sectionIndex >= mBanksSections.length) {
			return -1;
		}

		return mBanksPositions[sectionIndex];
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount()) {
			return -1;
		}

		// Positions before the first group's start map to -1.
		int index = Arrays.binarySearch(mBanksPositions, position);

		/*
		 * Consider this example: section positions are 0, 3, 5; the supplied
		 * position is 4. The section corresponding to position 4 starts at
		 * position 3, so the expected return value is 1. Binary search will not
		 * find 4 in the array and thus will return -insertPosition-1, i.e. -3.
		 * To get from that number to the expected value of 1 we need to negate
		 * and subtract 2.
		 */
		return index >= 0 ? index : -index - 2;
	}
}
