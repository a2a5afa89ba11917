package com.na517.util.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 单选列表项
 *
 */
class BackSelectHolder {
    /**
     * 分割线，最后一项时隐藏
     */
    View lineView;

    /**
     * 选项文字
     */
    TextView textView;
}
