/*
 * Shows a subset of hotel cities in a list, each row giving the city name and its short name in
 * brackets. allCities keeps the full list passed in, while filteredCities holds the rows actually
 * shown. getCount, getItem and getView read only filteredCities, which starts empty, so the list
 * has no rows until it is filled. matchesPrefix offers a case-folded prefix test on a string.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.na517.R;
import com.na517.hotel.HotelLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 城市检索
 *
 */
public class CityFilterAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater inflater;

    private Context context;

    /**
     * Package-visible and held by reference to the caller's list.
     */
    List<HotelLocation> allCities;

    /**
     * Starts as a new empty list, not a copy of allCities.
     */
    List<HotelLocation> filteredCities;

    public CityFilterAdapter(Context context,
                             List<HotelLocation> cities) {
        this.context = context;
        this.allCities = cities;
        this.filteredCities = new ArrayList<HotelLocation>();
        this.inflater = LayoutInflater.from(this.context);

    }

    /**
     * Returns false when either argument is empty. Only str is upper-cased, using the default
     * locale, so presspell must already be upper case to match. For example, str "beijing" matches
     * presspell "BEI" but not "bei".
     */
    final boolean matchesPrefix(String str, String presspell) {
        boolean result = false;
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(presspell)) {
        } else {
            str = str.toUpperCase(Locale.getDefault());
            result = str.startsWith(presspell);
        }
        return result;
    }

    public HotelLocation getCityAt(int position) {
        return filteredCities.get(position);
    }

    @Override
    public int getCount() {
        return filteredCities.size();
    }

    @Override
    public Filter getFilter() {
        // Each call creates a new filter bound to this adapter.
        return new AddressSearchFilter(this);
    }

    @Override
    public Object getItem(int position) {
        return this.getCityAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled without a holder, so both text views are looked up on every bind.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.search_city_item, null);
        }
        TextView tv_city_name = (TextView) convertView.findViewById(R.id.search_province);
        tv_city_name.setText(filteredCities.get(position).cityName);

        ((TextView) convertView.findViewById(R.id.column_title)).setText("(" + filteredCities.get(position).shortName + ")");
        return convertView;
    }

}
