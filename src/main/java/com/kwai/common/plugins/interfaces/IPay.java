/*
 * Payment plugin contract: pay with a PayModel, check method support by name, such as PAY, and
 * expose extra string data.
 */
package com.kwai.common.plugins.interfaces;

import com.kwai.common.pay.model.PayModel;

import java.util.Map;

public interface IPay extends IPluginInterface {
    public static final String PAY = "pay";

    void pay(PayModel payModel);

    boolean isMethodSupport(String method);

    Map<String, String> getExtraData();
}
