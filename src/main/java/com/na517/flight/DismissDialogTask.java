/*
 * Keeps a dialog on screen for about three seconds, then closes it and finishes the login
 * activity. The wait runs in doInBackground off the main thread, and the dismissal runs in
 * onPostExecute on it.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.AsyncTask;

class DismissDialogTask extends AsyncTask<Void, Void, Void> {
	final Dialog dialog;
	final LoginActivity activity;

	DismissDialogTask(LoginActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	protected void dismissAndFinish(Void result) {
		dialog.dismiss();
		activity.finish();
	}
	protected Void pause(Void... params) {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return pause(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		dismissAndFinish(result);
	}

}
