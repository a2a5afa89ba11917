/*
 * Performs a click on the SwitchButton when run, so the click can be posted and run later.
 */
package com.na517.view;

final class SwitchClickRunnable implements Runnable {

    final SwitchButton switchButton;

    SwitchClickRunnable(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    @Override
    public void run() {
        switchButton.performClick();
    }
}
