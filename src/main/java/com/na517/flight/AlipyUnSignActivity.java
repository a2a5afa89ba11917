/*
 * Shows a dialog saying withholding is not set up, with a button that leads to
 * WithholdingSettingActivity. The type extra, 1 or 2, picks the button label, which of the layout
 * and the tip is visible, and the event logged on tap.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.common.BaseDialogActivity;
import com.na517.uas.TotalUsaAgent;

/**
 * 未签约支付宝/财付通
 */
public class AlipyUnSignActivity extends BaseDialogActivity {
	private Button mPaySetBtn;
	private TextView mTipTv;
	private RelativeLayout mLayout;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// requestWindowFeature has to run before setContentView, since window features cannot be
		// requested once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_alipy_unsign);
		mPaySetBtn = (Button) findViewById(R.id.alipy_pay_set);
		mTipTv = (TextView) findViewById(R.id.alipy_unsign_tip);
		mLayout = (RelativeLayout) findViewById(R.id.alipy_unsign_layout);

		mPaySetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (1 == getIntent().getExtras().getInt("type")) {
					TotalUsaAgent.onClick(AlipyUnSignActivity.this, "190", null);
				} else {
					TotalUsaAgent.onClick(AlipyUnSignActivity.this, "106", null);
				}
				Intent intent = new Intent(AlipyUnSignActivity.this, WithholdingSettingActivity.class);
				// All incoming extras, type included, are forwarded, and finish closes this dialog
				// so going back does not return to it.
				intent.putExtras(getIntent().getExtras());
				startActivity(intent);
				finish();
			}
		});

		int type = getIntent().getExtras().getInt("type");
		// A type other than 1 or 2 keeps the button text and visibility as the layout defines
		// them.
		if (type == 1) {
			mPaySetBtn.setText("立即绑定");
			mLayout.setVisibility(View.GONE);
			mTipTv.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			mPaySetBtn.setText(getResources().getString(R.string.alipy_pay_set));
			mLayout.setVisibility(View.VISIBLE);
			mTipTv.setVisibility(View.GONE);
		}

	}

}
