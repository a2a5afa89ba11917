/*
 * Lists the cities that match a typed query by prefix of short pinyin, full pinyin or name. The
 * full list in cities is not changed. CityFilter2 reads it, builds a matching list and replaces
 * filteredCities, which drives getCount, getItem and getView. filteredCities starts empty, so
 * nothing shows until a filter result is published.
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
import com.na517.model.RailwayCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CitySearchAdapter2 extends BaseAdapter implements Filterable {
    private LayoutInflater inflater;

    private Context context;
    List<RailwayCity> cities;
    List<RailwayCity> filteredCities;

    public CitySearchAdapter2(Context context, List<RailwayCity> cities) {
        this.context = context;
        this.cities = cities;
        this.filteredCities = new ArrayList<RailwayCity>();

        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Matches case-insensitively by uppercasing str with the default locale, so filterStr must
     * already be uppercase, as CityFilter2 supplies it. If either string is empty the result is
     * false, so an empty query matches no city. For example, str "bjs" and filterStr "BJ" match.
     */
    final boolean matchesPrefix(String str, String filterStr) {
        boolean matches = false;

        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(filterStr)) {
            return str.toUpperCase(Locale.getDefault()).startsWith(filterStr);
        }

        return matches;
    }

    public RailwayCity getCity(int position) {
        return filteredCities.get(position);
    }

    @Override
    public int getCount() {
        return filteredCities.size();
    }


    @Override
    public Filter getFilter() {
        // Each call builds a new CityFilter2 bound to this adapter.
        return new CityFilter2(this);
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_city_item, null);
        }
        ((TextView)convertView.findViewById(R.id.search_province)).setText(filteredCities.get(position).cityName);

        TextView providerText = (TextView)convertView.findViewById(R.id.column_title);
        // The second text shows the short pinyin in parentheses after the name.
        providerText.setText("("+filteredCities.get(position).shortPinyin+")");


        return convertView;
    }

}
