/*
 * Pages through image URLs from the inherited list. Each page is inflated into the pager
 * container, and Picasso loads its URL fitted to the ImageView, showing the same image while
 * loading and on error.
 */
package com.na517.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.na517.R;
import com.squareup.picasso.Picasso;

public class HotelDetailPictureAdapter extends BaseViewPagerAdapter<String>{
	
	public HotelDetailPictureAdapter(Context context) {
		super(context);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageLayout = mInflater.inflate(R.layout.hotel_image_view_pager, container, false);
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image_view);
		Picasso.with(mContext)
		.load(mList.get(position))
		.placeholder(R.drawable.login_bg)
		.error(R.drawable.login_bg)
		.fit()
		.into(imageView);
		// The page view itself is returned as the pager's key for this position.
		container.addView(imageLayout, 0);
		return imageLayout;
	}

}
