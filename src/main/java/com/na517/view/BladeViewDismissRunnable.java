package com.na517.view;

class BladeViewDismissRunnable implements Runnable {

    final BladeView bladeView;

    BladeViewDismissRunnable(BladeView bladeView) {
        this.bladeView = bladeView;
    }

    @Override
    public void run() {
        // The popup may already be gone by the time this delayed task runs, so it is
        // null-checked.
        if (bladeView.popupWindow != null)
            bladeView.popupWindow.dismiss();
    }
}
