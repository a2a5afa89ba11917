package com.na517.view;

import android.view.View;

class DialogTipClickListener implements View.OnClickListener {
    final DialogTipView tipView;
    DialogTipClickListener(DialogTipView view){
        tipView=view;
    }
    @Override
    public void onClick(View v) {
        // Does nothing when no listener is set.
        if (tipView.mOnDialogDismissListener != null){
            tipView.mOnDialogDismissListener.onDialogDismiss();
        }
    }
}
