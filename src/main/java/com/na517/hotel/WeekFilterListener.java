/*
 * Applies the price and star filter chosen in the star popup to the search activity. The two
 * selected price indexes become a priceRange string for the request and a price label. The six
 * star flags become a comma-separated starLevels string and a list of star names. The combined
 * label is shown in the filter text view in the major font color.
 */
package com.na517.hotel;

import android.util.Log;

import com.na517.R;
import com.na517.util.StringUtil;
import com.na517.view.HotelStarPopupWindow;
import com.na517.view.HotelStarSelectCallback;

class WeekFilterListener implements HotelStarSelectCallback {
    final HotelSearchActivity activity;

    WeekFilterListener(HotelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionConfirmed(int[] selectedPrices,
            boolean[] hotelStars) {
        // hotelStars must hold at least six flags and selectedPrices two indexes, or the code
        // below goes out of bounds.
        activity.selectedStars = hotelStars;
        StringBuilder sbStars = new StringBuilder();

        StringBuilder pricesBuilder = new StringBuilder();
        // The full span, lower index 0 and upper index 6, is sent as "0,-1", and the label gets no
        // price text.
        if (selectedPrices[1] == 6 && selectedPrices[0] == 0) {
            pricesBuilder.append("");
            activity.priceRange = "0,-1";
        } else {
            // An upper index of 6 is sent as -1; for example, indexes 1 and 6 give priceNames[1]
            // followed by ",-1", while the label still uses the name at index 6.
            activity.priceRange = ""
                    + HotelStarPopupWindow.priceNames
                            .get(selectedPrices[0])
                    + ","
                    + (selectedPrices[1] == 6 ? "-1" : HotelStarPopupWindow.priceNames
                            .get(selectedPrices[1]));
            Log.v("aaaaaaaaaaa", "aaaaaaaaaaa" + activity.priceRange);

            pricesBuilder
                    .append(""
                            + HotelStarPopupWindow.priceNames
                                    .get(selectedPrices[0])
                            + "-"
                            + HotelStarPopupWindow.priceNames
                                    .get(selectedPrices[1]) + " ");
        }

        StringBuilder sbStarTemp = new StringBuilder();
        // Flags 0 to 4 map to star codes 1 to 5 and starNames entries 1 to 5, and flag 5 maps to
        // code 0 and starNames entry 0; for example, flags 1 and 5 set give "2,0".
        for (int i = 0; i < 6; i++) {
            if (activity.selectedStars[i] == true) {
                if (i != 5) {
                    sbStars.append(""
                            + HotelStarPopupWindow.starNames
                                    .get(i + 1)
                            + " ");
                    sbStarTemp.append(i + 1 + ",");
                } else {
                    sbStars.append(""
                            + HotelStarPopupWindow.starNames
                                    .get(0) + " ");
                    sbStarTemp.append("0");
                }
            }
        }
        activity.filterTextView.setText(pricesBuilder
                + sbStars.toString());
        activity.filterTextView
                .setTextColor(activity.getResources().getColor(
                        R.color.font_major_color));
        activity.starLevels = sbStarTemp.toString();
        // Only a trailing comma is trimmed: for example, flags 0 and 2 give "1,3," and then "1,3";
        // with no flags set, starLevels stays empty.
        if (!StringUtil.isEmpty(activity.starLevels)) {
            if (activity.starLevels.endsWith(","))
                activity.starLevels = activity.starLevels.substring(0,
                        activity.starLevels.length() - 1);
        }
    }
}
