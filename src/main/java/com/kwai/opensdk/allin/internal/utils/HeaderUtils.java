/*
 * Builds the standard set of HTTP request headers describing the device, app, SDK build and
 * locale, read fresh from DataUtil, NetworkUtil and the config singletons on every call. Required
 * keys are always written, while IMEI, kanas id, network type, gid, cp and distribution channels
 * are added only when their source returns a non-empty string. The channel comes from
 * CommonConfig, unlike NetUtil.getDefaultHeaders, which asks the plugin SDK implementation.
 */
package com.kwai.opensdk.allin.internal.utils;

import android.text.TextUtils;

import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.MD5Utils;
import com.kwai.common.utils.NetworkUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HeaderUtils {

    public static Map<String, String> getDefaultHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("device-id", DataUtil.getDeviceId());
        // The OAID is hashed and written even when empty, whereas the IMEI header is omitted
        // entirely when no IMEI is available.
        headers.put("device-oaid", MD5Utils.getMd5Digest(DataUtil.getOaId()));
        if (!TextUtils.isEmpty(DataUtil.getIMEI())) {
            headers.put("device-imei", MD5Utils.getMd5Digest(DataUtil.getIMEI()));
        }
        if (!TextUtils.isEmpty(DataUtil.getKanasId())) {
            headers.put("kanas-device-id", DataUtil.getKanasId());
        }
        headers.put("os", "android");
        headers.put("os-version", DataUtil.getSystemVersion());
        // Single-argument URLEncoder uses the platform default charset, so a model such as "Pixel
        // 7" is sent as "Pixel+7", keeping spaces and symbols out of the raw header value.
        headers.put("device-model", URLEncoder.encode(DataUtil.getDeviceModel()));
        headers.put("device-rom", URLEncoder.encode(DataUtil.getDeviceRom()));
        String netType = NetworkUtil.getNetWorkType(KwaiGameSDK.getApplicationContext());
        if (!TextUtils.isEmpty(netType)) {
            headers.put("network-type", netType);
        }
        headers.put("sdk-version", DataUtil.getSDKVersion());
        // The version array is fetched twice: index 0 fills app-version and index 1 fills
        // app-version-code.
        headers.put("app-version", DataUtil.getPackageVersion()[0]);
        headers.put("app-version-code", DataUtil.getPackageVersion()[1]);
        headers.put("package", DataUtil.getPackageName());
        headers.put("channel", CommonConfig.getInstance().getChannel());
        headers.put("user-agent", "game-cloud-sdk");
        if (!TextUtils.isEmpty(DataUtil.getGlobalId())) {
            headers.put("gid", DataUtil.getGlobalId());
        }
        if (!TextUtils.isEmpty(CommonConfigManager.getCpName())) {
            headers.put("cp", CommonConfigManager.getCpName());
        }
        if (!TextUtils.isEmpty(CommonConfigManager.getPublishMarket())) {
            headers.put("distribution-channels", CommonConfigManager.getPublishMarket());
        }

        headers.put("sdk-branch", "alpha-1.29.4");

        // Joins language and country, e.g. "zh" and "CN" give "zh_CN"; a locale with no country
        // yields a trailing underscore such as "en_".
        headers.put("locale", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());

        return headers;
    }
}
