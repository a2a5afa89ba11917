/*
 * Holds a debug switch taken from the app's debuggable flag; isDebug() stays false until initial()
 * runs.
 */
package com.download.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ConfigUtil {
    static boolean mSwitch = false;

    /**
     * ContextHolder must be initialised first, or getCon() returns null and this throws uncaught.
     * If the flag is clear, mSwitch keeps its previous value.
     */
    public static void initial() {
        ApplicationInfo appInfo;
        try {
            appInfo = ContextHolder
                    .getCon()
                    .getPackageManager()
                    .getApplicationInfo(ContextHolder.getCon().getPackageName(),
                            PackageManager.GET_CONFIGURATIONS);
            if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                mSwitch = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            mSwitch = false;
        }
    }

    public static boolean isDebug() {
        return mSwitch;
    }
}
