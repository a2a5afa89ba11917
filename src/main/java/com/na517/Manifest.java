/*
 * Holds the package's custom permission name as a string constant.
 */
package com.na517;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String na517="getui.permission.GetuiService.com.na517";
    }
}
