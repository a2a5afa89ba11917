/*
 * Button listener whose only action is dismissing the clicked dialog.
 */
package com.na517.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
