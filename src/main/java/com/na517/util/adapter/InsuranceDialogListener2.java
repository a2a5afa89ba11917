/*
 * Receives the insurance dialog's result for PassengerSelectAdapter and works directly on its
 * package-visible fields. A pick stores the insurance on the passenger at selectedIndex, refreshes
 * the list, notifies the callback and closes the dialog; cancel only closes it.
 */
package com.na517.util.adapter;

import com.na517.model.Insurance;
import com.na517.view.InsuranceSelectCallback;

class InsuranceDialogListener2 implements InsuranceSelectCallback {

    final PassengerSelectAdapter adapter;

    InsuranceDialogListener2(PassengerSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCancel() {
        adapter.insuranceDialog.dismiss();
    }

    @Override
    public void onInsuranceSelected(Insurance insurance, int i) {
        if(adapter.insuranceDialog != null) {
            // selectedIndex was set by InsuranceClickListener just before the dialog opened.
            adapter.dataList.get(adapter.selectedIndex).Insurance = insurance;
            adapter.setDataList(adapter.dataList);
            adapter.notifyDataSetChanged();
            if(adapter.insuranceCallback != null)
                adapter.insuranceCallback.onInsuranceChanged(adapter.dataList, insurance);
            adapter.insuranceDialog.dismiss();
        }
    }
}
