/*
 * Lazily caches the application instance as a shared context; a value already put into mContext is
 * used instead.
 */
package com.lorberia.util.calendar;

import android.content.Context;

import com.lorberia.Na517App;

public class FoundationContextHolder {
    public static Context mContext = null;

    public static Context getContext() {
        if (mContext == null) {
            mContext = Na517App.getInstance();
        }
        return mContext;
    }
}
