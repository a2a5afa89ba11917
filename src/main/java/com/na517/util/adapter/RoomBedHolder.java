/*
 * Caches the views of one bed row so getChildView fills a recycled row without looking its views
 * up again; it also keeps the adapter that created it.
 */
package com.na517.util.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class RoomBedHolder {
    final RoomBedExpandableAdapter adapter;

    /** 早餐和宽带 */
    TextView breakfastNetText;

    /** 床型 */
    TextView bedSizeText;

    /** 价格 */
    TextView priceText;

    /** 会员专享时显示 */
    TextView broadbandText;

    /** 立减或返现金额 */
    TextView privilegeText;

    /** 担保、预付、到付 */
    TextView payTypeText;

    /** 预订按钮 */
    Button bookButton;

    /**
     * 分割线，最后一项时隐藏
     */
    View lineView;

    RoomBedHolder(RoomBedExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
