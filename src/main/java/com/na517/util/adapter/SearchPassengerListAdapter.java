/*
 * Shows a passenger list narrowed by a typed prefix. getView reads only mResultTravellers, which
 * starts empty. The filter from getFilter scans the list passed to the constructor off the UI
 * thread. publishResults then puts the matches into mResultTravellers, writes their count into the
 * total label and redraws. Rows are bound through a cached ViewHolder, and the phone row is hidden
 * when the passenger has no phone number.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Passenger;
import com.na517.util.LogUtils;

import java.util.ArrayList;
import java.util.Locale;

public class SearchPassengerListAdapter extends BaseAdapter implements Filterable
{
	/**
	 * Label that receives the match count after each filter pass.
	 */
	private TextView mTotalTextView;
	private LayoutInflater mInflater;
	/**
	 * Set once in the constructor; getView compares it with 4 to choose an alternative row style.
	 */
	private int mActionType;
	/**
	 * Current filtered rows, replaced by a new list on each publish; it is public, so a caller
	 * holding an older reference keeps the previous results.
	 */
	public ArrayList<Passenger> mResultTravellers;
	/**
	 * Source searched by the filter, kept by reference, so changes the caller makes to it show up
	 * on the next filter pass.
	 */
	private ArrayList<Passenger> mAllTravellers;
	/**
	 * Returns the live result list that getView and getItem read.
	 */
	public ArrayList<Passenger> getList(){
		return mResultTravellers;
	}
	public SearchPassengerListAdapter(Activity context, TextView totalTextView, int actionType, ArrayList<Passenger> allTravellers)
	{
		mActionType = actionType;
		mTotalTextView = totalTextView;
		mInflater = LayoutInflater.from(context);
		mResultTravellers = new ArrayList<Passenger>();
		mAllTravellers = allTravellers;
	}

	@Override
	public int getCount()
	{
		return mResultTravellers == null ? 0 : mResultTravellers.size();
	}

	@Override
	public Passenger getItem(int position)
	{
		return mResultTravellers.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.search_passenger_list_item,
					null);

			holder = new ViewHolder();
			holder.mItemBg = convertView.findViewById(R.id.item_bg);
			holder.mGroup = (TextView) convertView
					.findViewById(R.id.group_title);
			holder.mNameTV = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mPTypeTV = (TextView) convertView
					.findViewById(R.id.tv_p_type);
			holder.mIdTypeTV = (TextView) convertView
					.findViewById(R.id.tv_id_type);
			holder.mIdNumTV = (TextView) convertView
					.findViewById(R.id.tv_id_num);
			holder.mPhoneNumTV = (TextView) convertView
					.findViewById(R.id.tv_phone_num);
			holder.mPhoneNumTitle = (TextView) convertView
					.findViewById(R.id.tv_phone_title);
			holder.mItemLine = convertView.findViewById(R.id.item_line);
			holder.mItemLineBottom = convertView
					.findViewById(R.id.item_line_bottom);
			holder.mCheckedTextView = (CheckedTextView) convertView
					.findViewById(R.id.checked_text_view);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}


		// The type-4 style is only applied, never undone; since mActionType is fixed per adapter,
		// every recycled row already carries it.
		if (mActionType == 4)
		{
			holder.mCheckedTextView
					.setCheckMarkDrawable(R.drawable.ic_menu_more_clicked);
			holder.mItemBg.setBackgroundResource(R.drawable.flight_list_selector);
			holder.mItemLineBottom.setVisibility(View.GONE);
		}

		// Group headers and separator lines are always hidden in search results.
		holder.mGroup.setVisibility(View.GONE);
		holder.mItemLine.setVisibility(View.GONE);

		Passenger item = mResultTravellers.get(position);


		// Both phone views are shown or hidden on every bind, since a recycled row may still have
		// the visibility from a previous passenger.
		if (item.phoneNo == null || item.phoneNo.length() == 0)
		{
			holder.mPhoneNumTitle.setVisibility(View.GONE);
			holder.mPhoneNumTV.setVisibility(View.GONE);
		}
		else
		{
			holder.mPhoneNumTitle.setVisibility(View.VISIBLE);
			holder.mPhoneNumTV.setVisibility(View.VISIBLE);
			holder.mPhoneNumTV.setText(item.phoneNo);
		}

		holder.mNameTV.setText(item.name);

		// pType and idType are turned into string resource ids by Passenger.
		holder.mPTypeTV.setText(Passenger.getPTypeResId(item.pType));

		holder.mIdTypeTV.setText(Passenger.getIdTypeResId(item.idType));

		holder.mIdNumTV.setText(item.idNumber);

		// Mirrors the passenger's own selected flag; this adapter never toggles it.
		holder.mCheckedTextView.setChecked(item.selected);

		return convertView;
	}

	@Override
	public Filter getFilter()
	{
		Filter filter = new Filter()
		{

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results)
			{
				// Runs on the UI thread, so swapping the list and notifying here cannot race
				// getView.
				mResultTravellers = (ArrayList<Passenger>) results.values;
				LogUtils.e("TAG", "mResultTravellers"
						+ mResultTravellers.size());
				if (results.count >= 0)
				{
					mTotalTextView
							.setText("共" + mResultTravellers.size() + "条");
					notifyDataSetChanged();
				}
				else
				{
					mTotalTextView.setVisibility(View.GONE);
				}
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{
				// Upper-cased once here, and startWith upper-cases each candidate with the same
				// default locale, so matching ignores case: typing "zh" becomes "ZH" and matches
				// the name "zhang" as "ZHANG".
				String prefixString = constraint.toString()
						.toUpperCase(Locale.getDefault());
				FilterResults results = new FilterResults();
				ArrayList<Passenger> travellerList = new ArrayList<Passenger>();
				// A null or empty source yields an empty result with count 0, not null.
				if (mAllTravellers != null && mAllTravellers.size() != 0)
				{
					for (Passenger temp : mAllTravellers)
					{
						// A passenger matches if jpy, qpy or name starts with the prefix; the
						// checks short-circuit, so each passenger is added at most once.
						if (startWith(temp.jpy, prefixString)
								|| startWith(temp.qpy, prefixString)
								|| startWith(temp.name, prefixString))
						{
							travellerList.add(temp);
							LogUtils.e("TAG", "jpy:" + temp.jpy);
						}
					}
				}

				results.values = travellerList;
				results.count = travellerList.size();
				return results;
			}
		};
		return filter;
	}

	/**
	 * Returns false when either string is null or empty, so an empty query matches nobody and the
	 * list shows no rows.
	 */
	private boolean startWith(String txt, String startTxt)
	{
		if (TextUtils.isEmpty(txt) || TextUtils.isEmpty(startTxt))
		{
			return false;
		}
		return txt.toUpperCase(Locale.getDefault()).startsWith(startTxt);
	}

	/**
	 * Caches a row's child views in its tag so recycled rows skip findViewById.
	 */
	static class ViewHolder
	{

		View mItemBg;
		CheckedTextView mCheckedTextView;

		TextView mGroup;
		TextView mNameTV;
		TextView mPTypeTV;
		TextView mIdTypeTV;
		TextView mIdNumTV;

		TextView mPhoneNumTV;
		TextView mPhoneNumTitle;

		View mItemLine;
		View mItemLineBottom;
	}

}
