/*
 * Called by DialogTipClickListener when the tip view is clicked.
 */
package com.na517.view;

public interface OnTipActionListener {
    void onTipAction();
}
