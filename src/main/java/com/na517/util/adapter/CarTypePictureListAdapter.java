/*
 * Pager adapter that shows one car type picture per page. instantiateItem inflates a page and has
 * Picasso load the list entry, used as the image location, into the page's ImageView scaled with
 * fit(). It then adds the page to the container and returns the page as its key.
 */
package com.na517.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.na517.R;
import com.squareup.picasso.Picasso;

/**
 * 汽车车型
 * 
 * @ClassName CarTypePictureListAdapter
 * 
 */
public class CarTypePictureListAdapter extends BaseViewPagerAdapter<String> {

	public CarTypePictureListAdapter(Context context) {
		super(context);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		View imageLayout = mInflater.inflate(R.layout.car_type_list_item, container, false);
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image_view);
		Picasso.with(mContext).load(mList.get(position)).fit().into(imageView);
		container.addView(imageLayout, 0);
		return imageLayout;
	}

}
