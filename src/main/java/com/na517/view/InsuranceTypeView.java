package com.na517.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.model.Insurance;
import com.na517.util.adapter.InsuranceAdapter;

/**
 * Panel listing Na517App.mInsList; reports the picked insurance with its position, or a cancel.
 */
public class InsuranceTypeView extends LinearLayout implements AdapterView.OnItemClickListener {
	private Context mCotnext;
	private View mInsuranceTypeView;
	private Button mCancelBtn;
	private ListView mInsuranceTypeList;

	OnDialogDismissListener mOnDialogDismissListener;

	/**
	 * Set this before the user can tap; neither the cancel nor the row handler checks for null.
	 */
	public void setmOnDialogDismissListener(OnDialogDismissListener listenner) {
		mOnDialogDismissListener = listenner;
	}

	public InsuranceTypeView(Context context) {
		super(context);
		mCotnext = context;
		initView();
	}

	public InsuranceTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCotnext = context;
		initView();
	}

	@SuppressLint("NewApi")
	public InsuranceTypeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCotnext = context;
		initView();
	}

	/** find views */
	private void initView() {
		final LayoutInflater inflater = (LayoutInflater) mCotnext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated straight into this LinearLayout.
		mInsuranceTypeView = inflater.inflate(R.layout.insurance_type_select, this);
		mCancelBtn = (Button) mInsuranceTypeView.findViewById(R.id.insurance_cancel_btn);
		mCancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnDialogDismissListener.onCancelListener();
			}
		});
		mInsuranceTypeList = (ListView) mInsuranceTypeView.findViewById(R.id.insurance_type_list);
		// The adapter and onItemClick both read the shared static list, so positions only line up
		// while that list matches what the adapter shows.
		InsuranceAdapter adapter = new InsuranceAdapter(mCotnext,Na517App.mInsList);
		mInsuranceTypeList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		mInsuranceTypeList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mOnDialogDismissListener.onDialogDismiss(Na517App.mInsList.get(position), position);
	}

	public interface OnDialogDismissListener {
		void onDialogDismiss(Insurance insurance, int position);

		void onCancelListener();
	}

}
