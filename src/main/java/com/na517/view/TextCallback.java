package com.na517.view;

/**
 * Receives a text result.
 */
public interface TextCallback {

    /**
     * @param text The resulting text.
     */
    void onResult(String text);
}
