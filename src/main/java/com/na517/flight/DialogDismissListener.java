/*
 * When the tip view is dismissed, closes the activity's loadingDialog and resets the shipping
 * choice to option 0, both index and label; it does nothing if loadingDialog is null.
 */
package com.na517.flight;

import com.na517.view.OnTipActionListener;

class DialogDismissListener implements OnTipActionListener
{
    final InsuranceOptionListener parent;

    DialogDismissListener(InsuranceOptionListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onTipAction()
    {
        if (parent.activity.loadingDialog != null)
        {
            parent.activity.loadingDialog.dismiss();
            parent.activity.shippingIndex = 0;
            parent.activity.sendTypeText.setText(parent.activity.shippingOptions[0]);
        }
    }
}
