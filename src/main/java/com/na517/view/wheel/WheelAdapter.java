package com.na517.view.wheel;

/**
 * Wheel adapter interface
 *
 */
public interface WheelAdapter {
    
    /**
     * 获取item数量Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
    
    /**
     *获取item字符数量get a length of the longest item in the wheel
     * @return the maximum length of items.
     */
    int getMaximumLength();
    
    /**
     * 根据index获取item字符Gets a wheel item by index
     * 
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);
}
