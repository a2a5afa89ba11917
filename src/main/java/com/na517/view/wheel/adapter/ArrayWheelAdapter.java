/*
 * Supplies wheel item text from a list. Each index maps to the list element, shown as it is when
 * it is already a CharSequence and through toString otherwise.
 */
package com.na517.view.wheel.adapter;

import android.content.Context;

import com.na517.R;

import java.util.List;

/**
 * 数组TextView类型Wheel adapter.
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
    /** The items. */
    private List<T> items;
    /**
     * Constructor
     * @param context the current context
     */
    public ArrayWheelAdapter(Context context, List<T> items) {
        super(context);
        
        setItemResource(R.layout.wheel_text_item);
        setItemTextResource(R.id.text);
        this.items = items;
    }
    
    @Override
    public CharSequence getItemText(int index) {
        CharSequence text = null;
        // An index outside 0..size-1 yields null rather than throwing; for example, index 3 on a
        // three-item list returns null.
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            if (item instanceof CharSequence) {
            	text = (CharSequence) item;
            } else {
            	text = item.toString();
            }
        }
        return text;
    }

    @Override
    public int getItemsCount() {
        // The count is read from the list on every call, so it follows later changes to the list
        // passed in.
        return items.size();
    }
}
