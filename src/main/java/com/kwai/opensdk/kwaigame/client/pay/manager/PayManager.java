/*
 * Sends the gateway payment requests: a trade-config request that reports which pay SDKs and apps
 * are installed, a prepay request for one provider and pay type, and a pay-status query. The first
 * two post form fields to the environment's pay host and parse the JSON reply. They throw
 * GatewayPayException when its code is not SUCCESS, and otherwise wrap the parsed fields in a
 * GatewayPayResponse. Every method returns null when its id argument is empty or no network type
 * is reported. The first two also return null on an empty body, while the status query returns the
 * body unparsed.
 */
package com.kwai.opensdk.kwaigame.client.pay.manager;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.GatewayPayUtils;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.opensdk.allin.internal.utils.NetUtil;
import com.kwai.opensdk.kwaigame.client.pay.constants.PayConstant;
import com.kwai.opensdk.kwaigame.client.pay.exception.GatewayPayException;
import com.kwai.opensdk.kwaigame.client.pay.params.GatewayPayConstant;
import com.kwai.opensdk.kwaigame.client.pay.response.GatewayPayConfigResponse;
import com.kwai.opensdk.kwaigame.client.pay.response.GatewayPayPrepayResponse;
import com.kwai.opensdk.kwaigame.client.pay.response.GatewayPayResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Eagerly created singleton; every request method is static, so callers can reach them without
 * getInstance.
 */
public class PayManager {
    private static PayManager payManager = new PayManager();

    public static PayManager getInstance() {
        return payManager;
    }

    private static final String TAG = "PayManager";

