/*
 * Shows the deposit terms with the deposit percentage filled in. newInstance stores the percentage
 * in the fragment's arguments under "percent", and onCreate reads it back before onCreateView
 * formats it into the text.
 */
package com.na517.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;

public class GuaranteeDescFragment extends Fragment {

    private String percent;

    public GuaranteeDescFragment() {
    }

    public static GuaranteeDescFragment newInstance(String percent) {
        GuaranteeDescFragment fragment = new GuaranteeDescFragment();
        Bundle args = new Bundle();
        args.putString("percent", percent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            percent = arguments.getString("percent");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.car_guarantee_desc, null);
        TextView guaranteeText1 = (TextView) rootView.findViewById(R.id.car_tv_guarantee_term1);
        // %s takes the percent string and %% prints a literal percent sign, so "30" shows as 30%.
        // If no arguments were set, percent stays null and the text shows null.
        guaranteeText1.setText(String.format("1.因服务结束前最终消费金额不确定，为了保障您的服务，我们会预先收取预估价%s%%作为作为押金 ，交易完成后从中扣除实际消费的费用后，将剩余的押金退还。", percent));
        return rootView;
    }
}
