package com.brinetec.android.plugin;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
