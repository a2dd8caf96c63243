/*
 * Holds the state one interactive ad page shares with its JavaScript bridge: the hosting activity,
 * the current campaign list, the unit id, the unit setting and the ready state the page reports.
 * buildInitJson builds the page's init reply. It combines an SDK setting block, a
 * permission-filtered device block, the campaigns, the unit setting and any stored app setting
 * into one JSON string. The campaign list and the activity can be swapped after construction, and
 * each build reads whatever is current at that moment.
 */
package com.mintegral.msdk.interactiveads.jscommon;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.controller.authoritycontroller.AuthorityController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.DeviceUtil;
import com.mintegral.msdk.base.utils.ScreenUtil;
import com.mintegral.msdk.base.utils.SdkLog;
import com.mintegral.msdk.setting.SettingManager;
import com.mintegral.msdk.setting.UnitSetting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class InteractiveJsData {
    private Activity activity;
    private List<CampaignEx> campaigns;
    private String logTag = "JSCommon";
    private int interactiveState;
    protected String unitId;
    /**
     * Starts at 2 and no code here changes it, so buildInitJson always sends 2 under sdkSetting.
     */
    private int playVideoMute = 2;
    /**
     * Null until setUnitSetting is called. While it is null, getUnitSettingJson returns an empty
     * object.
     */
    protected UnitSetting settingListener = null;

    /**
     * The list is stored by reference, so changes the caller later makes to it show up in the JSON
     * built afterwards.
     */
    public InteractiveJsData(Activity activity, List<CampaignEx> ads) {
        this.activity = activity;
        this.campaigns = ads;
    }

    public final void setUnitSetting(UnitSetting setting) {
        this.settingListener = setting;
    }

    public final void setInteractiveState(int interactiveState) {
        this.interactiveState = interactiveState;
    }

    public final void setUnitId(String unitId) {
        SdkLog.debug(logTag, "setUnitId:" + unitId);
        this.unitId = unitId;
    }

    public final String getUnitId() {
        return unitId;
    }

    /**
     * Built afresh on each call. Keys are added in order, and a throw stops the rest while keeping
     * what is already there. For example, malformed stored app setting still returns sdkSetting,
     * device, campaignList and unitSetting. Device values are read each time from the SDK's global
     * context.
     */
    public final String buildInitJson() {
        JSONObject jSONObject = new JSONObject();
        DeviceInfo deviceInfo = new DeviceInfo(SdkController
                .getInstance().getContext());

        try {
            JSONObject jSONObject1 = new JSONObject();
            jSONObject1.put("playVideoMute", playVideoMute);
            jSONObject.put("sdkSetting", jSONObject1);
            jSONObject.put("device", deviceInfo.toJson());
            jSONObject.put("campaignList", CampaignEx.parseCamplistToJson(campaigns));
            jSONObject.put("unitSetting", getUnitSettingJson());
            // The app setting is looked up by the current SDK app id. It is added only when the
            // stored string is non-empty.
            String appId = SdkController.getInstance().getAppId();
            String appSetting = SettingManager.getInstance().getAppSettingJson(appId);
            if (!TextUtils.isEmpty(appSetting)) {
                JSONObject jo = new JSONObject(appSetting);
                jSONObject.put("appSetting", jo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return jSONObject.toString();
    }

    public final List<CampaignEx> getCampaigns() {
        return this.campaigns;
    }

    /**
     * Replaces the list. Interactive.init calls this when a later page loads, so later init
     * replies and end-screen info both use the new page.
     */
    public final void setCampaigns(List<CampaignEx> campaigns) {
        this.campaigns = campaigns;
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new empty object instead of null, so callers can put the result straight into
     * JSON.
     */
    public final JSONObject getUnitSettingJson() {
        if (settingListener != null) {
            return settingListener.toJson();
        }
        return new JSONObject();
    }

    /**
     * Values are captured once, in the constructor. Each toJson call filters them by
     * AuthorityController permission keys.
     */
    private static final class DeviceInfo {
        public String androidId;
        public String googleAdId;
        public String oaid;
        public String imei;
        public String deviceModel;
        public String systemVersion;
        public String platform;
        public String networkType;
        public String networkTypeStr;
        public String userAgent;
        public String appKey;
        public String appId;
        public String screenWidth;
        public String screenHeight;
        public String orientation;
        public String scale;

        public DeviceInfo(Context context) {
            this.platform = "android";
            this.deviceModel = DeviceUtil.getModel();
            this.systemVersion = DeviceUtil.getOsVersion();
            this.imei = DeviceUtil.getImei(context);
            this.androidId = DeviceUtil.getAndroidId(context);
            this.googleAdId = DeviceUtil.getGoogleAdId();
            int networkType = DeviceUtil.getNetworkType(context);
            this.networkType = String.valueOf(networkType);
            this.networkTypeStr = DeviceUtil.getNetworkTypeName(context, networkType);
            this.userAgent = DeviceUtil.getUserAgent(context);
            this.appKey = SdkController
                    .getInstance().getAppKey();
            this.appId = SdkController
                    .getInstance().getAppId();
            this.screenWidth = String.valueOf(ScreenUtil.getScreenWidth(context));
            this.screenHeight = String.valueOf(ScreenUtil.getScreenHeight(context));
            this.scale = String.valueOf(ScreenUtil.getScale(context));
            Configuration cf = context.getResources().getConfiguration();
            int ori = cf.orientation;
            // Only ORIENTATION_LANDSCAPE maps to landscape; any other orientation value is
            // reported as portrait.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                this.orientation = "landscape";
            } else {
                this.orientation = "portrait";
            }
            // oaid is read last. It is output only together with google_ad_id, under
            // authority_device_id.
            this.oaid = DeviceUtil.getOaid(context);
        }

        public final JSONObject toJson() {
            JSONObject deviceJson = new JSONObject();

            try {
                // Model, OS version, network type and user agent are included only when
                // authority_general_data is allowed.
                if (AuthorityController.getInstance().isAllowed("authority_general_data")) {
                    deviceJson.put("device", this.deviceModel);
                    deviceJson.put("system_version", this.systemVersion);
                    deviceJson.put("network_type", this.networkType);
                    deviceJson.put("network_type_str", this.networkTypeStr);
                    deviceJson.put("device_ua", this.userAgent);
                }

                // platform, app key, app id, screen size, orientation and scale are added
                // regardless of permissions.
                deviceJson.put("plantform", this.platform);
                if (AuthorityController.getInstance().isAllowed("authority_imei_mac")) {
                    deviceJson.put("device_imei", this.imei);
                }

                if (AuthorityController.getInstance().isAllowed("authority_android_id")) {
                    deviceJson.put("android_id", this.androidId);
                }

                if (AuthorityController.getInstance().isAllowed("authority_device_id")) {
                    deviceJson.put("google_ad_id", this.googleAdId);
                    deviceJson.put("oaid", this.oaid);
                }
                deviceJson.put("appkey", this.appKey);
                deviceJson.put("appId", this.appId);
                deviceJson.put("screen_width", this.screenWidth);
                deviceJson.put("screen_height", this.screenHeight);
                deviceJson.put("orientation", this.orientation);
                deviceJson.put("scale", this.scale);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return deviceJson;
        }
    }
}
