/*
 * Applies the captured checked state to a SwitchButton when run, so a state change can be posted
 * and applied later.
 */
package com.na517.view;

class SwitchCheckRunnable implements Runnable {

    final SwitchButton switchButton;
    final boolean checked;

    SwitchCheckRunnable(SwitchButton switchButton, boolean checked) {
        this.switchButton = switchButton;
        this.checked = checked;
    }

    @Override
    public void run() {
        switchButton.setChecked(checked);
    }
}
