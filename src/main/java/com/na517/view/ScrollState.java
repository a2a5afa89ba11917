/*
 * Scroll phases of the horizontal list: idle, finger-driven, or flinging.
 */
package com.na517.view;

public enum ScrollState {
	SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING; 
}
