/*
 * Shows the deposit terms for a car booking. newInstance puts the deposit percentage into the
 * fragment arguments, and onCreate reads it back before the view is built.
 */
package com.na517.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;

public class CarGuaranteeDescFragment extends Fragment {
	private String mPercent;

	/**
	 * The value is stored in the arguments bundle under "percent" instead of a field, so it comes
	 * back when the system recreates the fragment. onCreate reads the same key.
	 */
	public static CarGuaranteeDescFragment newInstance(String percent){
		CarGuaranteeDescFragment f = new CarGuaranteeDescFragment();
        Bundle args = new Bundle();
        args.putString("percent", percent);
        f.setArguments(args);
		return f;
	}

	/**
     * When creating, retrieve this instance's arguments.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
        	mPercent = args.getString("percent");
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.car_guarantee_desc, null);
        TextView tvGuaranteeTerm1 = (TextView)root.findViewById(R.id.car_tv_guarantee_term1);
        // The %% prints a literal percent sign after the value, so a percent of "30" reads 预估价30%.
        tvGuaranteeTerm1.setText(String.format("1.因服务结束前最终消费金额不确定，为了保障您的服务，我们会预先收取预估价%s%%作为作为押金 ，交易完成后从中扣除实际消费的费用后，将剩余的押金退还。", this.mPercent));
		return root;
	}
}
