/* Stand-in for the missing class CommonUtil of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

import android.content.Context;
import android.view.View;
import com.mintegral.msdk.base.entity.CampaignEx;
import java.io.File;
import java.util.UUID;
import org.json.JSONArray;

public class CommonUtil {
    public static UUID createUuid() {
        return null;
    }
    public static String arrayToString(JSONArray a0) {
        return null;
    }
    public static int getNetworkType(Context a0) {
        return 0;
    }
    public static String getNetworkTypeName(Context a0, int a1) {
        return null;
    }
    public static String getFileMd5(File a0) {
        return null;
    }
    public static boolean canShowInstalled(CampaignEx a0) {
        return false;
    }
    public static boolean canOpenInstalled(CampaignEx a0) {
        return false;
    }
    public static void setFullScreen(View a0) {
    }
    public static boolean isRetargetAllowed(CampaignEx a0) {
        return false;
    }
    public static boolean isRetargetOffer(CampaignEx a0) {
        return false;
    }
    public static void checkCampaigns(Object a0) {
    }
    public static boolean isAppInstalled(Context a0, Object a1) {
        return false;
    }
    public static void prepareCampaigns(Object a0) {
    }
}
