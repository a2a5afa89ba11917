/*
 * Base for list adapters whose rows come from one list of items, so subclasses only write getView
 * and read items and context. A null list counts as empty, so getView is never asked for a row.
 */
package com.na517.util.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类
 *
 * @param <T> 列表项类型
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * 列表数据
     */
    protected List<T> items;

    /**
     * 上下文
     */
    protected Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterwards for the list to redraw.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * Copies the array into a new list; a null array throws.
     */
    public void setItemsArray(T[] items) {
        ArrayList<T> itemList = new ArrayList<T>(items.length);
        for (T item : items) {
            itemList.add(item);
        }
        setItems(itemList);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
