/*
 * Groups small helpers for the gateway pay screens. The static context set by init backs any
 * lookup that receives no context of its own, and headers come from NetworkUtil.
 */
package com.kwai.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.kwai.common.KwaiGameConstant;

import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the gateway pay pages: amounts, installed pay apps, the Kwai pay entry and headers.
 */
public class GatewayPayUtils {

    /**
     * Pay entry of the Kwai app; the app is asked for it and never opened here.
     */
    private static final String KWAI_PAY_URI = "kwai://pay";

    /**
     * Stays null until init is called with a non-null context. Keeping the application context
     * avoids holding an activity.
     */
    private static Context sContext;

    /**
     * Keeps the application context for lookups that are handed no context.
     */
    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    /**
     * An amount in fen as yuan with two decimals, e.g. 1234 gives "12.34".
     */
    public static String getMoneyStrWithTwoDecimal(long fen) {
        // Locale.US keeps the dot as the decimal separator on every device. Negative amounts keep
        // their sign, so -5 gives "-0.05".
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }

    public static boolean isInstalled(Context context, String packageName) {
        // A context passed in wins over the stored one. With neither available, null is passed on
        // to DataUtil.
        return DataUtil.isAppInstalled(context != null ? context : sContext, packageName);
    }

    /**
     * The Kwai app's pay screen, or null when no installed Kwai app offers it.
     */
    public static Intent getKwaiPayIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(KWAI_PAY_URI));
        // Restricting the intent to the Kwai package means another app that handles the same
        // scheme does not count.
        intent.setPackage(KwaiGameConstant.PACKAGE_NAME_KWAI);
        PackageManager pm = context.getPackageManager();
        // The intent is only resolved here, so the caller decides whether to start it.
        return pm.resolveActivity(intent, 0) != null ? intent : null;
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Treats null and empty alike, and the raw Map type accepts a map of any element types.
     */
    public static boolean mapIsEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static int dip2px(Context context, float dpValue) {
        return DataUtil.dip2px(context, dpValue);
    }

    /**
     * The request headers of the gateway pay calls: the device headers and the game login cookie.
     */
    public static Map<String, String> buildHeaderParam() {
        return NetworkUtil.getCookieWithDefaultHeaders(null);
    }
}