    public static GatewayPayResponse<GatewayPayConfigResponse> gateWatPayConfig(Context context, String merchant_id,
                                                                                boolean is_install_wechat_sdk, boolean is_install_alipay_sdk,
                                                                                boolean is_install_wechat, boolean is_install_alipay) throws Exception {
        if (TextUtils.isEmpty(merchant_id)) {
            com.kwai.opensdk.allin.internal.log.Log.e(TAG, "cancel gateWatPayConfig merchantId " + merchant_id);
            return null;
        }
        // A null network type is treated as no connection, so no request is sent and null is
        // returned.
        if (NetworkUtil.getNetWorkType(context) == null) {
            return null;
        }
        final String url = PayConstant.getPayHost() + "pay/trade/config";
        Map<String, String> map = new HashMap<String, String>(3);
        map.put("merchant_id", merchant_id);
        // Booleans are sent as the text "true" or "false"; for example, an installed SDK gives
        // is_install_wechat_sdk=true.
        map.put("is_install_wechat_sdk", String.valueOf(is_install_wechat_sdk));
        map.put("is_install_alipay_sdk", String.valueOf(is_install_alipay_sdk));
        map.put("is_install_wechat", String.valueOf(is_install_wechat));
        map.put("is_install_alipay", String.valueOf(is_install_alipay));
        // Posts the map as form fields with the gateway header params. A null or empty body skips
        // all parsing and falls through to the final return null.
        String responseData = NetUtil.postFrom(url, map, GatewayPayUtils.buildHeaderParam());
        if (!TextUtils.isEmpty(responseData)) {
            JSONObject jSONObject = null;
            try {
                jSONObject = new JSONObject(responseData);
            } catch (Throwable throwable) {
                com.kwai.opensdk.allin.internal.log.Log.e(TAG, " gateWatPayConfig " + throwable.toString());
            }
            // Any code other than exactly SUCCESS is thrown as GatewayPayException with that code
            // and msg and no data. This includes a missing code, which optString reads as an empty
            // string.
            if (!jSONObject.optString("code").equals(GatewayPayConstant.CODE_SUCCESS)) {
                GatewayPayResponse<GatewayPayConfigResponse> response = new GatewayPayResponse<GatewayPayConfigResponse>(
                        jSONObject.optString("code"), jSONObject.optString("msg"), null);
                throw new GatewayPayException(response);
            }
            GatewayPayConfigResponse gatewayConfigResponse = new GatewayPayConfigResponse();
            JSONObject provider_configJsonObject = null;
            try {
                // provider_config is read through optString and then parsed again, which works
                // whether the server sends it as a nested object or as an encoded JSON string.
                provider_configJsonObject = new JSONObject(jSONObject.optString("provider_config"));
            } catch (Exception e) {
            }
            // Every key is copied with its value as a string; for example, {"a":"1","b":2} gives
            // the entries a→"1" and b→"2".
            gatewayConfigResponse.mProviderConfig = new HashMap<String, String>();
            Iterator<String> iterator = provider_configJsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = provider_configJsonObject.optString(key);
                gatewayConfigResponse.mProviderConfig.put(key, value);
            }
            // On success, the reply's code and msg are returned together with the filled config.
            return new GatewayPayResponse<GatewayPayConfigResponse>(jSONObject.optString("code"),
                    jSONObject.optString("msg"), gatewayConfigResponse);
        }
        return null;
    }

    public static GatewayPayResponse<GatewayPayPrepayResponse> gatewayPayPrepay(Context context, String provider, String type, String merchant_id, long timestamp,
                                                                                String version, String format, String sign, String biz_content) throws Exception {
        if (TextUtils.isEmpty(merchant_id)) {
            com.kwai.opensdk.allin.internal.log.Log.e(TAG, "cancel gatewayPayPrepay merchantId " + merchant_id);
            return null;
        }
        if (NetworkUtil.getNetWorkType(context) == null) {
            return null;
        }
        // Provider and type form the path: provider "qrpay" with type "IN_APP" posts to the pay
        // host plus "pay/trade/prepay/qrpay/IN_APP". Both values are also repeated as form fields.
        final String url = PayConstant.getPayHost() + "pay/trade/prepay/" + provider + "/"+ type;
        Map<String, String> map = new HashMap<String, String>(8);
        map.put("provider", provider);
        // The type goes under the upper-case key TYPE, unlike the other field names.
        map.put("TYPE", type);
        map.put("merchant_id", merchant_id);
        // The long timestamp is sent as decimal text, so 42 becomes "42". The sign value is
        // forwarded as given and nothing here computes or checks it.
        map.put("timestamp", "" + timestamp);
        map.put("version", version);
        map.put("format", format);
        map.put("sign", sign);
        map.put("biz_content", biz_content);
        String responseData = NetUtil.postFrom(url, map, GatewayPayUtils.buildHeaderParam());
        if (!TextUtils.isEmpty(responseData)) {
            JSONObject jSONObject = null;
            try {
                jSONObject = new JSONObject(responseData);
            } catch (Throwable throwable) {
                com.kwai.opensdk.allin.internal.log.Log.e(TAG, " gatewayPayPrepay " + throwable.toString());
            }

            // As in gateWatPayConfig, any code other than SUCCESS becomes a GatewayPayException
            // carrying the reply's code and msg.
            if (!jSONObject.optString("code").equals(GatewayPayConstant.CODE_SUCCESS)) {
                GatewayPayResponse<GatewayPayPrepayResponse> response = new GatewayPayResponse<GatewayPayPrepayResponse>(
                        jSONObject.optString("code"), jSONObject.optString("msg"), null);
                throw new GatewayPayException(response);
            }
            GatewayPayPrepayResponse gatewayPayPrepayResponse = new GatewayPayPrepayResponse();
            // Missing fields come back from optString as empty strings, not null. provider_config
            // is kept here as a raw string, unlike the map that gateWatPayConfig builds.
            gatewayPayPrepayResponse.mOutTradeNo = jSONObject.optString("out_trade_no");
            gatewayPayPrepayResponse.mGatewayTradeNo = jSONObject.optString("gateway_trade_no");
            gatewayPayPrepayResponse.mReferer = jSONObject.optString("referer");
            gatewayPayPrepayResponse.mProviderConfig = jSONObject.optString("provider_config");

            return new GatewayPayResponse<GatewayPayPrepayResponse>(jSONObject.optString("code"),
                    jSONObject.optString("msg"), gatewayPayPrepayResponse);
        }
        return null;
    }

    /**
     * 请求ALLIN 支付结果查询接口
     */
    public static String getQrPayStatus(Context context, String allinTradeNo) {
        // Here the network is checked before the trade number, the reverse of the other two
        // methods; either check failing returns null.
        if (NetworkUtil.getNetWorkType(context) == null) {
            return null;
        }
        if (TextUtils.isEmpty(allinTradeNo)) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>(2);
        // app_id comes from DataUtil, not from a parameter.
        map.put("app_id", DataUtil.getAppId());
        map.put("allin_trade_no", allinTradeNo);
        // Sends a GET to the status host plus "/api/order/pay_status" with the two-entry map and
        // gateway headers. The body is returned as is, so the caller must interpret it.
        String responseData = NetUtil.get(PayConstant.getQrPayStatusUrl() + "/api/order/pay_status", map,
                GatewayPayUtils.buildHeaderParam());
        return responseData;
    }

}
