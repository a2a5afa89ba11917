/*
 * Drives a SwitchButton animation frame by frame: each run advances it once and reposts itself
 * through FrameDelayPoster until the button's animating flag turns false.
 */
package com.na517.view;

final class SwitchAnimationRunnable implements Runnable {

    final SwitchButton switchButton;

    SwitchAnimationRunnable(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    @Override
    public void run() {
        if (!switchButton.animating) {
            // The animation is over, we are done.
            return;
        }
        switchButton.doAnimation();
        FrameDelayPoster.postToHandler(this);
    }
}
