/*
 * Click listener that finishes its owning activity, which closes the screen without sending any
 * request.
 */
package com.na517.flight;

import android.view.View;

class TencentUnSignCloseListener
    implements android.view.View.OnClickListener
{
    final TencentUnSignActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }

    TencentUnSignCloseListener(TencentUnSignActivity activity)
    {
        this.activity = activity;
    }
}
