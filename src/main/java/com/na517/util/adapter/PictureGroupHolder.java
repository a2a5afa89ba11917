package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** 每组图片的描述信息 */
class PictureGroupHolder {

    /** 显示第一张图片 */
    ImageView imageView;

    /** 图片的分组名称和此组图片的总数 */
    TextView titleText;

}
