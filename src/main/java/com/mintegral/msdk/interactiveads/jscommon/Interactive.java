/*
 * Bridges calls from an ad page's JavaScript to the native side. Each public method takes the
 * bridge's call context and a JSON string argument, finds the InteractiveJsData attached to the
 * calling web view, and through it the showing InteractiveShowActivity. Data requests (init,
 * getEndScreenInfo) reply through JsResponder with Base64-encoded JSON. Action calls (click,
 * install, close, impressions, errors) are forwarded to the activity. The InteractiveJsData object
 * is the shared state: init can replace its campaign list when a later page loads, and readyStatus
 * writes its state. A handler does nothing when the context, its data object or the activity is
 * absent.
 */
package com.mintegral.msdk.interactiveads.jscommon;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Base64;

import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.controller.authoritycontroller.AuthorityController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.DeviceUtil;
import com.mintegral.msdk.base.utils.ScreenUtil;
import com.mintegral.msdk.base.utils.SdkLog;
import com.mintegral.msdk.click.ClickController;
import com.mintegral.msdk.interactiveads.activity.InteractiveShowActivity;
import com.mintegral.msdk.interactiveads.listener.LoadMoreListener;
import com.mintegral.msdk.mtgjscommon.windvane.JsCallContext;
import com.mintegral.msdk.mtgjscommon.windvane.JsPlugin;
import com.mintegral.msdk.mtgjscommon.windvane.JsResponder;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.setting.SettingManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interactive对应的JS接口实现类
 */
public class Interactive extends JsPlugin {

