/*
 * Returns mContext, filling it with the Na517App instance when it is null. Callers may also assign
 * mContext directly to override it.
 */
package com.lorberia.util;

import android.content.Context;

import com.lorberia.Na517App;

/**
 * 提供全局Context，未设置时取Na517App实例
 */
public class FoundationContextHolder {
    public static Context mContext = null;
    
    public static Context getContext() {
        if (mContext == null) {
            mContext = Na517App.getInstance();
        }
        return mContext;
    }
}
