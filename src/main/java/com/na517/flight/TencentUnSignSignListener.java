/*
 * Click listener that hands the work to its owning activity by calling requestUnsign; it keeps no
 * state of its own.
 */
package com.na517.flight;

import android.view.View;

class TencentUnSignSignListener
    implements android.view.View.OnClickListener
{
    final TencentUnSignActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.requestUnsign();
    }

    TencentUnSignSignListener(TencentUnSignActivity activity)
    {
        this.activity = activity;
    }
}
