/*
 * Feeds a sectioned passenger list to a pinned-header list view. sectionTitles sets the section
 * order, sectionPassengers maps each title to its passengers, and sectionPositions holds the flat
 * position where each section starts, in the same order. Each flat position is turned into a
 * section index by binary search over the start positions, then into an offset within that
 * section's list. getItem, getView and the flow-layout callbacks all rely on this mapping, and the
 * scroll listener keeps the pinned header in step with the first visible row.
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
import com.na517.util.adapter.BaseListAdapter;
import com.na517.view.FlowLayoutCallback;
import com.na517.view.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PassengerAdapter extends BaseListAdapter<Passenger> implements
        AbsListView.OnScrollListener, SectionIndexer,FlowLayoutCallback {
    /**
     * The passengers of each section, keyed by a title from sectionTitles.
     */
    private Map<String, List<Passenger>> sectionPassengers;
    private List<String> sectionTitles;
    /**
     * The start position of each section in the flat list; it must be sorted ascending for the
     * binary search in getSectionForPosition.
     */
    private List<Integer> sectionPositions;
    /**
     * Display mode; mode 4 changes the check mark and row background in getView.
     */
    private int mode;

    public PassengerAdapter(Activity context) {
        super(context);
    }

    public PassengerAdapter(Activity context, int mode,
                            Map<String, List<Passenger>> sectionPassengers,
                            List<String> sectionTitles, List<Integer> sectionPositions) {
        this(context);
        this.sectionPassengers = sectionPassengers;
        this.sectionTitles = sectionTitles;
        this.sectionPositions = sectionPositions;
        this.mode = mode;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // do nothing
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
        }
    }

    /**
     * Example: with sectionPositions [0, 3, 7], position 5 falls in section 1 and returns that
     * section's passenger at index 5 - 3 = 2.
     */
    public Passenger getPassenger(int position) {
        int section = getSectionForPosition(position);
        List<Passenger> sectionPassengerList = sectionPassengers
                .get(sectionTitles.get(section));
        return sectionPassengerList
                .get(position - getPositionForSection(section));
    }

    @Override
    public void onItemMeasured(View view, int position, int item_width) {
        // Writes the title of the position's section into the measured view's group_title; errors
        // such as a missing view are printed, not thrown.
        try {
            int sectionForPosition = getSectionForPosition(position);
            String sectionTitle = (String) getSections()[sectionForPosition];
            ((TextView) view.findViewById(R.id.group_title)).setText(sectionTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemWidth(int position) {
        // Returns 0 for out-of-range positions, 2 for the last item of a section that has a
        // following section, and 1 otherwise. Example with starts [0, 3]: position 2 gives next
        // start 3, and 2 == 3 - 1, so width 2; a position in the last section gets next start -1,
        // so width 1.
        int itemWidth = 0;
        if (position >= 0 && position < getCount()) {
            int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
            if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
                itemWidth = 2;
            } else {
                itemWidth = 1;
            }
        }
        return itemWidth;
    }

    @Override
    public Object getItem(int i) {
        return getPassenger(i);
    }

    @Override
    public int getPositionForSection(int section) {
        // An out-of-range section yields -1, which getItemWidth uses to recognise the last
        // section.
        if (section < 0 || section >= sectionPositions.size()) {
            return -1;
        } else {
            return sectionPositions.get(section);
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        // getCount comes from BaseListAdapter, so the flat count and sectionPositions must
        // describe the same list.
        if (position < 0 || position >= getCount()) {
            return -1;
        } else {
            // The boxed Integer key is compared with the boxed start positions. An exact hit means
            // the position starts a section. Otherwise the insertion point ip comes back as -ip-1,
            // so -index-2 equals ip-1, the section whose start precedes the position. Example:
            // starts [0, 3, 7] and position 5 give ip 2, index -3, section 1.
            int index = Arrays.binarySearch(sectionPositions.toArray(),
                    position);
            return index >= 0 ? index : -index - 2;
        }
    }

    @Override
    public Object[] getSections() {
        return sectionTitles.toArray();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        try {
            int section = getSectionForPosition(position);

            // A row is inflated once and its child views cached in a ViewHolder tag, which
            // recycled rows reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.passenger_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.itemBackground = convertView.findViewById(R.id.item_bg);
                viewHolder.groupTitle = (TextView) convertView.findViewById(R.id.group_title);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.passengerTypeText = (TextView) convertView.findViewById(R.id.tv_p_type);
                viewHolder.idTypeText = (TextView) convertView.findViewById(R.id.tv_id_type);
                viewHolder.idNumberText = (TextView) convertView.findViewById(R.id.tv_id_num);
                viewHolder.phoneTitleText = (TextView) convertView.findViewById(R.id.tv_phone_title);
                viewHolder.phoneNumberText = (TextView) convertView.findViewById(R.id.tv_phone_num);
                viewHolder.itemLine = convertView.findViewById(R.id.item_line);
                viewHolder.checkedTextView = (CheckedTextView) convertView.findViewById(R.id.checked_text_view);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Mode 4 rows get a different check-mark drawable and selector background; other modes
            // keep the layout defaults.
            if (mode == 4) {
                viewHolder.checkedTextView.setCheckMarkDrawable(R.drawable.ic_menu_more_normal);
                viewHolder.itemBackground.setBackgroundResource(R.drawable.flight_list_selector);
            }

            // Only the first row of a section shows the title and divider line; every other row
            // hides them, so a recycled row never keeps a stale header.
            if (getPositionForSection(section) == position) {
                viewHolder.groupTitle.setVisibility(View.VISIBLE);
                viewHolder.groupTitle.setText(sectionTitles.get(section));
                viewHolder.itemLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.groupTitle.setVisibility(View.GONE);
                viewHolder.itemLine.setVisibility(View.GONE);
            }

            Passenger passenger = sectionPassengers.get(sectionTitles.get(section)).get(position - getPositionForSection(section));
            // The phone label and number are hidden when the passenger's phone is null or empty.
            if (passenger.phoneNo == null || passenger.phoneNo.length() == 0) {
                viewHolder.phoneTitleText.setVisibility(View.GONE);
                viewHolder.phoneNumberText.setVisibility(View.GONE);
            } else {
                viewHolder.phoneTitleText.setVisibility(View.VISIBLE);
                viewHolder.phoneNumberText.setVisibility(View.VISIBLE);
                viewHolder.phoneNumberText.setText(passenger.phoneNo);
            }

            viewHolder.nameText.setText(passenger.name);
            viewHolder.passengerTypeText.setText(Passenger.getPTypeResId(passenger.pType));
            viewHolder.idTypeText.setText(Passenger.getIdTypeResId(passenger.idType));
            viewHolder.idNumberText.setText(passenger.idNumber);
            viewHolder.checkedTextView.setChecked(passenger.selected);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
