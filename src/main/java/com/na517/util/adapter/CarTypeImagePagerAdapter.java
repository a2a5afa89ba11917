/*
 * Pages through image locations from the inherited items list. Each page is inflated when the
 * pager asks for it, loaded by Picasso, fitted into its ImageView and attached to the container.
 */
package com.na517.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.na517.R;
import com.squareup.picasso.Picasso;

public class CarTypeImagePagerAdapter extends ListPagerAdapter<String> {

	public CarTypeImagePagerAdapter(Context _context) {
        super(_context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = inflater.inflate(R.layout.car_type_list_item, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.image_view);
        Picasso.with(context).load(items.get(position)).fit().into(image);

        container.addView(view, 0);
        return view;
    }
}
