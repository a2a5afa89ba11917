/*
 * Dialog that shows passenger-list loading progress as a count, a percentage and a progress bar.
 * The constructor builds the views, restores progress from the stored total count and current
 * page, and registers the dialog with PassengerListActivity. That activity then sends record
 * counts through onProgressUpdated. The close icon cancels the dialog.
 */
package com.na517.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.na517.R;
import com.na517.common.PassengerListActivity;
import com.na517.util.ConfigUtils;

/**
 * 旅客数据加载对话框
 */
public class TravelerLoadingDialog extends Dialog implements
		View.OnClickListener, LoadingProgressListener {
	private TextView infoView;
	private TextView scheduleView;
	private ProgressBar progressBar;
	private ImageView closeView;
	private Context context;
	int percent;
	int totalCount;
	int fetchedBatches;

	public TravelerLoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// Views are set up in the constructor, so the context must be a PassengerListActivity or
		// the final cast throws.
		this.initViews();
	}

	private void initViews() {
		setContentView(R.layout.dialog_loading_travler);

		infoView = (TextView) findViewById(R.id.loadingtravler_info_tv);
		scheduleView = (TextView) findViewById(R.id.loadingtravler_schedule_tv);
		progressBar = (ProgressBar) findViewById(R.id.loadingtravler_progressBar);
		closeView = (ImageView) findViewById(R.id.loadingtravler_close_iv);

		totalCount = ConfigUtils.getPassengerTotalCount(context);
		fetchedBatches = ConfigUtils.getCurrentPage(context);
		// Page 1 means a fresh start; any other page counts each batch as 250 records, so page 2
		// with 1000 in total shows 500 records and 50%.
		if (fetchedBatches != 1) {
			// A zero total gives 0% here instead of dividing by zero.
			percent = totalCount > 0 ? Math.round(250 * fetchedBatches * 100F / totalCount) : 0;
			infoView.setText(String.format("已更新%d条，共%d条", 250 * fetchedBatches, totalCount));
			scheduleView.setText(percent + "%");
			progressBar.setProgress(percent);
		} else {
			infoView.setText(String.format("努力获取数据中，请耐心等待"));
			scheduleView.setText("0%");
		}
		infoView.setTextSize(16);
		closeView.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
		((PassengerListActivity) context).setSelectListener((LoadingProgressListener) this);
	}

	@Override
	public void onProgressUpdated(int progress) {
		int totalCount = ConfigUtils.getPassengerTotalCount(context);
		infoView.setText(String.format("已更新%d条，共%d条", progress, totalCount));
		// Float division: with a zero total the result is NaN or infinity, which Math.round turns
		// into 0 or Integer.MAX_VALUE.
		float percentFloat = (float) progress / totalCount * 100.0F;
		int percentInt = Math.round(percentFloat);
		// Near-complete counts round up, so 999 of 1000 gives 99.9, which rounds to 100 and shows
		// 100%.
		if (percentInt == 100) {
			scheduleView.setText(100 + "%");
			progressBar.setProgress(100);
		} else {
			scheduleView.setText(percentInt + "%");
			progressBar.setProgress(percentInt);
		}
	}

	@Override
	public void onClick(View v) {
		// cancel rather than dismiss, so any cancel listener set on the dialog is also notified.
		this.cancel();
	}
}
