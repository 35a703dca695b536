/*
 * Checks whether a package is installed through the package manager.
 */
package com.support.commons;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonUtils {

    /**
     * True when the device's package manager knows the package.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package throws NameNotFoundException instead of returning info, so the
            // catch turns that case into false.
            return false;
        }
    }
}
