/*
 * Runs a PaymentTask off the main thread and saves its result to the default shared preferences
 * when the status code is 9000.
 */
package com.alipay.android.app;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

public class PayAsyncTask extends AsyncTask {

	private Context context;
	private boolean flag;
	private String info;

	public PayAsyncTask(Context ctx, boolean flag, String orderInfo) {
		this.context = ctx;
		this.flag = flag;
		this.info = orderInfo;
	}
	
	protected Void runPayment(Void... params) {
		PayResult payResult = new PaymentTask(this.context, this.flag, this.info).execute();
		if (payResult != null && payResult.statusCode == 9000) {
			payResult.persist(PreferenceManager.getDefaultSharedPreferences(this.context));
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast holds because AsyncPayRunnable calls execute with new Void[0], so the params
		// array is a Void[].
		return runPayment((Void[]) params);
	}
}
