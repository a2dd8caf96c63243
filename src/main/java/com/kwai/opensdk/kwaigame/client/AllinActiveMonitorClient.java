/*
 * Exposes a deprecated pay-success hook whose body only writes a fixed check record; the PayModel
 * argument is never read.
 */
package com.kwai.opensdk.kwaigame.client;

import com.kwai.allin.annotation.Check;
import com.kwai.allin.annotation.ForCheck;
import com.kwai.allin.annotation.NeedCheck;
import com.kwai.common.pay.model.PayModel;

/**
 
 * <p>Description: 激活上报相关逻辑  </p>
 *
 */
@NeedCheck
public class AllinActiveMonitorClient {
    private static final String CLASS_NAME = "com.kwai.allinsdk.baseactivemonitor.ActiveMonitorPluginImpl";
    private static final String TAG = "AllinActiveMonitorClien";

    /**
     * 已废弃，请不要调用此方法
     */
    @Deprecated
    @ForCheck(current = "call_active_pay_success", expect = "call_active_pay_success", function = "active_pay",model = "激活上报")
    public static void onPaySuccess(PayModel model) {
        // The JSON literal repeats the @ForCheck values, with expect as a one-element array, and
        // adds _method naming this method, so the record is identical on every call.
        Check.write("{\"expect\":[\"call_active_pay_success\"],\"current\":\"call_active_pay_success\",\"_method\":\"onPaySuccess\",\"function\":\"active_pay\",\"model\":\"\u6fc0\u6d3b\u4e0a\u62a5\"}");
    }
}
