/*
 * Holds a final reference to a WebSignActivity and has no behavior of its own.
 */
package com.na517.flight;

final class WebSignActivityRef {
    final WebSignActivity activity;

    WebSignActivityRef(WebSignActivity activity) {
        this.activity = activity;
    }
}
