/*
 * Stores two parallel lists of app names and package names in preferences, then later picks one
 * entry at random to promote. getInstance hands out one shared instance and replaces the static
 * context on every call, so both methods use the context passed most recently. savePromotionData
 * must run before getAppToPromote can return anything. Selection retries by calling itself,
 * counting rejected picks in instance state, and returns null if no entry qualifies within the
 * attempt limit.
 */
package com.utils;

import android.content.Context;

import com.support.commons.AppLog;
import com.support.commons.CommonUtils;
import com.support.preference.Preference;

import java.util.ArrayList;
import java.util.Random;

public class Promotion {


    private static Context mContext;
    private static Promotion mPromotion;
    private static final String TAG = "Promotion";
    private static final String KEY_PROMOTIONAL_APPS = "PROMOTIONAL_APPS";
    private static final String KEY_PROMOTIONAL_APP_NAMES = "PROMOTIONAL_APP_NAMES";
    private static final String KEY_PROMOTIONAL_APP_PACKAGE_NAMES = "PROMOTIONAL_APP_PACKAGE_NAMES";
    private final int MAX_ATTEMPTS = 5;
    /**
     * Counts consecutive rejected random picks across the recursive calls; each path that returns
     * sets it back to zero, so the next outside call starts fresh.
     */
    private int attempt;

    public static Promotion getInstance(Context mContext) {
        // The context is overwritten even when the instance already exists.
        Promotion.mContext = mContext;
        if (mPromotion == null) {
            mPromotion = new Promotion();
        }
        return mPromotion;
    }
    /**
     * Save the names and package names of the promotional apps in preferences.
     * @param promotionalAppNames Names of Promotional Apps
     * @param promotionalAppPackageNames Package Names of Promotional Apps
     */
    public void savePromotionData(final ArrayList<String> promotionalAppNames,
    		final ArrayList<String> promotionalAppPackageNames) {

        AppLog.d(TAG, "savePromotionData");

        Preference.getInstance(mContext).put(KEY_PROMOTIONAL_APP_NAMES, promotionalAppNames);
        Preference.getInstance(mContext).put(KEY_PROMOTIONAL_APP_PACKAGE_NAMES, promotionalAppPackageNames);
    }

    public String[] getAppToPromote() {
        // Null when nothing has been saved, in which case no selection is attempted.
        ArrayList<String> appNames = Preference.getInstance(mContext).get(KEY_PROMOTIONAL_APP_NAMES, ArrayList.class);
        String[] selectedApp = null;
        ArrayList<String> appPackageNames = null;
        if (appNames == null) {
            attempt = 0;
            return null;
        }

        appPackageNames = Preference
                .getInstance(mContext).get(KEY_PROMOTIONAL_APP_PACKAGE_NAMES, ArrayList.class);
        if (appPackageNames != null) {
            if (appNames != null && appPackageNames != null) {
                try {
                    // Lists of different lengths skip selection and fall through to the null
                    // return at the end.
                    if (appNames.size() == appPackageNames.size()) {
                        // An empty list makes nextInt(0) throw, which the catch below turns into a
                        // null result.
                        int index = new Random().nextInt(appNames.size());
                        // Check if the promotional app is not the application itself
                        if (appPackageNames.get(index).equals(mContext.getPackageName())) { // Current app
                            // A single entry that is this app leaves nothing else to pick, so
                            // retrying would only repeat the same rejection.
                            if (appPackageNames.size() == 1) {
                                attempt = 0;
                                return selectedApp;
                            } else {
                                attempt++;
                                // With MAX_ATTEMPTS at 5, at most five picks are made: the first
                                // call plus four recursive calls, and the fifth rejection returns
                                // null.
                                if (attempt == MAX_ATTEMPTS) {
                                    attempt = 0;
                                    return selectedApp;
                                } else {
                                    return getAppToPromote();
                                }
                            }
                        } else {
                            // Check if the app selected is not installed. If it is, do not select it.
                            boolean isInstalled = CommonUtils
                                    .isAppInstalled(mContext, appPackageNames.get(index));
                            // Only apps not already installed on the device are offered, returned
                            // as {name, packageName}.
                            if (!isInstalled) {
                                attempt = 0;
                                selectedApp = new String[] {appNames.get(index), appPackageNames.get(index)};
                                return selectedApp;
                            } else {
                                attempt++;
                                if (attempt == MAX_ATTEMPTS) {
                                    attempt = 0;
                                    return selectedApp;
                                }
                                return getAppToPromote();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure while selecting is logged and ends in the null return below.
                    e.printStackTrace();
                }
            }
        }
        attempt = 0;
        return selectedApp;
    }

}
