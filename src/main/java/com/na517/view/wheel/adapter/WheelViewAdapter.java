package com.na517.view.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the item views for a wheel. Implementations may reuse cachedView instead of building a
 * new view. getEmptyItem supplies the view for empty space. Observers registered here are notified
 * when the data changes.
 */
public interface WheelViewAdapter {

	/**
	 * 获取列表项数量
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * 根据坐标获取下拉项
	 * 
	 * @param index
	 *            the item index
	 * @param cachedView
	 *            the old view for reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the wheel item View
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * Get View for empty space Gets a view for empty space
	 * 
	 * @param cachedView
	 *            the old view for reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the empty View
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * 注册列表视图数据改变
	 * 
	 * @param observer
	 *            the observer to register
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 *取消对象是为数据列表的观察者登记的 数据 视图
	 * 
	 * @param observer
	 *            the observer to unregister
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
