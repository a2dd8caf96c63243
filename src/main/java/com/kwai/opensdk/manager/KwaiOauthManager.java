/*
 * Checks the two apps named by PACKAGE_NAME_KWAI and PACKAGE_NAME_NEBULA for installation,
 * validation and an API level of at least KWAI_OAUTH_MIN_LEVEL, trying PACKAGE_NAME_KWAI first.
 * Both level checks store the matching authorization scheme in the static mOauthScheme, which
 * getOauthScheme returns, so one of them has to run before the scheme is read.
 */
package com.kwai.opensdk.manager;

import android.content.Context;

import com.kwai.common.utils.PackageUtil;

public class KwaiOauthManager {

    public static final String PACKAGE_NAME_KWAI = "com.smile.gifmaker";
    public static final String PACKAGE_NAME_NEBULA = "com.kuaishou.nebula";

    public static final String APP_SCHEME_KWAI = "kwai://authorization";
    public static final String APP_SCHEME_NEBULA = "ksnebula://authorization";

    public static final int KWAI_OAUTH_MIN_LEVEL = 2;

    private static String mOauthScheme;

    public static boolean isKwaiAppInstalled(Context context) {
        return PackageUtil.isAppInstalled(context,PACKAGE_NAME_KWAI) || PackageUtil.isAppInstalled
                (context,PACKAGE_NAME_NEBULA);
    }

    public static boolean isKwaiAppSupportAPI(Context context) {
        int apiLevel = getKwaiAppSupportAPILevel(context, PACKAGE_NAME_KWAI);
        if (apiLevel >= KWAI_OAUTH_MIN_LEVEL) {
            mOauthScheme = APP_SCHEME_KWAI;
            return true;
        } else {
            // The scheme is set before the second package is checked, so it stays
            // APP_SCHEME_NEBULA even when false is returned.
            mOauthScheme = APP_SCHEME_NEBULA;
            apiLevel = getKwaiAppSupportAPILevel(context,PACKAGE_NAME_NEBULA);
            return apiLevel >= KWAI_OAUTH_MIN_LEVEL;
        }
    }

    public static int getKwaiAppSupportAPILevel(Context context) {
        int apiLevel = getKwaiAppSupportAPILevel(context, PACKAGE_NAME_KWAI);
        if (apiLevel >= KWAI_OAUTH_MIN_LEVEL) {
            mOauthScheme = APP_SCHEME_KWAI;
            return apiLevel;
        }else{
            apiLevel = getKwaiAppSupportAPILevel(context, PACKAGE_NAME_NEBULA);
            if (apiLevel >= KWAI_OAUTH_MIN_LEVEL) {
                mOauthScheme = APP_SCHEME_NEBULA;
                return apiLevel;
            }
        }
        // Returns 0 when neither package reaches the minimum, leaving mOauthScheme as it was.
        // Example: levels 1 and 3 give 3 and APP_SCHEME_NEBULA.
        return 0;
    }


    public static String getOauthScheme() {
        return mOauthScheme;
    }

    public static boolean validateApp(Context context) {
        return PackageUtil.validateApp(context,PACKAGE_NAME_KWAI) || PackageUtil.validateApp(context,PACKAGE_NAME_NEBULA);
    }

    public static int getKwaiAppSupportAPILevel(Context context,String packageName) {

        return  PackageUtil.getKwaiAppSupportAPILevel(context,packageName);
    }

}
