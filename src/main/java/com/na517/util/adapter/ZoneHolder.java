package com.na517.util.adapter;

import android.widget.TextView;

/**
 * 区域名列表项
 *
 */
class ZoneHolder {
    /**
     * 区域名
     */
    TextView textView;

}
