/*
 * Fetches a token for pushing or watching a live stream from the login host and turns the JSON
 * reply into a LiveInfo. One instance is shared through getInstance. getLiveToken keeps no state
 * between calls, so each call builds a fresh LiveInfo and its own request headers. It parses the
 * body string only after NetworkUtil.get returns it.
 */
package com.kwai.common.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.kwai.common.CommonConstant;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiHttpRequest;
import com.kwai.common.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Desc : 直播流token接口，用于推/拉直播流使用
 */
public class LiveTokenManger {
    private static final String TAG = "LiveTokenManger";

    private LiveTokenManger() {
    }

    /**
     * The JVM creates INSTANCE only when getInstance first touches this holder class, and class
     * initialization runs it once even across threads.
     */
    private static class LiveTokenMangerHolder {
        private static LiveTokenManger INSTANCE = new LiveTokenManger();
    }

    public static LiveTokenManger getInstance() {
        return LiveTokenMangerHolder.INSTANCE;
    }

    /**
     * Codes are checked in order. -1001 means any of the three ids is null or empty, and -1000
     * means NetworkUtil reports no network type. After the request, the result is either the
     * server's result or -10002 when the body is empty or cannot be handled.
     */
    public LiveInfo getLiveToken(Context context, String appId, String gameId, String gameToken,
                                 boolean isPushMode) {
        LiveInfo liveInfo = new LiveInfo();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(gameId) || TextUtils
                .isEmpty(gameToken)) {
            // 传入参数不能为空
            liveInfo.setResultCode(-1001);
            return liveInfo;
        }
        if (NetworkUtil.getNetWorkType(context) == null) {
            liveInfo.setResultCode(-1000);
            return liveInfo;
        }
        String url = isPushMode ? CommonConstant.getLoginHost() + "/game/live/token" :
                CommonConstant.getLoginHost() + "/game/watch-live/token";
        Map<String, String> props = new HashMap<>(3);
        props.put("app_id", appId);
        props.put("game_id", gameId);
        props.put("game_token", gameToken);
        KwaiHttpRequest kwaiHttpRequest = new KwaiHttpRequest();
        String response = NetworkUtil.get(url, props, kwaiHttpRequest.getDefaultHeaders());
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // A reply without a result field reads as 0 and is returned as is; only 1 fills
                // the user fields.
                int result = json.optInt("result", 0);
                String errorMsg = json.optString("error_msg");
                liveInfo.setResultCode(result);
                liveInfo.setErrorMsg(errorMsg);
                if (result == 1) {
                    liveInfo.setUserId(json.optString("uid"));
                    liveInfo.setServiceToken(json.optString("service_token"));
                    // If ssecurity is not valid Base64, the decode below throws and the call ends
                    // with -10002 instead of a half-filled success.
                    liveInfo.setSsecurity(json.optString("ssecurity"));
                    // 校验ssecurity是否为合法的Base64
                    Base64.decode(liveInfo.getSsecurity(), Base64.DEFAULT);
                    liveInfo.setUserIcon(json.optString("user_head"));
                    liveInfo.setUserGender(json.optString("user_gender"));
                    liveInfo.setUserName(json.optString("user_name"));
                    liveInfo.setLiveCertificate(json.optBoolean("live_certificate", false));
                    liveInfo.setCertificateUrl(json.optString("certificate_url", ""));
                    liveInfo.setCertificateSid(json.optString("certificate_sid", ""));
                    liveInfo.setCertificateToken(json.optString("certificate_token", ""));
                    liveInfo.setCertificateKpn(json.optString("certificate_kpn", ""));
                }
                return liveInfo;
            } catch (Throwable e) {
                // This 0 is overwritten by -10002 below, so any parse or decode failure reports
                // -10002.
                liveInfo.setResultCode(0);
                Flog.e(TAG, " verificationGameToken " + e.toString());
            }
        }
        liveInfo.setResultCode(-10002);
        return liveInfo;
    }
}
