/*
 * Click handler that closes the keyboard view it was built with, via closeKeyBoardView.
 */
package com.na517.pay.component;

import android.view.View;

class  HideKeyBoardListener implements View.OnClickListener{
	final NaKeyBoardView keyBoardView;
	HideKeyBoardListener(NaKeyBoardView view){
		keyBoardView=view;
	}
	@Override
	public void onClick(View v) {
		keyBoardView.closeKeyBoardView();
	}
	
}
