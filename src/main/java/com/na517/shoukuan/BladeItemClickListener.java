/*
 * Jumps the bank list to the section picked on a side index: an exact key in mPositions selects
 * that stored position, otherwise the first section label sorting after the text decides the row.
 */
package com.na517.shoukuan;

import com.na517.view.OnSelectedListener;

class BladeItemClickListener implements OnSelectedListener {
    final ShouKuanBankListActivty activity;

    BladeItemClickListener(ShouKuanBankListActivty activty) {
        this.activity = activty;
    }

    @Override
    public void onSelected(String text) {
        Integer i = activity.mPositions.get(text);
        if (i == null) {
            // The scan starts at index 1; text sorting after every label leaves the selection
            // unchanged. E.g. labels [#, A, C] and text "B": "B" < "C" at j = 2, so
            // mBanksPositions[2] is selected.
            for (int j = 1; j < activity.mBanksSections.length; ++j) {
                if (text.compareTo(activity.mBanksSections[j]) < 0) {
                    activity.mPhlBankList.setSelection(activity.mBanksPositions[j]);
                    return;
                }
            }
        } else {
            activity.mPhlBankList.setSelection(i);
        }
    }
}
