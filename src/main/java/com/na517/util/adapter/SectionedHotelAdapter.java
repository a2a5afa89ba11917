/*
 * Presents hotel cities in titled sections for a pinned-header list and a flow layout. Four
 * caller-supplied structures must agree: hotels gives the total count, sectionOffsets gives each
 * section's start position, sectionTitles gives their titles in the same order, and
 * hotelsBySection maps each title to its cities. A flat position is mapped to a section by binary
 * search over the offsets, then to a city by subtracting that section's offset. getView shows a
 * group title only on a section's first row and marks the row whose city equals selectedCity.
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
import com.na517.hotel.HotelLocation;
import com.na517.util.StringUtils;
import com.na517.view.FlowLayoutCallback;
import com.na517.view.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 酒店选择城市adapter
 *
 *
 */
public class SectionedHotelAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, FlowLayoutCallback {

    /**
     * Rows whose city name equals this show the check image; while it is null or empty no row
     * does.
     */
    private String selectedCity = null;

    private LayoutInflater inflater;

    private List<HotelLocation> hotels;

    private Map<String, List<HotelLocation>> hotelsBySection;

    private List<String> sectionTitles;

    /**
     * Must be ascending for the binary search, should start at 0, and each section's city count
     * must equal the gap to the next offset.
     */
    private List<Integer> sectionOffsets;

    public SectionedHotelAdapter(Context context,
            List<HotelLocation> hotels,
            Map<String, List<HotelLocation>> hotelsBySection,
            List<String> sectionTitles,
            List<Integer> sectionOffsets) {

        this.inflater = LayoutInflater.from(context);
        this.hotels = hotels;
        this.hotelsBySection = hotelsBySection;
        this.sectionTitles = sectionTitles;
        this.sectionOffsets = sectionOffsets;

    }

    /**
     * With offsets [0, 3, 7], position 5 falls in section 1 and returns that section's city at
     * index 5 - 3 = 2.
     */
    public HotelLocation getHotelAt(int position) {
        int sectionPos = getSectionForPosition(position);
        return hotelsBySection
                .get(sectionTitles.get(sectionPos))
                .get(position - getPositionForSection(sectionPos));
    }

    /**
     * Writes the title of the item's section into its group_title view once the flow layout has
     * measured it.
     */
    @Override
    public void onItemMeasured(View item, int position, int availableWidth) {
        int sectionPos = getSectionForPosition(position);
        String title = (String) getSections()[sectionPos];
        TextView tv = (TextView) item.findViewById(R.id.group_title);
        tv.setText(title);

    }

    /**
     * With offsets [0, 3, 7] and 10 cities, position 2 gives endPos 3 and width 2, while position
     * 9 is in the last section. There getPositionForSection returns -1, so the final item of the
     * last section gets width 1. Positions outside the list get 0.
     */
    @Override
    public int getItemWidth(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        } else {
            // 分组最后一项返回2，其余返回1
            int pos2 = position;
            int sectionPos = getSectionForPosition(pos2);
            int endPos = getPositionForSection(sectionPos + 1);
            boolean header = (endPos != -1) && (pos2 == (endPos - 1));
            if (header) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    @Override
    public int getCount() {
        return hotels.size();
    }

    @Override
    public Object getItem(int position) {
        return getHotelAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections give -1, which getItemWidth also treats as "no next section".
        if (section < 0 || section >= sectionOffsets.size()) {
            return -1;
        }
        return sectionOffsets.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        int section;
        if (position < 0 || position >= getCount()) {
            section = -1;
        } else {
            // A miss returns -(insertion point) - 1, and -section - 2 turns that into the section
            // whose start lies below position. With offsets [0, 3, 7], position 5 gives -3 and
            // then section 1, while position 3 is found directly as section 1. If two offsets are
            // equal (an empty section), which one is found is not fixed.
            section = Arrays.binarySearch(sectionOffsets.toArray(), position);
            if (section < 0) {
                section = -section - 2;
            }
        }

        return section;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles.toArray();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionForPosition;

        View layout = null;

        // Any exception while resolving the section or inflating returns convertView unchanged,
        // which may be null.
        try {
            sectionForPosition = getSectionForPosition(position);

            if (convertView == null) {
                layout = inflater.inflate(R.layout.select_city_item, null);
            } else {
                layout = convertView;
            }
        } catch (Exception e) {
            return convertView;
        }
        // Exceptions while binding are swallowed, so such a row is returned showing whatever it
        // last displayed.
        try {
            TextView groupTitle = (TextView) layout
                    .findViewById(R.id.group_title);

            TextView columnTitle = (TextView) layout
                    .findViewById(R.id.column_title);

            ImageView columnTitleImage = (ImageView) layout
                    .findViewById(R.id.column_title_imgview);

            // Only a section's first row shows the group title; other rows hide it so recycled
            // views drop stale headers.
            if (getPositionForSection(sectionForPosition) == position) {
                groupTitle.setVisibility(View.VISIBLE);
                groupTitle.setText(sectionTitles.get(sectionForPosition));
            } else {
                groupTitle.setVisibility(View.GONE);
            }
            HotelLocation nextItemToRender = hotelsBySection.get(
                    sectionTitles.get(sectionForPosition)).get(
                    position - getPositionForSection(sectionForPosition));
            columnTitle.setText(nextItemToRender.cityName);
            // The selection is matched by city name, so two cities sharing a name would both be
            // marked.
            if (!StringUtils.isEmpty(this.selectedCity)
                    && this.selectedCity.equals(nextItemToRender.cityName)) {
                columnTitleImage.setVisibility(View.VISIBLE);
            } else {
                columnTitleImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        return layout;
    }

    /**
     * Passes the first visible position to a PinnedHeaderListView so it can update its header;
     * other list types are ignored.
     */
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    	if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
        }

    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
