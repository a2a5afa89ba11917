/*
 * Shows the dialog_hotel_guarantee layout in a themed dialog and closes it when a touch is
 * released.
 */
package com.na517.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import com.na517.R;

public class GuaranteeDialog extends Dialog {

	public GuaranteeDialog(Context context) {
		this(context, R.style.CustomProgressDialog);
	}
	
	public GuaranteeDialog(Context context, int theme) {
		super(context, theme);
	} 
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hotel_guarantee);
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Dialog receives touches that no inner view consumed, so lifting a finger on such a spot
		// dismisses it.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			dismiss();
			break;
		}
		return super.onTouchEvent(event);
	}
}
