/*
 * Click handler for a passenger row's insurance button: when ConfigUtils reports ticket type 1 it
 * stores the row position as the adapter's selectedIndex, which showInsuranceDialog then reads;
 * any other type only shows a toast.
 */
package com.na517.util.adapter;

import android.view.View;

import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

class InsuranceClickListener implements View.OnClickListener {

    final PassengerSelectAdapter adapter;
    private int position;

    public InsuranceClickListener(PassengerSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(ConfigUtils.getTicketType(adapter.baseContext) == 1){
            adapter.selectedIndex =position;
            adapter.showInsuranceDialog();
        }else{
            //如果是火车票,暂时不支持购买保险
            ToastUtil.showToast(adapter.baseContext, "火车票暂不支持购买保险");
        }

    }
}
