/*
 * Lists picture groups, one row per group name, each with a title showing the count and the
 * group's first picture as a thumbnail. Row order and count come from the groups list, and the map
 * supplies the pictures for each name.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 图片组适配器
 *
 */
public class PictureGroupAdapter extends BaseAdapter {
    private Context context;
    private List<String> groups;
    /**
     * Keyed by group name; each name in groups needs a non-empty list here, because getView reads
     * its size and first entry.
     */
    private Map<String, ArrayList<String>> picturesByGroup;

    public PictureGroupAdapter(Context context,
                               List<String> groups,
                               Map<String, ArrayList<String>> picturesByGroup) {
        this.context = context;
        this.groups = groups;
        this.picturesByGroup = picturesByGroup;
    }

    @Override
    public int getCount() {
        // groups must be non-null; there is no empty fallback as in BaseListAdapter.
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictureGroupHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.hotel_detail_picture_group_item, null);
            holder = new PictureGroupHolder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.image_view);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.text_view);
            convertView.setTag(holder);
        } else {
            holder = (PictureGroupHolder) convertView.getTag();
        }

        String groupName = groups.get(position);
        List<String> pictures = picturesByGroup.get(groupName);
        // For example, group "大堂" with 5 URLs shows "大堂(5张)".
        holder.titleText.setText(groupName + "(" + pictures.size() + "张)");

        // Picasso loads the first URL asynchronously and shows login_bg while loading and on
        // failure; fit() scales the image to the image view's size.
        Picasso.with(context).load(pictures.get(0)).placeholder(R.drawable.login_bg).error(R.drawable.login_bg).fit().into(holder.imageView);

        return convertView;
    }
}
