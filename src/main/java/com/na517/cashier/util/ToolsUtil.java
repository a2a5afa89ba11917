/*
 * Holds two helpers. One shows a CaPopupView as a popup placed by an anchor view. The other,
 * sortParam, builds the key=value string that CaChargeUtils and CaGatheringUtil hash into their
 * request signatures.
 */
package com.na517.cashier.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.view.CaPopupView;
import com.na517.util.SortUtil;

import java.util.ArrayList;
import java.util.Set;

/**
 * 
 * 提供工具辅助类
 *
 */
public class ToolsUtil{

	/** 显示明细弹窗
	 * @param caPopupview
	 * @param mLocationView
	 * @return PopupWindow
	 */
	@SuppressLint("InlinedApi")
	public static PopupWindow showPriceDetailPopup(Context context, final CaPopupView caPopupview, final View mLocationView) {
		// Full width and content height. The background set next is what lets an outside tap
		// dismiss the popup on older Android versions.
		PopupWindow mPopupWd = new PopupWindow(caPopupview,  ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);

		// 使其聚集
		mPopupWd.setBackgroundDrawable(new BitmapDrawable());
		// 设置允许在外点击消失
		mPopupWd.setOutsideTouchable(true);
		// 设置是否可以触摸
		mPopupWd.setTouchable(true);
		// 设置是否可以获取焦点
		mPopupWd.setFocusable(true);

		int widthSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		// The anchor is measured with unspecified specs, so height is its natural content height,
		// not its laid-out height.
		mLocationView.measure(widthSpec,heightSpec);
		int height = mLocationView.getMeasuredHeight();

		// 根据父控件的位置设置
		int [] location = new int[2];
		mLocationView.getLocationOnScreen(location);
		// With BOTTOM|LEFT gravity the y value is an offset up from the screen bottom, so the
		// popup sits the anchor's height above the bottom, at the anchor's on-screen x.
		mPopupWd.showAtLocation(mLocationView, Gravity.BOTTOM | Gravity.LEFT, location[0],height);

		return mPopupWd;
	}

	/**对入参进行 字母排序
	 * @param object
	 * @return String sign
	 */
	public static String sortParam(JSONObject object){
		Set<String> keyDatas = object.keySet();
		ArrayList<String> mKeyList = new ArrayList<String>();
		for(String str : keyDatas){
			mKeyList.add(str);
		}
		String[] arrStrings = new String[mKeyList.size()];
		mKeyList.toArray(arrStrings);
		// Key order comes from SortUtil.sortByLetter. The pairs are joined with "&" and no
		// trailing separator: if a sorts before b, {a:1, b:2} gives "a=1&b=2". An empty object
		// gives an empty string.
		SortUtil.sortByLetter(arrStrings);
		StringBuffer signData = new StringBuffer();
		for(int i = 0,size = arrStrings.length; i < size; i++){
			String	value = arrStrings[i] + "=" + object.getString(arrStrings[i]);
			if(i != size - 1){
				signData.append(value + "&");
			}else{
				signData.append(value);
			}
		}
		return signData.toString();
	}
}
