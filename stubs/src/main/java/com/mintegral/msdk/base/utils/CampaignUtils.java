/* Stand-in for the missing class CampaignUtils of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import com.mintegral.msdk.base.entity.CampaignEx;
import java.util.List;
import org.json.JSONArray;

public class CampaignUtils {
    public static int dp2px(Object a0, int a1) {
        return 0;
    }
    public static int getDefaultTextSize(FragmentActivity a0) {
        return 0;
    }
    public static int dip2px(Context a0, float a1) {
        return 0;
    }
    public static boolean isNetworkAvailable(Context a0) {
        return false;
    }
    public static String arrayToString(JSONArray a0) {
        return null;
    }
    public static void prepareCampaigns(List a0) {
    }
    public static boolean canShowInstalled(CampaignEx a0) {
        return false;
    }
    public static boolean canReopenInstalled(CampaignEx a0) {
        return false;
    }
    public static int getScreenWidth(Context a0) {
        return 0;
    }
    public static int generateViewId() {
        return 0;
    }
    public static String toJsonString(JSONArray a0) {
        return null;
    }
    public static void sortAds(List<CampaignEx> a0) {
    }
    public static boolean isValidOffer(CampaignEx a0) {
        return false;
    }
    public static boolean isValidAd(CampaignEx a0) {
        return false;
    }
    public static boolean isAppInstalled(Context a0, Object a1) {
        return false;
    }
}
