package com.na517.insurance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.na517.R;
import com.na517.model.ChoiceInsuraceNum;
import com.na517.util.adapter.InsuranceChoiceAdapter;

import java.util.ArrayList;

/**
 * Shows ChoiceInsuraceNum entries in a list inside this layout and reports a tapped entry or the
 * cancel button through OnDialogDismissListener.
 */
public class InsuranceNumView extends LinearLayout implements
        AdapterView.OnItemClickListener {

    private ListView mInsuranceNumList;
    private Button mCancelBtn;
    private ArrayList<ChoiceInsuraceNum> mList;
    private Context mCotnext;

    OnDialogDismissListener mOnDialogDismissListener;

    public void setmOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        mOnDialogDismissListener = onDialogDismissListener;
    }

    public InsuranceNumView(Context context, ArrayList<ChoiceInsuraceNum> list) {
        super(context);
        mCotnext = context;
        mList = list;
        initView();
    }

    /**
     * mList is not set by this constructor, so the adapter gets no list; only the list constructor
     * supplies data.
     */
    public InsuranceNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCotnext = context;
        initView();
    }

    @SuppressLint("NewApi")
    public InsuranceNumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCotnext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mCotnext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mInsuranceTypeView = inflater.inflate(R.layout.insurance_type_select, this);
        mCancelBtn = (Button) mInsuranceTypeView.findViewById(R.id.insurance_cancel_btn);
        mCancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be set before the cancel
                // button can be pressed.
                mOnDialogDismissListener.onCancelListener();
            }
        });
        mInsuranceNumList = (ListView) mInsuranceTypeView.findViewById(R.id.insurance_type_list);
        InsuranceChoiceAdapter adapter = new InsuranceChoiceAdapter(mCotnext, mList);
        mInsuranceNumList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mInsuranceNumList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as the index into mList, together with the chosen entry.
        mOnDialogDismissListener.onDialogDismiss(mList.get(position), position);
    }

    public interface OnDialogDismissListener {
        void onDialogDismiss(ChoiceInsuraceNum choiceInsuraceNum, int witch);
        void onCancelListener();
    }
}
