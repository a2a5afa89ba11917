/*
 * ViewPager pages that each show one image URL from items, loaded with Picasso into a newly
 * inflated page.
 */
package com.na517.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.na517.R;
import com.squareup.picasso.Picasso;

/**
 * 酒店详情页面图片浏览页面ViewPager适配器
 *
 */
public class PicturePagerAdapter extends ListPagerAdapter<String> {

    public PicturePagerAdapter(Context context) {
        super(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the page is added explicitly below.
        View rootView = inflater.inflate(R.layout.hotel_image_view_pager, container, false);

        ImageView imageView = (ImageView) rootView.findViewById(R.id.image_view);
        Picasso.with(context).
                load(items.get(position)).
                placeholder(R.drawable.login_bg).
                error(R.drawable.login_bg).
                fit().into(imageView);

        container.addView(rootView, 0);
        // The page view is returned as the key object ViewPager keeps for this position.
        return rootView;
    }

}
