/*
 * Caches the name, price and arrow views of a room group row, along with the adapter that created
 * it.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RoomGroupHolder {
    final RoomBedExpandableAdapter adapter;

    /** 产品名 */
    TextView productNameText;

    /** 价格 */
    TextView priceText;

    /** 展开/收起状态图标 */
    ImageView expandIcon;

    RoomGroupHolder(RoomBedExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
