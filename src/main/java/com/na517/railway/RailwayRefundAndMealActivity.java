/*
 * Shows four pieces of rail ticket text (ticket concept, refund place, refund fee and meal
 * description) in one screen that closes on a tap. For each piece, onCreate asks UMengParamUtils
 * for a text and puts it in its TextView, showing a bundled string resource instead when that text
 * is empty. The outer and content layouts both route taps to onClick.
 */
package com.na517.railway;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.util.UMengParamUtils;
import com.na517.util.StringUtils;

/**
 * Acts as its own click listener so both layouts share one handler.
 */
public class RailwayRefundAndMealActivity extends BaseActivity implements View.OnClickListener{
	private TextView identityTv;
	private TextView refundTv;
	private TextView refundFeeTv;
	private TextView mealDescriptionTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_railway_refound_meal);
		setTitleBarHidden(true);
		// Registering the outer layout and the content layout means a tap anywhere on the screen
		// reaches onClick.
		findViewById(R.id.layout_all).setOnClickListener(this);
		findViewById(R.id.content_lay).setOnClickListener(this);
		findViewById(R.id.layout_all).setOnClickListener(this);
		findViewById(R.id.content_lay).setOnClickListener(this);
		identityTv = (TextView) findViewById(R.id.railway_meal_note_a_identity_tv);
		refundTv = (TextView) findViewById(R.id.railway_meal_note_a_refound_tv);
		refundFeeTv = (TextView) findViewById(R.id.railway_meal_note_a_q_refund_fee_tv);
		mealDescriptionTv = (TextView) findViewById(R.id.railway_meal_note_a_meal_description_tv);
		String identityTxt =UMengParamUtils.getUMengTicketConcept(mContext);
		String defaultIdentity = mContext.getResources().getString(R.string.concept_contents);
		// Fallback rule shared by all four fields: when the looked-up text is empty, the resource
		// string is shown instead.
		identityTxt =  StringUtils.isEmpty(identityTxt)?defaultIdentity:identityTxt;
		identityTv.setText(identityTxt);

		String refundTxt = UMengParamUtils.getUMengTicketRefoundDes(mContext);
		String defaultRefund = mContext.getResources().getString(R.string.answer_where_refoun);
		refundTxt = StringUtils.isEmpty(refundTxt)?defaultRefund:refundTxt;
		refundTv.setText(refundTxt);


		String refundFee = UMengParamUtils.getUMengTicketRefoundFee(mContext);
		String defaultRefundFee = mContext.getResources().getString(R.string.answer_refound_money);
		refundFee = StringUtils.isEmpty(refundFee)?defaultRefundFee:refundFee;
		refundFeeTv.setText(refundFee);

		String mealDescription = UMengParamUtils.getUMengTicketMealDes(mContext);
		String defaultMealDescription = mContext.getResources().getString(R.string.meal_decription_content);
		mealDescription = StringUtils.isEmpty(mealDescription)?defaultMealDescription:mealDescription;
		mealDescriptionTv.setText(mealDescription);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is not checked, so any registered tap finishes the activity.
		RailwayRefundAndMealActivity.this.finish();
	}
}
