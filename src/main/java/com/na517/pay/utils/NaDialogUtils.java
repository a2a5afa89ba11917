/*
 * Builds a 200 by 200 pixel popup holding one large blue label and shows it just above an anchor
 * view. The popup is returned so the caller can dismiss it later.
 */
package com.na517.pay.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.na517.R;

public class NaDialogUtils {
	
	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static PopupWindow showKeyboardTip(Context context,String textValue,View view){
		TextView mTextView = new TextView(context);
		mTextView.setBackgroundResource(R.drawable.na_keyboard_view_bg);
		mTextView.setTextColor(Color.BLUE);
		mTextView.setTextSize(30);
		mTextView.setText(textValue);
		
		
		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.CENTER);
		ll.addView(mTextView);
		
		PopupWindow mPopupWd =  new PopupWindow(ll, 200, 200);
		// A background drawable is set so the outside-touch setting below can close the popup;
		// without one, outside taps are not delivered on older platforms.
		mPopupWd.setBackgroundDrawable(new BitmapDrawable());
		mPopupWd.setOutsideTouchable(true);
		mPopupWd.setTouchable(true);
		mPopupWd.setFocusable(true);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// getHeight returns the 200 given to the constructor, so the popup's top edge lands 200
		// pixels above the anchor's top: an anchor at y=900 puts it at y=700.
		int hide = mPopupWd.getHeight();
		mPopupWd.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]-hide);
		return mPopupWd;
		
	}

}
