/*
 * Holds the gateway pay config response: a string result code and a map of provider settings.
 * Success means the code equals "SUCCESS" exactly.
 */
package com.kwai.common.mock.pay.bean;

import java.util.HashMap;
import java.util.Map;

public class GatewayPayConfigBean {
    /**
     * Both fields start non-null, so the getters return empty values until a setter replaces them.
     */
    private String code = "";
    private Map<String, String> provider_config = new HashMap<>();

    public String getCode() {
        return code;
    }

    /**
     * Putting the constant first means a null code gives false. The match is case-sensitive.
     */
    public boolean isSuccess() {
        return "SUCCESS".equals(code);
    }

    public Map<String, String> getProvider_config() {
        return provider_config;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProvider_config(Map<String, String> provider_config) {
        this.provider_config = provider_config;
    }
}
