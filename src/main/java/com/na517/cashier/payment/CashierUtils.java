/*
 * Static helpers for the cashier screens. One shows a CaPopupView in a full-width PopupWindow near
 * the bottom of the screen, placed using the height of a given view. The other turns a JSON object
 * into a key=value query string, with the keys ordered by SortUtil.
 */
package com.na517.cashier.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.view.CaPopupView;
import com.na517.util.SortUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CashierUtils {

	/**
	 * 弹出Popview提示
	 */
	@SuppressLint("InlinedApi")
	public static PopupWindow showPopupAbove(Context context, CaPopupView popView, View attachView) {

		PopupWindow popupWindow = new PopupWindow(popView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 点击其他地方消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);// 可触
		popupWindow.setFocusable(true);
		// Measuring with UNSPECIFIED specs gives the view's natural height even if it has not yet
		// been laid out.
		attachView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int attachItemHeight = attachView.getMeasuredHeight();//获取要显示的高度
		int[] location = new int[2];
        // 获得位置
        attachView.getLocationOnScreen(location);
        // With BOTTOM gravity the y offset counts upward from the screen's bottom edge, so the
        // popup's bottom sits attachItemHeight pixels above it, starting at the attach view's left
        // x.
        popupWindow.showAtLocation(attachView, Gravity.BOTTOM | Gravity.LEFT, location[0], attachItemHeight);

		return popupWindow;
	}


    /*
     * 生成按参数名排序的参数字符串
     */
    public static String buildSortedQuery(JSONObject param){

        Set<String> paramSet = param.keySet();
        List<String> postArgs = new ArrayList<String>();
        Iterator<String> it = paramSet.iterator();
        while (it.hasNext()) {
            postArgs.add(it.next());
        }

        // 参数排序
        String[] nameValuePairArr = new String[postArgs.size()];
        postArgs.toArray(nameValuePairArr);
        // Keys are copied into an array first because SortUtil works on a String array in place.
        SortUtil.sortByLetter(nameValuePairArr);

        int nameValuePairArrLen = nameValuePairArr.length;
        StringBuffer queryStringBuffer = new StringBuffer();
        // Pairs are joined with & and there is no trailing separator. For example, if {b:2, a:1}
        // sorts to a, b, the result is "a=1&b=2". An empty object gives an empty string. Values
        // are not URL-encoded.
        for (int i = 0; i < nameValuePairArrLen; i++) {
            String key = nameValuePairArr[i];
            String nameValuePair = key + "=" + param.getString(key);
            if (i == nameValuePairArrLen - 1) {
                queryStringBuffer.append(nameValuePair);
            } else {
                queryStringBuffer.append(nameValuePair + "&");
            }
        }

        return queryStringBuffer.toString();
    }
}
