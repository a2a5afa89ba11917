/*
 * Displays a tip image chosen by the caller and closes on the first touch, returning
 * TIP_RESULT_CODE to the caller. The "type" extra picks how the drawable id in "value" is applied:
 * as the image, as the layout background, as an image with caller-given margins, or as a
 * full-screen stretched image.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.na517.R;
import com.na517.common.BaseDialogActivity;
import com.na517.util.SPUtils;

/**
 * 显示提示图片
 */
public class ShowTipActivity extends BaseDialogActivity {

	public static final int TIP_RESULT_CODE = 9999;

	private LinearLayout mSmsLayout;
	private ImageView mImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_sms_tip);
		mSmsLayout = (LinearLayout) findViewById(R.id.sms_layout);
		mImageView = (ImageView) findViewById(R.id.tip_img);

		// 根据type设置背景
		Bundle bundle = getIntent().getExtras();
		// Types 0 and 1 also raise per-type display counters kept in the "history_city"
		// preferences. A missing counter reads as 1, so the first stored value is 2.
		SPUtils spUtils = new SPUtils(this, "history_city");
		// The extras bundle must be present. A type other than 0–3 leaves the layout's defaults
		// untouched.
		if (bundle.getInt("type") == 0) {
			spUtils.setValue("smsTime", spUtils.getValue("smsTime",1) + 1);
			mImageView.setImageResource(bundle.getInt("value"));
		} else if (bundle.getInt("type") == 1) {
			spUtils.setValue("parseTime", spUtils.getValue("parseTime", 1) + 1);
			mSmsLayout.setBackgroundResource(bundle.getInt("value"));
		} else if (bundle.getInt("type") == 2) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			param.setMargins(bundle.getInt("left"), bundle.getInt("top"), bundle.getInt("right"), bundle.getInt("bottom"));
			mImageView.setLayoutParams(param);
			mImageView.setImageResource(bundle.getInt("value"));
		} else if (bundle.getInt("type") == 3) {// 全屏图片
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			params.topMargin = 0;
			params.bottomMargin = 0;
			params.leftMargin = 0;
			params.rightMargin = 0;
			mImageView.setLayoutParams(params);
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			mImageView.setImageResource(bundle.getInt("value"));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch event, including the first press, ends the tip with this result code.
		setResult(TIP_RESULT_CODE);
		finish();
		return true;
	}
}
