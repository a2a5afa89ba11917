/*
 * Shows rooms as expandable groups and each room's bed options as children. Group rows show the
 * room name, an expand arrow and a "from" price; child rows show breakfast and network, bed type,
 * price, payment type, discount or cashback, a member badge and a book button. Each book button
 * gets a BookClickListener holding this adapter, the room and the bed, and a tap calls the
 * RoomOrderHandler given to setListener. A null room list counts as no groups, but each room's
 * roomBedList must be non-null because child counts and lookups read it directly.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.na517.model.response.HotelBedInfo;
import com.na517.model.response.HotelRoomInfo;

import java.util.List;

/**
 * 房间及床型可展开列表适配器
 *
 */
public class RoomBedExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Group i is roomList.get(i), and its children are that room's roomBedList in order.
	 */
	private List<HotelRoomInfo> roomList;

	/** 预订房间 */
	RoomOrderHandler listener;

	public RoomBedExpandableAdapter(Context context,
			List<HotelRoomInfo> roomList) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.roomList = roomList;
	}

	/**
	 * 设置预订房间的RoomOrderHandler
	 *
	 * @param listener
	 */
	public void setListener(RoomOrderHandler listener) {
		// Can be set after rows are built, since each click reads this field when it happens.
		this.listener = listener;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return roomList.get(groupPosition).roomBedList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		RoomBedHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hotel_ex_span_list_item,
					null);
			holder = new RoomBedHolder(this);
			holder.breakfastNetText = (TextView) convertView
					.findViewById(R.id.tv_breakfast_network);
			holder.bedSizeText = (TextView) convertView
					.findViewById(R.id.tv_bed_size);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.broadbandText = (TextView) convertView
					.findViewById(R.id.tv_broadband);
			holder.privilegeText = (TextView) convertView
					.findViewById(R.id.tv_price_privilege);
			holder.payTypeText = (TextView) convertView
					.findViewById(R.id.tv_pay_type);
			holder.bookButton = (Button) convertView
					.findViewById(R.id.btn_book);
			holder.lineView = convertView.findViewById(R.id.view_line);

			convertView.setTag(holder);
		} else {
			holder = (RoomBedHolder) convertView.getTag();
		}

		final HotelRoomInfo roomInfo = roomList.get(groupPosition);
		final HotelBedInfo bedInfo = roomInfo.roomBedList.get(childPosition);
		holder.breakfastNetText.setText(bedInfo.breakfastName + " "
				+ bedInfo.broadNetChargeName);
		holder.bedSizeText.setText(bedInfo.bedTypeName);
		// Cleared first because the lines below only append, and a recycled row still holds the
		// last price.
		holder.priceText.setText("");
		holder.priceText.append("¥");
		SpannableString priceString = new SpannableString(bedInfo.price);
		// The price digits are drawn at the discount text's size plus 15 px, so "¥" keeps its
		// normal size; for example, a 30 px discount text gives 45 px digits.
		priceString
				.setSpan(
						new AbsoluteSizeSpan(Math.round(holder.privilegeText
								.getTextSize()) + 15), 0, bedInfo.price
								.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.priceText.append(priceString);

		// Payment label: payType 1 is prepay with a "立减" discount label; otherwise isGuarantee 1
		// gives guarantee and any other value gives pay on arrival, both with a "返" cashback
		// label. Each branch sets text, color and background so nothing is left over from a
		// recycled row.
		if (bedInfo.payType == 1) {// 预付减钱
			holder.payTypeText.setText("预付");
			holder.payTypeText.setTextColor(context.getResources().getColor(
					R.color.font_underliner_color));
			holder.payTypeText
					.setBackgroundResource(R.drawable.hotel_book_background_pre_pay);
			holder.privilegeText.setText("立减  ");
		} else {
			if (bedInfo.isGuarantee == 1) {
				holder.payTypeText.setText("担保");
				holder.payTypeText.setTextColor(context.getResources()
						.getColor(R.color.green));
				holder.payTypeText
						.setBackgroundResource(R.drawable.hotel_book_background_guarantee);
			} else {
				holder.payTypeText.setText("到付");
				holder.payTypeText.setTextColor(context.getResources()
						.getColor(R.color.light_blue));
				holder.payTypeText
						.setBackgroundResource(R.drawable.hotel_book_background_arrive_pay);
			}
			holder.privilegeText.setText("返  ");
		}
		// The amount is appended after the label set above, at the discount text size plus 6 px.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(Math.round(holder.privilegeText
				.getTextSize()) + 6);
		SpannableString privilegeString = new SpannableString("¥"
				+ bedInfo.privilegePrice);
		privilegeString.setSpan(ass, 0, privilegeString.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.privilegeText.append(privilegeString);
		// Only the exact string "0" hides the line; a null amount shows as "¥null".
		if ("0".equals(bedInfo.privilegePrice)) {
			holder.privilegeText.setVisibility(View.GONE);
		} else {
			holder.privilegeText.setVisibility(View.VISIBLE);
		}

		// Hides the divider under the last bed of the room.
		if (childPosition == roomList.get(groupPosition).roomBedList.size() - 1) {
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}

		// The member badge shows only when isEnjoyMember is the string "1".
		if ("1".equals(bedInfo.isEnjoyMember)) {
			holder.broadbandText.setVisibility(View.VISIBLE);
		} else {
			holder.broadbandText.setVisibility(View.GONE);
		}
		// With no saleable rooms the button is disabled and shows "满房" at 16dp; otherwise it is
		// enabled with "订" at 20dp. Both branches reset size and state for recycled rows.
		if (bedInfo.saleableRooms < 1) {
			holder.bookButton
					.setBackgroundResource(R.drawable.btn_hotel_book_disable);
			holder.bookButton.setEnabled(false);
			holder.bookButton.setText("满房");
			holder.bookButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		} else {
			holder.bookButton
					.setBackgroundResource(R.drawable.btn_hotel_book_selector);
			holder.bookButton.setEnabled(true);
			holder.bookButton.setText("订");
			holder.bookButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		}

		// A new listener is made per bind, so a recycled button books the room and bed now on
		// screen.
		holder.bookButton.setOnClickListener(new BookClickListener(this,
				roomInfo, bedInfo));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return roomList.get(groupPosition).roomBedList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return roomList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return roomList == null ? 0 : roomList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		RoomGroupHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hotel_ex_list_item, null);
			holder = new RoomGroupHolder(this);
			holder.productNameText = (TextView) convertView
					.findViewById(R.id.tv_product_name);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.tv_product_price);
			holder.expandIcon = (ImageView) convertView
					.findViewById(R.id.tv_product_icon);
			convertView.setTag(holder);
		} else {
			holder = (RoomGroupHolder) convertView.getTag();
		}

		if (isExpanded) {
			holder.expandIcon.setImageResource(R.drawable.hotel_detail_down);
		} else {
			holder.expandIcon.setImageResource(R.drawable.hotel_detail_right);
		}
		holder.productNameText.setText(roomList.get(groupPosition).hotelRoomBaseInfo.roomName);
		// For example, minPrice "298" gives "¥298起" of length 5: indices 1 to 4 hold "298" at the
		// price text size plus 20 px, and index 4 to 5, "起", is gray; "¥" keeps the default style.
		SpannableString priceString = new SpannableString("¥"
				+ roomList.get(groupPosition).minPrice + "起");
		int smallPriceSize = (int) holder.priceText.getTextSize() + 20;
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(smallPriceSize);
		int length = priceString.length();
		priceString.setSpan(ass, 1, length - 1,
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceString.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(
						R.color.gray)), length - 1, length,
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.priceText.setText(priceString);

		return convertView;
	}

	/**
	 * Ids are group and child positions, so they stay stable only while the room and bed lists
	 * keep their order.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children accept selection, though booking goes through the button listener.
		return true;
	}

}
