/*
 * Long-press handler that empties the keyboard view's current input and blanks its display text.
 */
package com.na517.pay.component;

import android.view.View;

class ClearInputListener implements View.OnLongClickListener {
	
	final NaKeyBoardView keyBoardView;
	ClearInputListener(NaKeyBoardView view){
		keyBoardView=view;
	}
	@Override
	public boolean onLongClick(View clickedView) {
		keyBoardView.mCurrentValueStr="";
		keyBoardView.mShowCharacterView.setText(keyBoardView.mCurrentValueStr);
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