    /* for interactive entry */
    public void init(Object object, String arg) {
        Activity activity;
        InteractiveJsData interactiveJsData;

        SdkLog.debug("Interactive", "INIT:" + arg);
        // pageNum starts at 1, so an arg that fails to parse still gets the first-page reply. When
        // valid JSON has no pageNo key, optInt gives 0, and 0 matches neither reply branch.
        // Likewise optJSONArray gives null when exclude_ids is absent, and that null is passed on
        // to webviewLoadMore.
        int pageNum = 1;
        JSONArray jsonArray = new JSONArray();
        if (TextUtils.isEmpty(arg)) {
            SdkLog.error("Interactive", "init params is null or empty");
        }

        try {
            JSONObject body = new JSONObject(arg);
            pageNum = body.optInt("pageNo");
            jsonArray = body.optJSONArray("exclude_ids");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (object != null) {
            // The web view's attached object must be an InteractiveJsData. Otherwise the call is
            // dropped and the page gets no reply at all.
            JsCallContext callContext = (JsCallContext) object;
            if (callContext.webView.getObject() instanceof InteractiveJsData) {
                interactiveJsData = (InteractiveJsData) callContext.webView
                        .getObject();
                // Page 1 replies at once from the campaigns already held. The init JSON is
                // Base64-encoded with flag 2 (Base64.NO_WRAP), so the callback receives a single
                // line with no line breaks.
                if (pageNum == 1) {
                    String json = interactiveJsData.buildInitJson();
                    SdkLog.debug("Interactive", "INIT json:" + json);
                    String b64 = Base64.encodeToString(json.getBytes(), 2);
                    JsResponder.getInstance().callSuccess(object, b64);
                    return;
                }

                // For later pages the activity loads more campaigns, skipping the ids the page
                // excluded. The reply is sent only from the listener, so it comes asynchronously.
                // It is never sent if the activity is missing or is not an
                // InteractiveShowActivity.
                if (pageNum > 1) {
                    if (interactiveJsData != null) {
                        activity = interactiveJsData.getActivity();
                        if (activity != null) {
                            if (activity instanceof InteractiveShowActivity) {
                                ((InteractiveShowActivity) activity).webviewLoadMore(pageNum, jsonArray, new LoadMoreListener() {
                                    @Override
                                    public void onCampaignsLoaded(List<CampaignEx> entityList) {
                                        // The loaded list replaces the stored campaigns instead of
                                        // adding to them. A later getEndScreenInfo call therefore
                                        // also sees only this page's campaigns.
                                        interactiveJsData.setCampaigns(entityList);
                                        String json = interactiveJsData.buildInitJson();
                                        SdkLog.debug("Interactive", "INIT json:" + json);
                                        String b64 = Base64.encodeToString(json.getBytes(), 2);
                                        JsResponder.getInstance().callSuccess(object, b64);
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // Reached when pageNo is 0 or negative, for example a missing key that optInt
                    // turns into 0.
                    SdkLog.debug("Interactive", "INIT error:" + arg);
                }
            }
        }
    }

    public void readyStatus(Object object, String arg) {
        int readyStatus;
        InteractiveJsData interactiveJsData;
        try {
            SdkLog.debug("Interactive", "readyStatus:" + arg);
            if (object != null) {
                JsCallContext callContext = (JsCallContext) object;
                if (callContext.webView.getObject() instanceof InteractiveJsData) {
                    interactiveJsData = (InteractiveJsData) callContext.webView
                            .getObject();
                    JSONObject jSONObject = new JSONObject(arg);
                    // isReady defaults to 1 when the key is missing. The value is stored on the
                    // shared data first. It is then passed to the web view's listener, but only
                    // when the view is a WindVaneWebView with a listener set.
                    readyStatus = jSONObject.optInt("isReady", 1);

                    interactiveJsData
                            .setInteractiveState(readyStatus);
                    if (callContext.webView instanceof WindVaneWebView
                            && ((WindVaneWebView) callContext.webView).getWebViewListener() != null) {
                        ((WindVaneWebView) callContext.webView).getWebViewListener()
                                .onReadyStatus(readyStatus);
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure is logged and swallowed, malformed arg JSON included, so nothing is
            // thrown back into the bridge.
            SdkLog.logException("Interactive", e.getMessage(), e);
        }
    }

    /**
     * Expects a JSON array of objects, each with a url field, and reports each url with no
     * campaign attached. optString turns a missing url into an empty string. An element that is
     * not an object throws, which ends the loop; urls before it have already been reported.
     */
    public void reportUrls(Object object, String arg) {
        SdkLog.debug("Interactive", "reportUrls:" + arg);
        if (!TextUtils.isEmpty(arg)) {
            try {
                int index = 0;
                JSONArray urlArray = new JSONArray(arg);
                for (index = 0; index < urlArray.length(); ++index) {
                    JSONObject urlObject = urlArray.getJSONObject(index);
                    String url = urlObject.optString("url");
                    ClickController.reportUrl(SdkController.getInstance().getContext(), (CampaignEx) null, "", url, false, true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The whole arg is parsed as one JSON array and handed to the activity unchanged. Parsing
     * happens only once an activity has been found.
     */
    public void sendImpressions(Object object, String arg) {
        SdkLog.debug("Interactive", "sendImpressions:" + arg);
        try {
            if (!TextUtils.isEmpty(arg)) {
                InteractiveShowActivity activity = getActivity(object);
                if (activity != null) {
                    activity.sendImpressions(new JSONArray(arg));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * type 2 marks playing as not complete. Type 1, any other value, and a missing key (optInt
     * gives 0) all mark it complete. If arg fails to parse, the close listener, the tracking
     * reports and finish() still run, because they sit outside the try.
     */
    public void triggerCloseBtn(Object object, String arg) {
        InteractiveShowActivity activity;
        SdkLog.debug("Interactive", "triggerCloseBtn:" + arg);
        activity = getActivity(object);
        if (activity != null) {
            try {
                JSONObject jSONObject = new JSONObject(arg);
                int type = jSONObject.optInt("type");
                switch (type) {
                    case 1:
                        activity.onInteractivePlayingComplete(true);
                        break;
                    case 2:
                        activity.onInteractivePlayingComplete(false);
                        break;
                    default:
                        activity.onInteractivePlayingComplete(true);
                        break;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // interactiveStatusListener is a static field on the activity class, so one listener
            // is shared by every instance.
            if (InteractiveShowActivity.interactiveStatusListener != null) {
                InteractiveShowActivity.interactiveStatusListener.onClosed();
            }
            activity.tryReportADTrackingImpression();
            activity.tryReportPlayableClosed();
            activity.finish();
        }
    }

    public void toggleCloseBtn(Object object, String arg) {
        int type;
        InteractiveShowActivity activity;
        SdkLog.debug("Interactive", "toggleCloseBtn:" + arg);
        if (TextUtils.isEmpty(arg)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(arg);
            // state 1 shows the close button and sets isADShowing. State 2 hides the button and
            // clears the flag. Any other value, including 0 for a missing key, changes nothing.
            type = jSONObject.optInt("state");
            activity = getActivity(object);
            switch (type) {
                case 1:
                    if (activity != null) {
                        activity.setCloseButtonVisible(true);
                        activity.isADShowing = true;
                    }
                    break;
                case 2:
                    if (activity != null) {
                        activity.setCloseButtonVisible(false);
                        activity.isADShowing = false;
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies even when there is nothing to show. With an empty campaign list, buildEndScreenInfo
     * returns null and the page receives an empty string rather than no reply.
     */
    public void getEndScreenInfo(Object object, String arg) {
        try {
            if (object != null) {
                JsCallContext callContext = (JsCallContext) object;
                if (callContext.webView.getObject() instanceof InteractiveJsData) {
                    InteractiveJsData interactiveJsData = (InteractiveJsData) callContext.webView
                            .getObject();
                    List<CampaignEx> list = new ArrayList<CampaignEx>();
                    String unitId = "";
                    JSONObject globalSetting = new JSONObject();
                    // With no data object, the defaults above stand: an empty list, an empty unit
                    // id and an empty setting object.
                    if (interactiveJsData != null) {
                        list = interactiveJsData.getCampaigns();
                        unitId = interactiveJsData.getUnitId();
                        globalSetting = interactiveJsData.getUnitSettingJson();
                    }
                    String data = buildEndScreenInfo(
                            list, unitId, "MAL_10.1.51,3.0.1", globalSetting);
                    String b64 = "";
                    if (!TextUtils.isEmpty(data)) {
                        b64 = Base64.encodeToString(data.getBytes(), 2);
                    }
                    JsResponder.getInstance().callSuccess(object, b64);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void click(Object object, String arg) {
        InteractiveShowActivity activity;
        SdkLog.debug("Interactive", "click:" + arg);
        try {
            if (!TextUtils.isEmpty(arg)) {
                activity = getActivity(object);
                if (activity != null) {
                    JSONObject jSONObject = new JSONObject(arg);

                    // type is passed through unchanged. The pt object is required: getJSONObject
                    // throws when it is absent, and the catch then drops the click.
                    int type = jSONObject.optInt("type");
                    CampaignEx ptCampaign = CampaignEx
                            .parseShortCutsCampaign(jSONObject
                                    .getJSONObject("pt"));

                    activity.click(type, ptCampaign);
                    return;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void handlerPlayableException(Object object, String arg) {
        try {
            InteractiveShowActivity activity;
            activity = getActivity(object);
            if (activity != null && !TextUtils.isEmpty(arg)) {

                JSONObject jSONObject = new JSONObject(arg);

                // Only the msg field is forwarded, and optString gives an empty string when it is
                // missing. The log line shows the whole arg.
                String exception = jSONObject.optString(
                        "msg");
                SdkLog.debug("Interactive", "handlerPlayableException,msg:" + arg);
                activity.handlerPlayableException(exception);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The content of arg is ignored; it only has to be non-empty for the alert to be shown.
     */
    public void showAlertView(Object object, String arg) {
        SdkLog.debug("Interactive", "showAlertView:" + arg);
        try {
            if (!TextUtils.isEmpty(arg)) {
                InteractiveShowActivity activity = getActivity(object);
                if (activity != null) {
                    activity.showAlertView();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared lookup for the action handlers. It returns null unless the context is present, its
     * web view holds an InteractiveJsData, and that object's activity is an
     * InteractiveShowActivity. Callers therefore need only a null check.
     */
    private static InteractiveShowActivity getActivity(Object object) {
        Activity activity;
        InteractiveShowActivity interactiveShowActivity = null;
        InteractiveJsData interactiveJsData;
        if (object != null) {
            JsCallContext callContext = (JsCallContext) object;
            if (callContext.webView.getObject() instanceof InteractiveJsData) {
                interactiveJsData = (InteractiveJsData) callContext.webView
                        .getObject();
                if (interactiveJsData != null) {
                    activity = interactiveJsData.getActivity();
                    if (activity != null
                            && activity instanceof InteractiveShowActivity) {
                        interactiveShowActivity = (InteractiveShowActivity) activity;
                    }
                }
            }
        }

        return interactiveShowActivity;
    }

    /**
     * As with showAlertView, the content of arg is unused; any non-empty arg triggers clickPlayer.
     */
    public void install(Object object, String arg) {
        SdkLog.debug("Interactive", "install:" + arg);
        try {
            if (!TextUtils.isEmpty(arg)) {
                InteractiveShowActivity activity = getActivity(object);
                if (activity != null) {
                    activity.clickPlayer();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Device and app values are captured once, when the object is built. Each toJson call then
     * decides, by AuthorityController permission keys, which of them are included.
     */
    private static final class EndScreenDeviceInfo {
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

        public EndScreenDeviceInfo(Context context) {
            this.platform = "android";
            this.deviceModel = DeviceUtil.getModel();
            this.systemVersion = DeviceUtil.getOsVersion();
            this.imei = DeviceUtil.getImei(context);
            this.androidId = DeviceUtil.getAndroidId(context);
            this.googleAdId = DeviceUtil.getGoogleAdId();
            // The numeric network type is kept twice: as its string form and as the name
            // DeviceUtil derives from the same number.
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
            // Only ORIENTATION_LANDSCAPE maps to landscape. Portrait, square and undefined
            // configurations are all reported as portrait.
            Configuration cf = context.getResources().getConfiguration();
            int ori = cf.orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                this.orientation = "landscape";
            } else {
                this.orientation = "portrait";
            }
        }

        public final JSONObject toJson() {
            JSONObject deviceJson = new JSONObject();

            try {
                // Model, OS version, network type and user agent are included only under
                // authority_general_data.
                if (AuthorityController.getInstance().isAllowed("authority_general_data")) {
                    deviceJson.put("device", this.deviceModel);
                    deviceJson.put("system_version", this.systemVersion);
                    deviceJson.put("network_type", this.networkType);
                    deviceJson.put("network_type_str", this.networkTypeStr);
                    deviceJson.put("device_ua", this.userAgent);
                }

                // platform, app key, app id, screen size, orientation and scale are always
                // included, whatever the permissions.
                deviceJson.put("plantform", this.platform);
                if (AuthorityController.getInstance().isAllowed("authority_imei_mac")) {
                    deviceJson.put("device_imei", this.imei);
                }

                if (AuthorityController.getInstance().isAllowed("authority_android_id")) {
                    deviceJson.put("android_id", this.androidId);
                }

                // Both advertising ids go in together under one permission key.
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

    /**
     * Returns null for a null or empty list, and also when any step throws, because result is set
     * only after the whole object is built. Otherwise the payload holds the campaign list, unit
     * id, sdk info, unit setting, the device block, and the app setting when one is stored for the
     * current app id.
     */
    private static String buildEndScreenInfo(List<CampaignEx> list, String unitId, String sdkInfo, JSONObject jSONObject) {
        String result = null;

        try {
            if (list != null && list.size() > 0) {
                JSONArray campaignArray = CampaignEx.parseCamplistToJson(list);
                JSONObject info = new JSONObject();
                info.put("campaignList", campaignArray);
                info.put("unit_id", unitId);
                info.put("sdk_info", sdkInfo);
                info.put("unitSetting", jSONObject);
                if (SettingManager.getInstance() != null) {
                    SettingManager settingManager = SettingManager.getInstance();
                    String appSetting = settingManager.getAppSettingJson(SdkController.getInstance().getAppId());
                    // appSetting is added only when the stored string is non-empty. If the stored
                    // string is malformed JSON, the whole method returns null.
                    if (!TextUtils.isEmpty(appSetting)) {
                        info.put("appSetting", new JSONObject(appSetting));
                    }
                }

                // Device values are read fresh on every call, using the SDK's global context
                // rather than the activity.
                EndScreenDeviceInfo deviceInfo = new EndScreenDeviceInfo(SdkController.getInstance().getContext());
                info.put("device", deviceInfo.toJson());
                result = info.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
