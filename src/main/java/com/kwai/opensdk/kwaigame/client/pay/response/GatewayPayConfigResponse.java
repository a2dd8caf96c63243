/*
 * Serializable holder for provider configuration, kept as a string-to-string map.
 */
package com.kwai.opensdk.kwaigame.client.pay.response;

import java.io.Serializable;
import java.util.Map;

public class GatewayPayConfigResponse implements Serializable {
    private static final long serialVersionUID = -7228062636782343309L;

    public Map<String, String> mProviderConfig;
}
