/*
 * Feeds an expandable list of hotel rooms. Each group is one room, showing its name, its lowest
 * price and an arrow for its open state, and each child is one bed or rate entry from that room's
 * roomBedList. Child rows show the meal and network text, the bed type, an enlarged price, a
 * pay-type badge, an optional discount or rebate amount and a book button. Tapping an enabled book
 * button hands the room's base info and that entry to the listener given to
 * setOnBookClickListener.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.HotelRoomBaseInfo;
import com.na517.model.response.HotelBedInfo;
import com.na517.model.response.HotelRoomInfo;

import java.util.List;

public class HotelDetailExpandableListViewAdapter extends BaseExpandableListAdapter {

	private Context        mContext;
	private LayoutInflater mInflater;
	private List<HotelRoomInfo> mHotelRoomInfoList;
	/**
	 * The book button's click handler reads this without a null check, so it must be set before a
	 * bookable row can be tapped.
	 */
	private OnBookClickListener mBookClickListener;
	
	public void setOnBookClickListener(OnBookClickListener bookClickListener){
		mBookClickListener = bookClickListener;
	}
	public HotelDetailExpandableListViewAdapter(Context context, List<HotelRoomInfo> data){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mHotelRoomInfoList = data;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mHotelRoomInfoList.get(groupPosition).roomBedList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if(null == convertView){
			convertView = mInflater.inflate(R.layout.hotel_ex_span_list_item, null);
			holder = new ChildViewHolder();
			holder.mTvBreakfastNetwork = (TextView)convertView.findViewById(R.id.tv_breakfast_network);
			holder.mTvBedSize = (TextView) convertView.findViewById(R.id.tv_bed_size);
			holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.mTvComfirmInTime = (TextView) convertView.findViewById(R.id.tv_broadband);
			holder.mTvPrivilegePrice = (TextView) convertView.findViewById(R.id.tv_price_privilege);
			holder.mTvPayType = (TextView) convertView.findViewById(R.id.tv_pay_type);
			holder.mBtnBook = (Button) convertView.findViewById(R.id.btn_book);
			holder.mViewLine = convertView.findViewById(R.id.view_line);
			convertView.setTag(holder);
		}else{
			holder = (ChildViewHolder)convertView.getTag();
		}
		final HotelRoomInfo roomInfo = mHotelRoomInfoList.get(groupPosition);
		final HotelBedInfo bedInfo = roomInfo.roomBedList.get(childPosition);
		holder.mTvBreakfastNetwork.setText(bedInfo.breakfastName + " " + bedInfo.broadNetChargeName);
		holder.mTvBedSize.setText(bedInfo.bedTypeName);
		// The text is cleared first because rows are recycled and the price is then built with
		// append. The yen sign keeps the normal size, while the price gets its own larger span.
		holder.mTvPrice.setText("");
		holder.mTvPrice.append("\u00A5");
		SpannableString spannableString = new SpannableString(bedInfo.price);
		// The span size is in pixels and is taken from the discount view's text size, not the
		// price view's. For example, a size of 24.4px rounds to 24, which gives the price 39px.
		// bedInfo.price must not be null, since both the span text and its length are read from
		// it.
		AbsoluteSizeSpan span = new AbsoluteSizeSpan(Math.round(holder.mTvPrivilegePrice.getTextSize()) + 15);
		spannableString.setSpan(span, 0, bedInfo.price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.mTvPrice.append(spannableString);
		// payType 1 shows a prepay badge and a discount prefix. Any other value shows a guarantee
		// badge when isGuarantee is 1 and a pay-on-arrival badge otherwise, both with a rebate
		// prefix. Each branch sets the text, color and background, so a recycled row keeps nothing
		// from its last item.
		if(1 == bedInfo.payType){
			holder.mTvPayType.setText("预付");
			holder.mTvPayType.setTextColor(mContext.getResources().getColor(R.color.font_underliner_color));
			holder.mTvPayType.setBackgroundResource(R.drawable.hotel_book_background_pre_pay);
			holder.mTvPrivilegePrice.setText("立减  ");
		}else{
			if(1 == bedInfo.isGuarantee){
				holder.mTvPayType.setText("担保");
				holder.mTvPayType.setTextColor(mContext.getResources().getColor(R.color.green));
				holder.mTvPayType.setBackgroundResource(R.drawable.hotel_book_background_guarantee);
			}else{
				holder.mTvPayType.setText("到付");
				holder.mTvPayType.setTextColor(mContext.getResources().getColor(R.color.light_blue));
				holder.mTvPayType.setBackgroundResource(R.drawable.hotel_book_background_arrive_pay);
			}
			holder.mTvPrivilegePrice.setText("返  ");
		}
		// The amount is appended after the prefix set above. Both the yen sign and the amount are
		// drawn 6px larger than the prefix.
		AbsoluteSizeSpan privilegePriceSpan = new AbsoluteSizeSpan(Math.round(holder.mTvPrivilegePrice.getTextSize()) + 6);
		SpannableString privilegePriceString = new SpannableString("\u00A5" + bedInfo.privilegePrice);
		privilegePriceString.setSpan(privilegePriceSpan, 0, privilegePriceString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.mTvPrivilegePrice.append(privilegePriceString);
		// Only the exact string "0" hides the amount; "0.0" or an empty string still shows it.
		if("0".equals(bedInfo.privilegePrice)){
			holder.mTvPrivilegePrice.setVisibility(View.GONE);
		}else{
			holder.mTvPrivilegePrice.setVisibility(View.VISIBLE);
		}
		// The divider under a child is hidden only for the last child of its group.
		if(childPosition == mHotelRoomInfoList.get(groupPosition).roomBedList.size() - 1){
			holder.mViewLine.setVisibility(View.GONE);
		}else{
			holder.mViewLine.setVisibility(View.VISIBLE);
		}
		// This view is shown only when isEnjoyMember is the string "1".
		if("1".equals(bedInfo.isEnjoyMember)){
			holder.mTvComfirmInTime.setVisibility(View.VISIBLE);
		}else{
			holder.mTvComfirmInTime.setVisibility(View.GONE);
		}
		// With no saleable rooms, the button is disabled and shows a full-room label at 16dp;
		// otherwise it is enabled and shows a book label at 20dp. Both branches set every property
		// because the button is reused across rows.
		if(bedInfo.saleableRooms < 1){
			holder.mBtnBook.setBackgroundResource(R.drawable.btn_hotel_book_disable);
			holder.mBtnBook.setEnabled(false);
			holder.mBtnBook.setText("满房");
			holder.mBtnBook.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}else{
			holder.mBtnBook.setBackgroundResource(R.drawable.btn_hotel_book_selector);
			holder.mBtnBook.setEnabled(true);
			holder.mBtnBook.setText("订");
			holder.mBtnBook.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		}
		// A new listener is set on each bind and captures this call's roomInfo and bedInfo, so a
		// recycled button reports the entry it now shows.
		holder.mBtnBook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mBookClickListener.onBookClick(roomInfo.hotelRoomBaseInfo, bedInfo);
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mHotelRoomInfoList.get(groupPosition).roomBedList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mHotelRoomInfoList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// Only this method tolerates a null list. It reports zero groups, so no group or child is
		// then requested.
		return mHotelRoomInfoList == null ? 0 : mHotelRoomInfoList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if(null == convertView){
			convertView = mInflater.inflate(R.layout.hotel_ex_list_item, null);
			holder = new GroupViewHolder();
			holder.mTvRoomName = (TextView) convertView.findViewById(R.id.tv_product_name);
			holder.mTvLowPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.tv_product_icon);
			convertView.setTag(holder);
		}else{
			holder = (GroupViewHolder) convertView.getTag();
		}
		if(isExpanded){
			holder.mImageView.setImageResource(R.drawable.hotel_detail_down);
		}else{
			holder.mImageView.setImageResource(R.drawable.hotel_detail_right);
		}
		holder.mTvRoomName.setText(mHotelRoomInfoList.get(groupPosition).hotelRoomBaseInfo.roomName);
		// For a minPrice of "199" the text is "¥199起", five characters long. The size span covers
		// indexes 1 to 4, which is only the price, and the gray color covers the last character.
		SpannableString spannable = new SpannableString("\u00A5" + mHotelRoomInfoList.get(groupPosition).minPrice + "起");
		// The extra 20px is added to the text size after truncating it with a cast, not after
		// rounding it.
		AbsoluteSizeSpan span = new AbsoluteSizeSpan((int)holder.mTvLowPrice.getTextSize() + 20);
		int end = spannable.length();
        spannable.setSpan(span, 1, end - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE); 
		spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray)),end - 1 , end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置span  
        holder.mTvLowPrice.setText(spannable);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	class ChildViewHolder{
		TextView mTvBreakfastNetwork;
		TextView mTvBedSize;
		TextView mTvPrice;
		TextView mTvComfirmInTime;
		TextView mTvPrivilegePrice;
		TextView mTvPayType;
		Button mBtnBook;
		View mViewLine;
	}
	class GroupViewHolder{
		TextView mTvRoomName;
		TextView mTvLowPrice;
		ImageView mImageView;
	}
	/**
	 * Called only from an enabled book button, with the group's room base info and the tapped
	 * entry.
	 */
	public interface OnBookClickListener{
		void onBookClick(HotelRoomBaseInfo roomBaseInfo, HotelBedInfo bedInfo);
	}
}
