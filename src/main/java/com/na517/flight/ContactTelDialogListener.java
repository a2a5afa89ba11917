/*
 * Dialog button handler that checks the phone number typed into telInput. If it passes, the number
 * goes with the order parameters captured at construction to activity.saveContactTel. Otherwise an
 * error dialog is shown and nothing is saved.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.widget.EditText;

import com.na517.R;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.util.DialogUtil;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtil;

class ContactTelDialogListener implements DialogInterface.OnClickListener
{
	final FlightOrderListActivity activity;
	
	final EditText telInput;
	final OrderBaseInfoParam orderParam;
	
	ContactTelDialogListener(FlightOrderListActivity activity, EditText telInput, OrderBaseInfoParam orderParam)
	{
		this.activity = activity;
		this.telInput = telInput;
		this.orderParam = orderParam;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String tel = telInput.getText().toString();
		
		// The number is rejected if it is empty, if PhoneUtils.isMobile refuses it, or if it is
		// shorter than 11 characters; any one of these shows the error.
		if(StringUtil.isEmpty(tel) || !PhoneUtils.isMobile(tel) || tel.length() < 11)
		{
			DialogUtil.showDialog(activity.context, R.string.hint, R.string.book_add_contacts_tel_error);
		}
		else
		{
			activity.saveContactTel(tel, orderParam);
		}
	}
}
